/*
 * Tracks a target known only by name, together with an optional BluetoothDevice chosen for
 * connecting.
 */
package com.tencent.tws.pipe.ios.framework;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

/**
 * 只知道名字, 没有MAC地址的, 则此类来处理连接流程的一些逻辑
 * 
 */
public class TargetDevice {

	// 目标设备名字
	private String name;

	// 用来连接的设备
	private BluetoothDevice bluetoothDevice;

	/**
	 * Returns true when the bonded device's name is a substring of the target name. For example,
	 * target "Watch-A1 BLE" matches bonded "Watch-A1". It also returns true when the target name
	 * is android_gatt_server. A null device or a blank bonded name gives false, and name must be
	 * set before this is called.
	 */
	public boolean is2ConnDevice(BluetoothDevice bondedDevice) {
		String bondedName = null;
		if (bondedDevice != null)
			bondedName = bondedDevice.getName();
		if (TextUtils.isEmpty(bondedName))
			return false;

		if (name.contains(bondedName)
				|| name.equals("android_gatt_server"))
			return true;

		return false;
	}

	public void setName(String aName) {
		name = aName;
	}

	public String getName() {
		return name;
	}

	public void setDevice(BluetoothDevice bleDevice) {
		bluetoothDevice = bleDevice;
	}

	public boolean hasDevice() {
		if (bluetoothDevice != null)
			return true;
		else
			return false;
	}

	public BluetoothDevice getDevice() {
		return bluetoothDevice;
	}

	public void clearDevice() {
		bluetoothDevice = null;
	}
}
