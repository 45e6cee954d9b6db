/*
 * Reports the result of fetching one contact's head icon as a Parcelable: the contact's open ID,
 * the icon file path and an error code, either SUC (0) or FAIL_WITH_FILE_TRANSFER (1). The fields
 * travel in the order contact ID, path, code, and writeToParcel and the private Parcel constructor
 * both follow it.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatSingleHeadIconResultInfo implements Parcelable{
	public static final int SUC = 0;
	public static final int FAIL_WITH_FILE_TRANSFER = 1;
	/**
	 * The "" and 0 defaults are always replaced by the constructor's arguments, so a null passed
	 * in stays null.
	 */
	private String strContactOpenId = "";
	private String strHeadIconPath = "";
	private int enumErrCode = 0;
	
	
	public WeChatSingleHeadIconResultInfo(String contactOpenId, String headIconPath, int errCode) 
	{
		this.strContactOpenId = contactOpenId;
		this.strHeadIconPath = headIconPath;
		this.enumErrCode = errCode;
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

	/*
	 * 
	 /////////// 用于parcel的write和read ///////////////
	 * 
	 */  
	 @Override
	 public void writeToParcel(Parcel dest, int arg1)
	{
    	dest.writeString(this.strContactOpenId);
    	dest.writeString(this.strHeadIconPath);
    	dest.writeInt(this.enumErrCode);
	}

	
	  
	 public static final Parcelable.Creator<WeChatSingleHeadIconResultInfo> CREATOR = new Parcelable.Creator<WeChatSingleHeadIconResultInfo>()
	 {  

			public WeChatSingleHeadIconResultInfo[] newArray(int size) {
				return new WeChatSingleHeadIconResultInfo[size];
			}

			public WeChatSingleHeadIconResultInfo createFromParcel(Parcel source) 
			{
				return new WeChatSingleHeadIconResultInfo(source);
			}
	 };
	
	  
	    
	 /**
	  * Only CREATOR calls this; it rebuilds the object in the order writeToParcel wrote it.
	  */
	 private WeChatSingleHeadIconResultInfo(Parcel source)
	 {
	    	this.strContactOpenId = source.readString();
	    	this.strHeadIconPath = source.readString();
	    	this.enumErrCode = source.readInt();
	 }

}
