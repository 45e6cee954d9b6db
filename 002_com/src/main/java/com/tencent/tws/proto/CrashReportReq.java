/*
 * Bundles two strings with a byte payload as a JCE struct, using tags 0, 1 and 3. writeTo writes
 * all three values. readFrom requires all three tags and uses a static one-byte array as the
 * prototype for decoding the bytes. display and displaySimple print the fields for logs.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CrashReportReq extends JceStruct implements Cloneable{

	public String className() {
		return "proto.CrashReportReq";
	}
	public String fullClassName() {
		return "com.tencent.tws.proto.CrashReportReq";
	}
	

	
	public String strAppPkg = "";
	public String getStrAppPkg() {
		return strAppPkg;
	}
	public void setStrAppPkg(String strAppPkg) {
		this.strAppPkg = strAppPkg;
	}
	
	
	
	public String strAppVer = "";
	public String getStrAppVer() {
		return strAppVer;
	}
	public void setStrAppVer(String strAppVer) {
		this.strAppVer = strAppVer;
	}
	
	
	
	 public byte[] bytesData = null;
	public byte[] getBytesData() {
		return bytesData;
	}
	public void setBytesData(byte bytesData[]) {
		this.bytesData = bytesData;
	}
	
	
	

	public CrashReportReq() {
	}

	public CrashReportReq(String strAppPkg, String strAppVer, byte[] bytesData) {
		this.strAppPkg = strAppPkg;
		this.strAppVer = strAppVer;
		this.bytesData = bytesData;
	}

	public boolean equals(Object o) {
		if (!(o instanceof CrashReportReq)) return false;
		CrashReportReq t = (CrashReportReq) o;
		return (JceUtil.equals(this.strAppPkg, t.strAppPkg)
				&& JceUtil.equals(this.strAppVer, t.strAppVer)
				&& JceUtil.equals(this.bytesData, t.bytesData)
		);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * This is a shallow copy. The strings are immutable, but the bytesData array is shared between
	 * the clone and the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Tag 2 is skipped, and readFrom reads the same three tags 0, 1 and 3. A new field therefore
	 * needs a tag not already taken here.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(strAppPkg, 0);
		_os.write(strAppVer, 1);
		_os.write(bytesData, 3);
	}

	/**
	 * This is a prototype array that tells readFrom to decode tag 3 as a byte array.
	 */
	static byte[] cache_bytesData;

	static {
		cache_bytesData = new byte[1];
		byte demo = (byte) 0;
		cache_bytesData[0] = demo;
	}

	/**
	 * All three tags are required, so a stream lacking any of them fails to decode.
	 */
	public void readFrom(JceInputStream _is) {
		strAppPkg = _is.readString(0, true);
		strAppVer = _is.readString(1, true);
		bytesData = _is.read(cache_bytesData, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strAppPkg, "strAppPkg");
		_ds.display(strAppVer, "strAppVer");
		_ds.display(bytesData, "bytesData");
	}

	/**
	 * The separator flag is true for every value except the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strAppPkg, true);
		_ds.displaySimple(strAppVer, true);
		_ds.displaySimple(bytesData, false);
	}

}
