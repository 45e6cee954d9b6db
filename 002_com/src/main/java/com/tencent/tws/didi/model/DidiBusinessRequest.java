/*
 * Holds one request as a JCE struct with three tagged fields: a request id, a command number and
 * an info string. writeTo and readFrom must use the same tag numbers 0, 1 and 2. The id and the
 * command are required on read, and the info string is optional. The display methods print the
 * same fields in tag order.
 */
package com.tencent.tws.didi.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 请求
 * 
 */
public final class DidiBusinessRequest extends JceStruct implements Cloneable {
	private static final long serialVersionUID = -3819720043796561267L;

	public String className() {
		return "model.DidiBusinessRequest";
	}

	public String fullClassName() {
		return "com.tencen.tws.didi.model.DidiBusinessRequest";
	}

	/**
	 * 请求id
	 */
	public long requestId = 0L;

	/**
	 * 请求类型
	 */
	public int cmd = 0;

	/**
	 * 请求信息
	 */
	public String requestInfo = "";

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getRequestInfo() {
		return requestInfo;
	}

	public void setRequestInfo(String requestInfo) {
		this.requestInfo = requestInfo;
	}

	public DidiBusinessRequest() {

	}

	public DidiBusinessRequest(long requestId, int cmd, String requestInfo) {
		this.requestId = requestId;
		this.cmd = cmd;
		this.requestInfo = requestInfo;
	}

	@Override
	public boolean equals(Object o) {
		// Equality needs all three fields to match, so two requests with the same id but a
		// different cmd or info are not equal.
		if (!(o instanceof DidiBusinessRequest)) {
			return false;
		}
		DidiBusinessRequest t = (DidiBusinessRequest) o;
		if (JceUtil.equals(this.requestId, t.requestId) && JceUtil.equals(this.cmd, t.cmd)
				&& JceUtil.equals(this.requestInfo, t.requestInfo)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * requestInfo is written at tag 2 only when it is non-null, so a null info is left out of the
	 * stream rather than sent as a value.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(requestId, 0);
		_os.write(cmd, 1);
		if (null != requestInfo) {
			_os.write(requestInfo, 2);
		}
	}

	/**
	 * Reads back by the same tags that writeTo uses. The true flag makes tags 0 and 1 required,
	 * and tag 2 is optional to match writeTo skipping a null requestInfo.
	 */
	public void readFrom(JceInputStream _is) {
		this.requestId = _is.read(requestId, 0, true);
		this.cmd = _is.read(cmd, 1, true);
		this.requestInfo = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(requestId, "requestId");
		_ds.display(cmd, "cmd");
		_ds.display(requestInfo, "requestInfo");
	}

	/**
	 * Unlike display, field names are left out, and the flag after each value is true for every
	 * field except the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(requestId, true);
		_ds.displaySimple(cmd, true);
		_ds.displaySimple(requestInfo, false);
	}

}
