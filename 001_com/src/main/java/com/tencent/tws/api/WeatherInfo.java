/*
 * Holds one weather report as 24 String fields plus a long query time, and moves it between
 * processes in two ways. One is a Parcel via writeToParcel and CREATOR. The other is a JSON string
 * via WeatherInfoToString and StringToWeatherInfo, which also carries an int index and returns it
 * paired with the report in an InternalWeatherInfo. Both paths depend on one fixed field list, so
 * a new field must be added to the constructor, both JSON methods, both Parcel methods, equals and
 * toString together.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气
 */
public class WeatherInfo implements Parcelable {

	/**
	 * Leaves every String field null and mQueryTime 0. StringToWeatherInfo starts from this and
	 * fills the fields one at a time, so a failed parse leaves every field after the failing key
	 * null.
	 */
	public WeatherInfo() {

	}

	/**
	 * Only forwards its 25 arguments, in the same order, to the public constructor, which maps the
	 * day-weather parameters to differently named fields.
	 */
	public static WeatherInfo createWeatherInfo(String mNightWindPower,
			String mNightWind, String mNightWeatherDesc,
			String mNightWeatherIndex, String mPm25, String mSunDown,
			String mSunUp, String mClothing, String mNewCurT, String mHoliday,
			String mCityName, String mMaxT, String mMinT,
			String mWeatherIndex, String mWeather, String mWind,
			String mWindPower, String mWeatherDescription, String mDay,
			String mWeek, String mLunarYear, long mQueryTime, String mAQIDes,
			String mAQI, String mFullAddress) {
		WeatherInfo oInfo = new WeatherInfo(mNightWindPower, mNightWind,
				mNightWeatherDesc, mNightWeatherIndex, mPm25, mSunDown, mSunUp,
				mClothing, mNewCurT, mHoliday, mCityName, mMaxT, mMinT,
				mWeatherIndex, mWeather, mWind, mWindPower,
				mWeatherDescription, mDay, mWeek, mLunarYear, mQueryTime,
				mAQIDes, mAQI, mFullAddress);
		return oInfo;
	}

	/**
	 * The parameters mWeatherIndex, mWeather, mWind and mWindPower go to mDayWeatherIndex,
	 * mDayWeatherDesc, mDayWind and mDayWindPower; every other parameter goes to the field with
	 * its own name. Callers must keep this exact positional order, because 24 arguments are
	 * Strings and a swap still compiles.
	 */
	public WeatherInfo(String mNightWindPower, String mNightWind,
			String mNightWeatherDesc, String mNightWeatherIndex, String mPm25,
			String mSunDown, String mSunUp, String mClothing, String mNewCurT,
			String mHoliday, String mCityName, String mMaxT, String mMinT,
			String mWeatherIndex, String mWeather, String mWind,
			String mWindPower, String mWeatherDescription, String mDay,
			String mWeek, String mLunarYear, long mQueryTime, String mAQIDes,
			String mAQI, String mFullAddress) {
		this.mNightWindPower = mNightWindPower;
		this.mNightWind = mNightWind;
		this.mNightWeatherDesc = mNightWeatherDesc;
		this.mNightWeatherIndex = mNightWeatherIndex;
		this.mPm25 = mPm25;
		this.mSunDown = mSunDown;
		this.mSunUp = mSunUp;
		this.mClothing = mClothing;
		this.mNewCurT = mNewCurT;
		this.mHoliday = mHoliday;
		this.mCityName = mCityName;
		this.mMaxT = mMaxT;
		this.mMinT = mMinT;
		this.mDayWeatherIndex = mWeatherIndex;
		this.mDayWeatherDesc = mWeather;
		this.mDayWind = mWind;
		this.mDayWindPower = mWindPower;
		this.mWeatherDescription = mWeatherDescription;
		this.mDay = mDay;
		this.mWeek = mWeek;
		this.mLunarYear = mLunarYear;
		this.mQueryTime = mQueryTime;
		this.mAQIDes = mAQIDes;
		this.mAQI = mAQI;
		this.mFullAddress = mFullAddress;
	}

	/**
	 * Stores every field under a key equal to its field name, plus the caller's index under
	 * "index", and returns the JSON text, or null if a JSONException occurs. mData must be
	 * non-null. With Android's org.json, putting a null value removes the key, so a report with a
	 * null field produces text that StringToWeatherInfo cannot read back in full.
	 */
	public static String WeatherInfoToString(WeatherInfo mData, int index) {
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("mNightWindPower", mData.mNightWindPower);
			resultJson.put("mNightWind", mData.mNightWind);
			resultJson.put("mNightWeatherDesc", mData.mNightWeatherDesc);
			resultJson.put("mNightWeatherIndex", mData.mNightWeatherIndex);
			resultJson.put("mPm25", mData.mPm25);
			resultJson.put("mSunDown", mData.mSunDown);
			resultJson.put("mSunUp", mData.mSunUp);
			resultJson.put("mClothing", mData.mClothing);
			resultJson.put("mNewCurT", mData.mNewCurT);
			resultJson.put("mHoliday", mData.mHoliday);
			resultJson.put("mCityName", mData.mCityName);
			resultJson.put("mMaxT", mData.mMaxT);
			resultJson.put("mMinT", mData.mMinT);
			resultJson.put("mDayWeatherIndex", mData.mDayWeatherIndex);
			resultJson.put("mDayWeatherDesc", mData.mDayWeatherDesc);
			resultJson.put("mDayWind", mData.mDayWind);
			resultJson.put("mDayWindPower", mData.mDayWindPower);
			resultJson.put("mWeatherDescription", mData.mWeatherDescription);
			resultJson.put("mDay", mData.mDay);
			resultJson.put("mWeek", mData.mWeek);
			resultJson.put("mLunarYear", mData.mLunarYear);
			resultJson.put("mQueryTime", mData.mQueryTime);
			resultJson.put("mAQIDes", mData.mAQIDes);
			resultJson.put("mAQI", mData.mAQI);
			resultJson.put("mFullAddress", mData.mFullAddress);
			// The index exists only in this JSON form; the Parcel form does not carry it.
			resultJson.put("index", index);
			Log.d("testNow", "weatherinfo to string is ok" + " + "
					+ mData.mFullAddress);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return resultJson.toString();
	}

	/**
	 * Pairs a parsed report with the index that came with it in the JSON; both fields are public
	 * and can be reassigned.
	 */
	public static class InternalWeatherInfo {
		public WeatherInfo info;
		public int index;

		public InternalWeatherInfo(WeatherInfo info, int index) {
			this.info = info;
			this.index = index;
		}
	}

	/**
	 * Reads keys in a fixed order, and the first missing or mistyped key throws a JSONException
	 * that stops the parse. Because "index" is read just before "mFullAddress", the catch can tell
	 * the cases apart. If index was already read, the only key that could have failed is
	 * mFullAddress, so the report is still returned with that field set to "NONE". Any earlier
	 * failure leaves index at -1, and the method returns null.
	 */
	public static InternalWeatherInfo StringToWeatherInfo(String mData) {
		WeatherInfo mWeatherInfo = new WeatherInfo();
		int index = -1;
		Log.d("testNow", "StringToWeatherInfo enter now");
		try {
			JSONObject resultJson = new JSONObject(mData);
			mWeatherInfo.mNightWindPower = resultJson
					.getString("mNightWindPower");
			mWeatherInfo.mNightWind = resultJson.getString("mNightWind");
			mWeatherInfo.mNightWeatherDesc = resultJson
					.getString("mNightWeatherDesc");
			mWeatherInfo.mNightWeatherIndex = resultJson
					.getString("mNightWeatherIndex");
			mWeatherInfo.mPm25 = resultJson.getString("mPm25");
			mWeatherInfo.mSunDown = resultJson.getString("mSunDown");
			mWeatherInfo.mSunUp = resultJson.getString("mSunUp");
			mWeatherInfo.mClothing = resultJson.getString("mClothing");
			mWeatherInfo.mNewCurT = resultJson.getString("mNewCurT");
			mWeatherInfo.mHoliday = resultJson.getString("mHoliday");
			mWeatherInfo.mCityName = resultJson.getString("mCityName");
			mWeatherInfo.mMaxT = resultJson.getString("mMaxT");
			mWeatherInfo.mMinT = resultJson.getString("mMinT");
			mWeatherInfo.mDayWeatherIndex = resultJson
					.getString("mDayWeatherIndex");
			mWeatherInfo.mDayWeatherDesc = resultJson
					.getString("mDayWeatherDesc");
			mWeatherInfo.mDayWind = resultJson.getString("mDayWind");
			mWeatherInfo.mDayWindPower = resultJson.getString("mDayWindPower");
			mWeatherInfo.mWeatherDescription = resultJson
					.getString("mWeatherDescription");
			mWeatherInfo.mDay = resultJson.getString("mDay");
			mWeatherInfo.mWeek = resultJson.getString("mWeek");
			mWeatherInfo.mLunarYear = resultJson.getString("mLunarYear");
			mWeatherInfo.mQueryTime = resultJson.getLong("mQueryTime");
			mWeatherInfo.mAQIDes = resultJson.getString("mAQIDes");
			mWeatherInfo.mAQI = resultJson.getString("mAQI");
			// Keep this read directly before mFullAddress, because the fallback in the catch
			// depends on index being set only once every other key has been read.
			index = resultJson.getInt("index");
			mWeatherInfo.mFullAddress = resultJson.getString("mFullAddress");
			Log.d("testNow", "string to weatherinfo is ok");
		} catch (JSONException e) {
			e.printStackTrace();
			// For example, text that lacks only "mFullAddress" and has index 2 returns the report
			// with "NONE" and index 2, while the same text lacking "mAQI" returns null. A stored
			// index of -1 cannot be told apart from an unread one, so it also yields null.
			if (index != -1) {
				mWeatherInfo.mFullAddress = "NONE";
				Log.d("testNow", "we have to do version compatiable");
				return new InternalWeatherInfo(mWeatherInfo, index);
			} else {
				Log.d("testNow", "error info get now");
				return null;
			}
		}
		return new InternalWeatherInfo(mWeatherInfo, index);
	}

	/**
	 * Compares the fields one by one with String.equals and returns false at the first difference.
	 * mCmp and every compared field of this object must be non-null, or a NullPointerException is
	 * thrown. This method overloads Object.equals rather than overriding it, so HashMap,
	 * List.contains and similar code never call it. Reports that differ only in mHoliday or
	 * mQueryTime compare equal.
	 */
	public boolean equals(WeatherInfo mCmp) {
		if (!this.mNightWindPower.equals(mCmp.mNightWindPower)) {
			return false;
		}
		if (!this.mNightWind.equals(mCmp.mNightWind)) {
			return false;
		}
		if (!this.mNightWeatherDesc.equals(mCmp.mNightWeatherDesc)) {
			return false;
		}
		if (!this.mNightWeatherIndex.equals(mCmp.mNightWeatherIndex)) {
			return false;
		}
		if (!this.mPm25.equals(mCmp.mPm25)) {
			return false;
		}
		if (!this.mSunDown.equals(mCmp.mSunDown)) {
			return false;
		}
		if (!this.mSunUp.equals(mCmp.mSunUp)) {
			return false;
		}
		if (!this.mClothing.equals(mCmp.mClothing)) {
			return false;
		}
		if (!this.mNewCurT.equals(mCmp.mNewCurT)) {
			return false;
		}
		if (!this.mCityName.equals(mCmp.mCityName)) {
			return false;
		}
		if (!this.mMaxT.equals(mCmp.mMaxT)) {
			return false;
		}
		if (!this.mMinT.equals(mCmp.mMinT)) {
			return false;
		}
		if (!this.mDayWeatherIndex.equals(mCmp.mDayWeatherIndex)) {
			return false;
		}
		if (!this.mDayWeatherDesc.equals(mCmp.mDayWeatherDesc)) {
			return false;
		}
		if (!this.mDayWind.equals(mCmp.mDayWind)) {
			return false;
		}
		if (!this.mDayWindPower.equals(mCmp.mDayWindPower)) {
			return false;
		}
		if (!this.mWeatherDescription.equals(mCmp.mWeatherDescription)) {
			return false;
		}
		if (!this.mDay.equals(mCmp.mDay)) {
			return false;
		}
		if (!this.mWeek.equals(mCmp.mWeek)) {
			return false;
		}
		if (!this.mLunarYear.equals(mCmp.mLunarYear)) {
			return false;
		}

		if (!this.mAQIDes.equals(mCmp.mAQIDes)) {
			return false;
		}
		if (!this.mAQI.equals(mCmp.mAQI)) {
			return false;
		}
		if (!this.mWeek.equals(mCmp.mWeek)) {
			return false;
		}
		if (!this.mFullAddress.equals(mCmp.mFullAddress)) {
			return false;
		}

		return true;
	}

	/**
	 * Consecutive ints running from INDEX_SUNNY = 0 to INDEX_TYPHOON = 16, each one greater than
	 * the one before, so inserting a constant into the chain shifts every later value. The
	 * weather-index fields are Strings and must be parsed before they can be compared with these.
	 */
	public static final int INDEX_SUNNY = 0;
	public static final int INDEX_CLOUDY = INDEX_SUNNY + 1;
	public static final int INDEX_OVERCAST = INDEX_CLOUDY + 1;
	public static final int INDEX_LIGHT_RAIN = INDEX_OVERCAST + 1;
	public static final int INDEX_MODERATE_RAIN = INDEX_LIGHT_RAIN + 1;
	public static final int INDEX_HEAVY_RAIN = INDEX_MODERATE_RAIN + 1;
	public static final int INDEX_RAIN_STORM = INDEX_HEAVY_RAIN + 1;
	public static final int INDEX_THUNDER_SHOWER = INDEX_RAIN_STORM + 1;
	public static final int INDEX_SHOWER = INDEX_THUNDER_SHOWER + 1;
	public static final int INDEX_SLIGHT_SNOW = INDEX_SHOWER + 1;
	public static final int INDEX_SNOW = INDEX_SLIGHT_SNOW + 1;
	public static final int INDEX_HEAVY_SNOW = INDEX_SNOW + 1;
	public static final int INDEX_BLIZZARD = INDEX_HEAVY_SNOW + 1;
	public static final int INDEX_FOG = INDEX_BLIZZARD + 1;
	public static final int INDEX_DUST = INDEX_FOG + 1;
	public static final int INDEX_RAIN_AND_SNOW = INDEX_DUST + 1;
	public static final int INDEX_TYPHOON = INDEX_RAIN_AND_SNOW + 1;

	public String mNightWindPower; // 2级
	public String mNightWind; // 西风
	public String mNightWeatherDesc; // 阴转小雨
	public String mNightWeatherIndex; // 4

	public String mPm25; // 102
	public String mSunDown; // 18:19
	public String mSunUp; // 05:20
	public String mClothing;
	public String mNewCurT; // 14
	public String mHoliday; // no

	public String mCityName; // 深圳
	public String mMaxT; // 21
	public String mMinT; // 12

	/**
	 * Filled from the constructor's mWeatherIndex and mWeather parameters.
	 */
	public String mDayWeatherIndex;
	public String mDayWeatherDesc;

	public String mDayWind; // 西南风
	public String mDayWindPower; // 1级
	public String mWeatherDescription;

	public String mDay;
	public String mWeek;
	public String mLunarYear;
	/**
	 * The only field that is not a String; it goes through writeLong and readLong in the Parcel
	 * and through getLong in the JSON.
	 */
	public long mQueryTime;
	public String mAQIDes;
	public String mAQI;
	public String mFullAddress;

	public int describeContents() {
		return 0;
	}

	/**
	 * This write sequence defines the Parcel layout and must match the Parcel constructor read for
	 * read. The values carry no names, so two misordered Strings exchange values without any
	 * error. mQueryTime sits between mLunarYear and mAQIDes on both sides.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mNightWindPower);
		dest.writeString(mNightWind);
		dest.writeString(mNightWeatherDesc);
		dest.writeString(mNightWeatherIndex);

		dest.writeString(mPm25);
		dest.writeString(mSunDown);
		dest.writeString(mSunUp);
		dest.writeString(mClothing);

		dest.writeString(mNewCurT);
		dest.writeString(mHoliday);

		dest.writeString(mCityName);
		dest.writeString(mMaxT);
		dest.writeString(mMinT);

		dest.writeString(mDayWeatherIndex);
		dest.writeString(mDayWeatherDesc);
		dest.writeString(mDayWind);
		dest.writeString(mDayWindPower);
		dest.writeString(mWeatherDescription);

		dest.writeString(mDay);
		dest.writeString(mWeek);
		dest.writeString(mLunarYear);

		dest.writeLong(mQueryTime);
		dest.writeString(mAQIDes);
		dest.writeString(mAQI);
		dest.writeString(mFullAddress);
	}

	public static final Parcelable.Creator<WeatherInfo> CREATOR = new Parcelable.Creator<WeatherInfo>() {

		public WeatherInfo createFromParcel(Parcel source) {

			return new WeatherInfo(source);
		}

		public WeatherInfo[] newArray(int size) {
			return new WeatherInfo[size];
		}
	};

	/**
	 * Mirrors writeToParcel exactly. A null String passes through writeString and readString and
	 * comes back null.
	 */
	private WeatherInfo(Parcel source) {
		mNightWindPower = source.readString();
		mNightWind = source.readString();
		mNightWeatherDesc = source.readString();
		mNightWeatherIndex = source.readString();

		mPm25 = source.readString();
		mSunDown = source.readString();
		mSunUp = source.readString();
		mClothing = source.readString();

		mNewCurT = source.readString();
		mHoliday = source.readString();

		mCityName = source.readString();
		mMaxT = source.readString();
		mMinT = source.readString();

		mDayWeatherIndex = source.readString();
		mDayWeatherDesc = source.readString();
		mDayWind = source.readString();
		mDayWindPower = source.readString();

		mWeatherDescription = source.readString();

		mDay = source.readString();
		mWeek = source.readString();
		mLunarYear = source.readString();

		mQueryTime = source.readLong();
		mAQIDes = source.readString();
		mAQI = source.readString();
		mFullAddress = source.readString();
	}

	@Override
	public String toString() {
		// Lists all 25 fields, but mFullAddress comes after the closing bracket and uses a colon
		// instead of "=".
		return "WeatherInfo [mCityName=" + mCityName + ", mMaxT=" + mMaxT
				+ ", mMinT=" + mMinT + ", mDayWeatherIndex=" + mDayWeatherIndex
				+ ", mDayWeatherDesc=" + mDayWeatherDesc + ", mDayWind="
				+ mDayWind + ", mDayWindPower=" + mDayWindPower
				+ ", mWeatherDescription=" + mWeatherDescription + ", mDay="
				+ mDay + ", mWeek=" + mWeek + ", mLunarYear=" + mLunarYear
				+ ", mQueryTime=" + mQueryTime + ", mAQIDes=" + mAQIDes
				+ ", mAQI=" + mAQI + ", mHoliday=" + mHoliday + ", mNewCurT="
				+ mNewCurT + ", mClothing=" + mClothing + ", mSunUp=" + mSunUp
				+ ", mSunDown=" + mSunDown + ", mPm25=" + mPm25
				+ ", mNightWeatherIndex=" + mNightWeatherIndex
				+ ", mNightWeatherDesc=" + mNightWeatherDesc + ", mNightWind="
				+ mNightWind + ", mNightWindPower=" + mNightWindPower + "]"
				+ "mFullAddress:" + mFullAddress;
	}
}
