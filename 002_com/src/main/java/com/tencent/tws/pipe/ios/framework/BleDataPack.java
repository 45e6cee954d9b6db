/*
 * Mutable holder that carries one received BLE message inside an Android Message. DmHander fills
 * what with its handle id, type with the message kind and bleTwsMsg with the parsed payload, and
 * leaves device unset.
 */
package com.tencent.tws.pipe.ios.framework;

import android.bluetooth.BluetoothDevice;

public class BleDataPack {
    private BluetoothDevice device;
    private int what;
    private int type;
    private BleTwsMsg bleTwsMsg;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public BleTwsMsg getBleTwsMsg() {
        return bleTwsMsg;
    }

    public void setBleTwsMsg(BleTwsMsg bleTwsMsg) {
        this.bleTwsMsg = bleTwsMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
