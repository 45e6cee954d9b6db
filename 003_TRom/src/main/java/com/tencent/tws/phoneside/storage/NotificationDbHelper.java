/*
 * Creates and versions the SQLite schema behind the notification provider: one table of per-app
 * notification settings and one whitelist of package names. Creation builds both tables. Any
 * version change, up or down, drops both tables and rebuilds them empty, so stored settings do not
 * survive a change of DB_VERSION.
 */
package com.tencent.tws.phoneside.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import qrom.component.log.QRomLog;

public class NotificationDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "NotificationDbHelper";
    /**
     * Changing this number makes the next open run onUpgrade or onDowngrade, which wipes all
     * stored rows.
     */
    private static final int DB_VERSION = 3;

    /**
     * The composite primary key allows one row per package per account; because the provider
     * inserts with replace, writing the same package and uin again overwrites the earlier row.
     */
    private static final String CREATE_NOTIFY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + NotificationTable.TABLE_NAME
            + " ("
            + NotificationTable.PACKAGE_NAME
            + " TEXT NOT NULL "
            + ", "
            + NotificationTable.UIN
                + " TEXT NOT NULL"
                + ", "
            + NotificationTable.LABEL
                + " TEXT NOT NULL"
                + ", "
            + NotificationTable.SWITCH_STATUSE + " INTEGER NOT NULL"
            + ", "
            + NotificationTable.SIGNATURE + " TEXT NOT NULL"
            + ", "
            + NotificationTable.MAPPPING_WATCH_APP_PACKAGENAME
            + " TEXT"
            + ", "
            + NotificationTable.IS_TWS_WATCH_APP
            + " INTEGER "
            + ", "
            + NotificationTable.HAS_TWS_NOTIFICATION_PERMISSION
            + " INTEGER "
            + ", "
            + NotificationTable.APP_PLATFORM_TYPE
                + " INTEGER NOT NULL"
                + ", "
            + NotificationTable.SYNC_COMMAND_TYPE
                + " INTEGER NOT NULL"
                + ", PRIMARY KEY (" + NotificationTable.PACKAGE_NAME + ", " + NotificationTable.UIN
                + ")" + ");";

    /**
     * 通知的白名单
     */
    private static final String CREATE_NOTIFY_WHITELIST_TABLE = "create table if not exists "
            + "notify_white_list" + "(_id INTEGER primary key autoincrement,"
            + "pkg TEXT not null unique)";

    public NotificationDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        QRomLog.i(TAG,
                "Upgrade database from version " + oldVersion + " to " + newVersion);
        dropTable(db);
        createTable(db);
    }

    /**
     * A file with a higher version than DB_VERSION is handled like an upgrade, resetting both
     * tables instead of letting the open fail as SQLiteOpenHelper does by default.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        QRomLog.w(TAG,
                "Can't downgrade database from version " + oldVersion + " to " + newVersion);
        dropTable(db);
        createTable(db);
    }

    private void dropTable(SQLiteDatabase db) {
        QRomLog.v(TAG,"dropTable");
        db.execSQL("drop table " + NotificationTable.TABLE_NAME);
        db.execSQL("drop table " + "notify_white_list");
    }

    /**
     * IF NOT EXISTS in both statements makes this harmless when a table is already present.
     */
    private void createTable(SQLiteDatabase db) {
        QRomLog.v(TAG,"createTable");
        db.execSQL(CREATE_NOTIFY_TABLE);
        db.execSQL(CREATE_NOTIFY_WHITELIST_TABLE);
    }

}
