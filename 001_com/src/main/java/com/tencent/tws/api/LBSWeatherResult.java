/*
 * A weather answer holding an array of WeatherInfo plus the request id and result code, sent as a
 * Parcelable. The array goes first, written with writeTypedArray and rebuilt with createTypedArray
 * through WeatherInfo.CREATOR. The id and code follow, in the same order on both sides.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *LBS 的天气结果类
 **/
public class LBSWeatherResult implements Parcelable {

	private WeatherInfo[] mWeatherInfos;
	public long mRequestId;
	public int mResultCode;
	
	/**
	 * Leaves mWeatherInfos null and both numbers at 0.
	 */
	public LBSWeatherResult() {

	}
	
	public LBSWeatherResult(WeatherInfo[] weathInfos, long requestId,int resultCode) {
		this.mWeatherInfos = weathInfos;
		this.mRequestId = requestId;
		this.mResultCode = resultCode;
	}
	
	/**
	 * Returns the stored array itself, so changes to it affect this object.
	 */
	public WeatherInfo[] getWeatherInfos() {
		return mWeatherInfos;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		// A null array round-trips as null, because createTypedArray returns null for it.
		dest.writeTypedArray(this.mWeatherInfos, flags);
		dest.writeLong(this.mRequestId);
		dest.writeInt(this.mResultCode);
	}

	public static final Parcelable.Creator<LBSWeatherResult> CREATOR = new Parcelable.Creator<LBSWeatherResult>() {
		public LBSWeatherResult[] newArray(int size) {  
  		  return new LBSWeatherResult[size];   
  		}   

		@Override
		public LBSWeatherResult createFromParcel(Parcel source) {
			return new LBSWeatherResult(source);
		}
	};	
	
	private LBSWeatherResult(Parcel source) {
		this.mWeatherInfos = source.createTypedArray(WeatherInfo.CREATOR);
		this.mRequestId = source.readLong();
		this.mResultCode = source.readInt();
	}
	
	@Override
	public String toString() {
		StringBuilder sbMsg = new StringBuilder("LBSWeatherResult[");

		if (this.mWeatherInfos != null) {
			for(int i=0; i<mWeatherInfos.length; ++i) {
				// Example with two entries: "LBSWeatherResult[WeatherInfo:<a>, WeatherInfo<b>,
				// mRequestId:...". Only the first entry gets a colon. With a null array the text
				// begins "LBSWeatherResult[, mRequestId:".
				sbMsg.append(i==0 ?"WeatherInfo:":", WeatherInfo").append(mWeatherInfos[i].toString());
			}
		}
		sbMsg.append(", mRequestId:").append(this.mRequestId);
		sbMsg.append(", mResultCode:").append(this.mResultCode);
		sbMsg.append("]");

		return sbMsg.toString();
	}
}
