/*
 * Contract that PipeHelperFactory returns for both the master and the slave Bluetooth pipe
 * helpers. It covers Handler observers for connection, command and big-data messages, pipe setup,
 * connecting, sending, discovery and shutdown.
 */
package com.tencent.tws.pipe.factory;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public interface IPipeHelperInterface {

    boolean registerConnectionObserver(Handler observer);

    boolean unregisterConnectionObserver(Handler observer);

    boolean registerMsgCommandObserver(Handler msgCommandObserver);

    boolean unRegisterMsgCommandObserver(Handler msgObserver);

    boolean registerMsgBigDataObserver(Handler msgBigDataObserver);

    boolean unRegisterMsgBigDataObserver(Handler msgObserverBig);

    int initPipe();

    boolean isBluetoothOpened();

    BluetoothDevice getConnectedDevice();

    int connectDevice(BluetoothDevice device);

    /**
     * Commands and data are each sent with a Handler callback and a long identifier.
     */
    void sendCommand(final byte[] message, final Handler callBack, long identify);

    void sendData(final byte[] data, final Handler callBack, long identify);

    int getPipeState();

    ArrayList<BluetoothDevice> getBondedDevices();

    void doDiscoverNewDevices();

    void ensureDiscoverable(Context context);

    void cancelDiscover();

    int closeConnection();

    String getBluetoothMacAddress();
}
