/*
 * Runs one Bluetooth RFCOMM link to an iOS peer, either by connecting out or by accepting on a
 * listening socket, and hands the socket streams to IapTransport, which runs the iAP2 session.
 * Once onIapConnected fires, a read thread pulls framed packets from IapTransport and routes them
 * by type to file, command or internal handling, while a write thread drains a blocking deque of
 * SendPipePack items. Internal packets carry the name-switch, shake-hands, unbind and heartbeat
 * exchanges, several guarded by IosTimeoutMgr waits. The inherited connection state (0 to 3) and a
 * separate special state decide whether and how a lost link is reported to mConnectionListener.
 */
package com.tencent.tws.pipe.ios;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.node.bluetooth.ios.BluetoothProvider;
import com.android.node.bluetooth.ios.IapTransport;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.PipeSlaveHelper;
import com.tencent.tws.pipe.android.ReceiverPack;
import com.tencent.tws.pipe.android.SendPipePack;
import com.tencent.tws.pipe.ios.framework.BaseHelper;
import com.tencent.tws.pipe.ios.proto.ConnectStateData;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.ByteUtils;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;
import com.tencent.tws.util.BluetoothUtil;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.util.SeqGenerator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import qrom.component.log.QRomLog;

/**
 * Implements OnIapConnListener so the constructor can register this instance with
 * BluetoothProvider and receive onIapConnected, onIapDisconnected and onLostConnected, which drive
 * the state changes below.
 */
public class MfiCommandDataHelper extends BaseHelper implements BluetoothProvider.OnIapConnListener {

    public static final String TAG = "MfiCommandDataHelper";
    private final String TAG_MODULE = "mfi";
    private Context context;
    /**
     * Guards isAcceptWait, so sendCommandListenConnect posts a new listen loop only when no
     * accept() call is already blocking.
     */
    private final Object lockAcceptWait = new Object();
    /**
     * Held by closeSocket while it closes and nulls both streams and the socket, so two closes
     * from different threads do not interleave.
     */
    private final Object socketLock = new Object();
    /**
     * Held by closeServerSocket around closing and nulling mServerSocket.
     */
    private final Object serverSocketLock = new Object();
    private BluetoothAdapter adapter = null;
    // input and output to use for operation
    protected OutputStream mOutputStream = null;
    /**
     * Both streams are taken from the connected socket in onSocketConnectSuccess and passed to
     * BluetoothProvider.init; closeSocket closes and nulls them.
     */
    protected InputStream mInputStream = null;

    //===========================================
    // Communication thread and handlers
    // Waiting for a connection
    protected final String TAG_CONNECT_HANDLER = "Pipe_Conncet_Handler";
    /**
     * Runs ConnectCallback on its own thread, so blocking connect and close calls stay off the
     * caller; the IosTimeoutMgr waits below also post their timeout runnables here.
     */
    protected Handler mConnectWorkHandler;
    protected HandlerThread mConnectHandlerThread;
    // Waiting for a connection from client
    protected final String TAG_CONNECT_ACCEPT_HANDLER = "Pipe_Accept_Conncet_Handler";
    /**
     * Runs listenConnect, whose accept() blocks until a peer connects or the server socket is
     * closed, so it needs a thread of its own.
     */
    protected Handler mConnectAcceptHandler;
    protected HandlerThread mConnectAcceptHandlerThread;
    // Write data to remote device
    protected final String TAG_WRITE_HANDLER = "Pipe_Write_Handler";
    /**
     * Runs startWriteLoop, which keeps this thread busy until the over flag is taken from the
     * deque.
     */
    protected Handler mWriteHandler;
    protected HandlerThread mWriteHandlerThread;
    // Read data from remote device
    protected final String TAG_READ_HANDLER = "Pipe_Read_Handler";
    /**
     * Runs startReadLoop, which keeps this thread busy until IapTransport.IapRead returns zero or
     * less.
     */
    protected Handler mReadHandler;
    protected HandlerThread mReadHandlerThread;

    // The server socket and socket for accept and connect operation
    private volatile BluetoothServerSocket mServerSocket;
    /**
     * Volatile because it is set on the connect or accept thread and read from IAP callbacks and
     * other threads; tryReconnect reuses it when it is still set.
     */
    private volatile BluetoothSocket socket;
    /**
     * Receivers for type 0x01 (command) packets; sendCallBack4Command posts each received command
     * to every handler in this set.
     */
    private Set<Handler> mReceiverHandlerSet4Command = new HashSet<Handler>();

    // Blocking queue for send data task
    protected BlockingDeque<SendPipePack> mBlockingDeque = null;
    // Self UUID's
    private static final UUID MY_UUID_SECURE_LISTEN = UUID
            .fromString("00000000-DECA-FADE-DECA-DEAFDECACAFF");
    /**
     * MY_UUID_SECURE_LISTEN is used both for the server record in initListenSocket and for
     * connectDeviceInitiative; this one is used only by tryReconnect.
     */
    private static final UUID MY_UUID_SECURE = UUID
            .fromString("00000000-DECA-FADE-DECA-DEAFDECACAFE");
    private static final String NAME_INSECURE = "MFI_BLUETOOTH_IN";
    /**
     * Holds the first name-switch message, with its index already incremented, until the second
     * message arrives; null means no name switch is in progress.
     */
    private ConnectStateData switchNameStateData;
    /**
     * doUnbind treats a null value here as meaning the next unbind message is the first one.
     */
    private ConnectStateData unBindStateData;
    private ArrayList<SendPipePack> mSendPipePackArrayList = new ArrayList<SendPipePack>();
    private PipeSlaveHelper.IServerAcceptSucCallback mServerAcceptSucCallback;
    /**
     * True only while listenConnect is blocked in accept(); read and written under lockAcceptWait.
     */
    private boolean isAcceptWait = false;
    /**
     * Tells sendOverDataToQueue whether the write loop is alive to consume an over flag, or
     * whether the loss must be reported directly.
     */
    private boolean isStartWriteLoopRun = false;
    // 连接状态监听器
    private IDmStatusCallback mIDmStatusCallback;
    /**
     * Told when a socket has been accepted and when the peer's name arrives in the name switch.
     */
    private IMfiCallback mIMfiAcceptCallback;
    /**
     * One of the SPECIAL_STATE_* values; anything other than NONE changes how
     * onConnectLostAndNotify reports a lost link and how onIapConnected reacts.
     */
    private int specialState = SPECIAL_STATE_NONE;
    private static final int SPECIAL_STATE_NONE = 0;

    private static final int SPECIAL_STATE_UNBIND = 1;

    private static final int SPECIAL_STATE_DM_CLOSE = 2;

    /**
     * Id of the most recent IosTimeoutMgr wait; only one id is kept, so setting a new wait
     * replaces the one setTimeoutWaiterInactive would cancel.
     */
    private Integer nowTimeoutWaiterId;
    /**
     * Set by terminateConnectStepsBaseOnServerAccept so that a failing accept() returns instead of
     * posting a fresh listen loop; start clears it.
     */
    private boolean isTerminated = false;
    /**
     * True when the peer connected to our server socket; onIapConnected then waits for the peer's
     * name switch instead of reporting the link as connected at once.
     */
    private boolean isServerSocketAccepted = false;
    /**
     * Set only once IapTransport has been configured, so initMfi configures it at most once; while
     * the adapter has no address or name it stays false and each start retries.
     */
    private boolean mIsInitMfi = false;
    private static final int SPECIAL_STATE_CONN_SESSION_CLOSE = 3;

    /**
     * Callbacks raised while an incoming connection is set up: onAccepted from listenConnect,
     * onBleServerNameObtained after a successful name switch.
     */
    public interface IMfiCallback {
        void onAccepted(BluetoothDevice deviceTemp);

        /**
         * 名字交换了
         */
        void onBleServerNameObtained(String address, String nameTemp);
    }

    /**
     * Used when the iAP session closes while connected: onDmIsKilled if DevMgr still has a
     * connected device, onDmRestart when onIapConnected recovers the link from
     * SPECIAL_STATE_DM_CLOSE.
     */
    public interface IDmStatusCallback {

        void onDmIsKilled();

        void onDmRestart(BluetoothDevice device);
    }

    /**
     * Each instance starts four HandlerThreads (connect, accept, write, read), creates an empty
     * send deque and registers mReceiver on the application context taken from GlobalObj.
     */
    public MfiCommandDataHelper() {
        super();
        QRomLog.d(TAG, "mfi,MfiCommandDataHelper()");
        context = GlobalObj.g_appContext;
        // Starts in state 0, the only state from which start and listenConnect take a new link.
        setState(0);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // File and command packs are appended at the tail; internal packs go to the head (see
        // composeData), so they overtake queued data.
        mBlockingDeque = new LinkedBlockingDeque<SendPipePack>();
        // Static registration: IAP connect and disconnect events from BluetoothProvider now arrive
        // at this instance.
        BluetoothProvider.setOnIapConnListener(this);
        initConnectHandler();
        initConnectAcceptHandler();
        initWriteHandler();
        initReadHandler();
        initReciver();
    }

    /**
     * Listens only for the custom "Action.Tws.device_connected" broadcast, which turns off
     * discoverability via closeBluetoothDiscoverable.
     */
    private void initReciver() {
        QRomLog.d(TAG, "initReciver");
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("Action.Tws.device_connected");
        context.registerReceiver(mReceiver, myIntentFilter);
    }

    /**
     * Calls the hidden BluetoothAdapter methods setDiscoverableTimeout(1) and
     * setScanMode(SCAN_MODE_CONNECTABLE, 1) by reflection, leaving the adapter connectable but no
     * longer discoverable; any exception, such as a missing method, is printed and the scan mode
     * stays unchanged.
     */
    private void closeBluetoothDiscoverable() {
        try {

            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod(
                    "setDiscoverableTimeout", int.class);
            setDiscoverableTimeout.setAccessible(true);

            Method setScanMode = BluetoothAdapter.class.getMethod(
                    "setScanMode", int.class, int.class);
            setScanMode.setAccessible(true);

            setDiscoverableTimeout.invoke(adapter, 1);
            setScanMode.invoke(adapter,
                    BluetoothAdapter.SCAN_MODE_CONNECTABLE,
                    1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            QRomLog.d(TAG, "mReceiver");
            // The filter registers only this action, so other intents do nothing here.
            if (intent.getAction().equals("Action.Tws.device_connected")) {
                QRomLog.d(TAG, "mReceiver, DEVICE_ACTIVE_DISCONNECTED, setEnableAncs(false)");
                closeBluetoothDiscoverable();
            }
        }
    };

    public void setOnAcceptCallback(IMfiCallback iMfiAcceptCallback) {
        this.mIMfiAcceptCallback = iMfiAcceptCallback;
    }

    public void setOnDmStatusCallback(IDmStatusCallback iDmStatusCallback) {
        this.mIDmStatusCallback = iDmStatusCallback;
    }
    /************************************************************************************
     * 1: Connect hander initialize and operate
     ************************************************************************************/
    private class ConnectCallback implements Handler.Callback {
        /**
         * Dispatches connect-thread work; MSG_CON_INTIATIVE expects the target BluetoothDevice in
         * msg.obj, the other messages carry nothing; unknown codes are ignored but still reported
         * as handled.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CON_CLOSE_SOCKET:
                    closeSocket();
                    break;
                case MSG_CON_INTIATIVE:
                    connectDeviceInitiative(msg);
                    break;
                case MSG_CON_RECONNECT:
                    tryReconnect();
                    break;
                case MSG_CON_CLOSE_SERVER_SOCKET:
                    closeServerSocket();
                    break;
            }
            return true;
        }
    }

    /**
     * Each init*Handler starts a HandlerThread and binds a Handler to its Looper, so messages
     * posted to that handler run one at a time on that thread.
     */
    private void initConnectHandler() {
        mConnectHandlerThread = new HandlerThread(TAG_CONNECT_HANDLER);
        mConnectHandlerThread.start();
        mConnectWorkHandler = new Handler(mConnectHandlerThread.getLooper(),
                new ConnectCallback());
    }

    /**
     * 初始化accept的handler
     */
    private void initConnectAcceptHandler() {
        // Accept messages get their own thread because listenConnect blocks in accept() for as
        // long as the server socket is open.
        mConnectAcceptHandlerThread = new HandlerThread(TAG_CONNECT_ACCEPT_HANDLER);
        mConnectAcceptHandlerThread.start();
        mConnectAcceptHandler = new Handler(mConnectAcceptHandlerThread.getLooper(),
                new ConnectAcceptCallback());
    }

    private void initWriteHandler() {
        mWriteHandlerThread = new HandlerThread(TAG_WRITE_HANDLER);
        mWriteHandlerThread.start();
        mWriteHandler = new Handler(mWriteHandlerThread.getLooper(),
                new WriteCallback());
    }

    private void initReadHandler() {
        mReadHandlerThread = new HandlerThread(TAG_READ_HANDLER);
        mReadHandlerThread.start();
        mReadHandler = new Handler(mReadHandlerThread.getLooper(),
                new ReadCallback());
    }

    /**
     * Called from listenConnect, under syncStatus, right after an accepted socket has been taken
     * as the current link.
     */
    public void setOnServerAcceptSucCallback(PipeSlaveHelper.IServerAcceptSucCallback serverAcceptSucCallback) {
        this.mServerAcceptSucCallback = serverAcceptSucCallback;
    }

    private class ConnectAcceptCallback implements Handler.Callback {

        /**
         * Passes the mServerSocket value read when the message runs, not when it was posted; if it
         * has been closed and nulled meanwhile, listenConnect returns at once.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CON_START_LISTEN_CONNECT:
                    listenConnect(mServerSocket);
                    break;
            }
            return true;
        }
    }

    /**
     * Returns the state found at entry: if a link is already in progress (state not 0) nothing is
     * started, e.g. a call in state 2 just returns 2. From state 0 it records the device, sets
     * state 1 and both connects out and listens, returning 0.
     */
    public int start(BluetoothDevice btDevice, boolean isAccepted) {
        QRomLog.d(TAG, "mfi, start");
        int curState = -1;
        setSpecialState(SPECIAL_STATE_NONE);
        isTerminated = false;

        // Clears the inherited flags and any queued send packs left over from an earlier link
        // before a new one begins.
        bHadSendDisconnectMsg = false;
        reconnectCount = 0;
        mBlockingDeque.clear();
        // Configures IapTransport before any socket can connect, since onSocketConnectSuccess
        // starts the iAP main thread on it.
        initMfi();
        synchronized (syncStatus) {
            curState = getState();
            if (curState != 0) {
                QRomLog.d(TAG, "mfi, start:" + curState);
                return curState;
            } else {
                setBluetoothDevice(btDevice);
                // With no device to dial, only the server socket is opened and the state stays 0,
                // so a peer connecting in is accepted by listenConnect.
                if (getBluetoothDevice() == null) {
                    QRomLog.d(TAG, "start, mBluetoothDevice is null, prepare to start accept");
                    sendCommandListenConnect();
                    return getState();
                }
                setState(1);
            }
        }
        // Recorded outside the lock; when true, onIapConnected waits for a name switch instead of
        // reporting success.
        isServerSocketAccepted = isAccepted;

        // start connect or accept
        sendReconnectCommand();
        sendCommandListenConnect();
        return curState;
    }

    /**
     * Opens the server socket if needed and starts accepting, unless an accept() is already
     * blocking.
     */
    public void listenConnect() {
        sendCommandListenConnect();
    }

    /**
     * Sets the iAP2 identity in IapTransport: MAC, protocol name, name, manufacturer, model,
     * serial number, team id and hardware and firmware revisions. Each string is passed as a
     * NUL-terminated byte array, which is why every array ends with 0.
     */
    private void initMfi() {
        if (mIsInitMfi) {
            QRomLog.i(TAG, "initMfi, mIsInitMfi = true, ignore");
            return;
        }
        String btAddress = adapter.getAddress();

        String btName = adapter.getName();

        QRomLog.d(TAG, "initMfi, btAddress = " + btAddress + ", btName = " + btName);

        // Needs both the address and the name; either being empty skips all setup and leaves
        // mIsInitMfi false.
        if (!TextUtils.isEmpty(btAddress) && !TextUtils.isEmpty(btName)) {
            QRomLog.d(TAG, "mfi, initMfi()");
            mIsInitMfi = true;
            IapTransport.Init();
            //mac
            QRomLog.d(TAG, "mfi, MAC: "
                    + adapter.getAddress());
            // Splits the colon-separated address into hex pairs; e.g. "0A:1B:2C:3D:4E:5F" gives
            // six strings, and "5F" parses to 95, so Mac[5] is 95; a pair such as "C8" parses to
            // 200 and the byte cast stores -56.
            String[] macStrArray = (adapter.getAddress()).split(":");

            byte[] Mac = new byte[macStrArray.length];
            for (int i = 0; i < macStrArray.length; i++) {
                Mac[i] = (byte) Integer.parseInt(macStrArray[i], 16);
                QRomLog.d(TAG, "   Mac[" + i + "]: " + Mac[i]);
            }
            // The serial number is built from the same hex pairs.
            byte[] serialNumber = getSerialNumber(macStrArray);
            IapTransport.SetMac(Mac);
            //ProtocolName
            byte[] ProtocolName = {'c', 'o', 'm', '.', 'g', 'o', 'e', 'r', '.', 't', 'w', 'a', 't', 'c', 'h', 0};
            IapTransport.SetProtocolName(ProtocolName);
            //Name
            byte[] Name = {80, 65, 67, 69, 32, 87, 65, 84, 67, 72, 0};
            IapTransport.SetName(Name);

            //Manufacturer
            byte[] Manufacturer = {'E', 'x', 'a', 'm', 'p', 'l', 'e', ' ', 'D', 'e', 'v', 'i', 'c', 'e', 's', ' ',
                    'C', 'o', '.', ',', ' ', 'L', 't', 'd', '.', 0};
            IapTransport.SetManufacturer(Manufacturer);
            //ModelNumber
            byte[] ModelNumber = {80, 87, 45, 79, 49, 49, 54, 67, 72, 0};
            IapTransport.SetModelNumber(ModelNumber);

            //SerialNumber
            IapTransport.SetSerialNumber(serialNumber);
            //AppTeamId
            byte[] AppTeamId = {'X', 'X', 'X', 'X', 'X', 'X', 'X', 'X', 'X', 'X', 0};
            IapTransport.SetAppTeamId(AppTeamId);
            //HardwareRevision
            byte[] HardwareRevision = {118, 69, 83, 50, 0};
            IapTransport.SetHardwareRevision(HardwareRevision);
            //FirmwareRevision
            byte[] FirmwareRevision = {118, 51, 46, 48, 0};
            IapTransport.SetFirmwareRevision(FirmwareRevision);
        }
    }

    /**
     * Appends the hex pairs to twenty '0' characters: six two-character pairs give 20 + 12 = 32
     * characters, e.g. "00:11:22:33:44:55" gives twenty zeros then "001122334455". The first 32
     * bytes are copied into a 33-byte array whose last byte is 0, so the input must yield at least
     * 32 bytes or arraycopy throws.
     */
    private byte[] getSerialNumber(String[] macStrArray) {
        byte[] bytesTemp = new byte[32];
        StringBuffer buffString = new StringBuffer("00000000000000000000");
        for (int i = 0; i < macStrArray.length; i++) {
            buffString.append(macStrArray[i]);
        }
        System.out.println(buffString);
        bytesTemp = buffString.toString().getBytes();
        //新建一个字节（加一位）
        byte[] bytes = new byte[33];
        //将bytesTemp的前32字节存到bytes里
        System.arraycopy(bytesTemp, 0, bytes, 0, 32);
        //最后一位补0
        bytes[32] = 0;
        return bytes;
    }

    /**
     * Resets the disconnect flag and drops queued packs without touching sockets or state.
     */
    public void startConnectSocket() {
        bHadSendDisconnectMsg = false;
        mBlockingDeque.clear();
    }

    private void sendCommandListenConnect() {
        // Creates the server socket only if none exists; when this fails, initListenSocket has
        // already reported the failure, so there is nothing to listen on.
        boolean result = initListenSocket();
        QRomLog.i(TAG, "sendCommandListenConnect, isAcceptWait = " + isAcceptWait + ",initListenSocket:" + result);
        if (!result) {
            QRomLog.i(TAG, "sendCommandListenConnect, initListenSocket is false return!");
            return;
        }
        synchronized (lockAcceptWait) {
            // An accept() already blocking on the same server socket will take the next peer, so
            // posting a second loop would just queue behind it.
            if (isAcceptWait) {
                return;
            }
            mConnectAcceptHandler.sendEmptyMessage(MSG_CON_START_LISTEN_CONNECT);
        }
    }

    /**
     * Returns true at once when a server socket already exists. Otherwise it sets scan mode 23
     * through the hidden one-argument setScanMode and opens an RFCOMM listener; any reflection
     * exception skips the listen call, leaving tmp null, which sets state 0, closes the socket and
     * reports reason 6 through onConnectionError.
     */
    private boolean initListenSocket() {
        QRomLog.d(TAG, "mfi, initListenSocket:");
        boolean result = false;
        if (mServerSocket != null) {
            QRomLog.d(TAG, "mfi, initListenSocket:mServerSocket!=null, ignore!");
            return true;
        }
        BluetoothServerSocket tmp = null;

        try {
            Class<? extends BluetoothAdapter> clazz = adapter.getClass();
            Method setScanMode = clazz.getMethod("setScanMode", int.class);
            // Passed as a plain int because the method is reached by reflection, not through the
            // BluetoothAdapter constant.
            int SCAN_MODE_CONNECTABLE_DISCOVERABLE = 23;
            setScanMode.invoke(adapter, SCAN_MODE_CONNECTABLE_DISCOVERABLE);
            tmp = adapter.listenUsingRfcommWithServiceRecord(NAME_INSECURE, MY_UUID_SECURE_LISTEN);

        } catch (IOException e) {
            QRomLog.d(TAG, "mfi,Socket Type: listen() failed", e);
        } catch (NoSuchMethodException e) {
            QRomLog.d(TAG, "mfi,NoSuchMethodException: " + e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            QRomLog.d(TAG, "mfi,IllegalAccessException: " + e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            QRomLog.d(TAG, "mfi,IllegalArgumentException: " + e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            QRomLog.d(TAG, "mfi,InvocationTargetException: " + e);
            e.printStackTrace();
        }
        if (tmp == null) {
            QRomLog.d(TAG, "mfi,#########mmServerSocket = null#############");
            onConnectionError();
            result = false;
        } else {
            // Stored in the volatile field so the accept thread sees it when
            // MSG_CON_START_LISTEN_CONNECT runs.
            mServerSocket = tmp;
            result = true;
        }
        return result;

    }

    /**
     * Accepts peers one after another on the given server socket. A peer is taken as the link only
     * in state 0; it then moves to state 1, becomes the device, is announced to the callbacks and
     * is handed to continueConnectStepsBaseOnServerAccept. Later peers are closed while a link
     * exists, and the loop keeps accepting.
     */
    private void listenConnect(BluetoothServerSocket serverSocket) {
        BluetoothSocket socketTemp = null;
        QRomLog.d(TAG, "mfi, listenConnect serverSocket: " + serverSocket);
        // The parameter never changes, so the loop ends only through the return or break
        // statements below.
        while (serverSocket != null) {
            try {
                // With Bluetooth off, accept() cannot succeed, so the server socket is closed and
                // the loss is reported with reason 7.
                if (BluetoothUtil.isBluetoothOpened()) {
                    QRomLog.d(TAG, "mfi, listenConnect serverSocket accept, set isAcceptWait to true");
                    synchronized (lockAcceptWait) {
                        isAcceptWait = true;
                    }

                    // Blocks; closing the server socket from another thread makes it throw
                    // IOException, which ends this loop through the catch below.
                    socketTemp = serverSocket.accept();
                    QRomLog.d(TAG, "mfi, after accept socket : " + socketTemp + ", set isAcceptWait to false");
                    synchronized (lockAcceptWait) {
                        isAcceptWait = false;
                    }
                    boolean isNextStep = false;
                    synchronized (syncStatus) {
                        QRomLog.d(TAG, "listenConnect, getState = " + getState());
                        // A link already exists or is being set up, so this peer is closed and the
                        // loop waits for the next one.
                        if (getState() != 0) {
                            try {
                                socketTemp.close();
                            } catch (IOException e) {
                                QRomLog.e(TAG, "listenConnect, could not close unwanted socket", e);
                            }
                            continue;
                        }
                        // Moves to state 1 under syncStatus, so a concurrent start sees a non-zero
                        // state and returns without dialling out.
                        setState(1);
                        isServerSocketAccepted = true;
                        setBluetoothDevice(socketTemp.getRemoteDevice());
                        if (getBluetoothDevice() == null) {
                            QRomLog.e(TAG, "listenConnect, bluetoothDeviceTemp is null");
                            continue;
                        }
                        if (mIMfiAcceptCallback != null) {
                            mIMfiAcceptCallback.onAccepted(getBluetoothDevice());
                        }
                        isNextStep = true;
                        String deviceAddress = getBluetoothDevice().getAddress();
                        QRomLog.i(TAG, "mfi, after accept socket deviceAddress is : " + deviceAddress);
                        if (mServerAcceptSucCallback != null) {
                            mServerAcceptSucCallback.onServerAcceptSuc();
                        }
                    }
                    // Runs after syncStatus is released, because it takes the lock on this and
                    // opens the streams.
                    if (isNextStep) {
                        continueConnectStepsBaseOnServerAccept(socketTemp);
                    }
                } else {
                    QRomLog.e(TAG, "listenConnect, bt is closed, closeServerSocket and return");
                    closeServerSocket();
                    onConnectLostAndNotify(7);
                    return;
                }
            } catch (IOException e) {
                QRomLog.d(TAG, "mfi, listenConnect Socket accept() failed : " + e + ", set isAcceptWait to false");
                synchronized (lockAcceptWait) {
                    isAcceptWait = false;
                }
                // After terminateConnectStepsBaseOnServerAccept the failure is expected, so no new
                // server socket is made.
                if (isTerminated) {
                    QRomLog.d(TAG, "listenConnect, isTerminated, dont create serversocket again!");
                    return;
                }
                // Recreates the server socket if it was closed and posts a fresh loop; break ends
                // this handler run so the new loop can start on the same thread.
                sendCommandListenConnect();
                break;
            }
        }
    }

    /**
     * Uses the inherited mState under the lock on this: states 0 and 1 (case 0 falls through) take
     * the socket as the link, state 2 closes it because a link is already up, and any other state
     * leaves it untouched. A null socket is reported as a failed connection.
     */
    private void continueConnectStepsBaseOnServerAccept(BluetoothSocket socket) {
        if (socket != null) {
            synchronized (MfiCommandDataHelper.this) {
                switch (mState) {
                    case 0:

                    case 1:
                        onSocketConnectSuccess(socket);
                        break;

                    case 2:
                        try {
                            socket.close();
                        } catch (IOException e) {
                            QRomLog.d(TAG, "mfi,Could not close unwanted socket", e);
                        }
                        break;
                }
            }
        } else {
            onSocketConnectionFailed();
        }
    }

    /**
     * Sets isTerminated first, so the IOException from the blocked accept() is treated as expected
     * and listening is not restarted.
     */
    public void terminateConnectStepsBaseOnServerAccept() {
        QRomLog.d(TAG, "terminateConnectStepsBaseOnServerAccept");
        isTerminated = true;
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException e) {
                QRomLog.e(TAG,
                        "terminateConnectStepsBaseOnServerAccept, close server socket failed : "
                                + e.getMessage());
            } finally {
                mServerSocket = null;
            }
        }
    }

    private void sendReconnectCommand() {
        // tryReconnect runs on the connect thread so its blocking connect does not hold up the
        // caller.
        mConnectWorkHandler.sendEmptyMessage(MSG_CON_RECONNECT);
    }

    private BluetoothDevice getDeviceByMacAddress(String address) {
        QRomLog.d(TAG, "mfi,getDeviceByMacAddress:" + address);
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        BluetoothDevice device = null;

        for (BluetoothDevice deviceTemp : devices) {
            if (deviceTemp.getAddress().equals(address)) {
                device = deviceTemp;
                break;
            }
        }

        QRomLog.d(TAG, "mfi,getDeviceByMacAddress device:" + device);
        return device;
    }

    /**
     * Socket being dialled by tryReconnect; kept in a field so the catch block can close it when
     * connect fails.
     */
    private BluetoothSocket tmp = null;

    /**
     * Reuses an existing socket when one is set; otherwise dials the current device on
     * MY_UUID_SECURE. With no device the loss is reported with reason 10; a connect failure goes
     * to onSocketConnectionFailed.
     */
    private void tryReconnect() {
        QRomLog.d(TAG, "mfi,tryReconnect");
        if (socket != null) {
            QRomLog.d(TAG, "mfi,tryReconnect socket!=null");
            onSocketConnectSuccess(socket);
            return;
        }
        boolean isConnectSuccess = false;
        synchronized (syncStatus) {
            if (getBluetoothDevice() == null) {
                QRomLog.e(TAG, "！------NO DEFAULT DEVICE------！");
                onConnectLostAndNotify(10);
                return;
            }
            QRomLog.d(
                    TAG,
                    "tryReconnect : device : " + getBluetoothDevice().getName() + ", "
                            + getBluetoothDevice().getAddress());
            // connect() blocks while syncStatus is held, so other users of that lock wait until
            // the connect succeeds or throws.
            try {
                tmp = getBluetoothDevice().createRfcommSocketToServiceRecord(MY_UUID_SECURE);
                tmp.connect();
                isConnectSuccess = true;
                QRomLog.d(TAG, "mfi,connect success");
            } catch (IOException e) {
                // Close the socket
                try {
                    if (tmp != null) {
                        tmp.close();
                    }
                } catch (IOException e2) {
                    QRomLog.e(TAG, "unable to close()  socket during connection failure", e2);
                }
                QRomLog.e(TAG, "ConnectThread() Catch:  " + e);
                e.printStackTrace();
            }
        }

        // Setup continues outside syncStatus, like the accept path.
        if (isConnectSuccess) {
            onSocketConnectSuccess(tmp);
        } else {
            onSocketConnectionFailed();
        }
    }

    private void onConnectionError() {
        QRomLog.d(TAG, "mfi,onconnectionError");
        onSocketConnectionFailed();
    }

    /**
     * Dials the device carried in msg.obj over an insecure RFCOMM socket on MY_UUID_SECURE_LISTEN,
     * storing it directly in the socket field; a failed connect closes it and is reported as a
     * failed connection.
     */
    private void connectDeviceInitiative(Message msg) {
        // Get a BluetoothSocket for a connection with the
        // given BluetoothDevice
        BluetoothDevice device = (BluetoothDevice) msg.obj;
        try {
            socket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID_SECURE_LISTEN);
        } catch (IOException e) {
            QRomLog.e(TAG, "connectDeviceInitiative createInsecureRfcommSocketToServiceRecord failed", e);
        }

        // Make a connection to the BluetoothSocket
        try {
            // This is a blocking call and will only return on a
            // successful connection or an exception
            socket.connect();
        } catch (IOException e) {
            // Close the socket
            try {
                socket.close();
            } catch (IOException e2) {
                QRomLog.e(TAG, "unable to close() socket during connection failure", e2);
            }
            QRomLog.e(TAG, "connectDeviceInitiative connect failed:  " + e);
            onSocketConnectionFailed();
            return;
        }
        onSocketConnectSuccess(socket);

    }

    /**
     * Takes the socket as the link, opens its streams and hands all three to
     * BluetoothProvider.init, then starts the iAP2 main loop. Reaching here does not yet mean
     * state 2: onIapConnected later decides whether the link counts as connected.
     */
    private boolean onSocketConnectSuccess(
            BluetoothSocket socket) {
        QRomLog.d(TAG, "mfi,onSocketConnectSuccess");

        this.socket = socket;
        // Get the BluetoothSocket input and output streams
        try {
            mInputStream = socket.getInputStream();
            mOutputStream = socket.getOutputStream();
        } catch (IOException e) {
            QRomLog.e(TAG, "temp sockets not created", e);
            // Without streams the link cannot be used, so the failure path sets state 0, closes
            // the socket and reports reason 6.
            onSocketConnectionFailed();
            return false;
        }

        BluetoothProvider.init(socket, mInputStream, mOutputStream);

        QRomLog.i(TAG, "BEGIN mConnectedThread");
        // IAP2_EA_Remote_Link -- Start Main Iap Thread
        startMFI();

        return true;
    }

    /**
     * Iap2MainStart runs on a fresh thread so the connect or accept thread that called this is
     * free again.
     */
    private void startMFI() {
        QRomLog.d(TAG, "startMFI()");
        EnableMainIapThread EnableMainIapThread_t = new EnableMainIapThread();
        EnableMainIapThread_t.start();
    }

    /**
     * A new instance is created and started for each socket that reaches onSocketConnectSuccess.
     */
    public class EnableMainIapThread extends Thread {
        public EnableMainIapThread() {
            setName("EnableMainIapThread");
        }

        @Override
        public void run() {
            QRomLog.i(TAG, "Enable Thread start");
            //try sleep 1 ms
            try {
                // Sleeps 1 ms before IapTransport.Iap2MainStart; an interrupt only prints the
                // stack trace and the start still happens.
                Thread.sleep(1);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            IapTransport.Iap2MainStart();
            QRomLog.i(TAG, "Enable Thread over");
        }
    };
    /************************************************************************************
     * 3: Write hander initialize and operate
     ************************************************************************************/
    private static final byte[] TYPE_COMMAND = {0x01};
    /**
     * The first byte of every frame on the wire selects how the receiver treats it: 0x00 file
     * data, 0x01 command, 0x02 internal control message.
     */
    private static final byte[] TYPE_FILE = {0x00};
    private static final byte[] TYPE_INTERNAL = {0x02};
    /**
     * handler message
     */
    private static final int MSG_CON_START_CONNECT = 1;
    /**
     * Message codes shared by the handlers above; each handler only reacts to its own codes.
     */
    private static final int MSG_CON_CLOSE_SOCKET = 2;
    private static final int MSG_CON_CLOSE_SERVER_SOCKET = 10;
    private static final int MSG_CON_INTIATIVE = 3;
    private static final int MSG_CON_START_LISTEN_CONNECT = 4;
    private static final int MSG_CON_RECONNECT = 7;
    private static final int MSG_READ_START_LOOP = 5;
    private static final int MSG_WRITE_START_LOOP = 6;
    private static final int MSG_SWITCH_NAME = 8;

    /**
     * Size of the main receive buffer: 51 * 2048 = 104448 bytes.
     */
    public static final int PACKAGE_LENGTH = 51 * 2048;
    /**
     * Frame header: one type byte followed by four length bytes.
     */
    private static final int HEADER_LENGTH = 1 + 4;
    /**
     * Spare room added when a larger temporary receive buffer is allocated in startReadLoop.
     */
    public static final int LENGTH_IAP_READ = 2036;
    private static final int SHAKE_HANDS_CODE = 0x01;

    private class WriteCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // A MSG_WRITE_START_LOOP that arrives while a loop is running waits in this thread's
            // queue until that loop returns.
            switch (msg.what) {
                case MSG_WRITE_START_LOOP:
                    startWriteLoop();
                    break;
            }
            return true;

        }
    }

    /**
     * Sends queued packs one at a time until the internal over flag is taken, then drains the
     * queue and reports the lost link. take() blocks, so the loop idles without spinning while the
     * deque is empty.
     */
    public void startWriteLoop() {
        QRomLog.d(TAG, "startWriteLoop");
        while (true) {
            isStartWriteLoopRun = true;
            // Null only when take() is interrupted; the loop then just tries again.
            SendPipePack sendData = getSendPipePack();
            if (sendData == null) {
                continue;
            }

            byte[] type = sendData.getType();
            byte[] data = sendData.getData();
            long serialID = sendData.getId();
            int length = sendData.getLength();
            QRomLog.d(TAG, "mfi,startWriteLoop(), get the sendData, data length = " + length);
            // The over flag is queued by sendOverDataToQueue as an internal pack; on reaching it
            // the loop clears isStartWriteLoopRun and returns, freeing this thread.
            if (Arrays.equals(type, TYPE_INTERNAL)
                    && Arrays.equals(data, BluetoothConstantUtils.OVER_FLAG)) {
                QRomLog.d(TAG, "startWriteLoop(), this is private command : over flag");
                isStartWriteLoopRun = false;
                handlePrivateCommandOverFlag();
                return;
            }

            // Sends one pack synchronously and reports its result before the next pack is taken.
            sendDataToRemoteAndRspResult(type, data, serialID, length);

        }

    }

    /**
     * Packs still queued behind the over flag are moved out and each one is reported with status 6
     * instead of being sent; then the loss is reported with reason 8.
     */
    private void handlePrivateCommandOverFlag() {
        if (!mBlockingDeque.isEmpty()) {
            QRomLog.d(TAG, "handlePrivateCommandOverFlag(), mBlockingDeque is not empty");
            if (!mSendPipePackArrayList.isEmpty()) {
                mSendPipePackArrayList.clear();
            }
            mBlockingDeque.drainTo(mSendPipePackArrayList);
            mBlockingDeque.clear();

            for (SendPipePack pack : mSendPipePackArrayList) {
                sendResultStatus(pack.getId(), 6);
            }

        }
        QRomLog.d(TAG, "handlePrivateCommandOverFlag(), to closeSocketAndOutputStream");
        synchronized (syncStatus) {
            onStopWriteLooper();
        }
    }

    private static final long UNBIND_DELAY_CLOSE = 1000L;

    /**
     * When the write loop is alive the flag goes to the head of the deque (it is internal), so it
     * overtakes queued data, which is then failed with status 6; when the loop is not running the
     * loss is reported at once.
     */
    public void sendOverDataToQueue() {
        QRomLog.d(TAG, "send the over flag isStartWriteLoopRun:" + isStartWriteLoopRun);
        if (isStartWriteLoopRun) {
            composeData(TYPE_INTERNAL, BluetoothConstantUtils.OVER_FLAG, -1);
        } else {
            QRomLog.d(TAG, "WriteLoop has closed");

            onStopWriteLooper();
        }
    }

    /**
     * Reason 8; onConnectLostAndNotify may still suppress the report or change the reason
     * depending on the special state.
     */
    private void onStopWriteLooper() {
        QRomLog.d(TAG, "onStopWriteLooper");
        onConnectLostAndNotify(8);
    }

    /**
     * One 4000-byte scratch buffer reused for every write; only the write thread touches it.
     */
    final int PACK_SEND_LENGTH = 4000;
    byte[] pack = new byte[PACK_SEND_LENGTH];

    /**
     * 发送数据并返回处理结果
     */
    private void sendDataToRemoteAndRspResult(byte[] type, byte[] data, long serialID, int length) {
        // Frames the payload as a type byte plus the four length bytes and sends it with
        // IapTransport.IapNWrite. A frame of 4000 bytes or more is written as the header alone,
        // then 4000-byte chunks; smaller frames go out in one write. Status 1 is reported when
        // everything is sent, 0 on an exception; a negative write result starts the retry in
        // onSendDataError.
        int state = 0;
        QRomLog.d(TAG, "sendDataToRemoteAndRspResult");
        try {
            // E.g. 100 payload bytes give totalLength 105, one combined write; 10000 bytes give
            // 10005, so the 5-byte header goes alone followed by chunks of 4000, 4000 and 2000.
            int totalLength = 5 + length;
            byte[] typeAndLengthBytes = BytesUtil.arrayComb(type, ByteUtils.getBytes(length));
            if (totalLength >= PACK_SEND_LENGTH) {
                QRomLog.d("senddata", "before IapNWrite");
                state = IapTransport.IapNWrite(typeAndLengthBytes, HEADER_LENGTH);
                // onSendDataError returns true only after giving up, having already reported
                // status 0, so the pack is abandoned here without a second report.
                if (state < 0 && onSendDataError(serialID, typeAndLengthBytes, HEADER_LENGTH)) {
                    QRomLog.e("senddata", "onSendDataError error");
                    return;
                }

                QRomLog.e("senddata", BleTool.getString(typeAndLengthBytes));
                QRomLog.d(TAG, "mfi,sendDataToRemoteAndRspResult, send header:state:" + state + "," + BleTool.getString(typeAndLengthBytes));

                int left = length;
                int index = 0;
                while (left > 0) {
                    // The last chunk copies only the remaining bytes; pack may still hold older
                    // bytes after them, but only left bytes are written.
                    if (left <= PACK_SEND_LENGTH) {
                        System.arraycopy(data, index, pack, 0, left);
                        QRomLog.d("senddata", "before IapNWrite");
                        state = IapTransport.IapNWrite(pack, left);
                        QRomLog.e("senddata", BleTool.getString(pack));
                        if (state < 0 && onSendDataError(serialID, pack, left)) {
                            QRomLog.e("senddata", "onSendDataError error");
                            return;
                        }

                        left = 0;
                    } else {
                        System.arraycopy(data, index, pack, 0, pack.length);
                        QRomLog.d("senddata", "before IapNWrite");
                        state = IapTransport.IapNWrite(pack, pack.length);
                        QRomLog.e("senddata", BleTool.getString(pack));
                        if (state < 0 && onSendDataError(serialID, pack, pack.length)) {
                            QRomLog.e("senddata", "onSendDataError error");
                            return;
                        }

                        // index moves through data in 4000-byte steps; e.g. for 10000 bytes, index
                        // goes 0, 4000, 8000 and the final chunk is 2000 bytes.
                        left = left - pack.length;
                        index = index + pack.length;
                    }

                    QRomLog.d(TAG, "mfi,sendDataToRemoteAndRspResult, send finish buffer:state:"
                            + state);

                }
            } else {
                // Header and payload are copied together into pack; totalLength is below 4000
                // here, so they always fit.
                System.arraycopy(typeAndLengthBytes, 0, pack, 0, typeAndLengthBytes.length);
                System.arraycopy(data, 0, pack, typeAndLengthBytes.length, length);
                QRomLog.d("senddata", "before IapNWrite");
                state = IapTransport.IapNWrite(pack, totalLength);
                QRomLog.e("senddata", BleTool.getString(pack));
                QRomLog.d(TAG, "mfi,sendDataToRemoteAndRspResult:length<pack:" + totalLength + "," + state);
                if (state < 0 && onSendDataError(serialID, pack, totalLength)) {
                    QRomLog.e("senddata", "onSendDataError error");
                    return;
                }
            }

            QRomLog.d(TAG, "mfi,sendDataToRemoteAndRspResult, send finish buffer");
            // Status 1 is reported even if a retry in onSendDataError succeeded.
            sendResultStatus(serialID, 1);
        } catch (Exception e) {
            QRomLog.e(TAG, "mfi,sendDataToRemoteAndRspResult, send data fail : " + e.getMessage());
            sendResultStatus(serialID, 0);

        }
    }

    /**
     * Seconds to sleep before the next retry; doubles after each try and goes back to 1 on success
     * or after giving up.
     */
    private int errorCount = 1;
    private final int MAX_ERROR_COUNT = 16;

    /**
     * Retries one failed write with a doubling pause: sleeps 1, 2, 4, 8 and 16 seconds (31 s in
     * all), retrying after each. When errorCount reaches 32 it reports status 0 and returns true
     * so the caller drops the pack; it returns false as soon as a retry writes more than zero
     * bytes.
     */
    private boolean onSendDataError(long serialID, byte[] pack, int length) {

        QRomLog.e(TAG, "onSendDataError:" + errorCount);
        if (errorCount > MAX_ERROR_COUNT) {
            sendResultStatus(serialID, 0);
            errorCount = 1;
            return true;
        }
        QRomLog.d(TAG, "onSendDataError sleep");
        try {
            Thread.sleep(errorCount * 1000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        errorCount = errorCount * 2;

        int state = IapTransport.IapNWrite(pack, length);

        // A retry that returns 0 is treated as a failure, although the first write only counts as
        // failed when negative.
        if (state > 0) {
            QRomLog.d(TAG, "onSendDataError:state > 0");
            errorCount = 1;
            return false;
        } else {
            QRomLog.d(TAG, "onSendDataError:state < 0");
            return onSendDataError(serialID, pack, length);
        }

    }

    /**
     * get the SendPipePack which will be write to remote device
     */
    private SendPipePack getSendPipePack() {
        // Blocks the write thread until a pack is queued; returns null only if the wait is
        // interrupted.
        SendPipePack sendPipePack = null;
        try {
            sendPipePack = mBlockingDeque.take();
        } catch (InterruptedException e) {
            QRomLog.e(TAG, "mfi,getSendPipePack(), getSendPipePack fail : " + e.getMessage());
        }
        return sendPipePack;
    }

    private class ReadCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // startReadLoop guards against a second loop with isReadLoopRun, so a repeated
            // MSG_READ_START_LOOP returns at once while a loop is running.
            switch (msg.what) {
                case MSG_READ_START_LOOP:
                    startReadLoop();
                    break;
            }
            return true;
        }
    }

    /**
     * Main receive buffer; bytes not yet consumed always start at index 0.
     */
    byte[] allData = new byte[PACKAGE_LENGTH];
    /**
     * Number of received bytes not yet delivered, counted from the start of whichever buffer
     * resolvePack is working on.
     */
    int mReceivedDataLength = 0;
    boolean isReadLoopRun;
    /**
     * Larger buffer used only while one frame does not fit in allData; resolvePack drops it after
     * delivering that frame.
     */
    byte[] mTempAllBuffer;

    /**
     * Reads chunks from IapTransport into a 64 KiB buffer, appends them to the receive buffer and
     * lets resolvePack split out complete frames. A read of zero or less ends the loop and clears
     * isReadLoopRun, so a later MSG_READ_START_LOOP can start a new one.
     */
    private void startReadLoop() {
        QRomLog.d(TAG, "startReadLoop");
        if (isReadLoopRun) {
            QRomLog.d(TAG, "startReadLoop isReadLoopRun:" + isReadLoopRun);
            return;
        }
        boolean mIsIapConnected = true;
        byte[] packData = new byte[65536];
        while (true) {
            int length = 0;
            isReadLoopRun = true;
            if (mIsIapConnected) {
                length = IapTransport.IapRead(packData);
            }
            if (length <= 0) {
                QRomLog.d(TAG, "mfi<------------length:" + length + ", break readLoop!");
                isReadLoopRun = false;
                return;
            }
            // The chunk does not fit in allData, so the bytes move to mTempAllBuffer. E.g. with a
            // declared frame of 150000 bytes, a buffer of 150000 + 2036 = 152036 bytes is
            // allocated, the bytes so far are copied in, and later reads append there until all
            // 150005 bytes of header and payload are held.
            if (mReceivedDataLength + length > PACKAGE_LENGTH) {
                QRomLog.e(TAG, "mReceivedDataLength > PACKAGE_LENGTH!!!---dataLength:" + dataLength);
                // A declared frame of 208896 bytes (twice PACKAGE_LENGTH) or more closes the
                // socket and stops reading.
                if (dataLength >= PACKAGE_LENGTH * 2) {
                    QRomLog.e(TAG, "IOS send data pack error!! close socket");
                    closeSocket();
                    break;
                }
                if (mTempAllBuffer == null) {
                    mTempAllBuffer = new byte[dataLength + LENGTH_IAP_READ];
                    System.arraycopy(allData, 0, mTempAllBuffer, 0, mReceivedDataLength);
                }
                // Grows the temporary buffer to exactly fit when the next chunk would overrun it.
                if (mReceivedDataLength + length > mTempAllBuffer.length) {
                    mTempAllBuffer = Arrays.copyOf(mTempAllBuffer, mReceivedDataLength + length);
                }
                System.arraycopy(packData, 0, mTempAllBuffer, mReceivedDataLength, length);
                mReceivedDataLength += length;
                resolvePack(mTempAllBuffer);
                continue;
            }
            // The normal path: the chunk fits in allData after the bytes already held.
            System.arraycopy(packData, 0, allData, mReceivedDataLength, length);
            mReceivedDataLength += length;
            QRomLog.d(TAG, "mfi<------------mReceivedDataLength:" + mReceivedDataLength);
            if (mReceivedDataLength <= 0) {
                QRomLog.d(TAG, "mfimReceivedDataLength<0:" + mReceivedDataLength);
                clearReadLoopCache();
                continue;
            }
            // Checked after the append; while the earlier fit check holds this is not reached, and
            // if it were, everything held would be dropped.
            if (mReceivedDataLength > PACKAGE_LENGTH) {
                QRomLog.e(TAG, "mReceivedDataLength > PACKAGE_LENGTH:" + mReceivedDataLength);
                clearReadLoopCache();
                continue;
            }
            resolvePack(allData);
        }
    }

    /**
     * Drops all buffered bytes and the current header, so the next byte read is treated as the
     * start of a new frame.
     */
    private void clearReadLoopCache() {
        mReceivedDataLength = 0;
        isInPack = false;
        type = -1;
        dataLength = 0;
    }

    /**
     * Forgets the parsed header but keeps the byte count, because resolvePack has already moved
     * leftover bytes to the start of allData.
     */
    private void clearReadLoopCacheWhenResolvePack() {
        isInPack = false;
        type = -1;
        dataLength = 0;
    }

    /**
     * Header state of the frame being assembled: isInPack is true once the 5 header bytes have
     * been parsed into type and dataLength.
     */
    boolean isInPack = false;
    byte type = -1;
    int dataLength = 0;
    byte[] typeAndDataLengthBytes = new byte[HEADER_LENGTH];

    /**
     * Parses the header once at least 5 bytes are held, waits until header plus payload are
     * present, delivers the payload through onGetPack and moves any leftover bytes to the front of
     * allData, then recurses to handle the next frame. E.g. 12 bytes holding a frame with length
     * 3: 8 bytes are consumed, 4 remain, and the recursive call waits for more because 4 is less
     * than the header size.
     */
    private void resolvePack(byte[] allBuffer) {
        if (!isInPack) {
            QRomLog.d(TAG, "mfi:start pack");
            if (mReceivedDataLength < HEADER_LENGTH) {
                QRomLog.d(TAG, "mfi startReadLoop less than 5");
                return;
            }

            System.arraycopy(allBuffer, 0, typeAndDataLengthBytes, 0, HEADER_LENGTH);

            type = typeAndDataLengthBytes[0];
            // The four bytes after the type byte are the payload length.
            byte[] dataLengthBytes = BytesUtil.cutLastBytesFromPosition(typeAndDataLengthBytes, HEADER_LENGTH, 1);
            dataLength = ByteUtils.getInt(dataLengthBytes);
            isInPack = true;
            QRomLog.d(TAG, "mfi dataLength : " + dataLength + ",type:" + type);

        }

        // Returns and waits for the next read; the parsed header is kept, so it is not parsed
        // again.
        if (mReceivedDataLength < dataLength + HEADER_LENGTH) {

            QRomLog.d(TAG, "mfi startReadLoop less a pack");
            return;
        }

        byte[] buffer = new byte[dataLength];
        System.arraycopy(allBuffer, HEADER_LENGTH, buffer, 0, dataLength);
        onGetPack(type, buffer);
        // Subtracts one whole frame, header included, from the byte count.
        mReceivedDataLength = mReceivedDataLength - dataLength - HEADER_LENGTH;
        // Nothing left over: header state is cleared and the temporary buffer is dropped, so the
        // next bytes start a fresh frame in allData.
        if (mReceivedDataLength <= 0) {
            QRomLog.d(TAG, "mfi resolvePack:mReceivedDataLength <= 0," + mReceivedDataLength);
            clearReadLoopCacheWhenResolvePack();
            mReceivedDataLength = 0;
            mTempAllBuffer = null;
            return;
        }
        QRomLog.d(TAG, "mfi,after onGetPack mReceivedDataLength:" + mReceivedDataLength);
        // Leftover bytes are copied to the start of allData, including when they were in
        // mTempAllBuffer, so every later frame is parsed from allData.
        System.arraycopy(allBuffer, dataLength + HEADER_LENGTH, allData, 0, mReceivedDataLength);
        mTempAllBuffer = null;
        clearReadLoopCacheWhenResolvePack();
        resolvePack(allData);
    }

    /**
     * Synchronized on this instance, while sendCallBack4Command walks the set under syncStatus.
     */
    public synchronized void addCommandReceiverHandler(Handler handler) {
        mReceiverHandlerSet4Command.add(handler);
    }

    public synchronized void removeCommandReceiverHandler(Handler handler) {
        mReceiverHandlerSet4Command.remove(handler);
    }

    /**
     * Routes a payload by its frame type byte; any other type is logged and dropped.
     */
    private void onGetPack(byte type, byte[] buffer) {
        if (type == TYPE_FILE[0]) {
            QRomLog.d(TAG, "onGetPack type=0");
            sendCallBack(buffer);
        } else if (type == TYPE_COMMAND[0]) {
            QRomLog.d(TAG, "onGetPack type=1");
            sendCallBack4Command(buffer);
        } else if (type == TYPE_INTERNAL[0]) {
            QRomLog.d(TAG, "onGetPack type=2");
            onGetInternal(buffer);
        } else {
            QRomLog.d(TAG, "onGetPack type:" + type);
        }
    }

    /**
     * A parse failure is only logged, and the switch still runs on whatever cmd() returns;
     * commands other than 0, 1 and 5 are ignored.
     */
    private void onGetInternal(byte[] buffer) {
        TwsMsg twsMsg = new TwsMsg(buffer);
        try {
            twsMsg.parse();
        } catch (IOException ex) {
            QRomLog.e(TAG, "parse msg err");
        }
        switch (twsMsg.cmd()) {
            case 0:
                onGetHeartBeat(twsMsg);
                break;
            case 1:
                onGetHeartBeatResponse(twsMsg);
                break;
            case 5:
                onGetConnectState(twsMsg);
                break;

        }
    }

    /**
     * The first response only switches iOS heartbeat mode on; once it is on, a response cancels
     * the 15 s wait started by startHeartBeatWait.
     */
    private void onGetHeartBeatResponse(TwsMsg twsMsg) {
        QRomLog.d(TAG, "onGetHeartBeatResponse");
        if (isIosOnHeartBeat()) {
            setTimeoutWaiterInactive();
        } else {
            setIosOnHeartBeat(true);
        }
    }

    /**
     * Answers a heartbeat by returning the received message bytes as an internal command 1.
     */
    private void onGetHeartBeat(TwsMsg twsMsg) {
        QRomLog.d(TAG, "onGetHeartBeat");
        sendInternalCommand(twsMsg.msgByte(), 1);
    }

    /**
     * The ConnectStateData payload starts at startPosOfContent within the message bytes;
     * subcommand 0 is a name switch, 2 a shake-hands reply, 3 an unbind, and others are ignored.
     */
    private void onGetConnectState(TwsMsg twsMsg) {
        QRomLog.d(TAG, "onGetConnectState");
        ConnectStateData stateDataTemp = new ConnectStateData();
        stateDataTemp.readFrom(new JceInputStream(twsMsg.msgByte(),
                twsMsg.startPosOfContent()));

        switch (stateDataTemp.nSubcmd) {
            case 0:
                doSwitchName(stateDataTemp);
                break;
            case 2:
                onGetShakeHandsResp(stateDataTemp);
                break;
            case 3:
                doUnbind(stateDataTemp);
                break;
        }
    }

    /**
     * unBindStateData is never set in this class, so every unbind message takes the first-message
     * path.
     */
    private void doUnbind(ConnectStateData stateDataTemp) {
        QRomLog.e(TAG, "!-------doUnbind----------!");
        if (unBindStateData == null) {
            QRomLog.d(TAG, "doUnbind get first unbind msg");
            handleFirstUnbindMsg(stateDataTemp);
        } else {
            handle2rdUnbindMsg(stateDataTemp);
        }
    }

    private void handle2rdUnbindMsg(ConnectStateData stateDataTemp) {

    }

    private void handleFirstUnbindMsg(ConnectStateData stateDataTemp) {
        // Sets SPECIAL_STATE_UNBIND before tearing down, so the loss reports made during teardown
        // are suppressed.
        setUnBindState();
        onStartUnbindSuccess();

    }

    /**
     * Forgets the saved server-accept entries and the device, closes the socket and returns to
     * state 0 under syncStatus, then tells mConnectionListener the connection was aborted.
     */
    private void onStartUnbindSuccess() {
        QRomLog.e(TAG, "!-------onStartUnbindSuccess----------!");
        synchronized (syncStatus) {
            SharedPreferenceUtils.clearServerAcceptAll(GlobalObj.g_appContext);

            setBluetoothDevice(null);
            setUnBindState();
            closeSocket();
            setState(0);
            onConnectionAbort();
        }
    }

    private void onConnectionAbort() {
        QRomLog.e(TAG, "onConnectionAbort");
        mConnectionListener.onConnectionAbort(this);
    }

    /**
     * The name switch has two messages: the first is stored and echoed back with its index raised
     * by one, and the second must confirm that index and the same name.
     */
    private void doSwitchName(ConnectStateData stateDataTemp) {
        QRomLog.d(TAG, "doSwitchName");
        if (switchNameStateData == null) {
            handleFirstSwithNameMsg(stateDataTemp);
        } else {
            handle2rdSwithNameMsg(stateDataTemp);
        }
    }

    private void handle2rdSwithNameMsg(ConnectStateData stateDataTemp) {
        QRomLog.d(TAG, "handle2rdSwithNameMsg:" + stateDataTemp.index + "," + stateDataTemp.strName);
        setTimeoutWaiterInactive();
        // E.g. the peer's first message has index 1 and name "W"; it is stored with index 2 and
        // echoed, so the second must carry index 3 and "W" for success. Any mismatch is treated as
        // a failed connection.
        if (stateDataTemp.index == switchNameStateData.index + 1
                && stateDataTemp.strName.equals(switchNameStateData.strName)) {
            onSwitchNameSuccess(stateDataTemp.strName);
        } else {
            QRomLog.e(TAG, "handle2rdSwithNameMsg:" + switchNameStateData.index + "," + switchNameStateData.strName);
            onSwitchNameFailed();
        }
        // Cleared either way, so the next message with subcommand 0 starts a new exchange.
        switchNameStateData = null;
    }

    private void handleFirstSwithNameMsg(ConnectStateData stateDataTemp) {
        QRomLog.d(TAG,
                "doSwitchName get first msg:" + stateDataTemp.index + "," + stateDataTemp.strName
                        + "," + stateDataTemp.strPhoneVersion);
        // Cancels the wait started by onIapConnected before starting a new 5 s wait for the second
        // message.
        setTimeoutWaiterInactive();

        switchNameStateData = stateDataTemp;
        // Changes the received object itself, and that object is what gets echoed and later
        // compared.
        switchNameStateData.index++;

        savePhoneVersion(stateDataTemp);
        sendInternalCommand(switchNameStateData, 5);
        setWaitSwitchName();
    }

    private void testBigData() {
        QRomLog.d(TAG, "testBigData");
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/book/aaa.txt";
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            byte[] data = new byte[80000];
            int index = 0;
            while ((index = fis.read(data)) != -1) {
                long lMsgId = SeqGenerator.getInstance().genSeq();
                writeBuffer(new WeakReference<Handler>(new Handler()), data, lMsgId);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the phone OS version string in Settings.System under "IOS_PHONE_OS_VERSION"; writing
     * system settings requires the app to hold that permission.
     */
    private void savePhoneVersion(ConnectStateData stateDataTemp) {
        QRomLog.d(TAG, "savePhoneVersion:" + stateDataTemp);
        if (stateDataTemp == null) {
            return;
        }
        Settings.System.putString(context.getContentResolver(), "IOS_PHONE_OS_VERSION",
                stateDataTemp.strPhoneVersion);
    }

    /**
     * Handled like any failed connection: state 0, socket closed, loss reported with reason 6.
     */
    private void onSwitchNameFailed() {
        QRomLog.e(TAG, "onSwitchNameFailed");

        onSocketConnectionFailed();
    }

    /**
     * State 2 is the connected state checked by isConnectedState, the heartbeat and the
     * shake-hands timeout.
     */
    private void onConnectSuccess() {
        QRomLog.d(TAG, "onConnectSuccess");
        synchronized (syncStatus) {
            setState(2);
            mConnectionListener.onDeviceConnected(getBluetoothDevice(), this);
        }
    }

    private void onSwitchNameSuccess(String strName) {
        QRomLog.d(TAG, "onSwitchNameSuccess:" + strName);
        synchronized (syncStatus) {
            // getBluetoothDevice() is read under syncStatus, so it cannot change between the check
            // and the callback.
            if (mIMfiAcceptCallback != null) {
                mIMfiAcceptCallback.onBleServerNameObtained(getBluetoothDevice().getAddress(),
                        strName);
            }
        }
        onConnectSuccess();
    }

    /**
     * Wraps the same payload array, with the current device, in a new ReceiverPack for every
     * handler in the inherited mReceiverHandlerSet and posts it as message 1; null entries are
     * skipped.
     */
    public void sendCallBack(byte[] byteBuffer) {
        QRomLog.d(TAG, "sendCallBack");
        synchronized (syncStatus) {
            Iterator<Handler> iterator = mReceiverHandlerSet.iterator();
            while (iterator.hasNext()) {
                Handler handler = iterator.next();
                if (handler != null) {
                    ReceiverPack nPack = new ReceiverPack();
                    nPack.setArray(byteBuffer);
                    nPack.setDevice(getBluetoothDevice());
                    handler.obtainMessage(1, nPack).sendToTarget();
                }
            }
        }
    }

    /**
     * Same as sendCallBack but for command-type frames and the mReceiverHandlerSet4Command
     * handlers.
     */
    public void sendCallBack4Command(byte[] byteBuffer) {
        QRomLog.d(TAG, "sendCallBack4Command");
        synchronized (syncStatus) {
            Iterator<Handler> iterator = mReceiverHandlerSet4Command.iterator();
            while (iterator.hasNext()) {
                Handler handler = iterator.next();
                if (handler != null) {
                    ReceiverPack nPack = new ReceiverPack();
                    nPack.setArray(byteBuffer);
                    nPack.setDevice(getBluetoothDevice());
                    handler.obtainMessage(1, nPack).sendToTarget();
                }
            }
        }
    }

    /**
     * Shared failure path: back to state 0, socket and streams closed, loss reported with reason 6
     * unless the special state suppresses it.
     */
    private void onSocketConnectionFailed() {
        QRomLog.d(TAG, "mfi onconnectionFailed");
        setState(0);
        closeSocket();
        onConnectLostAndNotify(6);
    }

    /************************************************************************************
     * 4: Close data and release resource relate
     ************************************************************************************/
    /**
     * close the server socket, only for accept()
     */
    private void closeServerSocket() {
        // Closing the server socket makes a blocked accept() throw; the field is nulled in
        // finally, so initListenSocket creates a new one next time even if close failed.
        QRomLog.e(TAG, "closeServerSocket");

        synchronized (serverSocketLock) {
            if (mServerSocket != null) {
                try {
                    QRomLog.e(TAG, "closeServerSocket mServerSocket != null");
                    mServerSocket.close();
                    QRomLog.e(TAG, "closeServerSocket() success");
                } catch (IOException e) {
                    QRomLog.e(TAG, "closeServerSocket(), server socket close fail : "
                            + e.getMessage());
                } finally {
                    mServerSocket = null;
                }
            }
        }
    }

    /**
     * close the socket and its input and output streams
     */
    private void closeSocket() {
        // Each stream and the socket are closed separately and nulled in finally, so a failed
        // close on one still clears its reference and the others are still closed.
        QRomLog.e(TAG, "closeSocket()");
        // State 3 is set before anything is closed, so code reading the state during teardown
        // already sees the link as closing.
        setState(3);

        synchronized (socketLock) {
            if (mInputStream != null) {
                try {
                    QRomLog.e(TAG, "mInputStream close");
                    mInputStream.close();
                } catch (IOException e) {
                    QRomLog.e(TAG, "mInputStream close fail : " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    mInputStream = null;
                }
            }

            if (mOutputStream != null) {
                try {
                    QRomLog.e(TAG, "mOutputStream close");
                    mOutputStream.close();
                } catch (IOException e) {
                    QRomLog.e(TAG, "mOutputStream close fail : " + e.getMessage());
                    mOutputStream = null;
                    e.printStackTrace();
                } finally {
                    mOutputStream = null;
                }
            }

            if (socket != null) {
                try {
                    QRomLog.e(TAG, "closeSocket socket != null");
                    socket.close();
                } catch (IOException e) {
                    QRomLog.e(TAG,
                            "closeSocket(), socket close fail : " + e.getMessage());
                } finally {
                    socket = null;
                }
            }
        }
    }

    /**
     * E.g. state 2 or 1: set to 3, both sockets closed, 3 returned; state 0 or 3: returns that
     * state without closing anything.
     */
    public int close() {
        if (getState() == 3) {
            return 3;
        } else if (getState() == 0) {
            return 0;
        } else {
            setState(3);
            closeServerSocket();
            closeSocket();
            return 3;
        }
    }

    /**
     * 蓝牙隐藏二维码时的回调
     *
     */
    public void onHideQRcode() {
        QRomLog.d(TAG, "onHideQRcode");
    }

    /**
     * Each is* helper compares specialState with one SPECIAL_STATE_* value under the lock on this.
     */
    private synchronized boolean isUnBindState() {
        if (getSpecialState() == SPECIAL_STATE_UNBIND) {
            return true;
        } else {
            return false;
        }
    }

    private synchronized void setUnBindState() {
        QRomLog.d(TAG, "setUnBindState");
        setSpecialState(SPECIAL_STATE_UNBIND);
    }

    private synchronized boolean isDmCloseState() {
        if (getSpecialState() == SPECIAL_STATE_DM_CLOSE) {
            return true;
        } else {
            return false;
        }
    }

    private synchronized boolean isDmConnSessionCloseState() {
        if (getSpecialState() == SPECIAL_STATE_CONN_SESSION_CLOSE) {
            return true;
        } else {
            return false;
        }
    }

    private synchronized void setDmCloseState() {
        setSpecialState(SPECIAL_STATE_DM_CLOSE);
    }

    /**
     * SPECIAL_STATE_DM_CLOSE moves to state 1 and reports nothing;
     * SPECIAL_STATE_CONN_SESSION_CLOSE moves to state 0, reports reason 11 instead of the given
     * one and resets to SPECIAL_STATE_NONE; otherwise the state becomes 0 and the given reason is
     * reported only when no special state is set, so an unbind stays silent.
     */
    private void onConnectLostAndNotify(int reason) {
        if (isDmCloseState()) {
            QRomLog.d(TAG, "onConnectLostAndNotify:" + "STATE_CONNECTING");
            setState(1);
        } else if (isDmConnSessionCloseState()) {
            setState(0);
            QRomLog.e(TAG, "onConnectLostAndNotify reason SOCKET_CONN_IOS_SESSION_CLOSE");
            mConnectionListener.onConnectLost(this, 11);
            setSpecialState(SPECIAL_STATE_NONE);
            return;
        } else {
            QRomLog.d(TAG, "onConnectLostAndNotify:" + "STATE_INIT");
            setState(0);
        }

        if (getSpecialState() == SPECIAL_STATE_NONE) {
            QRomLog.e(TAG, "onConnectLostAndNotify reason:" + reason);
            mConnectionListener.onConnectLost(this, reason);
        }

    }

    /**
     * Code 1003 on a live connected link that is not being unbound is handled as a session close:
     * DM_CLOSE is set, the session-close callbacks run, reading is reset and the write loop is
     * stopped. Code 1002 only closes the socket; any other code is ignored.
     */
    @Override
    public void onIapDisconnected(int code) {
        QRomLog.e(TAG, "onIapDisconnected socket : " + socket + ",code : " + code + ",connstate:" + getState());
        if (socket != null && !isUnBindState() && isConnectedState() && isIapConnFailSession(code)) {
            QRomLog.d(TAG, "onIapDisconnected onSession close");
            // Set before onIosSessionClose, which may replace it with
            // SPECIAL_STATE_CONN_SESSION_CLOSE when DevMgr has no connected device.
            setDmCloseState();
            onIosSessionClose();
            setState(3);
            clearReadLoopCache();
            // With DM_CLOSE still set, the later loss report only moves the state to 1 and tells
            // no listener.
            sendOverDataToQueue();
        } else {
            if (isIapConnFailAuthCode(code)) {
                QRomLog.d(TAG, "isIapConnFailAuthCode");
                closeSocket();
            }
        }

    }

    private boolean isIapConnFailAuthCode(int code) {
        if (code == 1002) {
            return true;
        }
        return false;
    }

    private boolean isIapConnFailSession(int code) {
        if (code == 1003) {
            return true;
        }
        return false;
    }

    /**
     * Only state 2 counts as connected.
     */
    private boolean isConnectedState() {
        if (getState() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fully tears down the link and the iAP transport. A pending DM_CLOSE is dropped, so the loss
     * report that follows from the over flag goes to the listener.
     */
    @Override
    public void onLostConnected() {
        QRomLog.e(TAG, "onLostConnected");
        setState(3);
        if (isDmCloseState()) {
            QRomLog.d(TAG, "onLostConnected, is in dm close state, set to special state none!");
            setSpecialState(SPECIAL_STATE_NONE);
        }
        closeSocket();
        IapTransport.ShutDown();
        clearReadLoopCache();
        sendOverDataToQueue();
        stopHeartbeat();
        setTimeoutWaiterInactive();
    }

    /**
     * With no special state the read and write loops start; a link we dialled is reported
     * connected at once, while an accepted one first waits 5 s for the peer's name switch. In
     * SPECIAL_STATE_DM_CLOSE with a socket and a DM callback, the link is taken back from the
     * socket as connected and onDmRestart is called.
     */
    @Override
    public void onIapConnected() {

        QRomLog.d(TAG, "onIapConnected socket:" + socket + ",getSpecialState : " + getSpecialState());
        setTimeoutWaiterInactive();
        if (getSpecialState() == SPECIAL_STATE_NONE) {
            startWriteAndRead();
            if (!isServerSocketAccepted) {
                onConnectSuccess();
            } else {
                QRomLog.d(TAG, "wait for switch name...");
                setWaitSwitchName();
            }
        } else {
            QRomLog.d(TAG, "onIapConnected specail state:" + getSpecialState());
            if (socket != null) {
                if (isDmCloseState()) {
                    QRomLog.d(TAG, "isDmCloseState mIDmStatusCallback:" + mIDmStatusCallback);
                    synchronized (syncStatus) {
                        if (mIDmStatusCallback != null) {
                            setBluetoothDevice(socket.getRemoteDevice());
                            setSpecialState(SPECIAL_STATE_NONE);
                            setState(2);
                            startWriteAndRead();
                            mIDmStatusCallback.onDmRestart(getBluetoothDevice());
                        }
                    }
                }
            }
        }

    }

    /**
     * Both loops start 100 ms after the request, each on its own handler thread.
     */
    private void startWriteAndRead() {
        mReadHandler.sendEmptyMessageDelayed(MSG_READ_START_LOOP, 100);
        mWriteHandler.sendEmptyMessageDelayed(MSG_WRITE_START_LOOP, 100);
    }

    /**
     * If no name-switch message cancels this within 5 s, the loss is reported with reason 9 on the
     * connect thread.
     */
    private void setWaitSwitchName() {
        long timeout = 5000L;
        setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(
                timeout, new Runnable() {
                    @Override
                    public void run() {
                        QRomLog.e(TAG, "setWaitSwitchName timeout");
                        onConnectLostAndNotify(9);
                    }

                }, mConnectWorkHandler));

    }

    /**
     * Without a DM callback nothing happens. With no device connected in DevMgr the session is
     * treated as closed while connecting; otherwise the callback is told that DM was killed.
     */
    private void onIosSessionClose() {
        QRomLog.d(TAG, "onIosSessionClose");
        if (mIDmStatusCallback == null) {
            QRomLog.d(TAG, "onIosSessionClose mIDmStatusCallback = null return!");
            return;
        }
        if (DevMgr.getInstance().connectedDev() == null) {
            QRomLog.d(TAG, "onDmIsKilled devMgr connectedDev = null");
            onDmConnectingCloseSession();
        } else {
            mIDmStatusCallback.onDmIsKilled();
        }
    }

    private void registerPhoneStateReceiver() {
        if (watchScreenReceiver == null) {
            watchScreenReceiver = new WatchScreenReceiver();
            QRomLog.d(TAG, "registerPhoneStateReceiver!");
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
            GlobalObj.g_appContext.registerReceiver(watchScreenReceiver, mIntentFilter);
        } else {
            QRomLog.d(TAG, "registerPhoneStateReceiver watchScreenReceiver!=null return!");
        }

    }

    /**
     * Created and registered only once, on the first registerPhoneStateReceiver call.
     */
    private WatchScreenReceiver watchScreenReceiver;

    private class WatchScreenReceiver extends BroadcastReceiver {

        /**
         * Only acts in state 2 and only once iOS heartbeat mode is on: on screen-on it sends a
         * heartbeat and starts a 15 s wait for the response.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(getState() != 2){
                QRomLog.d(TAG, "screen on, but state is not conneceted,return!");
                return;
            }
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                QRomLog.i(TAG, "screen on, send heartbeat");
                if (isIosOnHeartBeat()) {
                    sendHeartBeat();
                    startHeartBeatWait();
                } else {
                    QRomLog.i(TAG, "ios heart beat is off!");
                }

            }
        }
    }

    /**
     * Cancels any earlier wait, then gives the peer 15 s to answer; a response arriving in time
     * cancels this in onGetHeartBeatResponse, otherwise Bluetooth is restarted if the link is
     * still in state 2.
     */
    private void startHeartBeatWait() {
        QRomLog.d(TAG, "startHeartBeatWait");
        long timeout = 15000L;
        setTimeoutWaiterInactive();
        setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(
                timeout, new Runnable() {
                    @Override
                    public void run() {
                        QRomLog.d(TAG, "startHeartBeatWait time out");
                        if (getState() == 2) {
                            QRomLog.e(TAG, "restart bt!");
                            BluetoothController.getInstance().restartBt();
                        }
                    }

                }, mConnectWorkHandler));

    }

    /**
     * A heartbeat is internal command 0 whose payload is built by BleTool.createPack with a new
     * sequence number.
     */
    private void sendHeartBeat() {
        QRomLog.d(TAG, "sendHeartBeat");
        sendInternalCommand(
                BleTool.createPack(SeqGenerator.getInstance().genSeq(), 0,
                        TYPE_FILE), 0);
    }

    private Object iosHeartBeatLock = new Object();
    /**
     * Off until the first heartbeat response arrives; read and written under iosHeartBeatLock.
     */
    private volatile boolean iosOnHeartBeat;
    private Timer heartBeat;

    private void startHeartBeat() {
        if (heartBeat == null) {
            heartBeat = new Timer();
            QRomLog.d(TAG, "startHeartbeat Timer");
            heartBeat.schedule(new TimerTask() {

                @Override
                public void run() {
                    sendHeartBeat();
                }
            }, 5000, 5000);
        } else {
            QRomLog.d(TAG, "startHeartbeat Timer was started");
        }
    }

    /**
     * Cancels the timer and nulls it so startHeartBeat can create a new one later.
     */
    public void stopHeartbeat() {
        if (heartBeat != null) {
            QRomLog.d(TAG, "stopHeartbeat Timer");
            heartBeat.cancel();
            heartBeat = null;
        }
    }

    /**
     * Sends subcommand 2 with index 1; the peer is expected to reply with index 2, which
     * onGetShakeHandsResp answers with index 3.
     */
    public void startShakeHands() {
        QRomLog.d(TAG, "startShakeHand");
        ConnectStateData state = new ConnectStateData();
        state.nSubcmd = 2;
        state.index = 1;
        sendInternalCommand(state, 5);
        startShakeHandWait();

    }

    /**
     * If the link is not yet in state 2 after 1.5 s, the loss is reported with reason 9.
     */
    private void startShakeHandWait() {
        QRomLog.d(TAG, "startShakeHandWait");
        long timeout = 1500L;
        setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(
                timeout, new Runnable() {
                    @Override
                    public void run() {
                        if (getState() != 2) {
                            QRomLog.e(TAG, "shake hands time out");
                            onConnectLostAndNotify(9);
                        }
                    }

                }, mConnectWorkHandler));

    }

    /**
     * A reply with any index other than 2 closes the socket; a reply with index 2 is echoed with
     * index 3, but the state is not changed here.
     */
    private void onGetShakeHandsResp(ConnectStateData znxRespMsg) {
        QRomLog.d(TAG, "onGetShakeHandsResp");
        if (znxRespMsg == null) {
            QRomLog.d(TAG, "onGetShakeHandsResp = null exception closeSocket");
            closeSocket();
            return;
        }
        setTimeoutWaiterInactive();
        if (znxRespMsg.index == 2) {
            znxRespMsg.index++;
            sendInternalCommand(znxRespMsg, 5);
        } else {
            QRomLog.e(TAG, "onGetShakeHandsResp index error:" + znxRespMsg.index);
            closeSocket();
        }

    }

    private synchronized void setSpecialState(int specialState) {
        this.specialState = specialState;
    }

    private synchronized int getSpecialState() {
        return this.specialState;
    }

    /**
     * Only the wait whose id was stored last can be cancelled; with none stored, the current field
     * value is passed through unchanged.
     */
    private void setTimeoutWaiterInactive() {
        IosTimeoutMgr.getInstance().setInactive(nowTimeoutWaiterId);
    }

    private synchronized void setNowTimeoutWaiterId(Integer nextStageId) {
        nowTimeoutWaiterId = nextStageId;
    }

    /**
     * Marks the session as closed while connecting before closing the socket, so
     * onConnectLostAndNotify later reports reason 11 once and resets the special state.
     */
    private void onDmConnectingCloseSession() {
        QRomLog.e(TAG, "onDmConnectingCloseSession");
        setSpecialState(SPECIAL_STATE_CONN_SESSION_CLOSE);
        closeSocket();
    }

    public boolean isIosOnHeartBeat() {
        synchronized (iosHeartBeatLock) {
            return iosOnHeartBeat;
        }
    }

    public void setIosOnHeartBeat(boolean iosOnHeartBeat) {
        synchronized (iosHeartBeatLock) {
            this.iosOnHeartBeat = iosOnHeartBeat;
        }
    }

    /**
     * 生成发送包并放入待发送队列
     */
    public void composeData(byte[] type, byte[] out, long serialId) {
        // Rejects payloads of 2048 * 1024 = 2097152 bytes or more by reporting code 7 for the id.
        // Internal packs go to the head of the deque, so control messages are sent before queued
        // data; others join the tail.
        int length = out.length;
        QRomLog.d(TAG, "composeData, data length = " + length);
        if (length >= 2048 * 1024) {
            sendDataDetectCallback(serialId, 7);
            return;
        }
        SendPipePack pack = createSendPipePack(type, out, serialId, length);
        try {
            if (type[0] == TYPE_INTERNAL[0]) {
                mBlockingDeque.putFirst(pack);
            } else {
                mBlockingDeque.put(pack);
            }
            QRomLog.d(TAG, "put data pack to mBlockingDeque, size is : " + mBlockingDeque.size());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the caller's array itself; the bytes are only copied when the write loop sends them.
     */
    public SendPipePack createSendPipePack(byte[] type, byte[] out, long serialId, int length) {
        SendPipePack pack = new SendPipePack();
        pack.setType(type);
        pack.setId(serialId);
        pack.setLength(length);
        pack.setData(out);
        return pack;
    }

    /**
     * 供外界调用的接口，把要发送的数据放入待发队列
     */
    public void writeBuffer(WeakReference<Handler> handler, byte[] out, long serialId) {
        // The handler is stored under the id in the inherited mWeakSendHandler before queueing, so
        // the send result can be routed back to it.
        mWeakSendHandler.put(serialId, handler);
        composeData(TYPE_FILE, out, serialId);
    }

    /**
     * Like writeBuffer, but the frame is sent with the command type 0x01.
     */
    public void sendCommand(WeakReference<Handler> handler, byte[] out, long serialId) {
        mWeakSendHandler.put(serialId, handler);
        composeData(TYPE_COMMAND, out, serialId);
    }

    /**
     * Builds the internal message as an 8-byte sequence id and a 4-byte cmd, both big-endian as
     * DataOutputStream writes them, followed by the struct's serialized bytes, and queues it at
     * the head of the deque under that id.
     */
    public boolean sendInternalCommand(JceStruct internalStruct, int cmd) {
        long lMsgId = SeqGenerator.getInstance().genSeq();// 得到序列号

        ByteArrayOutputStream oMsgOut = new ByteArrayOutputStream();
        DataOutputStream oDout = new DataOutputStream(oMsgOut);
        try {// 封装TWS消息头部
            oDout.writeLong(lMsgId);
            oDout.writeInt(cmd);
            oMsgOut.write(internalStruct.toByteArray());
            composeData(TYPE_INTERNAL, oMsgOut.toByteArray(), lMsgId);
            return true;
        } catch (IOException ex) {
            QRomLog.e(TAG, "sendCmd, cmd is " + String.valueOf(cmd) + " fail with exception: "
                    + ex.toString());
            return false;
        }
    }

    /**
     * Same layout as the JceStruct version but with raw payload bytes; onGetHeartBeat uses it to
     * echo a heartbeat as cmd 1.
     */
    public boolean sendInternalCommand(byte[] buffer, int cmd) {
        long lMsgId = SeqGenerator.getInstance().genSeq();// 得到序列号

        ByteArrayOutputStream oMsgOut = new ByteArrayOutputStream();
        DataOutputStream oDout = new DataOutputStream(oMsgOut);
        try {// 封装TWS消息头部
            oDout.writeLong(lMsgId);
            oDout.writeInt(cmd);
            oMsgOut.write(buffer);
            composeData(TYPE_INTERNAL, oMsgOut.toByteArray(), lMsgId);
            return true;
        } catch (IOException ex) {
            QRomLog.e(TAG, "sendCmd, cmd is " + String.valueOf(cmd) + " fail with exception: "
                    + ex.toString());
            return false;
        }
    }

}
