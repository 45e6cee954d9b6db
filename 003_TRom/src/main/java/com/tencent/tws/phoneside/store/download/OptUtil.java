/*
 * Static helpers used by the download code. They check for an APK file name, check whether a
 * package is installed, launch an app, and build the download folder on external storage. Two
 * methods report the active network type; both read the process-wide GlobalObj.g_appContext
 * instead of taking a Context, so it must be set before they are called.
 */
package com.tencent.tws.phoneside.store.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.tws.framework.global.GlobalObj;

import java.io.File;

import qrom.component.log.QRomLog;

public class OptUtil {

	private static final String TAG = "OptUtil";
	
    /**
     * Null or empty names give false; the match is case-sensitive, so "game.APK" gives false.
     */
    public static boolean isDownloadApk(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return fileName.endsWith(".apk");
    }
    
    public static boolean isAppExist(Context context, String packageName) {
        PackageInfo info = null;
        // Flags 0 ask only for basic package data; a package that is not installed raises
        // NameNotFoundException, which becomes false.
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        return info != null;
    }
    
    /**
     * 根据包名打开对应的APP
     */
    public static boolean OpenAppByPackageName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        Intent launchIntent = new Intent();
        // Any exception from the launch-intent lookup or startActivity turns into false, including
        // a package with no launcher entry; true only means startActivity returned normally.
        try {
            launchIntent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);

        } catch (Exception e) {
            return false;
        }

        return true;
    }
    
    public static File getDownloadDir() {
        // Gives <external storage>/twsDeviceManager/Download, the folder
        // QRomDownloadManager.getDownloadDir returns to the base manager.
        return getSDCardDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getSDCardDir(String name) {
        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "twsDeviceManager";
        File dest = new File(fileDir, name);
        // The result of mkdirs is not checked, so if creation fails the returned File points at a
        // folder that does not exist.
        if (!dest.exists()) {
            dest.mkdirs();
        }
        return dest;
    }
	
	public static boolean isWifiNetWork(){
        ConnectivityManager connectivityManager=(ConnectivityManager) GlobalObj.g_appContext.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or unavailable active network counts as not Wi-Fi, so losing connectivity
        // gives false here and in isMobieNetWork.
        if(activeNetInfo==null||!activeNetInfo.isAvailable()){
            return false;
        }
        int Type = activeNetInfo.getType();
        if(Type==ConnectivityManager.TYPE_WIFI){  // wifi
        	QRomLog.i(TAG, "QromDownload , net work change to wifi .");
        	return true;
        }
        return false;
    }
	
	public static boolean isMobieNetWork(){
		 ConnectivityManager connectivityManager=(ConnectivityManager) GlobalObj.g_appContext.getSystemService
	                (Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
	            return false;
	        }
	        int Type = activeNetInfo.getType();
	        // Only TYPE_MOBILE gives true; a Wi-Fi or any other network type gives false.
	        if (Type == ConnectivityManager.TYPE_MOBILE) {
	        	QRomLog.i(TAG, "QromDownload , net work change to wifi .");
	            return true;
	        }
	        return false;
	}
	
}
