/*
 * Carries the outcome of a watchface API call through a Parcel: an error code, whose known values
 * are the SUC and FAIL_* constants below, and the id of the request it answers. writeToParcel
 * writes the int code and then the long id. The private Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must always change together.
 */
package com.tencent.tws.watchfaceapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ホ隕ワンインタフェース利用処理結果
 */
public class WatchfaceApiResult implements Parcelable{
    private int m_nErrCode;
    private long m_lReqId;

    public long getM_lReqId() {
        return m_lReqId;
    }

    public int getM_nErrCode() {
        return m_nErrCode;
    }

    public static final int SUC = 0;    // 成功
    public static final int FAIL_WITH_CANT_GET_CALLER_INFO = 1;   // 呼び出し元情報の取得に失敗
    public static final int FAIL_WITH_CONNECTION_BETWEEN_DM_AND_WEAR = 2;   // 携帯端末とウォッチの接続エラー

    public WatchfaceApiResult(int nErrCode, long lReqId){
        m_nErrCode = nErrCode;
        m_lReqId = lReqId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m_nErrCode);
        dest.writeLong(m_lReqId);
    }

    public static final Parcelable.Creator<WatchfaceApiResult> CREATOR = new Parcelable.Creator<WatchfaceApiResult>(){
        @Override
        public WatchfaceApiResult createFromParcel(Parcel source) {
            return new WatchfaceApiResult(source);
        }

        @Override
        public WatchfaceApiResult[] newArray(int size) {
            return new WatchfaceApiResult[size];
        }
    };

    /**
     * Read order must mirror writeToParcel: the int code first, then the long id.
     */
    private WatchfaceApiResult(Parcel source){
        m_nErrCode = source.readInt();
        m_lReqId = source.readLong();
    }
}
