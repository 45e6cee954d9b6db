/*
 * Stores one flag saying whether the logged-in account has expired, as a boolean in a private
 * SharedPreferences file opened through GlobalObj.g_appContext. That context must be set before
 * any method here runs. The setters write with commit, and the getter returns false until a value
 * has been written.
 */
package com.tencent.tws.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tws.framework.global.GlobalObj;

/**
 * 帐号工具类
 */

public class AccountUtil {
    public static final String ACCOUNT_SHARE_PREFERENCE = "account_share_preference";
    public static final String KEY_LOGIN_ACCOUNT_EXPIRE = "login_account_expire";

    /**
     * 设置登录帐号过期
     */
    public static void setLoginAccountExpire() {
        SharedPreferences sp = GlobalObj.g_appContext.getSharedPreferences(ACCOUNT_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_LOGIN_ACCOUNT_EXPIRE, true);
        // commit writes synchronously, so a following isLoginAccountExpire call sees the new
        // value.
        editor.commit();
    }

    /**
     * 设置登录帐号没有过期
     */
    public static void setLoginAccountNotExpire() {
        SharedPreferences sp = GlobalObj.g_appContext.getSharedPreferences(ACCOUNT_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_LOGIN_ACCOUNT_EXPIRE, false);
        editor.commit();
    }

    /**
     * 判断当前登录帐号是否过期
     * @return true表示过期
     */
    public static boolean isLoginAccountExpire() {
        SharedPreferences sp = GlobalObj.g_appContext.getSharedPreferences(ACCOUNT_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        // false when the key was never written.
        return sp.getBoolean(KEY_LOGIN_ACCOUNT_EXPIRE, false);
    }

}
