/*
 * Carries an app id, a package name and a signature digest string as a JCE struct at tags 0, 1 and
 * 2. writeTo and readFrom use the same tags in the same order, and all three are read as required.
 * equals compares the three strings, and the display methods print them in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTokenReq extends JceStruct implements Cloneable{
	
	@Override
	public String className() {
		return "TokenAPI_Proto.GetTokenReq";
	}

	@Override
	public String fullClassName() {
		return "com.tencent.tws.proto.TokenAPI_Proto.GetTokenReq";
	}

	public String strAppid = "";
	public String strPkgName = "";
	public String strSignMd5 = "";
	
	public String getStrAppid() {
		return strAppid;
	}

	public void setStrAppid(String strAppid) {
		this.strAppid = strAppid;
	}

	public String getStrPkgName() {
		return strPkgName;
	}

	public void setStrPkgName(String strPkgName) {
		this.strPkgName = strPkgName;
	}

	public String getStrSignMd5() {
		return strSignMd5;
	}

	public void setStrSignMd5(String strSignMd5) {
		this.strSignMd5 = strSignMd5;
	}

	public GetTokenReq() {
	}

	public GetTokenReq(String strAppid, String strPkgName, String strSignMd5) {
		this.strAppid = strAppid;
		this.strPkgName = strPkgName;
		this.strSignMd5 = strSignMd5;
	}

	/**
	 * Returns false for null or another type; otherwise all three strings must match under
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof GetTokenReq))
			return false;
		
		GetTokenReq t = (GetTokenReq)o;
		if (JceUtil.equals(strAppid, t.strAppid) 
		&& JceUtil.equals(strPkgName, t.strPkgName)
		&& JceUtil.equals(strSignMd5, t.strSignMd5))
			return true;
		else
			return false;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Writes the three strings unconditionally; each field starts as an empty string, so a default
	 * instance encodes three empty values.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(strAppid, 0);
		_os.write(strPkgName, 1);
		_os.write(strSignMd5, 2);
	}

	/**
	 * Reads tags 0 to 2 with readString as required, replacing every field, so a peer must send
	 * all three tags.
	 */
	public void readFrom(JceInputStream _is) {
		strAppid = _is.readString(0, true);

		strPkgName = _is.readString(1, true);

		strSignMd5 = _is.readString(2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strAppid, "strAppid");
		_ds.display(strPkgName, "strPkgName");
		_ds.display(strSignMd5, "strSignMd5");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strAppid, true);
		_ds.displaySimple(strPkgName, true);
		_ds.displaySimple(strSignMd5, false);
	}
}
