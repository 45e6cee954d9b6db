package android.qrom.tcm;

import android.util.Log;

/**
 * Log output of the framework TCM service.
 */
public final class QRTcmLog {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, Throwable e) {
		Log.e(tag, "", e);
	}
}
