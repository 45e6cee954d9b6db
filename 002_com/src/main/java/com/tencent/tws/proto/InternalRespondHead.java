/*
 * Holds one long, the command ID that a response answers, as a JCE struct that writes it under tag
 * 0, reads it back under tag 0 and can print it. writeTo and readFrom must keep the same tag, and
 * readFrom marks the field as required.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InternalRespondHead extends JceStruct implements Cloneable {

	public String className() {
		return "proto.InternalRespondHead";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.InternalRespondHead";
	}

	/**
	 * 
	 * 响应的REQUEST类型
	 * 
	 */
	public long CmdIdRespondTo = 0L;

	public long getCmdIdRespondTo() {
		return CmdIdRespondTo;
	}

	public void setCmdIdRespondTo(long CmdIdRespondTo) {
		this.CmdIdRespondTo = CmdIdRespondTo;
	}

	public InternalRespondHead() {
	}

	public InternalRespondHead(long CmdIdRespondTo) {
		this.CmdIdRespondTo = CmdIdRespondTo;
	}

	/**
	 * Two heads are equal when their command IDs match; any argument that is not an
	 * InternalRespondHead, null included, gives false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof InternalRespondHead)) {
			return false;
		}
		InternalRespondHead t = (InternalRespondHead) o;
		return (JceUtil.equals(this.CmdIdRespondTo, t.CmdIdRespondTo));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, which keeps equal objects on
	 * equal hash codes.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies the single long field; Cloneable is implemented, so the catch branch is
	 * not reached.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(CmdIdRespondTo, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.CmdIdRespondTo = _is.read(CmdIdRespondTo, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(CmdIdRespondTo, "CmdIdRespondTo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.CmdIdRespondTo, false);
	}
}
