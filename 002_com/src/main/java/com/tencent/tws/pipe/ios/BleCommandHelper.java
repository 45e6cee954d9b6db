package com.tencent.tws.pipe.ios;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.pipe.ios.client.BleClientModule;
import com.tencent.tws.pipe.ios.framework.BleDataPack;
import com.tencent.tws.pipe.ios.framework.TargetDevice;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import qrom.component.log.QRomLog;

/**
 * The BLE side of the iPhone link as IosConnMgr sees it. It owns the BLE client module, starts it
 * once the MFi name exchange gives the phone's BLE server name, hands each message the service
 * handlers receive to the command observers (what=7), and sends DM commands.
 * Built from IosConnMgr's constructor, so it must not call IosConnMgr.getInstance().
 */
public class BleCommandHelper implements IosConnMgr.IIosConnCallback {
	private static final String TAG = "BleCommandHelper";
	public static final int MSG_BLE_DATA = 7;
	private static volatile BleCommandHelper sInstance;
	private final Set<Handler> mReceiverHandlerSet = new HashSet<Handler>();
	private final BleClientModule mBleClientModule;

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

	private BleCommandHelper() {
		mBleClientModule = new BleClientModule();
	}

	public BleClientModule getBleClientModule() {
		return mBleClientModule;
	}

	public synchronized void addMsgReceiverHandler(Handler handler) {
		mReceiverHandlerSet.add(handler);
	}

	public synchronized void removeMsgReceiverHandler(Handler handler) {
		mReceiverHandlerSet.remove(handler);
	}

	public void close() {
		QRomLog.d(TAG, "close");
		mBleClientModule.reset();
	}

	public void sendBleCommand(long id, int cmd, JceStruct request) {
		byte[] pack = BleTool.createPack(id, cmd, request == null ? null : request.toByteArray("UTF-8"));
		if (pack == null) {
			QRomLog.e(TAG, "sendBleCommand, cmd " + cmd + " could not be packed");
			return;
		}
		mBleClientModule.sendNormalData(new WeakReference<Handler>(null), pack, id);
	}

	/**
	 * A message from a service handler, to every command observer. One without a device comes
	 * from the device the BLE link is connected to.
	 */
	synchronized void onBleDataPack(BleDataPack pack) {
		if (pack == null) {
			return;
		}
		TargetDevice target = BleInfoManager.getInstance().getTargetDevice();
		if (pack.getDevice() == null && target != null) {
			pack.setDevice(target.getDevice());
		}
		for (Handler handler : mReceiverHandlerSet) {
			handler.obtainMessage(MSG_BLE_DATA, pack).sendToTarget();
		}
	}

	/**
	 * The DM handshake is done: the media service is subscribed to as well.
	 */
	void onBleShakeHandsSuccess() {
		QRomLog.d(TAG, "onBleShakeHandsSuccess");
		mBleClientModule.subscribeAMSRequests();
	}

	@Override
	public void onToConnectDevice(BluetoothDevice device) {
		QRomLog.d(TAG, "onToConnectDevice " + device);
	}

	@Override
	public void onBleServerNameGet(String name) {
		QRomLog.d(TAG, "onBleServerNameGet " + name);
		BleInfoManager.getInstance().setServerName(name);
		mBleClientModule.start();
	}

	@Override
	public void onDmIsKilled() {
		QRomLog.d(TAG, "onDmIsKilled");
	}
}
