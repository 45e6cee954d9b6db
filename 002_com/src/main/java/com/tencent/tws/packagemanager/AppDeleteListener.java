/*
 * Callback contract for reporting a finished package deletion and a received list of apps, each
 * with a return code.
 */
package com.tencent.tws.packagemanager;

import com.tencent.tws.packagemanager.module.AppItemInfo;

import java.util.List;

public interface AppDeleteListener {

    //handle app deleted
    public void packageDeleted(String packageName, int returnCode);

    public void onAppListReceived(long transactionId, int returnCode, int totalCount, List<AppItemInfo> appItemInfo);
}
