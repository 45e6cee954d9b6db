package com.tencent.tws.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The phone's network state as PhoneNetworkSharedPrefer records it: online when its network type is
 * not 0. A listener hears each change of that type.
 */
public class PhoneNetworkManager {

	public interface PhoneNetworkStatusChangedListener {
		void onPhoneNetworkStatusChanged(boolean isOnline, int networkType);
	}

	private static PhoneNetworkManager sInstance;
	private final PhoneNetworkSharedPrefer mPrefer;
	private PhoneNetworkStatusChangedListener mListener;

	// Kept in a field: SharedPreferences holds its change listeners weakly.
	private final SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
				@Override
				public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
					PhoneNetworkStatusChangedListener listener = mListener;
					if (listener != null && PhoneNetworkSharedPrefer.KEY_NETWORK_TYPE.equals(key)) {
						int type = mPrefer.getPhoneNetworkType();
						listener.onPhoneNetworkStatusChanged(type != 0, type);
					}
				}
			};

	public static synchronized PhoneNetworkManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PhoneNetworkManager(context.getApplicationContext());
		}
		return sInstance;
	}

	private PhoneNetworkManager(Context context) {
		mPrefer = PhoneNetworkSharedPrefer.getInstance(context);
		mPrefer.getPreferences().registerOnSharedPreferenceChangeListener(mPrefsListener);
	}

	public boolean isPhoneOnline() {
		return mPrefer.getPhoneNetworkType() != 0;
	}

	/**
	 * One listener at a time; null removes it.
	 */
	public void setOnPhoneNetworkStatusChangedListener(PhoneNetworkStatusChangedListener listener) {
		mListener = listener;
	}
}
