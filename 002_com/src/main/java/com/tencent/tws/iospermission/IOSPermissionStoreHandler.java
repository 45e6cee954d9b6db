/*
 * Takes permission values synced from a phone and writes them as system settings on a background
 * thread. doCommand decodes the payload on the caller's thread and posts it to a private
 * HandlerThread, where handleMessage applies each changed entry. One lazily created instance owns
 * that thread.
 */
package com.tencent.tws.iospermission;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.IOSPermissionSync;

import java.util.ArrayList;

public class IOSPermissionStoreHandler implements ICommandHandler, Handler.Callback {
	public final static String TAG = "IOSPermissionStoreHandler";
	private static IOSPermissionStoreHandler sInstance = null;
	private final int DEAL_IOS_MSG = 0;
	private Handler mHandler ;

	private HandlerThread mWorkThread;
	private static final int CMD_IOSPERSSION_FROM_PHONE_TO_WATCH = 9150;

	/**
	 * synchronized, so concurrent first calls still create just one instance and one worker
	 * thread.
	 */
	public static synchronized IOSPermissionStoreHandler getInstance() {
		if (sInstance == null) {
			sInstance = new IOSPermissionStoreHandler();
		}
		return sInstance;
	}

	private IOSPermissionStoreHandler() {
		mWorkThread = new HandlerThread("IOSPermissionStoreHandler");
		mWorkThread.start();
		// With this as the callback, handleMessage runs on mWorkThread.
		mHandler = new Handler(mWorkThread.getLooper(), this);
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case DEAL_IOS_MSG:
			IOSPermissionSync oResult = (IOSPermissionSync)msg.obj;
			if(null == oResult)
			{
				Log.d(TAG, "IOSPermissionSync is null");
				return true;
			}
			// Each changed position is an index into the value pool, and it picks which setting to
			// write.
			ArrayList<Integer> mkeys = oResult.mChangedPermissionPostion;
			ArrayList<Integer> mValues = oResult.mSyncPermissionPool;
			if (null == mkeys || null == mValues) {
				Log.d(TAG, "IOSPermissionSync data is incomplete");
				return true;
			}
			for (Integer key : mkeys) {
				// Bad entries are skipped. With keys [0, 5] and a pool of two values, only index 0
				// is applied. A null value is also skipped, so unboxing cannot throw.
				if (null == key || key < 0 || key >= mValues.size() || null == mValues.get(key)) {
					continue;
				}
				switch (key) {
				case 0:
					int calendar_sync = 0;
					calendar_sync = mValues.get(key);
					// The setting is written only when the global app context is set, but the log
					// below runs either way.
					if (GlobalObj.g_appContext != null)
						Settings.System.putInt(
								GlobalObj.g_appContext.getContentResolver(),
								IOSPermissionUtils.CALENDAR_SYNC_PERMISSION,
								calendar_sync);
					Log.d(TAG,
							"write IOSPermissionSync _CONTENT_CALENDAR_SYNC_PERMISSION value is "
									+ calendar_sync);
					break;
				case 1:
					int weather_gps = 0;
					weather_gps = mValues.get(key);
					if (GlobalObj.g_appContext != null)
						Settings.System.putInt(
								GlobalObj.g_appContext.getContentResolver(),
								IOSPermissionUtils.WEATHER_GPS_PERMISSION,
								weather_gps);
					Log.d(TAG,
							"write IOSPermissionSync _CONTENT_WEATHER_GPS_PERMISSION value is "
									+ weather_gps);
					break;
				default:
					break;
				}
			}
			// Reported as handled even if nothing was written.
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
		switch(oMsg.cmd())
		{
		case CMD_IOSPERSSION_FROM_PHONE_TO_WATCH:
			IOSPermissionSync oResult = new IOSPermissionSync();
	        JceInputStream pInputStream =  oMsg.getInputStreamUTF8();
	        oResult.readFrom(pInputStream);
	        if(mHandler != null){
	        	mHandler.obtainMessage(DEAL_IOS_MSG,oResult).sendToTarget();
				Log.d(TAG, "doCommand is ok");
	        }
	        break;	
		}
		// Returns false for every command, including the one it queues.
		return false;
	}

}
