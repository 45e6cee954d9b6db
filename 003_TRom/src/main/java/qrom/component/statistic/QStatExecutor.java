package qrom.component.statistic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Process;

import com.tencent.tws.framework.global.GlobalObj;

import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.statistic.basic.uri.UriMatcherHolder;

/**
 * The statistics client: every call goes to the statistics provider (QStatisticProvider) through
 * the ContentResolver, so it works from any process of the app. Calls before init use the app
 * context of GlobalObj. Nothing here throws; a call the provider cannot take is logged.
 */
public final class QStatExecutor {

	private static final String TAG = "QStatExecutor";

	/** The statistics SDK version each client registers (the provider's TMS-version answer). */
	public static final String SDK_VERSION = "1.0.0.0";

	/** report types: 1 with the next batch, 2 only over Wi-Fi */
	private static final int REPORT_NORMAL = 1;
	private static final int REPORT_WIFI = 2;
	/** base types: 0 a count of actions, 1 a count of contents */
	private static final int BASE_ACTION_COUNT = 0;
	private static final int BASE_CONTENT_COUNT = 1;

	private static Context sContext;

	/** Starts the provider's engine for this process and registers the SDK version. */
	public static void init(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		ContentValues cv = new ContentValues();
		cv.put("instance_pid", Process.myPid());
		cv.put("is_open_rqd_in_self_model", true);
		cv.put("is_close_stat_log", true);
		ContentResolver cr = sContext.getContentResolver();
		try {
			cr.update(UriMatcherHolder.getUri(UriMatcherHolder.INIT), cv, null, null);
			cr.delete(UriMatcherHolder.getUri(UriMatcherHolder.INVALID_VER), null,
					new String[] { sContext.getPackageName(), "", SDK_VERSION });
		} catch (RuntimeException e) {
			QRomLog.w(TAG, "init: " + e);
		}
	}

	/** One action counted, reported only over Wi-Fi. */
	public static void triggerUserActionCntByWifi(String key) {
		insertItem(key, "1", BASE_ACTION_COUNT, REPORT_WIFI);
	}

	/** One occurrence of a content (an error name, a result code) counted under the key. */
	public static void triggerCountContent(String key, String value) {
		insertItem(key, value, BASE_CONTENT_COUNT, REPORT_NORMAL);
	}

	public static void triggerPushData(Map<String, String> data) {
		insertMap(data);
	}

	public static void triggerAppUsageInfo(Map<String, String> data) {
		insertMap(data);
	}

	public static void triggerThirdAppCrashTimes(Map<String, String> data) {
		insertMap(data);
	}

	/** A crash recorded elsewhere (the watch), stored with the statistics crash records. */
	public static void triggerExternalCrashData(CrashItemData item) {
		if (item == null || item.getData() == null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("app_package", item.getAppPkg());
		cv.put("app_version", item.getAppVer());
		cv.put("crash_data", item.getData());
		insert(UriMatcherHolder.CRASH, cv);
	}

	public static void triggerExternalCrashData(byte[] data) {
		Context c = context();
		if (c == null) {
			return;
		}
		CrashItemData item = new CrashItemData();
		item.setAppPkg(c.getPackageName());
		item.setAppVer(version(c));
		item.setData(data);
		triggerExternalCrashData(item);
	}

	/** Stores what is cached and reports it. */
	public static void reportAllStatDatas() {
		insert(UriMatcherHolder.FLUSH, new ContentValues());
	}

	/** As reportAllStatDatas; 1 when the provider took the request, 0 when not. */
	public static int reportAllStatDatasWithReturn() {
		return insert(UriMatcherHolder.FLUSH, new ContentValues()) ? 1 : 0;
	}

	/** The QIMEI, a negative code as text when the provider has none to give, or null. */
	public static String getQIMEI() {
		Context c = context();
		if (c == null) {
			return null;
		}
		try (Cursor cursor = c.getContentResolver().query(UriMatcherHolder.getUri(UriMatcherHolder.QIMEI), null,
				null, null, null)) {
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		} catch (RuntimeException e) {
			QRomLog.w(TAG, "getQIMEI: " + e);
			return null;
		}
	}

	private static void insertMap(Map<String, String> data) {
		if (data == null) {
			return;
		}
		for (Map.Entry<String, String> e : data.entrySet()) {
			insertItem(e.getKey(), e.getValue(), BASE_CONTENT_COUNT, REPORT_NORMAL);
		}
	}

	private static void insertItem(String key, String data, int baseType, int reportType) {
		Context c = context();
		if (c == null || key == null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("app_package", c.getPackageName());
		cv.put("app_version", version(c));
		cv.put("key", key);
		cv.put("type", 0);
		cv.put("data", data == null ? "" : data);
		cv.put("statis_time", System.currentTimeMillis());
		cv.put("report_type", reportType);
		cv.put("extra_data", "");
		cv.put("base_type", baseType);
		cv.put("source_type", 1);
		cv.put("report_base_type", 1);
		insert(UriMatcherHolder.STAT, cv);
	}

	private static boolean insert(int code, ContentValues cv) {
		Context c = context();
		if (c == null) {
			QRomLog.w(TAG, "no context, dropped " + cv);
			return false;
		}
		try {
			c.getContentResolver().insert(UriMatcherHolder.getUri(code), cv);
			return true;
		} catch (RuntimeException e) {
			QRomLog.w(TAG, "insert " + code + ": " + e);
			return false;
		}
	}

	private static Context context() {
		return sContext != null ? sContext : GlobalObj.g_appContext;
	}

	private static String version(Context c) {
		try {
			PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
			return pi.versionName == null ? "" : pi.versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
