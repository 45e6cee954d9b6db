/*
 * Carries a text message to send: the recipient's OpenId and the text. writeToParcel writes the
 * two strings, and the private Parcel constructor reads them back in that order for CREATOR.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatTextMsg  implements Parcelable
{

	/**
	 * Both constructors overwrite the single-space initialisers, so a null argument or a null
	 * value read from the Parcel stays null.
	 */
	private String m_strToUser = " ";		// 接收消息的用户OPENID
	private String m_strText = " ";			// 文本类型消息内容
	
	
	public WeChatTextMsg(String strToUser, String strText)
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
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(m_strToUser);
		dest.writeString(m_strText);
	}
	
	public static final Creator<WeChatTextMsg> CREATOR = new Creator<WeChatTextMsg>()
	{

		@Override
		public WeChatTextMsg createFromParcel(Parcel source)
		{
			return new WeChatTextMsg(source);
		}

		@Override
		public WeChatTextMsg[] newArray(int size)
		{
			return new WeChatTextMsg[size];
		}
		
	};
	
	private WeChatTextMsg(Parcel source)
	{
		m_strToUser = source.readString();
		m_strText = source.readString();
	}

}
