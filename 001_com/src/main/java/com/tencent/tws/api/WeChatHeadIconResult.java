/*
 * Answers a head icon request with the id of the request it responds to, the self OpenId and one
 * WeChatSingleHeadIconResultInfo per contact. writeToParcel sends the long id and the string, then
 * the array via writeTypedArray. The private Parcel constructor reads them in that order and
 * rebuilds the array with WeChatSingleHeadIconResultInfo.CREATOR.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatHeadIconResult implements Parcelable {

    /*响应的LMsgSeq*/
    private  long reqIdRespondsTo;
    /*自己的微信ID*/
    private String selfOpenId;
    /*响应单个微信ID的头像传输的结果*/
    private WeChatSingleHeadIconResultInfo[] weChatSingleHeadIconResultInfos;

    /**
     * Keeps the caller's array by reference, so edits made to it after construction show up in the
     * result.
     */
    public WeChatHeadIconResult(long reqIdRespondsTo, String selfOpenId, WeChatSingleHeadIconResultInfo[] weChatSingleHeadIconResultInfos) {
        this.reqIdRespondsTo = reqIdRespondsTo;
        this.selfOpenId = selfOpenId;
        this.weChatSingleHeadIconResultInfos = weChatSingleHeadIconResultInfos;
    }

    public  long getReqIdRespondsTo() {return reqIdRespondsTo;}
    public String getSelfOpenId() {return selfOpenId;}
    /**
     * Returns the stored array itself, not a copy.
     */
    public WeChatSingleHeadIconResultInfo[] getWeChatSingleHeadIconResultInfos() {return weChatSingleHeadIconResultInfos;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reqIdRespondsTo);
        dest.writeString(selfOpenId);
        dest.writeTypedArray(weChatSingleHeadIconResultInfos,flags);
    }


    public static final Creator<WeChatHeadIconResult> CREATOR = new Creator<WeChatHeadIconResult>() {
        @Override
        public WeChatHeadIconResult[] newArray(int size) {return new  WeChatHeadIconResult[size];}

        @Override
        public WeChatHeadIconResult createFromParcel(Parcel source) { return new  WeChatHeadIconResult(source);}
    };

    //顺序保持和Parcel数据顺序一致
    private WeChatHeadIconResult(Parcel source) {
        reqIdRespondsTo = source.readLong();
        selfOpenId = source.readString();
        // createTypedArray uses the element type's CREATOR for each entry; a null array written by
        // writeTypedArray comes back as null.
        weChatSingleHeadIconResultInfos = source.createTypedArray(WeChatSingleHeadIconResultInfo.CREATOR);
    }
}
