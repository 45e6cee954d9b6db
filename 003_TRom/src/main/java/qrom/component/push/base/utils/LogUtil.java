/*
 * Thin wrappers over android.util.Log. String.valueOf lets a null message log as the text "null".
 */
package qrom.component.push.base.utils;

import android.util.Log;

/**
 * Log output of the push code.
 */
public final class LogUtil {

	public static void LogD(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void LogE(String tag, Throwable e) {
		Log.e(tag, "", e);
	}

	public static void LogW(String tag, Throwable e) {
		Log.w(tag, e);
	}

	public static void printHexString(String hint, byte[] data) {
		// The hex string is built only when the PushHex tag is loggable at DEBUG.
		if (data != null && Log.isLoggable("PushHex", Log.DEBUG)) {
			Log.d("PushHex", hint + TextUtil.toHexString(data));
		}
	}
}
