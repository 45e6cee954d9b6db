/*
 * Runs the device side of a Bluetooth link as one shared instance, created lazily by getInstance.
 * It holds a command pipe and a big-data pipe, plus a short-connect pipe used to ask the remote
 * side to reconnect. Init, close and short-connect requests are posted to a private HandlerThread,
 * so they run one at a time. mPipeHelperStatus is read and written under syncStatus: 0 is the
 * "none" state, and handleInitPipe starts both pipes from it. The link counts as connected (status
 * 3) only once both pipes report state 3. When one pipe is lost, the other is closed one second
 * later, and then the pipes are started again.
 */
package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.PipeSlaveHelper;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.IShortConnectCallback;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;
import com.tencent.tws.util.BluetoothUtil;

import java.lang.ref.WeakReference;

import qrom.component.log.QRomLog;

/**
 * Implements Handler.Callback so that handleMessage runs on mHandlerThread's looper, never on the
 * caller's thread.
 */
public class BluetoothPipeSlaveHelper extends BasicBluetoothPipeHelper implements Handler.Callback
{
    private static final String TAG = "BluetoothPipeSlaveHelper";
    /**
     * volatile is needed by the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile BluetoothPipeSlaveHelper mSlaveHelper = null;
    /**
     * Both pipes get the same mConnectionListener, so handleConnectLost tells them apart by
     * comparing connObject with these fields.
     */
    private SlavePipe mSlaveCommand;
    private SlavePipe mSlaveData;
    private Handler mWorkHandler;
    private HandlerThread mHandlerThread;
    /**
     * Worker message codes; MSG_CLOSE_COMMAND_PIPE and MSG_CLOSE_DATA_PIPE carry the disconnect
     * reason as an Integer in msg.obj.
     */
    private final int MSG_INIT_PIPE = 1;
    private final int MSG_CLOSE_COMMAND_PIPE = 2;
    private final int MSG_CLOSE_DATA_PIPE = 3;
    private final int MSG_START_SHORT_CONNECT = 4;
    private SlaveShortConnectPipe mSlaveShortConnectPipe;
    /**
     * Set by handleConnectionAbort and cleared only on a full connect; while it is true,
     * connectDevice refuses with 8 and the short-connect callback sends no reconnect flag.
     */
    private boolean mIsActiveDisconnectFromRemote = false;
    /**
     * Gets true from handleDeviceConnected and false from every notifyDisconnectReason call.
     */
    private PipeSlaveHelper.IConnectResultCallback mIConnectResultCallback;

    private BluetoothPipeSlaveHelper()
    {
        // Field initializers run before this body, so mShortConnectCallback is already non-null
        // when it is handed to the short-connect pipe below.
        mSlaveCommand = new SlavePipe();
        mSlaveData = new SlavePipe();

        mSlaveCommand.setCommandPipe(true);
        mSlaveData.setCommandPipe(false);

        mSlaveShortConnectPipe = new SlaveShortConnectPipe();
        mSlaveShortConnectPipe.setFeedBackCallback(mShortConnectCallback);

        mSlaveCommand.setConnectionListener(mConnectionListener);
        mSlaveData.setConnectionListener(mConnectionListener);

        init();

        // The handler is bound to this thread's looper, so init and close requests queue in order
        // and never run at the same time.
        mHandlerThread = new HandlerThread("BluetoothPipeSlaveHelper");
        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper(), this);
    }

    private void init()
    {
        // Each pipe gets its own UUID; the short-connect pipe uses a third one.
        mSlaveCommand.setUUID(BluetoothConstantUtils.UUID_COMMAND_MASTER);
        mSlaveCommand.setPipeName("CommandPipePhoneToWear");

        mSlaveData.setUUID(BluetoothConstantUtils.UUID_BIGDATA_MASTER);
        mSlaveData.setPipeName("BIGDataPipePhoneToWear");

        mSlaveShortConnectPipe.setUUID(BluetoothConstantUtils.UUID_SHORT_CONNECT_WEAR);
    }

    /**
     * Once the short connection to the phone is up, the reconnect flag asks the phone to connect
     * its pipes again, unless the phone itself closed the link.
     */
    private final IShortConnectCallback mShortConnectCallback = new IShortConnectCallback()
    {
        @Override
        public void onShortConnected()
        {
            if (!getActiveStatus())
            {
                // Sent with id -1; the weak reference lets the pipe report back without keeping
                // the worker handler alive.
                mSlaveShortConnectPipe.sendData(new WeakReference<Handler>(mWorkHandler),
                        BluetoothConstantUtils.RECONNECT_FLAG, -1);
            }
        }
    };

    public void setOnConnectResultCallback(PipeSlaveHelper.IConnectResultCallback iConnectResultCallback)
    {
        mIConnectResultCallback = iConnectResultCallback;
    }

    public void setOnServerAcceptSucCallback(PipeSlaveHelper.IServerAcceptSucCallback serverAcceptSucCallback)
    {
        mSlaveCommand.setServerAcceptSucCallback(serverAcceptSucCallback);
    }

    /**
     * Forwards to both pipes, command first.
     */
    public void terminateConnectStepsBaseOnServerAccept()
    {
        mSlaveCommand.terminateConnectStepsBaseOnServerAccept();
        mSlaveData.terminateConnectStepsBaseOnServerAccept();
    }

    public boolean registerShortConnectionObserver(Handler h)
    {
        // Java assertions only run when enabled, so in normal runs this check does nothing.
        assert mSlaveShortConnectPipe != null;
        return mSlaveShortConnectPipe.addConnectionHandler(h);
    }


    @Override
    public boolean registerMsgCommandObserver(Handler h)
    {
        assert (mSlaveCommand != null);
        mSlaveCommand.addMsgReceiverHandler(h);
        return true;
    }

    @Override
    public boolean unRegisterMsgCommandObserver(Handler h)
    {
        assert (mSlaveCommand != null);
        mSlaveCommand.removeMsgReceiverHandler(h);
        return true;
    }


    @Override
    public boolean registerMsgBigDataObserver(Handler h)
    {
        assert (mSlaveData != null);
        mSlaveData.addMsgReceiverHandler(h);
        return true;
    }

    @Override
    public boolean unRegisterMsgBigDataObserver(Handler h)
    {
        assert (mSlaveData != null);
        mSlaveData.removeMsgReceiverHandler(h);
        return true;
    }

    public boolean registerShortConnectRecvHandler(Handler h)
    {
        assert (mSlaveShortConnectPipe != null);
        return true;
    }

    @Override
    public BluetoothDevice getConnectedDevice()
    {
        assert (mSlaveCommand != null);
        return mSlaveCommand.getBluetoothDevice();
    }

    @Override
    public void initPipe()
    {
        // Posts instead of calling directly, so pipe start-up runs on the worker thread behind any
        // pending close messages.
        mWorkHandler.sendEmptyMessage(MSG_INIT_PIPE);
    }

    private void handleInitPipe()
    {
        // With Bluetooth off nothing starts; handleBTStateChanged posts init again once the
        // adapter reports STATE_ON.
        if (!BluetoothUtil.isBluetoothOpened(mBluetoothAdapter))
        {
            QRomLog.d(TAG, "doInitPipe, bluetooth is not opened");
            return;
        }

        // Only status 0 may start the pipes, and status becomes 1 inside the same lock. When a
        // close handler and a Bluetooth-on event both post init, the second request returns here.
        synchronized (syncStatus)
        {
            QRomLog.d(TAG, "handleInitPipe, mPipeHelperStatus = " + mPipeHelperStatus);
            if (mPipeHelperStatus != 0)
            {
                return;
            }

            mPipeHelperStatus = 1;
        }

        mBluetoothDevice = null;

        // Resets the close type to INACTIVE, because closeConnection sets both pipes to ACTIVE
        // before closing them.
        mSlaveCommand.setCloseType(EnumCoseType.INACTIVE);
        mSlaveData.setCloseType(EnumCoseType.INACTIVE);

        mSlaveCommand.start();
        mSlaveData.start();
    }

    /**
     * The first null check skips the lock once the instance exists; the second, under g_SyncCode,
     * stops two threads from each building one.
     */
    public static BluetoothPipeSlaveHelper getInstance()
    {
        if (mSlaveHelper == null)
        {
            synchronized (g_SyncCode)
            {
                if (mSlaveHelper == null)
                {
                    mSlaveHelper = new BluetoothPipeSlaveHelper();
                }
            }
        }

        return mSlaveHelper;
    }

    /**
     * 发送请求指令
     *
     * @param id 请求的seq
     */
    @Override
    public void sendCommand(byte[] sendData, Handler callbackHandler, long id)
    {
        // Failures go back through what 5 with a SendResultStatus carrying the caller's id: status
        // 4 when Bluetooth is off, status 5 when the link is not at status 3. A null
        // callbackHandler just drops the request.
        if (!BluetoothUtil.isBluetoothOpened())
        {
            if (callbackHandler != null)
            {
                SendResultStatus sendResultStatus = new SendResultStatus();
                sendResultStatus.setId(id);
                sendResultStatus.setStatus(4);

                Message msg = callbackHandler.obtainMessage(5);
                msg.obj = sendResultStatus;
                callbackHandler.sendMessage(msg);
            }

            return;
        }

        if (getPipeState() != 3)
        {
            if (callbackHandler != null)
            {
                SendResultStatus sendResultStatus = new SendResultStatus();
                sendResultStatus.setId(id);
                sendResultStatus.setStatus(5);

                Message msg = callbackHandler.obtainMessage(5);
                msg.obj = sendResultStatus;
                callbackHandler.sendMessage(msg);
            }

            return;
        }

        QRomLog.d(TAG, "slave sendCommand ==>");
        // Queued on the command pipe; the handler is held weakly, so a destroyed caller can still
        // be garbage-collected.
        mSlaveCommand.writeBuffer(new WeakReference<Handler>(callbackHandler), sendData, id);
    }

    /**
     * 发送数据
     *
     * @param id 请求的seq
     */
    @Override
    public void sendData(byte[] sendData, Handler callbackHandler, long id)
    {
        if (!BluetoothUtil.isBluetoothOpened())
        {
            if (callbackHandler != null)
            {
                SendResultStatus sendResultStatus = new SendResultStatus();
                sendResultStatus.setId(id);
                sendResultStatus.setStatus(4);

                Message msg = callbackHandler.obtainMessage(5);
                msg.obj = sendResultStatus;
                callbackHandler.sendMessage(msg);
            }

            return;
        }

        if (getPipeState() != 3)
        {
            if (callbackHandler != null)
            {
                SendResultStatus sendResultStatus = new SendResultStatus();
                sendResultStatus.setId(id);
                sendResultStatus.setStatus(5);
                Message msg = callbackHandler.obtainMessage(5);
                msg.obj = sendResultStatus;
                callbackHandler.sendMessage(msg);
            }
            return;
        }

        // Same checks and result codes as sendCommand, but the bytes go to the big-data pipe.
        mSlaveData.writeBuffer(new WeakReference<Handler>(callbackHandler), sendData, id);
    }

    @Override
    public int getPipeState()
    {
        // Reads under syncStatus so that callers on other threads see status written by the worker
        // and listener threads.
        synchronized (syncStatus)
        {
            return mPipeHelperStatus;
        }
    }


    @Override
    public boolean handleMessage(Message msg)
    {
        // Always returns true, marking every message as handled, including unknown codes.
        switch (msg.what)
        {
            case MSG_INIT_PIPE:
                handleInitPipe();
                break;
            case MSG_CLOSE_COMMAND_PIPE:
                // The reason was boxed into an Integer by Message.obtain in asyncCloseCommandPipe
                // or asyncCloseDataPipe.
                int commandState = (Integer) msg.obj;
                handleCloseCommandPipe(commandState);
                break;
            case MSG_CLOSE_DATA_PIPE:
                int dataState = (Integer) msg.obj;
                handleCloseDataPipe(dataState);
                break;
            case MSG_START_SHORT_CONNECT:
                handleStartShortConnect();
                break;
            default:
                break;
        }
        return true;
    }

    private void handleStartShortConnect()
    {
        QRomLog.d(TAG, "handleStartShortConnect");
        // The MAC address is the one saved by handleDeviceConnected on the last full connect.
        // connectDevice only acts if the helper is at status 1 by then, which the init message
        // queued ahead of this one provides.
        String macAddr = SharedPreferenceUtils.getDevicePreference(GlobalObj.g_appContext);
        if (BluetoothUtil.isInBondedDevices(macAddr))
        {
            QRomLog.d(TAG, "handleStartShortConnect, in the Bound, to connect device");
            connectDevice(mBluetoothAdapter.getRemoteDevice(macAddr));
        }
    }

    private void handleCloseDataPipe(int reason)
    {
        // closeConnect returns the pipe's state after closing; that state decides whether the
        // helper resets.
        int dataPipeState = mSlaveData.closeConnect();

        QRomLog.d(TAG, "closeDataPipe, dataPipeState is : " + dataPipeState);

        // Only a data-pipe state of 0 or 1 resets status to 0; any other state leaves status at 4,
        // which doWhichPipeLost set.
        if (dataPipeState == 0 || dataPipeState == 1)
        {
            synchronized (syncStatus)
            {
                mPipeHelperStatus = 0;
            }

            // Re-init works because status was just set to 0, which handleInitPipe requires.
            mWorkHandler.sendEmptyMessage(MSG_INIT_PIPE);

            notifyDisconnectReason(reason);
        }
    }

    private void handleCloseCommandPipe(int reason)
    {
        int commandPipeState = mSlaveCommand.closeConnect();

        QRomLog.d(TAG, "closeCommandPipe, commandPipeState is : " + commandPipeState);

        // Unlike the data pipe, only state 0 counts here before status is reset and init is
        // reposted.
        if (commandPipeState == 0)
        {
            synchronized (syncStatus)
            {
                QRomLog.d(TAG, "closeCommandPipe, commandPipeState is : " + commandPipeState + " set mPipeHelperStatus to state none");
                mPipeHelperStatus = 0;
            }

            mWorkHandler.sendEmptyMessage(MSG_INIT_PIPE);

            notifyDisconnectReason(reason);
        }
    }

    /**
     * 关闭连接
     */
    @Override
    public int closeConnection()
    {
        QRomLog.d(TAG, "start close the pipe");

        // Only status 1 or 3 can be closed. For example, at status 0 it returns 0 at once and
        // closes nothing.
        synchronized (syncStatus)
        {
            if (mPipeHelperStatus != 3 && mPipeHelperStatus != 1)
            {
                return mPipeHelperStatus;
            }

            mPipeHelperStatus = 4;
        }


        // ACTIVE close type marks this as a local close; handleInitPipe switches it back to
        // INACTIVE.
        mSlaveCommand.setCloseType(EnumCoseType.ACTIVE);
        mSlaveData.setCloseType(EnumCoseType.ACTIVE);

        close();

        // Returns the field as read after close(), outside the lock.
        return mPipeHelperStatus;
    }

    /**
     * 连接设备
     */
    @Override
    public int connectDevice(BluetoothDevice device)
    {
        // Returns 8 while the remote side has aborted, -1 for a null device, and otherwise the
        // current status. Only at status 1 does it start the short connection, whose
        // onShortConnected then sends RECONNECT_FLAG.
        QRomLog.d(TAG, "connectDevice");

        if (getActiveStatus())
        {
            QRomLog.d(TAG, "phone side is active disconnection");
            return 8;
        }

        if (device == null)
        {
            QRomLog.d(TAG, "device is null");
            return -1;
        }

        synchronized (syncStatus)
        {
            QRomLog.d(TAG, "connectDevice:" + mSlaveCommand.getBluetoothDevice());

            if (mPipeHelperStatus == 1)
            {
                QRomLog.d(TAG, "connectDevice address : " + device.getAddress());

                mSlaveShortConnectPipe.startConnect(device);

                return mPipeHelperStatus;
            }
        }

        QRomLog.d(TAG, "current connect state is:" + mPipeHelperStatus);
        return mPipeHelperStatus;
    }

    public int connectRemoteDevice()
    {
        // Java monitors are reentrant, so connectDevice can take syncStatus again while this
        // method still holds it.
        synchronized (syncStatus)
        {
            QRomLog.d(TAG, "start connect");

            if (mPipeHelperStatus == 1)
            {
                String macAddr = SharedPreferenceUtils.getDevicePreference(GlobalObj.g_appContext);
                if (BluetoothUtil.isInBondedDevices(macAddr))
                {
                    QRomLog.d(TAG, "in the Bound");
                    connectDevice(mBluetoothAdapter.getRemoteDevice(macAddr));
                }
            }
        }

        return mPipeHelperStatus;
    }

    /**
     * Closes both pipes and ignores their returned states.
     */
    private void close()
    {
        if (mSlaveCommand != null)
        {
            mSlaveCommand.closeConnect();
        }

        if (mSlaveData != null)
        {
            mSlaveData.closeConnect();
        }
    }

    /**
     * Guarded by this object's monitor, not by syncStatus, so it can be called while syncStatus is
     * held.
     */
    private synchronized void setActive(boolean isActive)
    {
        mIsActiveDisconnectFromRemote = isActive;
    }

    private synchronized boolean getActiveStatus()
    {
        return mIsActiveDisconnectFromRemote;
    }

    @Override
    protected void handleConnectLost(Object connObject, int disConnectReasonID)
    {
        synchronized (syncStatus)
        {
            // At status 0 both pipes are already treated as down, so a second loss report, e.g.
            // from the other pipe, changes nothing.
            if (mPipeHelperStatus == 0)
            {
                QRomLog.d(TAG, "onConnectLost, mPipeHelperStatus is state none, ignore");
                return;
            }

            doWhichPipeLost(connObject, disConnectReasonID);
        }
    }

    @Override
    protected void handleDeviceConnected(BluetoothDevice device, Object connObject)
    {
        synchronized (syncStatus)
        {
            // Each pipe reports its own connect. The first to arrive only logs; the second finds
            // both at state 3 and completes the link.
            if (mSlaveCommand.getState() == 3
                    && mSlaveData.getState() == 3)
            {
                mBluetoothDevice = device;
                setActive(false);
                // Saves the peer address so that handleStartShortConnect and connectRemoteDevice
                // can reconnect to it later.
                SharedPreferenceUtils.setDevicePreference(GlobalObj.g_appContext, device.getAddress());

                mPipeHelperStatus = 3;

                sendConnectedCallback(device);

                if (mIConnectResultCallback != null)
                {
                    mIConnectResultCallback.onConnectResult(true);
                }

            }
            else
            {
                QRomLog.d(TAG, "handleDeviceConnected, mSlaveCommand.getState() = " + mSlaveCommand.getState() +
                        ", mSlaveData.getState() = " + mSlaveData.getState());
            }
        }
    }

    @Override
    protected void handleConnectionAbort()
    {
        // From here until the next full connect, connectDevice returns 8 and a reason-8 disconnect
        // is reported as 2.
        QRomLog.d(TAG, "get active disconnect message");
        setActive(true);
    }

    /**
     * Runs with syncStatus held by handleConnectLost. Example: command pipe lost while the data
     * pipe is at 3, so status becomes 4 and the data pipe closes one second later. If the other
     * pipe is already 0, the helper resets and notifies at once. Other states change nothing.
     */
    private void doWhichPipeLost(Object connObject, int disConnectReasonID)
    {
        int anotherPipeState = -1;
        if (connObject == mSlaveCommand)
        {
            anotherPipeState = mSlaveData.getState();
        }
        else
        {
            anotherPipeState = mSlaveCommand.getState();
        }

        QRomLog.d(TAG, "doWhichPipeLost, to close " + (connObject == mSlaveCommand ? "data pipe, state = " : "command pipe, state = " ) +
                  anotherPipeState);

        if (anotherPipeState == 0)
        {
            mPipeHelperStatus = 0;
            notifyDisconnectReason(disConnectReasonID);
        }
        else if (anotherPipeState == 3 ||
                anotherPipeState == 1)
        {
            mPipeHelperStatus = 4;
            closeAnotherPipe(connObject == mSlaveCommand, disConnectReasonID);
        }
    }

    private void notifyDisconnectReason(int reason)
    {
        // Listeners get the plain false result first, then the reason-specific callback.
        if (mIConnectResultCallback != null)
        {
            mIConnectResultCallback.onConnectResult(false);
        }
        QRomLog.e(TAG, "notifyDisconnectReason, reason is : " + reason);

        notifyConnectFailAndDisconnect(reason);
    }

    private void notifyConnectFailAndDisconnect(int reasonID)
    {
        // Reason 7 reports connect failure 8 and re-inits at once. Reason 8 reports disconnect 2
        // or 3 depending on the abort flag and re-inits after 1000 ms. Reason 6 only reports
        // failure 8. Re-init only takes effect once status is 0.
        if (reasonID == 7)
        {
            sendConnectFailCallback(8);
            mWorkHandler.sendEmptyMessage(MSG_INIT_PIPE);
        }
        else if (reasonID == 8)
        {
            if (getActiveStatus())
            {
                QRomLog.d(TAG, "notifyConnectFailAndDisconnect, the pipe is ActiveClosed from remote, Active disconnect");
                sendDisconnectCallback(2);
            }
            else
            {
                QRomLog.d(TAG, "notifyConnectFailAndDisconnect, inActive disconnect");
                sendDisconnectCallback(3);
            }

            mWorkHandler.sendEmptyMessageDelayed(MSG_INIT_PIPE, 1000);
        }
        else if (reasonID == 6)
        {
            sendConnectFailCallback(8);
        }
    }

    //一个管道断开时，延迟关闭另一个管道
    private void closeAnotherPipe(boolean isCommandPipeLost, int reason)
    {
        QRomLog.d(TAG, "closeAnotherPipe, " + (isCommandPipeLost ? "closeDataPipe()" : "closeCommandPipe()"));

        // A lost command pipe means the data pipe is the one left to close, and the other way
        // round.
        if (isCommandPipeLost)
        {
            asyncCloseDataPipe(reason);
        }
        else
        {
            asyncCloseCommandPipe(reason);
        }
    }

    //关闭数据管道
    private void asyncCloseDataPipe(int reason)
    {
        // Message.obtain puts this handler in as target and boxes the reason. The one-second delay
        // lets the other pipe report its own loss first.
        Message msg = Message.obtain(mWorkHandler, MSG_CLOSE_DATA_PIPE, reason);

        mWorkHandler.sendMessageDelayed(msg, 1000);
    }

    //关闭指令管道
    private void asyncCloseCommandPipe(int reason)
    {
        Message msg = Message.obtain(mWorkHandler, MSG_CLOSE_COMMAND_PIPE, reason);
        mWorkHandler.sendMessageDelayed(msg, 1000);
    }


    public void handleBTStateChanged(Intent intent)
    {
        // A missing extra reads as 0, which is not STATE_ON, so nothing happens.
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

        if (state == BluetoothAdapter.STATE_ON)
        {
            QRomLog.d(TAG, "handleBTStateChanged, bt is on, to init pipe");
            // Both messages go to the same handler with no delay, so init is handled before the
            // short-connect attempt, which needs status 1.
            mWorkHandler.sendEmptyMessage(MSG_INIT_PIPE);
            mWorkHandler.sendEmptyMessage(MSG_START_SHORT_CONNECT);
        }
    }

}
