package com.tencent.tws.phoneside.notification.management.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tws.framework.global.GlobalObj;

/**
 * The uin of the logged-in account, which scopes the notification switches. Empty when nobody is
 * logged in. The login sets it with setUin and the logout clears it.
 */
public class AccountHelper {
    private static final String PREFS = "notify_account";
    private static final String KEY_UIN = "uin";

    public static String getUin() {
        return prefs().getString(KEY_UIN, "");
    }

    public static void setUin(String uin) {
        prefs().edit().putString(KEY_UIN, uin == null ? "" : uin).commit();
    }

    private static SharedPreferences prefs() {
        return GlobalObj.g_appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
