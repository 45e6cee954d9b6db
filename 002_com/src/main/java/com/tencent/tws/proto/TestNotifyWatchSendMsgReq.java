/*
 * Holds one int request type as a JCE struct, written and read at tag 0 as a required field.
 * equals compares that single value, and the display methods print it. A default-constructed
 * instance carries type 0.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TestNotifyWatchSendMsgReq extends JceStruct implements Cloneable {

	public TestNotifyWatchSendMsgReq() {
	}

	public String className() {
		return "proto.TestNotifyWatchSendMsgReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TestNotifyWatchSendMsgReq";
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
	 * Stores the type as given, with no range check.
	 */
	public TestNotifyWatchSendMsgReq(int reqType) {
		this.reqType = reqType;
	}

	/**
	 * Equal only when the other object is of this class and has the same reqType.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TestNotifyWatchSendMsgReq)) {
			return false;
		}
		TestNotifyWatchSendMsgReq t = (TestNotifyWatchSendMsgReq) o;
		return (JceUtil.equals(this.reqType, t.reqType));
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
	 * The tag must match readFrom's tag 0 for a round trip to return the same value.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.reqType, 0);
	}

	static int cache_reqType = 0;

	/**
	 * Because the field is required, the existing value is only the default argument and the
	 * stream's value replaces it.
	 */
	public void readFrom(JceInputStream _is) {
		this.reqType = _is.read(this.reqType, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reqType, "reqType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.reqType, false);
	}

}
