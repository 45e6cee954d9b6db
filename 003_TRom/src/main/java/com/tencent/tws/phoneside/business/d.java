/*
 * Tells whether this app's own process is currently running at foreground importance.
 */
package com.tencent.tws.phoneside.business;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.tws.framework.global.GlobalObj;

import java.util.List;

/**
 * Whether the device-manager UI is in the foreground (a() is what the download reminder asks).
 */
public class d {
    /**
     * Finds this process by pid among the running processes. It returns false when the activity
     * manager or its list is missing or the process is not listed, and true only at
     * IMPORTANCE_FOREGROUND, not at the visible or service levels.
     */
    public static boolean a() {
        Context ctx = GlobalObj.g_appContext;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == android.os.Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
