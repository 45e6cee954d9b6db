/*
 * Keeps this side's foreground/background mode and the connected device's mode in step, and stores
 * both in private SharedPreferences. A local change is saved and then sent as command 9010. A
 * failed send, or a 9011 reply with a non-zero error code, schedules up to three resends, each
 * five seconds later, on a background handler thread. A matching 9011 reply marks the change as
 * acknowledged, and a device-connected broadcast resends the saved local mode while no
 * acknowledgement is stored. An incoming 9010 request stores the remote mode, notifies observers,
 * may broadcast an exit-background action, and is answered with 9011. init must run after
 * getInstance and before any resend is scheduled, because it creates the handler.
 */
package com.tencent.tws.framework.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.SetForeOrBackgroundModeReq;
import com.tencent.tws.proto.SetForeOrBackgroundModeRsp;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class ForegroundAndBackgroundMgr implements ICommandHandler {
    private static final String TAG = "ForegroundAndBackgroundMgr";
    /**
     * One lock serves two jobs: creating the singleton, and reading or writing the local mode,
     * remote mode and screen-off preferences.
     */
    private static Object lockObject = new Object();
    //保存前后台模式相关的参数
    private SharedPreferences sp;
    private static final String SP_MODE_CHANGE_NAME = "sp_fore_and_background";

    private static final String KEY_LOCAL_MODE = "key_local_mode";
    private static final String KEY_REMOTE_MODE = "key_remote_mode";
    private static final String KEY_SET_MODE_CHANGE_SUC = "key_set_mode_change_suc";
    /**
     * KEY_SET_MODE_CHANGE_SUC records whether the peer acknowledged the last local mode sent;
     * KEY_SCREEN_OFF_10_MINUTES holds a flag that outside code sets through setScreenOff10Minutes.
     */
    private static final String KEY_SCREEN_OFF_10_MINUTES = "key_screen_off_10_minutes";

    //记录发送切换模式请求的id，用于匹配远端的回应
    private long lReqId = -1;

    //发送失败，重发的次数计算
    private int nRetryCount = 0;
    //最大重发的次数
    private final int MAX_RETRY_COUNT = 3;
    //发送失败，重发的延时时间：5秒
    private final int DELAY_TO_RETRY_TIME = 5 * 1000;

    /**
     * The thread and handler carry the delayed resends; both stay null until init runs.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private static volatile ForegroundAndBackgroundMgr instance;

    /**
     * These values match the wire value, 0 for foreground and 1 for background, so
     * notifyRemoteModeChanged is passed FOREGROUND for 0 and BACKGROUND for any other value.
     */
    public static final int REMOTE_MODE_TYPE_FOREGROUND = 0;
    public static final int REMOTE_MODE_TYPE_BACKGROUND = 1;

    //观察者模式
    private ArrayList<IRemoteModeChangeObserver> oArrRemoteModeChangeObservers;
    /**
     * Observers are called synchronously, on whichever thread delivers the 9010 request, while the
     * observer list lock is held.
     */
    public interface IRemoteModeChangeObserver {
        public void onRemoteModeChange(int modeType);
    }

    public void addRemoteModeChangeObserver(IRemoteModeChangeObserver oObserver) {
        // Locking on the list keeps adds and removes from running during the loop in
        // notifyRemoteModeChanged, which would otherwise throw ConcurrentModificationException.
        synchronized (oArrRemoteModeChangeObservers) {
            oArrRemoteModeChangeObservers.add(oObserver);
        }
    }

    public void removeRemoteModeChangeObserver(IRemoteModeChangeObserver oObserver) {
        synchronized (oArrRemoteModeChangeObservers) {
            oArrRemoteModeChangeObservers.remove(oObserver);
        }
    }

    /**
     * Double-checked lazy singleton; because instance is volatile, threads that skip the lock
     * still see a fully built object.
     */
    public static ForegroundAndBackgroundMgr getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new ForegroundAndBackgroundMgr();
                }
            }
        }
        return instance;
    }

    private ForegroundAndBackgroundMgr() {
        // The constructor opens the preference file at once, so GlobalObj.g_appContext must
        // already be set when getInstance is first called.
        sp = GlobalObj.g_appContext.getSharedPreferences(SP_MODE_CHANGE_NAME, Context.MODE_PRIVATE);
        oArrRemoteModeChangeObservers = new ArrayList<IRemoteModeChangeObserver>();
    }

    /**
     * Call this once. A second call starts another thread and registers the receiver a second
     * time.
     */
    public void init() {
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter oFilter = new IntentFilter();
        oFilter.addAction("Action.Tws.device_connected");
        GlobalObj.g_appContext.registerReceiver(receiver, oFilter);
    }

    /**
     * On each device-connected broadcast, the saved local mode is resent unless the peer has
     * already acknowledged it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("Action.Tws.device_connected")) {
                handleDeviceConnected();
            }
        }
    };

    /**
     * Runs on the caller's thread; only the resends move to the handler thread.
     */
    public void sendModeChangeToRemote(final int modeType) {
        handleSendModeChangeToRemote(modeType);
    }

    /**
     * 发送请求更改模式
     * @param modeType 0: foreground, 1: background
     */
    private void handleSendModeChangeToRemote(final int modeType) {
        QRomLog.d(TAG, "handleSendModeChangeToRemote, mode type is : " + (modeType == 0 ? "foreground" : "background"));
        // The mode is saved before sending so that a reconnect or a retry resends the newest
        // requested mode.
        setLocalModeType(modeType);

        if (mHandler != null) {
            // Removing every pending callback cancels any queued resend of an older mode, so that
            // resend cannot overwrite the new mode on the peer.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Clearing the retry count and the acknowledgement gives the new request its own three
        // retries. It also keeps the request unacknowledged until its own 9011 reply arrives.
        resetRetryTimesOfSend();
        resetSendRsp();
        sendMsg(modeType);
    }

    /**
     * The acknowledgement flag defaults to false, so on a first connect with nothing stored the
     * default local mode, foreground, is sent.
     */
    private void handleDeviceConnected() {
        if (!getRemoteRspResult()) {
            QRomLog.d(TAG, "handleDeviceConnected, remote recv mode change fail, sendModeChangeToRemote, type is : " + (getLocalModeType() == 0 ? "foreground" : "background"));
            sendModeChangeToRemote(getLocalModeType());
        }
    }

    private void resetSendRsp() {
        setRemoteRspResult(false);
    }

    private void sendMsg(final int modeType) {
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        // With no connected device nothing is sent and no retry is scheduled; the next
        // device-connected broadcast picks the mode up again.
        if (oConnectedDev == null) {
            QRomLog.e(TAG, "sendModeChangeToRemote : no connected device");
            return;
        }

        SetForeOrBackgroundModeReq oSetForeOrBackgroundModeReq = new SetForeOrBackgroundModeReq(modeType);
        // sendCmd returns the id that the peer echoes in its 9011 reply; the callback schedules a
        // resend when the send itself fails.
        long lSendReqId = MsgSender.getInstance().sendCmd(oConnectedDev, 9010, oSetForeOrBackgroundModeReq, new MsgSender.MsgSendCallBack() {
            @Override
            public void onSendResult(boolean bSuc, long lSendReqId) {
                if(bSuc) {
                    QRomLog.d(TAG, "sendModeChangeToRemote, send success! lSendReqId = " + lSendReqId + (modeType == 0 ? " foreground" : " background"));
                } else {
                    retrySendReq(modeType);
                }
            }

            @Override
            public void onLost(int nReason, long lSendReqId) {

            }
        });
        // A negative id leaves lReqId holding the previous accepted id, so replies are matched
        // only against the last id sendCmd accepted.
        if(lSendReqId < 0) {
            QRomLog.d(TAG, "sendModeChangeToRemote, msgId < 0");
        } else {
            lReqId = lSendReqId;
        }
    }

    /**
     * Worked example with MAX_RETRY_COUNT 3: calls one to three raise nRetryCount to 1, 2 and 3,
     * and each posts a resend 5000 ms later. The fourth call raises it to 4 and gives up. Send
     * failures and error replies share this counter, and only handleSendModeChangeToRemote resets
     * it.
     */
    private void retrySendReq(final int modeType) {
        nRetryCount++;
        if(nRetryCount > MAX_RETRY_COUNT) {
            QRomLog.d(TAG, "retrySendReq, retry count exceed max retry count = " + MAX_RETRY_COUNT + ", ignore");
            return;
        }

        QRomLog.d(TAG, "retrySendReq, this is the " + nRetryCount + " retry, mode type is : " + (getLocalModeType() == 0 ? "foreground" : "background"));
        // The resend is posted to mHandler, so init must have run first; the runnable resends the
        // mode captured when the retry was scheduled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendMsg(modeType);
            }
        },DELAY_TO_RETRY_TIME);
    }

    private void resetRetryTimesOfSend() {
        nRetryCount = 0;
    }

    /**
     * Command 9010 is an incoming mode request and 9011 is the reply to this side's request; other
     * commands are ignored, and every case returns false.
     */
    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        switch (oMsg.cmd()) {
            case 9010:
                handleRemoteModeChangeReq(oMsg);
                break;
            case 9011:
                handleRemoteRecvModeChangeRsp(oMsg);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * 处理远端切换模式请求
     * @param oMsg
     */
    private void handleRemoteModeChangeReq(final TwsMsg oMsg) {
        SetForeOrBackgroundModeReq oSetForeOrBackgroundModeReq = new SetForeOrBackgroundModeReq();
        oSetForeOrBackgroundModeReq.readFrom(oMsg.getInputStreamUTF8());
        // The request's message id is echoed back in the 9011 reply so the sender can match it.
        final long reqId = oMsg.msgId();
        int modeType = oSetForeOrBackgroundModeReq.getReqType();
        QRomLog.d(TAG, "handleRemoteModeChangeReq, reqId = " + reqId + ", remote mode type = " + (modeType == 0 ? "foreground" : "background"));
        //设置远端的切换模式
        setRemoteModeType(modeType);
        //通知外部模式变化
        notifyRemoteModeChanged(modeType == 0 ? REMOTE_MODE_TYPE_FOREGROUND : REMOTE_MODE_TYPE_BACKGROUND);

        //回应收到切换模式
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        // The remote mode is stored and observers are notified even when no device is connected to
        // receive the reply.
        if (oConnectedDev == null) {
            QRomLog.e(TAG, "handleRemoteModeChangeReq : no connected device");
            return;
        }

        // Error code 0 means the request was accepted; this side always replies with 0.
        SetForeOrBackgroundModeRsp oSetForeOrBackgroundModeRsp = new SetForeOrBackgroundModeRsp(reqId, 0);
        MsgSender.getInstance().sendCmd(oConnectedDev, 9011, oSetForeOrBackgroundModeRsp, new MsgSender.MsgSendCallBack() {
            @Override
            public void onSendResult(boolean bSuc, long lSendReqId) {
                QRomLog.d(TAG, "sendRecvModeChangeRsp, reqId = " + reqId + ", send resule = " + bSuc);
            }

            @Override
            public void onLost(int nReason, long lSendReqId) {

            }
        });
    }

    /**
     * Broadcasts the exit-background action only while the screen-off flag is true; it is reached
     * when the peer switches to foreground.
     */
    public void broadcastExitBackgroundModeBecauseRemote() {
        if(!isScreenOff10Minutes()) {
            QRomLog.e(TAG, "broadcastExitBackgroundModeBecauseRemote, remote change to foreground mode but local screen not in 10 minutes more, ignore");
            return;
        }

        QRomLog.d(TAG, "broadcastExitBackgroundModeBecauseRemote, exit backgroundMode!");
        Intent intent = new Intent();
        intent.setAction("Action.Tws.ExitBackgroundMode");
        GlobalObj.g_appContext.sendBroadcast(intent);
    }

    /**
     * The opposite gate: broadcasts unless the stored remote mode is foreground. That mode
     * defaults to foreground, so nothing is broadcast until a background request from the peer has
     * been stored.
     */
    public void broadcastExitBackgroundModeBecauseLocal() {
        if(getRemoteModeType() == REMOTE_MODE_TYPE_FOREGROUND) {
            QRomLog.e(TAG, "braldcastExitBackgroundModeBecauseLocal, local screen on but remote is in foreground, ignore");
            return;
        }
        QRomLog.d(TAG, "broadcastExitBackgroundModeBecauseLocal, exit backgroundMode!");
        Intent intent = new Intent();
        intent.setAction("Action.Tws.ExitBackgroundMode");
        GlobalObj.g_appContext.sendBroadcast(intent);
    }

    /**
     * Observers run first. After that, foreground may lead to the exit broadcast, while background
     * only logs when the screen-off flag is set and does nothing else.
     */
    private void notifyRemoteModeChanged(final int modeType) {
        synchronized (oArrRemoteModeChangeObservers) {
            for (IRemoteModeChangeObserver oRemoteModeChangeObserver : oArrRemoteModeChangeObservers) {
                oRemoteModeChangeObserver.onRemoteModeChange(modeType);
            }
        }
        if(modeType == REMOTE_MODE_TYPE_FOREGROUND) {
            broadcastExitBackgroundModeBecauseRemote();
        } else if(modeType == REMOTE_MODE_TYPE_BACKGROUND) {
            if(isScreenOff10Minutes()) {
                QRomLog.d(TAG, "notifyRemoteModeChanged, remote in backgroundMode and local screen off 10 minutes more, enter background mode!!!");
            }
        }
    }

    /**
     * 接收到远程模式修改回应
     * @param oMsg
     */
    private void handleRemoteRecvModeChangeRsp(final TwsMsg oMsg) {
        QRomLog.d(TAG, "handleRemoteRecvModeChangeRsp");
        SetForeOrBackgroundModeRsp oSetForeOrBackgroundModeRsp = new SetForeOrBackgroundModeRsp();
        oSetForeOrBackgroundModeRsp.readFrom(oMsg.getInputStreamUTF8());
        // rspId is this side's request id as echoed by the peer.
        final long rspId = oSetForeOrBackgroundModeRsp.getRspMsgId();
        // A reply whose id differs from the last sent request, such as a late reply to a
        // superseded request, is dropped without touching the flag or the retries.
        if(lReqId != rspId) {
            QRomLog.e(TAG, "handleRemoteRecvModeChangeRsp, lReqId != rspId, ignore");
            return;
        }

        int errcode = oSetForeOrBackgroundModeRsp.getErrCode();
        if(errcode == 0) {
            QRomLog.d(TAG, "handleRemoteRecvModeChangeRsp, remote recv success! rspId = " + rspId);
            setRemoteRspResult(true);
        } else {
            QRomLog.e(TAG, "handleRemoteRecvModeChangeRsp, remote recv fail! rspId = " + rspId);
            // A non-zero error code schedules a resend of the currently saved local mode, using
            // the same retry counter as send failures.
            retrySendReq(getLocalModeType());
        }
    }

    private void setLocalModeType (final int modeType) {
        synchronized (lockObject) {
            // commit writes synchronously, so the mode is on disk before sendMsg runs.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(KEY_LOCAL_MODE, modeType);
            editor.commit();
        }
    }

    public int getLocalModeType() {
        synchronized (lockObject) {
            if(sp == null) {
                QRomLog.d(TAG, "getCurrentModeType, sp is null, this class have not init!");
                return REMOTE_MODE_TYPE_FOREGROUND;
            }
            // Returns foreground (0) until a local mode has been stored.
            return sp.getInt(KEY_LOCAL_MODE, REMOTE_MODE_TYPE_FOREGROUND);
        }
    }

    private void setRemoteModeType (final int modeType) {
        synchronized (lockObject) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(KEY_REMOTE_MODE, modeType);
            editor.commit();
        }
    }

    public int getRemoteModeType() {
        synchronized (lockObject) {
            // Returns foreground until the peer's first 9010 request has been stored.
            return sp.getInt(KEY_REMOTE_MODE, REMOTE_MODE_TYPE_FOREGROUND);
        }
    }

    /**
     * 保存是否收到远端模式修改回应
     * @param result
     */
    private void setRemoteRspResult(final boolean result) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SET_MODE_CHANGE_SUC, result);
        editor.commit();
    }

    private boolean getRemoteRspResult() {
        // Defaults to false, so with no stored value the mode counts as unacknowledged.
        boolean result = sp.getBoolean(KEY_SET_MODE_CHANGE_SUC, false);
        return result;
    }

    /**
     * Set by outside code; this flag gates the exit broadcast on a remote switch to foreground and
     * the background-mode log.
     */
    public void setScreenOff10Minutes(final boolean isScreenOff10Minutes) {
        synchronized (lockObject) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(KEY_SCREEN_OFF_10_MINUTES, isScreenOff10Minutes);
            editor.commit();
        }
    }

    public synchronized boolean isScreenOff10Minutes() {
        synchronized (lockObject) {
            return sp.getBoolean(KEY_SCREEN_OFF_10_MINUTES, false);
        }
    }
}
