/*
 * Wraps one TwsCallerToken as the body of an app registration request, encoded by JCE at tag 0.
 * Decoding goes through a static TwsCallerToken that is created on the first readFrom and then
 * shared by all instances. equals compares the nested tokens through JceUtil.
 */
package com.tencent.tws.proto;

/**
 * 应用鉴权注册信息
 * 
 */
public final class TwsAuthRegAppReq extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "proto.TwsAuthRegAppReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TwsAuthRegAppReq";
	}

	/**
	 * caller信息
	 */
	public TwsCallerToken oCallerToken = null;

	public TwsCallerToken getOCallerToken() {
		return oCallerToken;
	}

	public void setOCallerToken(TwsCallerToken oCallerToken) {
		this.oCallerToken = oCallerToken;
	}

	public TwsAuthRegAppReq() {
	}

	public TwsAuthRegAppReq(TwsCallerToken oCallerToken) {
		this.oCallerToken = oCallerToken;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TwsAuthRegAppReq))
			return false;
		TwsAuthRegAppReq t = (TwsAuthRegAppReq) o;
		return (com.qq.taf.jce.JceUtil.equals(this.oCallerToken, t.oCallerToken));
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

	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		// The token is written as a nested struct, so its own name and signature fields sit inside
		// tag 0.
		_os.write(oCallerToken, 0);
	}

	static TwsCallerToken cache_oCallerToken;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// Lazy static cache, built once and then handed to every later read as the TwsCallerToken
		// instance for tag 0.
		if (null == cache_oCallerToken) {
			cache_oCallerToken = new TwsCallerToken();
		}
		// Tag 0 is required, and the cast restores the concrete type from the value read returns.
		oCallerToken = (TwsCallerToken) _is.read(cache_oCallerToken, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(oCallerToken, "oCallerToken");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(oCallerToken, false);
	}

}
