/*
 * Pairs a nested RespondHead with an int error code for JCE transport, with the head at tag 0 and
 * the code at tag 1. readFrom first decodes the head through a lazily built static RespondHead
 * shared by every TokenErr, then reads the code. equals leaves the nested comparison to JceUtil.
 */
package com.tencent.tws.proto;

public final class TokenErr extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "proto.TokenErr";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TokenErr";
	}

	/**
	 * Starts null until it is set or until readFrom replaces it with the decoded head.
	 */
	public RespondHead oRespHead = null;

	public RespondHead getORespHead() {
		return oRespHead;
	}

	public void setORespHead(RespondHead oRespHead) {
		this.oRespHead = oRespHead;
	}

	/**
	 * errCode
	 */
	public int errCode = 0;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public TokenErr() {
	}

	public TokenErr(RespondHead oRespHead, int errCode) {
		this.oRespHead = oRespHead;
		this.errCode = errCode;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TokenErr))
			return false;
		TokenErr t = (TokenErr) o;
		return (com.qq.taf.jce.JceUtil.equals(this.oRespHead, t.oRespHead) && com.qq.taf.jce.JceUtil.equals(
				this.errCode, t.errCode));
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
		_os.write(oRespHead, 0);
		_os.write(errCode, 1);
	}

	static RespondHead cache_oRespHead;

	static int cache_errCode;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// Created only on the first readFrom call. Because the field is static, later calls from
		// any instance reuse it.
		if (null == cache_oRespHead) {
			cache_oRespHead = new RespondHead();
		}
		// The cast is needed because read hands back the general struct type. The head is required
		// at tag 0.
		oRespHead = (RespondHead) _is.read(cache_oRespHead, 0, true);
		errCode = _is.read(errCode, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(oRespHead, "oRespHead");
		_ds.display(errCode, "errCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(oRespHead, true);
		_ds.displaySimple(errCode, false);
	}

}
