/*
 * Remembers the watch's most recently reported battery level and rebroadcasts each new report.
 * doCommand decodes a PowerValueData, then, under g_oLock, broadcasts the value with EXTRA_POWER
 * and stores it for getPowerVal. One shared instance is created lazily with double-checked locking
 * on that same lock.
 */
package com.tencent.tws.phoneside.business;

import android.content.Intent;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.PowerValueData;

import qrom.component.log.QRomLog;

/**
 * 手表电量变化的监听类，此类单例使用
 * 
 */
public class WatchPowerChangedListenerHandler implements ICommandHandler {
	private final String TAG = "WatchPowerChangedListenerHandler";
	public static final String POWER_CHANGED_ACTION = "Action.Tws.WatchPowerChangedListenerHandler";
	private static Object g_oLock = new Object();
	//设置手表电量
	private static Integer g_powerVal = 0;
	public static final String EXTRA_POWER = "POWER";

	/**
	 * volatile so the unlocked first check in getInstance never sees a partly built instance.
	 */
	private static volatile WatchPowerChangedListenerHandler instance = null;

	public static WatchPowerChangedListenerHandler getInstance() {
		if (instance == null) {
			synchronized (g_oLock) {
				if (instance == null) {
					instance = new WatchPowerChangedListenerHandler();
				}
			}
		}
		return instance;
	}
	
	public static int getPowerVal() {
		// Takes the same lock as the update, so it never reads a value between the broadcast and
		// the store.
		synchronized (g_oLock) {
			return g_powerVal;
		}
	}

	@Override
	public boolean doCommand(TwsMsg msg, Device device) {
		try {
			PowerValueData oPowerValueData = new PowerValueData();
			oPowerValueData.readFrom(msg.getInputStreamUTF8());
			doSendPowerChangedReceiver(oPowerValueData);
		} catch (Exception e) {
			// If decoding or broadcasting fails, the stored level keeps its old value, and true is
			// still returned.
			QRomLog.e(TAG, "Error:" + e);
		}
		return true;
	}

	private void doSendPowerChangedReceiver(PowerValueData _PowerValueData) {
		synchronized (g_oLock) {
			int nPowerValue = _PowerValueData.getIntPowerValue();
			QRomLog.i(TAG, "doSendPowerChangedReceiver watch power = " + nPowerValue);
			Intent intent = new Intent(POWER_CHANGED_ACTION);
			intent.putExtra(EXTRA_POWER, nPowerValue);
			GlobalObj.g_appContext.sendBroadcast(intent);
			// The value is stored after the broadcast is sent, but inside the same lock.
			g_powerVal = nPowerValue;
		}
	}

}
