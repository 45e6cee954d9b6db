/*
 * Converts a location from SGLocationInfo into a flat Bundle and back into a read-only
 * LocationInfo. generateBundle writes twelve values under the KEY_ constants, and fromBundle reads
 * the same keys into the private fields. The two methods must stay paired: a key renamed, or a
 * value type changed, in one must be changed in the other too. The getters only return fields that
 * fromBundle alone fills.
 */
package com.tencent.tws.api;

import android.os.Bundle;

/**
 * A location as SgLocationClient hands it to its listeners, carried in a Bundle.
 */
public class LocationInfo {
	/**
	 * Keys shared by generateBundle and fromBundle. Each value must use the same Bundle type
	 * (double, float, String, byte or long) on both sides, because a typed Bundle getter returns
	 * its default rather than converting a value stored under another type.
	 */
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_ACCURACY = "accuracy";
	private static final String KEY_ALTITUDE = "altitude";
	private static final String KEY_SPEED = "speed";
	private static final String KEY_BEARING = "bearing";
	private static final String KEY_PROVINCE = "province";
	private static final String KEY_CITY = "city";
	private static final String KEY_COUNTY = "county";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_TYPE = "type";
	private static final String KEY_TIME = "time";

	private double mLatitude;
	private double mLongitude;
	private float mAccuracy;
	private double mAltitude;
	private float mSpeed;
	private float mBearing;
	private String mProvince;
	private String mCity;
	private String mCounty;
	private String mAddress;
	/**
	 * Type code carried through the Bundle as a single byte with putByte and getByte.
	 */
	private byte mType;
	private long mTime;

	/**
	 * Copies each SGLocationInfo getter into a new Bundle. The creation time goes under "time",
	 * which the receiving side exposes as getTime. Calling this with a null location throws a
	 * NullPointerException at the first getter.
	 */
	public static Bundle generateBundle(SGLocationInfo location) {
		Bundle bundle = new Bundle();
		bundle.putDouble(KEY_LATITUDE, location.getLatitude());
		bundle.putDouble(KEY_LONGITUDE, location.getLongitude());
		bundle.putFloat(KEY_ACCURACY, location.getAccuracy());
		bundle.putDouble(KEY_ALTITUDE, location.getAltitude());
		bundle.putFloat(KEY_SPEED, location.getSpeed());
		bundle.putFloat(KEY_BEARING, location.getBearing());
		bundle.putString(KEY_PROVINCE, location.getProvince());
		bundle.putString(KEY_CITY, location.getCity());
		bundle.putString(KEY_COUNTY, location.getCounty());
		bundle.putString(KEY_ADDRESS, location.getAddress());
		bundle.putByte(KEY_TYPE, location.getType());
		bundle.putLong(KEY_TIME, location.getCreateTime());
		return bundle;
	}

	/**
	 * A key missing from the bundle leaves its field at the Bundle default: 0 for numbers and null
	 * for strings. An empty Bundle therefore yields latitude 0, longitude 0, type 0 and null
	 * address fields, not an error.
	 */
	public static LocationInfo fromBundle(Bundle bundle) {
		LocationInfo info = new LocationInfo();
		info.mLatitude = bundle.getDouble(KEY_LATITUDE);
		info.mLongitude = bundle.getDouble(KEY_LONGITUDE);
		info.mAccuracy = bundle.getFloat(KEY_ACCURACY);
		info.mAltitude = bundle.getDouble(KEY_ALTITUDE);
		info.mSpeed = bundle.getFloat(KEY_SPEED);
		info.mBearing = bundle.getFloat(KEY_BEARING);
		info.mProvince = bundle.getString(KEY_PROVINCE);
		info.mCity = bundle.getString(KEY_CITY);
		info.mCounty = bundle.getString(KEY_COUNTY);
		info.mAddress = bundle.getString(KEY_ADDRESS);
		info.mType = bundle.getByte(KEY_TYPE);
		info.mTime = bundle.getLong(KEY_TIME);
		return info;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getAccuracy() {
		return mAccuracy;
	}

	public double getAltitude() {
		return mAltitude;
	}

	public float getSpeed() {
		return mSpeed;
	}

	public float getBearing() {
		return mBearing;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getCounty() {
		return mCounty;
	}

	public String getAddress() {
		return mAddress;
	}

	/** SGLocationInfo.TYPE_GPS or TYPE_NET. */
	public byte getType() {
		return mType;
	}

	public long getTime() {
		return mTime;
	}
}
