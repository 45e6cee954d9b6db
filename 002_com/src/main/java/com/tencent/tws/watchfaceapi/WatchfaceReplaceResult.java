/*
 * Reports the result of replacing a watchface: an error code, the watchface APK's package name and
 * the response id matching the replace request. Values come from either constructor or from the
 * setters. writeToParcel and the private Parcel constructor behind CREATOR copy them through a
 * Parcel in the order code, name, id.
 */
package com.tencent.tws.watchfaceapi;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 文字盤の置換結果
* */
public class WatchfaceReplaceResult implements Parcelable {
    private int errCode;    // errorコード
    private String pkgName; // 文字盤apkのパッケージ名
    private long rspId; // 置換要求に対応する応答ID

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getRspId() {
        return rspId;
    }

    public void setRspId(long rspId) {
        this.rspId = rspId;
    }

    public WatchfaceReplaceResult(){
    }

    public WatchfaceReplaceResult( int errCode, String pkgName, long rspId){
        this.errCode = errCode;
        this.pkgName = pkgName;
        this.rspId = rspId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeString(pkgName);
        dest.writeLong(rspId);
    }

    public static final Creator<WatchfaceReplaceResult> CREATOR = new Creator<WatchfaceReplaceResult>(){
        @Override
        public WatchfaceReplaceResult[] newArray(int size) {
            return new WatchfaceReplaceResult[size];
        }

        @Override
        public WatchfaceReplaceResult createFromParcel(Parcel source) {
            return new WatchfaceReplaceResult(source);
        }
    };

    /**
     * Fields are read in the order they were written: int, then string, then long. Reading the
     * long before the string would misread both values.
     */
    private WatchfaceReplaceResult(Parcel in){
        errCode = in.readInt();
        pkgName = in.readString();
        rspId = in.readLong();
    }
}
