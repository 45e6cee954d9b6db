/*
 * Runs one Bluetooth RFCOMM client link as a framed packet pipe. startConnect spawns a
 * ConnectThread that retries the socket connect, then starts a WriteThread and a ReadThread that
 * share the socket. Outgoing payloads wait in a blocking deque and go out as type, 4-byte length
 * and body; incoming frames are parsed the same way and either complete the handshake or are
 * passed to the registered Handlers. Shutdown puts an over-flag packet at the queue head and
 * closes the read side; once all three thread fields are cleared under syncStatus, the manager
 * gets onConnectLost with code 7. Each packet's send result goes back to its sender's Handler by
 * packet id as message 5.
 */
package com.tencent.tws.pipe;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.net.LocalSocket;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.ByteUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.IConnectionManager;
import com.tencent.tws.util.SeqGenerator;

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

import org.apache.http.util.ByteArrayBuffer;

import qrom.component.log.QRomLog;

public class MasterPipe {

    /**
     * Log tag; it stays null until setCommandPipe picks the command or data suffix, so logs
     * written before that call use a null tag.
     */
    private String TAG = null;
    private UUID mUuid;
    /**
     * Lifecycle: startConnect moves NONE to CONNECTING, the read thread's handshake moves it to
     * CONNECTED, closeConnect or an inactive loss moves it to DISCONNECTED, and connect failures
     * or NotifyMessage return it to NONE.
     */
    private static final int STATE_NONE = 0; //Nothing.
    private static final int STATE_CONNECTING = 1; // connecting
    private static final int STATE_CONNECTED = 2;  //connected already
    private static final int STATE_DISCONNECTED = 3; //connect be closed
    /**
     * startConnect and closeConnect test and change it under syncStatus, while setState and
     * getState lock this instead and the worker threads also write it directly.
     */
    private int mState;
    /**
     * Zero-length array used only as a monitor; it serializes the state checks in startConnect and
     * closeConnect, the thread-exit bookkeeping before NotifyMessage, the over-flag guard and the
     * stream closes.
     */
    private final byte[] syncStatus = new byte[0];
    private IConnectionManager mConnectionManager;
    /**
     * Decides how a loss is handled: with INACTIVE, the default, the read thread's exit marks the
     * link disconnected and stops the writer itself; with ACTIVE that is left to closeConnect.
     */
    private EnumCoseType isActivieColse = EnumCoseType.INACTIVE;
    /**
     * Guarded by this; the read thread copies it under the same lock before dispatching.
     */
    private Set<Handler> mReceiverHandlerSet = new HashSet<>(); //registered message listeners
    private BluetoothDevice mBluetoothDevice;
    /**
     * Maps a packet id to the sender's Handler; an entry is removed once a status is reported, so
     * each id gets at most one result message.
     */
    private ConcurrentHashMap<Long, WeakReference<Handler>>  mWeakSendHandler = null;
    /**
     * Unbounded deque of outgoing packets, so put does not block; the over flag goes to the head
     * so it overtakes pending data, everything else to the tail.
     */
    private BlockingDeque<SendPipePack> mBlockingDeque = null;
    private ReadThread mRecvThread = null;
    private WriteThread mWriteThread = null;
    /**
     * Only a command pipe sends the active close flag from closeConnect.
     */
    private boolean mIsCommandPipe = false;
    /**
     * Set once the over flag has been queued for the current write thread, so a write failure and
     * a read-side loss together enqueue it only once; each new WriteThread resets it.
     */
    private boolean mIsWriteThreadExit = false;
    private ConnectThread mConnectThread;
    /**
     * Cleared from outside to abort the ConnectThread before its next connect attempt.
     */
    private boolean mIsBound = false;
    /**
     * A single thread, so connection-lost callbacks posted here run one at a time and off the
     * worker threads.
     */
    private ExecutorService mExecutorService = null;
    /**
     * Scratch list reused by the write thread to drain packets still queued behind the over flag.
     */
    private ArrayList<SendPipePack> mSendPipePackArrayList = new ArrayList<>();

    /**
     * close by the inactive to control the bluetoothSocket close to defense the final exception
     */
    public synchronized void setCloseType(EnumCoseType state) {
        this.isActivieColse = state;
    }

    public synchronized EnumCoseType getCloseType() {
        return this.isActivieColse;
    }

    public void setCommandPipe(boolean state) {
        mIsCommandPipe = state;
        // Besides the log tag, this flag gates the active close path in closeConnect.
        if (state) {
            TAG = getClass().getName()+"_command";
        } else {
            TAG = getClass().getName()+"_Data";
        }
    }

    public synchronized void setBoundStatus(boolean status) {
        this.mIsBound = status;
    }

    public synchronized boolean getBoundStatus() {
        return  this.mIsBound;
    }

    /**
     * Starts in STATE_NONE; createRfcommSocketToServiceRecord uses the UUID given by setUUID, so
     * that must be set before startConnect.
     */
    public MasterPipe() {
        mState = STATE_NONE;
        mWeakSendHandler = new ConcurrentHashMap<>();
        mBlockingDeque = new LinkedBlockingDeque<>();
        mExecutorService = Executors.newSingleThreadExecutor();
    }


    public synchronized void setConnectionHandler(IConnectionManager listener) {
       mConnectionManager = listener;
    }

    public synchronized BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    private synchronized void setBluetoothDevice(BluetoothDevice device) {
        this.mBluetoothDevice = device;
    }

   /**
    * add a message listener
     * @param handler
     */
    public synchronized void addMsgReceiverHandler(Handler handler) {
        mReceiverHandlerSet.add(handler);
    }


    public synchronized void removeMsgReceiverHandler(Handler handler) {
        mReceiverHandlerSet.remove(handler);
    }

    public synchronized void setUUID(UUID uuid) {
        this.mUuid = uuid;
    }

    private synchronized UUID getUuid() {
        return this.mUuid;
    }


    public synchronized void setState(int state) {
        mState = state;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     *  notify current package status
     *
     */
    private void sendDataDetectCallback(long nId, int status) {
        // Posts message 5 carrying the id and status to the sender's Handler if it is still
        // reachable, then drops the mapping; ids not in the map, such as the -1 used by internal
        // packets, produce nothing.
        if(mWeakSendHandler.containsKey(nId)) {
            SendResultStatus sendResultStatus = new SendResultStatus();
            sendResultStatus.setId(nId);
            sendResultStatus.setStatus(status);
            WeakReference<Handler> handlerWeakReference  = mWeakSendHandler.get(nId);
            if(handlerWeakReference!=null) {
                Handler mHandler = handlerWeakReference.get();
                if(mHandler!=null) {
                    // what 5 marks a send result; from this method the status is always 7, the
                    // oversize rejection.
                    Message message = mHandler.obtainMessage(5);
                    message.obj = sendResultStatus;
                    mHandler.sendMessage(message);
                }
            }
            mWeakSendHandler.remove(nId);
        }
    }


    /**
     *
     *@param type packet type
     *@param out packet payload
     *@param nId serial id of the packet
     */
    private void composeData(byte[] type, byte[] out, long nId) {
        // Payloads of 2097152 bytes (2 MiB) or more are reported with status 7 instead of being
        // queued; for example a 3 MiB array never reaches the socket, and the reader rejects
        // lengths above the same number.
        int  nDataLength = out.length;
        /** Sent data package exceeds limit*/
        if(nDataLength>=2097152) {
            sendDataDetectCallback(nId, 7);
            return ;
        } else {
            SendPipePack sendPipePack = new SendPipePack();
            sendPipePack.setType(type);
            sendPipePack.setId(nId);
            sendPipePack.setLength(nDataLength);
            sendPipePack.setData(out);
            // Matching is by payload alone, so any packet whose bytes equal OVER_FLAG jumps to the
            // head of the queue and is taken before all pending data.
            if(Arrays.equals(out, BluetoothConstantUtils.OVER_FLAG)) {
                try {
                    mBlockingDeque.putFirst(sendPipePack);
                    QRomLog.d(TAG, "mBlockingDeque put the data: "+mBlockingDeque.size());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mBlockingDeque.put(sendPipePack);
                    QRomLog.d(TAG, "current blockingqueue size = "+mBlockingDeque.size());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     *@param handler SendHandler
     *@param out sending callbackhandler datatype
     *@param nId callbackhandler datatype nId 唯一标识
     */
    public void writeBuffer(WeakReference<Handler> handler, byte[] out, long nId) {
        // Registers the callback before queueing because the write thread may take the packet at
        // once and must find the Handler; an oversize payload is reported through the same entry.
        mWeakSendHandler.put(Long.valueOf(nId), handler);
        byte[] type = BluetoothConstantUtils.NORMALDATA_TYPE;
        composeData(type, out, nId);
    }

    /**
     * Used for protocol packets; it registers no Handler, so their results go nowhere unless their
     * id is already in the map.
     */
    private void writeExtenderBuffer(byte[] type, byte[] out, long nId) {
        composeData(type, out, nId);
    }

    /**
     *
     *  thread of connecting the bluetooth device
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private BluetoothSocket mmSocket = null;
        
        public ConnectThread(BluetoothDevice device) {
            mmDevice = device;
        }

        public void run() {
            // Records the target device on the pipe before any attempt, so getBluetoothDevice
            // reports it even if connecting fails.
            setBluetoothDevice(mmDevice);
            setName("ConnectThread send small data");
            int nFailedConnectIoCount = 0;
            try {
                if(mmSocket != null)
                    return ;
                // If socket creation fails, createSocketFail reports code 5 and resets to
                // STATE_NONE.
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(getUuid());
            } catch (IOException e) {
                QRomLog.e(TAG, "createRfcommSocketToServiceRecord fail:"+e.getMessage());
                createSocketFail();
                return ;
            }
            /** Block connect */
            
            while(mState != STATE_CONNECTED) {
                try {
                    // Checked before every attempt so clearing the bound status stops retries: the
                    // pending socket is closed, state returns to NONE and the manager gets recvEnd
                    // instead of onConnectLost.
                    if(!getBoundStatus()) {
                        stopConnecting();
                        setState(STATE_NONE);
                        mConnectThread = null;
                        if(mConnectionManager!=null)
                            mConnectionManager.recvEnd(MasterPipe.this);
                        return;
                    }
                    // Blocks until the RFCOMM link is up or fails; closeSocket from another thread
                    // makes it throw.
                    mmSocket.connect();
                    // getSocketId is used only for this log line.
                    if(Build.VERSION.SDK_INT > 18)
                        QRomLog.d(TAG, "open the current id:"+getSocketId(mmSocket));
                } catch(Exception e) {
                    QRomLog.d(TAG, "connect failure:"+e.getMessage());
                    /** Anomaly connect */
                    if(mmSocket != null) {
                        nFailedConnectIoCount ++;
                        QRomLog.d(TAG, "enter the connect data:"+nFailedConnectIoCount);
                        // Ten failures, one second apart, give up with onConnectLost code 6:
                        // failures 1 to 9 sleep and retry, and the tenth closes the socket without
                        // sleeping.
                        if(nFailedConnectIoCount == 10) {
                            closeSocketAndExit();
                            if(mConnectionManager!=null)
                                mConnectionManager.onConnectLost(MasterPipe.this, 6);
                            return;
                        }
                        
                        try {
                            // An interrupt during the pause ends connecting with state NONE but
                            // without notifying the manager.
                            Thread.sleep(1000L);
                        } catch (InterruptedException e1) {
                            QRomLog.e(TAG, "InterruptedException:"+e1.getMessage());
                            closeSocketAndExit();
                            return;
                        }
                        continue;
                    } else {
                       /** connect failed */
                        synchronized (syncStatus) {
                            mState = STATE_NONE;
                            mConnectThread = null;
                            QRomLog.e(TAG, "connect fail.....");
                            mExecutorService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    if(mConnectionManager!=null) {
                                        mConnectionManager.onConnectLost(MasterPipe.this, 6);
                                    }
                                }
                            });
                        }
                        return;
                    }
                }

                // Reached only after connect returned; if closeSocket nulled the socket meanwhile,
                // the loop runs again and the next connect throws into the null-socket branch.
                if(mmSocket !=null) {
                    break;
                }
            }

            /** create the read and write thread  */
            createReadWrite(mmSocket);
            synchronized (syncStatus) {
                mConnectThread = null;
            }
        }
        
        /**
         * Reports code 5 before resetting state, so the manager sees the failure while mState is
         * still CONNECTING.
         */
        private void createSocketFail() {
            if(mConnectionManager!=null)
                mConnectionManager.onConnectLost(MasterPipe.this, 5);
            setState(STATE_NONE);
            mConnectThread = null;
        }

        /**
         * Called from other threads by stopConnect and stopConnecting to break a blocked or
         * pending connect; nulling the field tells the run loop the close was deliberate.
         */
        private void closeSocket() {
            if(mmSocket!=null) {
                try {
                    //connect --->  high level closed(True type) -->> must cutoff the Socket and exit now
                    mmSocket.close();                             //connect
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmSocket = null;
            }
        }
        
        /**
         * Ends connecting with state NONE and no manager callback; callers that need one send it
         * themselves.
         */
        private void closeSocketAndExit() {
            if(mmSocket!=null) {
                try {
                    mmSocket.close();   //connect
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                mmSocket = null;
            }
            setState(STATE_NONE);
            mConnectThread = null;
        }


        /**
         * Each worker is created only if its field is null; both share the socket and each closes
         * it on exit.
         */
        private void createReadWrite(BluetoothSocket socket) {
            /** create write thread*/
            if(mWriteThread == null) {
                mWriteThread = new WriteThread(socket);
                mWriteThread.start();
            }
            /** Create a  read thread*/
            if(mRecvThread == null) {
                mRecvThread = new ReadThread(socket, socket.getRemoteDevice());
                mRecvThread.start();
            }
        }
    }

    /**
     * Queues the over flag at most once per write thread; called on a write failure and by the
     * read thread on an inactive loss.
     */
    private void writeDataExceptionToExit() {
        synchronized (syncStatus) {
            if(!mIsWriteThreadExit) {
                mIsWriteThreadExit = true;
                sendOverDataToQueue();
            }
        }
    }

    /**
     * Sole consumer of mBlockingDeque, owning the output side of the socket.
     */
    public class WriteThread extends Thread {
        private OutputStream mOutputStream = null;
        private BluetoothSocket mBluetoothSocket = null;
        public WriteThread(BluetoothSocket socket) {
            mBluetoothSocket = socket;
            // Reset here, on the connect thread, so the new writer can be stopped again.
            mIsWriteThreadExit = false;
            try {
                // If the stream cannot be obtained it stays null, so the first write throws and
                // goes through the failure path.
                mOutputStream = mBluetoothSocket.getOutputStream(); // must  Creates an output stream result of a prebinding success
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Same reporting as sendDataDetectCallback: status 1 for a written frame, 0 for a failed
         * write and 6 for packets dropped at shutdown.
         */
        private void sendResultStatus(long nId, int status) {
            if(mWeakSendHandler.containsKey(nId)) {
                SendResultStatus sendResultStatus = new SendResultStatus();
                sendResultStatus.setId(nId);
                sendResultStatus.setStatus(status);
                WeakReference<Handler> handlerWeakReference  = mWeakSendHandler.get(nId);
                if(handlerWeakReference!=null) {
                    Handler mHandler = handlerWeakReference.get();
                    if(mHandler!=null) {
                        Message message = mHandler.obtainMessage(5);
                        message.obj = sendResultStatus;
                        mHandler.sendMessage(message);
                    }
                }
                mWeakSendHandler.remove(nId);
            }
        }
        
        @Override
        public void run() {
            QRomLog.d(TAG, "write thread start 。。。。。。。。。");
            /** clear first possible exists in the data */
            if(!mBlockingDeque.isEmpty()) {
                mBlockingDeque.clear();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            /** write data for the first time*/
            writeExtenderBuffer(BluetoothConstantUtils.PRIVATECOMMAND_TYPE, BluetoothConstantUtils.MASTER_SendReqTo_SLAVE, -1);

            while (true) {
                SendPipePack sendData = null;
                QRomLog.d(TAG, "mBlockingDeque.take.....");
                try {
                    // An interrupt leaves sendData null and the loop simply waits again.
                    sendData  = mBlockingDeque.take();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                 /** send data package*/
                if(sendData!=null) {
                    QRomLog.d(TAG, "get the sendData ===> 1");
                    byte[] type = sendData.getType(); //type 1byte
                    byte[] data = sendData.getData(); //data
                    long  serialID = sendData.getId();
                    int length = sendData.getLength();  //length
                    
                    // The over flag ends the writer: packets still queued get status 6, the stream
                    // and socket close, and the field is cleared so the last worker to exit
                    // triggers the code 7 callback.
                    if(Arrays.equals(type, BluetoothConstantUtils.PRIVATECOMMAND_TYPE) 
                            && Arrays.equals(data, BluetoothConstantUtils.OVER_FLAG)) {
                        QRomLog.d(TAG,"over the flag");
                            if(!mBlockingDeque.isEmpty()) {
                                QRomLog.d(TAG,"ok");
                                if(!mSendPipePackArrayList.isEmpty())
                                    mSendPipePackArrayList.clear();
                                // drainTo moves the queued packets into the reused list; the clear
                                // after it also drops anything put in meanwhile, without a status.
                                mBlockingDeque.drainTo(mSendPipePackArrayList);
                                mBlockingDeque.clear();
                                for(SendPipePack mSendPipePack : mSendPipePackArrayList) {
                                    sendResultStatus(mSendPipePack.getId(), 6);
                                }
                            }
                        QRomLog.d(TAG,"ok22222");
                        closeSocketAndOutputStream();
                        synchronized (syncStatus) {
                            QRomLog.e(TAG, "callback form the Write Thread");
                            mWriteThread = null ;
                            // Under syncStatus so the read thread's own exit bookkeeping sees both
                            // fields consistently.
                            NotifyMessage();
                        }
                        break;
                    }

                    QRomLog.d(TAG, "send the Data really ===> 2");
                    try {
                        // Frame layout is type, then the 4-byte length from ByteUtils.getBytes,
                        // then the body: a 10-byte payload with a 1-byte type sends 1 + 4 + 10 =
                        // 15 bytes.
                        mOutputStream.write(type);                                                    //1
                        byte[] dataLength = ByteUtils.getBytes(length);
                        mOutputStream.write(dataLength);                                              //4
                        mOutputStream.write(data);                                                    //X
                        mOutputStream.flush();
                        QRomLog.d(TAG, "send successfully");
                        // The active close flag is out, so the link is stopped now.
                        if(Arrays.equals(type, BluetoothConstantUtils.PRIVATECOMMAND_TYPE)
                                && Arrays.equals(data, BluetoothConstantUtils.ACTIVE_CLOSE_FLAG)) {
                            synchronized (syncStatus) {
                                stopConnect();
                            }
                        }
                        // Reports success for the frame, including internal packets with id -1,
                        // which normally have no registered Handler.
                        sendResultStatus(serialID, 1);
                    } catch (Exception e) {
                        QRomLog.e(TAG, "send data fail:"+e.getMessage());
                        // A failed write reports status 0 and queues the over flag, so the writer
                        // shuts down on its next take rather than at once.
                        sendResultStatus(serialID, 0);
                        writeDataExceptionToExit();
                    } 
                }
            }
        }
        
        /**
         * Held under syncStatus so it cannot interleave with the read thread's closing of the same
         * socket; fields are nulled so a repeat call does nothing.
         */
        private void closeSocketAndOutputStream() {
            synchronized (syncStatus) {
                if(mOutputStream!=null) {
                    try {
                        mOutputStream.close();    //connect -->> read thread IO exception(False type-2)
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        mOutputStream = null;
                    }
                }
                if(mBluetoothSocket!=null) {
                    try {
                        mBluetoothSocket.close();   //connect
                    } catch (IOException e) {
                        e.printStackTrace();
                        QRomLog.e(TAG, "closeSocketAndOutputStream-- close -->:"+e);
                    } finally {
                        mBluetoothSocket = null;
                    }
                }
            }
        }
    }
    public class ReadThread extends Thread {
        private InputStream mInputStream = null;
        /**
         * The remote device taken from the socket, attached to every ReceiverPack.
         */
        private BluetoothDevice mBluetoothDevice;
        private BluetoothSocket mBluetoothSocket = null;

        public ReadThread(BluetoothSocket socket, BluetoothDevice device) {
            mBluetoothSocket = socket;
            mBluetoothDevice = device;
            try
            {
                mInputStream = mBluetoothSocket.getInputStream(); // must  Creates an input stream result of a prebinding success
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Reads into the buffer's backing array from offset baseSize until size bytes are in; size
         * 100 with reads of 60 and 40 finishes after two calls, and size 0 returns without
         * reading. The array length equals size, so buffer() holds exactly the body.
         */
        private ByteArrayBuffer readLoop(InputStream in, int baseSize, int size) throws Exception {
            ByteArrayBuffer oArrayBuffer = new ByteArrayBuffer(size);
            int mReceivedSize = 0;
            while (baseSize < size) {
                mReceivedSize = in.read(oArrayBuffer.buffer(), baseSize, size - baseSize);
                baseSize += mReceivedSize;
            }
            return oArrayBuffer;
        }
        
        @Override
        public void run() {
            // Reused for every frame: one type byte and the four length bytes.
            byte[] dataType = new byte[1];
            byte[] dataLength = new byte[4]; //length
            int nLength = 0;
            int nOffset  = 0;
            try {
                while (true) {
                    if(mInputStream==null) {
                        QRomLog.d(TAG, "the mInputStream  is over........");
                        break;
                    }
                    QRomLog.d(TAG, "the mInputStream  is blocking........");
                    try {
                        nOffset = 0;
                        // One type byte per frame, matching the writer's 1-byte type.
                        mInputStream.read(dataType, 0, 1);
                        // Loops because a read may return fewer than four bytes; -1 means the peer
                        // closed the stream, which ends the loop through the catch below.
                        while (nOffset < 4) {
                            int mReceivedSize = mInputStream.read(dataLength, nOffset, 4-nOffset);
                            if (mReceivedSize < 0) {
                                throw new IOException("end of stream");
                            }
                            nOffset += mReceivedSize;
                        }
                        if(nOffset == 4) {
                            nOffset = 0;
                            // Decoded with ByteUtils.getInt, the counterpart of the writer's
                            // getBytes.
                            nLength = ByteUtils.getInt(dataLength);
                            QRomLog.d(TAG,"dataLength:"+nLength);
                            // A length above 2097152 ends the reader and with it the link.
                            if(nLength>2097152) { //Illegal packet length
                                QRomLog.e(TAG, "busy data");
                                break;
                            }
                            ByteArrayBuffer byteBuffer = null;
                            try {
                                byteBuffer = readLoop(mInputStream, nOffset, nLength); //data
                                // Protocol packets are consumed here: only the slave's answer to
                                // the handshake counts, setting STATE_CONNECTED and telling the
                                // manager; any other private command is ignored.
                                if(Arrays.equals(BluetoothConstantUtils.PRIVATECOMMAND_TYPE, dataType)) {
                                    if(!Arrays.equals(BluetoothConstantUtils.SLAVE_SendAnsTo_MASTER, byteBuffer.buffer())) {
                                        continue;
                                    }
                                    mState = STATE_CONNECTED;
                                    if(mConnectionManager!=null)
                                        mConnectionManager.onDeviceConnected(mBluetoothSocket.getRemoteDevice(), MasterPipe.this);
                                    continue;
                                }
                                // Everything else is user data handed to each receiver Handler.
                                sendCallBack(byteBuffer);
                            } catch (Exception e) {
                                QRomLog.e(TAG, "read data exception:"+e.getMessage());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        QRomLog.e(TAG, "IOException message 11111:" + e.getMessage());
                        break;
                    }
                }
            } catch (Exception e) {
                QRomLog.e(TAG, "IOException from the socket:" + e.getMessage());
            }
            /** The general circumstances of the lower layer disconnect */
            connectionLost();
            // Clearing the field and checking the others under syncStatus lets the callback go out
            // only after both workers have ended.
            synchronized (syncStatus) {
                QRomLog.e(TAG, "callback form the Read Thread");
                mRecvThread = null ;
                NotifyMessage();
            }
        }
        
        /**
         * Called by connectionLost on this thread and by stopConnect from other threads; fields
         * are nulled so a second call does nothing.
         */
        private void closeInputStreamAndSocket() {
            synchronized (syncStatus) {
                QRomLog.d(TAG, "close the InputStream....");
                /** close the InputStream*/
                if(mInputStream!=null) {
                    try {
                        mInputStream.close(); //read  --> read data would immediately appear IO anomaly
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mInputStream = null;
                }
                QRomLog.d(TAG, "close the BluetoothSocket....");
                /** Close the Socket write thread by IO anomalies, and the inactive flag to terminate */
                if(mBluetoothSocket!=null) {
                    try {
                        mBluetoothSocket.close();   //connect
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mBluetoothSocket = null;
                }
            }
        }

        /**
         * Copies the set under the MasterPipe lock so handlers added or removed meanwhile do not
         * disturb iteration; each Handler gets its own ReceiverPack, but all share the same body
         * array, sent as message 1 with both args -1.
         */
        private void sendCallBack(ByteArrayBuffer byteBuffer) {
            Log.d(TAG, "receiver sendCallBack");
            Set<Handler> handlers;
            synchronized (MasterPipe.this) {
                handlers = new HashSet<>(mReceiverHandlerSet);
            }
            Iterator<Handler> iterator =  handlers.iterator();
            while (iterator.hasNext()) {
                Handler handler = iterator.next();
                if(handler!=null) {
                    ReceiverPack nPack = new ReceiverPack();
                    nPack.setArray(byteBuffer.buffer());
                    nPack.setDevice(mBluetoothDevice);
                    handler.obtainMessage(1, -1, -1, nPack).sendToTarget();
                }
            }
        }

        /**
         * Runs only for an inactive close. On an active close, closeConnect has already set the
         * state, and it or the write thread (once the close flag is sent) stops both threads.
         */
        private void connectionLost() {
            // Marks DISCONNECTED, closes the read side, then queues the over flag so the writer
            // stops too.
            if(getCloseType() == EnumCoseType.INACTIVE) {
                mState = STATE_DISCONNECTED;
                closeInputStreamAndSocket();
                writeDataExceptionToExit();
            }
        }
    }

    private void NotifyMessage() {
        // Acts only when the write, read and connect thread fields are all null; the code 7
        // callback then runs on the executor thread.
        if(mWriteThread==null && mRecvThread==null && mConnectThread==null) {
            QRomLog.e(TAG, "Actually call back to the high level");
            mState = STATE_NONE;
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    notifyStatusChange();
                }
            });

        }
    }

    private void notifyStatusChange() {
        if(mConnectionManager!=null) {
            mConnectionManager.onConnectLost(MasterPipe.this, 7);
        }
    }

    /**
     * puts the over flag at the head of the queue so the write thread stops
     */
    private void sendOverDataToQueue() {
        QRomLog.d(TAG, "send the over flag..............");
        // Uses id -1 and relies on composeData's OVER_FLAG match to place it at the head.
        composeData(BluetoothConstantUtils.PRIVATECOMMAND_TYPE, BluetoothConstantUtils.OVER_FLAG, -1);
    }


    /**
     *   close connect
     *   close the connect socket
     */
    private void stopConnect() {
        // Stops whichever stage is running: it aborts a pending connect, asks the writer to exit
        // through the over flag and closes the read side, which makes the reader exit as well.
        QRomLog.d(TAG, "stopConnect");
        if(mConnectThread != null ) {
            try {
                mConnectThread.closeSocket();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        /** close the write thread */
        if(mWriteThread != null) {
            sendOverDataToQueue();
        }
        /**  close the read thread*/
        if(mRecvThread != null) {
            QRomLog.d(TAG, "stopConnect the InputStream..........");
            mRecvThread.closeInputStreamAndSocket();
        }
    }

    /**
     * Only breaks a pending connect; the ConnectThread then resets state itself.
     */
    private void stopConnecting() {
        QRomLog.d(TAG, "start to disconnect from Connecting");
        if(mConnectThread != null) {
            try {
                mConnectThread.closeSocket();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int getSocketId(BluetoothSocket socket) {
        // Any exception, including a missing field, yields -1; the result serves only for logging.
        try {
            // Reads the native descriptor of the LocalSocket held in BluetoothSocket.mSocket via reflection.
            Field fSocket = socket.getClass().getDeclaredField("mSocket");
            fSocket.setAccessible(true);
            if (fSocket != null) {
                LocalSocket localSocket = (LocalSocket) fSocket.get(socket);
                if(localSocket != null) {
                    FileDescriptor fileDescriptor = localSocket.getFileDescriptor();
                    
                    Field descriptorField = fileDescriptor.getClass().getDeclaredField("descriptor");
                    descriptorField.setAccessible(true);
            
                    return (int)descriptorField.get(fileDescriptor);
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 
     * @param bluetoothDevice the remote device to connect to
     */
    public void startConnect(BluetoothDevice bluetoothDevice) {
        QRomLog.d(TAG, "start to create the connect.");
        // The check and set under syncStatus let only one caller move NONE to CONNECTING; calls in
        // any other state, including DISCONNECTED while threads still shut down, return at once.
        synchronized (syncStatus) {
            if(mState != STATE_NONE)
                return;
            mState = STATE_CONNECTING;
        }

        // Set true so the ConnectThread's bound check passes until someone clears it.
        setBoundStatus(true);

        // If a ConnectThread field is still set, no new thread starts even though state is now
        // CONNECTING.
        if(mConnectThread==null) {
            mConnectThread = new ConnectThread(bluetoothDevice);
            mConnectThread.start();
        }
    }

    /**
     * close connect
     */
    public void closeConnect() {
        // Returns at once if already NONE or DISCONNECTED, so repeated calls stop nothing twice.
        synchronized (syncStatus) {
            if(mState == STATE_DISCONNECTED || mState == STATE_NONE)
                return;
            int nCurState = mState;
            /** current state would be set to shutdown and the IO thread terminated automatically */
            mState = STATE_DISCONNECTED;
            // The active close flag is sent only on the command pipe, from the connected state,
            // when the close type is ACTIVE. The write thread stops the link once it is sent.
            if(nCurState == STATE_CONNECTED && mIsCommandPipe &&
                    getCloseType() == EnumCoseType.ACTIVE) {
                QRomLog.d(TAG, "send the active close flag");
                /** send data to termination Slave-read package*/
                sendActiveCloseFlag();
                return;
            }
            // Otherwise the link is torn down at once, also from CONNECTING, where closing the
            // pending socket sends the ConnectThread to its failure path with code 6.
            stopConnect();
        }
        
    }

    private void sendActiveCloseFlag() {

        SeqGenerator.getInstance().genSeq();
        // Queued at the tail behind pending data, so earlier packets are written before the close
        // flag.
        composeData(BluetoothConstantUtils.PRIVATECOMMAND_TYPE, BluetoothConstantUtils.ACTIVE_CLOSE_FLAG, -1);
    }

}
