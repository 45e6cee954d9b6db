/*
 * A parcelable result for a pass-through data request: the id of the request it answers and a
 * result code, SUC or one of the failure constants. writeToParcel writes the long and then the
 * int; the private constructor used by CREATOR reads them back in that order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class PassThroughDataResultInfo implements Parcelable {
	// 失败时候的错误码
	public final static int SUC = 0;                // 成功
	public final static int FAIL_WITH_NO_RECEIVER = 1;            // 错误原因是找不到接收端
	public final static int FAIL_WITH_NETWORK = 2;  // 错误原因是通道故障
	public final static int FAIL_WITH_API_NO_COMPATIBLE = 3; // 错误原因是api不兼容
	public final static int FAIL_WITH_REG_APP_NOT_INSTALLED = 4;            // 注册app没安装
	public final static int FAIL_WITH_REG_APP_SIGNATURE_NO_EQUAL_SEND_APP = 5;  // 注册app，发送接收端签名不对
	
	/**
	 * Id of the request this result answers, returned by reqIdRespondTo.
	 */
	private long m_lReqIdRepondsTo;

	private int m_nResult;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(m_lReqIdRepondsTo);
		dest.writeInt(m_nResult);
	}

	public PassThroughDataResultInfo(long lReqIdRespondTo, int nResult) {
		m_lReqIdRepondsTo = lReqIdRespondTo;
		m_nResult = nResult;
	}

	public long reqIdRespondTo() {
		return m_lReqIdRepondsTo;
	}

	public int errCode() {
		return m_nResult;
	}

	public static final Creator<PassThroughDataResultInfo> CREATOR = new Creator<PassThroughDataResultInfo>() {

		@Override
		public PassThroughDataResultInfo createFromParcel(Parcel source) {
			return new PassThroughDataResultInfo(source);
		}

		@Override
		public PassThroughDataResultInfo[] newArray(int size) {
			return new PassThroughDataResultInfo[size];
		}
	};

	/**
	 * Reads must match writeToParcel's order, long first and then int, or both fields decode
	 * wrongly.
	 */
	private PassThroughDataResultInfo(Parcel source) {
		m_lReqIdRepondsTo = source.readLong();
		m_nResult = source.readInt();
	}
}
