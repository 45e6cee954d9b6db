/*
 * Describes an outgoing voice message: recipient ID, voice file path and voice type.
 * CreateVoiceMsg is the public way to build one, and it first checks the file with
 * WeChatVoiceSupport.fileIsTheSupportType; the Parcel constructor rebuilds an instance without
 * repeating that check.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

import qrom.component.log.QRomLog;

public class WeChatVoiceMsg implements Parcelable{
	
	private static final String TAG = "WeChatVoiceMsg"; 
	private String m_strToUser = " ";
	private String m_strVoiceFile = " ";
	private int m_nVoiceType;
	
	public static WeChatVoiceMsg CreateVoiceMsg(String strToUserId, String strVoiceFile, int nVoiceType)
	{
		// Only type WECHATVOICE_AMR_NB (0) passes, and only when the file opens and its first
		// bytes match the AMR header. Otherwise a warning is logged and null is returned, so
		// callers must handle null.
		if(!WeChatVoiceSupport.fileIsTheSupportType(strVoiceFile, nVoiceType))
		{
			QRomLog.w(TAG + ".CreateVoiceMsg()", "voice file is not support type  .");
			return null;
		}
		WeChatVoiceMsg oMsg = new WeChatVoiceMsg(strToUserId, strVoiceFile, nVoiceType);
		return oMsg;
	}
	
	public String toUserId()
	{
		return this.m_strToUser;
	}
	
	public String voiceFileFullPath()
	{
		return this.m_strVoiceFile;
	}
	
	
	public int voiceType()
	{
		return this.m_nVoiceType;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.m_strToUser);
		dest.writeString(this.m_strVoiceFile);
		dest.writeInt(this.m_nVoiceType);
		
	}
	
	 public static final Parcelable.Creator<WeChatVoiceMsg> CREATOR = new Parcelable.Creator<WeChatVoiceMsg>() {  
		    public WeChatVoiceMsg createFromParcel(Parcel source) {   
		    	return new WeChatVoiceMsg(source);  
		    }  
		   
		    public WeChatVoiceMsg[] newArray(int size) {   
		        return new WeChatVoiceMsg[size];  
		    }  
	    };
	    
	    
	    private WeChatVoiceMsg(Parcel source) {
	    	this.m_strToUser=source.readString();
	    	this.m_strVoiceFile=source.readString();
	    	this.m_nVoiceType=source.readInt();
		}

    /**
     * Private so that, apart from parceling, every instance comes through the check in
     * CreateVoiceMsg.
     */
    private WeChatVoiceMsg(String strToUserId, String strVoiceFile, int nVoiceType)
    {
    	super();
		this.m_strToUser = strToUserId;
		this.m_strVoiceFile = strVoiceFile;
		this.m_nVoiceType = nVoiceType;
    }
}
