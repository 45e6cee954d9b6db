/*
 * Describes the head icon outcome for one contact: the contact's OpenId, the local path of its
 * icon and a result code, either SUC or FAIL_WITH_FILE_TRANSFER. Instances are built by the public
 * constructor or rebuilt by CREATOR. WeChatHeadIconResult sends an array of them with
 * writeTypedArray, which calls writeToParcel here for each element. The write and read sides both
 * keep the order string, string, int.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatSingleHeadIconResultInfo implements Parcelable {
    public static final int SUC                                   = 0;      //成功
    public static final int FAIL_WITH_FILE_TRANSFER               = 1;      //传输错误，会给出具体原因字段。

    /* 根据toOpenId变量返回对应的OpenId*/
    private String strContactOpenId           = "";
    /* strContactOpenId传回来档头像在本地路径*/
    private String strHeadIconPath            = "";
    /* 该OpenId 头像传输的症状结果*/
    private int    enumErrCode                 = 0;

    public WeChatSingleHeadIconResultInfo(String contactOpenId, String headIconPath, int errCode) {
        strContactOpenId = contactOpenId;   //单一会返回OpenId
        strHeadIconPath = headIconPath;     //该OpenId对应的头像存放在 HeadIconPath路径下
        enumErrCode = errCode;              //改微信ID头像传输结果
    }

    public String getStrContactOpenId() {
        return strContactOpenId;
    }

    public String getStrHeadIconPath() {
        return strHeadIconPath;
    }

    public int getEnumErrCode() {
        return enumErrCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void  writeToParcel(android.os.Parcel out, int flags)
    {
        out.writeString(strContactOpenId);
        out.writeString(strHeadIconPath);
        out.writeInt(enumErrCode);
    }

    public static final Creator<WeChatSingleHeadIconResultInfo> CREATOR = new Creator<WeChatSingleHeadIconResultInfo>()
    {
        @Override
        public WeChatSingleHeadIconResultInfo[] newArray(int size) {return  new WeChatSingleHeadIconResultInfo[size];}

        @Override
        public WeChatSingleHeadIconResultInfo createFromParcel(Parcel source) {return  new  WeChatSingleHeadIconResultInfo(source);}
    };
    //顺序保持和Parcel数据顺序一致
    private WeChatSingleHeadIconResultInfo(Parcel source)
    {
        // Reads back what writeToParcel wrote; a null OpenId or path comes back as null.
        strContactOpenId = source.readString();
        strHeadIconPath = source.readString();
        enumErrCode = source.readInt();
    }
}
