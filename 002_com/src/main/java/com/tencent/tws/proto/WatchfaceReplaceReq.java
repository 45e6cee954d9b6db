/*
 * Holds one package name and moves it through JCE serialization. writeTo stores it under tag 0 and
 * readFrom reads tag 0 back, so both sides must keep the same tag number. Equality rests on
 * pkgName alone, and display and displaySimple print it.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchfaceReplaceReq extends JceStruct implements Cloneable {

	/**
	 * Starts with an empty string, so a new request has a non-null pkgName before setPkgName is
	 * called.
	 */
	public WatchfaceReplaceReq() 
	{
		this.pkgName = "";
	}

	public WatchfaceReplaceReq(String pkgName) 
	{
		this.pkgName = pkgName;
	}

	public String className() {
		return "proto.WatchfaceReplaceReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.WatchfaceReplaceReq";
	}

	public boolean equals(Object o) {
		if (!(o instanceof WatchfaceReplaceReq))
			return false;

		WatchfaceReplaceReq t = (WatchfaceReplaceReq) o;
		return (JceUtil.equals(this.pkgName, t.pkgName));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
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

	public String pkgName;

	public String getPkgName() {
		return this.pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(pkgName, 0);
	}

	/**
	 * The true flag marks tag 0 as required; the tag has to match the one writeTo uses, or the
	 * peer cannot read the name back.
	 */
	public void readFrom(JceInputStream _is) {
		this.pkgName = _is.readString(0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pkgName, "pkgName");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(pkgName, false);
	}

}
