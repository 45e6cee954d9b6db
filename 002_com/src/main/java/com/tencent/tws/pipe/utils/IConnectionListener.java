/*
 * Callbacks for pipe connection events: a device connecting, a connection lost with an int code,
 * an aborted connection, and a watch tied to another phone.
 */
package com.tencent.tws.pipe.utils;

import android.bluetooth.BluetoothDevice;

import com.tencent.tws.pipe.android.BasicPipe;

/**
 * 
 * 管道连接改变监听器 手机和手表均可使用该接口
 * 
 */
public interface IConnectionListener {

    /**
     * 连接设备成功
     */
    void onDeviceConnected( BluetoothDevice device, BasicPipe slave );

    /**
     * 连接断掉
     * 
     * @param slave 连接断掉的设备对应的管道
     */
    void onConnectLost( BasicPipe slave, int code );

    void onConnectionAbort( BasicPipe slave );

    void onWatchIsConnectedWithAnotherPhone( BluetoothDevice device );
}
