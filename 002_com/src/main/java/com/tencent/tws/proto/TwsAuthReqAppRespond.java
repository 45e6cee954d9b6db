/*
 * Bundles a response head and a TwsAuthRegAppResult into one JCE message, with the head at tag 0
 * and the result at tag 1. readFrom decodes both nested structs through two static instances. Each
 * is created on first use, then shared by every TwsAuthReqAppRespond, and each decoded value is
 * cast back to its type. equals compares both nested parts with JceUtil, and the display methods
 * pass the nested structs to the displayer.
 */
package com.tencent.tws.proto;

/**
 * 应用注册应答结构
 * 
 */
public final class TwsAuthReqAppRespond extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "proto.TwsAuthReqAppRespond";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TwsAuthReqAppRespond";
	}

	/**
	 * 应用注册应答头
	 */
	public RespondHead oRespHead = null;

	public RespondHead getORespHead() {
		return oRespHead;
	}

	public void setORespHead(RespondHead oRespHead) {
		this.oRespHead = oRespHead;
	}

	/**
	 * 应用注册结果
	 */
	public TwsAuthRegAppResult oResult = null;

	public TwsAuthRegAppResult getOResult() {
		return oResult;
	}

	public void setOResult(TwsAuthRegAppResult oResult) {
		this.oResult = oResult;
	}

	public TwsAuthReqAppRespond() {
	}

	/**
	 * Stores the given references directly, so later changes to either object show through this
	 * message.
	 */
	public TwsAuthReqAppRespond(RespondHead oRespHead, TwsAuthRegAppResult oResult) {
		this.oRespHead = oRespHead;
		this.oResult = oResult;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TwsAuthReqAppRespond))
			return false;
		TwsAuthReqAppRespond t = (TwsAuthReqAppRespond) o;
		return (com.qq.taf.jce.JceUtil.equals(this.oRespHead, t.oRespHead) && com.qq.taf.jce.JceUtil.equals(
				this.oResult, t.oResult));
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
	 * The head is written first at tag 0, then the result at tag 1, and readFrom relies on the
	 * same numbering.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(oRespHead, 0);
		_os.write(oResult, 1);
	}

	static RespondHead cache_oRespHead;

	static TwsAuthRegAppResult cache_oResult;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		if (null == cache_oRespHead) {
			cache_oRespHead = new RespondHead();
		}
		oRespHead = (RespondHead) _is.read(cache_oRespHead, 0, true);
		// The result cache is checked separately from the head cache, so each one is built on its
		// own first need.
		if (null == cache_oResult) {
			cache_oResult = new TwsAuthRegAppResult();
		}
		oResult = (TwsAuthRegAppResult) _is.read(cache_oResult, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(oRespHead, "oRespHead");
		_ds.display(oResult, "oResult");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(oRespHead, true);
		_ds.displaySimple(oResult, false);
	}

}
