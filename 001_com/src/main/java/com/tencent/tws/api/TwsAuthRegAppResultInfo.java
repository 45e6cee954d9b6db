/*
 * Parcelable reply to an app registration request. It holds a result code from the SUC and FAIL
 * constants, a long named lApiPerms, the id of the request and a package name, and exposes them
 * through read-only accessors. CREATOR rebuilds an instance through the private Parcel
 * constructor, which reads int, long, long and String in the same order that writeToParcel writes
 * them.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class TwsAuthRegAppResultInfo implements Parcelable {

	public final static int SUC = 0;
	public final static int FAIL_WITH_NETWORK = 1;
	public final static int FAIL_WITH_PERMISSION_DENIED = 2;
	public final static int FAIL_WITH_UNKNOW_REASON = 3;

	// lApiPerms到底是什么还不确定
	public TwsAuthRegAppResultInfo(int nResult, long lApiPerms, long lReqId, String strPkgName) {
		m_nResult = nResult;
		m_lReqId = lReqId;
		m_strPkgName = strPkgName;
		m_lApiPerms = lApiPerms;
	}
	
	public int result() {
		return m_nResult;
	}

	public long apiPerms() {
		return m_lApiPerms;
	}

	public long reqId() {
		return m_lReqId;
	}
	
	public String pkgName() {
		return m_strPkgName;
	}

	private int m_nResult;
	private long m_lReqId;
	private String m_strPkgName;
	private long m_lApiPerms;

	public int describeContents() {
		return 0;
	}

	/**
	 * Both longs go out with apiPerms before reqId; since they share a type, changing that order
	 * here without changing the reads would silently exchange the two values instead of failing.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_nResult);
		dest.writeLong(m_lApiPerms);
		dest.writeLong(m_lReqId);
		dest.writeString(m_strPkgName);
	}

	public static final Parcelable.Creator<TwsAuthRegAppResultInfo> CREATOR = new Parcelable.Creator<TwsAuthRegAppResultInfo>() {

		public TwsAuthRegAppResultInfo createFromParcel(Parcel source) {
			return new TwsAuthRegAppResultInfo(source);
		}

		public TwsAuthRegAppResultInfo[] newArray(int size) {
			return new TwsAuthRegAppResultInfo[size];
		}
	};

	private TwsAuthRegAppResultInfo(Parcel source) {
		m_nResult = source.readInt();
		m_lApiPerms = source.readLong();
		m_lReqId = source.readLong();
		m_strPkgName = source.readString();
	}

}
