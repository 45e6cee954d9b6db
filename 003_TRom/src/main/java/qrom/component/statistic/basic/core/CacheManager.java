/*
 * Keeps statistics data in memory and SQLite and drives its upload. Items enter through addData or
 * addStatDatas and reach the tables via saveToDb. report() reads up to 100 rows per table, hands
 * them to the SdkEngine and records the request id in pending; onReceiveData or onReceiveError
 * later clears that entry. Methods that touch the cache, database or pending map hold this
 * instance's lock, and scheduled reports run on the StatisticTimerEngine looper.
 */
package qrom.component.statistic.basic.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.SparseArray;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatisticTimerEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.StatAppUtil;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.db.StatisDatabaseHelper;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.util.PrefsUtil;
import qrom.component.statistic.basic.util.StatTimeHelper;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * Statistic items wait in memory and go to the database (StatisDatabaseHelper) when 20 have
 * gathered or on flush; crash records are stored at once. A report uploads the stored rows of
 * each table through the SdkEngine and deletes them once the server answers 0; on an error they
 * stay for the next report. Special items (source type 2) are kept in statis_special.
 */
public class CacheManager {

	private static final String TAG = "CacheManager";
	public static final String DB_NAME = "qrom_statistic.db";
	/**
	 * The cache size that triggers a write: the 20th item added makes addData store all 20 and
	 * empty the cache.
	 */
	private static final int MAX_CACHED = 20;
	/**
	 * Rows read per table per report. With 250 rows waiting, a report sends the 100 lowest _id
	 * values, and later reports take the rest once those are deleted.
	 */
	private static final int MAX_REPORT_ROWS = 100;

	/**
	 * report() walks these tables in order, each as its own request. isPending keeps at most one
	 * request per table in flight.
	 */
	private static final String[] STAT_TABLES = { "statis_common", "statis_special", "other_device_statis_common" };
	private static final String CRASH_TABLE = "statis_crash_rqd";

	private final Context context;
	private final QStatisticBaseEngine engine;
	private final StatisDatabaseHelper helper;
	/**
	 * Runs reportTask on the StatisticTimerEngine looper, so delayed reports run on that thread
	 * rather than the caller's.
	 */
	private final Handler handler;
	private final List<QStatisticItemData> cache = new ArrayList<QStatisticItemData>();
	/** request id -> table and row ids the request carries */
	private final SparseArray<Object[]> pending = new SparseArray<Object[]>();
	/**
	 * When false, report() returns at once; data still collects in the cache and database.
	 */
	private boolean reportEnabled = true;
	private final Runnable reportTask = new Runnable() {
		@Override
		public void run() {
			report();
		}
	};

	public CacheManager(Context context, QStatisticBaseEngine engine) {
		this.context = context;
		this.engine = engine;
		this.helper = new StatisDatabaseHelper(context, DB_NAME);
		this.handler = new Handler(StatisticTimerEngine.getInstance().getLooper());
	}

	/** A daily-active item (report type 3) is not kept: DailyReporter sends it, once a day. */
	public synchronized void addData(QStatisticItemData item) {
		if (item.getReportType() == 3) {
			return;
		}
		cache.add(item);
		if (cache.size() >= MAX_CACHED) {
			saveToDb();
		}
	}

	public synchronized void addStatDatas(List<QStatisticItemData> items) {
		// Takes items of any report type as given, and a batch can push the cache past 20 before
		// the single write.
		cache.addAll(items);
		if (cache.size() >= MAX_CACHED) {
			saveToDb();
		}
	}

	public synchronized void addOtherDeviceStatDatas(List<QStatOtherDeviceItemData> items) {
		// Other-device items skip the memory cache and are inserted one by one, outside a
		// transaction.
		SQLiteDatabase db = helper.getWritableDatabase();
		for (QStatOtherDeviceItemData item : items) {
			ContentValues cv = toValues(item);
			cv.put("device_id", item.getDeviceId());
			cv.put("device_type", item.getDeviceType());
			db.insert("other_device_statis_common", null, cv);
		}
	}

	public void addCrashData(QCrashItemData item) {
		List<QCrashItemData> items = new ArrayList<QCrashItemData>();
		items.add(item);
		addCrashDatas(items);
	}

	public synchronized void addCrashDatas(List<QCrashItemData> items) {
		SQLiteDatabase db = helper.getWritableDatabase();
		for (QCrashItemData item : items) {
			ContentValues cv = new ContentValues();
			cv.put("app_package", item.getAppFlg());
			cv.put("app_version", item.getAppVer());
			cv.put("crash_data", item.getData());
			// update_time records when the row was stored; the crash bytes go in as a blob.
			cv.put("update_time", StatTimeHelper.getCurrentTime());
			db.insert(CRASH_TABLE, null, cv);
		}
	}

	public void addOtherDeviceCrashDatas(List<QCrashItemData> items) {
		addCrashDatas(items);
	}

	/** The registered version (and value) of a package, kept in tms_version. */
	public synchronized void updateUuid(String key, String version) {
		ContentValues cv = new ContentValues();
		cv.put("tms_version", version);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Update first; only when no row matched is a row inserted keyed by the package, so each
		// package keeps one row.
		if (db.update("tms_version", cv, "app_package=?", new String[] { key }) == 0) {
			cv.put("app_package", key);
			db.insert("tms_version", null, cv);
		}
	}

	public synchronized void addKeyValue(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put("extra_data", value);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The same upsert as updateUuid, but on extra_data, so a key's version and value share one
		// row and neither write clears the other.
		if (db.update("tms_version", cv, "app_package=?", new String[] { key }) == 0) {
			cv.put("app_package", key);
			db.insert("tms_version", null, cv);
		}
	}

	public synchronized String getTmsVersion(String pkg) {
		// String.valueOf turns a null package into the text "null". The method returns null when
		// no row matches.
		Cursor c = helper.getReadableDatabase().query("tms_version", new String[] { "tms_version" }, "app_package=?",
				new String[] { String.valueOf(pkg) }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public synchronized void saveToDb() {
		if (cache.isEmpty()) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// All cached items go in one transaction. The cache is cleared only after
		// setTransactionSuccessful, so if an insert throws, the transaction rolls back and the
		// items stay cached for the next try.
		db.beginTransaction();
		try {
			for (QStatisticItemData item : cache) {
				// Source type 2 picks statis_special; the type itself has no column (see
				// toValues).
				db.insert(item.getSourceType() == 2 ? "statis_special" : "statis_common", null, toValues(item));
			}
			db.setTransactionSuccessful();
			cache.clear();
		} finally {
			db.endTransaction();
		}
	}

	public void flush() {
		// saveToDb runs here even when report() then returns early because reports are off or
		// there is no network.
		saveToDb();
		report();
	}

	public void prepareReport() {
		saveToDb();
	}

	public void reportDelayed(long delayMs) {
		// Removing the queued task first keeps at most one scheduled report; calling again with a
		// new delay restarts the wait.
		handler.removeCallbacks(reportTask);
		handler.postDelayed(reportTask, delayMs);
	}

	public synchronized void setReportEnabled(boolean enabled) {
		reportEnabled = enabled;
		if (enabled) {
			// Turning reports on starts one at once on the handler thread.
			reportDelayed(0);
		}
	}

	/** Uploads the stored rows; the crash SDK's own records join the crash table first. */
	public synchronized void report() {
		// Three gates: reports enabled, an SdkEngine present, and a connected network as
		// DailyReporter sees it.
		if (!reportEnabled || engine.getSdkEngine() == null || !DailyReporter.getInstance().isConnected()) {
			return;
		}
		saveToDb();
		// When CrashReporter has bytes, they become a crash row of this app before the crash table
		// is read, so they go out in this report.
		byte[] crashes = CrashReporter.getExceptionData(context);
		if (crashes != null) {
			QCrashItemData own = new QCrashItemData();
			own.setAppFlg(StatAppUtil.getAppPackage());
			own.setAppVer(StatAppUtil.getAppVersion(context));
			own.setData(crashes);
			addCrashData(own);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Read once per report. When not on Wi-Fi, rows of report type 2 are left out of every
		// table's query.
		boolean wifi = isWifi();
		for (String table : STAT_TABLES) {
			// A table with a request in flight is skipped, so the same rows are not sent twice.
			if (isPending(table)) {
				continue;
			}
			List<Long> ids = new ArrayList<Long>();
			List<QStatisticItemData> items = readStat(db, table, ids, wifi);
			if (!items.isEmpty()) {
				// The row ids are kept with the request id, so onReceiveData can delete exactly
				// the rows it sent.
				track(engine.getSdkEngine().reportStat(SdkEngine.OPER_STAT, items), table, ids);
			}
		}
		List<Long> ids = new ArrayList<Long>();
		List<QCrashItemData> crashItems = readCrash(db, ids);
		if (!crashItems.isEmpty() && !isPending(CRASH_TABLE)) {
			track(engine.getSdkEngine().reportCrash(crashItems), CRASH_TABLE, ids);
		}
	}

	private void track(int reqId, String table, List<Long> ids) {
		// A negative request id is not tracked, so those rows are not marked pending and the next
		// report reads them again.
		if (reqId >= 0) {
			pending.put(reqId, new Object[] { table, ids });
		}
	}

	private boolean isPending(String table) {
		// A linear scan over the values; pending holds at most one entry per table, so at most
		// four entries.
		for (int i = 0; i < pending.size(); i++) {
			if (table.equals(pending.valueAt(i)[0])) {
				return true;
			}
		}
		return false;
	}

	public synchronized void onReceiveData(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtra,
			QRomWupRspExtraData rspExtra, String serviceName, byte[] response) {
		// The entry is removed before the null check, so a reply for an unknown id, or a second
		// reply, changes nothing.
		Object[] sent = pending.get(reqId);
		pending.remove(reqId);
		if (sent == null) {
			return;
		}
		// Defaults to -1, so a reply that fails to decode or has no code under the empty name
		// counts as refused.
		int ret = -1;
		try {
			UniPacket packet = new UniPacket();
			packet.decode(response);
			Integer code = packet.getByClass("", Integer.valueOf(-1));
			ret = code == null ? -1 : code;
		} catch (RuntimeException e) {
			StatLog.warnException(TAG, e);
		}
		// A non-zero code keeps the rows. The entry is already removed, so the next report reads
		// and sends them again.
		if (ret != 0) {
			StatLog.warn(TAG, "report " + reqId + " refused: " + ret);
			return;
		}
		@SuppressWarnings("unchecked")
		List<Long> ids = (List<Long>) sent[1];
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deletes by the sent ids only, so rows stored after the request went out stay.
		for (Long id : ids) {
			db.delete((String) sent[0], "_id=?", new String[] { String.valueOf(id) });
		}
		// The last sync time moves only on an accepted report.
		PrefsUtil.setLastSyncTime(context, StatTimeHelper.getCurrentTime());
	}

	public synchronized void onReceiveError(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtra,
			QRomWupRspExtraData rspExtra, String serviceName, int errorCode, String description) {
		// Removing the entry frees the table for the next report; its rows stay in the database.
		pending.remove(reqId);
		StatLog.warn(TAG, "report " + reqId + " failed: " + errorCode + " " + description);
	}

	public synchronized void release() {
		handler.removeCallbacks(reportTask);
		// Items still in memory are written out before the helper closes, so they are kept in the
		// database.
		saveToDb();
		helper.close();
	}

	/**
	 * Maps an item to its table columns: dataType goes to type and extra to extra_data.
	 * update_time is the store time, while statis_time keeps when the item was recorded. The
	 * device columns are added by the caller.
	 */
	private static ContentValues toValues(QStatisticItemData item) {
		ContentValues cv = new ContentValues();
		cv.put("key", item.getKey());
		cv.put("data", item.getData());
		cv.put("type", item.getDataType());
		cv.put("extra_data", item.getExtra());
		cv.put("report_type", item.getReportType());
		cv.put("update_time", StatTimeHelper.getCurrentTime());
		cv.put("statis_time", item.getStatisTime());
		cv.put("app_package", item.getAppPkg());
		cv.put("app_version", item.getAppVer());
		cv.put("base_type", item.getBaseType());
		cv.put("report_base_type", item.getReportBaseType());
		return cv;
	}

	private boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// True only for a connected active network of Wi-Fi type. No ConnectivityManager or no
		// active network counts as not Wi-Fi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Items of report type 2 wait for Wi-Fi. */
	private static List<QStatisticItemData> readStat(SQLiteDatabase db, String table, List<Long> ids, boolean wifi) {
		List<QStatisticItemData> items = new ArrayList<QStatisticItemData>();
		boolean other = table.startsWith("other_device");
		// Ordered by _id and limited to 100, so the oldest rows go first. When wifi is false, the
		// filter report_type<>2 applies.
		Cursor c = db.query(table, null, wifi ? null : "report_type<>?", wifi ? null : new String[] { "2" }, null, null,
				"_id", String.valueOf(MAX_REPORT_ROWS));
		try {
			while (c.moveToNext()) {
				// Rows of other_device_statis_common come back as QStatOtherDeviceItemData
				// carrying device id and type, so the SdkEngine receives the subclass.
				QStatisticItemData item = other ? new QStatOtherDeviceItemData() : new QStatisticItemData();
				// The ids list grows in step with items, so index i of each refers to the same
				// row.
				ids.add(c.getLong(c.getColumnIndexOrThrow("_id")));
				item.setKey(c.getString(c.getColumnIndexOrThrow("key")));
				item.setData(c.getString(c.getColumnIndexOrThrow("data")));
				item.setDataType(c.getInt(c.getColumnIndexOrThrow("type")));
				item.setExtra(c.getString(c.getColumnIndexOrThrow("extra_data")));
				item.setReportType(c.getInt(c.getColumnIndexOrThrow("report_type")));
				item.setStatisTime(c.getLong(c.getColumnIndexOrThrow("statis_time")));
				item.setAppPkg(c.getString(c.getColumnIndexOrThrow("app_package")));
				item.setAppVer(c.getString(c.getColumnIndexOrThrow("app_version")));
				item.setBaseType(c.getInt(c.getColumnIndexOrThrow("base_type")));
				item.setReportBaseType(c.getInt(c.getColumnIndexOrThrow("report_base_type")));
				if (other) {
					((QStatOtherDeviceItemData) item).setDeviceId(c.getString(c.getColumnIndexOrThrow("device_id")));
					((QStatOtherDeviceItemData) item).setDeviceType(c.getInt(c.getColumnIndexOrThrow("device_type")));
				}
				items.add(item);
			}
		} finally {
			c.close();
		}
		return items;
	}

	private static List<QCrashItemData> readCrash(SQLiteDatabase db, List<Long> ids) {
		List<QCrashItemData> items = new ArrayList<QCrashItemData>();
		// Crash rows have no Wi-Fi filter: up to 100, oldest _id first.
		Cursor c = db.query(CRASH_TABLE, null, null, null, null, null, "_id", String.valueOf(MAX_REPORT_ROWS));
		try {
			while (c.moveToNext()) {
				QCrashItemData item = new QCrashItemData();
				ids.add(c.getLong(c.getColumnIndexOrThrow("_id")));
				item.setAppFlg(c.getString(c.getColumnIndexOrThrow("app_package")));
				item.setAppVer(c.getString(c.getColumnIndexOrThrow("app_version")));
				item.setData(c.getBlob(c.getColumnIndexOrThrow("crash_data")));
				items.add(item);
			}
		} finally {
			c.close();
		}
		return items;
	}
}
