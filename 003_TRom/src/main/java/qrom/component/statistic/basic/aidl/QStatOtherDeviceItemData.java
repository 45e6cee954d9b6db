package qrom.component.statistic.basic.aidl;

import android.os.Parcel;

/**
 * A statistic item recorded on another device (the watch) and relayed by this one; stored in
 * other_device_statis_common with the device's id and type.
 */
public class QStatOtherDeviceItemData extends QStatisticItemData {

	private String deviceId;
	private int deviceType;

	public QStatOtherDeviceItemData() {
	}

	public String getDeviceId() { return deviceId; }
	public void setDeviceId(String v) { deviceId = v; }
	public int getDeviceType() { return deviceType; }
	public void setDeviceType(int v) { deviceType = v; }

	protected QStatOtherDeviceItemData(Parcel in) {
		super(in);
		deviceId = in.readString();
		deviceType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(deviceId);
		out.writeInt(deviceType);
	}

	public static final Creator<QStatOtherDeviceItemData> CREATOR = new Creator<QStatOtherDeviceItemData>() {
		@Override
		public QStatOtherDeviceItemData createFromParcel(Parcel in) {
			return new QStatOtherDeviceItemData(in);
		}

		@Override
		public QStatOtherDeviceItemData[] newArray(int size) {
			return new QStatOtherDeviceItemData[size];
		}
	};
}
