/*
 * Reads package metadata through PackageManager: the PackageInfo of any package, this app's
 * version code, and a version string for display. Each method catches NameNotFoundException and
 * falls back, to null, INVALID_VER_CODE or a fixed version string.
 */
package com.tencent.tws.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.tws.framework.global.GlobalObj;

import qrom.component.log.QRomLog;
import qrom.component.wup.qua.QRQuaFactoryImpl;

public class PackageUtil {
    /**
     * Sentinel -1 that appVerCode returns when the app's own package cannot be looked up.
     */
    public static int INVALID_VER_CODE = -1;
    public static String TAG = "PackageUtil";

    /**
     * Passes nFlag straight to PackageManager as its info flags. Returns null when no package has
     * that name, so callers must check the result.
     */
    public static PackageInfo getPkgInfoOfPkgName(String strPkgName, int nFlag, Context oContext)
    {
        PackageInfo oPkgInfo = null;
        PackageManager  pm = oContext.getPackageManager();

        try {
            oPkgInfo = pm.getPackageInfo(strPkgName, nFlag);
        } catch (PackageManager.NameNotFoundException e) {
            QRomLog.e(TAG, "getPkgInfoOfPkgName, not found pkg info of " + strPkgName);
            e.printStackTrace();
        }
        return oPkgInfo;
    }

    /**
     * Builds "V" + first two characters of sn joined by "." + "." + vn + "." + bn. For example, sn
     * "12x", vn "000123" and bn "45" give "V1.2.000123.45". If sn is null or shorter than 2, the
     * version part is empty and the result reads "V.000123.45".
     */
    public static String getAPPVersionNameFromAPP(Context ctx){

        PackageManager manager = ctx.getPackageManager();
        try {
            // This lookup only feeds the debug log. The returned string comes from the helper
            // calls, which use GlobalObj.g_appContext rather than ctx.
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);

            String appVersionName = info.versionName;
            int currentVersionCode = info.versionCode;
            QRomLog.d(TAG, currentVersionCode + " " + appVersionName);

            String vn = QRQuaFactoryImpl.getAppVNForDay(GlobalObj.g_appContext);
            String sn = QRQuaFactoryImpl.getAppSnVer(GlobalObj.g_appContext);
            String bn = QRQuaFactoryImpl.getAppBN(GlobalObj.g_appContext);

            String version = "";
            if(sn != null && sn.length() >= 2){
                char firstVersion = sn.charAt(0);
                char secondVersion = sn.charAt(1);

                version = firstVersion + "." + secondVersion;
            }
            return "V"+version+"."+vn+"."+bn;
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        // Reached only when the app's own package lookup throws.
        return "V01.000000.000";
    }

    public static int appVerCode(Context oContext) {
        int iVer;
        PackageManager packageManager = oContext.getPackageManager();
        try {
            PackageInfo oPkgInfo = packageManager.getPackageInfo(oContext.getPackageName(), 0);
            iVer = oPkgInfo.versionCode;

        } catch (PackageManager.NameNotFoundException ex) {
            iVer = INVALID_VER_CODE;
            QRomLog.e(TAG, "appVerCode method, cant find ");
        }

        return iVer;
    }
}
