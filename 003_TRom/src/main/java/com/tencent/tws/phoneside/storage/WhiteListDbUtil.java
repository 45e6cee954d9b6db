/*
 * Writes and checks package names in the notify_white_list table, reached through
 * NotificationProvider.WHITE_LIST_URI on a resolver the caller passes in.
 */
package com.tencent.tws.phoneside.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

public class WhiteListDbUtil {

    /**
     * Adds a row with no duplicate check of its own; isExist can be called first.
     */
    public static void insert(String packageName, ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(NotifyWhiteListTable.PKG, packageName);
        resolver.insert(NotificationProvider.WHITE_LIST_URI, values);
    }

    /**
     * True when at least one row holds the package. An exception while reading also counts as
     * present, while a null cursor counts as absent.
     */
    public static boolean isExist(String packageName, ContentResolver resolver) {
        String selection = NotifyWhiteListTable.PKG + "=?";
        String[] selectionArgs = {packageName};
        Cursor c = resolver.query(NotificationProvider.WHITE_LIST_URI, null, selection, selectionArgs, null);
        try {
            if (null != c && c.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            if (null != c) { c.close(); }
        }
        return false;
    }
}
