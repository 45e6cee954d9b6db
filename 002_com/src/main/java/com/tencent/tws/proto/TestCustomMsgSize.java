/*
 * Wraps a single byte array as a JCE struct at tag 0, which readFrom reads back as required.
 * readFrom decodes against a static one-element array whose only job is to tell the stream to read
 * a byte array. equals compares the arrays through JceUtil.equals, and the display methods print
 * the array.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TestCustomMsgSize extends JceStruct implements Cloneable {

	public TestCustomMsgSize() {
	}

	public String className() {
		return "proto.TestCustomMsgSize";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.TestCustomMsgSize";
	}

	// data message
	public byte[] vecContentBytes = null;

	public byte[] getVecContentBytes() {
		return this.vecContentBytes;
	}

	public void setVecContentBytes(byte[] vecContentBytes) {
		this.vecContentBytes = vecContentBytes;
	}

	/**
	 * Keeps the caller's array reference as given.
	 */
	public TestCustomMsgSize(byte[] vecContentBytes) {
		this.vecContentBytes = vecContentBytes;
	}

	public boolean equals(Object o) {
		if (!(o instanceof TestCustomMsgSize)) {
			return false;
		}
		TestCustomMsgSize t = (TestCustomMsgSize) o;
		return (JceUtil.equals(this.vecContentBytes, t.vecContentBytes));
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.vecContentBytes, 0);
	}

	/**
	 * Created once in the static initializer and shared by all instances. Only its array type
	 * matters for choosing byte-array decoding; its single element is never read here.
	 */
	static byte[] cache_vecContentBytes;
	static {
		cache_vecContentBytes = new byte[1];
		byte firstByte = (byte) 0;
		cache_vecContentBytes[0] = firstByte;
	}

	public void readFrom(JceInputStream _is) {
		// The array the stream returns replaces the field; tag 0 is required.
		this.vecContentBytes = _is.read(cache_vecContentBytes, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vecContentBytes, "vecContentBytes");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vecContentBytes, false);
	}

}
