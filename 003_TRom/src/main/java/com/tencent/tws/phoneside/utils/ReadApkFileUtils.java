/*
 * Reads an APK file that is not installed. One method builds a Resources object on a fresh
 * AssetManager pointed at the file, so its resources can be looked up. The other parses the
 * archive to list its declared services. Both methods are stateless and report failure by logging
 * and returning null instead of throwing.
 */
package com.tencent.tws.phoneside.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

/**
 * <p>
 * Apk文件读取操作类
 * <p>
 *
 */
public final class ReadApkFileUtils {
    private static final String TAG = "ReadApkFileUtils";

    /**
     * 通过反射创建AssetManager对象并加载Apk文件，再以此创建Resources对象
     *
     * @param path      要读取的Apk文件绝对路径，保证传入的文件格式正确
     * @return 创建的Resoucres对象，内部含有AssetManager资源管理器
     */
    public static Resources getResourcesInstanceFromApkFile(Resources resources, String path) {
        Resources newResources = null;
        try {
            // 手动反射出AssetManager对象
            AssetManager assetManagerInstance = AssetManager.class.newInstance();

            // 利用AssetManager对象获取addAssetPaths(String[] paths)方法
            Method addAssetPathMethod = AssetManager.class.getDeclaredMethod("addAssetPaths", String[].class);
            // Failures of the invoke itself are only printed, so execution continues and a
            // Resources object is still built on an AssetManager that may hold no path.
            try {
                // 调用addAssetPaths方法，传入apk文件的全部路径
                addAssetPathMethod.invoke(assetManagerInstance, new Object[]{new String[]{path}});
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            } catch (IllegalArgumentException iaexc) {
                iaexc.printStackTrace();
            } catch (InvocationTargetException itex) {
                itex.printStackTrace();
            }

            // 从创建的Apk文件读取资源信息
            newResources = new Resources(assetManagerInstance, resources.getDisplayMetrics(),
                    resources.getConfiguration());
            return newResources;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException exc) {
            exc.printStackTrace();
        }
        // Reached only after an outer exception, so it always logs a null result.
        QRomLog.i(TAG, "getResourcesInstanceFromApkFile resources = " + newResources);
        return newResources;
    }

    /**
     * 从Apk文件中获取其中的ServiceInfo
     * @param path    要读取的Apk文件绝对路径，保证传入的文件格式正确
     */
    public static ServiceInfo[] getServiceInfoFromApkFile(Context context, String path) {
        PackageManager packageManager = context.getPackageManager();

        // 根据包路径获取PackageInfo对象
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,
                PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        if (null == packageInfo) {
            QRomLog.e(TAG, "getServiceInfoFromApkFile can not get getPackageArchiveInfo. packageInfo is NULL");
            return null;
        }

        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (null == appInfo) {
            QRomLog.e(TAG, "getServiceInfoFromApkFile appInfo is NULL");
            return null;
        }

        String packageName = packageInfo.packageName;
        if (android.text.TextUtils.isEmpty(packageName)) {
            QRomLog.e(TAG, "getServiceInfoFromApkFile packageName is NULL or EMPTY");
            return null;
        }

        ServiceInfo[] serviceInfos = packageInfo.services;
        // An empty array is turned into null, so callers only have to test for null.
        if (null == serviceInfos || serviceInfos.length == 0) {
            QRomLog.e(TAG, "getServiceInfoFromApkFile serviceInfos is NULL or EMPTY");
            return null;
        }

        return serviceInfos;
    }
}
