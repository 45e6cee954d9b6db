/*
 * Lazily created process-wide facade that logs each app-management call and forwards it unchanged
 * to the ApplicationManagerCore singleton. Where the core returns a value, this class returns it
 * as is. This class keeps no listener or request state of its own.
 */
package com.tencent.tws.packagemanager;

import android.content.Context;

import com.tencent.tws.framework.global.GlobalObj;

import java.util.List;

import qrom.component.log.QRomLog;

public class ApplicationManager {
    private static final String TAG = "ApplicationManager";
    /**
     * Volatile, so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ApplicationManager INSTANCE;
    private static Object INSTANCE_LOCK = new Object();

    Context mContext;
    boolean mIsApplicationManagerCoreBound = false;

    /**
     * The context is read from GlobalObj.g_appContext once, when the instance is built. If that
     * field is still null at the first getInstance call, mContext stays null.
     */
    public ApplicationManager() {
        QRomLog.d(TAG, "ApplicationManager()");
        mContext = GlobalObj.g_appContext;
    }

    public static ApplicationManager getInstance() {
        if (INSTANCE == null) {
            synchronized (INSTANCE_LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new ApplicationManager();
                }
            }
        }
        return INSTANCE;
    }
    
    public void setAppEventListener(AppEventListener listener){
        // Calling listener.toString() throws NullPointerException for a null listener, so null
        // cannot reach the core through this method.
        QRomLog.d(TAG, "adding AppEventListener listener: " + listener.toString());
        ApplicationManagerCore.getInstance().setAppEventListener(listener);
    }

    public void queryPackageByPath(String filePath){
        QRomLog.d(TAG, "queryPackageByPath()");

        ApplicationManagerCore.getInstance().queryPackageByPath(filePath);
    }
    
    public void queryPackageByPackgeName(String packageName){
        QRomLog.d(TAG, "queryPackageByPackgeName()");

        ApplicationManagerCore.getInstance().queryPackageByPackgeName(packageName);
    }

    public long installPackage(String filePath, boolean needToUninstall){
        QRomLog.d(TAG, "installPackage()");

        return ApplicationManagerCore.getInstance().installPackage(filePath, needToUninstall);
    }

    public void deletePackage(String packageName){
        QRomLog.d(TAG, "deletePackage()");

        ApplicationManagerCore.getInstance().deletePackage(packageName);
    }

    public long fetchAppInfo(int needIcon) {
        QRomLog.d(TAG, "fetchAppInfo()");

        return ApplicationManagerCore.getInstance().fetchAppInfo(needIcon);
    }

    /**
     * Unlike the other forwarding methods, this one logs nothing before delegating.
     */
    public long fetchAppInfoByPkgNames(List<String> pkgNameList, int needIcon) {
        return ApplicationManagerCore.getInstance().fetchAppInfoByPkgNames(pkgNameList, needIcon);
    }
}
