/*
 * Encodes and decodes a JCE message that carries one set of RPC parameters: an int, a string, an
 * int list, a byte array and a string list. writeTo puts each field under a fixed tag from 0 to 4,
 * and readFrom reads the same tags back. The static sample values give readFrom the element types
 * of the list and array fields. display and displaySimple print the fields in the same order. The
 * fields are public and also have getters and setters.
 */
package com.tencent.tws.proto.wallet.WatchNFCManager;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MSG_RPC_PARAMS extends JceStruct implements Cloneable {

	public String className() {
		return "WatchNFCManager.MSG_RPC_PARAMS";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.wallet.WatchNFCManager.MSG_RPC_PARAMS";
	}

	public int iInt = 0;

	public String sStr = "";

	public ArrayList<Integer> vInt = null;

	public byte vBytes[] = null;

	public ArrayList<String> vString = null;

	public MSG_RPC_PARAMS() {
	}

	public MSG_RPC_PARAMS(int iInt, String sStr, ArrayList<Integer> vInt,
			byte[] vBytes, ArrayList<String> vString) {
		this.iInt = iInt;
		this.sStr = sStr;
		this.vInt = vInt;
		this.vBytes = vBytes;
		this.vString = vString;
	}

	/**
	 * Two instances are equal only if all five fields match through JceUtil.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof MSG_RPC_PARAMS)) {
			return false;
		}
		MSG_RPC_PARAMS t = (MSG_RPC_PARAMS) o;
		return (JceUtil.equals(this.iInt, t.iInt)
				&& JceUtil.equals(this.sStr, t.sStr)
				&& JceUtil.equals(this.vInt, t.vInt)
				&& JceUtil.equals(this.vBytes, t.vBytes) && JceUtil
				.equals(this.vString, t.vString));
	}

	/**
	 * Always prints a stack trace and returns 0, so every instance gets the same hash.
	 */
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
			// The class implements Cloneable, so this branch is not expected to run.
			assert false; // impossible
		}
		return o;
	}

	/**
	 * The tags must match the ones in readFrom. Tag 0 is always written, but a null string, list
	 * or array is left out of the stream.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iInt, 0);
		if (null != this.sStr) {
			_os.write(this.sStr, 1);
		}
		if (null != this.vInt) {
			_os.write(this.vInt, 2);
		}
		if (null != this.vBytes) {
			_os.write(this.vBytes, 3);
		}
		if (null != this.vString) {
			_os.write(this.vString, 4);
		}
	}

	/**
	 * readFrom passes these one-element samples as type templates: Integer elements for tag 2,
	 * bytes for tag 3 and String elements for tag 4.
	 */
	static ArrayList<Integer> cache_vInt;
	static byte cache_vBytes[];
	static ArrayList<String> cache_vString;
	static {
		cache_vInt = new ArrayList<Integer>();
		cache_vInt.add(0);
		cache_vBytes = new byte[1];
		cache_vBytes[0] = 0;
		cache_vString = new ArrayList<String>();
		cache_vString.add("");
	}

	/**
	 * Every tag is read as not required, so a stream that lacks some fields can still be decoded.
	 */
	public void readFrom(JceInputStream _is) {
		this.iInt = _is.read(this.iInt, 0, false);
		this.sStr = _is.readString(1, false);
		// The cast is unchecked; the element type comes only from cache_vInt.
		this.vInt = (ArrayList<Integer>) _is.read(cache_vInt, 2, false);
		this.vBytes = _is.read(cache_vBytes, 3, false);
		this.vString = (ArrayList<String>) _is.read(cache_vString, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iInt, "iInt");
		_ds.display(this.sStr, "sStr");
		_ds.display(this.vInt, "vInt");
		_ds.display(this.vBytes, "vBytes");
		_ds.display(this.vString, "vString");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iInt, true);
		_ds.displaySimple(this.sStr, true);
		_ds.displaySimple(this.vInt, true);
		_ds.displaySimple(this.vBytes, true);
		// Only the last field passes false, unlike the four before it.
		_ds.displaySimple(this.vString, false);
	}

	public int getIInt() {
		return iInt;
	}

	public void setIInt(int iInt) {
		this.iInt = iInt;
	}

	public String getSStr() {
		return sStr;
	}

	public void setSStr(String sStr) {
		this.sStr = sStr;
	}

	public ArrayList<Integer> getVInt() {
		return vInt;
	}

	public void setVInt(ArrayList<Integer> vInt) {
		this.vInt = vInt;
	}

	public byte[] getVBytes() {
		return vBytes;
	}

	public void setVBytes(byte[] vBytes) {
		this.vBytes = vBytes;
	}

	public ArrayList<String> getVString() {
		return vString;
	}

	public void setVString(ArrayList<String> vString) {
		this.vString = vString;
	}

}
