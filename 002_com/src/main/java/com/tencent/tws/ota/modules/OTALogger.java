/*
 * Sends info and error messages to QRomLog, always under the fixed tag TwsOTA.
 */
package com.tencent.tws.ota.modules;

import qrom.component.log.QRomLog;

public class OTALogger {

    private static final String TAG = "TwsOTA";

    public static void i(String msg) {
        QRomLog.i(TAG, msg);
    }

    public static void e(String msg) {
        QRomLog.e(TAG, msg);
    }
}
