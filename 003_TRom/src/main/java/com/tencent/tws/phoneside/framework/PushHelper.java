/*
 * A single receiver, registered once through init, that turns each push command broadcast into a
 * fresh download of the auth data. onReceive keeps only intents whose Key_Bundle extra has msgType
 * 3 and then calls AuthenticateCenter.updateAuthData; other push messages are ignored.
 */
package com.tencent.tws.phoneside.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.tws.framework.global.GlobalObj;

import qrom.component.log.QRomLog;

/**
 * Listens for push command messages (the TCM message broadcast); each one tells the phone that the
 * server's app permissions changed, so AuthenticateCenter fetches them again.
 */
public class PushHelper extends BroadcastReceiver {
    private static final String TAG = "PushHelper";
    public static final String ACTION_PUSH_MSG = "qrom.compoent.tcm.action.msg";
    /** TCMMsgReceiverBase.EMT_CMD_MSG */
    private static final int MSG_TYPE_CMD = 3;
    private static volatile PushHelper instance;
    /**
     * Makes sure the receiver is registered at most once; init is synchronized so two callers
     * cannot both register it.
     */
    private boolean mInited;

    public static PushHelper getInstance() {
        if (instance == null) {
            synchronized (PushHelper.class) {
                if (instance == null) {
                    instance = new PushHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        if (mInited) {
            return;
        }
        mInited = true;
        GlobalObj.g_appContext.registerReceiver(this, new IntentFilter(ACTION_PUSH_MSG));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getBundleExtra("Key_Bundle");
        // A missing bundle or any other msgType drops the broadcast; getInt gives 0 for a missing
        // msgType, so such intents are dropped too.
        if (data == null || data.getInt("msgType") != MSG_TYPE_CMD) {
            return;
        }
        QRomLog.i(TAG, "push command " + data.getInt("MsgId") + ", update auth data");
        AuthenticateCenter.getInstance().updateAuthData();
    }
}
