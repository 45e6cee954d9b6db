package com.tencent.tws.framework.global;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

/**
 * The watch app on a watch whose Bluetooth is on when the app starts (Robolectric's adapter starts
 * off).
 */
public class WatchWithBluetoothOn extends WatchApp {
	@Override
	public void onCreate() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		super.onCreate();
	}
}
