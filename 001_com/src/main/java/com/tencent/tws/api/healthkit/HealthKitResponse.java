/*
 * Parcelable result carried by the response broadcast: a request id, a result type and a list of
 * Health records. The parcel layout is reqId (long), resultType (int) and then the typed list,
 * written and read in that order.
 */
package com.tencent.tws.api.healthkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回的数据类
 */
public class HealthKitResponse implements Parcelable {

    /**
     * Negative ids mark stream broadcasts rather than replies to one request; HealthKitManager
     * sends reqId -4 to every heart-rate listener.
     */
    public static final int REQID_HEART_RATE_BROADCAST = -4;
    public static final int REQID_STEP_COUNTER_BROADCAST = -3;

    /**
     * SUC is 0 and FAIL_WITH_NO_CONTENT is 1.
     */
    public static final int SUC = 0;
    public static final int FAIL_WITH_NO_CONTENT = SUC+1;

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public List<Health> getData() {
        return datas;
    }

    public void setData(List<Health> data) {
        this.datas = data;
    }

    public  long reqId = 0;
    public  int resultType = SUC;

    /**
     * Null only when set so through the three-argument constructor or setData, which is why
     * toString checks it.
     */
    public List<Health> datas = null;

    /**
     * Starts with an empty list so that readTypedList has a list to fill.
     */
    public HealthKitResponse() {
        datas = new ArrayList<Health>();
    }

    public HealthKitResponse(long reqId , int requestType , List<Health> data) {
        this.reqId = reqId;
        this.resultType = requestType;
        this.datas = data;
    }

    public static final Creator<HealthKitResponse> CREATOR = new Creator<HealthKitResponse>() {

        @Override
        public HealthKitResponse createFromParcel(Parcel source) {
            return new HealthKitResponse(source);
        }

        @Override
        public HealthKitResponse[] newArray(int size) {
            return new HealthKitResponse[size];
        }
    };

    public HealthKitResponse(Parcel source) {
        // Runs the default constructor first, so datas is a fresh empty list before readFromParcel
        // fills it.
        this();
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source) {
        reqId   = source.readLong();
        resultType  = source.readInt();
        // Must mirror the order in writeToParcel, or every field is read from the wrong bytes.
        source.readTypedList(datas, Health.CREATOR);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reqId);
        dest.writeInt(resultType);
        dest.writeTypedList(datas);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HealthKitResponse[");
        sb.append("reqId:").append(reqId);
        sb.append(", resultType:").append(resultType);
        if(datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                sb.append(", data[" + i + "]:").append(datas.get(i).toString());
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
