/*
 * Wraps one message as a header struct plus a byte body and moves it through the JCE tag-based
 * binary format. writeTo emits the header at tag 0 and the body at tag 1, and readFrom reads both
 * tags as required. The two methods must keep the same tag numbers for a written message to read
 * back. The display methods render the same two fields in the same order.
 */
package com.tencent.tws.proto.wallet.WatchNFCManager;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 消息
 */
public final class MSG extends JceStruct implements Cloneable {

	/**
	 * 消息头
	 */
	public MSG_HEADER stMsgHeader = null;
	/**
	 * 消息实际内容
	 */
	public byte[] vByteBody = null;

	public MSG() {
	}

	public MSG(MSG_HEADER stMsgHeader, byte[] vByteBody) {
		this.stMsgHeader = stMsgHeader;
		this.vByteBody = vByteBody;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MSG)) {
			return false;
		}
		MSG t = (MSG) o;
		return (JceUtil.equals(this.stMsgHeader, t.stMsgHeader) && JceUtil.equals(this.vByteBody, t.vByteBody));
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0 after a stack trace is printed. Equal messages therefore hash
		// alike, but all messages land in the same bucket of a hash-based collection.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow copy, so the clone shares the same header object and
			// body array with the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(stMsgHeader, 0);
		_os.write(vByteBody, 1);
	}

	/**
	 * Passed to read as a sample so the stream decodes tag 0 as a MSG_HEADER. The result is then
	 * cast back to that type.
	 */
	static MSG_HEADER cache_stMsgHeader = new MSG_HEADER();
	static byte[] cache_vByteBody;
	static {
		// The one-element array only serves as the sample that tells read to decode tag 1 as a
		// byte array.
		cache_vByteBody = new byte[1];
		byte _e0 = (byte) 0;
		cache_vByteBody[0] = _e0;
	}

	@Override
	public void readFrom(JceInputStream _is) {
		stMsgHeader = (MSG_HEADER) _is.read(cache_stMsgHeader, 0, true);
		vByteBody = _is.read(cache_vByteBody, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stMsgHeader, "stMsgHeader");
		_ds.display(vByteBody, "vByteBody");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stMsgHeader, true);
		_ds.displaySimple(vByteBody, false);
	}

	public String className() {
		return "WatchNFCManager.MSG";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.wallet.WatchNFCManager.MSG";
	}

	public MSG_HEADER getStMsgHeader() {
		return stMsgHeader;
	}

	public void setStMsgHeader(MSG_HEADER stMsgHeader) {
		this.stMsgHeader = stMsgHeader;
	}

	public byte[] getVByteBody() {
		return vByteBody;
	}

	public void setVByteBody(byte[] vByteBody) {
		this.vByteBody = vByteBody;
	}
}
