/*
 * Parcelable result that carries an error code, one of the SUC or FAIL constants, and the id of
 * the request it answers. writeToParcel writes the int code and then the long id. CREATOR rebuilds
 * an instance through the private Parcel constructor, which reads the two values back in that same
 * order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class TwsAuthApiResult implements Parcelable {

	public final static int SUC = 0;	
	public final static int FAIL_WITH_CANT_GET_CALLER_INFO = 1;
	public final static int FAIL_WITH_CONNECTION_BETWEEN_DM_AND_WEAR = 2;
	
	public TwsAuthApiResult(int nErrCode, long lReqId) {
		m_nErrCode = nErrCode;
		m_lReqId = lReqId;
	}
	
	public long getM_lReqId() {
		return m_lReqId;
	}

	public int getM_nErrCode() {
		return m_nErrCode;
	}

	private long m_lReqId;
	private int m_nErrCode;
	
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here must match the Parcel constructor's reads, because Parcel stores no
	 * field names; swapping one side alone misreads the bytes.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_nErrCode);
		dest.writeLong(m_lReqId);
	}
	
	public static final Parcelable.Creator<TwsAuthApiResult> CREATOR = new Parcelable.Creator<TwsAuthApiResult>() {

		public TwsAuthApiResult createFromParcel(Parcel source) {
			return new TwsAuthApiResult(source);
		}

		public TwsAuthApiResult[] newArray(int size) {
			return new TwsAuthApiResult[size];
		}
	};

	private TwsAuthApiResult(Parcel source) {
		m_nErrCode = source.readInt();
		m_lReqId = source.readLong();
	}	
	
}
