/*
 * Creates and migrates the SQLite schema for statistics storage, at version 5. onCreate builds the
 * full current schema directly. onUpgrade runs every step in order, and each step acts only when
 * oldVersion is below its target: a version-1 database gets all four steps, while a version-4 one
 * gets only the fifth. A downgrade drops every table and rebuilds it, which discards all stored
 * rows.
 */
package qrom.component.statistic.basic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StatisDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this requires a new upgrade step in onUpgrade and the same schema in onCreate, or
	 * fresh and upgraded databases will differ.
	 */
	private static final int DATABASE_VERSION = 5;
	
	public StatisDatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}
	
	public void onCreate(SQLiteDatabase db) {
		// statis_common, statis_special and other_device_statis_common share one column layout.
		// The last one adds device_id and device_type.
		db.execSQL("CREATE TABLE IF NOT EXISTS statis_common (_id INTEGER PRIMARY KEY,"
				+ "key TEXT," 
				+ "data TEXT," 
				+ "type INTEGER," 
				+ "extra_data TEXT,"  
				+ "report_type INTEGER," 
				+ "update_time LONG DEFAULT -1," 
				+ "statis_time LONG DEFAULT -1," 
				+ "app_package TEXT," 
				+ "app_version  TEXT,"
				+ "base_type INTEGER, "
				+ "report_base_type INTEGER);");

		db.execSQL("CREATE TABLE IF NOT EXISTS statis_crash_rqd (_id INTEGER PRIMARY KEY,"
				+ "app_package TEXT," 
				+ "app_version TEXT,"
				+ "crash_data BLOB,"  
				+ "update_time LONG DEFAULT -1);");

		db.execSQL("CREATE TABLE IF NOT EXISTS statis_special (_id INTEGER PRIMARY KEY,"
				+ "key TEXT," 
				+ "data TEXT," 
				+ "type INTEGER," 
				+ "extra_data TEXT,"
				+ "report_type INTEGER," 
				+ "update_time LONG DEFAULT -1," 
				+ "statis_time LONG DEFAULT -1," 
				+ "app_package TEXT," 
				+ "app_version  TEXT,"
				+ "base_type INTEGER, "
				+ "report_base_type INTEGER);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS tms_version (_id INTEGER PRIMARY KEY,"
				+ "app_package TEXT,"
				+ "tms_version TEXT,"
				+ "extra_data TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS other_device_statis_common (_id INTEGER PRIMARY KEY,"
				+ "key TEXT," 
				+ "data TEXT," 
				+ "type INTEGER," 
				+ "extra_data TEXT,"
				+ "report_type INTEGER," 
				+ "update_time LONG DEFAULT -1," 
				+ "statis_time LONG DEFAULT -1," 
				+ "app_package TEXT," 
				+ "app_version  TEXT,"
				+ "base_type INTEGER, "
				+ "report_base_type INTEGER, "
				+ "device_id TEXT, "
				+ "device_type INTEGER);");
	}
	
	/**
	 * Order matters: step 4 alters statis_special, which step 2 creates.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    upgradeToVersion2(db, oldVersion, newVersion);
	    upgradeToVersion3(db, oldVersion, newVersion);
	    upgradeToVersion4(db, oldVersion, newVersion);
	    upgradeToVersion5(db, oldVersion, newVersion);
	}
	
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    db.execSQL("DROP TABLE IF EXISTS statis_special");
	    db.execSQL("DROP TABLE IF EXISTS statis_common");
	    db.execSQL("DROP TABLE IF EXISTS statis_crash_rqd");
	    db.execSQL("DROP TABLE IF EXISTS tms_version");
	    db.execSQL("DROP TABLE IF EXISTS other_device_statis_common");
        onCreate(db);
    }
	
	private static void upgradeToVersion2(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// A version-1 database has statis_common without base_type and has no statis_special. The
		// special table is created here already including report_base_type.
		if (oldVersion < 2) {
			db.execSQL("CREATE TABLE IF NOT EXISTS statis_special (_id INTEGER PRIMARY KEY,"
					+ "key TEXT," + "data TEXT," + "type INTEGER,"
					+ "extra_data TEXT," + "report_type INTEGER,"
					+ "update_time LONG DEFAULT -1,"
					+ "statis_time LONG DEFAULT -1," + "app_package TEXT,"
					+ "app_version  TEXT," + "base_type INTEGER, "
					+ "report_base_type INTEGER);");

			// Only statis_common gets the new column. statis_crash_rqd is never altered by any
			// step.
			db.execSQL("ALTER TABLE statis_common ADD base_type INTEGER;");
		}
	}

	private static void upgradeToVersion3(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 3) {
			db.execSQL("CREATE TABLE IF NOT EXISTS tms_version (_id INTEGER PRIMARY KEY,"
					+ "app_package TEXT,"
					+ "tms_version TEXT,"
					+ "extra_data TEXT);");
		}
	}

	private static void upgradeToVersion4(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 4) {

			// Applies to every database older than 4, because no earlier step adds this column to
			// statis_common.
			db.execSQL("ALTER TABLE statis_common ADD report_base_type INTEGER;");
			// Example: from version 1, step 2 just created statis_special with report_base_type,
			// so adding it again would be a duplicate-column error. From versions 2 or 3, the
			// table exists without the column.
			if (oldVersion >= 2) {
				db.execSQL("ALTER TABLE statis_special ADD report_base_type INTEGER;");
			}
		}
	}
	
	private static void upgradeToVersion5(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 5) {
			// IF NOT EXISTS keeps this step harmless if the table is already present.
			db.execSQL("CREATE TABLE IF NOT EXISTS other_device_statis_common (_id INTEGER PRIMARY KEY,"
					+ "key TEXT," 
					+ "data TEXT," 
					+ "type INTEGER," 
					+ "extra_data TEXT,"
					+ "report_type INTEGER," 
					+ "update_time LONG DEFAULT -1," 
					+ "statis_time LONG DEFAULT -1," 
					+ "app_package TEXT," 
					+ "app_version  TEXT,"
					+ "base_type INTEGER, "
					+ "report_base_type INTEGER, "
					+ "device_id TEXT, "
					+ "device_type INTEGER);");
		}
	}
	
}
