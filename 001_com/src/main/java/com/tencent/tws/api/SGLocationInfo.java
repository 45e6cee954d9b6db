/*
 * Holds one location result in public fields: a status code and message, time values, WGS84 and
 * output coordinates, motion data, confidence and address names. Two static helpers turn an
 * instance into a JSON string and parse one back, using the same key names. A private constructor
 * copies every field from another instance.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SGLocationInfo implements Parcelable{
	
	/**返回码，CODE_OK代表成功，其余代表失败**/
	public static final int CODE_OK = 0; 
	/**
	 * Any code other than CODE_OK (0) is a failure, and hasError tests exactly that.
	 */
	public static final int CODE_PERMISSION_DENIED = 1;
	public static final int CODE_POSITION_UNAVAILABLE = 2;
	public static final int CODE_TIMEOUT = 3; 
	
	/***定位类型***/
	/**GPS定位**/
	public static final byte TYPE_GPS = 4;
	/**网络定位**/
	public static final byte TYPE_NET = 5;
	
	/***定位类型可靠度***/
	/**可靠度低**/
	public static final byte CONFIDENCE_LOW = 1;
	/**可靠度中**/
	public static final byte CONFIDENCE_MEDIUM = 2;
	/**可靠度高**/
	public static final byte CONFIDENCE_HIGH = 3;
	
	/***坐标系***/
	public enum Coord {
		/***SG 坐标系***/
		SG,

		/***WGS84 坐标系***/
		LL,

		/***GCJ02 坐标系***/
		GCJ02
	}
	
	/**返回码，CODE_OK代表成功，其余代表失败**/
	public int code = CODE_OK;
	/**
	 * Text describing the code; parsing sets it to "" when the key is missing.
	 */
	public String message = "";

	public long createTime = 0;
	public long createClock = 0;
	/**
	 * Holds TYPE_GPS (4) or TYPE_NET (5); 0 means it was never set.
	 */
	public byte type = 0;/*** see TYPE_...*/
	
	/***wgs84纬度，	纬度[-90,90]** */
	public double stdLatitude = 0;
	/***wgs84经度，	经度[ -180,180]***/
	public double stdLongitude = 0;
	
	/***outX/outY 所用的坐标系***/
	public Coord outCoord = Coord.LL;

	/***经度***/
	public double outX = 0;
	/***纬度***/
	public double outY = 0;
	
	/***海拔***/
	public double altitude = 0;	
	/***单位m***/
	public float accuracy = 0;	
	/***m/s***/
	public float speed = 0;	 
	/***方向***/
	public float bearing = 0;	
	/***定位结果可信度。***/
	public byte confidence = 0;	
	/**
	 * Parsed with optString, so a missing key gives "" rather than null.
	 */
	public String province = "";
	public String city = "";
	public String county = "";
	
	/***定位详细地址信息***/
	public String address = "";
	
	/****wifi的变化状态区分***/
	public int wifiChangeState = 1;
	
	/**
	 * Not set by either JSON helper; only the copy constructor carries it, and it shares the same
	 * object reference.
	 */
	JSONObject resp;
	
	public SGLocationInfo(){
	}
	
	/**
	 * A shallow copy: strings and resp are shared by reference, and every primitive is copied.
	 */
	private SGLocationInfo(SGLocationInfo other){
		this.code = other.code;
		this.message = other.message;
		
		this.type = other.type;
		this.createTime = other.createTime;
		this.createClock = other.createClock;
		
		this.stdLatitude = other.stdLatitude;
		this.stdLongitude = other.stdLongitude;
		
		this.outCoord = other.outCoord;
		this.outX = other.outX;
		this.outY = other.outY;	
		this.altitude = other.altitude;
		
		this.accuracy = other.accuracy;
		this.speed = other.speed;
		this.bearing = other.bearing;
		this.confidence = other.confidence;
		
		this.province = other.province;
		this.city = other.city;
		this.county = other.county;

		this.address = other.address;
		
		this.wifiChangeState = other.wifiChangeState;
		
		this.resp = other.resp;
	}
	
	int getCode(){
		return this.code;
	}
	
	String getMessage(){
		return this.message;
	}
	
	/**
	 * Package-private check, true whenever code is not CODE_OK.
	 */
	boolean hasError(){
		return this.code != CODE_OK;
	}
	
	/**返回定位产生时间**/
	public long getCreateTime(){
		return this.createTime;
	}
	
	/**返回定位产生时的时钟值**/
	long getCreateClock(){
		return this.createClock;
	}
	
	/**返回定位类型，GPS定位/网络定位**/
	public byte getType(){
		return this.type;
	}

	/***定位结果可信度,见：CONFIDENCE_***/
	public byte getConfidence(){
		return this.confidence;
	}

	/***获取纬度***/
	public double getLatitude(){
		// Returns outY, which is in the outCoord system rather than the WGS84 stdLatitude; with
		// outCoord GCJ02 the value is a GCJ02 latitude.
		return this.outY;
	}

	/***获取经度***/
	public double getLongitude(){
		return this.outX;
	}

	/***返回精度，单位m***/
	public float getAccuracy(){
		return this.accuracy;
	}
	
	/***海拔***/
	public double getAltitude(){
		return this.altitude;
	}

	/***返回移动速度，单位m/s***/
	public float getSpeed(){
		return this.speed;
	}

	/***返回方位角***/
	public float getBearing(){
		return this.bearing;
	}

	/***返回省名***/
	public String getProvince(){
		return this.province;
	}

	/***返回城市名***/
	public String getCity(){
		return this.city;
	}

	/***返回县名称***/
	public String getCounty(){
		return this.county;
	}

	/***地址的详细信息***/
	public String getAddress(){
		return this.address;
	}

	/***根据json数据，进行赋值操作***/
	public static SGLocationInfo StringToSGLocationInfo(String mData){
		SGLocationInfo mSGL = new SGLocationInfo();
		try {
			JSONObject resultJson = new JSONObject(mData);
			mSGL.code = resultJson.optInt("code");
			mSGL.message = resultJson.optString("message");
			mSGL.createTime = resultJson.optLong("createTime");
			mSGL.createClock = resultJson.optLong("createClock");
			// The int is cast to a byte by keeping its low 8 bits, so 260 would become 4.
			mSGL.type = (byte)resultJson.optInt("type");
			mSGL.stdLatitude = resultJson.optDouble("stdLatitude");
			mSGL.stdLongitude = resultJson.optDouble("stdLongitude");
			mSGL.outX = resultJson.optDouble("outX");
			mSGL.outY = resultJson.optDouble("outY");
			mSGL.altitude = resultJson.optDouble("altitude");
			mSGL.accuracy = (float)resultJson.optDouble("accuracy");
			mSGL.speed = (float)resultJson.optDouble("speed");
			mSGL.bearing = (float)resultJson.optDouble("bearing");
			mSGL.confidence = (byte)resultJson.optInt("confidence");
			mSGL.province = resultJson.optString("province");
			mSGL.city = resultJson.optString("city");
			mSGL.county = resultJson.optString("county");
			mSGL.address = resultJson.optString("address");
			mSGL.wifiChangeState = resultJson.optInt("wifiChangeState");
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return mSGL;
	}

	/***将SGLocationInfo对象转换为json字符串***/
	public static String SGLocationInfoToString(SGLocationInfo location) {
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("code", location.code);
			resultJson.put("message", location.message);
			resultJson.put("createTime", location.createTime);
			resultJson.put("createClock", location.createClock);
			resultJson.put("type", location.type);
			resultJson.put("stdLatitude", location.stdLatitude);
			resultJson.put("stdLongitude", location.stdLongitude);
			resultJson.put("outCoord", location.outCoord);
			resultJson.put("outX", location.outX);
			resultJson.put("outY", location.outY);
			resultJson.put("altitude", location.altitude);
			resultJson.put("accuracy", location.accuracy);
			resultJson.put("speed", location.speed);
			resultJson.put("bearing", location.bearing);
			resultJson.put("confidence", location.confidence);
			resultJson.put("province", location.province);
			resultJson.put("city", location.city);
			resultJson.put("county", location.county);
			resultJson.put("address", location.address);
			resultJson.put("wifiChangeState", location.wifiChangeState);
		} catch (JSONException e) {
			
			e.printStackTrace();
			return null;
		}
		return resultJson.toString();

	}

	/**
	 * No file descriptors are contained, so the flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
