/*
 * Callbacks registered through BaseHelper.setConnectionListener. Each one receives the helper
 * instance, except the wrong-phone case, which receives only the device.
 */
package com.tencent.tws.pipe.ios.framework;

import android.bluetooth.BluetoothDevice;

/**
 * 连接状态回调
 * 
 */
public interface IConnectionListener {

	public void onDeviceConnected(BluetoothDevice device,
			BaseHelper connectThread);

	// 服务器连接过程中异常
	public void onConnectLost(BaseHelper connectedThread, int number);

	// client 断开连接完成后回调
	public void onConnectionAbort(BaseHelper connectedThread);

	// 连接上的设备和自己的手机不符合
	public void onWatchIsConnectedWithAnotherPhone(BluetoothDevice device);
}
