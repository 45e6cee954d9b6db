package com.tencent.tws.pipe.ios.framework;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.List;
import java.util.UUID;

/**
 * One GATT service of the phone as the BLE client module sees it: the characteristics it
 * subscribes to, the notifications it handles, and the messages sent to it by handle id.
 */
public abstract class ClientServiceHandler {

	public abstract UUID getServiceUUID();

	public abstract List<String> getCharacteristicsToSubscribe();

	public abstract boolean canHandleCharacteristic(BluetoothGattCharacteristic characteristic);

	public abstract void handleCharacteristic(BluetoothGattCharacteristic characteristic);

	public abstract int getHandleId();

	public abstract void handleBleDataPack(BleDataPack bleDataPack);

	public abstract void close();

	public void reset() {
	}

	public void onConnected() {
	}

	public void onLostConnected() {
	}
}
