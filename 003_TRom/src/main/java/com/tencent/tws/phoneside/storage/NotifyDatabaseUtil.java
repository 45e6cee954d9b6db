/*
 * Static helpers that read and write per-app notification settings rows through the content
 * provider at Notification.URI, scoping rows to the current account's uin from AccountHelper. Most
 * methods fetch the uin first and return early (doing nothing, or returning null or an empty
 * collection) when it or the package name is empty, so nothing is read or written without an
 * account. Rows are matched by the pair of package_name and uin. Inserts and full-row updates pass
 * through addFlag, which stamps the uin onto the NotifyApp before NotifyApp.toContentValues turns
 * it into columns. Reads turn cursor rows into NotifyApp objects with NotifyApp.fromCursor, sorted
 * by label, and some convert them further into a package-keyed map or watch items.
 */
package com.tencent.tws.phoneside.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tws.api.Notification;
import com.tencent.tws.assistant.support.v4.util.ArrayMap;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.notification.management.helper.AccountHelper;
import com.tencent.tws.phoneside.notification.management.helper.SwitchStatus;
import com.tencent.tws.phoneside.notifications.NotifyApp;
import com.tencent.tws.proto.NotifyItem;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class NotifyDatabaseUtil {
    private static final String TAG = "NotifyDatabaseUtil";

    /**
     * Stamps the current uin on the item through addFlag, then inserts all of its columns. A
     * missing app, uin or package name stops the call before the provider is touched. A null
     * returned URI means no row was added, and that case is only logged.
     */
    public static void insert(NotifyApp item) {
        if (!addFlag(item)) {
            QRomLog.w(TAG, "insert addFlag failed. app = " + item);
            return ;
        }
        QRomLog.w(TAG, "insert app = " + item.toString());
        ContentValues values = NotifyApp.toContentValues(item);
        Uri uri = getContentResolver().insert(Notification.URI, values);
        if (null == uri) {
            QRomLog.v(TAG, "insert uri is NULl");
            return ;
        }
        // The second path segment of the returned URI is only logged; callers get nothing back
        // from an insert.
        String pathSegments = uri.getPathSegments().get(1);
        QRomLog.v(TAG, "insert pathSegments" + pathSegments + ", uri = " + uri.toString() + ", app = " + item.toString());
    }

    /**
     * true = success, false = failed
     */
    private static boolean addFlag(NotifyApp item) {
        // The checks run in order: app not null, uin not empty, package name not empty. The item
        // is changed only after all three pass, so a false return leaves it untouched.
        if (null == item) {
            QRomLog.w(TAG, "addFlag app is NULL");
            return false;
        }
        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "addFlag uin is NULL");
            return false;
        }
        String packageName = item.packageName;
        if (TextUtils.isEmpty(packageName)) {
            QRomLog.w(TAG, "addFlag packageName is NULL");
            return false;
        }
        // This changes the caller's object. The uin written here is what toContentValues stores
        // and what updateDb then binds in its where clause.
        item.uin = uin;
        QRomLog.v(TAG, "addFlag uin = " + uin + ", packageName = " + packageName);
        return true;
    }

    /**
     * Removes only the row for this package under the current account. Rows for the same package
     * stored under other uins are kept.
     */
    public static void delete(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            QRomLog.w(TAG, "delete packageName is EMPTY");
            return ;
        }
        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "delete uin is EMPTY. packageName = " + packageName);
            return ;
        }
        String selection = "package_name=? AND uin=?";
        String[] selectionArgs = {packageName, uin};
        final int numberOfRowsDeleted = getContentResolver().delete(Notification.URI, selection, selectionArgs);
        QRomLog.v(TAG, "delete packageName = " + packageName + ", numberOfRowsDeleted = " + numberOfRowsDeleted);
    }

    /**
     * All queries here share this label order. For single-row lookups it decides which row is used
     * when several match, since only the first is read.
     */
    private static final String ORDER = "label ASC";
    /**
     * Looks up the one settings row for a package under the current account, or returns null.
     */
    public static NotifyApp query(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            QRomLog.w(TAG, "query packageName is EMPTY");
            return null;
        }
        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "query uin is EMPTY. packageName = " + packageName);
            return null;
        }
        String selection = "package_name=? AND uin=?";
        String[] selectionArgs = {packageName, uin};
        Cursor cursor = getContentResolver().query(Notification.URI, null, selection, selectionArgs, ORDER);
        NotifyApp value = null;
        try {
            // Returns null both when the provider gives no cursor and when no row matches. The
            // finally block still closes the cursor on this early return.
            if (null == cursor || !cursor.moveToFirst()) {
                QRomLog.v(TAG, "query cursor is NULl or can not move to first. cursor = " + cursor + ", packageName = " + packageName);
                return null;
            }
            value = NotifyApp.fromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) { cursor.close(); }
        }
        QRomLog.v(TAG, "query NotifyApp = " + value);
        return value;
    }

    /**
     * Overwrites only the label column of the matching row; a null label is stored as null. No row
     * is created when none exists for the package and account.
     */
    public static void updateLabel(String packageName, String label) {
        if (TextUtils.isEmpty(packageName)) {
            QRomLog.w(TAG, "query packageName is EMPTY");
            return ;
        }
        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "query uin is EMPTY. packageName = " + packageName);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("label", label);

            String where = "package_name=? AND uin=?";
            String[] selectionArgs = {packageName, uin};
            int theNumberOfRowsUpdated = getContentResolver().update(Notification.URI, values, where, selectionArgs);
            QRomLog.i(TAG, "updateSyncCommandType packageName = " + packageName + ", label = " + label + ", theNumberOfRowsUpdated = " + theNumberOfRowsUpdated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to false when the package name or uin is empty, when no row exists, or when reading
     * fails, because each of these makes query return null. Otherwise SwitchStatus decides from
     * the stored int.
     */
    public static boolean querySwitch(String packageName) {
        boolean allow = false;

        NotifyApp value = query(packageName);
        if (null == value) {
            QRomLog.w(TAG, "querySwitch app is NULL.");
            return allow;
        }
        allow = SwitchStatus.isAllowed(value.switchStatus);

        QRomLog.i(TAG, "querySwitch packageName = " + packageName + ", allow = " + allow);
        return allow;
    }

    /**
     * Maps the boolean to the stored int through SwitchStatus.toStatus and delegates to the int
     * overload.
     */
    public static void updateSwitch(String packageName, boolean allow) {
        updateSwitch(packageName, SwitchStatus.toStatus(allow));
    }

    /**
     * Writes only switch_status and leaves the other columns as they are. Provider exceptions are
     * caught and printed, so callers get no sign of failure.
     */
    public static void updateSwitch(String packageName, int status) {
        if (TextUtils.isEmpty(packageName)) {
            QRomLog.w(TAG, "updateSwitch packageName is EMPTY");
            return ;
        }
        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "updateSwitch uin is EMPTY. packageName = " + packageName);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("switch_status", status);

            String where = "package_name=? AND uin=?";
            String[] selectionArgs = {packageName, uin};
            int theNumberOfRowsUpdated = getContentResolver().update(Notification.URI, values, where, selectionArgs);
            QRomLog.i(TAG, "updateSwitch packageName = " + packageName + ", status = " + status + ", theNumberOfRowsUpdated = " + theNumberOfRowsUpdated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the sync command type and the platform type in a single update, so both change together
     * on the matched row.
     */
    public static void updateSyncCommandType(String packageName, int type, int platformType) {
        if (TextUtils.isEmpty(packageName)) {
            QRomLog.w(TAG, "query packageName is EMPTY");
            return ;
        }
        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "query uin is EMPTY. packageName = " + packageName);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("sync_command_type", type);
            values.put("app_platform_type", platformType);

            String where = "package_name=? AND uin=?";
            String[] selectionArgs = {packageName, uin};
            int theNumberOfRowsUpdated = getContentResolver().update(Notification.URI, values, where, selectionArgs);
            QRomLog.i(TAG, "updateSyncCommandType packageName = " + packageName + ", syncCommandType = " + type + ", appPlatformType = " + platformType + ", theNumberOfRowsUpdated = " + theNumberOfRowsUpdated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on the global application context, so GlobalObj.g_appContext must be set before any
     * helper here that uses it is called.
     */
    private static ContentResolver getContentResolver() {
        return GlobalObj.g_appContext.getContentResolver();
    }

    /**
     * Maps package name to app for every row of the current account. If two rows share a package
     * name, the later one in label order replaces the earlier. On a read error the entries
     * gathered so far are returned.
     */
    public static ArrayMap<String, NotifyApp> queryArrays() {
        ArrayMap<String, NotifyApp> arrayMap = new ArrayMap<>();

        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "queryArrays uin is EMPTY.");
            return arrayMap;
        }
        String selection = "uin=?";
        String[] selectionArgs = {uin};
        Cursor c = null;
        try {
            c = getContentResolver().query(Notification.URI, null, selection, selectionArgs, ORDER);
            if (null == c) {
                return arrayMap;
            }
            while (c.moveToNext()) {
                NotifyApp item = NotifyApp.fromCursor(c);
                arrayMap.put(item.packageName, item);
                QRomLog.d(TAG, "queryArrays K = " + item.packageName + ", V = " + item.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return arrayMap;
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return arrayMap;
    }

    /**
     * Returns the same rows as queryArrays, but as a list in label order and without the row for
     * this application's own package. The query time is logged in milliseconds.
     */
    public static List<NotifyApp> queryAll() {
        List<NotifyApp> resultList = new ArrayList<>();
        long startTime = System.currentTimeMillis();

        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "queryAll uin is EMPTY.");
            return resultList;
        }
        String selection = "uin=?";
        String[] selectionArgs = {uin};

        Cursor c = null;
        try {
            c = getContentResolver().query(Notification.URI, null, selection, selectionArgs, ORDER);
            if (null == c) {
                return resultList;
            }
            while (c.moveToNext()) {
                NotifyApp item = NotifyApp.fromCursor(c);
                // Skip this app itself
                if (GlobalObj.g_appContext.getPackageName().equals(item.packageName)) {
                    continue;
                }
                resultList.add(item);
                QRomLog.d(TAG, "queryAll value = " + item.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != c) {
                c.close();
            }
        }
        QRomLog.v(TAG, "queryAll time = " + (System.currentTimeMillis() - startTime) + "ms");
        return resultList;
    }

    /**
     * Converts each row of the current account into a NotifyItem through NotifyApp.toNotifyItem.
     * An empty uin yields an empty list, but a null cursor yields null, so callers must handle
     * both.
     */
    public static ArrayList<NotifyItem> queryAllForWatch() {
        ArrayList<NotifyItem> resultList = new ArrayList<>();

        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "queryAllForWatch uin is EMPTY.");
            return resultList;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("uin=?");
        String selection = builder.toString();
        QRomLog.i(TAG, "queryAllForWatch selection = " + selection);
        String[] selectionArgs = {uin};

        Cursor c = null;
        try {
            c = getContentResolver().query(Notification.URI, null, selection, selectionArgs, ORDER);
            if (null == c) {
                return null;
            }
            while (c.moveToNext()) {
                NotifyApp app = NotifyApp.fromCursor(c);
                NotifyItem item = NotifyApp.toNotifyItem(app);
                QRomLog.v(TAG, "queryAllForWatch item = " + item.toString());
                resultList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return resultList;
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return resultList;
    }

    /**
     * Uses the caller's resolver rather than the global one. addFlag must run first so that
     * app.uin is set before it is bound in the where clause. The row's stored values are replaced
     * by everything toContentValues produces, and nothing is inserted when no row matches.
     */
    public static void updateDb(ContentResolver resolver, NotifyApp app) {
        if (!addFlag(app)) {
            QRomLog.w(TAG, "updateDb addFlag failed. app = " + app);
            return ;
        }
        String selection = "package_name=? AND uin=?";
        String[] selectionArgs = {app.packageName, app.uin};
        ContentValues values = NotifyApp.toContentValues(app);
        final int theNumberOfRowsUpdated = resolver.update(Notification.URI, values, selection, selectionArgs);
        QRomLog.v(TAG, "update " + app.toString() + ", numberOfRowsUpdated = " + theNumberOfRowsUpdated);
    }

    /**
     * Collects only the package_name column of each row of the current account, in label order.
     * Duplicates are kept if several rows share a package.
     */
    public static ArrayList<String> getAllData() {
        ArrayList<String> list = new ArrayList<>();

        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "getAllData uin is EMPTY");
            return list;
        }

        ContentResolver resolver = GlobalObj.g_appContext.getContentResolver();
        String selection = "uin=?";
        String[] selectionArgs = {uin};
        Cursor c = resolver.query(Notification.URI, null, selection, selectionArgs, ORDER);
        if (null == c) {
            return list;
        }
        while (c.moveToNext()) {
            String packageName = c.getString(c.getColumnIndex("package_name"));
            list.add(packageName);
        }
        if (null != c) { c.close(); }
        return list;
    }

    /**
     * Returns null, not an empty list, when the uin is empty or the provider gives no cursor, so
     * an empty list means the account has no rows. Unlike queryAll, this application's own package
     * is kept.
     */
    public static ArrayList<NotifyApp> getAllNotifyData() {
        String uin = AccountHelper.getUin();
        if (TextUtils.isEmpty(uin)) {
            QRomLog.w(TAG, "getAllNotifyData uin is EMPTY");
            return null;
        }

        ArrayList<NotifyApp> list = new ArrayList<>();
        ContentResolver resolver = GlobalObj.g_appContext.getContentResolver();
        String selection = "uin=?";
        String[] selectionArgs = {uin};
        Cursor c = resolver.query(Notification.URI, null, selection, selectionArgs, ORDER);
        if (null == c) {
            return null;
        }
        while (c.moveToNext()) {
            NotifyApp app = NotifyApp.fromCursor(c);
            list.add(app);
        }
        if (null != c) { c.close(); }
        return list;
    }

    /**
     * Returns the app of the given uin whose mapped watch app package name matches watchPackageName.
     */
    public static NotifyApp getMapApp(String watchPackageName, String uin) {
        // The uin and watchPackageName are bound as given, with no emptiness check. Only the first
        // match in label order is returned, and a read error yields null.
        ContentResolver resolver = GlobalObj.g_appContext.getContentResolver();
        String selection = "uin=? AND mappping_watch_app_packagename =? ";
        String[] selectionArgs = {uin, watchPackageName};
        Cursor c = resolver.query(Notification.URI, null, selection, selectionArgs, ORDER);
        try {
            if (null == c || !c.moveToFirst()) {
                return null;
            }
            NotifyApp app = NotifyApp.fromCursor(c);
            return app;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != c) { c.close(); }
        }
        return null;
    }
}
