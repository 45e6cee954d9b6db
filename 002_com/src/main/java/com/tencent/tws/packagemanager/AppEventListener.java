/*
 * Callback contract for package query, install, delete and app-list fetch results.
 * ApplicationManager hands an implementation of it to ApplicationManagerCore through
 * setAppEventListener.
 */
package com.tencent.tws.packagemanager;

import com.tencent.tws.packagemanager.module.AppItemInfo;

import java.util.List;

public interface AppEventListener {
    
    public void onPackageInfoQuery(String packageName, boolean res, int versionCode, boolean needUpgrade);
    public void onPackageInstalled(String packageName, int returnCode);
    public void onPackageDeleted(String packageName, int returnCode);
    
    public void onFetchAppInfoReceived(long transactionId, int returnCode, int totalCount,
            List<AppItemInfo> appItemInfo);
}
