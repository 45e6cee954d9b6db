/*
 * Holds a long id and an int code as a two-field JCE struct, with lCmdIdRespondTo at tag 0 and
 * nCmdCanNotHandle at tag 1. writeTo and readFrom use the same tags, and readFrom treats both as
 * required. display and displaySimple print both values for logs.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CmdCanNotHandleInfo extends JceStruct implements Cloneable{

	public String className() {
		return "proto.CmdCanNotHandleInfo";
	}
	public String fullClassName() {
		return "com.tencent.tws.proto.CmdCanNotHandleInfo";
	}
	

	
	public long lCmdIdRespondTo = 0l;
	public long getLCmdIdRespondTo() {
		return lCmdIdRespondTo;
	}
	public void setLCmdIdRespondTo(long lCmdIdRespondTo) {
		this.lCmdIdRespondTo = lCmdIdRespondTo;
	}
	
	
	
	public int nCmdCanNotHandle = 0;
	public int getNCmdCanNotHandle() {
		return nCmdCanNotHandle;
	}
	public void setNCmdCanNotHandle(int nCmdCanNotHandle) {
		this.nCmdCanNotHandle = nCmdCanNotHandle;
	}
	
	
	

	public CmdCanNotHandleInfo() {
	}

	public CmdCanNotHandleInfo(long lCmdIdRespondTo, int nCmdCanNotHandle) {
		this.lCmdIdRespondTo = lCmdIdRespondTo;
		this.nCmdCanNotHandle = nCmdCanNotHandle;
	}

	public boolean equals(Object o) {
		if (!(o instanceof CmdCanNotHandleInfo)) return false;
		CmdCanNotHandleInfo t = (CmdCanNotHandleInfo) o;
		return (JceUtil.equals(this.lCmdIdRespondTo, t.lCmdIdRespondTo)
				&& JceUtil.equals(this.nCmdCanNotHandle, t.nCmdCanNotHandle)
		);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * This is a shallow copy, but both fields are primitives, so the clone shares no state with
	 * the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Both values are always written, in tag order. This matches readFrom, which requires both
	 * tags.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(lCmdIdRespondTo, 0);
		_os.write(nCmdCanNotHandle, 1);
	}

	/**
	 * Both tags are required, so a stream lacking tag 0 or tag 1 fails to decode instead of
	 * leaving a default value.
	 */
	public void readFrom(JceInputStream _is) {
		lCmdIdRespondTo = _is.read(lCmdIdRespondTo, 0, true);
		nCmdCanNotHandle = _is.read(nCmdCanNotHandle, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lCmdIdRespondTo, "lCmdIdRespondTo");
		_ds.display(nCmdCanNotHandle, "nCmdCanNotHandle");
	}

	/**
	 * The first value asks for a separator after it and the last does not, so the output holds two
	 * values split once.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lCmdIdRespondTo, true);
		_ds.displaySimple(nCmdCanNotHandle, false);
	}

}
