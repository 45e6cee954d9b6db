/*
 * A request package from the watch side asking for location or weather data. It is tagged with a
 * session id so that an asynchronous reply can be matched to its caller. The fields are public and
 * also have setters and getters. writeToParcel writes the session, package name, type and data,
 * and CREATOR rebuilds the object through the public constructor, reading in that same order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/** watch 端方便使用，请求位置信息，以及拓展的天气信息的请求包
 * LBS 手表端SDK 请求包
 * 每个请求都有SESSION ID 标明，方便异步方式使用
 **/
public class LBSRequestPackage implements Parcelable {

	//各个任务可以根据 不同的任务类型来开启
    public static final int WEATHER_TASK = 0x01;
    /**
     * The task constants are distinct bits, but nothing here checks mType against them.
     */
    public static final int LOCATION_TASK = 0x02;

    /**
     * The session id that a reply carries back to identify this request.
     */
    public long mAPPSession;

    public String mPackageName;

    public int mType;

    public String mData;

    public void setSessionId(long mSessionID) {
        this.mAPPSession = mSessionID;
    }

    public long getSessionId() {
        return mAPPSession;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getType() {
        return mType;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public String getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mAPPSession);
        dest.writeString(this.mPackageName);
        dest.writeInt(this.mType);
        dest.writeString(this.mData);
    }

    public static final Parcelable.Creator<LBSRequestPackage> CREATOR = new Parcelable.Creator<LBSRequestPackage>() {
        public LBSRequestPackage createFromParcel(Parcel source) {
            if (source == null) {
                Log.d("HttpPackage", "error may happen");
            }
            // Java evaluates arguments left to right, so the four reads happen in write order:
            // long, string, int, string.
            return new LBSRequestPackage(source.readLong(), source.readString(), source.readInt(), source.readString());
        }

        public LBSRequestPackage[] newArray(int size) {
            return new LBSRequestPackage[size];
        }
    };

    public LBSRequestPackage(long mSession, String mPackageName, int mType, String mData) {

        this.mAPPSession = mSession;
        this.mPackageName = mPackageName;
        this.mType = mType;
        this.mData = mData;
    }
}
