package com.tencent.tws.pipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.net.LocalSocket;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.ByteUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.IConnectionManager;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.ByteArrayBuffer;

import qrom.component.log.QRomLog;

public class SlavePipe {
    private String TAG = null;
    private volatile int mState;
    /**
     * A zero-length array used only as the lock for thread-exit bookkeeping and state changes.
     */
    private final byte[] syncStatus = new byte[0];
    private BluetoothAdapter mAdapter = null;
    private UUID mUuid;
    private IConnectionManager mConnectionManager;// 用来和上层交互的接口
    private EnumCoseType isActivieColse = EnumCoseType.INACTIVE;// 是否是主动关闭客户端标志位
    private Set<Handler> mReceiverHandlerSet = new HashSet<Handler>();
    private BluetoothDevice mBluetoothDevice;
    private AcceptThread mAcceptThread;// 接受监听线程
    private ConcurrentHashMap<Long, WeakReference<Handler>> mWeakSendHandler = null;// 数据回调接口
    private BlockingDeque<SendPipePack> mBlockingDeque = null;
    private ReadThread mRecvThread = null;
    private WriteThread mWriteThread = null;
    private boolean mIsWriteThreadExit = false;
    private String mPipeName = null;
    private boolean mIsCommandPipe = false;
    private ExecutorService mExecutorService = null;
    private ArrayList<SendPipePack> mSendPipePackArrayList = new ArrayList<SendPipePack>();

    /**
     * With INACTIVE, the reader treats end of stream as a lost connection and tears the pipe down
     * itself.
     */
    public synchronized void setCloseType(EnumCoseType iscloseType) {
        isActivieColse = iscloseType;
    }

    public synchronized EnumCoseType getCloseType() {
        return isActivieColse;
    }

    /**
     * TAG stays null until this is called.
     */
    public void setCommandPipe(boolean isCommandPipe) {
        mIsCommandPipe = isCommandPipe;
        if (mIsCommandPipe) {
            TAG = this.getClass().getName() + "_command";
        } else {
            TAG = this.getClass().getName() + "_Data";
        }
    }

    private BluetoothSocket mBluetoothSocket = null;

    public SlavePipe() {
        mState = 0;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mWeakSendHandler = new ConcurrentHashMap<Long, WeakReference<Handler>>();
        mBlockingDeque = new LinkedBlockingDeque<SendPipePack>();
        // A single thread delivers status-change callbacks in the order they were submitted.
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    public synchronized void setConnectionHandler(IConnectionManager inter) {
        mConnectionManager = inter;
    }

    public synchronized BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    private synchronized void setBluetoothDevice(BluetoothDevice device) {
        mBluetoothDevice = device;
    }

    public synchronized void addMsgReceiverHandler(Handler h) {
        mReceiverHandlerSet.add(h);
    }

    public synchronized void removeMsgReceiverHandler(Handler h) {
        mReceiverHandlerSet.remove(h);
    }

    public synchronized void setUUID(UUID uuid) {
        mUuid = uuid;
    }

    private synchronized UUID getUuid() {
        return mUuid;
    }

    public synchronized void setPipeName(String pipeName) {
        mPipeName = pipeName;
    }

    public synchronized void setState(int state) {
        this.mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * Posts message 5 with a SendResultStatus at most once per id. The entry is then removed, so a
     * later result for the same id finds nothing.
     */
    private void sendDataDetectCallback(long nId, int status) {
        if (mWeakSendHandler.containsKey(nId)) {
            SendResultStatus sStatus = new SendResultStatus();
            sStatus.setId(nId);
            sStatus.setStatus(status);
            WeakReference<Handler> handlerWeakReference = mWeakSendHandler.get(nId);
            if (handlerWeakReference != null) {
                Handler handlerTmp = handlerWeakReference.get();
                if (handlerTmp != null) {
                    Message msg = handlerTmp.obtainMessage(5);
                    msg.obj = sStatus;
                    handlerTmp.sendMessage(msg);
                }
            }
            mWeakSendHandler.remove(nId);
        }
    }

    /**
     * Payloads of 2,097,152 bytes (2 MiB) or more are not queued; their id gets status 7 at once.
     * If put is interrupted, the pack is not queued and no result is posted for its id.
     */
    private void composeData(byte[] type, byte[] out, long nId) {
        int length = out.length;
        if (length >= 1024 * 1024 * 2) {
            // 如果发送的数据过大，则需要通知应用层，发送失败.
            sendDataDetectCallback(nId, 7);
            return;
        }

        SendPipePack sendPipePack = new SendPipePack();
        sendPipePack.setType(type);
        sendPipePack.setId(nId);
        sendPipePack.setLength(length);
        sendPipePack.setData(out);

        // Any payload equal to OVER_FLAG jumps to the front of the queue, whatever its type. The
        // writer only stops on it when the type is also PRIVATECOMMAND_TYPE; otherwise it is sent
        // as ordinary data.
        if (Arrays.equals(out, BluetoothConstantUtils.OVER_FLAG)) {
            try {
                mBlockingDeque.putFirst(sendPipePack);
                QRomLog.d(TAG, "mBlockingDeque put the data: " + mBlockingDeque.size());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mBlockingDeque.put(sendPipePack);
                QRomLog.d(TAG, "current blockingqueue size = " + mBlockingDeque.size());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The handler is registered before queueing so the writer can find it. Reusing an id replaces
     * the earlier handler.
     */
    public void writeBuffer(WeakReference<Handler> wHandler, byte[] out, long nId) {
        mWeakSendHandler.put(nId, wHandler);
        composeData(BluetoothConstantUtils.NORMALDATA_TYPE, out, nId);
    }

    /**
     * 扩充Write接口
     */
    private void writeExtenderBuffer(WeakReference<Handler> wHandler, byte[] type, byte[] out, long nId) {
        mWeakSendHandler.put(nId, wHandler);
        composeData(type, out, nId);
    }

    /**
     * Reads private fields "mSocket" and "descriptor" by reflection. Any failure yields -1, and
     * the value is only logged.
     */
    private int getSocketId(BluetoothSocket sokect) {
        int fd = -1;
        try {
            Field m = sokect.getClass().getDeclaredField("mSocket");
            m.setAccessible(true);
            LocalSocket localSocket;
            if (m != null) {
                localSocket = (LocalSocket) m.get(sokect);
                if (localSocket != null) {
                    FileDescriptor f = localSocket.getFileDescriptor();
                    Field hm = f.getClass().getDeclaredField("descriptor");
                    hm.setAccessible(true);
                    fd = (Integer) hm.get(f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fd;
    }

    private class AcceptThread extends Thread {
        // The local server socket
        private BluetoothServerSocket mmServerSocket;
        private int count = 0;

        public void run() {
            QRomLog.d(TAG, "closeSocket create start..............");
            setName("set the pipe slaveRecv");
            // Create a new listening server socket
            try {
                if (mmServerSocket == null) {
                    mmServerSocket = mAdapter
                            .listenUsingRfcommWithServiceRecord(mPipeName, mUuid);
                }
                QRomLog.d(TAG, "create the listenUsingRfcommWithServiceRecord Socket success");
            } catch (Exception e) {
                QRomLog.e(TAG, "create listenUsingRfcommWithServiceRecord Socket Failure:" + e.getMessage());
                createSocketFail();
                return;
            }

            // Retries accept() until a connection arrives or the state reaches 2.
            while (mState != 2) {
                try {
                    QRomLog.d(TAG, "start create the accept socket");
                    mBluetoothSocket = mmServerSocket.accept();
                    int version = Build.VERSION.SDK_INT;
                    // The descriptor is only logged on SDK levels above 18.
                    if (version > 18) {
                        QRomLog.d(TAG, "open the current id:" + getSocketId(mBluetoothSocket));
                    }
                } catch (Exception e) {
                    QRomLog.e(TAG, "build accept Socket failed:" + e.getMessage());
                    // A failure with the server socket still open is retried every 2 s. The tenth
                    // failure gives up and reports 6, after 9 sleeps, about 18 s.
                    if (mmServerSocket != null) {
                        count++;
                        // 连续失败10次后放弃监听
                        if (count == 10) {
                            try {
                                mmServerSocket.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            mmServerSocket = null;
                            mAcceptThread = null;
                            setState(0);
                            if (mConnectionManager != null) {
                                mConnectionManager.onConnectLost(SlavePipe.this, 6);
                            }
                            return;
                        }

                        try {
                            TimeUnit.SECONDS.sleep(2);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        continue;
                    } else {
                        // A null server socket means stopConnect closed it, so the thread exits
                        // quietly and lets NotifyMessage decide whether to report.
                        synchronized (syncStatus) {
                            mState = 0;
                            mAcceptThread = null;
                            NotifyMessage();
                            return;
                        }
                    }

                }

                if (mBluetoothSocket == null) {
                    continue;
                }

                // The server socket is closed after the first accepted connection, so only one
                // peer is served. If closing fails, the accepted connection is not used.
                try {
                    if (mmServerSocket != null) {
                        mmServerSocket.close();
                        mmServerSocket = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    closeServerSocket();
                    mAcceptThread = null;
                    setState(0);
                    return;
                }
                break;
            }

            createReadWrite(mBluetoothSocket);
            mAcceptThread = null;
        }

        /**
         * The listening socket could not be created; status 5 is reported and the pipe returns to
         * state 0.
         */
        private void createSocketFail() {
            if (mConnectionManager != null) {
                mConnectionManager.onConnectLost(SlavePipe.this, 5);
            }
            setState(0);
            mAcceptThread = null;
        }

        private void closeServerSocket() {
            if (mmServerSocket != null) {
                try {
                    mmServerSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmServerSocket = null;
            }
        }

        /**
         * A write or read thread is only created if none exists, so a thread left over from an
         * earlier connection is not replaced.
         */
        private void createReadWrite(BluetoothSocket mSocket) {
            QRomLog.d(TAG, "the thread has connected........");
            if (mWriteThread == null) {
                mWriteThread = new WriteThread(mSocket);
                mWriteThread.start();
            }

            if (mRecvThread == null) {
                mRecvThread = new ReadThread(mSocket, mSocket.getRemoteDevice());
                mRecvThread.start();
            }
        }

    }

    /**
     * mIsWriteThreadExit, checked under syncStatus, makes sure the stop marker is queued at most
     * once per writer, whether a write failure or the reader triggers it.
     */
    private void writeDataExceptionToExit() {
        synchronized (syncStatus) {
            QRomLog.d(TAG, "start close the Write pipe A...");
            if (!mIsWriteThreadExit) {
                mIsWriteThreadExit = true;
                QRomLog.d(TAG, "start close the Write pipe B...");
                sendOverDataToQueue();
            }
        }
    }

    public class WriteThread extends Thread {
        private OutputStream mOutputStream = null;

        /**
         * Streams come from the mBluetoothSocket field, not from the mSocket parameter. The exit
         * flag is reset so this writer can queue its own stop marker.
         */
        public WriteThread(BluetoothSocket mSocket) {
            synchronized (syncStatus) {
                mIsWriteThreadExit = false;
            }

            try {
                mOutputStream = mBluetoothSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void sendResultStatus(long nId, int nType) {
            if (mWeakSendHandler.containsKey(nId)) {
                SendResultStatus status = new SendResultStatus();
                status.setId(nId);
                status.setStatus(nType);
                WeakReference<Handler> handlerWeakReference = mWeakSendHandler.get(nId);
                if (handlerWeakReference != null) {
                    Handler handlerTmp = handlerWeakReference.get();
                    if (handlerTmp != null) {
                        Message msg = handlerTmp.obtainMessage(5);
                        msg.obj = status;
                        handlerTmp.sendMessage(msg);
                    }
                }
                mWeakSendHandler.remove(nId);
            }
        }

        @Override
        public void run() {
            // Packs left from an earlier connection are discarded without posting a result.
            if (!mBlockingDeque.isEmpty()) {
                mBlockingDeque.clear();
            }

            while (true) {
                SendPipePack sendData = null;
                QRomLog.d(TAG, "enter the Write thread....");

                try {
                    sendData = mBlockingDeque.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (sendData != null) {
                    byte[] type = sendData.getType();
                    byte[] data = sendData.getData();
                    long serialID = sendData.getId();
                    int length = sendData.getLength();
                    // Stop marker: every pack still queued is reported with status 6, the socket
                    // is closed, and the writer clears itself before NotifyMessage runs.
                    if (Arrays.equals(type, BluetoothConstantUtils.PRIVATECOMMAND_TYPE)
                            && Arrays.equals(data, BluetoothConstantUtils.OVER_FLAG)) {
                        QRomLog.d(TAG, "over the flag");
                        if (!mBlockingDeque.isEmpty()) {
                            QRomLog.d(TAG, "ok");
                            if (!mSendPipePackArrayList.isEmpty()) {
                                mSendPipePackArrayList.clear();
                            }

                            mBlockingDeque.drainTo(mSendPipePackArrayList);
                            mBlockingDeque.clear();
                            // 队列中未发出的数据通知上层发送失败
                            for (SendPipePack tmp : mSendPipePackArrayList) {
                                sendResultStatus(tmp.getId(), 6);
                            }
                        }

                        QRomLog.d(TAG, "ok22222");
                        closeSocketAndOutputStream();
                        synchronized (syncStatus) {
                            QRomLog.d(TAG, "call back from the Write Thread");
                            mWriteThread = null;
                            NotifyMessage();
                        }
                        return;
                    } else {
                        // Wire frame: the type bytes, a 4-byte length from ByteUtils.getBytes,
                        // then the payload. The reader expects a one-byte type, so a 10-byte
                        // payload goes out as 1 + 4 + 10 = 15 bytes.
                        try {
                            mOutputStream.write(type);
                            mOutputStream.write(ByteUtils.getBytes(length));
                            mOutputStream.write(data);
                            mOutputStream.flush();
                            QRomLog.d(TAG, "send successfully");
                            sendResultStatus(serialID, 1);
                        } catch (Exception e) {
                            QRomLog.e(TAG, "send data fail:" + e.getMessage());
                            // The write failure is reported with status 0, then the stop marker is
                            // queued at the front, so the next take() ends this thread.
                            sendResultStatus(serialID, 0);
                            writeDataExceptionToExit();
                        }
                    }
                }
            }
        }

        private void closeSocketAndOutputStream() {
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mOutputStream = null;
                }
            }

            synchronized (syncStatus) {
                if (mBluetoothSocket != null) {
                    try {
                        mBluetoothSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mBluetoothSocket = null;
                }
            }
        }

    }

    public class ReadThread extends Thread {
        private InputStream mInputStream = null;
        private BluetoothDevice mBluetoothDevice;

        public ReadThread(BluetoothSocket mSocket, BluetoothDevice device) {
            super();
            mBluetoothDevice = device;
            try {
                mInputStream = mBluetoothSocket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads exactly nLength bytes, looping because one read may return fewer, and throws on
         * end of stream. The bytes go straight into buffer(), so len() stays 0. Callers must use
         * buffer(), which is exactly nLength long; a length of 0 gives an empty array.
         */
        private ByteArrayBuffer readLoop(InputStream inputStream, int nOffset, int nLength) throws Exception {
            ByteArrayBuffer oArrayBuffer = new ByteArrayBuffer(nLength);
            int nRealReceiveSize = 0;
            while (nOffset < nLength) {
                nRealReceiveSize = inputStream.read(oArrayBuffer.buffer(), nOffset, nLength - nOffset);
                if (nRealReceiveSize < 0) {
                    throw new IOException("end of stream");
                }
                nOffset += nRealReceiveSize;
            }
            return oArrayBuffer;
        }

        @Override
        public void run() {
            int nOffset = 0;
            // 包头: 1字节类型 + 4字节长度
            final byte[] dataLength = new byte[4];
            byte[] type = new byte[1];
            try {
                while (true) {
                    if (mInputStream != null) {
                        QRomLog.d(TAG, "the mInputStream  is blocking........");
                        nOffset = 0;
                        try {
                            if (mInputStream.read(type, 0, 1) < 0) {
                                QRomLog.e(TAG, "end of stream");
                                break;
                            }
                            // Only a read that delivers all four length bytes at once goes on to
                            // the payload.
                            int nRealReceiveSize = mInputStream.read(dataLength, nOffset, 4 - nOffset);
                            if (nRealReceiveSize < 0) {
                                QRomLog.e(TAG, "end of stream");
                                break;
                            }
                            nOffset += nRealReceiveSize;

                            if (nOffset == 4) {
                                nOffset = 0;
                                int msgLength = ByteUtils.getInt(dataLength);
                                // Accepted lengths are 0 to 2097152 inclusive. Anything else ends
                                // the reader, since the next frame boundary is then unknown.
                                if (msgLength < 0 || msgLength > 2097152) {
                                    QRomLog.e(TAG, "busy data");
                                    break;
                                }

                                ByteArrayBuffer byteBuffer = null;
                                try {
                                    byteBuffer = readLoop(mInputStream, nOffset, msgLength);
                                } catch (Exception e) {
                                    QRomLog.e(TAG, "read data exception:" + e.getMessage());
                                    break;
                                }

                                if (byteBuffer != null) {
                                    // Private-command frames are consumed here and never reach the
                                    // receiver handlers. ACTIVE_CLOSE_FLAG reports recvEnd.
                                    // MASTER_SendReqTo_SLAVE is answered with
                                    // SLAVE_SendAnsTo_MASTER under id -1, routed to
                                    // mHandlerReceiver. Any other private payload is dropped.
                                    if (Arrays.equals(type, BluetoothConstantUtils.PRIVATECOMMAND_TYPE)) {
                                        if (Arrays.equals(BluetoothConstantUtils.ACTIVE_CLOSE_FLAG, byteBuffer.buffer())) {
                                            if (mConnectionManager != null) {
                                                mConnectionManager.recvEnd(SlavePipe.this);
                                            }
                                        } else if (Arrays.equals(BluetoothConstantUtils.MASTER_SendReqTo_SLAVE, byteBuffer.buffer())) {
                                            writeExtenderBuffer(new WeakReference<Handler>(mHandlerReceiver),
                                                    BluetoothConstantUtils.PRIVATECOMMAND_TYPE,
                                                    BluetoothConstantUtils.SLAVE_SendAnsTo_MASTER,
                                                    -1);
                                        }
                                        continue;
                                    } else {
                                        sendCallBack(byteBuffer);// 回调上层，收到数据
                                    }
                                }
                            }
                        } catch (Exception e) {
                            QRomLog.e(TAG, "IOException message 11111:" + e.getMessage());
                            break;
                        }
                    } else {
                        QRomLog.d(TAG, "the mInputStream  is over........");
                        break;
                    }
                }
            } catch (Exception e) {
                QRomLog.e(TAG, "IOException from the socket:" + e.getMessage());
            }

            // The reader clears itself under syncStatus so NotifyMessage sees a consistent set of
            // live threads.
            connectionLost();
            synchronized (syncStatus) {
                QRomLog.d(TAG, "call back from the Read Thread");
                mRecvThread = null;
                NotifyMessage();
            }
        }

        private void closeInputStreamAndSocket() {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mInputStream = null;
            }

            synchronized (syncStatus) {
                if (mBluetoothSocket != null) {
                    try {
                        mBluetoothSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        mBluetoothSocket = null;
                    }
                }
            }
        }

        /**
         * Every registered handler gets message 1 with its own ReceiverPack. Nothing is posted if
         * the remote device is null.
         */
        private void sendCallBack(ByteArrayBuffer byteBuffer) {
            if (mBluetoothDevice != null) {
                Iterator<Handler> iterator = mReceiverHandlerSet.iterator();
                while (iterator.hasNext()) {
                    Handler sHandler = iterator.next();
                    if (sHandler != null) {
                        ReceiverPack nPack = new ReceiverPack();
                        nPack.setArray(byteBuffer.buffer());
                        nPack.setDevice(mBluetoothDevice);
                        sHandler.obtainMessage(1, -1, -1, nPack).sendToTarget();
                    }
                }
            }
        }

        /**
         * Teardown runs only when the close type is INACTIVE. It marks the state 3, closes the
         * input stream and socket, and asks the writer to stop.
         */
        private void connectionLost() {
            if (SlavePipe.this.getCloseType() == EnumCoseType.INACTIVE) {
                QRomLog.d(TAG, "the start to inactive Disconnect");
                mState = 3;
                closeInputStreamAndSocket();
                writeDataExceptionToExit();
            }
        }
    }

    /**
     * Acts only once the accept, write and read threads have all cleared themselves. The state
     * goes back to 0 and onConnectLost(7) runs on the single-thread executor, not on the exiting
     * thread, which still holds syncStatus here.
     */
    private void NotifyMessage() {
        QRomLog.e(TAG, "start the Notify...");
        if (mWriteThread == null && mRecvThread == null && mAcceptThread == null) {
            // 异常退出后,需要将标志位重置.
            QRomLog.e(TAG, "Actually send back message to the high level");
            mState = 0;
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    notifyStatusChange();
                }
            });
        }
    }

    private void notifyStatusChange() {
        if (mConnectionManager != null) {
            mConnectionManager.onConnectLost(this, 7);
        }
    }

    private void sendOverDataToQueue() {
        composeData(BluetoothConstantUtils.PRIVATECOMMAND_TYPE, BluetoothConstantUtils.OVER_FLAG, -1);
    }

    /**
     * Closing the server socket makes a pending accept() fail with mmServerSocket null, which the
     * accept loop treats as a deliberate stop. The stop marker ends the writer, and closing the
     * input stream unblocks the reader.
     */
    private void stopConnect() {
        QRomLog.d(TAG, "stopConnect");
        if (mAcceptThread != null) {
            try {
                mAcceptThread.closeServerSocket();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mWriteThread != null) {
            sendOverDataToQueue();
        }

        if (mRecvThread != null) {
            mRecvThread.closeInputStreamAndSocket();
        }
    }

    // Incoming Handler
    private Handler mHandlerReceiver = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SendResultStatus sendResultStatus = (SendResultStatus) msg.obj;
            int status = sendResultStatus.getStatus();
            if (status == 1) {
                mState = 2;
                if (mConnectionManager != null) {
                    mConnectionManager.onDeviceConnected(mBluetoothSocket.getRemoteDevice(), SlavePipe.this);
                }
            }
            return false;
        }
    });

    /**
     * Only state 0 may start listening. The check and the switch to 1 happen under syncStatus, so
     * two concurrent calls cannot both proceed.
     */
    public void start() {
        QRomLog.d(TAG, "start to create the connect.");
        synchronized (syncStatus) {
            if (mState != 0) {
                return;
            }

            mState = 1;// 状态修改为监听状态
        }

        if (mAcceptThread == null) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
    }

    /**
     * Ignored while idle (0) or already closing (3). Setting 3 first makes a repeated call return
     * early.
     */
    public void closeConnect() {
        synchronized (syncStatus) {
            if (mState == 3 || mState == 0) {
                return;
            }

            int nCurState = mState;
            mState = 3;
            stopConnect();
        }
    }
}
