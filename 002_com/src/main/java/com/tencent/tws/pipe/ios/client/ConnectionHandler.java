/*
 * Runs one Bluetooth LE GATT client connection from scan to a subscribed, ready link, then carries
 * out the reads, writes and subscriptions queued on it one at a time. A scan started through
 * DiscoveryHelper calls back into connectToDevice. The GATT callbacks then step through connect,
 * MTU request, service-cache refresh, two rounds of service discovery and the hand-off to
 * ConnectionHandlerCallback.onReadyToSubscribe. Requests wait in one deque, and a single
 * background thread takes them one by one, gated by a one-permit semaphore that the GATT callbacks
 * give back. Each phase arms a timeout through IosTimeoutMgr whose id is kept in one field and
 * cancelled by the next callback. Expiry or failure calls close, which tears the link down,
 * reports state changes and posts a connection-lost message to BleInfoManager's command handler.
 */
package com.tencent.tws.pipe.ios.client;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.ios.BleInfoManager;
import com.tencent.tws.pipe.ios.BleTool;
import com.tencent.tws.pipe.ios.IosConstant;
import com.tencent.tws.pipe.ios.IosTimeoutMgr;
import com.tencent.tws.pipe.ios.framework.CharacteristicReadIdentifier;
import com.tencent.tws.pipe.ios.framework.CharacteristicSubIdentifier;
import com.tencent.tws.pipe.ios.framework.Command;
import com.tencent.tws.pipe.ios.framework.ConnectionState;
import com.tencent.tws.pipe.ios.framework.IRequest;
import com.tencent.tws.pipe.ios.framework.TargetDevice;
import com.tencent.tws.pipe.ios.media.AMSConstants;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import qrom.component.log.QRomLog;

public class ConnectionHandler implements DiscoveryHelper.DiscoveryCallback {
    private static final String TAG = ConnectionHandler.class.getSimpleName();

    /**
     * Standard Client Characteristic Configuration descriptor UUID; setSubscribeCharacteristic
     * writes the enable-notification value to it.
     */
    private final static String DESCRIPTOR_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    private final static String THREAD_NAME = "BLE_READ_WRITE";
    /**
     * MTU asked for in onBlePipeConnected; the granted value arrives in onMtuChanged, which goes
     * on with discovery whatever the value or status.
     */
    private static final int REQUEST_MTU = 500;
    private Context context;

    private ConnectionHandlerCallback mCallback;
    private DiscoveryHelper discoveryHelper;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Null before the constructor's supported branch runs and again after close; connectToDevice
     * reads null as Disconnected.
     */
    private ConnectionState state;

    /**
     * Work queue drained by the request thread. Reads and DM commands go in at the head; writes,
     * subscriptions and retried writes go in at the tail. The deque is unbounded, so offers do not
     * fail for capacity.
     */
    private BlockingDeque<IRequest> pendingCommands = new LinkedBlockingDeque<IRequest>();
    /**
     * Request being executed; set by the request thread and cleared by onCharacteristicWrite,
     * reset and onBlePipeConnected.
     */
    private IRequest currentRequest;
    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice device;

    /**
     * Static and reassigned by each constructor, so posts go to the main looper through the latest
     * instance's handler; used to run connectGatt on the main thread.
     */
    static Handler handler;
    private final Object sLock = new Object();
    /**
     * When true, addCommandToQueue accepts write commands even before the state is Ready.
     */
    private boolean isShowExpiredNotification = IosConstant.isShowExpiredNotification;
    /**
     * Id of the one armed timeout; arming a new timeout overwrites it, so only the latest one can
     * be cancelled through setTimeoutWaiterInactive.
     */
    private volatile Integer nowTimeoutWaiterId;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public ConnectionHandler(ConnectionHandlerCallback callback) {
        context = GlobalObj.g_appContext;
        this.mCallback = callback;
        handler = new Handler(context.getMainLooper());
        QRomLog.d(TAG, "ConnectionHandler mCallback:" + mCallback);

        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        // Without BLE support or a BluetoothManager, the state stays null and a connection-lost
        // message with reason code 6 is posted at once, so the owner hears of the failure without
        // any connect attempt.
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)
                || bluetoothManager == null) {
            QRomLog.e(TAG, "Bluetooth not supported, send CONN_LOST");
            Message message = new Message();
            message.what = 91;
            message.arg1 = 6;
            BleInfoManager.getInstance().getCommandHandler().sendMessage(message);
        } else {
            setState(ConnectionState.Disconnected);
            bluetoothAdapter = bluetoothManager.getAdapter();
            // enable() returns before the adapter is on; the constructor does not wait for it.
            if (!bluetoothAdapter.isEnabled()) {
                QRomLog.d(TAG, "mBluetoothAdapter:disEnable");
                bluetoothAdapter.enable();
            }
        }
    }

    public void startConnect() {
        QRomLog.d(TAG, "startConnect");
        // The helper is created lazily and reused across reconnects until close discards it.
        if (discoveryHelper == null) {
            discoveryHelper = new DiscoveryHelper(context, this);
        }

        // The state must be Scanning before discovery starts, because connectToDevice only opens a
        // connection while in that state.
        setState(ConnectionState.Scanning);
        boolean isStartSuccess = discoveryHelper.start();
        // If the scan cannot start, close tears down and reports the loss, and the request thread
        // is not started.
        if (!isStartSuccess) {
            QRomLog.e(TAG, "startConnect failed");
            close();
            return;
        }
        // Reached only after a successful scan start; later calls reuse the existing thread.
        createRequestThread();
    }

    public synchronized ConnectionState getConnState() {
        return state;
    }

    /**
     * Returns false and skips the callback when the state is unchanged, which lets reset detect a
     * repeated teardown. For example, Connecting to Disconnected notifies and returns true, but a
     * second Disconnected returns false.
     */
    public synchronized boolean setState(ConnectionState state) {
        QRomLog.i(TAG, "setState new state:" + state);

        if (state == this.state) {
            return false;
        }

        this.state = state;
        if (mCallback != null) {
            mCallback.onConnectionStateChange(state);
        }

        return true;
    }

    public synchronized void close() {
        QRomLog.d(TAG, "close");

        // Clears the discovery flag so the discovery rounds after a new connection start from the
        // first round.
        isFromdiscovery = false;
        // Returns early only when there is neither a callback nor a state.
        if (mCallback == null && state == null) {
            return;
        }

        reset();

        if (discoveryHelper != null) {
            discoveryHelper.close();
            discoveryHelper = null;
        }

        // Nulling the state makes onConnectFailed's setState(Disconnected) count as a change.
        // Closing from Ready therefore notifies Disconnected in reset, notifies Disconnected again
        // in onConnectFailed, then posts reason 9.
        state = null;
        onConnectFailed();
    }

    public void onUnbind() {
        // Only forgets the device held by the discovery helper; the link, queue and state are left
        // as they are.
        if (discoveryHelper != null) {
            discoveryHelper.clearDevice();
        }
    }

    private void reset() {
        QRomLog.i(TAG, "reset");
        // The teardown runs only on a real change to Disconnected; a second reset in a row returns
        // here and leaves gatt, queue and timeout alone.
        if (!setState(ConnectionState.Disconnected)) {
            QRomLog.i(TAG, "reset repeat");
            return;
        }
        if (discoveryHelper != null) {
            discoveryHelper.stopScanning();
        }
        // disconnect and close are both called, and the field is nulled in finally, so a failure
        // in either still leaves no gatt referenced.
        try {
            if (bluetoothGatt != null) {
                QRomLog.i(TAG, "mBluetoothGatt disconnect");
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                QRomLog.i(TAG, "reset close");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bluetoothGatt = null;
        }

        currentRequest = null;
        // cancel the pending timeout
        setTimeoutWaiterInactive();
        if (pendingCommands != null) {
            pendingCommands.clear();
        }

        // If the request thread is blocked on acquire because an operation was in flight, the
        // permit is given back so it can move on to take; with no waiter, the permit count is left
        // alone.
        if (semaphore.hasQueuedThreads()) {
            semaphoreRelease();
        }
    }


    @Override
    public void connectToDevice(final BluetoothDevice device) {
        QRomLog.i(TAG, "connectToDevice all state: " + state);
        QRomLog.i(TAG, "connectToDevice :" + device);
        // Scanning is stopped before the state check, so a callback in any other state still ends
        // the scan.
        if (discoveryHelper != null) {
            discoveryHelper.stopScanning();
        }
        // A null state becomes Disconnected, which fails the Scanning check below, so no
        // connection is made.
        if (state == null) {
            state = ConnectionState.Disconnected;
        }
        // Only a device reported during Scanning is connected; in any other state the call just
        // stops the scan.
        if (state == ConnectionState.Scanning) {
            try {
                // Closes any gatt left from an earlier attempt before a new one is opened.
                if (bluetoothGatt != null) {
                    bluetoothGatt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // connectGatt runs on the main looper with autoConnect true. The device field is set
            // inside the post so saveConnDevice stores the device being connected.
            handler.post(new Runnable() {
                public void run() {
                    ConnectionHandler.this.device = device;
                    saveConnDevice();
                    bluetoothGatt = device.connectGatt(context, true, mBluetoothGattCallback);
                }
            });
            QRomLog.i(TAG, "Connecting...: " + device.getName());
            // The state and the 10 s connect timeout are set right away, before the posted connect
            // has run.
            setState(ConnectionState.Connecting);
            setConnDeviceTimeout();
        }
    }


    @Override
    public void onDiscoveryFailed() {
        QRomLog.i(TAG, "onDiscoveryFailed");
        close();
    }

    private void setConnDeviceTimeout() {
        // After 10 s without a connection-state callback, the saved target and the helper's device
        // are cleared, then close reports the loss.
        long delayTime = 10000L;
        setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(delayTime , new Runnable() {

            @Override
            public void run() {
                QRomLog.e(TAG, "ble " + "WaittingConn" + " timeout");
                // 连接超时，断开连接
                BleInfoManager.getInstance().clearTargetDevice();
                if (discoveryHelper != null) {
                    discoveryHelper.clearDevice();
                }
                close();
            }
        }));
    }

    private final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        // Counts reconnect attempts after a failed descriptor write: 0 allows one retry, and
        // onDmSubSuccess sets it back to 0.
        private int trySubTimes;

        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            QRomLog.d(TAG, "onConnectionStateChange: " + status + " -> " + newState);
            // Any connection-state callback first cancels the pending connect timeout.
            setTimeoutWaiterInactive();

            // After reset the state is Disconnected, so the callback caused by reset's own
            // disconnect is ignored here rather than calling close again.
            if (getConnState() == ConnectionState.Disconnected) {
                QRomLog.d(TAG, "onConnectionStateChange: Disconnected");
                return;
            }

            // A non-success status closes the link whatever newState says.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                QRomLog.e(TAG, "ON CONNECTION STATE CHANGED ERROR: " + status);
                close();
                return;
            }

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                onBlePipeConnected(gatt);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                QRomLog.e(TAG, "!!-----------Disconnected--------------!");
                close();
            }
        }

        private void onBlePipeConnected(BluetoothGatt gatt) {
            QRomLog.e(TAG, "!!-----------Connected--------------!");
            // Stores the device as the target and its address as the last connected MAC.
            saveConnDevice();
            // Anything queued before the link came up is dropped.
            currentRequest = null;
            if (pendingCommands != null) {
                pendingCommands.clear();
            }
            QRomLog.d(TAG, "state: onnectionState.STATE_CONNECTED");
            // Pauses the callback thread for 100 ms before the MTU request.
            try {
                Thread.sleep(100);
                QRomLog.d(TAG, "sleep:100");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The next step happens in onMtuChanged; no timeout is armed between this request and
            // that callback.
            gatt.requestMtu(REQUEST_MTU);
            QRomLog.i(TAG, "wait DiscoverServicesTimeout...");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Discovery runs in two rounds keyed on isFromdiscovery. The first success after
            // onMtuChanged starts discovery again and arms a fresh 20 s timeout; the second
            // success hands the gatt to the callback and arms the 30 s subscribe timeout. A failed
            // round closes the link.
            QRomLog.d(TAG, "onServicesDiscovered, status : " + status);
            setTimeoutWaiterInactive();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if(isFromdiscovery) {
                    QRomLog.d(TAG, "onServicesDiscovered:isFromdiscovery");
                    mCallback.onReadyToSubscribe(gatt);
                    setListenSubscribeTimeout();
                } else {
                    QRomLog.d(TAG, "onServicesDiscovered:is fresh");
                    gatt.discoverServices(); // 刷新下
                    isFromdiscovery = true;
                    setDiscoverServicesTimeout();
                }
            } else {
                close();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Refreshes the cached service table and then discovers from scratch. This runs for
            // any status, and the refresh result is not checked.
            super.onMtuChanged(gatt, mtu, status);
            QRomLog.i(TAG, "MTU Changed: " + mtu);
            refreshDeviceCache(gatt);
            // Marks the coming discovery as the first round.
            isFromdiscovery = false;
            setfreshDeviceCacheTimeout();
            gatt.discoverServices();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            QRomLog.i(TAG, "onDescriptorWrite");
            // A failed descriptor write goes to the rebond-and-retry path and does not release the
            // permit here.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                QRomLog.e(TAG, "Status: write not permitted:"+ status +","+descriptor.getUuid()+", send CONN_LOST");
                onDescriptorWriteError(gatt);
                return;
            }

            String charName = descriptor.getCharacteristic().getUuid().toString();
            QRomLog.d(TAG, "Descriptor write successful: " + charName);

            // The characteristic UUID picks the follow-up: one marks the connection Ready, the
            // other queues two AMS commands. Any other subscription only releases the permit.
            if (charName.equalsIgnoreCase("FAF51774-D400-4E23-B814-17C35DA73D9A")) {
                onDmSubSuccess();
            } else if (charName.equalsIgnoreCase("2f7cabce-808d-411f-9a0c-bb92ba96c102")) {
                onAmsSubSuccess();
            }

            // Gives back the permit taken for the subscribe request.
            semaphoreRelease();
        }

        private void onAmsSubSuccess() {
            QRomLog.e(TAG, "Subscribe ams success");
            // 订阅成功后向AMS写入想要实时显示的数据
            UUID serviceID = AMSConstants.SERVICE_UUID;
            // track 实体数据
            byte[] data = new byte[]{
                    0x02,       // EntityID
                    0x02,       // AttributeIDs
                    0x03,
                    0x01,
                    0x00
            };
            // Both packets go to the same characteristic as separate writes, each with importance
            // 500.
            Command cmd = new Command(serviceID, "2f7cabce-808d-411f-9a0c-bb92ba96c102", data);
            cmd.setImportance(500);

            // player 实体数据
            byte[] data1 = new byte[]{
                    0x00,       // EntityID
                    (byte) 0x01,        // AttributeIDs
                    (byte) 0x02
            };
            Command cmd1 = new Command(serviceID, "2f7cabce-808d-411f-9a0c-bb92ba96c102", data1);
            cmd1.setImportance(500);
            // They reach the tail of the queue only if the state is already Ready or
            // isShowExpiredNotification is set; otherwise addCommandToQueue drops them.
            addCommandToQueue(cmd);
            addCommandToQueue(cmd1);
        }

        private void onDmSubSuccess() {
            // Becoming Ready requires a callback; without one, the subscribe timeout stays armed.
            if (mCallback != null) {
                QRomLog.d(TAG, "Subscribe success");
                // Ready is what lets addCommandToQueue accept writes. The 30 s subscribe timeout
                // is cancelled and the retry counter reset.
                setState(ConnectionState.Ready);
                trySubTimes = 0;
                setTimeoutWaiterInactive();
            }
        }

        private void onDescriptorWriteError(BluetoothGatt gatt) {
            try {
                // Removes the bond through reflection, then asks for a new one with createBond;
                // failures are only printed.
                unpairDevice(gatt.getDevice());
                boolean isCreatBondSuccess = gatt.getDevice().createBond();
                QRomLog.d(TAG, "onDescriptorWriteError isCreatBondSuccess:" + isCreatBondSuccess);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTimeoutWaiterInactive();
            close();
            // On a failure with the count at 0, it waits 5 s, starts a new scan and counts the
            // attempt. A failure with the count above 0 gives up and resets the count, so retries
            // alternate with give-ups.
            if (trySubTimes > 0) {
                close();
                trySubTimes = 0;
            } else {
                try {
                    QRomLog.d(TAG, "onDescriptorWriteError try reconnect");
                    Thread.sleep(5000);
                    startConnect();
                    trySubTimes++;
                } catch (Exception ex) {
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            QRomLog.d(TAG, "Characteristic value: " + characteristic.getUuid() + ","+Thread.currentThread().getId());
            QRomLog.d(TAG, "pack:" + BleTool.getString(currentRequest.getPacket())+","+currentRequest.getPacket().length);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                QRomLog.d(TAG, "Characteristic write successful: " + characteristic.getUuid().toString());
                currentRequest = null;
                // A successful write to this one characteristic is followed by a read of the same
                // characteristic, placed at the head of the queue so it runs next.
                if (characteristic.getUuid().toString().equalsIgnoreCase("c6b2f38c-23ab-46d8-a6ab-a3a870bbd5d7")) {
                    addCharacteristicReadRequest(
                            new CharacteristicReadIdentifier(AMSConstants.SERVICE_UUID, "c6b2f38c-23ab-46d8-a6ab-a3a870bbd5d7"));
                }

            } else {
                QRomLog.w(TAG, "Characteristic write error: " + status + " :: " + characteristic.getUuid().toString());
                // A failed write goes back to the tail only if the Command says it may retry.
                // Either way, the permit is released and the thread moves on.
                if (currentRequest != null && ((Command) currentRequest).shouldRetryAgain()) {
                    pendingCommands.add(currentRequest);
                }

                currentRequest = null;
            }

            semaphoreRelease();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            QRomLog.d(TAG, "onCharacteristicRead status:: " + characteristic.getUuid() + ","+status);
            // Successful reads go to the same callback method as notifications; failed reads are
            // logged and not queued again.
            if(status == BluetoothGatt.GATT_SUCCESS) {
                mCallback.onCharacteristicChanged(characteristic);
            } else {
                QRomLog.d(TAG, "onCharacteristicRead add failed request");
            }
            semaphoreRelease();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications arrive outside the queue and do not touch the semaphore.
            QRomLog.d(TAG, "onCharacteristicChanged: " + Thread.currentThread().getId() + ",mCallback:"+mCallback+","+characteristic.getUuid().toString());
            mCallback.onCharacteristicChanged(characteristic);
        }
    };

    private void setDiscoverServicesTimeout() {
        // Guards the second discovery round: 20 s after arming, close runs unless
        // onServicesDiscovered cancels it first.
        QRomLog.d(TAG, "setDiscoverServicesTimeout");
        long delayTime = 20000L;
        setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(delayTime,new Runnable() {
            @Override
            public void run() {
                QRomLog.e(TAG, "discoverServices timeout!");
                close();
            }
        }));
    }

    private void setfreshDeviceCacheTimeout() {
        // The same 20 s guard, armed in onMtuChanged for the first discovery round after the cache
        // refresh.
        QRomLog.d(TAG, "setfreshDeviceCacheTimeout");
        long delayTime = 20000L;
        setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(delayTime,new Runnable() {

            @Override
            public void run() {
                QRomLog.e(TAG, "discoverServices timeout!");
                close();
            }
        }));
    }

    /**
     * This method is used to clear Service Cache.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        QRomLog.d(TAG, "refreshDeviceCache start");
        // refresh is looked up by name through reflection; any lookup or invoke failure is logged
        // and false is returned.
        try {
            BluetoothGatt gattClass = gatt;

            /* The refresh method */
            Method mRefreshMethod = gattClass.getClass()
                    .getMethod("refresh");
            if (mRefreshMethod != null) {
                boolean success = (Boolean) mRefreshMethod.invoke(gatt);
                return success;
            }
        } catch (Exception e) {
            QRomLog.e(TAG, "An exception occured while refreshing device");
        }
        QRomLog.d(TAG, "refreshDeviceCache end");
        return false;
    }

    private void semaphoreRelease() {
        QRomLog.e(TAG, "SemaphoreRelease");
        semaphore.release();
    }

    private void setListenSubscribeTimeout() {
        // Window of 30 s from handing the gatt to the owner until the DM subscription succeeds; on
        // expiry, the link is closed.
        QRomLog.e(TAG, "setListenSubscribeTimeout");
        long delayTime = 30000L;//30s
        setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(delayTime, new Runnable() {

            @Override
            public void run() {
                QRomLog.e(TAG, "ble Subscribe timeout");
                //订阅超时，需要close连接
                close();
            }
        }));

    }

    private void onConnectFailed() {
        // Sets Disconnected, cancels the armed timeout and posts the connection-lost message with
        // reason code 9.
        QRomLog.e(TAG, "onConnectFailed");
        setState(ConnectionState.Disconnected);
        setTimeoutWaiterInactive();
        notifyConnLost(9);
    }

    private void notifyConnLost(int reson) {
        QRomLog.e(TAG, "notifyConnLost:" + reson);
        // Message what 91 carries the reason in arg1; the constructor posts the same shape with
        // reason 6.
        Message message = new Message();
        message.what = 91;
        message.arg1 = reson;
        BleInfoManager.getInstance().getCommandHandler().sendMessage(message);
    }

    private void saveConnDevice() {
        try {
            // Reuses the existing target object when there is one, so only its device is replaced.
            TargetDevice targetDevice = BleInfoManager.getInstance().getTargetDevice();
            if (targetDevice == null) {
                targetDevice = new TargetDevice();
            }
            // Returns without saving when no device has been set yet, as before the first
            // connectToDevice.
            if (device == null) {
                return;
            }
            targetDevice.setDevice(device);
            BleInfoManager.getInstance().setTargetDevice(targetDevice);
            SharedPreferenceUtils.setIosConnectLastMac(context, device.getAddress());
            QRomLog.d(TAG, "saveConnDevice success");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Add a characteristic read request to the queue.
     * This will read from the characteristic specified
     * by the id in the BluetoothGatt object.
     */
    public void addCharacteristicReadRequest(CharacteristicReadIdentifier characteristicIdentifier) {
        QRomLog.d(TAG, "addCharacteristicReadRequest");
        // Adding read request even if we are in un-ready state helps in
        // queueing the request ahead of any other command waiting in the queue.
        boolean isSuccess = pendingCommands.offerFirst(characteristicIdentifier);
        QRomLog.d(TAG, "addCharacteristicReadRequest :" + isSuccess);
    }

    /**
     * Add a new command to the command queue (writes to device)
     */
    public void addCommandToQueue(Command command) {
        QRomLog.d(TAG, "addCommandToQueue");
        // Only if in ready state. Add only write commands.
        // Read-command can be added in un-ready state also.
        if (getConnState() == ConnectionState.Ready || isShowExpiredNotification) {
            pendingCommands.add(command);
        } else {
            QRomLog.d(TAG, "addCommandToQueue state!=Ready return");
        }
    }

    /**
     * Adds a set of characteristic requests to the queue
     * These will be serviced in the order in which they are placed.
     */
    public void addSubscribeRequests(List<CharacteristicSubIdentifier> characteristicSubIdentifiers) {
        QRomLog.d(TAG, "addSubscribeRequests");
        // The list is appended in order behind whatever is already queued, with no state check.
        pendingCommands.addAll(characteristicSubIdentifiers);
    }

    public void addDmCommandToQueue(Command command) {
        QRomLog.d(TAG, "addDmCommandToQueue");
        // Goes to the head with no state check, so it runs before queued writes; of two calls in a
        // row, the later command runs first.
        pendingCommands.addFirst(command);
    }


    /**
     * One permit means at most one GATT operation is in flight, since the Android stack takes only
     * one at a time. The permit comes back in the write, read and descriptor-write callbacks, or at
     * once when an operation cannot be started and no callback will come.
     */
    private Semaphore semaphore = new Semaphore(1);
    private Thread thread;

    private void writeRequest(IRequest request) {
        QRomLog.d(TAG, "writeRequest");
        try {
            // Looks up the service and characteristic of currentRequest, which the loop has set to
            // the same object as the argument.
            BluetoothGattService service = bluetoothGatt.getService(currentRequest.getServiceUUID());
            if(service == null) {
                QRomLog.e(TAG, "writeRequest service == null");
                semaphoreRelease();
                return;
            }
            BluetoothGattCharacteristic bluetoothGattCharacteristic =
                    service.getCharacteristic(
                            UUID.fromString(currentRequest.getCharacteristicUUID()));

            // The permit is kept only when a write starts, to be returned in
            // onCharacteristicWrite. A missing service or characteristic, or a refused write,
            // releases it here so the loop does not stall.
            if (bluetoothGattCharacteristic != null) {
                bluetoothGattCharacteristic.setValue(currentRequest.getPacket());
                boolean result = bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
                QRomLog.d(TAG, "Started writing command: " + result + ",pack:" + currentRequest.getPacket());
                if (!result) {
                    semaphoreRelease();
                }
            } else {
                semaphoreRelease();
            }
        } catch (Exception e1) {
            // An exception, such as calling getService while bluetoothGatt is null after reset,
            // drops the current request.
            e1.printStackTrace();
            currentRequest = null;
        }
    }

    private void readRequest(IRequest request) {
        try {
            // Same lookup as writeRequest but from the request argument. The permit is held only
            // when the read starts, and comes back in onCharacteristicRead.
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(request.getServiceUUID());

            if (bluetoothGattService == null) {
                QRomLog.d(TAG, "readNextCharacteristic BluetoothGattService = null return");
                semaphoreRelease();
                return;
            }
            BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattService
                    .getCharacteristic(UUID.fromString(request.getCharacteristicUUID()));

            if (bluetoothGattCharacteristic != null) {
                boolean result = bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic);
                QRomLog.d(TAG, "Started reading characteristic: " + result);
                if (!result) {
                    semaphoreRelease();
                }
            } else {
                semaphoreRelease();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loop flag; createRequestThread sets it true, and the loop exits at the top of an iteration
     * when it is false.
     */
    private boolean isThreadRun = false;

    private void createRequestThread() {
        isThreadRun = true;
        // A thread is built once per instance; later calls only set the flag, even if the earlier
        // thread has ended.
        if (thread != null) {
            QRomLog.d(TAG, "creatRequestThread state:" + thread.getState());
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                QRomLog.d(TAG, "Run...");
                try {
                    while (true) {
                        if(!isThreadRun) {
                            break;
                        }
                        // Acquire comes before take, so the permit is held while waiting for work.
                        // The next take happens only after a callback or a failure branch has
                        // released it.
                        semaphore.acquire();
                        QRomLog.d(TAG, "Waiting for BTLE command");
                        // Blocks until a request is queued; head insertions are taken before tail
                        // ones.
                        currentRequest = pendingCommands.take();
                        QRomLog.d(TAG, "after commands take");
                        // 0: write, 1: read, 2: subscribe
                        switch (currentRequest.getType()) {
                            case 0:
                                writeRequest(currentRequest);
                                break;
                            case 1:
                                readRequest(currentRequest);
                                break;
                            case 2:
                                setSubscribeCharacteristic();
                                break;
                            default:
                                QRomLog.e(TAG, "Unknown command received");
                                break;
                        }
                    }
                } catch (InterruptedException e) {
                    QRomLog.d(TAG, "Btle thread interrupted, closing.");
                    close();
                } catch (Exception e2) {
                    close();
                }
            }
        });

        thread.setPriority(Thread.MAX_PRIORITY);
        thread.setName(THREAD_NAME);
        thread.start();
    }

    /**
     * Enables subscription to a Characteristic.
     * This tells the BLE device to send changes made in the characteristic.
     * Without this, client cannot read changed data from the server
     */
    private void setSubscribeCharacteristic() {
        QRomLog.d(TAG, "setSubscribeCharacteristic ");

        if(currentRequest == null) {
            return;
        }
        try {
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(currentRequest.getServiceUUID());

            if (bluetoothGattService == null) {
                QRomLog.d(TAG, "setCharacteristicNotification service =null return! ");
                semaphoreRelease();
                return;
            }
            BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(
                    currentRequest.getCharacteristicUUID()));
            if (bluetoothGattCharacteristic == null) {
                QRomLog.d(TAG, "setCharacteristicNotification characteristic =null return! ");
                semaphoreRelease();
                return;
            }

            // Turns on local delivery of notifications, then writes ENABLE_NOTIFICATION_VALUE to
            // the configuration descriptor so the device starts sending them. The permit returns
            // in onDescriptorWrite, or here if there is no descriptor or the write is refused.
            boolean isOperationSuccess = bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);

            QRomLog.d(TAG, "setCharacteristicNotification characteristic:" + bluetoothGattCharacteristic.getUuid() + ","+isOperationSuccess);

            BluetoothGattDescriptor discriptor = bluetoothGattCharacteristic.getDescriptor(UUID.fromString(DESCRIPTOR_CONFIG));
            if (discriptor != null) {
                discriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                boolean isdescriptorSuccess = bluetoothGatt.writeDescriptor(discriptor);
                QRomLog.d(TAG, "isdescriptorSuccess write:" + isdescriptorSuccess);
                if (!isdescriptorSuccess) {
                    semaphoreRelease();
                }
            } else {
                semaphoreRelease();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unpairDevice(BluetoothDevice device) {
        QRomLog.d(TAG, device.getName() + ": " + "Unpairing...");
        try {
            // removeBond is called through reflection; any failure is printed and ignored.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimeoutWaiterInactive() {
        QRomLog.d(TAG, "setTimeoutWaiterInactive:nowTimeoutWaiterId= " +nowTimeoutWaiterId);
        // Cancels only the timeout whose id was stored last; called from the callbacks that end a
        // phase, from reset and from onConnectFailed.
        IosTimeoutMgr.getInstance().setInactive(nowTimeoutWaiterId);
    }

    public synchronized void setNowTimeoutWaiterId(Integer nowTimeoutWaiterId) {
        QRomLog.d(TAG, "setNowTimeoutWaiterId:nowTimeoutWaiterId= " +nowTimeoutWaiterId);
        // Overwrites the stored id, so a timeout armed earlier can no longer be cancelled through
        // this class.
        this.nowTimeoutWaiterId = nowTimeoutWaiterId;
    }

    /**
     * True between the first and second successful discovery rounds; set back to false by
     * onMtuChanged and close.
     */
    private boolean isFromdiscovery = false;
}
