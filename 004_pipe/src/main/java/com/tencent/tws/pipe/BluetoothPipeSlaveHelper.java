/*
 * Manages the wearable side of a Bluetooth link made of two long-lived SlavePipe channels, one for
 * commands and one for bulk data, plus a short-connection pipe used to send a reconnect flag to
 * the peer. The single instance is built lazily by getInstance. The constructor wires both pipes
 * to mConnectionManager and listens for adapter state changes, so Bluetooth turning on calls
 * initPipe, which starts both pipes and moves mPipeHelperStatus from 0 to 1. Pipe callbacks raise
 * it to 2 only after both pipes report a connection, and drop it to 0 only after both report a
 * loss, notifying every Handler in mConnectHandlerSet with message 2, 3 or 4. sendCommand and
 * sendData write only while the status is 2, closeConnection sets it to 3 and shuts both pipes,
 * and a single-thread executor runs the delayed close and restart work one task at a time.
 */
package com.tencent.tws.pipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.factory.IPipeHelperInterface;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.IConnectionManager;
import com.tencent.tws.pipe.utils.IFeedBackCallback;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import qrom.component.log.QRomLog;

public class BluetoothPipeSlaveHelper implements IPipeHelperInterface {

    private static final String TAG = BluetoothPipeSlaveHelper.class
            .getName();
    /**
     * Zero-length array used only as the monitor for the double-checked creation in getInstance.
     */
    private static byte[] g_SyncCode = new byte[0];
    /**
     * Monitor for the check-and-set of mPipeHelperStatus in initPipe, closeConnection,
     * connectRemoteDevice and getPipeHelperStatus, and for the per-pipe flags in the
     * mConnectionManager callbacks.
     */
    private final byte[] syncStatus = new byte[0];
    /**
     * Volatile so that a thread passing the unlocked test in getInstance sees a fully constructed
     * instance.
     */
    private static volatile BluetoothPipeSlaveHelper g_BluetoothManager = null;
    private BluetoothAdapter mBluetoothAdapter = null;

    private SlavePipe mSlaveCommand = null;
    private SlavePipe mSlaveData = null;
    private SlaveShortConnectPipe mSlaveShortConnectPipe = null;

    /**
     * Set by closeConnection and cleared by initPipe through initStateFlag. When both pipes are
     * lost, onConnectLost reads it to report disconnect status 2 instead of acting on errorCode.
     */
    private boolean m_IsActivieClose = false;
    /**
     * Set to true by recvEnd. While it is false, onShortConnected sends the reconnect flag over
     * the short-connection pipe.
     */
    private boolean mIsActive = false;
    /**
     * Copy-on-write, so the send*Callback loops walk a snapshot and a handler may register or
     * unregister during dispatch without a ConcurrentModificationException.
     */
    private Set<Handler> mConnectHandlerSet = new CopyOnWriteArraySet<Handler>();

    /**
     * Per-pipe flags set by the mConnectionManager callbacks, which identify the reporting pipe by
     * reference. Both flags of a pair must be true before the shared status changes.
     */
    private boolean mIsCommandConnected = false;
    private boolean mIsDataConnected = false;
    private boolean mIsCommandConnectLost = false;
    private boolean mIsDataConnectLost = false;
    /**
     * Recorded when both pipes connect and cleared by initPipe. sendDisconnectCallback sends
     * nothing while it is null.
     */
    private BluetoothDevice mBluetoothDevice = null;
    /**
     * Takes four values: 0 before initPipe or after both pipes are lost, 1 after initPipe, 2 once
     * both pipes connect, and 3 while closeConnection shuts them.
     */
    private int mPipeHelperStatus = 0;  // 用于设置蓝牙当前的连接状态.
    /**
     * A single thread, so a delayed close() submitted by onConnectLost and a later initPipe
     * restart run one at a time, in submission order.
     */
    private ExecutorService mExecutorService = null;

    /**
     * 用来保存从远程搜索到的设备;
     */
    public static ArrayList<BluetoothDevice> g_ArrayListNewDevices = new ArrayList<BluetoothDevice>();

    /**
     * Instance field initializers, including mBackCallback, mConnectionManager, mReceiver and
     * mHandler, run before this body, so the callbacks passed below are already set. mHandler
     * binds to the Looper of the thread that first calls getInstance, so that thread needs one.
     */
    private BluetoothPipeSlaveHelper() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mSlaveCommand = new SlavePipe();
        mSlaveData = new SlavePipe();
        mSlaveCommand.setCommandPipe(true);
        mSlaveData.setCommandPipe(false);

        mSlaveShortConnectPipe = new SlaveShortConnectPipe();
        mSlaveShortConnectPipe.setFeedBackCallback(mBackCallback);

        mSlaveCommand.setConnectionHandler(mConnectionManager);
        mSlaveData.setConnectionHandler(mConnectionManager);

        registerBluetoothBroadcast();
        init();

        mExecutorService = Executors.newSingleThreadExecutor();
    }

    private void init() {
        // Sets only identifiers and names; the constructor runs it before any initPipe call can
        // start the pipes.
        mSlaveCommand.setUUID(BluetoothConstantUtils.UUID_COMMAND_MASTER);
        mSlaveCommand
                .setPipeName("CommandPipePhoneToWear");

        mSlaveData.setUUID(BluetoothConstantUtils.UUID_BIGDATA_MASTER);
        mSlaveData.setPipeName("BIGDataPipePhoneToWear");

        mSlaveShortConnectPipe.setUUID(BluetoothConstantUtils.UUID_SHORT_CONNECT_WEAR);
    }

    private void registerBluetoothBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        GlobalObj.g_appContext.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public boolean registerShortConnectionObserver(Handler handler) {
        assert (mSlaveShortConnectPipe != null);
        return mSlaveShortConnectPipe.addConnectionHandler(handler);
    }

    /**
     * 注册连接消息状态.
     */
    @Override
    public boolean registerConnectionObserver(Handler handler) {
        // Backed by a set, so registering the same handler twice sends it one message per
        // event.
        mConnectHandlerSet.add(handler);
        return true;
    }

    /**
     * 反注册连接状态回调函数;
     */
    @Override
    public boolean unregisterConnectionObserver(Handler handler) {
        mConnectHandlerSet.remove(handler);
        return true;
    }

    @Override
    public boolean registerMsgCommandObserver(Handler handler) {
        assert (mSlaveCommand != null);
        mSlaveCommand.addMsgReceiverHandler(handler);
        return true;
    }

    @Override
    public boolean unRegisterMsgCommandObserver(Handler handler) {
        assert (mSlaveCommand != null);
        mSlaveCommand.removeMsgReceiverHandler(handler);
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
    public boolean registerShortConnectRecvHandler(Handler handler) {
        assert (mSlaveShortConnectPipe != null);
        return true;
    }

    /**
     * 获取当前连接上的设备;
     */
    @Override
    public BluetoothDevice getConnectedDevice() {
        // Reads from the command pipe rather than mBluetoothDevice, which is set only once both
        // pipes have connected.
        assert (mSlaveCommand != null);
        return mSlaveCommand.getBluetoothDevice();
    }

    /**
     * 设置当前蓝牙的连接状态;
     */
    private synchronized void setPipeHelperStatus(int status) {
        mPipeHelperStatus = status;
    }

    private int getPipeHelperStatus() {
        synchronized (syncStatus) {
            return mPipeHelperStatus;
        }
    }

    /**
     * Clears all per-pipe flags and the active-close mark, so that reports left from the previous
     * connection cannot count toward the next one.
     */
    private void initStateFlag() {
        m_IsActivieClose = false;
        mIsCommandConnected = false;
        mIsDataConnected = false;
        mIsCommandConnectLost = false;
        mIsDataConnectLost = false;
    }

    /**
     * 初始化管道,在初始化之前检查是否已经初始化了,是的话直接返回,否则先初始化;
     */
    @Override
    public int initPipe() {
        assert (mSlaveCommand != null);
        assert (mSlaveData != null);

        // Check-and-set under the lock so that two callers, for example the STATE_ON receiver and
        // the executor restart, cannot both start the pipes. The first caller moves 0 to 1, and
        // the second sees 1 and returns it.
        synchronized (syncStatus) {
            if (mPipeHelperStatus != 0) {
                return mPipeHelperStatus;
            }
            mPipeHelperStatus = 1;   // 进入连接中;
        }

        initStateFlag();
        mBluetoothDevice = null;
        // INACTIVE marks any later loss as not requested locally; closeConnection switches both
        // pipes to ACTIVE.
        mSlaveCommand.setCloseType(EnumCoseType.INACTIVE);
        mSlaveData.setCloseType(EnumCoseType.INACTIVE);

        mSlaveCommand.start();
        mSlaveData.start();

        // Read without the lock, so a fast onDeviceConnected may already have made it 2.
        return mPipeHelperStatus;
    }

    public static BluetoothPipeSlaveHelper getInstance() {
        // The unlocked test avoids the monitor once the instance exists. The second test, inside
        // g_SyncCode, stops two first callers from building two instances.
        if (null == g_BluetoothManager) {
            synchronized (g_SyncCode) {
                if (null == g_BluetoothManager) {
                    g_BluetoothManager = new BluetoothPipeSlaveHelper();
                }
            }
        }
        return g_BluetoothManager;
    }

    /**
     * 查看当前设备是否打开了蓝牙;
     */
    public boolean isBluetoothOpened() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void sendCommand(byte[] sendData, Handler handlerCallback,
            long requestId) {
        // Fails fast with status 4 when the adapter is off, then with status 5 when the helper
        // status is not 2. Both failures go to handlerCallback as message 5 carrying the
        // requestId; with a null handler, nothing is reported.
        if (!isBluetoothOpened()) {
            if (handlerCallback != null) {
                SendResultStatus resultStatus = new SendResultStatus();
                resultStatus.setId(requestId);
                resultStatus.setStatus(4);
                Message msg = handlerCallback
                        .obtainMessage(5);
                msg.obj = resultStatus;
                handlerCallback.sendMessage(msg);
            }

            return;
        }

        if (getPipeHelperStatus() != 2) {
            if (handlerCallback != null) {
                SendResultStatus resultStatus = new SendResultStatus();
                resultStatus.setId(requestId);
                resultStatus.setStatus(5);
                Message msg = handlerCallback
                        .obtainMessage(5);
                msg.obj = resultStatus;
                handlerCallback.sendMessage(msg);
            }

            return;
        }

        Log.d(TAG, "slave sendCommand ==>");
        // Only a weak reference is handed on, so the pipe's reference alone does not keep the
        // caller's Handler reachable.
        mSlaveCommand.writeBuffer(new WeakReference<Handler>(handlerCallback), sendData,
                requestId);
    }

    @Override
    public void sendData(byte[] sendData, Handler handlerCallback,
            long requestId) {
        // Makes the same checks and sends the same result codes as sendCommand; only the target
        // pipe differs.
        if (!isBluetoothOpened()) {
            if (handlerCallback != null) {
                SendResultStatus resultStatus = new SendResultStatus();
                resultStatus.setId(requestId);
                resultStatus.setStatus(4);
                Message msg = handlerCallback
                        .obtainMessage(5);
                msg.obj = resultStatus;
                handlerCallback.sendMessage(msg);
            }
            return;
        }

        if (getPipeHelperStatus() != 2) {
            if (handlerCallback != null) {
                SendResultStatus resultStatus = new SendResultStatus();
                resultStatus.setId(requestId);
                resultStatus.setStatus(5);
                Message msg = handlerCallback
                        .obtainMessage(5);
                msg.obj = resultStatus;
                handlerCallback.sendMessage(msg);
            }

            return;
        }
        // send data to bigdata pipe;
        mSlaveData.writeBuffer(new WeakReference<Handler>(handlerCallback), sendData, requestId);
    }

    /**
     * 获取当前管道的连接状态;
     */
    @Override
    public int getPipeState() {
        // The two pipe states are combined with a bitwise AND. The result equals both only when
        // they match, and differing nonzero states give their common bits; for example, 3 & 2
        // gives 2.
        assert (mSlaveCommand != null);
        assert (mSlaveData != null);
        /**
         * 使用"&",只要有一个是0,那么就是没连接上;
         */
        return mSlaveCommand.getState() & mSlaveData.getState();
    }

    @Override
    public ArrayList<BluetoothDevice> getBondedDevices() {
        // Returns a new list, which is empty when there is no adapter or no bonded device.
        ArrayList<BluetoothDevice> arrayList = new ArrayList<BluetoothDevice>();
        if (mBluetoothAdapter != null) {
            // 获取已经绑定的设备;
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                    .getBondedDevices();

            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    arrayList.add(device);
                }
            }
        }
        return arrayList;
    }

    /**
     * Start device discover with the BluetoothAdapter
     */
    public void doDiscoverNewDevices() {
        if ((mBluetoothAdapter != null)) {
            // If we're already discovering, stop it
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }

            // Request discover from BluetoothAdapter
            mBluetoothAdapter.startDiscovery();
        }
    }

    /**
     * 确保设备被发现;
     */
    public void ensureDiscoverable(Context context) {
        // Asks the system, through an activity, for 300 seconds of discoverability, but only when
        // the adapter is not already connectable and discoverable.
        if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(
                    BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            context.startActivity(discoverableIntent);
        }
    }

    @Override
    public int closeConnection() {
        QRomLog.d(TAG, "start close the pipe");

        synchronized (syncStatus) {
            // Only a connecting (1) or connected (2) helper can be closed. From 0 or 3, the
            // current status is returned and nothing is touched.
            if (mPipeHelperStatus != 2 && mPipeHelperStatus != 1) {
                return mPipeHelperStatus;
            }
            mPipeHelperStatus = 3;
        }

        // Set before the pipes close, so onConnectLost reports disconnect status 2 once both pipes
        // have reported.
        m_IsActivieClose = true;

        mSlaveCommand.setCloseType(EnumCoseType.ACTIVE);
        mSlaveData.setCloseType(EnumCoseType.ACTIVE);

        close();

        // Read after close() without the lock, so onConnectLost may already have reset it to 0.
        return mPipeHelperStatus;
    }

    @Override
    public void cancelDiscover() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    public int connectDevice(BluetoothDevice device) {
        assert (mSlaveShortConnectPipe != null);
        QRomLog.d(TAG, "connectDevice");
        // Delegates to the short-connection pipe and returns 0 whatever happens.
        mSlaveShortConnectPipe.startConnect(device);
        return 0;
    }

    /**
     * Matches the address string against a fresh bonded list, so it returns false when there is no
     * adapter or no bonded device.
     */
    private boolean isInBondedDevices(String device) {
        ArrayList<BluetoothDevice> arratList = getBondedDevices();
        for (BluetoothDevice mBtDevice : arratList) {
            if (device.equals(mBtDevice.getAddress())) {
                return true;
            }
        }

        return false;
    }

    public int connectRemoteDevice() {
        synchronized (syncStatus) {
            QRomLog.d(TAG, "start connect");

            // Acts only while the status is 1, that is after initPipe and before both pipes
            // connect. The address saved by onDeviceConnected is used only if that device is still
            // bonded.
            if (mPipeHelperStatus == 1) {
                String strDevice = SharedPreferenceUtils.getDevicePreference(GlobalObj.g_appContext);

                if (isInBondedDevices(strDevice)) {
                    QRomLog.d(TAG, "in the Bound。。。");
                    connectDevice(mBluetoothAdapter.getRemoteDevice(strDevice));
                }
            }
        }

        return mPipeHelperStatus;
    }

    /**
     * 用于关闭连接,在前面需要设置好closetype类型;
     */
    private void close() {
        // Callers set the close type first. closeConnection sets ACTIVE, while the delayed close
        // in onConnectLost keeps the type already set by initPipe or closeConnection.
        if (mSlaveCommand != null) {
            mSlaveCommand.closeConnect();
        }

        if (mSlaveData != null) {
            mSlaveData.closeConnect();
        }
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only STATE_ON matters: it calls initPipe, which does nothing unless the helper
            // status is 0. A missing extra reads as 0 and falls through to default.
            int blueState = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_ON:
                    initPipe();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    break;
                default:
                    break;
            }
        }
    };

    IFeedBackCallback mBackCallback = new IFeedBackCallback() {
        @Override
        public void onShortConnected() {
            // TODO 需要设置异步,不然有的时候手机端没有设置完;
            try {
                // The five-second sleep blocks whichever thread delivers this callback.
                TimeUnit.SECONDS.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            QRomLog.d(TAG, "start send the start command===>");
            // Sends RECONNECT_FLAG with request id -1 only while recvEnd has not marked the helper
            // active and Bluetooth is on. The send result goes to mHandler.
            if (!getActiveStatus() && isBluetoothOpened()) {
                QRomLog.d(TAG, "start send the start command....");
                mSlaveShortConnectPipe.sendData(new WeakReference<Handler>(mHandler),
                        BluetoothConstantUtils.RECONNECT_FLAG, -1);

                // Leaves the flag false, so a later short connection sends the reconnect flag
                // again unless recvEnd sets it in between.
                setActive(false);
            }
        }
    };

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Casts obj to SendResultStatus, so only send-result messages may be posted here.
            // Returning false lets Handler.handleMessage see the message as well.
            SendResultStatus resultStatus = (SendResultStatus) msg.obj;
            resultStatus.getStatus();
            QRomLog.d(TAG, "successful");

            return false;
        }
    });

    /**
     * setActive and getActiveStatus share this instance's monitor rather than syncStatus. recvEnd
     * and onShortConnected therefore read and write mIsActive under one lock.
     */
    private synchronized void setActive(boolean bActive) {
        mIsActive = bActive;
    }

    private synchronized boolean getActiveStatus() {
        return mIsActive;
    }

    private void sendDisconnectCallback(int status) {
        // Sends message 4 with a ConnectLostPack holding the device address and status. Nothing is
        // sent while no device has been recorded, for example when the pipes were lost before both
        // connected.
        if (mBluetoothDevice != null) {
            ConnectLostPack connectLostPack = new ConnectLostPack();
            connectLostPack.setDeviceAddress(mBluetoothDevice.getAddress());
            connectLostPack.setStatus(status);

            Iterator<Handler> iter = mConnectHandlerSet.iterator();
            while (iter.hasNext()) {
                Handler handler = iter.next();
                if (handler != null) {
                    Message msg = handler
                            .obtainMessage(4);
                    msg.obj = connectLostPack;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Sends message 2 whose obj is the connected BluetoothDevice. It is called inside syncStatus,
     * but sendMessage only queues, so observers handle it later on their own Looper threads.
     */
    private void sendConnectedCallback(BluetoothDevice device) {
        Iterator<Handler> iter = mConnectHandlerSet.iterator();
        while (iter.hasNext()) {
            Handler handler = iter.next();
            if (handler != null) {
                Message msg = handler
                        .obtainMessage(2);
                msg.obj = device;
                handler.sendMessage(msg);
            }
        }
    }

    private void sendConnectFailCallback(int status) {
        // Sends message 3 with a ConnectLostPack that has a status but no address, so it can go
        // out even while mBluetoothDevice is null.
        ConnectLostPack connectLostPack = new ConnectLostPack();
        connectLostPack.setStatus(status);
        Iterator<Handler> iter = mConnectHandlerSet.iterator();
        while (iter.hasNext()) {
            Handler handler = iter.next();
            if (handler != null) {
                Message msg = handler
                        .obtainMessage(3);
                msg.obj = connectLostPack;
                handler.sendMessage(msg);
            }
        }
    }

    IConnectionManager mConnectionManager = new IConnectionManager() {

        @Override
        public void onDeviceConnected(BluetoothDevice device, Object arg) {
            synchronized (syncStatus) {
                // The reporting pipe is matched by reference, so arg must be the SlavePipe
                // instance itself for a flag to be set.
                if (arg == mSlaveCommand) {
                    mIsCommandConnected = true;
                }

                if (arg == mSlaveData) {
                    mIsDataConnected = true;
                }

                // The first pipe to connect only sets its flag, and the second triggers the
                // change. For example, command then data: after the command report the status
                // stays 1, and after the data report it becomes 2.
                if (!(mIsCommandConnected && mIsDataConnected)) {
                    return;
                }

                // Repeated reports after the change are ignored, so observers get one connected
                // message per connection.
                if (mPipeHelperStatus == 2) {
                    return;
                }

                mBluetoothDevice = device;
                // This saved address is the one connectRemoteDevice later reads to reconnect.
                SharedPreferenceUtils.setDevicePreference(GlobalObj.g_appContext, device.getAddress());
                mPipeHelperStatus = 2;
                sendConnectedCallback(device);
            }
        }

        @Override
        public void onConnectLost(Object arg, int errorCode) {
            QRomLog.d(TAG, "onConnectLost--------A.");
            synchronized (syncStatus) {
                if (arg == mSlaveCommand) {
                    mIsCommandConnectLost = true;
                }

                if (arg == mSlaveData) {
                    mIsDataConnectLost = true;
                }

                // When only one pipe has reported, the single-thread executor waits one second,
                // then closes both pipes so the remaining pipe is shut down too. syncStatus is not
                // held during the pause.
                if (!(mIsCommandConnectLost && mIsDataConnectLost)) {
                    // 只有一个管道丢失时,主动关闭两个管道;
                    mExecutorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                TimeUnit.SECONDS.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            close();
                        }
                    });
                    return;
                }

                // Both pipes are gone, so the status returns to 0 and initPipe can start again.
                // The per-pipe flags stay set until initPipe clears them.
                mPipeHelperStatus = 0;

                if (m_IsActivieClose) {
                    QRomLog.d(TAG, "Active close the PipeHelper.....");
                    sendDisconnectCallback(2);
                } else {
                    QRomLog.d(TAG, "Inactive close the PipeHelper.....");
                    // Codes 5 and 6 report a connect failure (message 3, status 8) and restart
                    // nothing. Code 7 reports disconnect status 3 and restarts. Any other code
                    // only resets the status, with no message.
                    if (errorCode == 6
                            || errorCode == 5) {
                        sendConnectFailCallback(8);
                    }
                    else if (errorCode == 7) {
                        sendDisconnectCallback(3);

                        // No restart while the adapter is off; the STATE_ON receiver calls
                        // initPipe once it comes back.
                        if (!isBluetoothOpened()) {
                            return;
                        }
                        // Queued on the single-thread executor, so it runs after any delayed
                        // close() already submitted by the partial-loss branch.
                        mExecutorService.submit(new Runnable() {
                            @Override
                            public void run() {
                                initPipe();
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void recvEnd(Object what) {
            // Any completed receive marks the helper active, which stops onShortConnected from
            // sending the reconnect flag.
            setActive(true);
        }
    };

    public String getBluetoothMacAddress() {
        // Returns null when there is no adapter, and otherwise the adapter's own address.
        if (mBluetoothAdapter == null) {
            Log.d(TAG, "BluetoothAdapter is null.");
            return null;
        }

        return mBluetoothAdapter.getAddress();
    }
}
