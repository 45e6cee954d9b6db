/*
 * Answers the watch's query for the phone's network status. doCommand passes command 1019 to the
 * handler, which reads the current status with NetworkUtils and sends it back as a
 * PhoneNetworkStatusData in command 1018.
 */
package com.tencent.tws.phoneside.business;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.network.NetworkUtils;
import com.tencent.tws.proto.PhoneNetworkStatusData;

import qrom.component.log.QRomLog;

/**
 * 响应手表端查询手机网络状态的请求
 */
public class PhoneNetworkStatusChangedHandler implements ICommandHandler {

    final private String TAG = "PhoneNetworkStatusChangedHandler";

    private static volatile PhoneNetworkStatusChangedHandler instance;
    private static Object lockObject = new Object();

    public static PhoneNetworkStatusChangedHandler getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new PhoneNetworkStatusChangedHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean doCommand(TwsMsg msg, Device dev) {
        switch (msg.cmd()) {
            case 1019:   //查询数据状态请求
                handlerOnPhoneNetworkStatusRequest(msg);
                break;
        }
        // Returns true for every command, whether or not it was 1019.
        return true;
    }

    /**
     * 发送手机当前网络状态至手表端
     * */
    private void handlerOnPhoneNetworkStatusRequest(TwsMsg msg) {
        Device connecteDev = DevMgr.getInstance().connectedDev();
        // With no connected device nothing is sent, so the watch gets no reply to this query.
        if (connecteDev == null) {
            QRomLog.e(TAG, " handler On networkStatus request : no connected device");
            return;
        }

        int status = NetworkUtils.getNetworkStatus(GlobalObj.g_appContext);
        PhoneNetworkStatusData phoneNetworkStatusData = new PhoneNetworkStatusData(status);
        // The reply goes out without a send callback, so a failed send is seen only through the
        // negative id checked below.
        long lMsgId = MsgSender.getInstance().sendCmd(connecteDev, 1018, phoneNetworkStatusData, null);
        QRomLog.d(TAG, "send PhoneNetworkStatusData");
        if (lMsgId < 0) {
            QRomLog.e(TAG, "send PhoneNetworkStatusData fail, lMsgId < 0");
        }
    }
}
