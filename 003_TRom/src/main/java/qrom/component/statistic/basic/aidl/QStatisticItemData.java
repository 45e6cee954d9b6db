/*
 * Carries one statistic item between processes and into the CacheManager tables. writeToParcel and
 * the Parcel constructor must move the eleven fields in one shared order. QStatOtherDeviceItemData
 * writes this same sequence first and appends its own two fields, so any change here also changes
 * its parcel format.
 */
package qrom.component.statistic.basic.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One statistic item, as stored in the statis_common table: what happened (key, data), when
 * (statisTime), in which app (appPkg, appVer), and how it is reported. reportType 3 asks for an
 * immediate report (daily active).
 */
public class QStatisticItemData implements Parcelable {

	private String appPkg;
	private String appVer;
	private String key;
	/**
	 * CacheManager stores this value in the type column.
	 */
	private int dataType;
	private String data;
	private long statisTime;
	/**
	 * In CacheManager, 2 makes the row wait for Wi-Fi in readStat, and 3 is dropped by addData
	 * because DailyReporter sends it.
	 */
	private int reportType;
	private String extra;
	/**
	 * As QStatExecutor sets it: 0 counts actions, 1 counts contents.
	 */
	private int baseType;
	/**
	 * CacheManager.saveToDb uses 2 to choose statis_special over statis_common. No column stores
	 * it, so a row read back has 0 here.
	 */
	private int sourceType;
	private int reportBaseType;

	public QStatisticItemData() {
	}

	public String getAppPkg() { return appPkg; }
	public void setAppPkg(String v) { appPkg = v; }
	public String getAppVer() { return appVer; }
	public void setAppVer(String v) { appVer = v; }
	public String getKey() { return key; }
	public void setKey(String v) { key = v; }
	public int getDataType() { return dataType; }
	public void setDataType(int v) { dataType = v; }
	public String getData() { return data; }
	public void setData(String v) { data = v; }
	public long getStatisTime() { return statisTime; }
	public void setStatisTime(long v) { statisTime = v; }
	public int getReportType() { return reportType; }
	public void setReportType(int v) { reportType = v; }
	public String getExtra() { return extra; }
	public void setExtra(String v) { extra = v; }
	public int getBaseType() { return baseType; }
	public void setBaseType(int v) { baseType = v; }
	public int getSourceType() { return sourceType; }
	public void setSourceType(int v) { sourceType = v; }
	public int getReportBaseType() { return reportBaseType; }
	public void setReportBaseType(int v) { reportBaseType = v; }

	/**
	 * Must read in writeToParcel's order. A shifted order silently moves values between fields of
	 * the same type; for example, swapping two readInt calls swaps baseType and sourceType without
	 * any error.
	 */
	protected QStatisticItemData(Parcel in) {
		appPkg = in.readString();
		appVer = in.readString();
		key = in.readString();
		dataType = in.readInt();
		data = in.readString();
		statisTime = in.readLong();
		reportType = in.readInt();
		extra = in.readString();
		baseType = in.readInt();
		sourceType = in.readInt();
		reportBaseType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(appPkg);
		out.writeString(appVer);
		out.writeString(key);
		out.writeInt(dataType);
		out.writeString(data);
		out.writeLong(statisTime);
		out.writeInt(reportType);
		out.writeString(extra);
		out.writeInt(baseType);
		out.writeInt(sourceType);
		out.writeInt(reportBaseType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<QStatisticItemData> CREATOR = new Creator<QStatisticItemData>() {
		@Override
		public QStatisticItemData createFromParcel(Parcel in) {
			return new QStatisticItemData(in);
		}

		@Override
		public QStatisticItemData[] newArray(int size) {
			return new QStatisticItemData[size];
		}
	};
}
