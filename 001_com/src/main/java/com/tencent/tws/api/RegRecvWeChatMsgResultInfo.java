/*
 * Parcelable result of a registration request: the request id it answers and an error code, where
 * 0 is success, 1 means the feature is not supported and 2 means an unknown failure.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class RegRecvWeChatMsgResultInfo implements Parcelable {
	//错误码(0:成功，1:失败/当前手环不支持微信相关功能，2:失败/未知原因)
	public static final int REG_SUC = 0;
	public static final int REG_FAIL_WITH_WX_NOT_SUPPORT = 1;
	public static final int REG_FAIL_WITH_UNKNOW_REASON = 2;

	/**
	 * Request id of the call this result answers, written first to the parcel.
	 */
	private long m_lReqIdRepondsTo;
	private int errCode;

	public RegRecvWeChatMsgResultInfo(long lReqIdRespondsTo,int errCode){
		this.m_lReqIdRepondsTo = lReqIdRespondsTo;
		this.errCode = errCode;
	}

	public long getM_lReqIdRepondsTo() {
		return m_lReqIdRepondsTo;
	}

	public int getErrCode() {
		return errCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(m_lReqIdRepondsTo);
		dest.writeInt(errCode);
	}

	public static final Parcelable.Creator<RegRecvWeChatMsgResultInfo> CREATOR = new Parcelable.Creator<RegRecvWeChatMsgResultInfo>() {

		@Override
		public RegRecvWeChatMsgResultInfo createFromParcel(Parcel source) {
			return new RegRecvWeChatMsgResultInfo(source);
		}

		@Override
		public RegRecvWeChatMsgResultInfo[] newArray(int size) {
			return new RegRecvWeChatMsgResultInfo[size];
		}
	};

	/**
	 * Reads the long and then the int, matching the order used by writeToParcel; changing one
	 * order without the other would corrupt the values.
	 */
	private RegRecvWeChatMsgResultInfo(Parcel source){
		m_lReqIdRepondsTo = source.readLong();
		errCode = source.readInt();
	}

}
