package com.tencent.tws.pipe.ios;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tws.pipe.ios.ancs.NotificationData;
import com.tencent.tws.pipe.ios.framework.BleDataPack;
import com.tencent.tws.pipe.ios.framework.TargetDevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import qrom.component.log.QRomLog;

/**
 * What the BLE side of the iPhone link shares: the name the phone's BLE server advertises (from
 * the MFi name exchange), the device connected to, the time the link became ready, and the command
 * handler that the service handlers report to: what=1 a received BleDataPack, 90 the DM handshake
 * done, 91 the BLE link lost or failed (arg1 the reason).
 */
public class BleInfoManager implements Handler.Callback {
	private static final String TAG = "BleInfoManager";
	public static final int MSG_DATA = IosConstant.C_ON_GET_DATA;
	private static volatile BleInfoManager sInstance;

	private final Handler mCommandHandler;
	private volatile TargetDevice mTargetDevice;
	private volatile String mServerName;
	private volatile long mBleConnectTime;

	public static BleInfoManager getInstance() {
		if (sInstance == null) {
			synchronized (BleInfoManager.class) {
				if (sInstance == null) {
					sInstance = new BleInfoManager();
				}
			}
		}
		return sInstance;
	}

	private BleInfoManager() {
		HandlerThread thread = new HandlerThread(TAG);
		thread.start();
		mCommandHandler = new Handler(thread.getLooper(), this);
	}

	public Handler getCommandHandler() {
		return mCommandHandler;
	}

	public TargetDevice getTargetDevice() {
		return mTargetDevice;
	}

	public void setTargetDevice(TargetDevice targetDevice) {
		mTargetDevice = targetDevice;
	}

	public void clearTargetDevice() {
		mTargetDevice = null;
	}

	public String getServerName() {
		return mServerName;
	}

	public void setServerName(String serverName) {
		mServerName = serverName;
	}

	/**
	 * The BLE link is ready: notifications dated before now were already on the phone.
	 */
	public void notifyBleConnect() {
		mBleConnectTime = System.currentTimeMillis();
	}

	/**
	 * True for a notification dated before the second the BLE link became ready. Without a date,
	 * or before any link, none is expired.
	 */
	public boolean isExpired(NotificationData notificationData) {
		if (notificationData == null || TextUtils.isEmpty(notificationData.getDate()) || mBleConnectTime == 0) {
			return false;
		}
		try {
			long posted = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).parse(notificationData.getDate()).getTime();
			return posted < mBleConnectTime / 1000 * 1000;
		} catch (ParseException e) {
			QRomLog.w(TAG, "isExpired, bad date " + notificationData.getDate());
			return false;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_DATA:
				BleCommandHelper.getInstance().onBleDataPack((BleDataPack) msg.obj);
				break;
			case IosConstant.CONN_SUCCESS:
				BleCommandHelper.getInstance().onBleShakeHandsSuccess();
				break;
			case IosConstant.CONN_LOST:
				QRomLog.w(TAG, "BLE link lost, reason " + msg.arg1);
				break;
			default:
				break;
		}
		return true;
	}
}
