/*
 * Bridges local broadcasts to the connected device. A singleton registers a receiver for the
 * request action. Each command id it receives, with an optional params string, is wrapped in a
 * DidiBusinessRequest with a fresh sequence number and sent through MsgSender to whichever device
 * DevMgr reports as connected. Building the instance starts a background HandlerThread and
 * registers the receiver on GlobalObj.g_appContext, so that context must be set before the first
 * getInstance call.
 */
package com.tencent.tws.didi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.api.BroadcastDef;
import com.tencent.tws.didi.model.DidiBusinessRequest;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.util.SeqGenerator;

import qrom.component.log.Log;

public class DidiMananger {
    private static final String TAG = "DidiMananger";
    
    private static final int MSG_POST_TOKEN_REQ = 1;
    private static final int MSG_POST_ORDER_INFO = 2;
    
    /**
     * Double-checked locking: the volatile INSTANCE lets the unlocked check see a fully built
     * object. The second check under INSTANCE_LOCK stops two threads that both saw null from
     * building two instances, which would register two receivers.
     */
    public static DidiMananger getInstance() {
        if (INSTANCE == null) {
            synchronized (INSTANCE_LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new DidiMananger();
                }
            }
        }
        
        return INSTANCE;
    }
    
    private DidiMananger() {
        Log.d(TAG, "DidiMananger");
        
        initWorkerHandler();
        initDidiBusinessBroadcastReceiver();
    }
    
    private void initWorkerHandler() {
        // The thread is started before getLooper is called, because getLooper waits for a started
        // thread to create its looper; if it returns null, workerHandler stays null.
        HandlerThread oHandlerThread = new HandlerThread(TAG);
        oHandlerThread.start();
        
        if (oHandlerThread.getLooper() != null) {
            workerHandler = new WorkerHandler(oHandlerThread.getLooper());
        }
    }
    
    private void initDidiBusinessBroadcastReceiver() {
        // The null check means a second call does not register again;
        // uninitDidiBusinessBroadcastReceiver clears the field so that a later call registers
        // afresh.
        if (businessBroadcastReceiver == null) {
            Log.d(TAG, "initDidiBusinessBroadcastReceiver");
            businessBroadcastReceiver = new DidiBusinessBroadcastReceiver();
            
            IntentFilter filewFilter = new IntentFilter(
                    DidiConstants.ACTION_DIDI_REQUEST);
            // Only senders holding BroadcastDef.TWS_BROADCAST_PERMISSION reach the receiver, and
            // the null handler makes onReceive run on the main thread.
            GlobalObj.g_appContext.registerReceiver(businessBroadcastReceiver,
                    filewFilter, BroadcastDef.TWS_BROADCAST_PERMISSION, null);
        }
    }
    
    private void uninitDidiBusinessBroadcastReceiver() {
        if (businessBroadcastReceiver != null) {
            GlobalObj.g_appContext.unregisterReceiver(businessBroadcastReceiver);
            businessBroadcastReceiver = null;
        }
    }
    
    public long postDidiRequestByCmdType(int cmdType) {
        return postDidiRequestByCmdType(cmdType, null);
    }
    
    public long postDidiRequestByCmdType(int cmdType, String params) {
        Log.d(TAG, "cmdType = " + cmdType);
        
        // A null or empty params string only skips this log line; the request is still built and
        // sent with params as given.
        if (!TextUtils.isEmpty(params)) {
            Log.d(TAG, "params = " + params);
        }
        
        DidiBusinessRequest oReq = new DidiBusinessRequest(
                SeqGenerator.getInstance().genSeq(), cmdType, params);
        // Each call sends command 7301 with no callback, and the cmdType inside the request tells
        // the operations apart. It returns sendCmd's value, which is -1 when no device is
        // connected.
        return sendCmd(7301, oReq, null);
    }
    
    /**
     * Returns -1 without sending when DevMgr has no connected device. Otherwise it returns
     * MsgSender's value for this send, with oCallBack passed through.
     */
    public long sendCmd(int nCmd, JceStruct cmdBuffer,
            MsgSender.MsgSendCallBack oCallBack) {
        Log.d(TAG, String.format("sendCmd cmd = %d", nCmd));
        
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        
        if (oConnectedDev == null) {
            Log.d(TAG, "no connected device");
            return -1;
        }
        
        return MsgSender.getInstance().sendCmd(oConnectedDev, nCmd,
                (JceStruct) cmdBuffer, oCallBack);
    }
    
    private final class DidiBusinessBroadcastReceiver extends
            BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing extra reads as OPR_CMD_INVALID, so the intent is dropped before its action
            // is checked.
            int cmdType = intent.getIntExtra(DidiConstants.EXTRA_KEY_OPERATE_CMD,
                    DidiConstants.OPR_CMD_INVALID);
                    
            if (cmdType == DidiConstants.OPR_CMD_INVALID) {
                Log.e("DidiBusinessBroadcastReceiver", "invalid cmd.");
                return;
            }
            
            Log.d(TAG, "action = " + action);
            
            // The action match ignores case, and a request action forwards the command together
            // with the paramsInfo extra.
            if (action
                    .equalsIgnoreCase(DidiConstants.ACTION_DIDI_REQUEST)) {
                    DidiMananger.this.postDidiRequestByCmdType(cmdType,
                        intent.getStringExtra(DidiConstants.EXTRA_KEY_PARAMS_INFO));
            } else if (action.equalsIgnoreCase(DidiConstants.ACTION_DIDI_RESPONSE)) {
            }
        }
    }
    
    private static final class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            switch (msg.what) {
            }
        }
    }
    
    private static volatile DidiMananger INSTANCE = null;
    private static Object INSTANCE_LOCK = new Object();
    
    /**
     * Set only when the HandlerThread's looper was available; otherwise it stays null.
     */
    WorkerHandler workerHandler;
    DidiBusinessBroadcastReceiver businessBroadcastReceiver = null;
}
