package com.tencent.tws.phoneside.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.tws.framework.global.GlobalObj;

import TRom.RomBaseInfo;

/**
 * The phone's base info that every TRom WUP request carries. Null until the app's start has set
 * the context.
 */
public class RomBaseInfoHelper {

    public static RomBaseInfo getRomBaseInfo() {
        Context ctx = GlobalObj.g_appContext;
        if (ctx == null) {
            return null;
        }
        String pkg = ctx.getPackageName();
        String version = "";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(pkg, 0);
            version = pi.versionName == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version then
        }
        String qua = pkg + "/" + version + "/" + android.os.Build.VERSION.SDK_INT;
        return new RomBaseInfo(new byte[0], qua, "", "", "", 0L, pkg);
    }
}
