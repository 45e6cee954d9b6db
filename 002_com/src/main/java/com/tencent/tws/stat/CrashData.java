/*
 * Wraps one byte array, mCrashStatData, as a JCE struct with a single optional field at tag 0.
 * writeTo leaves out the tag when the array is null. readFrom reads the tag back through a
 * one-byte template, created on first use, that tells the reader to expect bytes. equals compares
 * only that array.
 */
package com.tencent.tws.stat;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CrashData extends JceStruct implements Cloneable {

	public String className() {
		return "jce.CrashData";
	}

	public String fullClassName() {
		return "com.tencent.tws.stat.jce.CrashData";
	}

	/**
	 * Starts as null, so a default-constructed CrashData writes no tags at all.
	 */
	public byte[] mCrashStatData = null;

	public byte[] getMCrashStatData() {
		return mCrashStatData;
	}

	public void setMCrashStatData(byte[] mCrashStatData) {
		this.mCrashStatData = mCrashStatData;
	}

	public CrashData() {
	}

	public CrashData(byte[] mCrashStatData) {
		this.mCrashStatData = mCrashStatData;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CrashData)) {
			return false;
		}
		CrashData t = (CrashData) o;
		return JceUtil.equals(this.mCrashStatData, t.mCrashStatData);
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

	@Override
	public void writeTo(JceOutputStream _os) {
		// With a null array nothing is written and the struct body is empty.
		if (mCrashStatData != null) {
			_os.write(mCrashStatData, 0);
		}
	}

	static byte[] cacheMCrashStatData;

	@Override
	public void readFrom(JceInputStream _is) {
		// Template for reading the byte array, created on first use
		if (cacheMCrashStatData == null) {
			cacheMCrashStatData = new byte[1];
			cacheMCrashStatData[0] = (byte) 0;
		}
		// Tag 0 is optional here, so a stream without it does not make the read fail.
		this.mCrashStatData = _is.read(cacheMCrashStatData, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mCrashStatData, "mCrashStatData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// This is the only field, so false marks it as the end of the record.
		_ds.displaySimple(mCrashStatData, false);
	}
}
