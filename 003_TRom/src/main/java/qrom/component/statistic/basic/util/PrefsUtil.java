/*
 * Every getter and setter goes through prefs(), which yields null for a null context. Readers then
 * return 0, 0L, false or "", and put() returns before writing. A missing key reads as the same
 * defaults. Each getter and setter pair repeats its key text, so both must use the same text and
 * type; reading a key stored under another type throws ClassCastException.
 */
package qrom.component.statistic.basic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics module's persistent switches and counters, in the preferences file
 * "qrom_statistic". A null context reads defaults and writes nothing.
 */
public final class PrefsUtil {

	private static final String NAME = "qrom_statistic";

	private static SharedPreferences prefs(Context context) {
		return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static int getInt(Context c, String key) {
		SharedPreferences p = prefs(c);
		return p == null ? 0 : p.getInt(key, 0);
	}

	private static long getLong(Context c, String key) {
		SharedPreferences p = prefs(c);
		return p == null ? 0L : p.getLong(key, 0L);
	}

	private static boolean getBoolean(Context c, String key) {
		SharedPreferences p = prefs(c);
		return p != null && p.getBoolean(key, false);
	}

	private static String getString(Context c, String key) {
		SharedPreferences p = prefs(c);
		return p == null ? "" : p.getString(key, "");
	}

	private static SharedPreferences.Editor edit(Context c) {
		SharedPreferences p = prefs(c);
		return p == null ? null : p.edit();
	}

	/**
	 * Chooses the editor call by runtime type: an int argument boxes to Integer and a long
	 * argument to Long. Any other type is cast to String, so a non-String value of another type
	 * throws ClassCastException.
	 */
	private static void put(Context c, String key, Object value) {
		SharedPreferences.Editor e = edit(c);
		if (e == null) {
			return;
		}
		if (value instanceof Integer) {
			e.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			e.putLong(key, (Long) value);
		} else if (value instanceof Boolean) {
			e.putBoolean(key, (Boolean) value);
		} else {
			e.putString(key, (String) value);
		}
		// commit writes synchronously on the calling thread, one key per call.
		e.commit();
	}

	public static int getCrashStartCount(Context c) { return getInt(c, "crash_start_count"); }
	public static void setCrashStartCount(Context c, int v) { put(c, "crash_start_count", v); }

	public static long getLastSyncTime(Context c) { return getLong(c, "last_sync_time"); }
	public static void setLastSyncTime(Context c, long v) { put(c, "last_sync_time", v); }

	public static String getSavedVersion(Context c) { return getString(c, "saved_version"); }
	/**
	 * null is stored as "", so getSavedVersion returns "" rather than null for it.
	 */
	public static void saveVersion(Context c, String v) { put(c, "saved_version", v == null ? "" : v); }

	public static int getSdkStartCount(Context c) { return getInt(c, "sdk_start_count"); }
	public static void setSdkStartCount(Context c, int v) { put(c, "sdk_start_count", v); }
	public static void setSdkStartFlag(Context c, int v) { put(c, "sdk_start_flag", v); }
	public static void setSdkStartInfo(Context c, String v) { put(c, "sdk_start_info", v); }
	public static void setSdkStartState(Context c, int v) { put(c, "sdk_start_state", v); }

	/**
	 * Both read false when the key was never written.
	 */
	public static boolean isCrashClosed(Context c) { return getBoolean(c, "crash_closed"); }
	public static boolean isRomCrashClosed(Context c) { return getBoolean(c, "rom_crash_closed"); }

	public static boolean isStatModelClosed(Context c) { return getBoolean(c, "stat_model_closed"); }
	public static void setStatModelClosed(Context c, boolean v) { put(c, "stat_model_closed", v); }

	public static long getLastReportTime(Context c) { return getLong(c, "last_report_time"); }
	public static void setLastReportTime(Context c, long v) { put(c, "last_report_time", v); }

	public static int getReportCount(Context c) { return getInt(c, "report_count"); }
	public static void setReportCount(Context c, int v) { put(c, "report_count", v); }

	/**
	 * Holds the lowercase hex GUID that GuidManager.onGuid writes; "" before the first one.
	 */
	public static String getQimei(Context c) { return getString(c, "qimei"); }
	public static void setQimei(Context c, String v) { put(c, "qimei", v); }

	public static String getUserId(Context c) { return getString(c, "user_id"); }
	public static void setUserId(Context c, String v) { put(c, "user_id", v); }
}
