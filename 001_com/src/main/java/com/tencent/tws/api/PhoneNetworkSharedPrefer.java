/*
 * Keeps the two link values in one private SharedPreferences file. A process-wide singleton, built
 * on the application context, holds that file, so every caller reads and writes the same store.
 */
package com.tencent.tws.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The watch-side record of the link state: whether the phone is connected over Bluetooth, and the
 * phone's network type (0 = offline).
 */
public class PhoneNetworkSharedPrefer {
	static final String PREFS_NAME = "phone_network";
	static final String KEY_BT_CONNECTED = "bt_connected";
	static final String KEY_NETWORK_TYPE = "phone_network_type";

	private static PhoneNetworkSharedPrefer sInstance;
	private final SharedPreferences mPrefs;

	public static synchronized PhoneNetworkSharedPrefer getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PhoneNetworkSharedPrefer(context.getApplicationContext());
		}
		return sInstance;
	}

	private PhoneNetworkSharedPrefer(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Package-private so that PhoneNetworkManager can register a change listener on this same
	 * file.
	 */
	SharedPreferences getPreferences() {
		return mPrefs;
	}

	public boolean isBtConnected() {
		return mPrefs.getBoolean(KEY_BT_CONNECTED, false);
	}

	public void setBtConnected(boolean connected) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// getter called next in this process already sees the new value.
		mPrefs.edit().putBoolean(KEY_BT_CONNECTED, connected).apply();
	}

	public int getPhoneNetworkType() {
		// Returns 0 when the value was never written, which callers read as offline.
		return mPrefs.getInt(KEY_NETWORK_TYPE, 0);
	}

	public void setPhoneNetworkType(int type) {
		mPrefs.edit().putInt(KEY_NETWORK_TYPE, type).apply();
	}
}
