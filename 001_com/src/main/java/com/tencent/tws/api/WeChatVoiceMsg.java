/*
 * Carries a voice message to send: the recipient id, the full path of the voice file and its voice
 * type. New instances come only from CreateVoiceMsg, which first checks the file against the type
 * with WeChatVoiceSupport. The only other source is CREATOR, through the private Parcel
 * constructor, which reads the two strings and the int in writeToParcel's order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatVoiceMsg  implements Parcelable
{
	
	private String m_strToUser = " ";		// 接收消息的用户OPENID
	private String m_strVoiceFile = " ";	// 语音文件路径
	private int    m_nVoiceType;						// 音频类型
			// WeChatVoiceSupport
	
	public static WeChatVoiceMsg CreateVoiceMsg(String strToUserId, String strVoiceFile, int nVoiceType)
	{
		// When the check fails, no object is made and null is returned, so callers must test the
		// result before sending it.
		if(WeChatVoiceSupport.fileIsTheSupportType(strVoiceFile, nVoiceType) == false)
		{
			return null;
		}
		
		WeChatVoiceMsg oMsg = new WeChatVoiceMsg(strToUserId, strVoiceFile, nVoiceType);
		return oMsg;
	}
	
	public String toUserId()
	{
		return m_strToUser;
	}
	
	public String voiceFileFullPath()
	{
		return m_strVoiceFile;
	}
	
	public int voiceType()
	{
		return m_nVoiceType;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(m_strToUser);
		dest.writeString(m_strVoiceFile);
		dest.writeInt(m_nVoiceType);
	}
	
	public static final Creator<WeChatVoiceMsg> CREATOR = new Creator<WeChatVoiceMsg>()
	{

		@Override
		public WeChatVoiceMsg createFromParcel(Parcel source)
		{
			return new WeChatVoiceMsg(source);
		}

		@Override
		public WeChatVoiceMsg[] newArray(int size)
		{
			return new WeChatVoiceMsg[size];
		}
		
	};
	
	private WeChatVoiceMsg(Parcel source)
	{
		m_strToUser = source.readString();
		m_strVoiceFile = source.readString();
		m_nVoiceType = source.readInt();
	}
	
	private WeChatVoiceMsg(String strToUserId, String strVoiceFile, int nVoiceType)
	{
		m_strToUser = strToUserId;
		m_strVoiceFile = strVoiceFile;
		m_nVoiceType = nVoiceType;
	}
	
}
