/*
 * Carries one chat message between processes as a Parcelable: sender IDs and nickname, direction,
 * content kind, text or voice-file path, read state, creation time, own ID, alarm, source, privacy
 * and sender-type flags, and sender icon bytes. The public constructor fills every field except
 * voiceType and mWeChatPcmVoiceData, which start at 0 and null until their setters are called.
 * writeToParcel and the private Parcel constructor must move the fields in the same order, and
 * CREATOR hooks that constructor into Android unmarshalling.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatMsgReceived implements Parcelable{
/**
 *   the msg relative contact
 *   消息的发起者
 */			
	private String m_strMsgId;
	private String m_strFromUserId;
	private String m_strFromUserNickName;
	
	
	
	
	/**
	 * Meant to hold VOICE_TYPE_AMR (1) or VOICE_TYPE_PCM (2), but nothing checks the value; it
	 * stays 0 until setVoiceType is called because the constructor does not take it.
	 */
	private int voiceType;   //语音类型

	/**
	 * Written with writeParcelable, so a null value survives the round trip and reads back as
	 * null.
	 */
	private WeChatPcmVoiceData mWeChatPcmVoiceData;  //pcm数据，如果type类型为pcm的话才有数据
	
	/**
	 * 1, 收到微信的消息
	 * 2，发给微信的消息
	 */
	public static final int MSG_TYPE_RECEIVED = 1;
	public static final int MSG_TYPE_SEND = 2;
	
	/**
	 * Takes MSG_TYPE_RECEIVED or MSG_TYPE_SEND; stored and parceled as given, without range
	 * checks.
	 */
	private int m_nMsgType;  //1,2
	
	
	public static final int CONTENT_TYPE_TEXT = 1;
	public static final int CONTENT_TYPE_VOICE = 2;
	
	private int m_nContentType;  //消息内容的类型，目前是文字和语音两种类型
	
	
	
	/**
	 * Replaces the content after construction; it is the text for CONTENT_TYPE_TEXT messages and
	 * an absolute file path for CONTENT_TYPE_VOICE ones.
	 */
	public void setM_strContent(String m_strContent) {
		this.m_strContent = m_strContent;
	}







	public static final int VOICE_TYPE_AMR = 1;
	public static final int VOICE_TYPE_PCM = 2;

	private String m_strContent;  //消息文字的内容，如果是语音的话是语音的绝对路径
	
	
	
	public static final int READED = 1;
	public static final int UNREAD = 2;
	
	/**
	 * READED (1) or UNREAD (2); the default 0 matches neither constant.
	 */
	private int m_nReadState;  
	
	private long m_lCreateTime;  //消息生成时间

	
	private String m_strSelfOpenId;   //自己的微信id
	

	/**
	 * 0，来自微信发送到手表的消息
	 * 1, 来自微信为了提醒的目的的消息
	 * 
	 */
	public static final int FROM_TYPE_SDK = 0;   //默认0，来自微信发送到手表的消息
	public static final int FROM_TYPE_NOTIFICATION = 1;  //来自微信为了提醒的目的的消息
	private int m_nMsgFromType;  //初始化值是0，有可能被微信改成了1
	
	
	public static final int PRIVACY_NORMAL = 0;
	public static final int PRIVACY_PRIVATE = 1;
	private int m_nPrivacyStatus;  //0，没有加锁的普通消息，1：受管理的私密消息
	
	
/**
 * 消息发送人的类型
 */
	private int m_nMsgSenderType;
	/**
	 * May be null or empty. Both print as "null" in msgDescription, but the parcel keeps them
	 * apart, because writeByteArray records null differently from a zero-length array.
	 */
	private byte[] m_nMsgSenderIconBytes;
	
	
	private int m_nAlarmType; //用户通知的时候是否要震动或者响铃等
	
	
	
	
	public int getVoiceType() {
		return voiceType;
	}

	public void setVoiceType(int voiceType) {
		this.voiceType = voiceType;
	}

	public WeChatPcmVoiceData getmWeChatPcmVoiceData() {
		return mWeChatPcmVoiceData;
	}

	public void setmWeChatPcmVoiceData(WeChatPcmVoiceData mWeChatPcmVoiceData) {
		this.mWeChatPcmVoiceData = mWeChatPcmVoiceData;
	}

	/**
	 * 
	 * @param strMsgId  用于唯一的识别一条消息
	 * @param strFromUserId 消息的发从人
	 * @param strFromUserNickName  消息发从人的昵称
	 * @param nMsgType   1接收到微信的消息  2发给微信的消息
	 * @param nConentType   1文字 2语音
	 * @param strContent   消息内容，文字消息指文字内容，语音为绝对路径
	 * @param nReadState   1已读 2未读
	 * @param lCreateTime   生成时间
	 * @param strSelfOpenId  自己的微信id
	 * @param nMsgFromType   消息来源：0，来自微信发来的普通消息  1，为了提醒目的的消息
	 * @param nPrivacyStatus  0，没有加锁的普通消息，1：受管理的私密消息
	 */

	public WeChatMsgReceived(String strMsgId,String strFromUserId,String strFromUserNickName,
			int nMsgType,int nConentType,String strContent,int nReadState,
			long lCreateTime,String strSelfOpenId,int nAlarmType,int nMsgFromType,
			int nPrivacyStatus,int nMsgSenderType,byte[] nMsgSenderIconBytes)
	{
		// Arguments are stored as passed, nulls included; voiceType and mWeChatPcmVoiceData are
		// not parameters and keep their defaults.
		this.m_strMsgId=strMsgId;
		this.m_strFromUserId=strFromUserId;
		this.m_strFromUserNickName=strFromUserNickName;
		this.m_nMsgType=nMsgType;
		this.m_nContentType=nConentType;
		this.m_strContent=strContent;
		this.m_nReadState=nReadState;
		this.m_lCreateTime=lCreateTime;
		this.m_strSelfOpenId=strSelfOpenId;
		this.m_nAlarmType=nAlarmType;
		
		this.m_nMsgFromType=nMsgFromType;
		this.m_nPrivacyStatus=nPrivacyStatus;
		this.m_nMsgSenderType = nMsgSenderType;
		this.m_nMsgSenderIconBytes = nMsgSenderIconBytes;
	}

	
	public String msgId()
	{
		return this.m_strMsgId;
	}
	
	
	
	public String fromUserId()
	{
		return this.m_strFromUserId;
	}
	public String fromUserNickName()
	{
		return this.m_strFromUserNickName;
	}
	
	public int msgType()
	{
		return this.m_nMsgType;
	}
	
	public int contentType()
	{
		return this.m_nContentType;
	}
	
	public String content()
	{
		return this.m_strContent;
	}
	
	public int readState()
	{
		return this.m_nReadState;
	}
	
	public long createTime()
	{
		return this.m_lCreateTime;
	}
	
	public String selfOpenId()
	{
		return this.m_strSelfOpenId;
	}
	
	public int alarmType()
	{
		return this.m_nAlarmType;
	}
	
	
	
	public int msgFromType()
	{
		return this.m_nMsgFromType;
	}
	
	public int privacyStatus()
	{
		return this.m_nPrivacyStatus;
	}
	
	
	public int msgSenderType()
	{
		return this.m_nMsgSenderType;
	}
	
	
	/**
	 * Returns the stored array itself, so changes the caller makes show up in this message and in
	 * any later parcel.
	 */
	public byte[] msgSenderIconBytes()
	{
		return this.m_nMsgSenderIconBytes;
	}
	


	/**
	 * Joins one "Label: value" line per field, each ending in \r\n; null strings appear as the
	 * word null through string concatenation.
	 */
	public String msgDescription()
	{
		String strDescription = null;
		
		strDescription = "MsgId: " + this.m_strMsgId + "\r\n";
		
		strDescription = strDescription + "FromUseId: " + this.m_strFromUserId + "\r\n";
		
		strDescription = strDescription + "FromUserNickName: " + this.m_strFromUserNickName + "\r\n";
		
		
		strDescription = strDescription + "MsgType: " + String.valueOf(this.m_nMsgType) + "\r\n";
		
		
		strDescription = strDescription + "ContentType: " + String.valueOf(this.m_nContentType) + "\r\n";
		
		
		strDescription = strDescription + "Content: " + this.m_strContent + "\r\n";
		
		strDescription = strDescription + "ReadState: " + String.valueOf(this.m_nReadState) + "\r\n";
		
		strDescription = strDescription + "CreateTime: " + String.valueOf(this.m_lCreateTime) + "\r\n";
		
		strDescription = strDescription + "SelfOpenId: " + this.m_strSelfOpenId + "\r\n";
		
		strDescription = strDescription + "AlarmType: " + this.m_nAlarmType + "\r\n";
		
		
		strDescription = strDescription + "MsgFromType: " + this.m_nMsgFromType + "\r\n";
		
		strDescription = strDescription + "PrivacyStatus: " + this.m_nPrivacyStatus + "\r\n";
		
		strDescription = strDescription + "MsgSenderType: " + this.m_nMsgSenderType + "\r\n";
		
		strDescription = strDescription + "MsgSenderType: " + this.m_nMsgSenderType + "\r\n";
		
		// Prints the icon's length, not its bytes: a 1024-byte icon gives "MsgSenderIconBytes:
		// 1024", while a null or zero-length array gives "MsgSenderIconBytes: null".
		strDescription = strDescription + "MsgSenderIconBytes: " + ((this.m_nMsgSenderIconBytes == null) ? 
				"null" : ((this.m_nMsgSenderIconBytes.length == 0) ? 
						"null" : (this.m_nMsgSenderIconBytes.length))) + "\r\n";
		
		
		return strDescription;
	}	


	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format and must match the reads in WeChatMsgReceived(Parcel)
		// field by field; otherwise every later value is read from the wrong offset.
		dest.writeString(this.m_strMsgId);
		dest.writeString(this.m_strFromUserId);
		dest.writeString(this.m_strFromUserNickName);
		dest.writeInt(this.m_nMsgType);
		dest.writeInt(this.m_nContentType);
		dest.writeString(this.m_strContent);
		dest.writeInt(this.m_nReadState);
		dest.writeLong(this.m_lCreateTime);
		dest.writeString(this.m_strSelfOpenId);
		
		// voiceType and the PCM data sit between selfOpenId and alarmType, so both sides must put
		// them at this same point.
		dest.writeInt(this.voiceType);
		dest.writeParcelable(this.mWeChatPcmVoiceData, flags);
		
		dest.writeInt(this.m_nAlarmType);
		
		dest.writeInt(this.m_nMsgFromType);
		dest.writeInt(this.m_nPrivacyStatus);
		dest.writeInt(this.m_nMsgSenderType);
		
		dest.writeByteArray(m_nMsgSenderIconBytes);
	}
	
	
	 /**
	  * Android finds this public static CREATOR field by name when unmarshalling; newArray only
	  * allocates an array of nulls.
	  */
	 public static final Parcelable.Creator<WeChatMsgReceived> CREATOR = new Parcelable.Creator<WeChatMsgReceived>() {  
		    public WeChatMsgReceived createFromParcel(Parcel source) {   
		    	return new WeChatMsgReceived(source);  
		    }  
		    public WeChatMsgReceived[] newArray(int size) {   
		        return new WeChatMsgReceived[size];  
		    }  
	    };
	    
	    /**
	     * Reads back in writeToParcel's exact order: nine header fields, then voiceType and PCM
	     * data, then alarm, source, privacy, sender type and icon.
	     */
	    private WeChatMsgReceived(Parcel source) {
	    	this.m_strMsgId=source.readString();
	    	this.m_strFromUserId=source.readString();
	    	this.m_strFromUserNickName=source.readString();
	    	this.m_nMsgType=source.readInt();
	    	this.m_nContentType=source.readInt();
	    	this.m_strContent=source.readString();
	    	this.m_nReadState=source.readInt();
	    	this.m_lCreateTime = source.readLong();
	    	this.m_strSelfOpenId=source.readString();
	    	
	    	this.voiceType = source.readInt();
	    	// Passes WeChatPcmVoiceData's class loader so the nested Parcelable can be
	    	// instantiated in the receiving process.
	    	this.mWeChatPcmVoiceData = source.readParcelable(WeChatPcmVoiceData.class.getClassLoader()); 
	    	this.m_nAlarmType=source.readInt();
	    	this.m_nMsgFromType=source.readInt();
	    	this.m_nPrivacyStatus=source.readInt();
	    	this.m_nMsgSenderType=source.readInt();

	    	// createByteArray returns null when null was written and a new array otherwise.
	    	this.m_nMsgSenderIconBytes=source.createByteArray();
	

		}
}
