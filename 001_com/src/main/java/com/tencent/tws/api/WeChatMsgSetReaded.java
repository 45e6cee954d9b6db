/*
 * Carries a list of message id strings across a Parcel as its only field. The list is written with
 * writeStringList and read back into a fresh list by the public Parcel constructor through
 * CREATOR.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeChatMsgSetReaded implements Parcelable{
    /*消息ID列表*/
    private ArrayList<String> msgIds = null;

    /**
     * Keeps the caller's list by reference; a null list is accepted and is written to the Parcel
     * as a null list.
     */
    public WeChatMsgSetReaded(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    public ArrayList<String> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(msgIds);
    }

    public static final Creator<WeChatMsgSetReaded> CREATOR = new Creator<WeChatMsgSetReaded>() {
        @Override
        public WeChatMsgSetReaded createFromParcel(Parcel source) {
            return new WeChatMsgSetReaded(source);
        }

        @Override
        public WeChatMsgSetReaded[] newArray(int size) {
            return new WeChatMsgSetReaded[size];
        }
    };

    public WeChatMsgSetReaded(Parcel source)
    {
        // A null list on the writing side arrives here as an empty list rather than null.
        msgIds = new ArrayList<String>();
        source.readStringList(msgIds);
    }
}
