package qrom.component.statistic.basic.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity for statistics.
 */
public final class StatDeviceInfo {

	/** The device's Android id, or "" when there is none. */
	public static String getUserId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
