/*
 * Answers a custom test message as a JCE struct with two fields: rspMsgId, a long at tag 0, and
 * reqType, an int at tag 1. Both tags are required when reading, unlike the request, where only
 * the type is mandatory. equals compares the two fields, and the display methods print them in tag
 * order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TestCustomMsgRsp extends JceStruct implements Cloneable {

	public TestCustomMsgRsp() {
	}

	public String className() {
		return "proto.TestCustomMsgRsp";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TestCustomMsgRsp";
	}

	// 回包中对应的REQ MSG ID
	public long rspMsgId = 0L;

	public long getRspMsgId() {
		return this.rspMsgId;
	}

	public void setRspMsgId(long rspMsgId) {
		this.rspMsgId = rspMsgId;
	}

	// 请求类型
	public int reqType = 0;

	public int getReqType() {
		return this.reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	/**
	 * Stores both values without checks; the argument order matches the tag order.
	 */
	public TestCustomMsgRsp(long rspMsgId, int reqType) {
		this.rspMsgId = rspMsgId;
		this.reqType = reqType;
	}

	/**
	 * Both the id and the type must match; null or any object of another class gives false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TestCustomMsgRsp)) {
			return false;
		}
		TestCustomMsgRsp t = (TestCustomMsgRsp) o;
		return (JceUtil.equals(this.rspMsgId, t.rspMsgId))
				&& (JceUtil.equals(this.reqType, t.reqType));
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
			assert false; // should not happen
		}
		return o;
	}

	/**
	 * The id is written as a 64-bit value under tag 0, so readFrom must read tag 0 into a long to
	 * get it back intact.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.rspMsgId, 0);
		_os.write(this.reqType, 1);
	}

	static int cache_reqType = 0;

	/**
	 * Both reads pass true for the required flag, so a message must carry tags 0 and 1; the
	 * current values serve only as default arguments.
	 */
	public void readFrom(JceInputStream _is) {
		this.rspMsgId = _is.read(this.rspMsgId, 0, true);
		this.reqType = _is.read(this.reqType, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rspMsgId, "rspMsgId");
		_ds.display(this.reqType, "reqType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rspMsgId, true);
		_ds.displaySimple(this.reqType, false);
	}

}
