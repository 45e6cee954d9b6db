/*
 * Asks for the head icons of a list of OpenIds on behalf of one self OpenId, and can also state
 * the wanted data size and the image height and width. Either public constructor sets the fields;
 * the short one leaves size, height and width at 0. writeToParcel sends the list, the self id,
 * then size, height and width. The private Parcel constructor, reached through CREATOR, reads the
 * same five values back.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeChatHeadIconReq implements Parcelable{
    /*需要查询的微信ID*/
    private ArrayList<String> vecOpenIds = null;
    /*自己的微信OpenID*/
    private String strSelfOpenId = "";
    /*传递回来的图片数据大小*/
    public int nIconSize = 0;
    /*传递回来的图片尺寸*/
    public int nIconHeight = 0;
    //传递回来的图片尺寸*/
    public int nIconWidth = 0;

    public WeChatHeadIconReq(ArrayList<String> idList, String selfOpenId, int size, int height, int width){
        // Stores the caller's list by reference, so later changes to that list show up in this
        // request and in what getVecOpenIds returns.
        vecOpenIds = idList;
        strSelfOpenId = selfOpenId;
        nIconSize = size;
        nIconHeight = height;
        nIconWidth = width;
    }

    public WeChatHeadIconReq(ArrayList<String> idList, String selfOpenId){
        vecOpenIds = idList;
        strSelfOpenId = selfOpenId;
    }


    public ArrayList<String> getVecOpenIds() {
        return vecOpenIds;
    }

    public String getStrSelfOpenId() {
        return strSelfOpenId;
    }

    public int getnIconSize() {
        return nIconSize;
    }

    public int getnIconHeight() {
        return nIconHeight;
    }

    public int getnIconWidth() {
        return nIconWidth;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(vecOpenIds);
        dest.writeString(strSelfOpenId);
        dest.writeInt(nIconSize);
        dest.writeInt(nIconHeight);
        dest.writeInt(nIconWidth);
    }


    public final static Parcelable.Creator<WeChatHeadIconReq> CREATOR = new Parcelable.Creator<WeChatHeadIconReq>() {
        @Override
        public WeChatHeadIconReq[] newArray(int size) {
            return new WeChatHeadIconReq[size];
        }

        @Override
        public WeChatHeadIconReq createFromParcel(Parcel source) {
            return new WeChatHeadIconReq(source);
        }
    };

    //顺序保持和Parcel数据顺序一致
    private WeChatHeadIconReq(Parcel source)
    {
        // readStringList fills an existing list, so one is created first; a null list written by
        // writeStringList arrives here as an empty list, not null.
        vecOpenIds = new ArrayList<String>();
        source.readStringList(vecOpenIds);
        strSelfOpenId = source.readString();
        nIconSize = source.readInt();
        nIconHeight = source.readInt();
        nIconWidth = source.readInt();
    }


}
