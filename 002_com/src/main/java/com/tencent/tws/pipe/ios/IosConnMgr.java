/*
 * Coordinates a single phone connection pipe made of an mfi data channel (MfiCommandDataHelper)
 * and a BLE command helper that is closed once the mfi side accepts a device. The overall state in
 * mIosConnState (0 none, 1 connecting, 3 connected, 4 closing) is changed under the syncStatus
 * lock by connectDevice, closeConnection and the helper callbacks. initPipe posts a delayed
 * message to a private HandlerThread, whose handleMessage starts the mfi helper only while the
 * state is 0. Connect and loss events come back through mConnectionListener and drive
 * afterMfiConnected or afterMfiLost, which retry the mfi link a limited number of times and report
 * to registered connection Handlers as message codes 2 (connected), 3 (connect failed) and 4
 * (disconnected).
 */
package com.tencent.tws.pipe.ios;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.IPipeHelperInterface;
import com.tencent.tws.pipe.PipeSlaveHelper;
import com.tencent.tws.pipe.android.ConnectLostPack;
import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.pipe.ios.framework.BaseHelper;
import com.tencent.tws.pipe.ios.framework.IConnectionListener;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;
import com.tencent.tws.util.BluetoothUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import qrom.component.log.QRomLog;

/**
 * 管理mfi和ble的总接口
 */
public class IosConnMgr implements IPipeHelperInterface,Handler.Callback{
    private static final String TAG = "IosConnMgr";
    private static volatile  IosConnMgr instance = null;
    /**
     * Zero-length array used only as a monitor; the synchronized blocks on it keep the checks and
     * updates of mIosConnState, the device and the reconnect counters together.
     */
    protected final byte[] syncStatus = new byte[0];
    private BleCommandHelper mBleHelper;
    private MfiCommandDataHelper mMfiHelper;

    private static final int MSG_INIT_PIPE = 1;  //连接/重连在这里统一做

    private static final int MSG_CLOSE_MFI_PIPE = 2; //关闭mfi通道

    private static final int MSG_CONNECT_MFI = 3;  //连接mfi

    /**
     * Milliseconds that initPipe waits before MSG_INIT_PIPE runs on the worker thread.
     */
    private static final int DELAY_TIME_INIT_PIPE = 2000;

    public static final String ACTION_IOS_ONLY_BLE_DISCONN = "action_ios_only_ble_disconn";
    public static final String ACTION_IOS_DM_IS_KILLED = "action_ios_dm_is_killed";

    private HandlerThread handlerThread;
    private Handler mWorkHandler;

    private Set<Integer> mConnectMsgSet;

    private static final int RECONNECT_STATE_INIT = 0;  //重连，初始化状态
    private static final int RECONNECT_STATE_CONNECTING = 1;  //重连，正在重连
    /**
     * Retry limit traced through afterMfiLost: the first loss raises the count from 0 to 1 and
     * restarts, the second raises it from 1 to 2 and restarts, and the third sees 2 >= 2 and gives
     * up, so at most two restarts follow one connection.
     */
    private static final int MAX_RECONNECT_NUM = 2;   //重连，最大次数

    private int mMfiReconnectCount = 0;  //mfi重连的次数
    private Context context;

    private BluetoothAdapter mBluetoothAdapter = null;

    private volatile int mIosConnState = 0;   //总连接状态：0 无，1 连接中，3 已连接，4 断开中

    private int mMfiReconnectState = RECONNECT_STATE_INIT;   //是否处于mfi连接重连过程;

    /**
     * Set true by closeConnection and handleConnectionAbort and cleared by handleInitPipe or a
     * session-close loss; while true, connectDevice refuses with 8 and notifyDisconnectReason
     * reports status 2 whatever the reason.
     */
    private boolean m_IsActiveDisConnect = false; //是否为主动断连
    /**
     * Passed with the device to every mMfiHelper.start call; connectDevice and the BLE server name
     * callback reset it to false.
     */
    private boolean isAccepted = false;

    /**
     * True between a DM-killed event and either a DM restart or the first reconnect after an mfi
     * loss.
     */
    private AtomicBoolean isDmKilled;

    private BluetoothDevice mBluetoothDevice = null;

    private IIosConnCallback mIIosConnCallback;

    private IIosConnResultCallback mIIosConnResultCallback;

    private PipeSlaveHelper.IConnectResultCallback mIConnectResultCallback;

    private MfiCommandDataHelper.IMfiCallback mIMfiAcceptCallback;

    /**
     * Copy-on-write so the send*Callback loops can iterate while observers are added or removed
     * from other threads.
     */
    private Set<Handler> mConnectHandlerSet = new CopyOnWriteArraySet<>();

    private MfiCommandDataHelper.IDmStatusCallback mIDmStatusCallback;

    /**
     * Double-checked locking; the volatile instance field makes the second null check inside the
     * class lock see a fully built object.
     */
    public static IosConnMgr getInstance() {
        if (instance == null) {
            synchronized (IosConnMgr.class) {
                // 再进行一次判空
                if (instance == null) {
                    instance = new IosConnMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Wires the helpers before the worker thread exists: the BLE helper becomes the default
     * IIosConnCallback, and the mfi helper gets the connection listener, accept callback and DM
     * status callback so that its events reach this object.
     */
    private IosConnMgr() {
        QRomLog.d(TAG, "IOSConnMgr()");
        context = GlobalObj.g_appContext;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBleHelper = BleCommandHelper.getInstance();
        setOnIosConnCallback(mBleHelper);
        mMfiHelper = new MfiCommandDataHelper();
        mMfiHelper.setConnectionListener(mConnectionListener);
        setMfiAcceptCallback();
        isDmKilled = new AtomicBoolean(false);
        setDmStatusCallback();



        // handleMessage of this object serves as the Handler callback, so every MSG_* message is
        // processed on this thread rather than on the caller's.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mWorkHandler = new Handler(handlerThread.getLooper(),this);

        mConnectMsgSet = new HashSet<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction("Action.Tws.device_connected");
        GlobalObj.g_appContext.registerReceiver(statusReceiver, filter);
    }

    public void setOnIosConnCallback(IIosConnCallback callback){
        this.mIIosConnCallback = callback;
    }


    public void setOnIosConnResultCallback(IIosConnResultCallback callback){
        this.mIIosConnResultCallback = callback;
    }

    private void setMfiAcceptCallback(){
        mIMfiAcceptCallback = new MfiCommandDataHelper.IMfiCallback() {


            // Runs under the lock so it cannot interleave with the state checks in connectDevice
            // or handleInitPipe; it stores the accepted device, marks the pipe as connecting and
            // closes the BLE helper.
            public void onAccepted(BluetoothDevice btDevice) {
                synchronized (syncStatus) {
                    QRomLog.d(TAG, "onAccepted, set mIosConnState to state_connecting" + ", btDevice.getAddress = " + btDevice.getAddress());
                    mBluetoothDevice = btDevice;
                    mIosConnState = 1;
                    mBleHelper.close();
                }
            }

            @Override
            public void onBleServerNameObtained(String macAddress, String bleServerName) {
                QRomLog.d(TAG,"onBleServerNameObtained:macAddress : "+macAddress +", ServerName : "+bleServerName);
                isAccepted =false;
                if(mIIosConnCallback!=null)
                    mIIosConnCallback.onBleServerNameGet(bleServerName);

            }
        };
        mMfiHelper.setOnAcceptCallback(mIMfiAcceptCallback);
    }


    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Action.Tws.device_connected")) {
                handleDeviceConnected();
            }
        }

        private void handleDeviceConnected() {

        }
    };

    private void setDmStatusCallback() {
        mIDmStatusCallback = new MfiCommandDataHelper.IDmStatusCallback() {
            @Override
            public void onDmIsKilled() {
                handleDmIsKilled();
            }

            @Override
            public void onDmRestart(BluetoothDevice btDevice) {
                handleDmRestart(btDevice);
            }
        };
        mMfiHelper.setOnDmStatusCallback(mIDmStatusCallback);
    }

    /**
     * Moves the state back to 1 rather than 0, so connectDevice and handleInitPipe ignore new
     * attempts until a restart or loss; reason 8 is then reported as disconnect status 2 or 3
     * depending on the active-disconnect flag.
     */
    private void handleDmIsKilled() {
        synchronized (syncStatus) {
            QRomLog.d(TAG, "handleDmIsKilled");
            sendDmIsKilledBroadcast();
            isDmKilled.set(true);
            mIosConnState = 1;
            notifyDisconnectReason(8);
        }
    }

    private void sendDmIsKilledBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ACTION_IOS_DM_IS_KILLED);
        context.sendBroadcast(intent);
    }

    /**
     * Restores state 3 and repeats the connected notification and handshake directly, without
     * afterMfiConnected, so the reconnect counters and the result callbacks are left untouched.
     */
    private void handleDmRestart(BluetoothDevice btDevice) {
        mBluetoothDevice = btDevice;
        synchronized (syncStatus) {
            QRomLog.d(TAG, "handleDmRestart");
            isDmKilled.set(false);
            mIosConnState = 3;
            notifyReadyToStartShakeHands();
        }
    }

    public void setOnConnectResultCallback(PipeSlaveHelper.IConnectResultCallback callback){
        mIConnectResultCallback = callback;
    }

    //暂时只支持一个
    public void setOnServerAcceptSucCallback(PipeSlaveHelper.IServerAcceptSucCallback callback){
        mMfiHelper.setOnServerAcceptSucCallback(callback);

    }


    public void terminateConnectStepsBaseOnServerAccept(){
        mMfiHelper.terminateConnectStepsBaseOnServerAccept();
    }

    @Override
    public boolean registerMsgCommandObserver(Handler handler) {
        QRomLog.d(TAG, "registerMsgCommandObserver : " + handler);
        mBleHelper.addMsgReceiverHandler(handler);
        mMfiHelper.addCommandReceiverHandler(handler);
        return true;
    }

    @Override
    public boolean unRegisterMsgCommandObserver(Handler handler) {
        QRomLog.d(TAG, "unRegisterMsgCommandObserver:" + handler);
        mBleHelper.removeMsgReceiverHandler(handler);
        mMfiHelper.removeCommandReceiverHandler(handler);
        return true;
    }

    @Override
    public boolean registerMsgBigDataObserver(Handler handler) {
        QRomLog.d(TAG, "registerMsgBigDataObserver:" + handler);
        QRomLog.d(TAG, "registerMsgBigDataObserver : " + handler);
        mMfiHelper.addMsgReceiverHandler(handler);
        return true;
    }

    @Override
    public boolean unRegisterMsgBigDataObserver(Handler handler) {
        QRomLog.d(TAG, "unRegisterMsgBigDataObserver:" + handler);
        mMfiHelper.removeMsgReceiverHandler(handler);
        return true;
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mBluetoothDevice;
    }

    @Override
    public void initPipe() {
        QRomLog.d(TAG, "initPipe");
        BluetoothController.getInstance();
        mWorkHandler.sendEmptyMessageDelayed(MSG_INIT_PIPE, DELAY_TIME_INIT_PIPE);
    }

    /**
     * Does nothing while Bluetooth is off, because handleBTStateChanged calls initPipe again on
     * STATE_ON; the active-disconnect flag is cleared even when the state check below then ignores
     * the request.
     */
    private void handleInitPipe() {
        if (!BluetoothUtil.isBluetoothOpened(mBluetoothAdapter)) {
            QRomLog.d(TAG, "handleInitPipe, bluetooth is not opened");
            return;
        }

        setActive(false);

        synchronized (syncStatus) {
            if (mIosConnState != 0) {
                QRomLog.d(TAG, "handleInitPipe, mPipeHelperStatus = " + mIosConnState + ", ignore");
                return;
            }
            initStateFlag();
            mBluetoothDevice = null;
            mMfiHelper.setCloseType(EnumCoseType.INACTIVE);
            QRomLog.d(TAG, "handleInitPipe, mMfiHelper.start()");
            // Starts the mfi helper with a null device and the INACTIVE close type set just above.
            mMfiHelper.start(mBluetoothDevice,isAccepted);
        }
    }

    /**
     * Goes straight to the BLE helper, without the Bluetooth and pipe-state checks that
     * sendCommand makes.
     */
    public void sendBleCommand(long serial, int cmdId, JceStruct request){
        mBleHelper.sendBleCommand(serial,cmdId,request);
    }

    @Override
    public void sendCommand(byte[] data, Handler callbackHandler, long seriId) {
        if (!BluetoothUtil.isBluetoothOpened()) {
            SendResultStatus status;
            if (callbackHandler != null) {
                status = new SendResultStatus();
                status.setId(seriId);
                status.setStatus(4); //蓝牙未打开
                Message msg = callbackHandler.obtainMessage(5);
                msg.obj = status;
                callbackHandler.sendMessage(msg);
            }
            return;
        }

        if (getPipeHelperStatus() == 3) {
            mMfiHelper.sendCommand(new WeakReference<Handler>(callbackHandler), data, seriId);
        } else if (callbackHandler != null) {
            SendResultStatus status = new SendResultStatus();
            status.setId(seriId);
            status.setStatus(5); //通道未连接
            Message msg = callbackHandler.obtainMessage(5);
            msg.obj = status;
            callbackHandler.sendMessage(msg);
        }
    }

    private void initStateFlag() {
        m_IsActiveDisConnect = false;
    }

    @Override
    public void sendData(byte[] data, Handler callbackHandler, long seriId) {
        if (!BluetoothUtil.isBluetoothOpened()) {
            SendResultStatus status;
            if (callbackHandler != null) {
                status = new SendResultStatus();
                status.setId(seriId);
                status.setStatus(4); //蓝牙未打开
                Message msg = callbackHandler.obtainMessage(5);
                msg.obj = status;
                callbackHandler.sendMessage(msg);
            }
            return;
        }

        if (getPipeHelperStatus() == 3) {
            mMfiHelper.writeBuffer(new WeakReference<Handler>(callbackHandler), data, seriId);
        } else if (callbackHandler != null) {
            SendResultStatus status = new SendResultStatus();
            status.setId(seriId);
            status.setStatus(5); //通道未连接
            Message msg = callbackHandler.obtainMessage(5);
            msg.obj = status;
            callbackHandler.sendMessage(msg);
        }
    }

    @Override
    public int getPipeState() {
        return mIosConnState;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT_PIPE:
                handleInitPipe();
                break;
            case MSG_CLOSE_MFI_PIPE:
                handleCloseMfiPipe();
                break;
            case MSG_CONNECT_MFI:
                QRomLog.d(TAG, "handleMessage, mMfiHelper.start()");
                // Restarts the mfi helper with the current device and isAccepted without checking
                // mIosConnState.
                mMfiHelper.start(mBluetoothDevice,isAccepted);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The overall state drops to 0 only when the mfi helper's close returns 0; any other return
     * leaves mIosConnState unchanged.
     */
    private void handleCloseMfiPipe() {
        int mfiHelperState = mMfiHelper.close();
        QRomLog.d(TAG, "handleCloseMfiPipe, mfiHelperState is : " + mfiHelperState);
        if (mfiHelperState == 0) {
            synchronized (syncStatus) {
                QRomLog.d(TAG, "handleCloseMfiPipe, set mPipeHelperStatus to state none");
                mIosConnState = 0;
            }
        }
    }

    @Override
    public int closeConnection() {
        QRomLog.d(TAG, "start close the pipe");
        synchronized (syncStatus) {
            if ((mIosConnState != 3)
                    && (mIosConnState != 1)) {
                return mIosConnState;
            }
            mIosConnState = 4;
        }
        setActive(true);
        mMfiHelper.setCloseType(EnumCoseType.ACTIVE);
        close();
        return mIosConnState;
    }

    @Override
    public int connectDevice(BluetoothDevice btDevice) {
        if (getActiveStatus()) {
            QRomLog.d(TAG, "phone side is active disconnection");
            return 8;
        }

        if (btDevice == null) {
            QRomLog.d(TAG, "device is null");
            return -1;
        }
        mBluetoothDevice = btDevice;
        synchronized (syncStatus) {
            if (mIosConnState != 0) {
                QRomLog.d(TAG, "connectDevice, mIosConnState = " + mIosConnState + ", ignore");
                return mIosConnState;
            }
            mIosConnState = 1;
            int mfiState = mMfiHelper.getState();
            QRomLog.d(TAG, "connectDevice, mfiState = " + mfiState + ", mMfiReconnectState = " + mMfiReconnectState);
            if (mfiState == 0 && mMfiReconnectState == RECONNECT_STATE_INIT) {
                isAccepted = false;
                QRomLog.d(TAG, "connectDevice, mMfiHelper.start()");
                mMfiHelper.start(mBluetoothDevice,isAccepted);
                if(mIIosConnCallback!=null)
                    mIIosConnCallback.onToConnectDevice(mBluetoothDevice);
            }
        }
        return mIosConnState;
    }

    private void close() {
        mMfiHelper.close();
    }

    /**
     * Synchronized on this object, not on syncStatus, so it can be called from inside or outside
     * the status lock.
     */
    private synchronized void setActive(boolean active) {
        m_IsActiveDisConnect = active;
    }

    private synchronized boolean getActiveStatus() {
        return m_IsActiveDisConnect;
    }

    /**
     * Both handlers run their work under syncStatus and ignore events from any helper other than
     * mMfiHelper.
     */
    private void handleDeviceConnectLost(Object baseHelper, int reason) {
        synchronized (syncStatus) {
            if (baseHelper == mMfiHelper) {
                afterMfiLost(reason);
            }
        }
    }

    private void handleDeviceConnected(BluetoothDevice btDevice, Object baseHelper) {
        synchronized (syncStatus) {
            if (baseHelper == mMfiHelper) {
                afterMfiConnected(btDevice);
            }
        }
    }

    /**
     * Observers get the connected message (code 2) with the device before the handshake on the mfi
     * channel begins.
     */
    private void notifyReadyToStartShakeHands() {
        sendConnectedCallback(mBluetoothDevice);
        mMfiHelper.startShakeHands();
    }

    /**
     * Resetting the reconnect counters gives the next loss a full set of retries. State 3 is set
     * before the result callbacks run, so a callback that calls sendCommand or sendData sees the
     * pipe as connected.
     */
    private void afterMfiConnected(BluetoothDevice btDevice) {
        initMfiReconnect();
        removeMfiConnectReq();  //移除掉连接重连请求
        mBluetoothDevice = btDevice;
        QRomLog.d(TAG, "afterMfiConnected, notify iosConnected!");
        mIosConnState = 3;
        if(mIConnectResultCallback!=null)
            mIConnectResultCallback.onConnectResult(true);
        if(mIIosConnResultCallback!=null){
            mIIosConnResultCallback.onIosConnSuc();
        }
        notifyReadyToStartShakeHands();
    }

    /**
     * Sets the active flag before notifyDisconnectReason so observers get status 2, and clears the
     * device only afterwards because sendDisconnectCallback needs its address. The initPipe at the
     * end schedules a fresh start, and handleInitPipe clears the active flag again.
     */
    protected void handleConnectionAbort() {
        QRomLog.d(TAG, "get active disconnect message");
        if(mIIosConnResultCallback!=null)
            mIIosConnResultCallback.onIosUnbind();
        mBleHelper.close();
        setActive(true);
        mIosConnState = 0;
        notifyDisconnectReason(2);
        mBluetoothDevice = null;
        SharedPreferenceUtils.clearServerAcceptAll(context);
        initPipe();
    }

    /**
     * Three outcomes: Bluetooth off resets everything and reports connect failure, reason 11 stops
     * without reconnecting, and any other reason goes through the retry logic below.
     */
    private void afterMfiLost(int reason) {
        if (!BluetoothUtil.isBluetoothOpened()) { //the situation is that phone's bluetooth power off when disconnected,
            QRomLog.e(TAG, "afterMfiLost, bt is not open, init state");         //so we need to init pipe state to some default.
            mIosConnState = 0;
            notifyDisconnectReason(reason);
            initMfiReconnect();
            removeAllConnectReq();
            if(mIConnectResultCallback!=null)
                mIConnectResultCallback.onConnectResult(false);
            return;
        }
        if (reason == 11) { //SOCKET_CONN_IOS_SESSION_CLOSE
            QRomLog.e(TAG, "afterMfiLost, reason is SOCKET_CONN_IOS_SESSION_CLOSE, dont reconnect!");
            mIosConnState = 0;
            if(mIIosConnResultCallback!=null)
                mIIosConnResultCallback.onSessionCloseWhenDevDisconn();
            mIosConnState = 0;
            // The flag is cleared before reporting reason 8, so notifyConnectFailAndDisconnect
            // sends disconnect status 3 here.
            setActive(false);
            notifyDisconnectReason(8);
            return;
        }

        // Only a first loss (count 0) falls through; later losses are retried or abandoned inside
        // isnotMfiFirstLost.
        if(isnotMfiFirstLost(reason))return;
        isDmKilled.set(false);
        // Observers hear about the disconnect once per connection; retries in isnotMfiFirstLost do
        // not notify again.
        notifyDisconnectReason(reason);

        mMfiReconnectState = RECONNECT_STATE_CONNECTING;   //设置重连状态
        mIosConnState= 1;
        QRomLog.d(TAG, "afterMfiLost, first lost, to reconnect");
        mMfiReconnectCount++; //重连次数加1
        mMfiHelper.start(mBluetoothDevice,isAccepted);
    }

    /**
     * Returns true when it has dealt with the loss itself. With count 2 it resets to state 0 and
     * reports failure to both result callbacks; with count 1 it raises the count to 2 and
     * restarts, leaving the state at 1.
     */
    private boolean isnotMfiFirstLost(int reason) {
        if (mMfiReconnectCount >= MAX_RECONNECT_NUM) {
            QRomLog.i(TAG, "afterMfiLost, reason = " + reason + ", mMfiReconnectCount reach max_reconnect_num!");
            mIosConnState = 0;
            initMfiReconnect();
            removeAllConnectReq();
            if(mIConnectResultCallback!=null)
                mIConnectResultCallback.onConnectResult(false);
            if (mIIosConnResultCallback != null) {
                mIIosConnResultCallback.onIosReconncetFail();
            }
            return true;
        }

        if (mMfiReconnectCount != 0) {
            QRomLog.d(TAG, "afterMfiLost, reason = " + reason + ", mMfiReconnectCount = " + mMfiReconnectCount + ", mMfiHelper.start()");
            mMfiReconnectCount++;
            mMfiHelper.start(mBluetoothDevice,isAccepted);
            return true;
        }
        return false;
    }

    private void initMfiReconnect() {
        mMfiReconnectState = RECONNECT_STATE_INIT; //重连标志复位
        mMfiReconnectCount = 0;   //重连计数复位
    }

    /**
     * Removes only the MSG_CONNECT_MFI entry; removeAllConnectReq below empties the whole set.
     */
    private void removeMfiConnectReq() {
        if (mConnectMsgSet.contains(MSG_CONNECT_MFI)) {
            mConnectMsgSet.remove(MSG_CONNECT_MFI);
        }
    }

    private void removeAllConnectReq() {
        mConnectMsgSet.clear();
    }

    /**
     * Reads the field directly; when the active flag is set, status 2 is reported whatever reason
     * was passed.
     */
    private void notifyDisconnectReason(int reason) {
        if (m_IsActiveDisConnect) {
            QRomLog.e(TAG, "the pipe is ActiveClosed from watch side");
            sendDisconnectCallback(2);
            return;
        }
        QRomLog.e(TAG, "notifyDisconnectReason, reason is : " + reason);
        notifyConnectFailAndDisconnect(reason);
    }

    /**
     * Reasons 6 and 7 become a connect-fail message (code 3) with status 8; reason 8 becomes a
     * disconnect message (code 4) with status 2 if active or 3 if not; any other reason, for
     * example 5, becomes disconnect status 3.
     */
    private void notifyConnectFailAndDisconnect(int reason) {
        if (reason == 7) {
            sendConnectFailCallback(8);
        } else if (reason == 8) {
            if (getActiveStatus()) {
                QRomLog.d(TAG, "notifyConnectFailAndDisconnect, Active disconnect");
                sendDisconnectCallback(2);
            } else {
                QRomLog.d(TAG, "notifyConnectFailAndDisconnect, inActive disconnect");
                sendDisconnectCallback(3);
            }
        } else if (reason == 6) {
            sendConnectFailCallback(8);
        } else {
            sendDisconnectCallback(3);
        }
    }

    /**
     * BluetoothController sees every state change first; the extra defaults to 0, which never
     * equals STATE_ON, so an intent without it does not start the pipe.
     */
    public void handleBTStateChanged(Intent intent) {
        BluetoothController btController = BluetoothController.getInstance();
        btController.handleBTStateChanged(intent);
        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        if (blueState == BluetoothAdapter.STATE_ON) {
            QRomLog.d(TAG, "handleBTStateChanged, bt is on, to init pipe");
            initPipe();

        }
    }

    private synchronized int getPipeHelperStatus() {
        return mIosConnState;
    }

    @Override
    public boolean registerConnectionObserver(Handler handler) {
        if (handler != null) {
            mConnectHandlerSet.add(handler);
        }
        return true;
    }

    @Override
    public boolean unregisterConnectionObserver(Handler handler) {
        if (handler != null) {
            mConnectHandlerSet.remove(handler);
        }
        return true;
    }

    /**
     * Bridges helper events into this class; the connect, loss and abort events go to the handlers
     * above, each helper passing itself as baseHelper.
     */
    protected IConnectionListener mConnectionListener = new IConnectionListener() {

        @Override
        public void onWatchIsConnectedWithAnotherPhone(BluetoothDevice device) {
        }

        @Override
        public void onDeviceConnected(BluetoothDevice btDevice, BaseHelper baseHelper) {
            handleDeviceConnected(btDevice, baseHelper);
        }

        @Override
        public void onConnectLost(BaseHelper baseHelper, int reason) {
            handleDeviceConnectLost(baseHelper, reason);
        }

        @Override
        public void onConnectionAbort(BaseHelper baseHelper) {
            handleConnectionAbort();
        }
    };

    /**
     * Posts message code 2 with the device to each observer, even when the device is null.
     */
    private void sendConnectedCallback(BluetoothDevice device) {
        for (Iterator<Handler> it = mConnectHandlerSet.iterator(); it.hasNext(); ) {
            Handler handler = it.next();
            if (handler != null) {
                Message msg = handler.obtainMessage(2);
                msg.obj = device;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Skips notification when no device is recorded, which is why handleConnectionAbort clears
     * mBluetoothDevice only after calling notifyDisconnectReason; observers get code 4 with a
     * ConnectLostPack of address and status.
     */
    public void sendDisconnectCallback(int errorCode) {
        if (mBluetoothDevice == null) {
            QRomLog.d("BasicBluetoothPipeHelper", "sendDisconnectCallback, mBluetoothDevice is null, return");
            return;
        }
        ConnectLostPack pack = new ConnectLostPack();
        pack.setDeviceAddress(mBluetoothDevice.getAddress());
        pack.setStatus(errorCode);
        for (Iterator<Handler> it = mConnectHandlerSet.iterator(); it.hasNext(); ) {
            Handler handler = it.next();
            if (handler != null) {
                Message msg = handler.obtainMessage(4);
                msg.obj = pack;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Same pack and null-device rule as sendDisconnectCallback, but posted as message code 3.
     */
    public void sendConnectFailCallback(int errorCode) {
        if (mBluetoothDevice == null) {
            QRomLog.d("BasicBluetoothPipeHelper", "sendConnectFailCallback, mBluetoothDevice is null, return");
            return;
        }
        ConnectLostPack pack = new ConnectLostPack();
        pack.setDeviceAddress(mBluetoothDevice.getAddress());
        pack.setStatus(errorCode);
        for (Iterator<Handler> it = mConnectHandlerSet.iterator(); it.hasNext(); ) {
            Handler handler = it.next();
            if (handler != null) {
                Message msg = handler.obtainMessage(3);
                msg.obj = pack;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The constructor installs BleCommandHelper as the implementation; onToConnectDevice fires
     * from connectDevice and onBleServerNameGet from the mfi accept callback.
     */
    public interface IIosConnCallback{
        void onToConnectDevice(BluetoothDevice device);
        void onBleServerNameGet(String name);
        void onDmIsKilled();
    }

    /**
     * Receives connection results: success from afterMfiConnected, unbind from
     * handleConnectionAbort, session close and reconnect failure from the loss handling.
     */
    public interface IIosConnResultCallback{
        void onSessionCloseWhenDevDisconn();
        void onIosUnbind();
        void onIosConnSuc();  //发送此通知后，抛出手表的连接成功回调
        void onIosReconncetFail();  //发送此通知后，抛出手表的连接失败回调
    }


}
