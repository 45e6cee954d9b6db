/*
 * Carries the outcome of a weather request as a JCE struct: a caller token, an opaque weather
 * payload in bytes, a result code, a request id and one extra flag byte. writeTo and readFrom pair
 * each field with a fixed tag from 0 to 4, so a peer must use the same numbering, and every tag is
 * optional on read. equals compares all five fields through JceUtil, while display and
 * displaySimple print them in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWeatherResult extends JceStruct implements Cloneable {

	public String className() {
		return "proto.GetWeatherResult";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.GetWeatherResult";
	}

	public TwsCallerToken oToken = null;
	public byte[] byteWeatherInfo = null;
	public int iResultCode = 0;
	public long lRequestId = 0;
	public byte mExtraFlag = 0;
	
	
	public TwsCallerToken getOToken() {
		return oToken;
	}
	public void setOToken(TwsCallerToken oToken) {
		this.oToken = oToken;
	}
	public byte[] getByteWeatherInfo() {
		return byteWeatherInfo;
	}
	public void setByteWeatherInfo(byte[] byteWeatherInfo) {
		this.byteWeatherInfo = byteWeatherInfo;
	}
	public int getIResultCode() {
		return iResultCode;
	}
	public void setIResultCode(int iResultCode) {
		this.iResultCode = iResultCode;
	}
	public long getLRequestId() {
		return lRequestId;
	}
	public void setLRequestId(long lRequestId) {
		this.lRequestId = lRequestId;
	}
	public byte getMExtraFlag() {
		return mExtraFlag;
	}
	public void setMExtraFlag(byte mExtraFlag) {
		this.mExtraFlag = mExtraFlag;
	}

	public GetWeatherResult() {
	}

	public GetWeatherResult(TwsCallerToken oToken, byte[] byteWeatherInfo,
			int iResultCode, long lRequestId, byte mExtraFlag) {
		this.oToken = oToken;
		this.byteWeatherInfo = byteWeatherInfo;
		this.iResultCode = iResultCode;
		this.lRequestId = lRequestId;
		this.mExtraFlag = mExtraFlag;
	}

	public boolean equals(Object o) {
		if (!(o instanceof GetWeatherResult))
			return false;
		GetWeatherResult t = (GetWeatherResult) o;
		return (JceUtil.equals(this.oToken, t.oToken))
				&& (JceUtil.equals(this.byteWeatherInfo, t.byteWeatherInfo))
				&& (JceUtil.equals(this.iResultCode, t.iResultCode))
				&& (JceUtil.equals(this.lRequestId, t.lRequestId))
				&& (JceUtil.equals(this.mExtraFlag, t.mExtraFlag));
	}

	/**
	 * Returns 0 for every instance after printing the stack trace of an exception it throws and
	 * catches itself, so objects that are equal under equals share a hash, and so do all other
	 * instances.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Delegates to the superclass clone; because this class implements Cloneable, the catch branch
	 * is treated as unreachable and only asserts.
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

	/**
	 * The token and payload are written only when non-null, so a null reference leaves its tag out
	 * of the stream; the three primitive fields are always written.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != oToken) {
			_os.write(oToken, 0);
		}
		if (null != byteWeatherInfo) {
			_os.write(byteWeatherInfo, 1);
		}
		_os.write(iResultCode, 2);
		_os.write(lRequestId, 3);
		_os.write(mExtraFlag, 4);
	}

	/**
	 * Shared template instances passed to readFrom so the stream knows which types to decode at
	 * tags 0 and 1.
	 */
	static TwsCallerToken cache_oToken = new TwsCallerToken();
	static byte[] cache_byteWeatherInfo = new byte[1];
	static {
		cache_byteWeatherInfo[0] = 0;
	}

	/**
	 * Each primitive read passes the field's current value as the fallback, so on a fresh instance
	 * an absent tag 2 leaves iResultCode at 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.oToken = (TwsCallerToken) _is.read(cache_oToken, 0, false);
		this.byteWeatherInfo = _is.read(cache_byteWeatherInfo, 1,
				false);
		this.iResultCode = _is.read(this.iResultCode, 2, false);
		this.lRequestId = _is.read(this.lRequestId, 3, false);
		this.mExtraFlag = _is.read(this.mExtraFlag, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oToken, "oToken");
		_ds.display(byteWeatherInfo, "byteWeatherInfo");
		_ds.display(iResultCode, "iResultCode");
		_ds.display(lRequestId, "lRequestId");
		_ds.display(mExtraFlag, "mExtraFlag");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(oToken, true);
		_ds.displaySimple(byteWeatherInfo, true);
		_ds.displaySimple(iResultCode, true);
		_ds.displaySimple(lRequestId, true);
		_ds.displaySimple(mExtraFlag, false);
	}
}
