package com.tencent.weather.wup;

import OPT.UserInfo;

import com.qq.jce.wup.UniPacket;
import com.tencent.tws.watchdeviceutil.WatchDeviceRomInfoUtil;
import com.tencent.weather.WeatherManager;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;
import qrom.component.wup.base.ContextHolder;

/**
 * The launcher-side WUP manager: the device's GUID and QUA for request headers, and requests whose
 * answers go to their business by operation type (weather queries to WeatherManager).
 */
public abstract class QubeRemoteWupManager extends QRomComponentWupManager {
    private static final String TAG = "QubeRemoteWupManager";

    protected QubeRemoteWupManager(int fromModelType) {
        super(fromModelType);
    }

    public abstract UserInfo getUserInfo();

    public abstract void openTraceLog(long traceMask);

    public abstract void closeTraceLog();

    /** The GUID from the WUP server, or 16 zero bytes until it has been fetched. */
    public byte[] getGUIDBytes() {
        byte[] guid = getGuid();
        return guid != null ? guid : new byte[16];
    }

    /** The ROM's QUA, built from the system properties. */
    public String getQUA() {
        return WatchDeviceRomInfoUtil.getInstance().romQua(ContextHolder.getApplicationContextForSure());
    }

    /** Sends once (no retry); the answer or error comes back through the business of operType. */
    public int requestWupNoRetry(int operType, UniPacket packet, int timeoutMs) {
        return requestWup(operType, packet, null, timeoutMs);
    }

    @Override
    public void onGuidChanged(byte[] guid) {
        QRomLog.d(TAG, "GUID updated");
    }

    @Override
    public void onReceiveAllData(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
            QRomWupRspExtraData rspExtraData, String serviceName, byte[] response) {
        if (operType == QWearWupManager.OPER_TYPE_WIDGET_QUERY_WEATHER) {
            WeatherManager.getInstance().onDispatchWupEndData(reqId, response);
        }
    }

    @Override
    public void onReceiveError(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
            QRomWupRspExtraData rspExtraData, String serviceName, int errorCode, String description) {
        QRomLog.w(TAG, "request " + reqId + " failed: " + errorCode + " " + description);
        if (operType == QWearWupManager.OPER_TYPE_WIDGET_QUERY_WEATHER) {
            WeatherManager.getInstance().onDispatchWupErr(reqId);
        }
    }
}
