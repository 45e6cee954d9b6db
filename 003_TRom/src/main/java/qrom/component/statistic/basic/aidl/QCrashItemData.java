/*
 * Carries one crash report between processes as a Parcelable. writeToParcel and the Parcel
 * constructor must move the three fields in one shared order.
 */
package qrom.component.statistic.basic.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One crash report, as stored in the statis_crash_rqd table: the app it came from and the
 * crash SDK's record bytes.
 */
public class QCrashItemData implements Parcelable {

	private String appFlg;
	private String appVer;
	private byte[] data;

	public QCrashItemData() {
	}

	public String getAppFlg() { return appFlg; }
	public void setAppFlg(String v) { appFlg = v; }
	public String getAppVer() { return appVer; }
	public void setAppVer(String v) { appVer = v; }
	public byte[] getData() { return data; }
	public void setData(byte[] v) { data = v; }

	/**
	 * Reads in the order writeToParcel writes: two strings, then the byte array. createByteArray
	 * gives back null when null was written, so a missing record stays null.
	 */
	protected QCrashItemData(Parcel in) {
		appFlg = in.readString();
		appVer = in.readString();
		data = in.createByteArray();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(appFlg);
		out.writeString(appVer);
		out.writeByteArray(data);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up CREATOR by name to rebuild the object on the receiving side.
	 */
	public static final Creator<QCrashItemData> CREATOR = new Creator<QCrashItemData>() {
		@Override
		public QCrashItemData createFromParcel(Parcel in) {
			return new QCrashItemData(in);
		}

		@Override
		public QCrashItemData[] newArray(int size) {
			return new QCrashItemData[size];
		}
	};
}
