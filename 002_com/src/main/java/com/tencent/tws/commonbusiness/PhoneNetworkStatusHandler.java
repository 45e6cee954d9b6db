package com.tencent.tws.commonbusiness;

import com.tencent.tws.api.PhoneNetworkSharedPrefer;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.PhoneNetworkStatusData;

import qrom.component.log.QRomLog;

/**
 * Watch side of the phone's network status: the phone answers the 1019 query with 1018. The type
 * goes into PhoneNetworkSharedPrefer, whose change PhoneNetworkManager reports to its listener
 * (LBSGloableManagerService).
 */
public class PhoneNetworkStatusHandler implements ICommandHandler {
    private static final String TAG = "PhoneNetworkStatusHandler";

    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        if (oMsg.cmd() != 1018) {
            return false;
        }
        PhoneNetworkStatusData oData = new PhoneNetworkStatusData();
        oData.readFrom(oMsg.getInputStreamUTF8());
        QRomLog.d(TAG, "phone network status " + oData.getIntNetworkStatus());
        PhoneNetworkSharedPrefer.getInstance(GlobalObj.g_appContext).setPhoneNetworkType(oData.getIntNetworkStatus());
        return true;
    }
}
