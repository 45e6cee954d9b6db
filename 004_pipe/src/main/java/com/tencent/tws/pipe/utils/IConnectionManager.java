/*
 * Callback contract for connection events and received data from a remote device.
 */
package com.tencent.tws.pipe.utils;

import android.bluetooth.BluetoothDevice;

public interface IConnectionManager {

    // 设备连接上的回调
    public void onDeviceConnected(BluetoothDevice device, Object result);

    // 设备连接失败或断开的回调
    public void onConnectLost(Object reason, int status);

    // 接收到远程设备的传输数据的回调
    public void recvEnd(Object message);

}
