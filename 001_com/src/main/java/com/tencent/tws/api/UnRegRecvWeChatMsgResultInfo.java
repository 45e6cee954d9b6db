/*
 * Parcelable answer to a request to stop receiving WeChat messages. It holds the id of the request
 * it responds to and an errCode, which is UN_REG_SUC or UN_REG_FAIL. Unlike the other result
 * types, it writes the long id before the int code, and the Parcel constructor reads them back in
 * that same order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UnRegRecvWeChatMsgResultInfo implements Parcelable {

	public final static int UN_REG_SUC = 0;
	public final static int UN_REG_FAIL = 1;
	
	public UnRegRecvWeChatMsgResultInfo(long lReqIdRespondsTo, int errCode) {
		m_lReqIdRepondsTo = lReqIdRespondsTo;
		this.errCode = errCode;
	}
	
	public long reqIdRespondsTo() {
		return m_lReqIdRepondsTo;
	}
	
	private long m_lReqIdRepondsTo;
	private int errCode;
	public int getErrCode() {
		return errCode;
	}
	
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(m_lReqIdRepondsTo);
		dest.writeInt(errCode);
	}

	public static final Parcelable.Creator<UnRegRecvWeChatMsgResultInfo> CREATOR = new Parcelable.Creator<UnRegRecvWeChatMsgResultInfo>() {

		public UnRegRecvWeChatMsgResultInfo createFromParcel(Parcel source) {
			return new UnRegRecvWeChatMsgResultInfo(source);
		}

		public UnRegRecvWeChatMsgResultInfo[] newArray(int size) {
			return new UnRegRecvWeChatMsgResultInfo[size];
		}
	};

	/**
	 * The reads must mirror writeToParcel, long first and then int, or both values come back
	 * corrupted.
	 */
	private UnRegRecvWeChatMsgResultInfo(Parcel source) {
		m_lReqIdRepondsTo = source.readLong();
		errCode = source.readInt();
	} 
	
}
