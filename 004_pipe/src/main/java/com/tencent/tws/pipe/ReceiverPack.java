/*
 * Holds a received byte array together with the remote Bluetooth device it came from, through
 * plain getters and setters.
 */
package com.tencent.tws.pipe;

import android.bluetooth.BluetoothDevice;

public class ReceiverPack {
	private BluetoothDevice mRemoteDevice;
	private byte[] mArray;

    public byte[] getArray() {
		return mArray;
	}

	public void setArray(byte[] array) {
		mArray = array;
	}

	public BluetoothDevice getDevice() {
		return mRemoteDevice;
	}

	public void setDevice(BluetoothDevice device) {
		mRemoteDevice = device;
	}

}
