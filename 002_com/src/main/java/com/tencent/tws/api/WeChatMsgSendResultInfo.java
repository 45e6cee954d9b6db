/*
 * Reports the outcome of one send request back to the requester as a Parcelable: the ID of the
 * request it answers and an error code. writeToParcel writes the long and then the int, and the
 * private Parcel constructor reads them in that order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatMsgSendResultInfo implements Parcelable{
	
	/**
	 * SEND_SUC (0) means success and 1 to 5 name failure causes; sendErrCode is stored as given,
	 * without checking this range.
	 */
	public static final int SEND_SUC = 0;
	public static final int SEND_FAIL_WITH_NETWORK = 1;
	public static final int SEND_FAIL_WITH_SECURITYREASON = 2;
	public static final int SEND_FAIL_WITH_CHANGING_ACCOUNT = 3;
	public static final int SEND_FAIL_WITH_SAVE_MEDIA_FILE = 4;
	public static final int SEND_FAIL_WITH_UNKONW_REASON = 5;
	
	/**
	 * Lets the receiver match this result to the request that carried the same ID.
	 */
	private long reqIdRespondsTo;   //返回的请求的reqId，方便手表知道是哪次请求的结果
	
	private int sendErrCode;    //发送结果
	

	public WeChatMsgSendResultInfo(long lReqIdRespond,int nSendErrCode)
	{
		this.reqIdRespondsTo = lReqIdRespond;
		this.sendErrCode = nSendErrCode;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

    	dest.writeLong(this.reqIdRespondsTo);
    	dest.writeInt(this.sendErrCode);
	}
	
	
	public int getSendErrCode()
	{
		return this.sendErrCode;
	}
	
	
	public long getReqIdRespondsTo()
	{
		return this.reqIdRespondsTo;
	}
	
	
	
	 public static final Parcelable.Creator<WeChatMsgSendResultInfo> CREATOR = new Parcelable.Creator<WeChatMsgSendResultInfo>() {  
		    public WeChatMsgSendResultInfo createFromParcel(Parcel source) {   
		    	return new WeChatMsgSendResultInfo(source);  
		    }  
		   
		    public WeChatMsgSendResultInfo[] newArray(int size) {   
		        return new WeChatMsgSendResultInfo[size];  
		    }  
	    };
	    
	    
	     private WeChatMsgSendResultInfo(Parcel source) {
	    	this.reqIdRespondsTo = source.readLong();
	    	this.sendErrCode = source.readInt();
		}
	
	     

}
