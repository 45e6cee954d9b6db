/*
 * Describes a custom test message request as a JCE struct of five ints at tags 0 to 4: a request
 * type, a command id, a message size, a send interval and a send count. Only the request type is
 * required when reading. The other four are optional and fall back to the values the object
 * already holds, which are 0 on a fresh instance. equals requires all five fields to match, and
 * both display methods list the fields in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TestCustomMsgReq extends JceStruct implements Cloneable {

	public TestCustomMsgReq() {
	}

	public String className() {
		return "proto.TestCustomMsgReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TestCustomMsgReq";
	}

	// 请求类型
	public int reqType = 0;

	public int getReqType() {
		return this.reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	// 请求ID
	public int nCmdid = 0;

	public int getNCmdid() {
		return this.nCmdid;
	}

	public void setNCmdid(int nCmdid) {
		this.nCmdid = nCmdid;
	}

	// 消息大小
	public int nMsgSize = 0;

	public int getNMsgSize() {
		return this.nMsgSize;
	}

	public void setNMsgSize(int nMsgSize) {
		this.nMsgSize = nMsgSize;
	}

	// 发送间隔
	public int nSendInternal = 0;

	public int getNSendInternal() {
		return this.nSendInternal;
	}

	public void setNSendInternal(int nSendInternal) {
		this.nSendInternal = nSendInternal;
	}

	// 发送数目
	public int nSendNums = 0;

	public int getNSendNums() {
		return this.nSendNums;
	}

	public void setNSendNums(int nSendNums) {
		this.nSendNums = nSendNums;
	}

	/**
	 * Takes the five values in tag order; none is range-checked, so negative sizes, intervals or
	 * counts pass through unchanged.
	 */
	public TestCustomMsgReq(int reqType, int nCmdid, int nMsgSize,
			int nSendInternal, int nSendNums) {
		this.reqType = reqType;
		this.nCmdid = nCmdid;
		this.nMsgSize = nMsgSize;
		this.nSendInternal = nSendInternal;
		this.nSendNums = nSendNums;
	}

	public boolean equals(Object o) {
		if (!(o instanceof TestCustomMsgReq)) {
			return false;
		}
		TestCustomMsgReq t = (TestCustomMsgReq) o;
		return (JceUtil.equals(this.reqType, t.reqType))
				&& (JceUtil.equals(this.nCmdid, t.nCmdid))
				&& (JceUtil.equals(this.nMsgSize, t.nMsgSize))
				&& (JceUtil.equals(this.nSendInternal, t.nSendInternal))
				&& (JceUtil.equals(this.nSendNums, t.nSendNums));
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
	 * Each field is written under its tag whatever its value; readFrom's optional flags matter
	 * only for peers that leave out tags 1 to 4.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.reqType, 0);
		_os.write(this.nCmdid, 1);
		_os.write(this.nMsgSize, 2);
		_os.write(this.nSendInternal, 3);
		_os.write(this.nSendNums, 4);
	}

	static int cache_reqType = 0;

	/**
	 * Example: a message carrying only tag 0 with value 2, read into a new instance, gives reqType
	 * 2 and leaves nCmdid, nMsgSize, nSendInternal and nSendNums all at 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.reqType = _is.read(this.reqType, 0, true);
		this.nCmdid = _is.read(this.nCmdid, 1, false);
		this.nMsgSize = _is.read(this.nMsgSize, 2, false);
		this.nSendInternal = _is.read(this.nSendInternal, 3, false);
		this.nSendNums = _is.read(this.nSendNums, 4, false);
	}

	/**
	 * Prints each field with its name, in the same tag order used for encoding.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reqType, "reqType");
		_ds.display(this.nCmdid, "nCmdid");
		_ds.display(this.nMsgSize, "nMsgSize");
		_ds.display(this.nSendInternal, "nSendInternal");
		_ds.display(this.nSendNums, "nSendNums");
	}

	/**
	 * Every field except nSendNums, the last one, gets the true flag.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.reqType, true);
		_ds.displaySimple(this.nCmdid, true);
		_ds.displaySimple(this.nMsgSize, true);
		_ds.displaySimple(this.nSendInternal, true);
		_ds.displaySimple(this.nSendNums, false);
	}

}
