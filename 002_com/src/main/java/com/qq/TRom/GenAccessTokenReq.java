/*
 * Holds a request of one byte array and three strings and converts it to and from the JCE tagged
 * binary format under tags 0 to 3. Every field is optional on the wire: writeTo skips any null
 * field, and readFrom requires no tag.
 */
package com.qq.TRom;

public final class GenAccessTokenReq extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "TRom.GenAccessTokenReq";
	}

	public String fullClassName() {
		// Unlike className, this name carries the com.qq package prefix.
		return "com.qq.TRom.GenAccessTokenReq";
	}

	public GenAccessTokenReq() {
	}

	public GenAccessTokenReq(byte[] vGuid, String sQua, String sWxCode, String sBussId) {
		this.vGuid = vGuid;
		this.sQua = sQua;
		this.sWxCode = sWxCode;
		this.sBussId = sBussId;
	}

	public boolean equals(Object othr) {
		if (!(othr instanceof GenAccessTokenReq)) {
			return false;
		}
		GenAccessTokenReq t = (GenAccessTokenReq) othr;
		return (com.qq.taf.jce.JceUtil.equals(vGuid, t.vGuid))
				&& (com.qq.taf.jce.JceUtil.equals(sQua, t.sQua))
				&& (com.qq.taf.jce.JceUtil.equals(sWxCode, t.sWxCode))
				&& (com.qq.taf.jce.JceUtil.equals(sBussId, t.sBussId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	/**
	 * Object.clone copies fields shallowly, so the clone shares the same vGuid array as the
	 * original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public byte[] getVGuid() {
		return vGuid;
	}

	public void setVGuid(byte[] vGuid) {
		this.vGuid = vGuid;
	}

	public String getSQua() {
		return sQua;
	}

	public void setSQua(String sQua) {
		this.sQua = sQua;
	}

	public String getSWxCode() {
		return sWxCode;
	}

	public void setSWxCode(String sWxCode) {
		this.sWxCode = sWxCode;
	}

	public String getSBussId() {
		return sBussId;
	}

	public void setSBussId(String sBussId) {
		this.sBussId = sBussId;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		if (null != vGuid) {
			_os.write(vGuid, 0);
		}
		if (null != sQua) {
			_os.write(sQua, 1);
		}
		if (null != sWxCode) {
			_os.write(sWxCode, 2);
		}
		if (null != sBussId) {
			_os.write(sBussId, 3);
		}
	}

	/**
	 * Shared one-byte array passed to the read call so that the byte-array overload is chosen. It
	 * is built on the first readFrom and reused by every later call.
	 */
	static byte[] cache_vGuid;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		if (null == cache_vGuid) {
			cache_vGuid = new byte[1];
			byte defaultByte = (byte) 0;
			cache_vGuid[0] = defaultByte;
		}
		this.vGuid = _is.read(cache_vGuid, 0, false);
		this.sQua = _is.readString(1, false);
		this.sWxCode = _is.readString(2, false);
		this.sBussId = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(vGuid, "vGuid");
		_ds.display(sQua, "sQua");
		_ds.display(sWxCode, "sWxCode");
		_ds.display(sBussId, "sBussId");
	}

	/**
	 * The flag is true for every field except the last, sBussId.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(vGuid, true);
		_ds.displaySimple(sQua, true);
		_ds.displaySimple(sWxCode, true);
		_ds.displaySimple(sBussId, false);
	}

	/**
	 * Defaults to null, unlike the string fields, so a fresh instance writes no tag 0.
	 */
	public byte[] vGuid = null;

	public String sQua = "";

	public String sWxCode = "";

	public String sBussId = "";
}
