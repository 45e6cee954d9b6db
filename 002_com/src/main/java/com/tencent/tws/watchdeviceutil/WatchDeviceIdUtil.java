/*
 * Singleton entry point for the watch device id: it creates an id generator on first use, keeps
 * it, and forwards byte and string requests to it. detectTypeId always picks the MAC type, so the
 * generator is a DeviceIdByMacGenerator whose id starts with type byte 1. Every public instance
 * method locks the instance, so the lazy creation of the generator is not raced.
 */
package com.tencent.tws.watchdeviceutil;

import qrom.component.log.QRomLog;

public class WatchDeviceIdUtil {

	public enum DEVICE_ID_TYPE {
		TYPE_INVALID, TYPE_GENBY_CORE_NETWORK_DEV,
		TYPE_GENBY_VENDOR_PID_SN
	}

	public static String INVALID_DEV_ID_STR = "NULL";

	private final String TAG = this.getClass().getSimpleName();
	private static volatile WatchDeviceIdUtil g_instance = null;
	private static Object g_oLockOfInstance = new Object();
	private final int ID_TYPE_INVALID = -1;
	private final int ID_TYPE_MAC = 1;
	private final int ID_TYPE_PID_SN = 2;

	private int m_nDeviceIdType = ID_TYPE_INVALID;
	private BaseDeviceIdGenerator m_oDeviceIdGenerator = null;

	public static WatchDeviceIdUtil getInstance() {
		if (g_instance == null) {
			synchronized (g_oLockOfInstance) {
				if (g_instance == null) {
					g_instance = new WatchDeviceIdUtil();
				}
			}
		}
		return g_instance;
	}

	/**
	 * Reports TYPE_INVALID until a deviceId or deviceIdString call has created the generator,
	 * because the type field is only set during that creation.
	 */
	public synchronized DEVICE_ID_TYPE getDeviceIdType() {
		DEVICE_ID_TYPE eDeviceIdType;
		switch (m_nDeviceIdType) {
		case ID_TYPE_MAC:
			eDeviceIdType = DEVICE_ID_TYPE.TYPE_GENBY_CORE_NETWORK_DEV;
			break;
		case ID_TYPE_PID_SN:
			eDeviceIdType = DEVICE_ID_TYPE.TYPE_GENBY_VENDOR_PID_SN;
			break;
		default:
			eDeviceIdType = DEVICE_ID_TYPE.TYPE_INVALID;
			break;
		}
		return eDeviceIdType;
	}

	public synchronized byte[] deviceId() {
		BaseDeviceIdGenerator oDeviceIdGenerator = getDeviceIdGenerator();
		if (oDeviceIdGenerator == null) {
			QRomLog.e(TAG, "deviceId(),err,cant get DeviceIdGenerator");
			return null;
		} else {
			return oDeviceIdGenerator.getDeviceId();
		}
	}

	public synchronized String deviceIdString() {
		BaseDeviceIdGenerator oDeviceIdGenerator = getDeviceIdGenerator();
		if (oDeviceIdGenerator == null) {
			QRomLog.e(TAG, "deviceIdString(),err,cant get DeviceIdGenerator");
			return INVALID_DEV_ID_STR;
		} else {
			// The generator may not hold an id yet. Null or empty text is reported as "NULL", so
			// this method never returns null.
			String strDevId = oDeviceIdGenerator.getDeviceIdString();
			if (strDevId == null || strDevId.isEmpty()) {
				strDevId = INVALID_DEV_ID_STR;
			}
			return strDevId;
		}
	}

	private BaseDeviceIdGenerator getDeviceIdGenerator() {
		if (m_oDeviceIdGenerator != null) {
			return m_oDeviceIdGenerator;
		}

		m_oDeviceIdGenerator = createDeviceIdGenerator();
		return m_oDeviceIdGenerator;
	}

	private BaseDeviceIdGenerator createDeviceIdGenerator() {
		if (m_nDeviceIdType == ID_TYPE_INVALID) {
			detectTypeId();
		}
		BaseDeviceIdGenerator deviceIdGenerator = null;
		// Types other than the MAC type get no generator and yield null. getDeviceIdGenerator then
		// stores null, and creation is tried again on the next call.
		switch (m_nDeviceIdType) {
		case ID_TYPE_MAC:
			deviceIdGenerator = new DeviceIdByMacGenerator(Integer.valueOf(m_nDeviceIdType).byteValue());
			break;
		default:
            break;
		}
		return deviceIdGenerator;
	}

	private void detectTypeId() {
		m_nDeviceIdType = ID_TYPE_MAC;
	}
}
