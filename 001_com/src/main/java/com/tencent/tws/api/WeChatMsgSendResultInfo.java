/*
 * Reports whether an outgoing message request was sent, pairing the request id it answers with one
 * of the SEND_ codes below. It is built by the public constructor and rebuilt from a Parcel by
 * CREATOR. writeToParcel writes the long id and then the int code, and the private Parcel
 * constructor reads them in the same order. It has no setters, so both values are fixed once it is
 * created.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信上行发给接收者之后的返回结果
 */
public class WeChatMsgSendResultInfo implements Parcelable {
    /**
     * 0 is success, and 1 to 5 each name a failure cause, with 5 as the catch-all.
     */
    public static final int SEND_SUC                              = 0;
    public static final int SEND_FAIL_WITH_NETWORK                = 1;        //网络有问题，消息发送失败
    public static final int SEND_FAIL_WITH_SECURITYREASON         = 2;        //1.微信回复拒绝发送, 原因为 SecurityReason
    public static final int SEND_FAIL_WITH_CHANGING_ACCOUNT       = 3;        //由于切换账号等原因，导致消息上行请求被拒绝发送
    public static final int SEND_FAIL_WITH_SAVE_MEDIA_FILE        = 4;        //保存本地音/视频片失败导致消息上行失败
    public static final int SEND_FAIL_WITH_UNKONW_REASON          = 5;        //未知原因发送失败

    /*微信上行请求的请求ID*/
    private  long    reqIdRespondsTo;
    //取值上面的定义的值
    private int     sendErrCode;

    public WeChatMsgSendResultInfo(long lReqIdRespond,int nSendErrCode)
    {
        reqIdRespondsTo = lReqIdRespond;
        sendErrCode = nSendErrCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reqIdRespondsTo);
        dest.writeInt(sendErrCode);
    }

    public int getSendErrCode() {
        return sendErrCode;
    }

    public long getReqIdRespondsTo() {
        return reqIdRespondsTo;
    }


    public static final Creator<WeChatMsgSendResultInfo> CREATOR = new Creator<WeChatMsgSendResultInfo>() {
        @Override
        public WeChatMsgSendResultInfo createFromParcel(Parcel source) {
            return new  WeChatMsgSendResultInfo(source);
        }

        @Override
        public WeChatMsgSendResultInfo[] newArray(int size) {
            return new  WeChatMsgSendResultInfo[size];
        }

    };

    //顺序保持和Parcel数据顺序一致
    private WeChatMsgSendResultInfo(Parcel source)
    {
        // Reads the long before the int; swapping them would misread every field.
        reqIdRespondsTo = source.readLong();
        sendErrCode = source.readInt();
    }
}
