package com.tencent.tws.packagemanager;

import com.tencent.tws.packagemanager.module.AppItemInfo;

import java.util.List;

public interface PackageInstallListener {

    /**
     * 文件传输完成回调
     * @param filePath
     */
    void onTransferComplete(String filePath);

    /**
     * 文件传输进度回调
     * @param filePath
     * @param transferId
     */
    void onTransferProgress(String filePath, long transferId);

    /**
     * 文件传输取消回调
     * @param transferId
     */
    void onTransferCancel(int transferId);

    /**
     * 应用安装既有回调（用以处理重载安装）
     * @param filePath
     * @param isInstalled
     * @param versionMatched
     * @param certificationMatched
     */
    void onPackageInfoQuery(String filePath, boolean isInstalled,int versionMatched, boolean certificationMatched);

    /**
     * 应用安装结果回调
     * @param filePath
     * @param resultCode
     */
    void packageInstalled(String filePath, int resultCode);
    /**
     * 应用卸载结果回调
     * @param packageName
     * @param resultCode
     */
    void packageDeleted(String packageName, int resultCode);

    /**
     * 错误回调
     * @param transferId
     * @param msg
     * @param retCode
     */
    void onError(long transferId, String msg, int retCode);

    void onAppListReceived(long reqId, int flag, int icon,
                           List<AppItemInfo> appList);


}
