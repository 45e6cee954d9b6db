/*
 * Wraps one byte array, mCommStatData, as a JCE struct whose only field is optional tag 0. writeTo
 * skips the tag while the array is null. readFrom reads it through a one-byte template that is
 * built on first use and tells the reader the tag holds bytes. Equality depends only on the array
 * contents.
 */
package com.tencent.tws.stat;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatData extends JceStruct implements Cloneable {

	public String className() {
		return "jce.StatData";
	}

	public String fullClassName() {
		return "com.tencent.tws.stat.jce.StatData";
	}

	/**
	 * Null by default, so a freshly constructed StatData produces an empty serialized body.
	 */
	public byte[] mCommStatData = null;

	public byte[] getMCommStatData() {
		return mCommStatData;
	}

	public void setMCommStatData(byte[] mCommStatData) {
		this.mCommStatData = mCommStatData;
	}

	public StatData() {
	}

	public StatData(byte[] mCommStatData) {
		this.mCommStatData = mCommStatData;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof StatData)) {
			return false;
		}
		StatData t = (StatData) o;
		return JceUtil.equals(this.mCommStatData, t.mCommStatData);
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
		// The null check keeps tag 0 out of the stream when there is no data.
		if (mCommStatData != null) {
			_os.write(mCommStatData, 0);
		}
	}

	static byte[] cacheMCommStatData;

	@Override
	public void readFrom(JceInputStream _is) {
		// Template for reading the byte array, created on first use
		if (cacheMCommStatData == null) {
			cacheMCommStatData = new byte[1];
			cacheMCommStatData[0] = (byte) 0;
		}
		// Passing false makes tag 0 optional, so input without it is still accepted.
		this.mCommStatData = _is.read(cacheMCommStatData, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mCommStatData, "mCommStatData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The single field is also the last one, hence the false flag.
		_ds.displaySimple(mCommStatData, false);
	}
}
