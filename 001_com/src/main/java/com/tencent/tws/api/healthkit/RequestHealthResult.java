/*
 * Parcelable reply returned synchronously by the service for each request: a result code and the
 * request id that the later response broadcast will carry.
 */
package com.tencent.tws.api.healthkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运动健康:请求响应数据类
 */
public class RequestHealthResult implements Parcelable {

    /**
     * 调用方api版本不兼容
     */
    public static final int FAIL_API_NO_COMPATIBLE = -1;
    /**
     * 不支持的健康类型
     */
    public static final int FAIL_NOT_MATCHED_TYPE = FAIL_API_NO_COMPATIBLE - 1;
    /**
     * 不支持的周期类型
     */
    public static final int FAIL_NOT_SUPPORT_PEROID = FAIL_NOT_MATCHED_TYPE - 2;
    /**
     * 不正确的时间跨度参数,时间格式不正确
     */
    public static final int FAIL_WRONG_TIMESTAMP = FAIL_NOT_SUPPORT_PEROID - 1;
    /**
     * 找不到对应的userid
     */
    public static final int FAIL_WRONG_CANT_GET_UID = FAIL_WRONG_TIMESTAMP - 2;
    /**
     * 开启心跳失败
     */
    public static final int FAIL_WRONG_CANT_START_HEARTRATE = FAIL_WRONG_CANT_GET_UID - 1;
    /**
     * 关闭心跳失败
     */
    public static final int FAIL_WRONG_CANT_STOP_HEARTRATE = FAIL_WRONG_CANT_START_HEARTRATE - 1;
    /**
     *　错误的包名
     */
    public static final int FAIL_WRONG_PACKAGE_NAME = FAIL_WRONG_CANT_STOP_HEARTRATE - 1;
    /**
     * 成功
     */
    public static final int SUC = 0;

    /**
     *  errorCode :0 成功
     */
    int resultCode;
    /**
     * Package-private, so HealthKitManager reads reqId and resultCode directly. The chained
     * failure codes above resolve to -1, -2, -4, -5, -7, -8, -9 and -10, with -3 and -6 left
     * unused.
     */
    long reqId;

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public RequestHealthResult(int resCode,long lReqId) {
        this.resultCode = resCode;
        this.reqId = lReqId;
    }

    public static final Creator<RequestHealthResult> CREATOR = new Creator<RequestHealthResult>() {

        @Override
        public RequestHealthResult createFromParcel(Parcel source) {
            return new RequestHealthResult(source);
        }

        @Override
        public RequestHealthResult[] newArray(int size) {
            return new RequestHealthResult[size];
        }
    };

    public RequestHealthResult(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads reqId before resultCode, the same order writeToParcel writes them; changing only one
     * side corrupts both values.
     */
    private void readFromParcel(Parcel source) {
        this.reqId   = source.readLong();
        this.resultCode  = source.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reqId);
        dest.writeInt(resultCode);
    }

}
