/*
 * Finds the package names of the apps that handle dialing and SMS by asking the system which
 * activity resolves a matching intent. On API 19 and above, the SMS lookup first asks Telephony
 * for the default SMS app and resolves an intent only when that yields nothing. Both paths share
 * getPackageName, which returns null if any step finds nothing.
 */
package com.tencent.tws.phoneside.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import qrom.component.log.QRomLog;

/**
 * <p>
 * 系统拨号，短信模块工具类
 * <p>
 *
 */
public final class TelephoneUtils {
    private static final String TAG = "TelephoneUtils";

    /**
     * Any number works here; it only makes the smsto URI complete enough for an SMS app to match.
     */
    private static final int PHONE_NUM = 123;  // 任意短信接收手机号码

    /**
     * 获取拨号应用包名
     *
     * @return 返回拨号应用包名
     */
    public static String getSystemPhonePackageName(Context context) {
        if (null == context) {
            QRomLog.w(TAG, "getSystemPhonePackageName context is NULL");
            return null;
        }
        String operation = "getSystemPhonePackageName";
        return getPackageName(context, new Intent(Intent.ACTION_DIAL), operation);
    }

    /**
     * 获取短信应用包名
     *
     * @return 返回短信应用包名
     */
    public static String getSystemSmsPackageName(Context context) {
        if (null == context) {
            QRomLog.e(TAG, "getSystemSmsPackageName context is NULL");
            return null;
        }
        String packageName = null;
        if (Build.VERSION.SDK_INT >= 19) {
            packageName = Telephony.Sms.getDefaultSmsPackage(context);
            QRomLog.i(TAG, "getSystemSmsPackageName packageName = " + packageName + ", SDK_INT = " + Build.VERSION.SDK_INT);
        }
        // TextUtils here is this package's class, so a null, "null" or blank result also triggers
        // the intent fallback, just as on API levels below 19.
        if (TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + PHONE_NUM));
            return getPackageName(context, intent, "getSystemSmsPackageName");
        }
        return  packageName;
    }

    private static String getPackageName(Context context, Intent intent, String operation) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 means the match is not filtered. A null result means no activity handles the
        // intent.
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (null == info) {
            QRomLog.w(TAG, operation + " mInfo is NULL ");
            return null;
        }

        ActivityInfo activityInfo = info.activityInfo;
        if (null == activityInfo) {
            QRomLog.w(TAG, operation + " mInfo.activityInfo is NULL ");
            return null;
        }

        String packageName = activityInfo.packageName;
        QRomLog.i(TAG, operation + " packageName = " + packageName);
        return packageName;
    }
}
