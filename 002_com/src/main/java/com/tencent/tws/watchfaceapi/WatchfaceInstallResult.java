/*
 * Reports the result of installing a watchface: an error code, the response id matching the
 * install request, and the installed watchface's WatchfaceData. It can be built empty and filled
 * through the setters, or built in one step. It travels through a Parcel as the code, then the id,
 * then the nested WatchfaceData.
 */
package com.tencent.tws.watchfaceapi;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 文字盤のインストール結果
* */
public class WatchfaceInstallResult implements Parcelable {
    private WatchfaceData watchfaceData;    // 文字盤情報
    private int errCode;
    private long rspId; // インストール要求に対応する応答ID

    public WatchfaceData getWatchfaceData() {
        return watchfaceData;
    }

    public void setWatchfaceData(WatchfaceData watchfaceData) {
        this.watchfaceData = watchfaceData;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public long getRspId() {
        return rspId;
    }

    public void setRspId(long rspId) {
        this.rspId = rspId;
    }

    public WatchfaceInstallResult(){

    }
    public WatchfaceInstallResult(int errCode, long rspId, WatchfaceData watchfaceData) {
        this.errCode = errCode;
        this.rspId = rspId;
        this.watchfaceData = watchfaceData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeLong(rspId);
        // writeParcelable stores the nested object's class name ahead of its fields, so the reader
        // must pass a class loader that can resolve WatchfaceData. A null watchfaceData is written
        // as a null marker and read back as null.
        dest.writeParcelable(watchfaceData, flags);
    }

    public static final Parcelable.Creator<WatchfaceInstallResult> CREATOR = new Parcelable.Creator<WatchfaceInstallResult>(){
        @Override
        public WatchfaceInstallResult[] newArray(int size) {
            return new WatchfaceInstallResult[size];
        }

        @Override
        public WatchfaceInstallResult createFromParcel(Parcel source) {
            return new WatchfaceInstallResult(source);
        }
    };

    public WatchfaceInstallResult(Parcel source){
        this.errCode = source.readInt();
        this.rspId = source.readLong();
        this.watchfaceData = (WatchfaceData) source.readParcelable(WatchfaceData.class.getClassLoader());
    }
}
