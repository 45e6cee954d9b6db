/*
 * Coordinates a Wi-Fi session between two paired devices over the existing message channel. The
 * side whose CODE_SIDE is "master" asks the peer to open a hotspot. The "slave" side creates it,
 * opens a listening pipe and replies with the SSID, password and port. The master then saves and
 * sets aside its own Wi-Fi network, joins the hotspot through WifiAdmin and connects the pipe, and
 * pipe-state messages decide the final result. Received commands and the reply timeout run on one
 * event thread while pipe-state messages arrive on a second, and every master-side outcome goes
 * through notifyConnectResult, which hands a status code to the registered listeners and keeps or
 * tears down the session.
 */
package com.tencent.tws.wifi.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.SparseArray;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.filetransfermanager.model.FTEndRequest;
import com.tencent.tws.filetransfermanager.model.FTEndResponse;
import com.tencent.tws.framework.common.CommandHandler;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgDispatcher;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.MsgSender.MsgSendCallBack;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.PipeSlaveHelper;
import com.tencent.tws.proto.WIFIConnect;
import com.tencent.tws.wifi.pipe.factory.OnPipeInitCallback;
import com.tencent.tws.wifi.pipe.factory.WifiPipeHelperFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import qrom.component.log.QRomLog;

/**
 * Single shared instance; implementing ICommandHandler lets MsgDispatcher route the command
 * numbers registered in the constructor to doCommand.
 */
public class WifiConnectManager implements MsgSendCallBack, ICommandHandler {
    private static final String TAG = "WifiConnectManager";
    private static volatile WifiConnectManager INSTANCE = null;
    private static Object INSTANCE_LOCK = new Object();

    private Context mContext;
    private WifiAdmin mWifiAdmin = null;
    private WifiApAdmin mWifiApAdmin = null;
    private WifiManager mWifiManager = null;
    private Handler mEventHandler = null;
    private Handler mWifiConnectHandler = null;
    private ArrayList<WifiConnectListener> mListeners = null;
    /**
     * Milliseconds the master waits for the peer's hotspot reply: 10 * 1000 = 10 s, after which
     * ReceiveTimeout reports status 2.
     */
    private static final int Timeout = 10 * 1000;
    /**
     * Session state: NONE to CONNECTING in buildWifiConnection, CONNECTED after status 0,
     * DISCONNECTING while a teardown runs, then back to NONE; the changes in buildWifiConnection
     * and cancelWifiConnection are made under INSTANCE_LOCK.
     */
    private int mConnectState = STATE_NONE;
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_DISCONNECTING = 3;

    private ReceiveTimeout mReceiveTimeout = new ReceiveTimeout();
    /**
     * Only refreshed when Wi-Fi is enabled at save time, and restoreWifiState only reads it in
     * that case.
     */
    private int mCurNetworkId = INVALID_NETWORK_ID;
    private boolean mCurWifiEnabled = false;
    /**
     * Set by saveCurrentWifiState and cleared by the first restoreWifiState, so the several
     * teardown paths restore Wi-Fi once per session.
     */
    private boolean mNeedRestoreWifi = false;
    private static final int INVALID_NETWORK_ID = -1;
    /**
     * True from the start of buildWifiAp until the hotspot listener reports; while true, statuses
     * 4 and 5 leave the hotspot open.
     */
    private boolean mBuildingAp = false;
    private int mReqIndex = -1;
    public static final String SETTINGS_POWER_SAVE_MODE = "tws_power_save_mode";
    public static final String ACTION_POWER_SAVE_MODE_CHANGE = "tws.intent.action.POWER_SAVE_MODE_CHANGED";
    public static final String EXTRA_MODE = "mode";
    public static final int POWER_SAVE_MODE_NONE = 0;
    public static final int POWER_SAVE_MODE_SUPER = 1;
    /**
     * Registered only on the slave side; switching into super power-save mode closes the pipe and
     * the hotspot without touching mConnectState or the listeners.
     */
    private BroadcastReceiver mSavePowerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            int mode = intent.getIntExtra(EXTRA_MODE, POWER_SAVE_MODE_NONE);
            if (mode == POWER_SAVE_MODE_SUPER) {
                WifiPipeHelperFactory.getInstance().closeConnection();
                if (mWifiApAdmin != null) {
                    mWifiApAdmin.closeWifiAp(mContext);
                    mWifiApAdmin = null;
                }
            }
        }
    };

    private WifiConnectManager() {
        mContext = GlobalObj.g_appContext;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Two looper threads: this one runs received commands and ReceiveTimeout and is passed to
        // WifiAdmin and WifiApAdmin, the second carries the WifiCallback that handles pipe-state
        // messages.
        HandlerThread handlerthread = new HandlerThread(TAG);
        handlerthread.start();
        mEventHandler = new Handler(handlerthread.getLooper());
        HandlerThread wifiHandler = new HandlerThread("wificonnect");
        wifiHandler.start();
        mWifiConnectHandler = new Handler(wifiHandler.getLooper(), new WifiCallback());
        mListeners = new ArrayList<WifiConnectListener>();

        // The master accepts only the hotspot reply 236; the slave accepts the request 235, the
        // connect result 238 and the close 239, and only the slave listens for power-save changes.
        SparseArray<CommandHandler> oArr = new SparseArray<CommandHandler>();
        if (GlobalObj.CODE_SIDE.equals("master")) {
            oArr.put(236, new CommandHandler(WifiConnectManager.class.getName()));
        } else if (GlobalObj.CODE_SIDE.equals("slave")) {
            oArr.put(235, new CommandHandler(WifiConnectManager.class.getName()));
            oArr.put(238, new CommandHandler(WifiConnectManager.class.getName()));
            oArr.put(239, new CommandHandler(WifiConnectManager.class.getName()));
            IntentFilter filter = new IntentFilter(ACTION_POWER_SAVE_MODE_CHANGE);
            mContext.registerReceiver(mSavePowerReceiver, filter);
        }
        MsgDispatcher.getInstance().appendPluginRecvMsg(oArr);
        // The handler registered as pipe observer is the one WifiCallback is attached to.
        WifiPipeHelperFactory.getInstance().registerConnectionObserver(mWifiConnectHandler);
    }

    /**
     * Double-checked locking on the volatile INSTANCE; the first call starts both threads and
     * makes the command registrations.
     */
    public static WifiConnectManager getInstance() {
        if (INSTANCE == null) {
            synchronized (INSTANCE_LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new WifiConnectManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Registers the listener, then starts a session only from STATE_NONE, and that step is taken
     * under INSTANCE_LOCK so concurrent callers start one attempt. A caller arriving during
     * CONNECTING or DISCONNECTING waits for the pending outcome; one arriving while CONNECTED gets
     * status 0 at once.
     */
    public void buildWifiConnection(WifiConnectListener listener) {
        QRomLog.v(TAG, "buildWifiConnection mConnectState:" + mConnectState);
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
        synchronized (INSTANCE_LOCK) {
            if (mConnectState != STATE_NONE) {
                if (mConnectState == STATE_CONNECTED) {
                    notifyConnectResult(0);
                }
                return;
            }
            mConnectState = STATE_CONNECTING;
        }
        // Disables the current network before the request goes out; every failure path later calls
        // restoreWifiState.
        saveCurrentWifiState();
        sendBuildApRequest();
    }

    /**
     * With no connected device sendCommand gives -1 and status 1 is reported at once with no
     * timer. Otherwise the timeout is armed, and a later send failure cancels it and also reports
     * 1.
     */
    private void sendBuildApRequest() {
        QRomLog.v(TAG, "sendBuildApRequest");
        long id = sendCommand(235, new FTEndRequest(), new MsgSendCallBack() {
            @Override
            public void onSendResult(boolean bSuc, long lSendReqId) {
                if (!bSuc) {
                    mEventHandler.removeCallbacks(mReceiveTimeout);
                    notifyConnectResult(1);
                }
            }

            public void onLost(int nReason, long lReqId) {
            }
        });
        if (id == -1) {
            notifyConnectResult(1);
        } else {
            // Removing first keeps at most one pending timeout if an earlier one is still queued.
            mEventHandler.removeCallbacks(mReceiveTimeout);
            mEventHandler.postDelayed(mReceiveTimeout, Timeout);
        }
    }

    /**
     * Tears down a session only from CONNECTING or CONNECTED and does nothing otherwise. Listeners
     * are not called and stay registered, unlike on the notifyConnectResult paths.
     */
    public void cancelWifiConnection() {
        QRomLog.d(TAG, "cancelWifiConnection mConnectState : " + mConnectState);
        synchronized (INSTANCE_LOCK) {
            if (mConnectState != STATE_CONNECTED && mConnectState != STATE_CONNECTING) {
                return ;
            }
            // DISCONNECTING, set under the lock, makes buildWifiConnection return early until the
            // teardown ends.
            mConnectState = STATE_DISCONNECTING;
        }

        mEventHandler.removeCallbacks(mReceiveTimeout);
        WifiPipeHelperFactory.getInstance().closeConnection();
        // Asks the peer to close its pipe and hotspot; with a null callback a send failure here
        // goes unreported.
        sendCommand(239, new FTEndRequest(), null);

        if (mWifiAdmin != null) {
            mWifiAdmin.cancelConnect();
            mWifiAdmin = null;
        }
        restoreWifiState();
        mConnectState = STATE_NONE;
    }

    /**
     * True only when the pipe factory reports state 2.
     */
    public boolean isWifiConnect() {
        if (WifiPipeHelperFactory.getInstance().getPipeState() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 without sending when DevMgr has no connected device, otherwise whatever
     * MsgSender.sendCmd returns; callers compare the result with -1.
     */
    private long sendCommand(int nCmd, JceStruct content, MsgSendCallBack oCallBack) {
        QRomLog.d(TAG, "sendCommand : " + nCmd);
        Device oConnectedDev = DevMgr.getInstance().connectedDev();
        if (oConnectedDev == null) {
            QRomLog.d(TAG, "no connected device");
            return -1L;
        }

        return MsgSender.getInstance().sendCmd(oConnectedDev, nCmd, content, oCallBack);
    }

    /**
     * Status codes: 0 on pipe success in WifiCallback, 1 for a failed request send, 2 from
     * ReceiveTimeout, 3 when the peer's reply carries a non-zero result, 4 when joining the
     * hotspot fails, and 5 for pipe failures in WifiCallback.
     */
    private void notifyConnectResult(int statusCode) {
        ArrayList<WifiConnectListener> listeners;
        // The list is copied and cleared under its lock and the callbacks run outside it, so each
        // registration gets one callback and a listener may call buildWifiConnection without
        // deadlock. Callbacks run before the state update below.
        synchronized (mListeners) {
            listeners = new ArrayList<WifiConnectListener>(mListeners);
            mListeners.clear();
        }
        for (WifiConnectListener listener : listeners) {
            listener.onConnectCallback(statusCode);
        }
        // Codes 1, 2 and 3 arise before the master joins the hotspot, so only local Wi-Fi, the
        // pipe and the hotspot are cleaned up. Codes 4 and 5 also send 239 to the peer and cancel
        // the WifiAdmin join.
        switch (statusCode) {
            case 0:
                mConnectState = STATE_CONNECTED;
                break;
            case 1:
            case 2:
            case 3:
                mConnectState = STATE_DISCONNECTING;
                restoreWifiState();
                WifiPipeHelperFactory.getInstance().closeConnection();
                if (mWifiApAdmin != null) {
                    mWifiApAdmin.closeWifiAp(mContext);
                    mWifiApAdmin = null;
                }
                mConnectState = STATE_NONE;
                break;
            case 4:
            case 5:
                mConnectState = STATE_DISCONNECTING;
                WifiPipeHelperFactory.getInstance().closeConnection();
                sendCommand(239, new FTEndRequest(), null);

                if (mWifiAdmin != null) {
                    mWifiAdmin.cancelConnect();
                    mWifiAdmin = null;
                }

                // A hotspot still being built is left for its own listener to finish.
                if (!mBuildingAp && mWifiApAdmin != null) {
                    mWifiApAdmin.closeWifiAp(mContext);
                    mWifiApAdmin = null;
                }
                restoreWifiState();
                mConnectState = STATE_NONE;
                break;
            default:
                break;
        }
    }

    /**
     * Records whether Wi-Fi is on and, if so, the current network id, then disables that network
     * for the session. Example: Wi-Fi on network 7 stores enabled=true and id 7; Wi-Fi off stores
     * enabled=false and keeps the older id, which restoreWifiState then ignores.
     */
    private void saveCurrentWifiState() {
        mCurWifiEnabled = mWifiManager.isWifiEnabled();
        if (mCurWifiEnabled) {
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info != null) {
                mCurNetworkId = info.getNetworkId();
                mWifiManager.disableNetwork(mCurNetworkId);
            } else {
                mCurNetworkId = INVALID_NETWORK_ID;
            }
        }
        mNeedRestoreWifi = true;
        QRomLog.d(TAG, "saveCurrentWifiState enable = " + mCurWifiEnabled + " id = " + mCurNetworkId);
    }

    /**
     * Clears the flag first so it runs once per save. It then switches Wi-Fi on or off as saved
     * and re-enables the saved network, passing true to disable the others.
     */
    private void restoreWifiState() {
        if (!mNeedRestoreWifi) {
            return;
        }
        mNeedRestoreWifi = false;
        QRomLog.d(TAG, "restoreWifiState enabled = " + mCurWifiEnabled + " id = " + mCurNetworkId);
        mWifiManager.setWifiEnabled(mCurWifiEnabled);
        if (mCurWifiEnabled && mCurNetworkId != INVALID_NETWORK_ID) {
            mWifiManager.enableNetwork(mCurNetworkId, true);
        }
    }

    /**
     * Slave side: when the global power-save setting is super (a missing setting counts as none),
     * refuses with a failure reply whose name is "save_mode". Otherwise starts a hotspot with a
     * random name and password. A successful start goes on to initSlavePipe; a failed one closes
     * the hotspot and replies with result 1.
     */
    private void buildWifiAp() {
        QRomLog.v(TAG, "buildWifiAp");
        int powerSaveMode = Settings.Global.getInt(GlobalObj.g_appContext.getContentResolver(), SETTINGS_POWER_SAVE_MODE, POWER_SAVE_MODE_NONE);
        QRomLog.v(TAG, "powerSaveMode :" + powerSaveMode);
        if (powerSaveMode == POWER_SAVE_MODE_SUPER) {
            sendBuildApResponse(false, "save_mode", null, 0);
            return;
        }

        mBuildingAp = true;
        mWifiApAdmin = new WifiApAdmin(mContext, mEventHandler, new WifiApAdmin.WifiApListener() {
            @Override
            public void onWifiApEnabled(boolean enable, String ssid, String password) {
                QRomLog.v(TAG, "onWifiApEnabled enable :" + enable);
                if (enable) {
                    initSlavePipe(ssid, password);
                } else {
                    if (mWifiApAdmin != null) {
                        mWifiApAdmin.closeWifiAp(mContext);
                        mWifiApAdmin = null;
                    }
                    sendBuildApResponse(enable, ssid, password, 0);
                }
                // Cleared after either outcome, so later teardowns may close the hotspot.
                mBuildingAp = false;
            }
        });

        // Three random characters after the fixed prefix for the name and eight for the password.
        String ssid = "Pacewear_" + getRandomString(3);
        String password = getRandomString(8);
        mWifiApAdmin.startWifiAp(ssid, password);
    }

    /**
     * Needs an idle pipe (state 0) before opening a new one. A busy pipe is closed and polled once
     * a second up to five times, so the calling thread may block about 5 s. If it is still busy,
     * or initPipe fails, the peer gets a failure reply and the hotspot is closed; on success the
     * reply carries the port from initPipe.
     */
    private void initSlavePipe(final String ssid, final String password) {
        if (WifiPipeHelperFactory.getInstance().getPipeState() != 0) {
            WifiPipeHelperFactory.getInstance().closeConnection();
            int retryCount = 0;
            while (retryCount < 5 && WifiPipeHelperFactory.getInstance().getPipeState() != 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                retryCount++;
            }
        }

        if (WifiPipeHelperFactory.getInstance().getPipeState() != 0) {
            sendBuildApResponse(false, ssid, password, 0);
            if (mWifiApAdmin != null) {
                mWifiApAdmin.closeWifiAp(mContext);
                mWifiApAdmin = null;
            }
            return;
        }

        WifiPipeHelperFactory.getInstance().initPipe(new OnPipeInitCallback() {
            @Override
            public void onPipeInit(boolean bSuc, int port) {
                QRomLog.v(TAG, "onPipeInit ssid :" + ssid + " port:" + port);
                if (!bSuc) {
                    sendBuildApResponse(false, ssid, password, 0);
                    if (mWifiApAdmin != null) {
                        mWifiApAdmin.closeWifiAp(mContext);
                        mWifiApAdmin = null;
                    }
                    return;
                }
                sendBuildApResponse(true, ssid, password, port);
            }
        });
    }

    /**
     * Master side: joins the hotspot named in the reply, and Integer.valueOf throws on a
     * non-numeric port string before any join starts. Once WifiAdmin reports a connection, the
     * pipe is connected on that port and WifiCallback gives the result; a failed join reports
     * status 4.
     */
    private void connectWifiAp(String ssid, String password, String strPort) {
        QRomLog.v(TAG, "connectWifiAp " + ssid + " " + strPort);
        final int port = Integer.valueOf(strPort);
        mWifiAdmin = new WifiAdmin(mContext, mEventHandler, new WifiAdmin.WifiListener() {
            @Override
            public void onNotifyWifiConnected(boolean isConnected) {
                QRomLog.v(TAG, "Wifi connect : " + isConnected);
                if (isConnected) {
                    WifiPipeHelperFactory.getInstance().connectPipe(port);
                } else {
                    notifyConnectResult(4);
                }
            }
        });
        mWifiAdmin.connectAp(ssid, password);
    }

    /**
     * Builds the 236 reply. Success carries the name, the password and the port as text with
     * result 0; if the send fails at once (-1) or later in the callback, the pipe and hotspot are
     * closed. Failure carries only the name and result 1 and is sent without a callback.
     */
    private void sendBuildApResponse(boolean enable, String ssid, String password, int port) {
        WIFIConnect wifiConnect = new WIFIConnect();
        if (enable) {
            wifiConnect.setStrWifiName(ssid);
            wifiConnect.setStrWifiPwd(password);
            wifiConnect.setStrWifiPort(String.valueOf(port));
            wifiConnect.setResult(0);
            long id = sendCommand(236, wifiConnect, new MsgSendCallBack() {
                @Override
                public void onSendResult(boolean bSuc, long lSendReqId) {
                    if (!bSuc) {
                        QRomLog.e(TAG, "sendBuildApResponse, send fail!!!");
                        WifiPipeHelperFactory.getInstance().closeConnection();
                        if (mWifiApAdmin != null) {
                            mWifiApAdmin.closeWifiAp(mContext);
                            mWifiApAdmin = null;
                        }
                    }
                }

                @Override
                public void onLost(int nReason, long lReqId) {

                }
            });
            if (id == -1) {
                QRomLog.i(TAG, "sendBuildApResponse, rspId is -1");
                WifiPipeHelperFactory.getInstance().closeConnection();
                if (mWifiApAdmin != null) {
                    mWifiApAdmin.closeWifiAp(mContext);
                    mWifiApAdmin = null;
                }
            }
        } else {
            QRomLog.i(TAG, "sendBuildApResponse, wifi ap build fail");
            wifiConnect.setStrWifiName(ssid);
            wifiConnect.setResult(1);
            sendCommand(236, wifiConnect, null);
        }
    }

    @Override
    public void onSendResult(boolean bSuc, long lSendReqId) {
        QRomLog.d(TAG, "onSendResult : " + bSuc);
        if (!bSuc) {
            notifyConnectResult(1);
        }
    }

    @Override
    public void onLost(int nReason, long lReqId) {
    }

    /**
     * Only queues the message through handleRecCmd and returns false in every case.
     */
    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        handleRecCmd(oMsg, oDeviceFrom);
        return false;
    }

    /**
     * Each received command runs on mEventHandler's thread, one at a time. On the master any
     * command arriving outside STATE_CONNECTING is dropped, so a reply that comes after the
     * timeout or a cancel is ignored; the slave handles every command.
     */
    void handleRecCmd(final TwsMsg oMsg, Device oDeviceFrom) {
        QRomLog.v(TAG, "handleRecCmd 2 " + oMsg.cmd() + " mConnectState = " + mConnectState);
        mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnectState != STATE_CONNECTING && GlobalObj.CODE_SIDE.equals("master")) {
                    return;
                }
                switch (oMsg.cmd()) {
                    // Slave: stores the request index when parseProtoForIos applies, then builds
                    // the hotspot.
                    case 235:
                        parseProtoForIos(oMsg);
                        buildWifiAp();
                        break;
                    case 236:
                        // Reply arrived: stop the timeout, then join the hotspot or report status
                        // 3.
                        mEventHandler.removeCallbacks(mReceiveTimeout);
                        WIFIConnect apInfo = new WIFIConnect();
                        apInfo.readFrom(oMsg.getInputStreamUTF8());
                        if (apInfo.getResult() == 0) {
                            connectWifiAp(apInfo.getStrWifiName(), apInfo.getStrWifiPwd(), apInfo.getStrWifiPort());
                        } else {
                            notifyConnectResult(3);
                        }
                        break;
                    // Peer ended the session: close the pipe and the hotspot.
                    case 239:
                        WifiPipeHelperFactory.getInstance().closeConnection();
                        if (mWifiApAdmin != null) {
                            mWifiApAdmin.closeWifiAp(mContext);
                            mWifiApAdmin = null;
                        }
                        break;
                    // Master's connect result: a non-zero result closes the pipe and hotspot,
                    // while 0 leaves them open.
                    case 238:
                        FTEndResponse reponse = new FTEndResponse();
                        reponse.readFrom(oMsg.getInputStreamUTF8());
                        if (reponse.getResult() != 0) {
                            WifiPipeHelperFactory.getInstance().closeConnection();
                            if (mWifiApAdmin != null) {
                                mWifiApAdmin.closeWifiAp(mContext);
                                mWifiApAdmin = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reads the request body only when PipeSlaveHelper reports platform type 2, storing its index
     * in mReqIndex; otherwise the body is left unread.
     */
    private void parseProtoForIos(TwsMsg oMsg) {
        if (PipeSlaveHelper.getInstance().getPlatformType() != 2) {
            QRomLog.i(TAG, "parseProtoForIos, peer is not ios, ignore");
            return;
        }

        WIFIConnect wifiConnect = new WIFIConnect();
        wifiConnect.readFrom(oMsg.getInputStreamUTF8());
        mReqIndex = wifiConnect.getIndex();
    }

    /**
     * Posted by sendBuildApRequest and removed when a reply arrives, a send fails or the session
     * is cancelled; if it runs, status 2 tears the session down.
     */
    private class ReceiveTimeout implements Runnable {
        @Override
        public void run() {
            notifyConnectResult(2);
        }
    }

    /**
     * Runs on the wificonnect thread. Message 2 sends result 0 to the peer with 238 and reports
     * status 0; message 3 sends result 1 and reports 5; message 4 reports 5 without telling the
     * peer; other values are ignored.
     */
    private class WifiCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            QRomLog.d(TAG, "wifi connect msg = " + msg.what);
            FTEndResponse connectResponse = new FTEndResponse();
            if (msg.what == 2) {
                connectResponse.setResult(0);
                sendCommand(238, connectResponse, null);
                notifyConnectResult(0);
            } else if (msg.what == 3) {
                connectResponse.setResult(1);
                sendCommand(238, connectResponse, null);
                notifyConnectResult(5);
            } else if (msg.what == 4) {
                notifyConnectResult(5);
            }

            return false;
        }
    }

    /**
     * Draws each character uniformly from 36 lowercase letters and digits using SecureRandom.
     * Example: draws of 0, 26 and 35 give "a09"; a length of 0 gives an empty string.
     */
    private String getRandomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
