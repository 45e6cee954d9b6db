/*
 * A command handler that answers commands 124 (find device) and 125 (stop finding) from a
 * connected device by calling AlarmMgr.alarm with 4 or 5.
 */
package com.tencent.tws.commonbusiness;

import com.tencent.tws.framework.common.AlarmMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;

import qrom.component.log.QRomLog;

public class FindMyDevHandler implements ICommandHandler {

    private final String TAG = "FindMyDevHandler";

    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        /** 这里是处理命令的逻辑 */
        switch (oMsg.cmd()) {
        case 124: // 查找设备
            handlerFindMyDev();
            break;
        case 125: // 停止查找设备
            handlerStopFindMyDev();
            break;
        default:
            break;
        }
        // Returns true for every cmd, including ones it does not handle and ones whose alarm call
        // failed.
        return true;
    }

    private void handlerFindMyDev() {

        // Any exception from AlarmMgr is logged and swallowed, so it never reaches the caller of
        // doCommand.
        try {
            AlarmMgr.GetInstance(GlobalObj.g_appContext).alarm(4);

        } catch (Exception e) {
            e.printStackTrace();
            QRomLog.e(TAG, "Error:" + e.toString());
        }
    }

    private void handlerStopFindMyDev() {
        try {
            AlarmMgr.GetInstance(GlobalObj.g_appContext).alarm(5);
        } catch (Exception e) {
            QRomLog.e(TAG, "Error:" + e.toString());
            e.printStackTrace();
        }
    }
}
