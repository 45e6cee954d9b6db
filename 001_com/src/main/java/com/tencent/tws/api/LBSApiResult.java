/*
 * Pairs an error code, taken from the constants below, with the id of the request it answers, and
 * sends them as a Parcelable. writeToParcel writes the int code and then the long id, and the
 * private Parcel constructor reads them in that order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
*  定位服务请求响应类
*/
public class LBSApiResult implements Parcelable {

	// 错误码信息
	public final static int SUC = 0;                                     //成功返回
	public final static int FAIL_WITH_CANT_GET_CALLER_INFO = 1;          //无法获得包名
	public final static int FAIL_WITH_INTERNAL_LOGIC = 2;                //内部数据或指针初始化操作异常
	public final static int FAIL_WITH_CONNECTION_BETWEEN_DM_AND_WEAR = 3;//dm和watch建立链接操作异常
	public final static int FAIL_WITH_API_NO_COMPATIBLE = 4;             //api版本不兼容
	public final static int FAIL_WITH_SERVER_OR_NETWORK = 5;             //服务错误或网络错误
	/**
	 * The codes are not in numeric order, and 16 lies outside the 0 to 13 range of the others.
	 */
	public final static int SUC_WITH_EXPIREDATA = 16;                    //发送成功，但是数据过期
	public final static int FAIL_WITH_IOS_PERMISSION_REFUSE = 6;         //IOS权限错误
	/**
	 * SUC_WITH_IOS_PERMISSION_ALLOWED and SUC_WITH_EXPIREDATA are success codes too, so a check
	 * against SUC alone does not accept them.
	 */
	public final static int SUC_WITH_IOS_PERMISSION_ALLOWED = 7;         //权限被允许成功
	public final static int FAIL_WITH_WATCH_IS_DISCONNECTED_WITH_PHONE = 8;         //WATCH 手机掉线
	public final static int FAIL_WITH_PHONE_IS_OFFLINE = 9;             //手机处于离线状态
	public final static int FAIL_WITH_WEATHER_SERVER_ERROR = 10;             //天气服务器错误
	public final static int FAIL_WITH_WATCH_IN_BACKGROUND_MODE = 11;            //挂机导致 WATCH获取失败
	public final static int FAIL_WITH_CAN_NOT_GET_LOACTION = 12;             //无法获取位置，SDK返回错误
	public final static int FAIL_WITH_LOCATION_SERVER_ERROR = 13;             //服务器错误


	/**
	 * Not validated, so any int passes through unchanged.
	 */
	private int m_nErrCode;
	/**
	 * Ties this result to the request it answers.
	 */
	private long m_lApiReqId;     //同步请求的请求号
	
	public LBSApiResult(int nErrCode, long lReqId) {
		this.m_nErrCode = nErrCode;
		this.m_lApiReqId = lReqId;
	}
	
	public int errCode() {
		return this.m_nErrCode;
	}
	
	public long apiReqId() {
		return this.m_lApiReqId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.m_nErrCode);
		dest.writeLong(this.m_lApiReqId);
	}

	public static final Parcelable.Creator<LBSApiResult> CREATOR = new Parcelable.Creator<LBSApiResult>() {         
		public LBSApiResult createFromParcel(Parcel in) {           
			return new LBSApiResult(in);              
		}          
		
		public LBSApiResult[] newArray(int size) {  
		  return new LBSApiResult[size];   
		}   
	};   
	
	private LBSApiResult(Parcel in) {         
		this.m_nErrCode = in.readInt();
		this.m_lApiReqId = in.readLong();
	} 	
}
