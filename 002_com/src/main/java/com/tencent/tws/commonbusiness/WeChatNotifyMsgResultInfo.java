/*
 * Parcelable carrier for the result of a received-message notification: an error code and the id
 * of the request it answers. writeToParcel writes the int and then the long, and the private
 * Parcel constructor reads them back in that same order, which is how CREATOR rebuilds an instance
 * on the receiving side.
 */
package com.tencent.tws.commonbusiness;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：　  手机端通知手表是否接收到消息返回结果.
 */
public class WeChatNotifyMsgResultInfo implements Parcelable {

    /**
     * WeChatResultHandler.createNotifyMsgResultErrCode maps proto codes onto these three values,
     * with any unlisted proto code ending up as FAIL_WITH_UNKNOW_REASON.
     */
    public static final int NOTIFY_MSG_SUC = 0;
    public static final int FAIL_WITH_SAVE_MEDIA_FILE = 1;        /* 存储消息媒体文件失败*/
    public static final int FAIL_WITH_UNKNOW_REASON = 2;           /* 未知原因 */


    /**
     * Holds one of the three constants above when the object is built by WeChatResultHandler.
     */
    private int     nofityMsgResultErrCode;
    private long reqIdRespondsTo;


    public WeChatNotifyMsgResultInfo(int errCode, long reqId) {
        this.nofityMsgResultErrCode = errCode;
        this.reqIdRespondsTo = reqId;
    }

    public int getNofityMsgResultErrCode() {
        return nofityMsgResultErrCode;
    }

    public long getReqIdRespondsTo() {
        return reqIdRespondsTo;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or the fields come
        // back swapped and garbled.
        dest.writeInt(this.nofityMsgResultErrCode);
        dest.writeLong(this.reqIdRespondsTo);
    }

    public static final Creator<WeChatNotifyMsgResultInfo> CREATOR = new Creator<WeChatNotifyMsgResultInfo>() {
        @Override
        public WeChatNotifyMsgResultInfo[] newArray(int size) {
            return new WeChatNotifyMsgResultInfo[size];
        }

        @Override
        public WeChatNotifyMsgResultInfo createFromParcel(Parcel source) {
            return new WeChatNotifyMsgResultInfo(source);
        }
    };

    private WeChatNotifyMsgResultInfo(Parcel source) {
        this.nofityMsgResultErrCode = source.readInt();
        this.reqIdRespondsTo = source.readLong();
    }

}
