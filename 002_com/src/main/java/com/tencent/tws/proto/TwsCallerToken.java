/*
 * Carries a package name and a signature string, JCE-encoded at tags 0 and 1 and read back as
 * required strings. TwsAuthRegAppReq nests one of these at its own tag 0, so this layout is part
 * of that request's encoding. equals matches both strings through JceUtil.
 */
package com.tencent.tws.proto;

/**
 * caller信息
 * 
 */
public final class TwsCallerToken extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "proto.TwsCallerToken";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TwsCallerToken";
	}

	/**
	 * 包名
	 */
	public String strPkgName = "";

	public String getStrPkgName() {
		return strPkgName;
	}

	public void setStrPkgName(String strPkgName) {
		this.strPkgName = strPkgName;
	}

	/**
	 * 签名
	 */
	public String strPkgSignature = "";

	public String getStrPkgSignature() {
		return strPkgSignature;
	}

	public void setStrPkgSignature(String strPkgSignature) {
		this.strPkgSignature = strPkgSignature;
	}

	public TwsCallerToken() {
	}

	/**
	 * Stores whatever strings are passed, including null, in place of the empty-string defaults.
	 */
	public TwsCallerToken(String strPkgName, String strPkgSignature) {
		this.strPkgName = strPkgName;
		this.strPkgSignature = strPkgSignature;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TwsCallerToken))
			return false;
		TwsCallerToken t = (TwsCallerToken) o;
		return (com.qq.taf.jce.JceUtil.equals(this.strPkgName, t.strPkgName) && com.qq.taf.jce.JceUtil.equals(
				this.strPkgSignature, t.strPkgSignature));
	}

	@Override
	public int hashCode() {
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);

		}
		return o;
	}

	/**
	 * The name goes out at tag 0 and the signature at tag 1, and readFrom must use the same pair.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(strPkgName, 0);
		_os.write(strPkgSignature, 1);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// readString is used here instead of the value-passing read used for numbers, and both
		// strings are required.
		strPkgName = _is.readString(0, true);
		strPkgSignature = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(strPkgName, "strPkgName");
		_ds.display(strPkgSignature, "strPkgSignature");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// true after the name and false after the signature, since the signature is the last field
		// printed.
		_ds.displaySimple(strPkgName, true);
		_ds.displaySimple(strPkgSignature, false);
	}

}
