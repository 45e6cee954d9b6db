/*
 * Each path's index in PATHS is its code, so the constants 0 to 15 and the array must stay in the
 * same order. The matcher is built once, lazily, under the class lock. getUri builds a URI from
 * the same array.
 */
package qrom.component.statistic.basic.uri;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * The statistics provider's authority and its paths, each mapped to the code QStatisticProvider
 * switches on. QStatExecutor builds its URIs from here.
 */
public final class UriMatcherHolder {

	public static final String AUTHORITY = "qrom.component.statistic.provider";

	public static final int INIT = 0;
	public static final int STAT = 1;
	public static final int DESTROY = 2;
	public static final int FLUSH = 3;
	public static final int STATE_REPORT = 4;
	public static final int SPECIAL = 5;
	public static final int RELEASE = 6;
	public static final int INVALID_VER = 7;
	public static final int QIMEI = 8;
	public static final int STAT_BATCH = 9;
	public static final int CRASH_BATCH = 10;
	public static final int TMS_VERSION = 11;
	public static final int CRASH = 12;
	public static final int OTHER_DEVICE_STAT = 13;
	public static final int OTHER_DEVICE_CRASH = 14;
	public static final int CLOSE_ROM_STAT = 15;

	/**
	 * For example, PATHS[9] is "stat_batch", matching STAT_BATCH = 9; inserting a path shifts
	 * every code after it.
	 */
	private static final String[] PATHS = { "init", "stat", "destroy", "flush", "state", "special", "release",
			"invalid_ver", "qimei", "stat_batch", "crash_batch", "tms_version", "crash", "other_device_stat",
			"other_device_crash", "close_rom_stat" };

	private static UriMatcher matcher;

	public static synchronized void init() {
		// Later calls return here, so each caller gets the same matcher.
		if (matcher != null) {
			return;
		}
		UriMatcher m = new UriMatcher(UriMatcher.NO_MATCH);
		for (int code = 0; code < PATHS.length; code++) {
			m.addURI(AUTHORITY, PATHS[code], code);
		}
		matcher = m;
	}

	public static UriMatcher getMatcher() {
		init();
		return matcher;
	}

	public static Uri getUri(int code) {
		// A code outside 0 to 15 throws ArrayIndexOutOfBoundsException; getUri(QIMEI) ends in
		// "/qimei".
		return Uri.parse("content://" + AUTHORITY + "/" + PATHS[code]);
	}
}
