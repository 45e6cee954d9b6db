/*
 * Carries a response head plus eleven device description strings as a JCE struct and converts it
 * to and from the JCE tagged binary format. The response head takes tag 0, so the strings occupy
 * tags 1 to 11, each one higher than the field of the same name in WatchDeviceInfo. All twelve
 * tags are written unconditionally and read as required. display and displaySimple render the
 * fields in the same tag order, and the accessors only read or assign the public fields.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchDeviceInfoResult extends JceStruct implements
		Cloneable {

	public String className() {
		return "proto.WatchDeviceInfoResult";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.WatchDeviceInfoResult";
	}

	/**
	 * Starts as null; readFrom fills it from tag 0, using cache_oRespondHead as the type template.
	 */
	public RespondHead oRespondHead = null;
	public String strQua = "";
	public String strAndroidOsVer = "";
	public String strWatchDeviceId = "";
	public String strTosVer = "";
	public String strVendorName = "";
	public String strProductName = "";
	public String strBuildNo = "";
	public String strSn = "";
	public String strCHID = "";
	public String strLC = "";
	public String strLCID = "";

	public WatchDeviceInfoResult() {

	}

	public RespondHead getORespondHead() {
		return oRespondHead;
	}

	public void setORespondHead(RespondHead orespondhead) {
		this.oRespondHead = orespondhead;
	}
	public String getStrQua() {
		return strQua;
	}

	public void setStrQua(String strqua) {
		this.strQua = strqua;
	}

	public String getStrAndroidOsVer() {
		return strAndroidOsVer;
	}

	public void setStrAndroidOsVer(String strandrov) {
		this.strAndroidOsVer = strandrov;
	}

	public String getStrWatchDeviceId() {
		return strWatchDeviceId;
	}

	public void setStrWatchDeviceId(String strwatchdev) {
		this.strWatchDeviceId = strwatchdev;
	}

	public String getStrTosVer() {
		return strTosVer;
	}

	public void setStrTosVer(String strtosver) {
		this.strTosVer = strtosver;
	}

	public String getStrVendorName() {
		return strVendorName;
	}

	public void setStrVendorName(String strvendor) {
		this.strVendorName = strvendor;
	}

	public String getStrProductName() {
		return strProductName;
	}

	public void setStrProductName(String strproductname) {
		this.strProductName = strproductname;
	}

	public String getStrBuildNo() {
		return strBuildNo;
	}

	public void setStrBuildNo(String strbuildno) {
		this.strBuildNo = strbuildno;
	}

	public String getStrSn() {
		return strSn;
	}

	public void setStrSn(String strsn) {
		this.strSn = strsn;
	}

	public String getStrCHID() {
		return strCHID;
	}

	public void setStrCHID(String strchid) {
		this.strCHID = strchid;
	}

	public String getStrLC() {
		return strLC;
	}

	public void setStrLC(String strlc) {
		this.strLC = strlc;
	}

	public String getStrLCID() {
		return strLCID;
	}

	public void setStrLCID(String strlcid) {

		this.strLCID = strlcid;
	}
	
	/**
	 * Assigns each argument directly, so a null head or string given here is stored unchanged.
	 */
	public WatchDeviceInfoResult(RespondHead oRespondHead, String strQua,
			String strAndroidOsVer, String strWatchDeviceId, String strTosVer,
			String strVendorName, String strProductName, String strBuildNo,
			String strSn, String strCHID, String strLC, String strLCID) {
		super();
		this.oRespondHead = oRespondHead;
		this.strQua = strQua;
		this.strAndroidOsVer = strAndroidOsVer;
		this.strWatchDeviceId = strWatchDeviceId;
		this.strTosVer = strTosVer;
		this.strVendorName = strVendorName;
		this.strProductName = strProductName;
		this.strBuildNo = strBuildNo;
		this.strSn = strSn;
		this.strCHID = strCHID;
		this.strLC = strLC;
		this.strLCID = strLCID;
	}

	/**
	 * Returns false for null or any other type; otherwise compares all twelve fields with
	 * JceUtil.equals, starting with the response head.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WatchDeviceInfoResult)) {
			return false;
		}

		WatchDeviceInfoResult t = (WatchDeviceInfoResult) o;
		return (JceUtil.equals(this.oRespondHead, t.oRespondHead)
				&& JceUtil.equals(this.strQua, t.strQua)
				&& JceUtil.equals(this.strAndroidOsVer, t.strAndroidOsVer)
				&& JceUtil.equals(this.strWatchDeviceId, t.strWatchDeviceId)
				&& JceUtil.equals(this.strTosVer, t.strTosVer)
				&& JceUtil.equals(this.strVendorName, t.strVendorName)
				&& JceUtil.equals(this.strProductName, t.strProductName)
				&& JceUtil.equals(this.strBuildNo, t.strBuildNo)
				&& JceUtil.equals(this.strSn, t.strSn)
				&& JceUtil.equals(this.strCHID, t.strCHID)
				&& JceUtil.equals(this.strLC, t.strLC) && JceUtil.equals(
				this.strLCID, t.strLCID));
	}

	/**
	 * Prints the stack trace of a locally caught exception on each call and returns 0, giving
	 * every instance the same hash code.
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
	 * Returns null if super.clone() throws CloneNotSupportedException and assertions are disabled.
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
	 * Writes all twelve fields in tag order with no null checks; readFrom expects exactly these
	 * tags, 0 for the head and 1 to 11 for the strings.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(oRespondHead, 0);
		_os.write(strQua, 1);
		_os.write(strAndroidOsVer, 2);
		_os.write(strWatchDeviceId, 3);
		_os.write(strTosVer, 4);
		_os.write(strVendorName, 5);
		_os.write(strProductName, 6);
		_os.write(strBuildNo, 7);
		_os.write(strSn, 8);
		_os.write(strCHID, 9);
		_os.write(strLC, 10);
		_os.write(strLCID, 11);
	}

	/**
	 * Left null until the first readFrom call creates it; after that the same prototype is reused
	 * by every later decode.
	 */
	static RespondHead cache_oRespondHead;

	/**
	 * The struct template must exist before tag 0 can be read, hence the lazy creation ahead of
	 * the reads; every tag is required, so input missing any of 0 to 11 is treated as an error by
	 * the stream.
	 */
	public void readFrom(JceInputStream _is) {
		if (cache_oRespondHead == null) {
			cache_oRespondHead = new RespondHead();
		}
		oRespondHead = (RespondHead) _is.read(cache_oRespondHead, 0, true);
		strQua = _is.readString(1, true);
		strAndroidOsVer = _is.readString(2, true);
		strWatchDeviceId = _is.readString(3, true);
		strTosVer = _is.readString(4, true);
		strVendorName = _is.readString(5, true);
		strProductName = _is.readString(6, true);
		strBuildNo = _is.readString(7, true);
		strSn = _is.readString(8, true);
		strCHID = _is.readString(9, true);
		strLC = _is.readString(10, true);
		strLCID = _is.readString(11, true);
	}

	/**
	 * Labeled output at the given indent level, in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oRespondHead, "oRespondHead");
		_ds.display(strQua, "strQua");
		_ds.display(strAndroidOsVer, "strAndroidOsVer");
		_ds.display(strWatchDeviceId, "strWatchDeviceId");
		_ds.display(strTosVer, "strTosVer");
		_ds.display(strVendorName, "strVendorName");
		_ds.display(strProductName, "strProductName");
		_ds.display(strBuildNo, "strBuildNo");
		_ds.display(strSn, "strSn");
		_ds.display(strCHID, "strCHID");
		_ds.display(strLC, "strLC");
		_ds.display(strLCID, "strLCID");
	}

	/**
	 * Unlabeled values with a separator after each one except strLCID, the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(oRespondHead, true);
		_ds.displaySimple(strQua, true);
		_ds.displaySimple(strAndroidOsVer, true);
		_ds.displaySimple(strWatchDeviceId, true);
		_ds.displaySimple(strTosVer, true);
		_ds.displaySimple(strVendorName, true);
		_ds.displaySimple(strProductName, true);
		_ds.displaySimple(strBuildNo, true);
		_ds.displaySimple(strSn, true);
		_ds.displaySimple(strCHID, true);
		_ds.displaySimple(strLC, true);
		_ds.displaySimple(strLCID, false);
	}
}
