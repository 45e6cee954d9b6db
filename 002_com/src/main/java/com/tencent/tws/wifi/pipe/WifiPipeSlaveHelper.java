/*
 * Runs the Slave end of a Wi-Fi data pipe as a lazily created singleton that wraps one
 * SlaveWifiPipe. Here the pipe is started by initPipe, and connectPipe does nothing.
 * mPipeHelperStatus uses the same four values as the comment on the field below, guarded by
 * syncStatus. The IConnectionManager callbacks move it to 2 or 0 and notify the registered
 * Handlers. recvEnd only records that the other end announced a disconnect. onConnectLost reads
 * that record for reason 7 to choose between disconnect status 2 and 3. Wi-Fi counts as available
 * when a reflective isWifiApEnabled call on WifiManager returns true.
 */
package com.tencent.tws.wifi.pipe;

import android.content.Context;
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
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import qrom.component.log.QRomLog;

/**
 * 数据通道的Slave端
 *
 */
public class WifiPipeSlaveHelper implements IWifiPipeHelperInterface {

    /**
     * The tag is the fully qualified class name.
     */
    private static final String TAG = WifiPipeSlaveHelper.class.getName();
    private static final byte[] g_SyncCode = new byte[0];
    /**
     * Guards mPipeHelperStatus and the observer set. m_IsActiveByMaster is guarded separately by
     * this object's monitor through its synchronized accessors.
     */
    private static final byte[] syncStatus = new byte[0];
    private static volatile WifiPipeSlaveHelper g_WifiPipeHelper = null;
    /**
     * 连接状态观察者
     */
    private Set<Handler> mConnectHandlerSet = null;
    /**
     * 标记：本端Device是断开方
     */
    private boolean m_IsActivieClose = false;
    /**
     * 标记：是由对端断开的
     */
    private boolean m_IsActiveByMaster = false;
    private WifiManager mWifiManager = null;
    private SlaveWifiPipe mSlaveData = null;
    // 0: 无连接, 1: 连接中, 2: 已连接, 3: 断开中
    private int mPipeHelperStatus = 0;

    /**
     * Requires GlobalObj.g_appContext before the first getInstance call. The mConnectionManager
     * field initializer has already run at this point.
     */
    private WifiPipeSlaveHelper() {
        mConnectHandlerSet = new HashSet<Handler>();
        mWifiManager = (WifiManager) GlobalObj.g_appContext.getSystemService(Context.WIFI_SERVICE);
        mSlaveData = new SlaveWifiPipe();
        mSlaveData.setConnectionHandler(mConnectionManager);
    }

    /**
     * Double-checked locking over the volatile g_WifiPipeHelper, the same scheme the Master helper
     * uses.
     */
    public static WifiPipeSlaveHelper getInstance() {
        if (g_WifiPipeHelper == null) {
            synchronized (g_SyncCode) {
                if (g_WifiPipeHelper == null) {
                    g_WifiPipeHelper = new WifiPipeSlaveHelper();
                }
            }
        }
        return g_WifiPipeHelper;

    }

    @Override
    public boolean registerConnectionObserver(Handler handler) {
        synchronized (syncStatus) {
            // Duplicate registrations collapse in the Set.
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
        assert (mSlaveData != null);
        mSlaveData.addMsgReceiverHandler(handler);
        return true;
    }

    @Override
    public boolean unRegisterMsgBigDataObserver(Handler handler) {
        assert (mSlaveData != null);
        mSlaveData.removeMsgReceiverHandler(handler);
        return true;
    }

    @Override
    public int initPipe(OnPipeInitCallback onInitCallback) {
        QRomLog.d(TAG, "slave initPipe mState = " + mPipeHelperStatus);
        assert (mSlaveData != null);
        // A start is accepted only from status 0. Any other state returns the current status
        // without restarting the pipe. A new start returns 1.
        synchronized (syncStatus) {
            if (mPipeHelperStatus != 0) {
                return mPipeHelperStatus;
            }
            mPipeHelperStatus = 1;
        }

        // The flags and the init callback are set before start(), so they are in place before the
        // pipe begins work. A loss then counts as remote unless closeConnection runs.
        m_IsActivieClose = false;
        mSlaveData.setCloseType(EnumCoseType.INACTIVE);
        // 设置管道初始化完成后的回调
        mSlaveData.setInitCallback(onInitCallback);
        mSlaveData.start();
        return mPipeHelperStatus;
    }

    @Override
    public int connectPipe(int masterPort) {
        // 从端不需要实现 connectPipe
        return 0;
    }

    @Override
    public int getPipeState() {
        return mPipeHelperStatus;
    }

    @Override
    public boolean isWifiOpened() {

        if (mWifiManager != null) {
            try {
                // isWifiApEnabled is looked up by reflection on the runtime WifiManager class. A
                // missing method or any invocation error yields false, which makes sendData refuse
                // with status 4.
                Method method = mWifiManager.getClass().getMethod("isWifiApEnabled");
                method.setAccessible(true);
                return (Boolean) method.invoke(mWifiManager);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;

    }

    @Override
    public void sendData(byte[] data, Handler callback, long id) {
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
            // A refused send replies with what 5 and a SendResultStatus holding the id: status 4
            // when isWifiOpened is false, status 5 when the status is not 2.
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
            // The callback is held only weakly by the pipe; results for accepted sends come from
            // SlaveWifiPipe.
            mSlaveData.writeBuffer(new WeakReference<Handler>(callback), data, id);
            return;

        }
    }

    @Override
    public int closeConnection() {
        QRomLog.d(TAG, "start close the pipe mPipeHelperStatus =" + mPipeHelperStatus);
        synchronized (syncStatus) {
            // A close is accepted only from 1 or 2, and it returns 3. From 0 or 3 it returns the
            // status unchanged, so a repeated close does nothing.
            if (mPipeHelperStatus != 2
                    && mPipeHelperStatus != 1) {
                return mPipeHelperStatus;
            }
            mPipeHelperStatus = 3;
        }
        // Marking a local close makes onConnectLost report disconnect status 2, whatever the loss
        // reason.
        m_IsActivieClose = true;
        mSlaveData.setCloseType(EnumCoseType.ACTIVE);
        mSlaveData.closeConnect();
        return mPipeHelperStatus;
    }

    /***
     * 设置对端是否主动断开的标识
     * 
     * @param isActive
     */
    private synchronized void setActiveStatus(boolean isActive) {
        m_IsActiveByMaster = isActive;
    }

    private synchronized boolean getActiveStatus() {
        return m_IsActiveByMaster;
    }

    /**
     * Sends what 4 with one shared ConnectLostPack to every observer. Callers hold syncStatus
     * while iterating.
     */
    private void sendDisconnectCallback(int status) {
        ConnectLostPack lostPack = new ConnectLostPack();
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

    /**
     * 连接失败回调
     * 
     * @param status
     */
    private void sendConnectFailCallback(int status) {
        // Sends what 3 with status 8 from onConnectLost.
        ConnectLostPack lostPack = new ConnectLostPack();
        lostPack.setStatus(status);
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

    IConnectionManager mConnectionManager = new IConnectionManager() {

        @Override
        public void onDeviceConnected(Object connection) {
            synchronized (syncStatus) {
                // A repeated connected event is ignored. A new connection clears the remote-close
                // flag, so a recvEnd from an earlier session cannot change how the next loss is
                // reported.
                if (mPipeHelperStatus == 2) {
                    return;
                } else {
                    mPipeHelperStatus = 2;
                    setActiveStatus(false);
                    sendConnectedCallback();
                }
            }
        }

        @Override
        public void onConnectLost(Object connection, int lostReason) {
            QRomLog.d(TAG, "onConnectLost--------A.");
            synchronized (syncStatus) {
                // Every loss resets the status to 0, allowing initPipe again. Reasons 4, 5 and 6
                // after a non-local close give a fail message with status 8. Reasons other than 4
                // to 7 notify nobody.
                mPipeHelperStatus = 0;
                if (m_IsActivieClose) {
                    QRomLog.d(TAG, "Active close the PipeHelper.....");
                    sendDisconnectCallback(2);
                } else {
                    QRomLog.d(TAG, "Inactive close the PipeHelper.....");
                    if (lostReason == 6
                            || lostReason == 5
                            || lostReason == 4) {
                        sendConnectFailCallback(8);
                    } else if (lostReason == 7) {
                        // For reason 7, a recvEnd seen earlier makes the loss report disconnect
                        // status 2, like a local close. Without it the loss reports status 3.
                        if (getActiveStatus()) {
                            QRomLog.d(TAG, "Active disconnect");
                            sendDisconnectCallback(2);
                        } else {
                            QRomLog.d(TAG, "inActive disconnect");
                            sendDisconnectCallback(3);
                        }
                    }
                }
            }
        }

        @Override
        public void recvEnd(Object conn) {
            QRomLog.d(TAG, "get active disconnect message");
            // Only records the flag. Status and observers are left to onConnectLost.
            setActiveStatus(true);
        }
    };
}
