/*
 * Holds a set of device description strings, a nested AccountInfoProto and one int model id as a
 * JCE struct, and converts it to and from the JCE tagged binary format. writeTo and readFrom use
 * the same tag numbers, 0 to 15 in field order, so the two must change together. Tags 0 to 11 are
 * read as required and 12 to 15 as optional. display and displaySimple render the same sixteen
 * fields in that order for logs, and the getters and setters only read or assign the public
 * fields.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchDeviceInfo extends JceStruct implements
		Cloneable {
	/**
	 * Returns the short "proto." form of the name, while fullClassName returns the
	 * package-qualified one.
	 */
	public String className() {
		return "proto.WatchDeviceInfo";
	}
	public String fullClassName() {
		return "com.tencent.tws.proto.WatchDeviceInfo";
	}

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
 	/**
 	 * Starts as null, unlike the string fields which start empty; readFrom replaces it with an
 	 * instance decoded from tag 11.
 	 */
 	public AccountInfoProto oAccountInfo = null;
 	public String strTosBuildType = "";
 	public String strWatchModel = "";
 	public int nWatchModelId = 0;
 	public String strTosModel = "";

	public WatchDeviceInfo() {
		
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
	public AccountInfoProto getOAccountInfo() {
		return oAccountInfo;
	}
	public void setOAccountInfo(AccountInfoProto oaccountinfo) {
		this.oAccountInfo = oaccountinfo;
	}
	public String getStrTosBuildType() {
		return strTosBuildType;
	}
	public void setStrTosBuildType(String strtosbuildtype) {
		this.strTosBuildType = strtosbuildtype;
	}
	public String getStrWatchModel() {
		return strWatchModel;
	}
	public void setStrWatchModel(String strwatchmodel) {
		this.strWatchModel = strwatchmodel;
	}
	public int getNWatchModelId() {
		return nWatchModelId;
	}
	public void setNWatchModelId(int nwatchmodelid) {
		this.nWatchModelId = nwatchmodelid;
	}
	public String getStrTosModel() {
		return strTosModel;
	}
	public void setStrTosModel(String strtosmodel) {
		this.strTosModel = strtosmodel;
	}
	
	/**
	 * Assigns each argument to its field with no checks, so nulls passed here reach writeTo as
	 * they are.
	 */
	public WatchDeviceInfo(String strQua, String strAndroidOsVer,
			String strWatchDeviceId, String strTosVer,
			String strVendorName, String strProductName,
			String strBuildNo, String strSn, String strCHID, String strLC,
			String strLCID, AccountInfoProto oAccountInfo,
			String strTosBuildType, String strWatchModel,
			int nWatchModelId, String strTosModel) {
		super();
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
		this.oAccountInfo = oAccountInfo;
		this.strTosBuildType = strTosBuildType;
		this.strWatchModel = strWatchModel;
		this.nWatchModelId = nWatchModelId;
		this.strTosModel = strTosModel;
	}

	/**
	 * A null argument fails the instanceof test and yields false; otherwise all sixteen fields are
	 * compared through JceUtil.equals, including the nested account object and the int model id.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WatchDeviceInfo)) {
			return false;
		}

		WatchDeviceInfo t = (WatchDeviceInfo) o;
		return (JceUtil.equals(this.strQua, t.strQua)
				&& JceUtil.equals(this.strAndroidOsVer, t.strAndroidOsVer)
				&& JceUtil.equals(this.strWatchDeviceId, t.strWatchDeviceId)
				&& JceUtil.equals(this.strTosVer, t.strTosVer)
				&& JceUtil.equals(this.strVendorName, t.strVendorName)
				&& JceUtil.equals(this.strProductName, t.strProductName)
				&& JceUtil.equals(this.strBuildNo, t.strBuildNo)
				&& JceUtil.equals(this.strSn, t.strSn)
				&& JceUtil.equals(this.strCHID, t.strCHID)
				&& JceUtil.equals(this.strLC, t.strLC)
				&& JceUtil.equals(this.strLCID, t.strLCID)
				&& JceUtil.equals(this.oAccountInfo, t.oAccountInfo)
				&& JceUtil.equals(this.strTosBuildType, t.strTosBuildType)
				&& JceUtil.equals(this.strWatchModel, t.strWatchModel)
				&& JceUtil.equals(this.nWatchModelId, t.nWatchModelId)
				&& JceUtil.equals(this.strTosModel, t.strTosModel))
				;
	}

	/**
	 * Throws and catches an exception only to print its stack trace on every call, then returns 0,
	 * so every instance gets the same hash code.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Delegates to super.clone(); if that throws CloneNotSupportedException the method returns
	 * null, since the assert only fires when assertions are enabled.
	 */
	@Override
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
	 * Tag numbers identify each field on the wire, so the reader on the other side must use the
	 * same numbers; renumbering a field breaks decoding of data written with the old tags.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(strQua, 0);
		_os.write(strAndroidOsVer, 1);
		_os.write(strWatchDeviceId, 2);
		_os.write(strTosVer, 3);
		_os.write(strVendorName, 4);
		_os.write(strProductName, 5);
		_os.write(strBuildNo, 6);
		_os.write(strSn, 7);
		_os.write(strCHID, 8);
		_os.write(strLC, 9);
		_os.write(strLCID, 10);
		_os.write(oAccountInfo, 11);
		// The optional string tags 12, 13 and 15 are written only when non-null, so an unset value
		// leaves its tag out of the stream.
		if (null != strTosBuildType) {
			_os.write(strTosBuildType, 12);
		}
		if (null != strWatchModel) {
			_os.write(strWatchModel, 13);
		}
		// An int has no null state, so tag 14 is always written, carrying 0 if it was never set.
		_os.write(nWatchModelId, 14);
		if (null != strTosModel) {
			_os.write(strTosModel, 15);
		}
	}

	/**
	 * Static prototype that tells the input stream which struct type to decode for tag 11; it is
	 * built once when the class loads and shared by all instances.
	 */
	static AccountInfoProto cache_oAccountInfo = new AccountInfoProto();

	/**
	 * Tags 0 to 11 are read with the required flag set, so the stream treats a missing one as an
	 * error, while tags 12 to 15 may be absent from the input.
	 */
	public void readFrom(JceInputStream _is) {
		strQua = _is.readString(0, true);
		strAndroidOsVer = _is.readString(1, true);
		strWatchDeviceId = _is.readString(2, true);
		strTosVer = _is.readString(3, true);
		strVendorName = _is.readString(4, true);
		strProductName = _is.readString(5, true);
		strBuildNo = _is.readString(6, true);
		strSn = _is.readString(7, true);
		strCHID = _is.readString(8, true);
		strLC = _is.readString(9, true);
		strLCID = _is.readString(10, true);
		oAccountInfo = (AccountInfoProto) _is.read(cache_oAccountInfo,
				11, true);
		strTosBuildType = _is.readString(12, false);
		strWatchModel = _is.readString(13, false);
		// The field's current value is passed as the default, so on a missing tag 14 an instance
		// reused for several reads keeps its previous value instead of resetting to 0.
		nWatchModelId = _is.read(nWatchModelId, 14, false);
		strTosModel = _is.readString(15, false);
	}

	/**
	 * Writes each field with its name as a label, at the given indent level, into the caller's
	 * builder in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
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
		_ds.display(oAccountInfo, "oAccountInfo");
		_ds.display(strTosBuildType, "strTosBuildType");
		_ds.display(strWatchModel, "strWatchModel");
		_ds.display(nWatchModelId, "nWatchModelId");
		_ds.display(strTosModel, "strTosModel");
	}

    /**
     * Writes the values without labels; the flag is true for every field but the last, so a
     * separator follows each value except strTosModel.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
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
		_ds.displaySimple(strLCID, true);
		_ds.displaySimple(oAccountInfo, true);
		_ds.displaySimple(strTosBuildType, true);
		_ds.displaySimple(strWatchModel, true);
		_ds.displaySimple(nWatchModelId, true);
        _ds.displaySimple(strTosModel, false);
    }
}
