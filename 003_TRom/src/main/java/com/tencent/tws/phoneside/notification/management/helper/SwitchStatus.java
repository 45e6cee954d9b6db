package com.tencent.tws.phoneside.notification.management.helper;

import android.content.Context;

import com.tencent.tws.api.Notification;
import com.tencent.tws.phoneside.utils.Settings;

/**
 * The per-app switch as stored (Notification.STATUS_ALLOW / STATUS_DENY) and the master
 * notification switches kept in Settings.
 */
public class SwitchStatus {
    public static final int STATUS_OFF = Notification.STATUS_DENY;
    public static final int STATUS_ON = Notification.STATUS_ALLOW;

    public static boolean isAllowed(int status) {
        return status == STATUS_ON;
    }

    public static int toStatus(boolean allow) {
        return allow ? STATUS_ON : STATUS_OFF;
    }

    /** The master app-notification switch (with the notification listener enabled). */
    public static boolean isWatchSwitchOpen(Context context) {
        return Settings.getInstance(context).isAppNotifiyOpen(context);
    }

    /** The master switch, plus the phone-in-use and do-not-disturb rules of Settings.isNotify. */
    public static boolean isPhoneSwitchOpen(Context context) {
        return isWatchSwitchOpen(context) && Settings.getInstance(context).isNotify(Settings.KEY_APP_NOTIFY);
    }
}
