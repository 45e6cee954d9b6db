/*
 * Exposes the notification settings table and the notification whitelist through a content
 * provider under the authority com.tencent.tws.db.notify, with a collection path and a numeric
 * item path for each. A static UriMatcher turns each URI into one of four codes, and the data
 * operations map that code to a table name and, for item paths, an extra row condition. Writes are
 * refused unless the caller runs in this same process. Each successful write calls notifyChange on
 * its URI, so cursors returned by query, which register on their URI, are told to reload.
 */
package com.tencent.tws.phoneside.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import qrom.component.log.QRomLog;

/**
 * 通知数据
 */
public class NotificationProvider extends ContentProvider {

    public static final String TAG = "NotificationProvider";

    public static final String DB_NAME = "tws_notify";

    private static final String WL_PARAMS_STR = "notify_white_list";

    public static final Uri WHITE_LIST_URI = Uri.parse("content://" + "com.tencent.tws.db.notify"
            + "/" + WL_PARAMS_STR);

    public static final String NOTIFY_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.notify";
    public static final String NOTIFY_CONTNET_ITEM_TYPE = "vnd.android.cursor.item/vnd.notify";
    public static final String WL_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.whitelist";
    public static final String WL_CONTNET_ITEM_TYPE = "vnd.android.cursor.item/vnd.whitelist";

    /**
     * These are the match codes returned by sUriMatcher; the odd codes are collection paths and
     * the even codes are single-row paths ending in a number.
     */
    private static final int NOTIFY_PARAMS = 1;
    private static final int NOTIFY_ITEM_PARAMS = 2;
    private static final int WL_PARAMS = 3;
    private static final int WL_ITEM_PARAMS = 4;

    private static UriMatcher sUriMatcher;
    private NotificationDbHelper mDbHelper;

    /**
     * These are projection maps for SQLiteQueryBuilder. Each name maps to itself, so the maps only
     * limit which columns a query may ask for, and a null projection selects every mapped column.
     */
    private static Map<String, String> sPorjectMaps;
    private static Map<String, String> sWLPorjectMaps;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI("com.tencent.tws.db.notify", "notify_params", NOTIFY_PARAMS);
        // The # wildcard matches only a numeric segment, so item URIs always end in digits that
        // later code uses as a row id.
        sUriMatcher.addURI("com.tencent.tws.db.notify", "notify_params/#", NOTIFY_ITEM_PARAMS);
        sPorjectMaps = new HashMap<String, String>();
        sPorjectMaps.put(NotificationTable.PACKAGE_NAME, NotificationTable.PACKAGE_NAME);
        sPorjectMaps.put(NotificationTable.LABEL, NotificationTable.LABEL);
        sPorjectMaps.put(NotificationTable.SYNC_COMMAND_TYPE, NotificationTable.SYNC_COMMAND_TYPE);
        sPorjectMaps.put(NotificationTable.SWITCH_STATUSE, NotificationTable.SWITCH_STATUSE);
        sPorjectMaps.put(NotificationTable.SIGNATURE, NotificationTable.SIGNATURE);
        sPorjectMaps.put(NotificationTable.MAPPPING_WATCH_APP_PACKAGENAME,
                NotificationTable.MAPPPING_WATCH_APP_PACKAGENAME);
        sPorjectMaps.put(NotificationTable.IS_TWS_WATCH_APP, NotificationTable.IS_TWS_WATCH_APP);
        sPorjectMaps.put(NotificationTable.HAS_TWS_NOTIFICATION_PERMISSION,
                NotificationTable.HAS_TWS_NOTIFICATION_PERMISSION);
        sPorjectMaps.put(NotificationTable.UIN, NotificationTable.UIN);
        sPorjectMaps.put(NotificationTable.APP_PLATFORM_TYPE,
                NotificationTable.APP_PLATFORM_TYPE);

        // 通知白名单
        sUriMatcher.addURI("com.tencent.tws.db.notify", "" + WL_PARAMS_STR, WL_PARAMS);
        sUriMatcher.addURI("com.tencent.tws.db.notify", WL_PARAMS_STR + "/#", WL_ITEM_PARAMS);
        sWLPorjectMaps = new HashMap<String, String>();
        sWLPorjectMaps.put(BaseColumns._ID, BaseColumns._ID);
        sWLPorjectMaps.put("pkg", "pkg");
    }

    @Override
    public boolean onCreate() {
        // This only builds the helper; the database file is opened or created on the first
        // getReadableDatabase or getWritableDatabase call.
        mDbHelper = new NotificationDbHelper(getContext(), DB_NAME, null);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
        case NOTIFY_PARAMS:
            return NOTIFY_CONTENT_TYPE;
        case NOTIFY_ITEM_PARAMS:
            return NOTIFY_CONTNET_ITEM_TYPE;
        case WL_PARAMS:
            return WL_CONTENT_TYPE;
        case WL_ITEM_PARAMS:
            return WL_CONTNET_ITEM_TYPE;
        default:
            // Unlike the data methods, which return null or 0, an unmatched URI here throws.
            throw new IllegalArgumentException("unknow uri:" + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Binder.getCallingPid returns this process's own pid when no IPC call is in progress, so
        // only local callers pass this check.
        if (Binder.getCallingPid() != android.os.Process.myPid())
        {
            QRomLog.w(TAG,"insert调用者不是本应用,error");
            return null;
        }

        if (values == null)
        {
            return null;
        }

        String table = null;
        switch (sUriMatcher.match(uri)) {
        case NOTIFY_PARAMS:
            table = NotificationTable.TABLE_NAME;
            break;
        // The item and collection paths insert into the same table; the id in an item URI is not
        // used.
        case NOTIFY_ITEM_PARAMS:
            table = NotificationTable.TABLE_NAME;
            break;
        case WL_PARAMS:
            table = WL_PARAMS_STR;
            break;
        case WL_ITEM_PARAMS:
            table = WL_PARAMS_STR;
            break;
        default:
            return null;
        }

        QRomLog.d(TAG,"insert into " + table);

        // The required key column differs per table: the whitelist's package column from
        // NotifyWhiteListTable, or package_name for the settings table. Values that lack it are
        // rejected before the database is touched.
        String key = table.equals(WL_PARAMS_STR) ? NotifyWhiteListTable.PKG : NotificationTable.PACKAGE_NAME;
        if (!values.containsKey(key))
        {
            QRomLog.e(TAG,"insert leak of pkg or uin");
            return null;
        }

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // replace deletes any row that conflicts on the primary key or on the unique pkg column,
        // inserts the new one, and returns -1 on failure. For example, a second whitelist insert
        // for the same pkg yields a new _id rather than an error.
        long rowId = db.replace(table, null, values);
        if (rowId > 0)
        {
            // The result is the request URI with the new rowid appended.
            Uri newUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(uri, null);
            return newUri;
        }
        Log.e(TAG, "insert error:" + uri);
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (Binder.getCallingPid() != android.os.Process.myPid())
        {
            QRomLog.w(TAG,"del调用者不是本应用,error");
            return 0;
        }
        String table = null;
        switch (sUriMatcher.match(uri)) {
        case NOTIFY_PARAMS:
            table = NotificationTable.TABLE_NAME;
            break;
        case NOTIFY_ITEM_PARAMS:
            table = NotificationTable.TABLE_NAME;
            // The settings table has no _id column, so item URIs select by SQLite's implicit
            // rowid. The condition is ANDed with any caller selection, and the id is bound as an
            // argument.
            selection = DatabaseUtils.concatenateWhere(selection, "rowid=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
            break;
        case WL_PARAMS:
            table = WL_PARAMS_STR;
            break;
        case WL_ITEM_PARAMS:
            table = WL_PARAMS_STR;
            selection = DatabaseUtils.concatenateWhere(selection, BaseColumns._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
            break;
        default:
            return 0;
        }

        QRomLog.d(TAG,"delete from " + table);
        // Database errors are swallowed and reported as zero rows deleted, the same result as a
        // delete that matches nothing.
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            int count = db.delete(table, selection, selectionArgs);
            if (count > 0)
            {
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            }
        } catch (Exception e) {
            return 0;
        }
        // This is also reached when nothing matched, so a delete of zero rows is logged as an
        // error.
        Log.e(TAG, "delete error:" + uri);
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String table = null;
        switch (sUriMatcher.match(uri)) {
        case NOTIFY_PARAMS:
            table = NotificationTable.TABLE_NAME;
            break;
        case NOTIFY_ITEM_PARAMS:
            table = NotificationTable.TABLE_NAME;
            break;
        case WL_PARAMS:
            table = WL_PARAMS_STR;
            break;
        case WL_ITEM_PARAMS:
            table = WL_PARAMS_STR;
            break;
        default:
            return null;
        }

        QRomLog.d(TAG,"query from " + table);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);
        // This second match on the same URI chooses the projection map and the item condition; the
        // first match only picks the table.
        switch (sUriMatcher.match(uri)) {
        case NOTIFY_PARAMS:
            qb.setProjectionMap(sPorjectMaps);
            break;
        case NOTIFY_ITEM_PARAMS:
            selection = DatabaseUtils.concatenateWhere(selection, "rowid=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
            qb.setProjectionMap(sPorjectMaps);
            break;
        case WL_PARAMS:
            qb.setProjectionMap(sWLPorjectMaps);
            break;
        case WL_ITEM_PARAMS:
            // Segment 1 is the numeric id after notify_white_list. It is inlined into the WHERE
            // clause, and the # pattern guarantees it contains only digits.
            String userId = uri.getPathSegments().get(1);
            qb.appendWhere(BaseColumns._ID + " = " + userId);
            qb.setProjectionMap(sWLPorjectMaps);
            break;
        default:
            break;
        }
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for changes on this URI, so the notifyChange calls in insert,
        // delete and update reach it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (Binder.getCallingPid() != android.os.Process.myPid())
        {
            QRomLog.w(TAG,"update调用者不是本应用,error");
            return 0;
        }

        if (values == null)
        {
            return 0;
        }

        String table = null;
        switch (sUriMatcher.match(uri)) {
        case NOTIFY_PARAMS:
            table = NotificationTable.TABLE_NAME;
            break;
        case NOTIFY_ITEM_PARAMS:
            table = NotificationTable.TABLE_NAME;
            // Item URIs narrow the update the same way delete does: by rowid for settings and by
            // _id for the whitelist.
            selection = DatabaseUtils.concatenateWhere(selection, "rowid=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
            break;
        case WL_PARAMS:
            table = WL_PARAMS_STR;
            break;
        case WL_ITEM_PARAMS:
            table = WL_PARAMS_STR;
            selection = DatabaseUtils.concatenateWhere(selection, BaseColumns._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
            break;
        default:
            return 0;
        }

        QRomLog.d(TAG,"update  " + table);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Unlike in delete, exceptions from the database are not caught here and reach the caller.
        int rows = db.update(table, values, selection, selectionArgs);
        if (rows > 0)
        {
            getContext().getContentResolver().notifyChange(uri, null);
            return rows;
        }
        Log.e(TAG, "update error:" + uri);
        return 0;
    }
}
