/*
 * Holds one app's notification switch row and converts it three ways: from a Cursor, to
 * ContentValues for writing back, and to the NotifyItem proto. The same ten columns appear in
 * fromCursor and toContentValues, so a new field must be added to both, and to toNotifyItem if the
 * proto should carry it.
 */
package com.tencent.tws.phoneside.notifications;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.tws.phoneside.notification.management.helper.SwitchStatus;
import com.tencent.tws.phoneside.storage.NotificationTable;
import com.tencent.tws.proto.NotifyItem;

/**
 * One row of the notification table: an app's notification switch for one account uin.
 */
public class NotifyApp {
    public String packageName = "";
    public String uin = "";
    public String label = "";
    /**
     * Defaults to on, so a NotifyApp built by hand counts as allowed until a stored status
     * replaces this.
     */
    public int switchStatus = SwitchStatus.STATUS_ON;
    public String signature = "";
    public String mappingWatchAppPackageName = "";
    public boolean isTwsWatchApp;
    public boolean hasTwsNotificationPermission;
    public int appPlatformType = NotifyItem.PLATFORM_TYPE_PHONE;
    public int syncCommandType = NotifyItem.SYNC_COMMAND_NORMAL;

    public boolean isAllowed() {
        return SwitchStatus.isAllowed(switchStatus);
    }

    public static NotifyApp fromCursor(Cursor c) {
        NotifyApp app = new NotifyApp();
        // getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor lacks, so
        // the query must select all ten columns read here.
        app.packageName = c.getString(c.getColumnIndexOrThrow(NotificationTable.PACKAGE_NAME));
        app.uin = c.getString(c.getColumnIndexOrThrow(NotificationTable.UIN));
        app.label = c.getString(c.getColumnIndexOrThrow(NotificationTable.LABEL));
        // The stored int is taken as is; isAllowed treats only STATUS_ON as allowed, so any other
        // value reads as off.
        app.switchStatus = c.getInt(c.getColumnIndexOrThrow(NotificationTable.SWITCH_STATUSE));
        app.signature = c.getString(c.getColumnIndexOrThrow(NotificationTable.SIGNATURE));
        app.mappingWatchAppPackageName = c.getString(c.getColumnIndexOrThrow(NotificationTable.MAPPPING_WATCH_APP_PACKAGENAME));
        // Booleans are stored as ints; any non-zero value reads as true, and toContentValues
        // writes them back as 1 or 0.
        app.isTwsWatchApp = c.getInt(c.getColumnIndexOrThrow(NotificationTable.IS_TWS_WATCH_APP)) != 0;
        app.hasTwsNotificationPermission = c.getInt(c.getColumnIndexOrThrow(NotificationTable.HAS_TWS_NOTIFICATION_PERMISSION)) != 0;
        app.appPlatformType = c.getInt(c.getColumnIndexOrThrow(NotificationTable.APP_PLATFORM_TYPE));
        app.syncCommandType = c.getInt(c.getColumnIndexOrThrow(NotificationTable.SYNC_COMMAND_TYPE));
        return app;
    }

    public static ContentValues toContentValues(NotifyApp app) {
        ContentValues values = new ContentValues();
        values.put(NotificationTable.PACKAGE_NAME, app.packageName);
        values.put(NotificationTable.UIN, app.uin);
        values.put(NotificationTable.LABEL, app.label);
        values.put(NotificationTable.SWITCH_STATUSE, app.switchStatus);
        values.put(NotificationTable.SIGNATURE, app.signature);
        values.put(NotificationTable.MAPPPING_WATCH_APP_PACKAGENAME, app.mappingWatchAppPackageName);
        values.put(NotificationTable.IS_TWS_WATCH_APP, app.isTwsWatchApp ? 1 : 0);
        values.put(NotificationTable.HAS_TWS_NOTIFICATION_PERMISSION, app.hasTwsNotificationPermission ? 1 : 0);
        values.put(NotificationTable.APP_PLATFORM_TYPE, app.appPlatformType);
        values.put(NotificationTable.SYNC_COMMAND_TYPE, app.syncCommandType);
        return values;
    }

    public static NotifyItem toNotifyItem(NotifyApp app) {
        NotifyItem item = new NotifyItem();
        item.mPackageName = app.packageName;
        item.mLabel = app.label;
        item.mSwitchStatus = app.switchStatus;
        item.mSignature = app.signature;
        // NotifyItem carries this app's mappingWatchAppPackageName in its
        // mMappingPhoneAppPackageName field.
        item.mMappingPhoneAppPackageName = app.mappingWatchAppPackageName;
        item.mUin = app.uin;
        item.mIsTwsWatchApp = app.isTwsWatchApp;
        item.hasTwsNotificationPermission = app.hasTwsNotificationPermission;
        item.mAppPlatformType = app.appPlatformType;
        item.mSyncCommandType = app.syncCommandType;
        return item;
    }

    @Override
    public String toString() {
        // Leaves out signature, the mapping package name and both boolean flags.
        return "NotifyApp{" + packageName + ", uin=" + uin + ", label=" + label + ", switch=" + switchStatus
                + ", platform=" + appPlatformType + ", sync=" + syncCommandType + "}";
    }
}
