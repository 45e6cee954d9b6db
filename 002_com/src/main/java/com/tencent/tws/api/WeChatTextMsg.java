/*
 * Holds an outgoing text message, a recipient ID and its text, as a Parcelable; both strings are
 * written and read in the order recipient, then text.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatTextMsg implements Parcelable{
	/**
	 * The single-space defaults never survive, because both constructors assign these fields and
	 * keep null arguments as null.
	 */
	private String m_strToUser = " ";
	private String m_strText = " ";
  
	
	public WeChatTextMsg(String strToUser,String strText)
	{
		m_strToUser = strToUser;
		m_strText = strText;
	}
	
	
	public String toUser()
	{
		return m_strToUser;
	}
	
	public String text()
	{
		return m_strText;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.m_strToUser);
		dest.writeString(this.m_strText);
	}
	
	 public static final Parcelable.Creator<WeChatTextMsg> CREATOR = new Parcelable.Creator<WeChatTextMsg>() {  
		    public WeChatTextMsg createFromParcel(Parcel source) {   
		    	return new WeChatTextMsg(source);  
		    }  
		   
		    public WeChatTextMsg[] newArray(int size) {   
		        return new WeChatTextMsg[size];  
		    }  
	    };
	    
	    
	    private WeChatTextMsg(Parcel source) {
	    	this.m_strToUser=source.readString();
	    	this.m_strText=source.readString();
		}
	
	
}
