/*
 * Holds one chat message, received or sent, as it passes through a Parcel. It carries the message,
 * sender and self ids, the nickname, direction, content kind and content, read state and time, the
 * voice encoding and optional PCM data, and the alarm type, source, privacy, sender type and
 * sender icon. The ten-argument constructor fills the core fields, the fourteen-argument one adds
 * the last four, and setters add the voice type, PCM data or new content afterwards. writeToParcel
 * and the private Parcel constructor, used by CREATOR, move all sixteen fields in one fixed order,
 * so any change must be made to both.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatMsgReceived implements Parcelable
{
	/**
	 * Message direction and content kind both use the values 1 and 2, so a value only makes sense
	 * next to the field it was read from.
	 */
	public static final int MSG_TYPE_RECEIVED = 1;
	public static final int MSG_TYPE_SEND = 2;
	public static final int CONTENT_TYPE_TEXT = 1; 
	public static final int CONTENT_TYPE_VOICE = 2; 
	/**
	 * These are the values for voiceType; a field that is never set stays 0, which matches neither
	 * of them.
	 */
	public static final int VOICE_TYPE_AMR = 1;		//推送过来的声音类型为amr,只发送原amr数据
    public static final int VOICE_TYPE_PCM = 2;		//语音采用pcm编码
	/**
	 * Read state values start at 1, so a read state of 0 can only come from a caller passing it.
	 */
	public static final int READED = 1;						//消息已读
	public static final int UNREAD = 2;						//消息未读
	
	private String m_strMsgId;						//消息ID,String类型,区分消息用的唯一标示
	private String m_strFromUserId;					//消息来源用户ID,String类型,每个人的openId
	private String m_strFromUserNickName;			//消息来源用户昵称,String类型
	private int m_nMsgType;							//消息的类型，（微信消息:发出/接收）,Int类型
	private int m_nContentType;						//消息内容类型，分文本和语言。
	private String m_strContent;					//消息内容, String类型，文本消息时为文本，否则为语音文件信息  为发送文件的openId
	private int m_nReadState;						//消息读取状态，分已读和未读。
	private long m_lCreateTime;						//消息发送的时间
	private String m_strSelfOpenId;					//自己的openId;
	private int voiceType;                          //语音类型 AMR、pcm
	private WeChatPcmVoiceData mWeChatPcmVoiceData;  //pcm语音
	private int m_nAlarmType;					//0 init status 1不响应 2 响应
	private int m_nMsgFromType;					//0 来自微信发送到手表的消息 1 来自微信为了提醒的目的的消息
	private int m_nPrivacyStatus;				//0 普通消息 1 受管理的私密消息
	private int m_nMsgSenderType;				//消息发送人的类型
	private byte[] m_nMsgSenderIconBytes;		//消息发送人的头像

	/**
	 * Leaves the voice type, message source, privacy status and sender type at 0 and the PCM data
	 * and icon null; these are written to the Parcel anyway.
	 */
	public WeChatMsgReceived(String strMsgId, String strFromUserId, String strFromUserNickName, int nMsgType,
							 int nConentType, String strContent, int nReadState, long lCreateTime, String strSelfOpenId, int nAlarmType)
	{
		m_strMsgId = strMsgId;
		m_strFromUserId = strFromUserId;
		m_strFromUserNickName = strFromUserNickName;
		m_nMsgType = nMsgType;
		m_nContentType = nConentType;
		m_strContent = strContent;
		m_nReadState = nReadState;
		m_lCreateTime = lCreateTime;
		m_strSelfOpenId=strSelfOpenId;
		m_nAlarmType = nAlarmType;
	}

	/**
	 * As above, plus where the message comes from, its privacy status, the sender's type and icon;
	 * these four travel after the alarm type in the Parcel.
	 */
	public WeChatMsgReceived(String strMsgId, String strFromUserId, String strFromUserNickName, int nMsgType,
							 int nConentType, String strContent, int nReadState, long lCreateTime, String strSelfOpenId, int nAlarmType,
							 int nMsgFromType, int nPrivacyStatus, int nMsgSenderType, byte[] nMsgSenderIconBytes)
	{
		// Delegates the first ten fields so that both constructors set them the same way, then
		// keeps the icon array by reference.
		this(strMsgId, strFromUserId, strFromUserNickName, nMsgType, nConentType, strContent, nReadState, lCreateTime,
				strSelfOpenId, nAlarmType);
		m_nMsgFromType = nMsgFromType;
		m_nPrivacyStatus = nPrivacyStatus;
		m_nMsgSenderType = nMsgSenderType;
		m_nMsgSenderIconBytes = nMsgSenderIconBytes;
	}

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
	 * Content is the only core field with a setter; all the others are fixed once the object is
	 * constructed.
	 */
	public void setM_strContent(String m_strContent)
	{this.m_strContent = m_strContent;}

	public String msgId()
	{return m_strMsgId;	}
	
	public String fromUserId()
	{
		return m_strFromUserId;
	}
	
	public String fromUserNickName()
	{
		return m_strFromUserNickName;
	}
	
	public int msgType()
	{
		return m_nMsgType;
	}
	
	public int contentType()
	{
		return m_nContentType;
	}
	
	public String content()
	{
		return m_strContent;
	}
	
	public int readState()
	{
		return m_nReadState;
	}
	
	public long createTime()
	{
		return m_lCreateTime;
	}

	public String selfOpenId()
	{
		return m_strSelfOpenId;
	}

	public int getM_nAlarmType()
	{
		return m_nAlarmType;
	}

	/**
	 * Builds a text dump of the first ten fields, one Name: value line each, every line ending in
	 * CRLF; the voice, PCM, source, privacy and sender fields are not included. A null string
	 * field prints as null, so a missing nickname gives the line FromUserNickName: null.
	 */
	public String msgDescription()
	{
		String strDescription = null;
		strDescription = "MsgId: " + m_strMsgId + "\r\n";
		strDescription = strDescription + "FromUseId: " + m_strFromUserId + "\r\n";
		strDescription = strDescription + "FromUserNickName: " + m_strFromUserNickName + "\r\n";
		strDescription = strDescription +  "MsgType: " + String.valueOf(m_nMsgType) + "\r\n";
		strDescription = strDescription + "ContentType: " + String.valueOf(m_nContentType) + "\r\n";
		strDescription = strDescription + "Content: " + m_strContent + "\r\n";
		strDescription = strDescription + "ReadState: " +  String.valueOf(m_nReadState) + "\r\n";
		strDescription = strDescription + "CreateTime: " + String.valueOf(m_lCreateTime) + "\r\n";
		strDescription = strDescription + "SelfOpenId: " + String.valueOf(m_strSelfOpenId) + "\r\n";

		strDescription = strDescription + "AlarmType: " + String.valueOf(m_nAlarmType) + "\r\n";
		return strDescription;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(m_strMsgId);
		dest.writeString(m_strFromUserId);
		dest.writeString(m_strFromUserNickName);
		dest.writeInt(m_nMsgType);
		dest.writeInt(m_nContentType);
		dest.writeString(m_strContent);
		dest.writeInt(m_nReadState);
		dest.writeLong(m_lCreateTime);
		dest.writeString(m_strSelfOpenId);
		// voiceType and the PCM data follow the self OpenId and come before the alarm type. The
		// Parcel constructor reads the same sixteen fields in this order.
		dest.writeInt(voiceType);
		// writeParcelable records the object's class name before its data, and a null PCM object
		// is written as a null marker that readParcelable turns back into null.
		dest.writeParcelable(mWeChatPcmVoiceData,flags);
		dest.writeInt(m_nAlarmType );
		dest.writeInt(m_nMsgFromType);
		dest.writeInt(m_nPrivacyStatus);
		dest.writeInt(m_nMsgSenderType);
		// A null icon array is written with length -1, and createByteArray returns null for it.
		dest.writeByteArray(m_nMsgSenderIconBytes);
	}
	
	public static final Creator<WeChatMsgReceived> CREATOR = new Creator<WeChatMsgReceived>()
	{

		@Override
		public WeChatMsgReceived createFromParcel(Parcel source)
		{
			return new WeChatMsgReceived(source);
		}

		@Override
		public WeChatMsgReceived[] newArray(int size)
		{
			return new WeChatMsgReceived[size];
		}
		
	};
	
	private WeChatMsgReceived(Parcel source)
	{
		m_strMsgId = source.readString();
		m_strFromUserId = source.readString();
		m_strFromUserNickName = source.readString();
		m_nMsgType = source.readInt();
		m_nContentType = source.readInt();
		m_strContent = source.readString();
		m_nReadState = source.readInt();
		m_lCreateTime = source.readLong();
		m_strSelfOpenId = source.readString();
		voiceType = source.readInt();
		// Looks up the nested object's class through WeChatPcmVoiceData's class loader so that it
		// can be instantiated on the receiving side.
		mWeChatPcmVoiceData = source.readParcelable(WeChatPcmVoiceData.class.getClassLoader());
		m_nAlarmType = source.readInt();
		m_nMsgFromType = source.readInt();
		m_nPrivacyStatus = source.readInt();
		m_nMsgSenderType = source.readInt();
		m_nMsgSenderIconBytes = source.createByteArray();
	}

}
