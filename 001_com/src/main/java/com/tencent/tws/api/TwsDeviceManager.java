package com.tencent.tws.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Asks the host's ApiVersionProvider whether the watch and phone are connected.
 */
public class TwsDeviceManager {
	private static final String TAG = "TwsDeviceManager";
	private static TwsDeviceManager sInstance;
	private final Context mContext;

	public static synchronized TwsDeviceManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TwsDeviceManager(context.getApplicationContext());
		}
		return sInstance;
	}

	private TwsDeviceManager(Context context) {
		mContext = context;
	}

	/**
	 * False when the provider is missing or gives no answer.
	 */
	public boolean isDeviceConnected() {
		Bundle bundle = null;
		try {
			bundle = mContext.getContentResolver().call(Uri.parse("content://com.tencent.tws.api"),
					ApiVersionProvider.METHOD_IS_DEVICE_CONNECTED, null, null);
		} catch (Exception e) {
			Log.e(TAG, "isDeviceConnected: " + e);
		}
		return bundle != null && bundle.getBoolean(ApiVersionProvider.EXTRA_BOOLEAN_IS_CONNECTED, false);
	}
}
