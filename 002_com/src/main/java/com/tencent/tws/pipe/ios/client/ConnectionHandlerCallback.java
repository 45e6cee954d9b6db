/*
 * Callbacks implemented by BleClientModule, which passes itself to its ConnectionHandler: state
 * changes, GATT ready for subscriptions, and characteristic changes to route to handlers.
 */
package com.tencent.tws.pipe.ios.client;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.tencent.tws.pipe.ios.framework.ConnectionState;

public interface ConnectionHandlerCallback 
{
	public void onConnectionStateChange(ConnectionState connectionState);
	public void onReadyToSubscribe(BluetoothGatt mBluetoothGatt);
	public void onCharacteristicChanged(BluetoothGattCharacteristic character);
}
