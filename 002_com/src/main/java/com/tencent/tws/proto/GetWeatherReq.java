/*
 * Carries a weather request as a JCE struct: a caller token, a city name, a request id and a
 * language code at tags 0 to 3. writeTo emits them in tag order, leaving out tag 3 when the
 * language code is null, and readFrom decodes the same tags. The token and city name are required
 * on read, while the request id and language code are optional. equals compares all four fields,
 * and the display methods print them in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWeatherReq extends JceStruct implements Cloneable{
	
	@Override
	public String className() {
		return "proto.GetWeatherReq";
	}

	@Override
	public String fullClassName() {
		return "com.tencent.tws.proto.GetWeatherReq";
	}

	public TwsCallerToken oToken = null;
	public String strCityName = "";
	public long lRequestId = 0l;
	public String strLanguageCode = "";
	
	public TwsCallerToken getOToken() {
		return oToken;
	}

	public void setOToken(TwsCallerToken oToken) {
		this.oToken = oToken;
	}

	public String getStrCityName() {
		return strCityName;
	}

	public void setStrCityName(String strCityName) {
		this.strCityName = strCityName;
	}

	public long getLRequestId() {
		return lRequestId;
	}

	public void setLRequestId(long lRequestId) {
		this.lRequestId = lRequestId;
	}

	public String getStrLanguageCode() {
		return strLanguageCode;
	}

	public void setStrLanguageCode(String strLanguageCode) {
		this.strLanguageCode = strLanguageCode;
	}

	public GetWeatherReq() {
	}

	public GetWeatherReq(TwsCallerToken oToken, String strCityName,
			long lRequestId, String strLanguageCode) {
		this.oToken = oToken;
		this.strCityName = strCityName;
		this.lRequestId = lRequestId;
		this.strLanguageCode = strLanguageCode;
	}

	public boolean equals(Object o) {
		if(!(o instanceof GetWeatherReq))
			return false;
		
		GetWeatherReq t = (GetWeatherReq)o;
		if (JceUtil.equals(oToken, t.oToken) 
		&& JceUtil.equals(strCityName, t.strCityName)
		&& JceUtil.equals(lRequestId, t.lRequestId)
		&& JceUtil.equals(strLanguageCode, t.strLanguageCode))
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

	public void writeTo(JceOutputStream _os) {
		_os.write(oToken, 0);
		_os.write(strCityName, 1);
		_os.write(lRequestId, 2);
		// Only the language code is guarded; a null here drops tag 3 from the encoding rather than
		// writing it.
		if(strLanguageCode != null){
			_os.write(strLanguageCode, 3);
		}
	}

	/**
	 * Static prototype created eagerly at class load, unlike the lazy caches in the location
	 * structs, and shared by every instance as the type to decode at tag 0.
	 */
	static TwsCallerToken cache_oToken = new TwsCallerToken();

	public void readFrom(JceInputStream _is) {
		oToken = (TwsCallerToken) _is.read(cache_oToken, 0, true);

		strCityName = _is.readString(1, true);

		// Written unconditionally but read as optional: if tag 2 is absent, the id passed in is
		// kept, 0 for a fresh instance.
		lRequestId = _is.read(lRequestId, 2, false);

		strLanguageCode = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(oToken, "oToken");
		_ds.display(strCityName, "strCityName");
		_ds.display(lRequestId, "lRequestId");
		_ds.display(strLanguageCode, "strLanguageCode");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(oToken, true);
		_ds.displaySimple(strCityName, true);
		_ds.displaySimple(lRequestId, true);
		_ds.displaySimple(strLanguageCode, false);
	}
}
