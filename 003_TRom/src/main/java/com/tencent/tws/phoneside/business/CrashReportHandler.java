/*
 * Passes crash reports from the watch to the QRom statistics component. doCommand decodes a
 * CrashReportReq from the message's UTF-8 stream, and doReportWearCrash copies the app package,
 * app version and raw crash bytes into a CrashItemData. That record is then handed to
 * QStatExecutor.triggerExternalCrashData. An exception thrown while decoding or reporting is
 * logged and goes no further.
 */
package com.tencent.tws.phoneside.business;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.proto.CrashReportReq;

import qrom.component.log.QRomLog;
import qrom.component.statistic.CrashItemData;
import qrom.component.statistic.QStatExecutor;

public class CrashReportHandler implements ICommandHandler {
    private final String RESULT_ACTION = "Action.Tws.CrashReport";
    
    @Override
    public boolean doCommand(TwsMsg msg, Device dev) {
        try{
            CrashReportReq req = new CrashReportReq();
            req.readFrom(msg.getInputStreamUTF8());
            doReportWearCrash(req);
        }catch(Exception e){
            QRomLog.e("CrashReportHandler", "Error:"+e);
        }
        // Returns true even when decoding or reporting threw, because the catch above absorbs
        // every Exception.
        return true;
    }

    private void doReportWearCrash(CrashReportReq req) {
        // The raw crash bytes are turned into a String with the platform default charset, only for
        // this log line.
        QRomLog.d("CrashReportHandler", "apppkg :::::::: "+req.getStrAppPkg()+" ,apppver :::::::: "+req.getStrAppVer()+" ,crashData ::::: "+new String(req.getBytesData()));
        CrashItemData itemData = new CrashItemData();
        itemData.setAppPkg(req.getStrAppPkg());
        itemData.setAppVer(req.getStrAppVer());
        itemData.setData(req.getBytesData());
        QStatExecutor.triggerExternalCrashData(itemData);
    }
}
