/*
 * Identifies the request that a response answers: a long command id and a package name string,
 * serialized as a JCE struct. writeTo emits the id at tag 0 and the name at tag 1, and readFrom
 * requires both tags back under the same numbers, so a tag change must be made in both methods.
 * Equality checks both fields, while hashCode returns a constant.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 回包口令
 */
public final class RespondHead extends JceStruct implements Cloneable {
	public String className() {
		return "proto.RespondHead";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.RespondHead";
	}

	/**
	 * 请求包的cmdid
	 */
	public long CmdIdRespondTo = 0;

	/**
	 * 请求包的pkgName
	 */
	public String strPkgNameRespondTo = "";

	public long getCmdIdRespondTo() {
		return CmdIdRespondTo;
	}

	public void setCmdIdRespondTo(long CmdIdRespondTo) {
		this.CmdIdRespondTo = CmdIdRespondTo;
	}

	public String getStrPkgNameRespondTo() {
		return strPkgNameRespondTo;
	}

	public void setStrPkgNameRespondTo(String strPkgNameRespondTo) {
		this.strPkgNameRespondTo = strPkgNameRespondTo;
	}

	public RespondHead() {
	}

	/**
	 * Unlike the no-arg constructor, which starts the name as an empty string, this stores
	 * whatever is passed, including null.
	 */
	public RespondHead(long CmdIdRespondTo, String strPkgNameRespondTo) {
		this.CmdIdRespondTo = CmdIdRespondTo;
		this.strPkgNameRespondTo = strPkgNameRespondTo;
	}

	public boolean equals(Object o) {
		if (!(o instanceof RespondHead)) {
			return false;
		}
		RespondHead t = (RespondHead) o;
		return (JceUtil.equals(this.CmdIdRespondTo, t.CmdIdRespondTo))
				&& (JceUtil.equals(this.strPkgNameRespondTo,
						t.strPkgNameRespondTo));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(CmdIdRespondTo, 0);
		_os.write(strPkgNameRespondTo, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.CmdIdRespondTo = _is.read(CmdIdRespondTo, 0, true);
		// The name is read as a required string at tag 1, and no default is applied here, so the
		// empty-string initializer only holds for objects that are built without being read.
		this.strPkgNameRespondTo = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(CmdIdRespondTo, "CmdIdRespondTo");
		_ds.display(strPkgNameRespondTo, "strPkgNameRespondTo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(CmdIdRespondTo, true);
		_ds.displaySimple(strPkgNameRespondTo, false);
	}

}
