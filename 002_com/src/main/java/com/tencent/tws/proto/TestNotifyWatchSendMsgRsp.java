/*
 * Holds a three-field reply (message id, request type and error code) that JCE streams encode and
 * decode by numeric tag. writeTo puts rspMsgId, reqType and errCode at tags 0, 1 and 2. readFrom
 * pulls them back from the same tags as required fields, so the two methods must change together.
 * equals compares all three fields, and display and displaySimple print them to a StringBuilder at
 * a given indent level.
 */
package com.tencent.tws.proto;

public final class TestNotifyWatchSendMsgRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "proto.TestNotifyWatchSendMsgRsp";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TestNotifyWatchSendMsgRsp";
	}

	/**
	 * Encoded at tag 0, and stays 0 on an instance that was never set or read.
	 */
	public long rspMsgId = 0L;

	public long getRspMsgId() {
		return rspMsgId;
	}

	public void setRspMsgId(long rspMsgId) {
		this.rspMsgId = rspMsgId;
	}

	/**
	回包请求类型
	 */
	public int reqType = 0;

	public int getReqType() {
		return reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	/**
	回包错误码
	 */
	public int errCode = 0;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public TestNotifyWatchSendMsgRsp() {
	}

	public TestNotifyWatchSendMsgRsp(long rspMsgId, int reqType, int errCode) {
		this.rspMsgId = rspMsgId;
		this.reqType = reqType;
		this.errCode = errCode;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TestNotifyWatchSendMsgRsp))
			return false;
		TestNotifyWatchSendMsgRsp t = (TestNotifyWatchSendMsgRsp) o;
		// A null or foreign-type argument has already failed the instanceof test, so here every
		// one of the three fields must match.
		return (com.qq.taf.jce.JceUtil.equals(this.rspMsgId, t.rspMsgId) && com.qq.taf.jce.JceUtil.equals(
				this.reqType, t.reqType) && com.qq.taf.jce.JceUtil.equals(this.errCode, t.errCode));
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
	 * These tag numbers are the wire contract, and readFrom expects the same tags, so renumbering
	 * one side alone breaks decoding.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(rspMsgId, 0);
		_os.write(reqType, 1);
		_os.write(errCode, 2);
	}

	static int cache_reqType = 0;
	static int cache_errCode = 0;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// The true argument marks each tag as required. The current field value is passed only so
		// that Java picks the long or int overload, and the result overwrites the field.
		rspMsgId = _is.read(rspMsgId, 0, true);
		reqType = _is.read(reqType, 1, true);
		errCode = _is.read(errCode, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(rspMsgId, "rspMsgId");
		_ds.display(reqType, "reqType");
		_ds.display(errCode, "errCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsgId, true);
		_ds.displaySimple(reqType, true);
		_ds.displaySimple(errCode, false);
	}
}
