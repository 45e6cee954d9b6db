/*
 * Describes the watch side of a handshake: a session id, a handshake version, two boolean flags,
 * and a nested WatchDeviceInfo struct. writeTo emits tags 0 to 3 unconditionally, and tag 4 only
 * when oDevInfo is non-null. readFrom requires tags 0 to 3, treats tag 4 as optional, and decodes
 * it through a static template shared by all instances. Both flags default to true, and oDevInfo
 * starts null.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShakeHandWatchInfo extends JceStruct implements Cloneable {

	public ShakeHandWatchInfo() {
	}

	public String className() {
		return "proto.ShakeHandWatchInfo";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.ShakeHandWatchInfo";
	}

	public long lSessionId;

	public long getLSessionId() {
		return lSessionId;
	}

	public void setLSessionId(long lSessionId) {
		this.lSessionId = lSessionId;
	}

	public int nShakeHandVer;

	public int getNShakeHandVer() {
		return nShakeHandVer;
	}

	public void setNShakeHandVer(int nShakeHandVer) {
		this.nShakeHandVer = nShakeHandVer;
	}

	/**
	 * Defaults to true, like bSupportEncrypt below, so a bare instance reports success and
	 * encryption support.
	 */
	public boolean bGetWatchDevInfoSuc = true;

	public boolean getBGetWatchDevInfoSuc() {
		return bGetWatchDevInfoSuc;
	}

	public void setBGetWatchDevInfoSuc(boolean bGetWatchDevInfoSuc) {
		this.bGetWatchDevInfoSuc = bGetWatchDevInfoSuc;
	}

	public boolean bSupportEncrypt = true;

	public boolean getBSupportEncrypt() {
		return bSupportEncrypt;
	}

	public void setBSupportEncrypt(boolean bSupportEncrypt) {
		this.bSupportEncrypt = bSupportEncrypt;
	}

	public WatchDeviceInfo oDevInfo;

	public WatchDeviceInfo getODevInfo() {
		return oDevInfo;
	}

	public void setODevInfo(WatchDeviceInfo oDevInfo) {
		this.oDevInfo = oDevInfo;
	}

	/**
	 * Arguments follow tag order 0 to 4. oDevInfo may be null, in which case writeTo omits tag 4.
	 */
	public ShakeHandWatchInfo(long lSessionId, int nShakeHandVer,
			boolean bGetWatchDevInfoSuc, boolean bSupportEncrypt,
			WatchDeviceInfo oDevInfo) {
		this.lSessionId = lSessionId;
		this.nShakeHandVer = nShakeHandVer;
		this.bGetWatchDevInfoSuc = bGetWatchDevInfoSuc;
		this.bSupportEncrypt = bSupportEncrypt;
		this.oDevInfo = oDevInfo;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ShakeHandWatchInfo))
			return false;
		ShakeHandWatchInfo t = (ShakeHandWatchInfo) o;
		if (!JceUtil.equals(lSessionId, t.lSessionId))
			return false;
		if (!JceUtil.equals(nShakeHandVer, t.nShakeHandVer))
			return false;
		if (!JceUtil.equals(bGetWatchDevInfoSuc, t.bGetWatchDevInfoSuc))
			return false;
		if (!JceUtil.equals(bSupportEncrypt, t.bSupportEncrypt))
			return false;
		if (!JceUtil.equals(oDevInfo, t.oDevInfo))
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
		_os.write(lSessionId, 0);
		_os.write(nShakeHandVer, 1);
		_os.write(bGetWatchDevInfoSuc, 2);
		_os.write(bSupportEncrypt, 3);
		// A null oDevInfo leaves tag 4 out entirely. readFrom accepts that because it reads tag 4
		// as optional.
		if (null != oDevInfo) {
			_os.write(oDevInfo, 4);
		}
	}

	/**
	 * A single static instance shared by every ShakeHandWatchInfo. readFrom passes it to tell the
	 * stream which struct type to decode at tag 4.
	 */
	static WatchDeviceInfo cache_oDevInfo = new WatchDeviceInfo();

	public void readFrom(JceInputStream _is) {
		this.lSessionId = (long) _is.read(lSessionId, 0, true);
		this.nShakeHandVer = (int) _is.read(nShakeHandVer, 1, true);
		this.bGetWatchDevInfoSuc = (boolean) _is.read(bGetWatchDevInfoSuc, 2,
				true);
		this.bSupportEncrypt = (boolean) _is.read(bSupportEncrypt, 3, true);
		// Reads the nested struct through the shared template and casts the result back to
		// WatchDeviceInfo.
		this.oDevInfo = (WatchDeviceInfo) _is.read(cache_oDevInfo, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lSessionId, "lSessionId");
		_ds.display(nShakeHandVer, "nShakeHandVer");
		_ds.display(bGetWatchDevInfoSuc, "bGetWatchDevInfoSuc");
		_ds.display(bSupportEncrypt, "bSupportEncrypt");
		_ds.display(oDevInfo, "oDevInfo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		// Value-only rendering. The flag is true for all fields except the nested device info,
		// which comes last.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lSessionId, true);
		_ds.displaySimple(nShakeHandVer, true);
		_ds.displaySimple(bGetWatchDevInfoSuc, true);
		_ds.displaySimple(bSupportEncrypt, true);
		_ds.displaySimple(oDevInfo, false);
	}

}
