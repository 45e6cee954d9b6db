package qrom.component.statistic.basic.serial;

import android.os.Parcel;
import android.os.Parcelable;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.log.StatLog;

/**
 * Batches of items travel through the provider as one byte array: a marshalled Parcel holding a
 * typed array of the items (toBytes). Bytes that do not decode give null.
 */
public final class StatSerializUtils {

	public static byte[] toBytes(Parcelable[] items) {
		Parcel p = Parcel.obtain();
		try {
			p.writeTypedArray(items, 0);
			return p.marshall();
		} finally {
			p.recycle();
		}
	}

	public static QStatisticItemData[] toStatDatas(byte[] bytes) {
		return read(bytes, QStatisticItemData.CREATOR);
	}

	public static QCrashItemData[] toCrashDatas(byte[] bytes) {
		return read(bytes, QCrashItemData.CREATOR);
	}

	public static QStatOtherDeviceItemData[] toOtherDeviceDatas(byte[] bytes) {
		return read(bytes, QStatOtherDeviceItemData.CREATOR);
	}

	private static <T> T[] read(byte[] bytes, Parcelable.Creator<T> creator) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		Parcel p = Parcel.obtain();
		try {
			p.unmarshall(bytes, 0, bytes.length);
			p.setDataPosition(0);
			return p.createTypedArray(creator);
		} catch (RuntimeException e) {
			StatLog.warnException("StatSerializUtils", e);
			return null;
		} finally {
			p.recycle();
		}
	}
}
