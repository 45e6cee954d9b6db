/*
 * Plain holder for one app found in an APK file: its name, file path, package, version name and
 * code, and icon bytes, filled through setters and read through getters with no checks.
 */
package com.tencent.tws.packagemanager.module;

/** An app found in an APK file on this device. */
public class LocalAppItemInfo {
    /**
     * Every String field and appIcon stay null, and appVersionCode stays 0, until their setters
     * are called.
     */
    private String appName;
    private String filePath;
    private String appPackageName;
    private String appVersionName;
    private int appVersionCode;
    private byte[] appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show in this object too.
     */
    public byte[] getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(byte[] appIcon) {
        this.appIcon = appIcon;
    }
}
