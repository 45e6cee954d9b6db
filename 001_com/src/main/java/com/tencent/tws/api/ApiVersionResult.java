/*
 * Carries the result of one API lookup, made up of the API name, whether it exists and its
 * version, and passes it between processes as an Android Parcelable. writeToParcel writes the
 * existence flag as an int, then the name, then the version. The private Parcel constructor reads
 * them back in exactly that order, so a field added or moved on one side must be changed on the
 * other.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiVersionResult implements Parcelable 
{	
	private boolean          			 m_bApiExist     = false;
	private String           			 m_strApiName    = null;
	private long             			 m_lApiVersion   = TwsApiVersion.INVALID_API_VERSION;
	
	private static final int API_EXIST_INT = 1;
	private static final int API_NOT_EXIST_INT = 0;
	
	public ApiVersionResult(String strApiName, boolean bApiExist, long lApiVersion)
	{
		m_strApiName     = strApiName;
		m_bApiExist      = bApiExist;
		m_lApiVersion    = lApiVersion;
	}
	
	public String apiName()
	{
		return m_strApiName;
	}
	
	public boolean apiExist()
	{
		return m_bApiExist;
	}

	public long apiVersion() 
	{
		return m_lApiVersion;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// The boolean is sent as an int flag because it is written with writeInt.
		int nExist = (m_bApiExist ? API_EXIST_INT : API_NOT_EXIST_INT);
		dest.writeInt(nExist);
		dest.writeString(m_strApiName);
		dest.writeLong(m_lApiVersion);
	}

	public static final Parcelable.Creator<ApiVersionResult> CREATOR = new Parcelable.Creator<ApiVersionResult>() 
	{        
		public ApiVersionResult createFromParcel(Parcel source) 
		{
        	return new ApiVersionResult(source); 
        }         
		
		public ApiVersionResult[] newArray(int size) 
		{  
		    return new ApiVersionResult[size];   
		}   
	};   
	
	private ApiVersionResult(Parcel source) 
	{        
		// Any int other than API_EXIST_INT reads back as false, not only API_NOT_EXIST_INT.
		m_bApiExist  = (source.readInt() == API_EXIST_INT);
		m_strApiName = source.readString();
		m_lApiVersion = source.readLong();
	} 
};
