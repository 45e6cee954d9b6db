/*
 * Rebroadcasts QNotification removals sent from the watch. doCommand passes command 1010 to a
 * handler, which decodes a QNotificationRemovedNotify and broadcasts it inside the app under its
 * own action.
 */
package com.tencent.tws.phoneside.business;

import android.content.Intent;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.QNotificationRemovedNotify;

import qrom.component.log.QRomLog;

/**
 * 处理手表端发来的 QNotification 移除通知
 */
public class QNotificationApiModule implements ICommandHandler {

    public static final String TAG = "QNotificationApiModule";

    @Override
	public boolean doCommand(TwsMsg msg, Device dev) {
        switch (msg.cmd()) {
            case 1010:
                handleQNotificationRemoved(msg);
                break;
        }
        // Returns true for every command, whether handled or not.
        return true;
    }
    
    private void handleQNotificationRemoved(TwsMsg msg) {
        
        QRomLog.d(TAG, "---------- handleQNotificationRemoved -----------");
        QNotificationRemovedNotify notify = new QNotificationRemovedNotify();
        notify.readFrom(msg.getInputStreamUTF8());
        Intent intent = new Intent();
        intent.setAction("Action.Tws.QNotificationRemoved");
        // Receivers get the decoded notice under the "Result" extra, the same key
        // NotificationApiModule uses for its own removals.
        intent.putExtra("Result", notify);
        GlobalObj.g_appContext.sendBroadcast(intent);
    }



}
