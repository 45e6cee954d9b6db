/*
 * Wraps a list of message IDs to mark as read so that it can cross process boundaries as a
 * Parcelable; the list is written with writeStringList and read back with readStringList.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeChatMsgSetReaded implements Parcelable{
	
	private ArrayList<String> msgIds=null;
	
	public WeChatMsgSetReaded(ArrayList<String> ids)
	{
		// Keeps the caller's list itself rather than a copy, and getMsgIds returns that same list.
		this.msgIds = ids;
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
	public void writeToParcel(Parcel dest, int arg1) {
    	
		dest.writeStringList(this.msgIds);
	}
	
	
	 public static final Parcelable.Creator<WeChatMsgSetReaded> CREATOR = new Parcelable.Creator<WeChatMsgSetReaded>() {  
		    public WeChatMsgSetReaded createFromParcel(Parcel source) {   
		    	return new WeChatMsgSetReaded(source);  
		    }  
		   
		    public WeChatMsgSetReaded[] newArray(int size) {   
		        return new WeChatMsgSetReaded[size];  
		    }  
	    };
	    
	    
	    public WeChatMsgSetReaded(Parcel source) {
	    	// readStringList fills an existing list, so an empty one is created before reading.
	    	this.msgIds = new ArrayList<String>();
	    	source.readStringList(this.msgIds);
		}

}
