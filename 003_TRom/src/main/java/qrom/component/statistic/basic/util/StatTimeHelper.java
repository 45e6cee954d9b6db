package qrom.component.statistic.basic.util;

import android.content.Context;

/**
 * Time stamps for statistic items, and the ids cached for this app.
 */
public final class StatTimeHelper {

	/** The time a statistic item is stamped with, in ms since the epoch. */
	public static long getStatTime() {
		return System.currentTimeMillis();
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/** The QIMEI last handed to this app, or "" before the first one. */
	public static String getCachedQimei(Context context) {
		return PrefsUtil.getQimei(context);
	}

	/** In app self mode the user id is the app's own QIMEI. */
	public static String getUserId(Context context) {
		return getCachedQimei(context);
	}
}
