/*
 * Runs the Master end of a Wi-Fi data pipe as a lazily created singleton that wraps one
 * MasterWifiPipe and connects it to the DHCP server address of the current Wi-Fi network.
 * mPipeHelperStatus holds the lifecycle value and is guarded by syncStatus. connectPipe moves it
 * from 0 to 1 and closeConnection moves it to 3. The IConnectionManager callbacks installed in the
 * constructor set it to 2 or back to 0, and they notify every registered Handler. sendData passes
 * bytes to the pipe only when Wi-Fi is enabled and the status is 2; otherwise it answers the
 * caller's Handler with a SendResultStatus.
 */
package com.tencent.tws.wifi.pipe;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.android.ConnectLostPack;
import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.wifi.pipe.factory.IWifiPipeHelperInterface;
import com.tencent.tws.wifi.pipe.factory.OnPipeInitCallback;
import com.tencent.tws.wifi.pipe.utils.IConnectionManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import qrom.component.log.QRomLog;

/**
 * 数据通道的Master端
 *
 */
public class WifiPipeMasterHelper implements IWifiPipeHelperInterface {
    private static final String TAG = "WifiPipeMasterHelper";
    /**
     * Lock used only to create the singleton once; the status and observer set use syncStatus
     * instead.
     */
    private static final byte[] g_SyncCode = new byte[0];
    private static final byte[] syncStatus = new byte[0];
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that reads a
     * non-null value also sees a fully constructed object.
     */
    private static volatile WifiPipeMasterHelper g_WifiPipeHelper = null;
    /**
     * 连接状态观察者
     */
    private Set<Handler> mConnectHandlerSet = null;
    /**
     * 本端Device是断开方
     */
    private boolean m_IsActiveDisConnect = false;
    private WifiManager mWifiManager = null;
    private MasterWifiPipe mMasterData = null;
    // 0: 无连接, 1: 连接中, 2: 已连接, 3: 断开中
    private int mPipeHelperStatus = 0;

    /**
     * Requires GlobalObj.g_appContext to be set before the first getInstance call.
     * mConnectionManager is already non-null here because field initializers run before the
     * constructor body, even though it is declared further down.
     */
    private WifiPipeMasterHelper() {
        mConnectHandlerSet = new HashSet<Handler>();
        mWifiManager = (WifiManager) GlobalObj.g_appContext.getSystemService(Context.WIFI_SERVICE);
        mMasterData = new MasterWifiPipe();
        mMasterData.setConnectionHandler(mConnectionManager);
    }

    /**
     * Double-checked locking: the unlocked read avoids taking the lock after creation, and the
     * second check stops two racing threads from both constructing.
     */
    public static WifiPipeMasterHelper getInstance() {
        if (g_WifiPipeHelper == null) {
            synchronized (g_SyncCode) {
                if (g_WifiPipeHelper == null) {
                    g_WifiPipeHelper = new WifiPipeMasterHelper();
                }
            }
        }
        return g_WifiPipeHelper;

    }

    @Override
    public boolean registerConnectionObserver(Handler handler) {
        synchronized (syncStatus) {
            // The observer store is a Set, so registering the same Handler twice still delivers
            // each notification to it only once.
            mConnectHandlerSet.add(handler);
        }
        return true;
    }

    @Override
    public boolean unregisterConnectionObserver(Handler handler) {
        synchronized (syncStatus) {
            mConnectHandlerSet.remove(handler);
        }
        return true;
    }

    @Override
    public boolean registerMsgBigDataObserver(Handler handler) {
        if (mMasterData == null) {
            return false;
        }
        mMasterData.addMsgReceiverHandler(handler);
        return true;
    }

    @Override
    public boolean unRegisterMsgBigDataObserver(Handler handler) {
        if (mMasterData == null) {
            return false;
        }
        mMasterData.removeMsgReceiverHandler(handler);
        return true;
    }

    @Override
    public int initPipe(OnPipeInitCallback onInitCallback) {
        // Master 端不需要实现 initPipe
        return 0;
    }

    @Override
    public int connectPipe(int masterPort) {
        assert (mMasterData != null);
        // A connect starts only from status 0. In any other state the current status (1, 2 or 3)
        // is returned and no second connect begins. On success the method returns 1.
        synchronized (syncStatus) {
            if (mPipeHelperStatus != 0) {
                return mPipeHelperStatus;
            }
            mPipeHelperStatus = 1;
        }
        // Clearing the flag makes a later loss count as remote or failed, unless closeConnection
        // runs first.
        m_IsActiveDisConnect = false;
        // 默认情况下是 被动关闭连接
        mMasterData.setCloseType(EnumCoseType.INACTIVE);
        DhcpInfo wifiInfo = mWifiManager.getDhcpInfo();
        // The peer address is the DHCP server of the joined network, so the Master expects the
        // other device to be the one serving addresses.
        String remoteIP = intToIp(wifiInfo.serverAddress);
        mMasterData.startConnect(remoteIP, masterPort);
        return mPipeHelperStatus;
    }

    @Override
    public boolean isWifiOpened() {
        if (mWifiManager == null) {
            return false;
        } else {
            if (mWifiManager.isWifiEnabled()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public int getPipeState() {
        assert (mMasterData != null);
        return mMasterData.getState();
    }

    @Override
    public void sendData(byte[] data, Handler callback, long id) {
        QRomLog.d(TAG, "sendData wifi = " + isWifiOpened() + " mPipeHelperStatus = " + mPipeHelperStatus);
        // Both refusals reply with message what 5 and a SendResultStatus that carries the caller's
        // id. Its status is 4 when Wi-Fi is disabled and 5 when the pipe is not in state 2. A null
        // callback means the refusal is silent.
        if (!isWifiOpened()) {
            if (callback != null) {
                SendResultStatus status = new SendResultStatus();
                status.setId(id);
                status.setStatus(4);
                Message msg = callback.obtainMessage(5);
                msg.obj = status;
                callback.sendMessage(msg);
            }
            return;
        } else {
            synchronized (syncStatus) {
                if (mPipeHelperStatus != 2) {
                    if (callback != null) {
                        SendResultStatus status = new SendResultStatus();
                        status.setId(id);
                        status.setStatus(5);
                        Message msg = callback.obtainMessage(5);
                        msg.obj = status;
                        callback.sendMessage(msg);
                    }
                    return;
                }
            }
            QRomLog.d(TAG, "start send big Data");
            // The callback is wrapped in a WeakReference, so the pipe does not keep the caller's
            // Handler strongly reachable. Any result for an accepted send comes from
            // MasterWifiPipe.
            mMasterData.writeBuffer(new WeakReference<Handler>(callback), data, id);
            return;
        }
    }

    @Override
    public int closeConnection() {

        QRomLog.d(TAG, "close the connection....");
        // A close is accepted only from 1 or 2. From 0 or 3 it returns the status unchanged, so
        // repeated closes are no-ops. The status drops from 3 to 0 only when onConnectLost or
        // recvEnd runs.
        synchronized (syncStatus) {
            QRomLog.d(TAG, "start to close the pipe:" + mPipeHelperStatus);
            if (mPipeHelperStatus != 2
                    && mPipeHelperStatus != 1) {
                return mPipeHelperStatus;
            }
            mPipeHelperStatus = 3;
        }

        QRomLog.d(TAG, "set the Active close flag_ACTIVE");
        // The flag is set before closeConnect so that the resulting onConnectLost reports a local
        // close (disconnect status 2) rather than a failure.
        m_IsActiveDisConnect = true;
        mMasterData.setCloseType(EnumCoseType.ACTIVE);
        mMasterData.closeConnect();
        return mPipeHelperStatus;
    }

    private String intToIp(int address) {
        return (address & 0xFF) + "." + (0xFF & address >> 8) + "." + (0xFF & address >> 16) + "."
                + (0xFF & address >> 24);
    }

    /**
     * Sends message what 4 to every observer, all sharing one ConnectLostPack. The callers hold
     * syncStatus, so registering or unregistering cannot change the set during iteration.
     */
    private void sendDisconnectCallback(int status) {
        ConnectLostPack lostPack = new ConnectLostPack();
        lostPack.setDeviceAddress(null);
        lostPack.setStatus(status);
        Iterator<Handler> iterator = mConnectHandlerSet.iterator();
        while (iterator.hasNext()) {
            Handler callbackHandler = iterator.next();
            if (callbackHandler != null) {
                Message msg = callbackHandler.obtainMessage(4);
                msg.obj = lostPack;
                callbackHandler.sendMessage(msg);
            }
        }
    }

    /**
     * wifi 连接错误回调
     */
    private void sendConnectFailCallback(int error) {
        // Same fan-out as sendDisconnectCallback, but with message what 3.
        ConnectLostPack lostPack = new ConnectLostPack();
        lostPack.setDeviceAddress(null);
        lostPack.setStatus(error);
        Iterator<Handler> iterator = mConnectHandlerSet.iterator();
        while (iterator.hasNext()) {
            Handler callbackHandler = iterator.next();
            if (callbackHandler != null) {
                Message msg = callbackHandler.obtainMessage(3);
                msg.obj = lostPack;
                callbackHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Message what 2 has no payload; observers learn only that the pipe is up.
     */
    private void sendConnectedCallback() {
        Iterator<Handler> iterator = mConnectHandlerSet.iterator();
        while (iterator.hasNext()) {
            Handler callbackHandler = iterator.next();
            if (callbackHandler != null) {
                Message msg = callbackHandler.obtainMessage(2);
                callbackHandler.sendMessage(msg);
            }
        }
    }

    private IConnectionManager mConnectionManager = new IConnectionManager() {

        @Override
        public void onConnectLost(Object connection, int lostReason) {

            // Every loss resets the status to 0 so connectPipe can start again. If closeConnection
            // started the close, observers get disconnect status 2. Otherwise reasons 4, 5 and 6
            // produce a fail message with status 8, reason 7 produces disconnect status 3, and any
            // other reason resets the status without notifying.
            synchronized (syncStatus) {
                mPipeHelperStatus = 0;
                if (m_IsActiveDisConnect) {
                    sendDisconnectCallback(2);
                } else {
                    QRomLog.e(TAG, "the pipe has InActiveClosed");
                    if (lostReason == 6
                            || lostReason == 5
                            || lostReason == 4) {
                        sendConnectFailCallback(8);
                    } else if (lostReason == 7) {
                        sendDisconnectCallback(3);
                    }
                }
            }
        }

        @Override
        public void onDeviceConnected(Object connection) {
            synchronized (syncStatus) {
                // A repeated connected event is ignored, so observers are told once per
                // connection.
                if (mPipeHelperStatus == 2) {
                    return;
                } else {
                    QRomLog.d(TAG, "the pipe has connected\u3002..");
                    mPipeHelperStatus = 2;
                    sendConnectedCallback();
                }
            }
        }

        @Override
        public void recvEnd(Object connection) {
            synchronized (syncStatus) {
                // If the status is already 0 (for example, after onConnectLost), the event is
                // ignored, which prevents a second disconnect message. Otherwise the status
                // becomes 0 and observers receive disconnect status 8.
                if (mPipeHelperStatus == 0) {
                    return;
                }
                QRomLog.d(TAG, "recvEnd, set mPipeHelperStatus to state none");
                mPipeHelperStatus = 0;
                sendDisconnectCallback(8);
            }

        }
    };

}
