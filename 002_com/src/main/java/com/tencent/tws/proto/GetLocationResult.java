/*
 * Carries the answer to a location request as a JCE struct: the caller token, latitude and
 * longitude, an address split into eight text levels from nation down to street number, a result
 * code and the request id. writeTo puts the thirteen fields at tags 0 to 12 in declaration order
 * and readFrom decodes the same tags, so a new field has to take tag 13 on both sides and on the
 * peer. The first eleven tags are read as required, while the result code and request id are
 * optional. The string fields start as empty strings rather than null.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetLocationResult extends JceStruct implements Cloneable{
	
	@Override
	public String className() {
		return "proto.GetLocationResult";
	}

	@Override
	public String fullClassName() {
		return "com.tencent.tws.proto.GetLocationResult";
	}

	/**
	 * Tag 0; stays null until set or decoded, and it is the only field without a non-null default.
	 */
	public TwsCallerToken oToken = null;
	public double dLatitude = 0.0d;
	public double dLongitude = 0.0d;
	/**
	 * Tags 3 to 10 hold the address levels from broadest to narrowest, each read with readString
	 * as required.
	 */
	public String strNation = "";
	public String strProvince = "";
	public String strCity = "";
	public String strDistrict = "";
	public String strTown = "";
	public String strVillage = "";
	public String strStreet = "";
	public String strStreetNo = "";
	public int iResultCode = 0;
	/**
	 * Tag 12; read as optional, so decoding an encoding without it keeps the value passed in, 0
	 * for a fresh instance.
	 */
	public long lRquestId = 0l;
	
	public TwsCallerToken getOToken() {
		return oToken;
	}

	public void setOToken(TwsCallerToken oToken) {
		this.oToken = oToken;
	}

	public double getDLatitude() {
		return dLatitude;
	}

	public void setDLatitude(double dLatitude) {
		this.dLatitude = dLatitude;
	}

	public double getDLongitude() {
		return dLongitude;
	}

	public void setDLongitude(double dLongitude) {
		this.dLongitude = dLongitude;
	}

	public String getStrNation() {
		return strNation;
	}

	public void setStrNation(String strNation) {
		this.strNation = strNation;
	}

	public String getStrProvince() {
		return strProvince;
	}

	public void setStrProvince(String strProvince) {
		this.strProvince = strProvince;
	}

	public String getStrCity() {
		return strCity;
	}

	public void setStrCity(String strCity) {
		this.strCity = strCity;
	}

	public String getStrDistrict() {
		return strDistrict;
	}

	public void setStrDistrict(String strDistrict) {
		this.strDistrict = strDistrict;
	}

	public String getStrTown() {
		return strTown;
	}

	public void setStrTown(String strTown) {
		this.strTown = strTown;
	}

	public String getStrVillage() {
		return strVillage;
	}

	public void setStrVillage(String strVillage) {
		this.strVillage = strVillage;
	}

	public String getStrStreet() {
		return strStreet;
	}

	public void setStrStreet(String strStreet) {
		this.strStreet = strStreet;
	}

	public String getStrStreetNo() {
		return strStreetNo;
	}

	public void setStrStreetNo(String strStreetNo) {
		this.strStreetNo = strStreetNo;
	}

	public int getIResultCode() {
		return iResultCode;
	}

	public void setIResultCode(int iResultCode) {
		this.iResultCode = iResultCode;
	}

	public long getLRquestId() {
		return lRquestId;
	}

	public void setLRquestId(long lRquestId) {
		this.lRquestId = lRquestId;
	}

	public GetLocationResult() {
	}

	public GetLocationResult(TwsCallerToken oToken, double dLatitude,
			double dLongitude, String strNation, String strProvince,
			String strCity, String strDistrict, String strTown,
			String strVillage, String strStreet, String strStreetNo,
			int iResultCode, long lRquestId) {
		this.oToken = oToken;
		this.dLatitude = dLatitude;
		this.dLongitude = dLongitude;
		this.strNation = strNation;
		this.strProvince = strProvince;
		this.strCity = strCity;
		this.strDistrict = strDistrict;
		this.strTown = strTown;
		this.strVillage = strVillage;
		this.strStreet = strStreet;
		this.strStreetNo = strStreetNo;
		this.iResultCode = iResultCode;
		this.lRquestId = lRquestId;
	}

	/**
	 * Returns false for null or another type; otherwise all thirteen fields must match under
	 * JceUtil.equals, and the && chain stops at the first one that differs.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof GetLocationResult))
			return false;
		
		GetLocationResult t = (GetLocationResult)o;
		if (JceUtil.equals(oToken, t.oToken) 
		&& JceUtil.equals(dLatitude, t.dLatitude)
		&& JceUtil.equals(dLongitude, t.dLongitude)
		&& JceUtil.equals(strNation, t.strNation)
		&& JceUtil.equals(strProvince, t.strProvince)
		&& JceUtil.equals(strCity, t.strCity)
		&& JceUtil.equals(strDistrict, t.strDistrict)
		&& JceUtil.equals(strTown, t.strTown)
		&& JceUtil.equals(strVillage, t.strVillage)
		&& JceUtil.equals(strStreet, t.strStreet)
		&& JceUtil.equals(strStreetNo, t.strStreetNo)
		&& JceUtil.equals(iResultCode, t.iResultCode)
		&& JceUtil.equals(lRquestId, t.lRquestId))
			return true;
		else
			return false;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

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
	 * Writes all thirteen fields in tag order; no field is skipped, even the two that readFrom
	 * treats as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(oToken, 0);
		_os.write(dLatitude, 1);
		_os.write(dLongitude, 2);
		_os.write(strNation, 3);
		_os.write(strProvince, 4);
		_os.write(strCity, 5);
		_os.write(strDistrict, 6);
		_os.write(strTown, 7);
		_os.write(strVillage, 8);
		_os.write(strStreet, 9);
		_os.write(strStreetNo, 10);
		_os.write(iResultCode, 11);
		_os.write(lRquestId, 12);
	}

	/**
	 * Static prototype shared by every instance, created on the first readFrom and passed to the
	 * stream so it knows to decode a TwsCallerToken at tag 0.
	 */
	static TwsCallerToken cache_oToken = null;

	public void readFrom(JceInputStream _is) {
		if(cache_oToken == null )
		{
			cache_oToken = new TwsCallerToken();
		}

		oToken = (TwsCallerToken) _is.read(cache_oToken, 0, true);

		// Each read passes the field's current value as its first argument; with true the tag must
		// be present in the input.
		dLatitude = _is.read(dLatitude, 1, true);

		dLongitude = _is.read(dLongitude, 2, true);

		strNation = _is.readString(3, true);

		strProvince = _is.readString(4, true);

		strCity = _is.readString(5, true);

		strDistrict = _is.readString(6, true);

		strTown = _is.readString(7, true);

		strVillage = _is.readString(8, true);

		strStreet = _is.readString(9, true);

		strStreetNo = _is.readString(10, true);

		// Optional tags: if absent, the field keeps the value passed in, e.g. a fresh instance
		// decoded from a stream holding only tags 0 to 10 ends with iResultCode 0 and lRquestId 0.
		iResultCode = _is.read(iResultCode, 11, false);

		lRquestId = _is.read(lRquestId, 12, false);
	}

	/**
	 * Prints each field with its name at the given indent level, in the same order as the tags.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oToken, "oToken");
		_ds.display(dLatitude, "dLatitude");
		_ds.display(dLongitude, "dLongitude");
		_ds.display(strNation, "strNation");
		_ds.display(strProvince, "strProvince");
		_ds.display(strCity, "strCity");
		_ds.display(strDistrict, "strDistrict");
		_ds.display(strTown, "strTown");
		_ds.display(strVillage, "strVillage");
		_ds.display(strStreet, "strStreet");
		_ds.display(strStreetNo, "strStreetNo");
		_ds.display(iResultCode, "iResultCode");
		_ds.display(lRquestId, "lRquestId");
	}

	/**
	 * Prints values without names in tag order; the flag is true for every field except the last.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(oToken, true);
		_ds.displaySimple(dLatitude, true);
		_ds.displaySimple(dLongitude, true);
		_ds.displaySimple(strNation, true);
		_ds.displaySimple(strProvince, true);
		_ds.displaySimple(strCity, true);
		_ds.displaySimple(strDistrict, true);
		_ds.displaySimple(strTown, true);
		_ds.displaySimple(strVillage, true);
		_ds.displaySimple(strStreet, true);
		_ds.displaySimple(strStreetNo, true);
		_ds.displaySimple(iResultCode, true);
		_ds.displaySimple(lRquestId, false);
	}

}
