/*
 * Holds the result of a receive-message registration as a JCE struct: a response head plus an
 * integer error code. writeTo puts the head at tag 0 and the code at tag 1, and readFrom reads the
 * same two tags back, both marked required, so the tag numbers in the two methods must stay
 * matched. Equality compares both fields, while hashCode uses neither of them.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 注册返回
 */
public final class RegRecvMsgResult extends JceStruct implements Cloneable {
	public String className() {
		return "proto.RegRecvMsgResult";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.RegRecvMsgResult";
	}

	/**
	 * 默认为空
	 */
	public RespondHead oRespondHead = null;

	/**
	 * ErrCode
	 */
	public int enumErrCode = 0;

	static int cache_enumErrCode;

	public RespondHead getORespondHead() {
		return oRespondHead;
	}

	public void setORespondHead(RespondHead oRespondHead) {
		this.oRespondHead = oRespondHead;
	}

	public int getEnumErrCode() {
		return enumErrCode;
	}

	public void setEnumErrCode(int enumErrCode) {
		this.enumErrCode = enumErrCode;
	}

	public RegRecvMsgResult() {
	}

	public RegRecvMsgResult(com.tencent.tws.proto.RespondHead oRespondHead, int enumErrCode) {
		this.oRespondHead = oRespondHead;
		this.enumErrCode = enumErrCode;
	}

	public boolean equals(Object o) {
		if (!(o instanceof RegRecvMsgResult)) {
			return false;
		}
		RegRecvMsgResult t = (RegRecvMsgResult) o;
		return (JceUtil.equals(this.oRespondHead, t.oRespondHead))
				&& (JceUtil.equals(this.enumErrCode, t.enumErrCode));
	}

	public int hashCode() {
		try {
			// Every instance hashes to 0 after the stack trace is printed, so objects that are
			// equal still share a hash value.
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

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
		_os.write(oRespondHead, 0);
		_os.write(enumErrCode, 1);
	}

	static com.tencent.tws.proto.RespondHead cache_oRespondHead;

	public void readFrom(JceInputStream _is) {
		// The template is built once, on the first readFrom, and then reused by every later read
		// of any instance as the type to decode tag 0 into.
		if (null == cache_oRespondHead) {
			cache_oRespondHead = new com.tencent.tws.proto.RespondHead();
		}
		this.oRespondHead = (RespondHead) _is.read(cache_oRespondHead, 0, true);
		// The current enumErrCode is passed in as the int to read, and the read is marked
		// required, like the head.
		this.enumErrCode = _is.read(enumErrCode, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oRespondHead, "oRespondHead");
		_ds.display(enumErrCode, "enumErrCode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(oRespondHead, true);
		_ds.displaySimple(enumErrCode, false);
	}

}
