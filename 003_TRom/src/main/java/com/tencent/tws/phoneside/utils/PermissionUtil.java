/*
 * Answers two questions for the phone-side app: whether this app's notification listener is
 * enabled in the system secure settings, and whether a permission is granted to the caller or to
 * the app itself. It also keeps a persisted first-visit flag in the private preferences file
 * sp_notification_listeners. getFirstComeInNotifyActivity reads the flag, and
 * setNotFirstComeInNotifyActivity and resetFirstComeInNotifyActivity write it; all three share one
 * file and key and reach it through HostProxy.getApplication() rather than a passed Context.
 */
package com.tencent.tws.phoneside.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.tws.sharelib.util.HostProxy;

public class PermissionUtil {
    public static final String TAG = "PermissionUtil";
    private static final String SETTING_ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private static final String SP_NOTIFICATION_LISTENERS = "sp_notification_listeners";
    private static final String KEY_FIRST_COME_IN_THIS_ACTIVITY = "key_first_come_in_this_activity";


    public  static boolean isEnabledListenerPackage(Context context){
        String enabledNotificationListeners = android.provider.Settings.Secure.getString(context.getContentResolver(),
                SETTING_ENABLED_NOTIFICATION_LISTENERS);
        String localpacakgeName =  context.getPackageName();
        Log.v(TAG, "enabledNotificationListeners ::::::::::: " + enabledNotificationListeners);
        Log.v(TAG, "localpacakgeName is  ::::::::::: " + context.getPackageName());
        if(enabledNotificationListeners != null){
            // The setting holds flattened component names joined by ':', so only the package part
            // has to match; an entry naming this app's package with any service class returns
            // true. A null setting, where no listener is enabled, returns false.
            final String[] names = enabledNotificationListeners.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName componentName = ComponentName.unflattenFromString(names[i]);
                //有可能注册了一个不存在了ComponentName导致componentName为空的情况。
                if(componentName != null){
                    if (localpacakgeName.equals(componentName.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean getFirstComeInNotifyActivity(){
        SharedPreferences sp = HostProxy.getApplication().getSharedPreferences(SP_NOTIFICATION_LISTENERS, Context.MODE_PRIVATE);
        // Defaults to true, so before the first call to setNotFirstComeInNotifyActivity the flag
        // reads as a first visit.
        return sp.getBoolean(KEY_FIRST_COME_IN_THIS_ACTIVITY, true);
    }

    public static void setNotFirstComeInNotifyActivity(){
        SharedPreferences sp = HostProxy.getApplication().getSharedPreferences(SP_NOTIFICATION_LISTENERS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean(KEY_FIRST_COME_IN_THIS_ACTIVITY,false);
        // commit() writes synchronously, so a read right after this returns false.
        spEditor.commit();
    }

    public static void resetFirstComeInNotifyActivity(){
        SharedPreferences sp = HostProxy.getApplication().getSharedPreferences(SP_NOTIFICATION_LISTENERS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean(KEY_FIRST_COME_IN_THIS_ACTIVITY,true);
        spEditor.commit();
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // A null context is reported as not granted rather than throwing.
        if (context == null)
            return false;
        int hasPermission = context.checkCallingOrSelfPermission(permission);
        Log.e(TAG, "Permission " + permission + " is "+ (hasPermission == PackageManager.PERMISSION_GRANTED ? "enable" :"disable"));
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

}
