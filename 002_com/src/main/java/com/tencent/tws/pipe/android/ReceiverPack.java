/*
 * Pairs a received byte array with the Bluetooth device it came from, storing both references as
 * given without copying or checks.
 */
package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothDevice;

public class ReceiverPack {
	private byte[] mArray;
	private BluetoothDevice mRemoteDevice;
	
	public byte[] getArray() {
		return mArray;
	}
	
	public void setArray(byte[] array) {
		this.mArray = array;
	}
	
	public BluetoothDevice getDevice() {
		return mRemoteDevice;
	}
	
	public void setDevice(BluetoothDevice device) {
		this.mRemoteDevice = device;
	}
		
}
