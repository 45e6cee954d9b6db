/*
 * Reads identity data from an APK file on disk before it is installed. The constructor does all
 * the work: it parses the archive through PackageManager for the package name and version code,
 * then asks ApplicationUtil for a signature string from the same path. The getters expose those
 * three values, and toString and printf format them for the log.
 */
package com.tencent.tws.packagemanager.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.tws.util.ApplicationUtil;

import qrom.component.log.QRomLog;

public class ApkInfo {

    private final String TAG = getClass().getSimpleName();

    private String packageName = null;
    private int versionCode = 0;
    private String certification = null;

    public ApkInfo(Context context, String apkPath) {

        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;

        // getPackageArchiveInfo parses the file at apkPath without installing it and returns null
        // when it cannot. In that case packageName stays null and versionCode stays 0.
        pkgInfo = pm.getPackageArchiveInfo(
                apkPath,
                PackageManager.GET_ACTIVITIES);

        if (pkgInfo != null) {

            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;

            setPackageName(appInfo.packageName);
            setVersionCode(pkgInfo.versionCode);

            String pkgTag = String.format(
                    "PackageName:%s, Vesion: %d, ",
                    packageName,
                    getVersionCode());

            QRomLog.i(TAG, String.format("PkgInfo: %s", pkgTag));
        }

        // The signature lookup runs even when parsing failed, so certification can be set while
        // packageName is still null.
        String certification = getCertificationFromPath(apkPath);
        setCertification(certification);
    }

    private String getCertificationFromPath(String apkPath) {
        return ApplicationUtil.getAPKSignaturesByPath(apkPath);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    @Override
    public String toString() {
        return String.format(
                "Apk info: packageName = %s verson code = %d certification string = %s",
                getPackageName(),
                getVersionCode(),
                getCertification());
    }

    public void printf() {
        QRomLog.d(TAG, toString());
    }
}
