/*
 * Keeps the user's hand-type setting on the phone and pushes it to the watch. sendSetHandTypeReq
 * posts the value to a private worker thread. There, handleSetHandType first writes it to the
 * "LRH" preferences and then sends command 7600, remembering the returned message id. doCommand
 * receives the 7601 reply and accepts it only when its response id equals that remembered id. A
 * receiver for "Action.Tws.device_connected" re-sends the stored value on each connect, but only
 * for watches whose vendor name is "ingenic".
 */
package com.tencent.tws.phoneside.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.framework.WatchDeviceInfoHelper;
import com.tencent.tws.proto.SetHandTypeReq;
import com.tencent.tws.proto.SetHandTypeRsp;

import qrom.component.log.QRomLog;

/**
 * 向手表端发送 设置左右手 请求, 并处理其响应
 */
public class LRHandMgr implements ICommandHandler {
    private final String TAG = "LRHandMgr";

    private static Object lockObject = new Object();
    /**
     * Volatile so that the unlocked first check in getInstance never sees a partly built instance.
     */
    private static volatile LRHandMgr instance;

    private final String LRH_PREFER_NAME = "LRH";
    private final String KEY_LEFT_RIGHT = "left_right";
    /** 左右手，没有 */
    private final int HAND_TYPE_INVALID = -1;

    private Handler mWorkHanlder;
    private static final int MSG_ASYNC_SET_HAND_TYPE = 1;
    private HandlerThread mHandlerThread;

    /**
     * Id of the last request that was actually sent, or -1 before any; a reply is matched only
     * against this value.
     */
    private long mReqId = -1L;
    private SharedPreferences mPreferences;

    private ConnectionReceiver connectionReceiver;

    private LRHandMgr() {
        // The worker thread must exist before the receiver is registered, since a connect
        // broadcast ends in a post to mWorkHanlder.
        initWorkHandler();
        mPreferences = GlobalObj.g_appContext.getSharedPreferences(LRH_PREFER_NAME, 0);
        // The receiver is registered once, when the singleton is built, and this class never
        // unregisters it.
        registerConnectionReceiver();
    }

    public static LRHandMgr getInstance(){
        if(instance == null){
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new LRHandMgr();
                }
            }
        }
        return instance;
    }

    private void registerConnectionReceiver() {
        connectionReceiver = new ConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Action.Tws.device_connected");
        GlobalObj.g_appContext.registerReceiver(connectionReceiver, filter);
    }

    /**
     * 是否支持左右手设置, 仅 ingenic 厂商的设备支持
     */
    public boolean isSupportLeftRightHand(){
        // The decision rests on the last connected watch's vendor name; an empty or null name
        // counts as unsupported.
        String vendorName = WatchDeviceInfoHelper.getInstance().getLastConnectedWatchDeviceInfo().strVendorName;
        if (TextUtils.isEmpty(vendorName)){
            QRomLog.e(TAG, "isSupportLeftRightHand(), vendorName is empty");
            return false;
        }
        boolean isIngenic = vendorName.equalsIgnoreCase("ingenic");
        return isIngenic;
    }

    /**
     * 清除本地保存的左右手设置
     */
    public void clearLRHOfLocal(){
        // Writing -1 makes getLRH report "no setting", so later connects send nothing.
        saveLRH(HAND_TYPE_INVALID);
    }

    private void saveLRH(int lORr){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(KEY_LEFT_RIGHT, lORr);
        editor.commit();
    }

    /**
     * Returns -1 (HAND_TYPE_INVALID) when nothing has been stored yet.
     */
    public int getLRH(){
        return mPreferences.getInt(KEY_LEFT_RIGHT, HAND_TYPE_INVALID);
    }

    public void sendSetHandTypeReq(int handType){
        // The int is boxed into msg.obj, and handleSetHandType unboxes it on the worker thread, so
        // callers never block on storage or sending.
        Message.obtain(mWorkHanlder, MSG_ASYNC_SET_HAND_TYPE, handType).sendToTarget();
    }

    private void initWorkHandler(){
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mWorkHanlder = new Handler(mHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ASYNC_SET_HAND_TYPE:
                        handleSetHandType(msg);
                        break;
                }
                // Returning false leaves the message to the Handler's own handleMessage, which
                // does nothing extra here.
                return false;
            }
        });
    }

    private void handleSetHandType(Message msg){
        QRomLog.d(TAG, "handleSetHandType");
        int reqLrh = (Integer)msg.obj;
        //先本地存起来, 不一定设置成功
        saveLRH(reqLrh);
        //再请求设置到手表上去
        Device connecteDev = DevMgr.getInstance().connectedDev();
        if (connecteDev == null) {
            QRomLog.e(TAG, " handleSetHandType : no connected device");
            return;
        }

        SetHandTypeReq reqHandType = new SetHandTypeReq(reqLrh);
        // The send callback only logs a failed send; it neither retries nor clears the value saved
        // above.
        long reqId = MsgSender.getInstance().sendCmd(connecteDev, 7600, reqHandType, new MsgSender.MsgSendCallBack() {
            @Override
            public void onSendResult(boolean isSuc, long lMsgId) {
                if (!isSuc) {
                    QRomLog.e(TAG, "MsgSendCallBack, send result is fail");
                }
            }

            @Override
            public void onLost(int lost, long lMsgId) {
            }
        });
        QRomLog.d(TAG, "send setHandTypeReq, msgId = " + reqId);
        // A negative id means the command was not sent; mReqId keeps its old value, so a late
        // reply to an earlier request can still match.
        if (reqId < 0) {
            QRomLog.e(TAG, "handleSetHandType fail, mReqId < 0");
            return;
        }
        mReqId = reqId;
    }

    @Override
    public boolean doCommand(TwsMsg msg, Device dev) {
        switch(msg.cmd()){
            case 7601:
                handleSetHandTypeResult(msg);
                break;
        }
        // Returns false for every command, including 7601.
        return false;
    }

    private void handleSetHandTypeResult(TwsMsg msg){
        QRomLog.d(TAG, "handleSetHandTypeResult");
        SetHandTypeRsp rspHandType = new SetHandTypeRsp();
        rspHandType.readFrom(msg.getInputStreamUTF8());
        long rspId = rspHandType.getRspMsgId();
        QRomLog.d(TAG, "rspId = " + rspId + ", reqId = " + mReqId);
        // Example: after a send that returned id 42, a 7601 reply carrying 41 is dropped and only
        // one carrying 42 goes on.
        if (rspId != mReqId) {
            QRomLog.d(TAG, "rspId is not equal to reqId, ignore");
            return;
        }

        // A non-zero errCode is ignored, and the locally saved value stays in place either way.
        if (rspHandType.errCode == 0) {
            QRomLog.d(TAG, "handleSetHandTypeResult, set left right hand success!");
        }
    }

    private class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("Action.Tws.device_connected")) {
                handleDeviceConnected();
            }
        }

        private void handleDeviceConnected(){
            if (!isSupportLeftRightHand()){
                QRomLog.d(TAG, "handleDeviceConnected, not support left right hand, ignore");
                return;
            }
            int localLRH = getLRH();
            // -1 means nothing is stored, so nothing is sent.
            if (localLRH == HAND_TYPE_INVALID){
                QRomLog.d(TAG, "handleDeviceConnected, have set left right hand, ignore");
                return;
            }

            // Example: if 1 was saved earlier while the watch was away, every later connect of an
            // ingenic watch queues 1 again.
            sendSetHandTypeReq(localLRH);
        }
    }
}
