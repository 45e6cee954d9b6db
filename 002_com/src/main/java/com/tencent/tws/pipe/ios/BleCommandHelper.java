package com.tencent.tws.pipe.ios;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

import java.util.HashSet;
import java.util.Set;

import qrom.component.log.QRomLog;

/**
 * The BLE side of the iPhone link as IosConnMgr sees it: the command observers and the commands to
 * send. The BLE client module is not in the build yet, so a command is packed and then dropped,
 * and close() has no connection to end.
 */
public class BleCommandHelper {
	private static final String TAG = "BleCommandHelper";
	private static volatile BleCommandHelper sInstance;
	private final Set<Handler> mReceiverHandlerSet = new HashSet<Handler>();

	public static BleCommandHelper getInstance() {
		if (sInstance == null) {
			synchronized (BleCommandHelper.class) {
				if (sInstance == null) {
					sInstance = new BleCommandHelper();
				}
			}
		}
		return sInstance;
	}

	public synchronized void addMsgReceiverHandler(Handler handler) {
		mReceiverHandlerSet.add(handler);
	}

	public synchronized void removeMsgReceiverHandler(Handler handler) {
		mReceiverHandlerSet.remove(handler);
	}

	public void close() {
		QRomLog.d(TAG, "close");
	}

	public void sendBleCommand(long id, int cmd, JceStruct request) {
		byte[] pack = BleTool.createPack(id, cmd, request == null ? null : request.toByteArray("UTF-8"));
		QRomLog.e(TAG, "sendBleCommand, no BLE client, dropped cmd " + cmd + ", " + (pack == null ? 0 : pack.length) + " bytes");
	}
}
