/*
 * Sends app-management requests to the currently connected device through MsgSender. Command 3002
 * carries general and delete requests, and command 3000 carries installs.
 */
package com.tencent.tws.packagemanager;

import android.os.Handler;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.packagemanager.module.AppInstallRequest;
import com.tencent.tws.packagemanager.module.AppMgrRequest;

public class AppMgrCommandManager {
    private static final String TAG = AppMgrCommandManager.class.getSimpleName();

    /**
     * Both constructors do nothing and the handler argument is ignored, because every method here
     * is static.
     */
    public AppMgrCommandManager() {
    }

    public AppMgrCommandManager(Handler handler) {
    }
    
    public static long sendRequest(AppMgrRequest appMgrRequestBuffer) {
        return sendCmd(3002, appMgrRequestBuffer, null);
    }

    public static long sendInstallPackageRequest(AppInstallRequest appInstallRequestBuffer) {
        return sendCmd(3000, appInstallRequestBuffer, null);
    }

    /**
     * Returns -1 without sending when no device is connected. Otherwise it returns whatever
     * MsgSender.sendCmd returns, and the callback is passed through unchanged.
     */
    public static long sendCmd(int nCmd, JceStruct cmdBuffer, MsgSender.MsgSendCallBack oCallBack) {
        Log.d(TAG, String.format("sendCmd cmd = %d", nCmd));
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        if (null == oConnectedDev) {
            Log.d(TAG, "no connected device");
            return -1;
        }
        return MsgSender.getInstance().sendCmd(oConnectedDev, nCmd, cmdBuffer, oCallBack);
    }

    public static long sendDeletePackageRequest(String packageName) {
        // Builds a request from the fixed delete command string and the package name, then sends
        // it under 3002, the same code that sendRequest uses.
        AppMgrRequest request = new AppMgrRequest("execute-deleteapp-req", packageName);
        return sendCmd(3002, request, null);
    }
}
