/*
 * Holds a request for watch faces restricted to given package names, as a JCE struct with an
 * integer request type and a list of package name strings. writeTo encodes them under tags 0 and
 * 1, and readFrom decodes the same tags in the same order, each one required. A static one-element
 * String list, created on the first decode, tells the reader the element type. equals compares
 * both fields, while hashCode returns 0 for every instance.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WatchfaceGetSpecifiedPkgReq extends JceStruct implements
		Cloneable {
	/**
	 * Tag 0; not interpreted in this class.
	 */
	public int reqType = 0;
	public java.util.ArrayList<String> pkgNameList = null;

	public int getReqType() {
		return reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public java.util.ArrayList<String> getPkgNameList() {
		return pkgNameList;
	}

	public void setPkgNameList(java.util.ArrayList<String> pkgNameList) {
		this.pkgNameList = pkgNameList;
	}

	public WatchfaceGetSpecifiedPkgReq() {
	}

	public WatchfaceGetSpecifiedPkgReq(int reqType,
			java.util.ArrayList<String> pkgNameList) {
		this.reqType = reqType;
		this.pkgNameList = pkgNameList;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WatchfaceGetSpecifiedPkgReq))
			return false;

		WatchfaceGetSpecifiedPkgReq t = (WatchfaceGetSpecifiedPkgReq) o;
		// Both fields must match under JceUtil.equals for two requests to count as equal.
		if (JceUtil.equals(this.reqType, t.reqType)
				&& JceUtil.equals(this.pkgNameList, t.pkgNameList)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Prints a stack trace on every call and returns the fixed hash 0.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// A refused clone returns null when assertions are off.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The tag order written here, 0 and then 1, is the order readFrom reads back.
		_os.write(reqType, 0);
		_os.write(pkgNameList, 1);
	}

	/**
	 * Shared type template for decoding the list; it holds a single empty string only so the
	 * element type is known.
	 */
	static java.util.ArrayList<String> cache_pkgNameList;

	@Override
	public void readFrom(JceInputStream _is) {
		// Required tag 0, with the current field value as the default.
		this.reqType = _is.read(this.reqType, 0, true);
		if (cache_pkgNameList == null) {
			cache_pkgNameList = new ArrayList<String>();
			String var_pkgNameList;
			var_pkgNameList = "";
			cache_pkgNameList.add(var_pkgNameList);
		}
		this.pkgNameList = (java.util.ArrayList<String>) _is.read(
				cache_pkgNameList, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reqType, "reqType");
		_ds.display(pkgNameList, "pkgNameList");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag adds a separator after the request type, and false leaves none after the
		// list.
		_ds.displaySimple(reqType, true);
		_ds.displaySimple(pkgNameList, false);
	}

	public String className() {
		// Short name; fullClassName adds the com.tencent.tws prefix.
		return "proto.WatchfaceGetSpecifiedPkgReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.WatchfaceGetSpecifiedPkgReq";
	}
}
