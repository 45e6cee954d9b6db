/*
 * Exchanges the MsgSenderMgr sending limits with the connected device using commands 9012 and
 * 9013. sendSetParamsReq packs this side's current LIST_CAN_SEND_SIZE, LIST_MAX_SIZE and
 * TIMEOUT_PARAMS into a request. On receipt, a request of type 1 overwrites those static fields
 * with the peer's values, and each request is answered with the values now in effect. A received
 * reply is unpacked and handed to the callback registered through setModifyParamsCallback, if one
 * is set.
 */
package com.tencent.tws.framework.common;

import com.tencent.tws.proto.SetParamsReq;
import com.tencent.tws.proto.SetParamsRsp;

import qrom.component.log.QRomLog;

public class ModifyParamsModuleTest implements ICommandHandler {
    private final String TAG = "ModifyParamsModule";
    private static volatile ModifyParamsModuleTest instance;
    private static Object lockObject = new Object();

    /**
     * Only one callback is held; a new one replaces the old, and null stops delivery.
     */
    private IModifyParamsCallbackTest iModifyParamsCallback;

    public static ModifyParamsModuleTest getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new ModifyParamsModuleTest();
                }
            }
        }
        return instance;
    }

    public void setModifyParamsCallback(IModifyParamsCallbackTest iModifyParamsCallback) {
        this.iModifyParamsCallback = iModifyParamsCallback;
    }

    /**
     * reqType 1 asks the peer to adopt these values; any other value only asks the peer for its
     * current ones.
     */
    public void sendSetParamsReq(int reqType) {
        QRomLog.d(TAG, "sendSetParamsReq, phone side can_send_size = " + MsgSenderMgr.LIST_CAN_SEND_SIZE
                + ", max_size = " + MsgSenderMgr.LIST_MAX_SIZE + ", timeout = " + MsgSenderMgr.TIMEOUT_PARAMS);
        SetParamsReq oSetParamsReq = new SetParamsReq(reqType, MsgSenderMgr.LIST_CAN_SEND_SIZE, MsgSenderMgr.LIST_MAX_SIZE, MsgSenderMgr.TIMEOUT_PARAMS);

        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        if(oConnectedDev == null) {
            QRomLog.e(TAG, "sendSetParamsReq : no connected device");
            return;
        }

        // The send result is only logged, and nothing is retried.
        MsgSender.getInstance().sendCmd(oConnectedDev, 9012, oSetParamsReq, new MsgSender.MsgSendCallBack() {
            @Override
            public void onSendResult(boolean bSuc, long lSendReqId) {
                QRomLog.d(TAG, "sendSetParamsReq, reqId = " + lSendReqId + ", send result = " + bSuc);
            }

            @Override
            public void onLost(int nReason, long lSendReqId) {

            }
        });
    }

    /**
     * Returns false for every command, handled or not.
     */
    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        switch (oMsg.cmd()) {
            case 9012:
                handleModifyParamsReq(oMsg);
                break;
            case 9013:
                handleModifyParamsRsp(oMsg);
                break;
            default:
                break;
        }
        return false;
    }

    private void handleModifyParamsReq(final TwsMsg oMsg) {
        SetParamsReq oSetParamsReq = new SetParamsReq();
        oSetParamsReq.readFrom(oMsg.getInputStreamUTF8());

        int reqType = oSetParamsReq.reqType;
        // 1: set_value, 0: get_value
        if(reqType == 1) {

            int canSendValue = oSetParamsReq.getCanSendValue();
            int maxValue = oSetParamsReq.getMaxValue();
            int timeout = oSetParamsReq.getTimeout();

            // The peer's values are written straight into MsgSenderMgr's static fields, just as
            // received.
            MsgSenderMgr.LIST_CAN_SEND_SIZE = canSendValue;
            MsgSenderMgr.LIST_MAX_SIZE = maxValue;
            MsgSenderMgr.TIMEOUT_PARAMS = timeout;
            // TIMEOUT is the same value in milliseconds; for example a TIMEOUT_PARAMS of 30 gives
            // 30 * 1000 = 30000.
            MsgSenderMgr.TIMEOUT = MsgSenderMgr.TIMEOUT_PARAMS * 1000;
        }
        // The log calls any reqType other than 0 set_value, although only 1 changes the values.
        QRomLog.d(TAG, "handleModifyParamsReq, reqType is " + (reqType == 0 ? "get_value" : "set_value")
                +", canSendValue = " + MsgSenderMgr.LIST_CAN_SEND_SIZE
                +", maxValue = " + MsgSenderMgr.LIST_MAX_SIZE
                +", timeout = " + MsgSenderMgr.TIMEOUT_PARAMS);

        // The reply echoes the request's message id and error code 0 with the values now in
        // effect, so a read-only request reports the current settings unchanged.
        SetParamsRsp oSetParamsRsp = new SetParamsRsp(oMsg.msgId(), 0, MsgSenderMgr.LIST_CAN_SEND_SIZE, MsgSenderMgr.LIST_MAX_SIZE, MsgSenderMgr.TIMEOUT_PARAMS);

        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        // With no device connected, type 1 values have already been applied, but no reply goes
        // out.
        if (oConnectedDev == null) {
            QRomLog.e(TAG, "handleModifyParamsReq : no connected device");
            return;
        }

        MsgSender.getInstance().sendCmd(oConnectedDev, 9013, oSetParamsRsp, new MsgSender.MsgSendCallBack() {
            @Override
            public void onSendResult(boolean bSuc, long lSendReqId) {
                QRomLog.d(TAG, "handleModifyParamsReq send rsp, reqId = " + oMsg.msgId() + "send result = " + bSuc);
            }

            @Override
            public void onLost(int nReason, long lSendReqId) {

            }
        });
    }

    /**
     * The reply's values only go to the callback; this side's own MsgSenderMgr fields are left
     * unchanged, and the reply is not matched against a sent request id.
     */
    private void handleModifyParamsRsp(final TwsMsg oMsg) {
        SetParamsRsp oSetParamsRsp = new SetParamsRsp();
        oSetParamsRsp.readFrom(oMsg.getInputStreamUTF8());

        int watchCanSendValue = oSetParamsRsp.getCanSendValue();
        int watchMaxValue = oSetParamsRsp.getMaxValue();
        int watchTimeout = oSetParamsRsp.getTimeout();

        if(iModifyParamsCallback != null) {
            iModifyParamsCallback.onSetParamsCallback(watchCanSendValue, watchMaxValue, watchTimeout);
        }
    }
}
