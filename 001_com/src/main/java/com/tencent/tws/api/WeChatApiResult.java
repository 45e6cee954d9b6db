/*
 * Reports the outcome of one API call as an error code from the constants below, paired with the
 * id of the request it answers. It is built by the public constructor or rebuilt from a Parcel by
 * CREATOR. writeToParcel and the private Parcel constructor must agree on the order: the int error
 * code first, then the long request id.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatApiResult implements Parcelable
{
	/**
	 * SUC is 0, and each non-zero code names a failure cause.
	 */
	public static final int SUC = 0;
	public static final int FAIL_WITH_CANT_GET_CALLER_INFO = 1;
	public static final int FAIL_WITH_INTERNAL_LOGIC = 2;
	public static final int FAIL_WITH_VOICEFILE_TO_BIG = 3;
	public static final int FAIL_WITH_VOICEFILE_CANT_READ = 4;
	public static final int FAIL_WITH_CONNECTION_BETWEEN_DM_AND_WEAR = 5;
	public static final int FAIL_WITH_EXCEED_MAX_RQE_NUM_OF_HEAD_ICON = 6;		//超过最大的头像传输请求个数
	public static final int FAIL_WITH_WECHAT_NOT_SUPPORT = 7;					//微信没有提供该功能
	
	
	private long		m_lApiReqId;						//该API调用请求ID
	private int			m_nErrCode;							//错误码;（枚举值，传输类型与编码由handler来完成）
	
	public WeChatApiResult(int nErrCode, long lReqId)
	{
		m_nErrCode = nErrCode;
		m_lApiReqId = lReqId;
	}
	
	public int   errCode()
	{
		return m_nErrCode;
	}
	
	public long apiReqId()
	{
		return m_lApiReqId;
	}
	
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(m_nErrCode);
		dest.writeLong(m_lApiReqId);
	}
	
	public static final Creator<WeChatApiResult> CREATOR = new Creator<WeChatApiResult>()
	{

		@Override
		public WeChatApiResult createFromParcel(Parcel source)
		{
			return new  WeChatApiResult(source);
		}

		@Override
		public WeChatApiResult[] newArray(int size)
		{
			return new  WeChatApiResult[size];
		}
		
	};

	/**
	 * Reads the error code before the request id, which is the reverse of the public constructor's
	 * argument order.
	 */
	private WeChatApiResult(Parcel source)
	{
		m_nErrCode = source.readInt();
		m_lApiReqId = source.readLong();
	}

}
