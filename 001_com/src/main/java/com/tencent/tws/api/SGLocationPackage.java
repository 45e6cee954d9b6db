/*
 * Carries one location request or reply between the app and the service, either as a Parcelable
 * across the binder or as a JSON string. The manager fills mSGIds with its request id and reads
 * mRequestHead and mData from replies. writeToParcel and createFromParcel must handle the eight
 * fields in the same order, and the two JSON methods map each field by its own name, with null
 * strings stored as JSON null.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SGLocationPackage implements Parcelable {

	public static final int REQUEST_LOCATION_ONE_SHOT = 0;
	public static final int REQUEST_LOCATION_CONTINUE = 1;
	public static final int CANCEL_LOCATION_REQUEST = 2;
	public static final int RETURN_VALUE_WITH_MESSAGE = 3;
	public static final int RETURN_VALUE_WITHOUT_MESSAGE = 4;
	// id
	public long mSGIds;
	// 请求命令
	public int mRequestHead;
	// package name of the caller
	public String mPackageName;
	// this bean wil be forbidden how much time after it has been send to dma
	public long mTimeInterval;
	// 保留字段
	public String mKey;
	// it can provide strategy like"only get coordinate"
	public int mStrategy;
	// 保留字段
	public int mExtra;
	// data
	public String mData;

	public SGLocationPackage(long mSGIds, int mRequestHead, String mPackageName, long mTimeInterval, String mKey,
			int mStrategy, int mExtra, String mData) {
		super();
		this.mSGIds = mSGIds;
		this.mRequestHead = mRequestHead;
		this.mPackageName = mPackageName;
		this.mTimeInterval = mTimeInterval;
		this.mKey = mKey;
		this.mStrategy = mStrategy;
		this.mExtra = mExtra;
		this.mData = mData;

	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the wire layout: id, head, package name, interval, key, strategy, extra,
		// data. createFromParcel reads back in exactly this order, so adding or moving a field
		// means changing both.
		dest.writeLong(this.mSGIds);
		dest.writeInt(this.mRequestHead);
		dest.writeString(this.mPackageName);
		dest.writeLong(this.mTimeInterval);
		dest.writeString(this.mKey);
		dest.writeInt(this.mStrategy);
		dest.writeInt(this.mExtra);
		dest.writeString(this.mData);
	}

	public static final Parcelable.Creator<SGLocationPackage> CREATOR = new Parcelable.Creator<SGLocationPackage>() {
		@Override
		public SGLocationPackage createFromParcel(Parcel source) {
			if (source == null) {
				Log.d("HttpPackage", "error may happen");
			}
			// Java evaluates the constructor arguments left to right, which keeps these reads in
			// the written order.
			return new SGLocationPackage(source.readLong(), source.readInt(), source.readString(), source.readLong(),
					source.readString(), source.readInt(), source.readInt(), source.readString());
		}

		@Override
		public SGLocationPackage[] newArray(int size) {
			return new SGLocationPackage[size];
		}
	};


	/**
	 * Returns null for text that is not a JSON object or lacks any of the eight keys, since get
	 * and the typed getters throw JSONException for a missing key. Example: an object with
	 * "mSGIds":5 and "mData":null yields mSGIds 5 and a null mData rather than the string "null".
	 */
	public static SGLocationPackage StringToSGLocationPackage(String mData) {

		long mSGIds;
		int mRequestHead;
		String mPackageName;
		long mTimeInterval;
		String mKey;
		int mStrategy;
		int mExtra;
		String Data;
		try {
			JSONObject resultJson = new JSONObject(mData);
			mSGIds = resultJson.getLong("mSGIds");
			mRequestHead = resultJson.getInt("mRequestHead");
			mPackageName = resultJson.get("mPackageName") == JSONObject.NULL ? null : resultJson.getString("mPackageName");
			mTimeInterval = resultJson.getLong("mTimeInterval");
			mKey = resultJson.get("mKey") == JSONObject.NULL ? null : resultJson.getString("mKey");
			mStrategy = resultJson.getInt("mStrategy");
			mExtra = resultJson.getInt("mExtra");
			Data = resultJson.get("mData") == JSONObject.NULL ? null : resultJson.getString("mData");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return new SGLocationPackage(mSGIds, mRequestHead, mPackageName, mTimeInterval, mKey, mStrategy, mExtra, Data);

	}

	/**
	 * Inverse of StringToSGLocationPackage: every field is written under its own name and null
	 * strings become JSON null, so the output parses back to the same field values.
	 */
	public static String SGLocationPackageToString(SGLocationPackage e) {
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("mSGIds", e.mSGIds);
			resultJson.put("mRequestHead", e.mRequestHead);
			resultJson.put("mPackageName", e.mPackageName == null ? JSONObject.NULL : e.mPackageName);
			resultJson.put("mTimeInterval", e.mTimeInterval);
			resultJson.put("mKey", e.mKey == null ? JSONObject.NULL : e.mKey);
			resultJson.put("mStrategy", e.mStrategy);
			resultJson.put("mExtra", e.mExtra);
			resultJson.put("mData", e.mData == null ? JSONObject.NULL : e.mData);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		return resultJson.toString();
	}

}
