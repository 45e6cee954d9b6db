/*
 * Holds a registration outcome: an int error code at JCE tag 0 and a long of allowed API
 * permissions at tag 1. writeTo and readFrom use those tags in the same order, both as required
 * fields. equals matches on both values.
 */
package com.tencent.tws.proto;

/**
 * 应用注册结果
 * 
 */
public final class TwsAuthRegAppResult extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "proto.TwsAuthRegAppResult";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TwsAuthRegAppResult";
	}

	/**
	 * 注册结果
	 */
	public int oErrCode = 0;

	public int getOErrCode() {
		return oErrCode;
	}

	public void setOErrCode(int oErrCode) {
		this.oErrCode = oErrCode;
	}

	/**
	 * 允许使用哪些业务
	 */
	public long lApiPerms = 0L;

	public long getLApiPerms() {
		return lApiPerms;
	}

	public void setLApiPerms(long lApiPerms) {
		this.lApiPerms = lApiPerms;
	}

	public TwsAuthRegAppResult() {
	}

	/**
	 * Example: new TwsAuthRegAppResult(0, 5L) encodes 0 at tag 0 and 5 at tag 1, and readFrom on
	 * that stream restores oErrCode 0 and lApiPerms 5.
	 */
	public TwsAuthRegAppResult(int oErrCode, long lApiPerms) {
		this.oErrCode = oErrCode;
		this.lApiPerms = lApiPerms;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TwsAuthRegAppResult))
			return false;
		TwsAuthRegAppResult t = (TwsAuthRegAppResult) o;
		return (com.qq.taf.jce.JceUtil.equals(this.oErrCode, t.oErrCode) && com.qq.taf.jce.JceUtil.equals(
				this.lApiPerms, t.lApiPerms));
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
		_os.write(oErrCode, 0);
		// lApiPerms goes through the long write overload, so readFrom must read it back as a long
		// from tag 1.
		_os.write(lApiPerms, 1);
	}

	static int cache_oErrCode;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		oErrCode = _is.read(oErrCode, 0, true);
		// Passing the current lApiPerms selects the long read overload, and its result overwrites
		// the field.
		lApiPerms = _is.read(lApiPerms, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(oErrCode, "oErrCode");
		_ds.display(lApiPerms, "lApiPerms");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(oErrCode, true);
		_ds.displaySimple(lApiPerms, false);
	}

}
