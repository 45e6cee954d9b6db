/*
 * Holds a response made of a result code, an access token, an expiry value, a refresh token, an
 * open id and a scope, and converts it to and from the JCE tagged binary format under tags 0 to 5.
 * writeTo and readFrom must keep the same tag for each field. display and displaySimple print the
 * fields in tag order for logging.
 */
package com.qq.TRom;

public final class GenAccessTokenRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "TRom.GenAccessTokenRsp";
	}

	public String fullClassName() {
		return "com.qq.TRom.GenAccessTokenRsp";
	}

	public GenAccessTokenRsp() {
	}

	/**
	 * Stores each argument as given; null strings are kept here and later left out by writeTo.
	 */
	public GenAccessTokenRsp(int iRet, String sAccessToken, int iExpires, String sRefreshToken, String sOpenId, String sScope) {
		this.iRet = iRet;
		this.sAccessToken = sAccessToken;
		this.iExpires = iExpires;
		this.sRefreshToken = sRefreshToken;
		this.sOpenId = sOpenId;
		this.sScope = sScope;
	}

	/**
	 * Compares all six fields through JceUtil.equals; anything that is not a GenAccessTokenRsp,
	 * null included, gives false.
	 */
	public boolean equals(Object othr) {
		if (!(othr instanceof GenAccessTokenRsp)) {
			return false;
		}
		GenAccessTokenRsp t = (GenAccessTokenRsp) othr;
		return (com.qq.taf.jce.JceUtil.equals(iRet, t.iRet))
				&& (com.qq.taf.jce.JceUtil.equals(sAccessToken, t.sAccessToken))
				&& (com.qq.taf.jce.JceUtil.equals(iExpires, t.iExpires))
				&& (com.qq.taf.jce.JceUtil.equals(sRefreshToken, t.sRefreshToken))
				&& (com.qq.taf.jce.JceUtil.equals(sOpenId, t.sOpenId))
				&& (com.qq.taf.jce.JceUtil.equals(sScope, t.sScope));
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

	public int getIRet() {
		return iRet;
	}

	public void setIRet(int iRet) {
		this.iRet = iRet;
	}

	public String getSAccessToken() {
		return sAccessToken;
	}

	public void setSAccessToken(String sAccessToken) {
		this.sAccessToken = sAccessToken;
	}

	public int getIExpires() {
		return iExpires;
	}

	public void setIExpires(int iExpires) {
		this.iExpires = iExpires;
	}

	public String getSRefreshToken() {
		return sRefreshToken;
	}

	public void setSRefreshToken(String sRefreshToken) {
		this.sRefreshToken = sRefreshToken;
	}

	public String getSOpenId() {
		return sOpenId;
	}

	public void setSOpenId(String sOpenId) {
		this.sOpenId = sOpenId;
	}

	public String getSScope() {
		return sScope;
	}

	public void setSScope(String sScope) {
		this.sScope = sScope;
	}

	/**
	 * iRet and iExpires are always written, even when 0, while each string goes out only when it
	 * is non-null. For example, a response with a null sRefreshToken carries tags 0, 1, 2, 4 and 5
	 * only.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(iRet, 0);
		if (null != sAccessToken) {
			_os.write(sAccessToken, 1);
		}
		_os.write(iExpires, 2);
		if (null != sRefreshToken) {
			_os.write(sRefreshToken, 3);
		}
		if (null != sOpenId) {
			_os.write(sOpenId, 4);
		}
		if (null != sScope) {
			_os.write(sScope, 5);
		}
	}

	/**
	 * No tag is required, so a message holding only tag 0 still decodes; the two int reads receive
	 * the field's current value as their first argument.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.iRet = _is.read(iRet, 0, false);
		this.sAccessToken = _is.readString(1, false);
		this.iExpires = _is.read(iExpires, 2, false);
		this.sRefreshToken = _is.readString(3, false);
		this.sOpenId = _is.readString(4, false);
		this.sScope = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(iRet, "iRet");
		_ds.display(sAccessToken, "sAccessToken");
		_ds.display(iExpires, "iExpires");
		_ds.display(sRefreshToken, "sRefreshToken");
		_ds.display(sOpenId, "sOpenId");
		_ds.display(sScope, "sScope");
	}

	/**
	 * The flag is true for every field except sScope, the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(iRet, true);
		_ds.displaySimple(sAccessToken, true);
		_ds.displaySimple(iExpires, true);
		_ds.displaySimple(sRefreshToken, true);
		_ds.displaySimple(sOpenId, true);
		_ds.displaySimple(sScope, false);
	}

	/**
	 * Defaults to 0, and the string fields default to empty rather than null, so a fresh instance
	 * writes all six tags.
	 */
	public int iRet = 0;

	public String sAccessToken = "";

	public int iExpires = 0;

	public String sRefreshToken = "";

	public String sOpenId = "";

	public String sScope = "";

	static int cache_iRet;
}
