/*
 * Holds a request made of four ints (a type plus three parameters) and converts it to and from JCE
 * tagged binary form. writeTo emits the fields under tags 0 to 3 and readFrom decodes the same
 * tags, so the tag numbers in the two methods must stay paired. display and displaySimple render
 * the same four fields as text. Only the request type is mandatory when decoding.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetParamsReq extends JceStruct implements Cloneable {

	public SetParamsReq() {
	}

	public String className()
	{
		return "proto.SetParamsReq";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.SetParamsReq";
	}

	public int reqType;

	public int getReqType() {
		return reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public int canSendValue;

	public int getCanSendValue() {
		return canSendValue;
	}

	public void setCanSendValue(int canSendValue) {
		this.canSendValue = canSendValue;
	}

	public int maxValue;

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int timeout;

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Fills every field at once. The no-argument constructor leaves all four at zero until setters
	 * or readFrom run.
	 */
	public SetParamsReq(int reqType, int canSendValue, int maxValue, int timeout) {
		this.reqType = reqType;
		this.canSendValue = canSendValue;
		this.maxValue = maxValue;
		this.timeout = timeout;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SetParamsReq))
			return false;
		SetParamsReq t = (SetParamsReq) o;
		if (!JceUtil.equals(reqType, t.reqType))
			return false;
		if (!JceUtil.equals(canSendValue, t.canSendValue))
			return false;
		if (!JceUtil.equals(maxValue, t.maxValue))
			return false;
		if (!JceUtil.equals(timeout, t.timeout))
			return false;
		return true;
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
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(reqType, 0);
		_os.write(canSendValue, 1);
		_os.write(maxValue, 2);
		_os.write(timeout, 3);
	}

	static int cache_reqType = 0;

	public void readFrom(JceInputStream _is) {
		// Tag 0 is required. Tags 1 to 3 are optional and pass the current field value as the
		// fallback, so a message carrying only reqType leaves the other three as they were (zero
		// on a fresh object).
		this.reqType = (int) _is.read(reqType, 0, true);
		this.canSendValue = (int) _is.read(canSendValue, 1, false);
		this.maxValue = (int) _is.read(maxValue, 2, false);
		this.timeout = (int) _is.read(timeout, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reqType, "reqType");
		_ds.display(canSendValue, "canSendValue");
		_ds.display(maxValue, "maxValue");
		_ds.display(timeout, "timeout");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		// Writes values without names. The flag is true for every field except the last.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(reqType, true);
		_ds.displaySimple(canSendValue, true);
		_ds.displaySimple(maxValue, true);
		_ds.displaySimple(timeout, false);
	}

}
