/*
 * Runs one outgoing RFCOMM connection to a Bluetooth device on a background ConnectThread. It
 * retries failed connects, then blocks reading until the link drops. Connect, failure and loss
 * events go as Message objects to every Handler added through addConnectionHandler. Each write's
 * result goes only to the weak Handler stored for that send id. The UUID and handlers must be set
 * before startConnect, since run() reads mUuid once and the callbacks iterate the handler set.
 * Writes go through only while mState is STATE_CONNECTED.
 */
package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.IShortConnectCallback;
import com.tencent.tws.pipe.utils.MessageConstant;
import com.tencent.tws.pipe.utils.StatusCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import qrom.component.log.QRomLog;

public class SlaveShortConnectPipe {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getName();

    /**
     * A zero-length array used only as the lock for closeThread, separate from the instance lock
     * that setState, getState and writeData use.
     */
    private final byte[] mSync = new byte[0];
    private BluetoothDevice mBluetoothDevice;
    private ConnectThread mConnectThread;
    /**
     * Holds one of the BluetoothConstantUtils STATE_ values. It is changed through setState,
     * except in closeThread, and read directly by the connect loop and closeThread.
     */
    private int mState;
    private UUID mUuid;
    private IShortConnectCallback mIFeedBackCallback;

    /**
     * Maps a send id to the Handler that should get that write's result. A repeated id replaces
     * the earlier Handler, and sendResultStatus removes the entry once it has reported.
     */
    private ConcurrentHashMap<Long, WeakReference<Handler>> mWeakSendHandler = null;
    /**
     * Handlers told about connect, failure and loss. Being a set, the same Handler added twice is
     * notified once.
     */
    private Set<Handler> mConnectHashSet = new HashSet<Handler>();

    public SlaveShortConnectPipe() {
        mState = BluetoothConstantUtils.STATE_NONE;
        mWeakSendHandler = new ConcurrentHashMap<Long, WeakReference<Handler>>();
    }

    /**
     * 设置UUID
     */
     public synchronized void setUUID(UUID uuid) {
        mUuid = uuid;
    }

    // 设置连接状态
    private synchronized void setState(int state) {
        QRomLog.d(TAG, "set the state for:"+state);
        mState = state;
    }

    // 设置短连接建立后的回调
    public void setFeedBackCallback(IShortConnectCallback callback) {
        mIFeedBackCallback = callback;
    }

    // 获取当前的连接状态
    public synchronized int getState() {
        return mState;
    }

    // 添加状态变化的回调
    public boolean addConnectionHandler(Handler handler) {
        mConnectHashSet.add(handler);
        return true;
    }

    /**
     * The Handler is stored before writing so that sendResultStatus can find it by key. When the
     * pipe is not connected, writeData returns at once and no MESSAGE_SEND is posted.
     */
    public void sendData(WeakReference<Handler> handler, byte[] out, long key) {
        mWeakSendHandler.put(key, handler);
        writeData(out,key);
    }

    /**
     * 创建蓝牙链接的线程，只有一个
     */
    private class ConnectThread extends Thread {

        /**
         * Counts failed connect() calls for this thread only. A later startConnect builds a new
         * thread, so the count starts again from zero.
         */
        private int reconnectCount = 0;

        private BluetoothSocket mmSocket;

        private OutputStream mmOutStream = null;
        private InputStream mmInputStream = null;

        public ConnectThread(BluetoothDevice device) {
            // Stored in the outer field because the failure and loss callbacks read the device
            // address from there.
            mBluetoothDevice = device;
        }

        @Override
        public void run() {
            setName("ConnectThread send small data");
            try {
                // On failure, mConnectThread is cleared so that a later startConnect can create a
                // fresh thread.
                mmSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(mUuid); //如果链接出错,则在返回错误状态后断开线程

                QRomLog.e(TAG ,"createRfcommSocketToServiceRecord success:");
            } catch (IOException e) {
                QRomLog.e(TAG, "createRfcommSocketToServiceRecord fail:"+e.getMessage());

                sendConnectFailCallback(StatusCode.STATUS_FAIL);
                setState(BluetoothConstantUtils.STATE_NONE);
                mConnectThread = null;
                return;
            }

            // The state only becomes STATE_CONNECTED inside connectSendData. A successful connect
            // therefore leaves this loop through the break below, not through the condition.
            while (mState != BluetoothConstantUtils.STATE_CONNECTED) {
                try {
                    //connect 操作也是阻塞的，如果主动断开则直接跳出处理
                    mmSocket.connect();
                    QRomLog.d(TAG, "connect successfully for the socket .");
                }catch (Exception e) {
                    QRomLog.e(TAG, "connecte failure:"+e.getMessage());

                    if (mmSocket != null) {
                        // With RECONNECT_COUNT 10 and RECONNECT_TIME 1000, a device that never
                        // answers is given up after the tenth failure, about 9 s of sleeping
                        // later.
                        ++reconnectCount;
                        // The RECONNECT_COUNT-th failure is reported without sleeping, after
                        // RECONNECT_COUNT - 1 waits of RECONNECT_TIME ms.
                        if (reconnectCount == BluetoothConstantUtils.RECONNECT_COUNT) {
                            // 表示RECONNECT_COUNT次重连接未成功连接
                            sendConnectFailCallback(StatusCode.STATUS_FAIL);
                            closeSocketAndExit();
                            return;
                        }
                        try {
                            Thread.sleep(BluetoothConstantUtils.RECONNECT_TIME);
                        } catch (InterruptedException e1) {
                            // An interrupt during the wait ends the attempt without sending a
                            // failure callback.
                            closeSocketAndExit();
                            e1.printStackTrace();
                            return;
                        }
                        continue;
                    } else {
                        // Reached when cancel() closed and cleared the socket while connect() was
                        // blocking. cancel() has already reported the lost connection.
                        mConnectThread = null;

                        setState(BluetoothConstantUtils.STATE_NONE);
                        return;
                    }
                }
                // Reached only when connect() returned without throwing.
                if (mmSocket != null) {
                    break;
                }
            }
            // 表示连接上了，需要发送数据和实例化线程了
            connectSendData(mmSocket);
        }

        /**
         * Resets everything run() depends on, so the next startConnect begins from STATE_NONE with
         * a new thread.
         */
        private void closeSocketAndExit() {
            try {
                mmSocket.close();
            }catch (IOException e1) {
                e1.printStackTrace();
            }
            mmSocket = null;
            mConnectThread = null;
            setState(BluetoothConstantUtils.STATE_NONE);
        }

        // 短链接连接失败的回调
        private void sendConnectFailCallback(int status) {
            // All handlers receive MESSAGE_CONNECT_FAILURE carrying this same pack object, which
            // holds the device address and the status.
            ConnectLostPack pack = new ConnectLostPack();
            pack.setDeviceAddress(mBluetoothDevice.getAddress());
            pack.setStatus(status);
            Iterator<Handler> iterator = mConnectHashSet.iterator();
            while (iterator.hasNext()) {
                Handler handler = iterator.next();
                if (null != handler) {
                    Message msg = handler.obtainMessage(MessageConstant.MESSAGE_CONNECT_FAILURE);
                    msg.obj = pack;
                    handler.sendMessage(msg);
                }
            }
        }

        // 连接成功的回调
        private void sendConnectedCallback(BluetoothDevice device) {
            Iterator<Handler> iterator = mConnectHashSet.iterator();
            while (iterator.hasNext()) {
                Handler handler = iterator.next();
                if (null != handler) {
                    Message msg = handler.obtainMessage(MessageConstant.MESSAGE_DEVICE_CONNECTED);
                    msg.obj = device;
                    handler.sendMessage(msg);
                }
            }

        }

        // 断开连接的回调
        private void sendDisconnectCallback(int status) {

            // Without a device there is no address to report, so no MESSAGE_CONNECT_LOST is sent.
            if(mBluetoothDevice != null) {
                ConnectLostPack pack = new ConnectLostPack();
                pack.setDeviceAddress(mBluetoothDevice.getAddress());
                pack.setStatus(status);
                Iterator<Handler> iterator = mConnectHashSet.iterator();
                while (iterator.hasNext()) {
                    Handler handler = iterator.next();
                    if (null != handler) {
                        Message msg = handler.obtainMessage(MessageConstant.MESSAGE_CONNECT_LOST);
                        msg.obj = pack;
                        handler.sendMessage(msg);
                    }
                }
            }
        }

        private void connectSendData(BluetoothSocket socket) {

            // The bytes read are never used. The read loop below only blocks until the stream
            // fails.
            byte[] buffer = new byte[BluetoothConstantUtils.FIX_BUFFER_SIZE];
            // Get the BluetoothSocket input and output streams
            try {
                mmOutStream = socket.getOutputStream();
                mmInputStream = socket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Set before the callbacks run, so a writeData call made from a callback already sees
            // STATE_CONNECTED.
            setState(BluetoothConstantUtils.STATE_CONNECTED);
            sendConnectedCallback(socket.getRemoteDevice());
            if (mIFeedBackCallback != null) {
                mIFeedBackCallback.onShortConnected();
            }
            // The only way out of this loop is an IOException from read, which then calls
            // closeThread.
            while (true) {
                try {
                    QRomLog.d(TAG, "start to read the buffer...");
                    mmInputStream.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    QRomLog.d(TAG, "connect the socket exception.");
                    closeThread();
                    break;
                }
            }
        }

        /**
         * Closing the socket makes a blocking connect() or read() throw. Clearing mmSocket sends
         * run() into its else branch rather than retrying.
         */
        private void cancel() {
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (Exception e) {
                    QRomLog.e(TAG, "master Send disconnect:" + e.getMessage());
                } finally {
                    mmSocket = null;
                }
            }
            setState(BluetoothConstantUtils.STATE_NONE);
            mConnectThread = null;

            // Always reported as STATUS_DISCONNECT_INACTIVE, whether the close came from
            // stopConnect or from a failed read.
            sendDisconnectCallback(StatusCode.STATUS_DISCONNECT_INACTIVE);
        }

        // 将数据写入输出流，每次发送完就删除
        public void write(byte[] buffer, long Id) {
            try {
                // Runs on the caller's thread, not on ConnectThread.
                mmOutStream.write(buffer);
                sendResultStatus(Id, StatusCode.STATUS_SUCESS);
            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
                sendResultStatus(Id, StatusCode.STATUS_FAIL);
            }
        }

        private void sendResultStatus(long id, int status) {
            // Only ids registered through sendData get a result. Removing the entry afterwards
            // means each id is reported at most once.
            if (mWeakSendHandler.containsKey(id)) {
                SendResultStatus sendResultStatus = new SendResultStatus();
                sendResultStatus.setId(id);
                sendResultStatus.setStatus(status);

                WeakReference<Handler> handlerWeakReference = mWeakSendHandler.get(id);
                if (null != handlerWeakReference) {
                    Handler handler = handlerWeakReference.get();
                    if (null != handler) {
                        Message msg = handler.obtainMessage(MessageConstant.MESSAGE_SEND);
                        msg.obj = sendResultStatus;
                        handler.sendMessage(msg);
                    }
                }
                mWeakSendHandler.remove(id);
            }
        }
    }

    /**
     * 开始连接
     *
     * @param device 需要连接的BluetoothDevice
     */
    public void startConnect(BluetoothDevice device) {
        // The state is set to CONNECTING even when a thread already exists; in that case no second
        // thread is started.
        setState(BluetoothConstantUtils.STATE_CONNECTING);
        QRomLog.d(TAG, "start connect...");
        if (mConnectThread == null) {
            mConnectThread = new ConnectThread(device);
            mConnectThread.start();
        }
    }

    /**
     * 写入数据
     *
     * @param data 需要发送的数据byte[]
     */
    public void writeData(byte[] data, long id) {
        ConnectThread r;
        synchronized (this) {
            if (mState != BluetoothConstantUtils.STATE_CONNECTED) return;
            // The thread is captured under the lock, and the write itself happens outside it.
            r = mConnectThread;
        }
        r.write(data, id);
    }

    /**
     * 断开连接
     */
    public void stopConnect() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
        }
    }


    /**
     *  关闭链接的线程，需要关闭的时候就关闭
     */
    private void closeThread() {
        synchronized (mSync) {
            // Only the first caller moves the state to DISCONNECTING and cancels. cancel() then
            // sets STATE_NONE.
            if (mState == BluetoothConstantUtils.STATE_NONE
                    || mState == BluetoothConstantUtils.STATE_DISCONNECTING) return;
            mState = BluetoothConstantUtils.STATE_DISCONNECTING;
            stopConnect();
        }
    }

}
