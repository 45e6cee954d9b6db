/*
 * Runs one side of a file transfer over the pipe that mPipeType selects, sending queued local
 * files and receiving files the remote device offers. Public calls such as sendFile, cancelTask
 * and cancelCurrentTask only post messages to a WorkHandler. handleWorkMessage then does all
 * queue, state and protocol work on that handler's thread, along with connection events and
 * buffers forwarded by the bound receiver service. Sending goes: queue, setup request with a
 * timeout, setup response, chunks streamed by the sender service, progress, and a completion
 * response. Receiving goes: setup request, resume offset and space check, setup response, chunk
 * data written by the receiver service, and a completion response. mCurRequest and mCurrentStatus
 * are shared by both roles; performTask starts a request only while the status is 0, and
 * releaseCurrentRequest resets both.
 */
package com.tencent.tws.filetransfermanager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Pair;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.filetransfermanager.listener.DataReceivedListener;
import com.tencent.tws.filetransfermanager.listener.FileTransferListener;
import com.tencent.tws.filetransfermanager.listener.onHighPriorityTaskReceivedListener;
import com.tencent.tws.filetransfermanager.listener.onSenderErrListener;
import com.tencent.tws.filetransfermanager.model.Contant;
import com.tencent.tws.filetransfermanager.model.FTChunk;
import com.tencent.tws.filetransfermanager.model.FTChunkCRC;
import com.tencent.tws.filetransfermanager.model.FTChunkRequest;
import com.tencent.tws.filetransfermanager.model.FTChunkRequestCRC;
import com.tencent.tws.filetransfermanager.model.FTChunkResponse;
import com.tencent.tws.filetransfermanager.model.FTEndRequest;
import com.tencent.tws.filetransfermanager.model.FTEndResponse;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.filetransfermanager.model.FTSetupResponse;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.handler.WorkHandler;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.util.DateUtil;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.wifi.pipe.factory.WifiPipeHelperFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

import qrom.component.log.QRomLog;

/**
 * handleWorkMessage gets both the pipe-event codes 2 to 5 and the WHAT_ codes declared below
 * through the one handler built in insureWorkHandler.
 */
public class FileTransferCore implements WorkHandler.Callback {

    // device storage low broadcast receiver
    public class LowStorageBroadcastReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread, not the work thread; the filter registered for it holds only
         * this one action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_DEVICE_STORAGE_LOW)) {
                // storage is low, clean up saved files
                QRomLog.e(TAG, "mPipeType = " + mPipeType + ", device storage low broadcast.");
                // mCleaner is created in init before this receiver is registered, so the check
                // only matters if that order changes.
                if(mCleaner != null) {
                    mCleaner.clean(Contant.SAVE_PATH);
                }
            }
        }
    }

    /**
     * Callback given to FileCleaner in init; the instance made there only logs.
     */
    public interface onFileCleanListener {

        /**
         * file clean finished callback, should update UI.
         */
        public void onFileCleanFinish();
    }

    /**
     * Posted by sendSetupRequest. The one instance, mSetupTimeout, is reused, and any pending post
     * is removed before a new request is stored, so only the most recent setup can time out.
     */
    private class SetupTimeout implements Runnable{

        private FTSetupRequest request;

        public void setFTSetupRequest(FTSetupRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            handleSetupTimeout(request);
        }
    }

    private static final String TAG = "FileTransferCore";
    private Context mContext;
    private FileTransferListener listener;
    private boolean mIsSenderBound = false;
    private boolean mIsReceiverBound = false;
    private AbstractFileTransferSender mFileTransferSender;
    private AbstractFileTransferReceiver mFileTransferReceiver;
    /**
     * 0 means idle. performTask refuses to start while it holds anything else, and sets it to 1
     * after sending a setup request. releaseCurrentRequest, connect events and sender errors put
     * it back to 0.
     */
    private AtomicInteger mCurrentStatus = new AtomicInteger(0);
    /**
     * Request being sent or received now, null when idle. The sending and receiving paths share
     * it, so an incoming setup request recycles a local request in progress (see
     * handleFTSetupRequest).
     */
    private volatile FTSetupRequest mCurRequest = null;
    private RequestQueueManager requestQueueManager = null;
    private WorkHandler<WorkHandler.Callback> mWorkHandler;

    private DataReceivedListener mDataReceivedListener;
    private onFileCleanListener mCleanListener;
    private FileCleaner mCleaner;
    private CommandManager mCommandManager;

    private ServiceConnection mSenderConnection;
    private ServiceConnection mReceiverConnection;
    private LowStorageBroadcastReceiver mLowStorageBroadcastReceiver;
    private onSenderErrListener mSenderErrListener;
    /**
     * Offset of the last chunk handleFileData accepted. It is -1 before the first chunk and reset
     * to -1 by parseSetupRequest for each new receive, so the first chunk is never taken as a
     * duplicate.
     */
    long last_handle_data_offset = -1;
    /**
     * Internal message codes. They lie above 10000, apart from the pipe-event codes 2 to 5 handled
     * in the same switch.
     */
    private static final int WHAT_HANDLE_RECVE_RROR = 10001;
    private static final int WHAT_HANDLE_SENDER_ERROR = 10002;
    private static final int WHAT_HANDLE_RECEIVED_BUFFER = 10003;
    private static final int WHAT_HANDLE_SEND_FILE = 10004;
    private static final int WHAT_HANDLE_CANCEL_SENDING_TASK = 10005;
    private static final int WHAT_HANDLE_CANCEL_TASK = 10006;
    private static final int WHAT_HANDLE_REBIND_TRANSFER_SERVICER = 10007;
    private static final int WHAT_HANDLE_RECONNECT_TRANSFER_SERVICER = 10008;

    public static final int SIZEMB = 1024 * 1024;
    /**
     * 2 MB (2,097,152 bytes), the block that parseSetupRequest rounds a resume offset down to.
     */
    public static final int BLOCKSIZE = 2* SIZEMB;
    /**
     * 40 MB (41,943,040 bytes); only files larger than this have their resume offset pulled back
     * by a block.
     */
    public static final int RESETTRANSFERSIZE = 20 *2 *SIZEMB;
    // 命令头长度：类型(4) + 长度(4)
    private static final int DEFAULT_BUFFER_OFFSET = 8;
    /**
     * 96 KB = 98,304 bytes. handleFileData uses ten of these (983,040 bytes) as its duplicate
     * window, and compares a chunk's size with it before checking the CRC.
     */
    private static final int DEFAULT_PACKGESIZE = 96 *1024;
    /**
     * Setup timeouts in milliseconds; sendSetupRequest picks the longer one for files above 20 MB.
     */
    private static final int SETUPTIMEOUT = 5000;
    private static final int SETUPTIMEOUT_LARGEFILE = 20000;


    /**
     * 1 selects FileTransferSender, FileTransferReceiver and PipeHelperFactory; 2 selects their
     * Wifi counterparts.
     */
    private final int mPipeType;
    /**
     * Passed to RequestQueueManager in handleSendFile. Pausing sends a pause request to the remote
     * and stops the local sender.
     */
    private onHighPriorityTaskReceivedListener mPriorityTaskReceivedListener = new onHighPriorityTaskReceivedListener() {
        @Override
        public void onHighPriorityTaskReceived() {
            // new request is high priority request, cancel current task
            pauseCurrentFileSending();
        }
    };

    /**
     * Only subclasses create instances. init binds both services, builds the work handler and
     * registers the connection observer, so GlobalObj.g_appContext must already be set.
     */
    protected FileTransferCore(int type) {
        mPipeType = type;
        mContext = GlobalObj.g_appContext;
        init();
    }

    /**
     * Runs on the WorkHandler thread, so every queue change and every protocol step below happens
     * one at a time.
     */
    @Override
    public void handleWorkMessage(Message msg) {
        QRomLog.i(TAG, "EventHandler handleMessage what = " + msg.what + ", mPipeType = " + mPipeType);

        switch (msg.what) {
            case 2: {
                QRomLog.w(TAG, "handleMessage MESSAGE_DEVICE_CONNECTED mPipeType = " + mPipeType);
                // The status returns to idle first, because performTask returns at once while it
                // is nonzero. After a connect, only requests flagged for auto transfer are
                // started.
                mCurrentStatus.set(0);
                tryToSendNextCanAutoTransferTask();
            }
            break;
            case 3: {
                QRomLog.w(TAG, "handleMessage MESSAGE_CONNECT_FAILURE mPipeType = " + mPipeType);
                mCurrentStatus.set(0);
            }
            break;
            case 4: {
                QRomLog.w(TAG, "handleMessage MESSAGE_CONNECT_LOST mPipeType = " + mPipeType);
                onPipeDisConnected();
            }
            break;
            case 5: {
                // Only statuses 4 and 5 have an effect; see handleSendResult.
                SendResultStatus resultStatus = (SendResultStatus) msg.obj;
                QRomLog.i(TAG, "handleMessage MESSAGE_SEND mPipeType = " + mPipeType
                    + ", resultStatus = " + resultStatus.toString());
                handleSendResult(resultStatus.getStatus());
            }
            break;
            case WHAT_HANDLE_RECVE_RROR:
                // onRecvErr posts the task id as a boxed Long in obj and the error code in arg1.
                if ((msg.obj != null) && msg.obj instanceof Long) {
                    handleRecvError((Long) msg.obj, msg.arg1);
                }
                break;
            case WHAT_HANDLE_SENDER_ERROR:
                handleOnSenderError(msg.arg1);
                break;
            case WHAT_HANDLE_RECEIVED_BUFFER:
                if (msg.obj != null) {
                    handleReceivedBuffer((byte[]) msg.obj);
                }
                break;
            case WHAT_HANDLE_SEND_FILE:
                handleSendFile((FTSetupRequest) msg.obj);
                break;
            case WHAT_HANDLE_CANCEL_SENDING_TASK:
                handleCancelSendingTask();
                break;
            case WHAT_HANDLE_CANCEL_TASK:
                // cancelTask packs the id and the delete flag into a Pair; any other obj is
                // ignored.
                if(msg.obj instanceof Pair){
                    Pair<?,?> pair =(Pair)msg.obj;
                    Long idLong =(Long)pair.first;
                    Boolean deleteOtherSideFileBoolean =  (Boolean)pair.second;
                    handleCancelTask(idLong,deleteOtherSideFileBoolean);
                }
                break;
            case WHAT_HANDLE_REBIND_TRANSFER_SERVICER:
                handleTryToRebindService();
                break;
            case WHAT_HANDLE_RECONNECT_TRANSFER_SERVICER:
                // Posted by the sender ServiceConnection. mIsSenderBound is set here rather than
                // in that callback, and any queued request is then tried.
                if(mFileTransferSender == null){
                    QRomLog.e(TAG, "onServiceConnected() --> mFileTransferSender == null, mPipeType = " + mPipeType);
                }else{
                    QRomLog.e(TAG, "onServiceConnected() --> mFileTransferSender != null, tryToSendNext ...........");
                    mIsSenderBound = true;
                    tryToSendNext();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handle read data error !
     */
    private void handleRecvError(long taskId, int error) {
        QRomLog.v(TAG, "handleRecvError mPipeType = " + mPipeType
                + ", taskId = " + taskId + ", error = " + error + ", curRequest = " + mCurRequest);

        // The taskId argument is only logged. The verify response uses the current request's own
        // id and name, and nothing is sent when no request is active.
        if (mCurRequest != null) {
            mCommandManager.sendVerifyResponse(mCurRequest.getTaskId(), mCurRequest.getFileName(), error);
            if(mFileTransferReceiver != null) {
                mFileTransferReceiver.cleanUp();
            }
            releaseCurrentRequest();
        }
    }

    /**
     * called when the pipe connection is lost
     *
     */
    private void onPipeDisConnected() {
        QRomLog.v(TAG, "onPipeDisConnected mPipeType = " + mPipeType + ", curRequest = " + mCurRequest);
        // Error code 1 goes to the current task before its cancel is sent. Waiting tasks get the
        // same code below but stay queued, so a later connect can start the auto-transfer ones
        // again.
        if(listener != null && mCurRequest != null) {
            long id = mCurRequest.getTaskId();
            listener.onTransferError(id, mCurRequest.getFileName(), 1);
            cancelSendingTask(false);
        }

        // send pipe error to waiting task
        notifyErrorForWaitingTask();

        // Resets the status to 0 whether or not a listener or a request was present.
        releaseCurrentRequest();
    }

    /**
     * Reports code 1 for each queued request except mCurRequest, which onPipeDisConnected has
     * already reported. Nothing happens without a listener or a queue manager.
     */
    private void notifyErrorForWaitingTask() {
        QRomLog.v(TAG, "notifyErrorForWaitingTask mPipeType = " + mPipeType + ", curRequest = " + mCurRequest);
        if(listener == null) {
            QRomLog.w(TAG, "notifyErrorForWaitingTask is NULl. mPipeType = " + mPipeType);
            return;
        }

        if(requestQueueManager == null) {
            QRomLog.v(TAG, "notifyErrorForWaitingTask requestQueueManager is NULL. mPipeType = " + mPipeType);
            return;
        }

        FTSetupRequest request = null;
        List<FTSetupRequest> highQueue = requestQueueManager.getHighPriorityQueue();
        if(highQueue != null && !highQueue.isEmpty()) {
            int size = highQueue.size();
            for(int i = 0; i < size; i++) {
                request = highQueue.get(i);
                // Reference comparison: a queued request is skipped only when it is the very
                // object held in mCurRequest.
                if(request != mCurRequest) {
                    listener.onTransferError(request.getTaskId(), request.getFileName(), 1);
                    QRomLog.v(TAG, "notifyErrorForWaitingTask mPipeType = " + mPipeType + ", highPriorityQueue " + request.toString());
                }
            }
        }

        List<FTSetupRequest> normalQueue = requestQueueManager.getNormalPriorityQueue();
        if(normalQueue != null && !normalQueue.isEmpty()) {
            int size = normalQueue.size();
            for(int i = 0; i < size; i++) {
                request = normalQueue.get(i);
                if(request != mCurRequest) {
                    listener.onTransferError(request.getTaskId(), request.getFileName(), 1);
                    QRomLog.v(TAG, "notifyErrorForWaitingTask mPipeType = " + mPipeType + ", normalPriorityQueue " + request.toString());
                }
            }
        }
    }

    /**
     * Each half skips its bind while its flag shows the service bound, which lets
     * handleTryToRebindService rebind only what was lost.
     */
    private void doBindService() {
        bindSenderService();
        bindReceiverService();
    }

    private void bindSenderService() {
        QRomLog.v(TAG, "bindSenderService mPipeType = " + mPipeType
                + ", mIsSenderBound = " + mIsSenderBound);
        if(!mIsSenderBound) {
            Class<?> senderClass = null;
            if (mPipeType == 1) {
                senderClass = FileTransferSender.class;
            } else if (mPipeType == 2) {
                senderClass = WifiFileTransferSender.class;
            }
            boolean mIsSenderBoundflag = mContext.bindService(new Intent(mContext,
                    senderClass), mSenderConnection, Context.BIND_AUTO_CREATE);
            // A false result is only logged. The missing service shows up later as a null sender
            // or receiver, and performTask and parseSetupRequest answer that by posting a rebind.
            if (!mIsSenderBoundflag) {
                QRomLog.e(TAG, "bindSenderService FileTransferSender failed. mPipeType = " + mPipeType);
            }
        }
    }

    private void bindReceiverService() {
        QRomLog.v(TAG, "bindReceiverService mPipeType = " + mPipeType
                + ", mIsReceiverBound = " + mIsReceiverBound);
        if(!mIsReceiverBound) {
            Class<?> receiverClass = null;
            if (mPipeType == 1) {
                receiverClass = FileTransferReceiver.class;
            } else if (mPipeType == 2) {
                receiverClass = WifiFileTransferReceiver.class;
            }
            boolean mIsReceiverBoundflag = mContext.bindService(new Intent(mContext,
                    receiverClass), mReceiverConnection, Context.BIND_AUTO_CREATE);
            if (!mIsReceiverBoundflag) {
                QRomLog.e(TAG, "bindReceiverService FileTransferReceiver__ failed. mPipeType = " + mPipeType);
            }
        }
    }


    private void doUnbindService() {
        QRomLog.v(TAG, "doUnbindService");
        unBindSenderService();
        unBindReceiverService();
    }

    private void unBindSenderService() {
        QRomLog.v(TAG, "unBindSenderService mPipeType = " + mPipeType
                + ", mIsSenderBound = " + mIsSenderBound);
        // The connection object is dropped after unbinding, so handleTryToRebindService must build
        // new ones before binding again.
        if (mIsSenderBound) {
            mContext.unbindService(mSenderConnection);
            mSenderConnection = null;
            mIsSenderBound = false;
        }
    }

    private void unBindReceiverService() {
        QRomLog.v(TAG, "unBindReceiverService mPipeType = " + mPipeType
                + ", mIsReceiverBound = " + mIsReceiverBound);
        if (mIsReceiverBound) {
            mContext.unbindService(mReceiverConnection);
            mReceiverConnection = null;
            mIsReceiverBound = false;
        }
    }

    /**
     * Both callbacks run on the main thread. The sender side hands its follow-up to the work
     * handler, while the receiver side only stores the service and attaches mDataReceivedListener.
     */
    private void initServiceConnection(){
        QRomLog.v(TAG, "initServiceConnection mPipeType = " + mPipeType);
        mSenderConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                QRomLog.v(TAG, "onServiceDisconnected " + name);
                // With the sender cleared, performTask and handleFTProgress post a rebind the next
                // time they need it.
                mFileTransferSender = null;
                mIsSenderBound = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder serviceBind) {
                mFileTransferSender = ((AbstractFileTransferSender.FileTransferSenderBinder) serviceBind).getService();
                // The sender reports errors through mSenderErrListener, which reposts them to the
                // work handler as WHAT_HANDLE_SENDER_ERROR.
                mFileTransferSender.setSenderErrListener(mSenderErrListener);

                insureWorkHandler();
                if (mWorkHandler != null) {
                    mWorkHandler.sendEmptyMessage(WHAT_HANDLE_RECONNECT_TRANSFER_SERVICER);
                }
            }
        };


        mReceiverConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                QRomLog.e(TAG, "onServiceDisConnected() --> mFileTransferReceiver == null, mPipeType = " + mPipeType);
                mFileTransferReceiver = null;
                mIsReceiverBound = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder serviceBind) {
                mFileTransferReceiver = ((AbstractFileTransferReceiver.FileTransferReceiverBinder) serviceBind).getService();
                // A null service leaves mIsReceiverBound false, so the next rebind tries again.
                if(mFileTransferReceiver == null){
                    QRomLog.e(TAG, "onServiceConnected() --> mFileTransferReceiver == null, mPipeType = " + mPipeType);
                    return;
                } else {
                    mIsReceiverBound = true;
                    mFileTransferReceiver.setOnCmdBufferReceivedListener(mDataReceivedListener);
                }
            }
        };
    }

    /**
     * Builds the single handler lazily. Several entry points call this before posting, so the
     * handler exists whichever path runs first.
     */
    private void insureWorkHandler(){
        if(mWorkHandler == null) {
            mWorkHandler = WorkHandler.build("FileTransferCore", this);
        }
    }

    /**
     * Order matters: the service connections must exist before binding, and the work handler must
     * exist before it is registered as connection observer and passed to CommandManager.
     */
    private void init() {
        QRomLog.v(TAG, "init mPipeType = " + mPipeType);
        initServiceConnection();
        doBindService();

        insureWorkHandler();
        if(mPipeType == 1) {
            // Connection events for the chosen pipe type reach handleWorkMessage through this
            // handler.
            PipeHelperFactory.getInstance().registerConnectionObserver(mWorkHandler);
        } else if(mPipeType == 2) {
            WifiPipeHelperFactory.getInstance().registerConnectionObserver(mWorkHandler);
        }

        mCommandManager = new CommandManager(mWorkHandler, mPipeType);

        // Called by the receiver service. Raw buffers and errors are posted to the work thread,
        // while progress and completion run directly on the caller's thread.
        mDataReceivedListener = new DataReceivedListener() {
            @Override
            public void onDataReceived(byte[] buffer) {
                mWorkHandler.obtainMessage(WHAT_HANDLE_RECEIVED_BUFFER, buffer).sendToTarget();
            }

            @Override
            public void onProgressUpdate(long taskId, String fileName, long progress, long mOffset) {
                // Relays the receiver service's progress to the remote sending side.
                mCommandManager.sendProgressToSender(fileName, taskId, progress, mOffset);
            }

            @Override
            public void onTransferCompleted(long taskId, String fileName) {
                onFileTransferCompleted(taskId, fileName);
            }

            @Override
            public void onRecvErr(long taskId, int errType) {
                // errType travels in arg1 and the boxed task id in obj, the layout that the
                // WHAT_HANDLE_RECVE_RROR case unpacks.
                mWorkHandler.obtainMessage(WHAT_HANDLE_RECVE_RROR, errType, 0, taskId).sendToTarget();
            }
        };

        mCleanListener = new onFileCleanListener() {
            @Override
            public void onFileCleanFinish() {
                QRomLog.v(TAG, "mCleanListener onFileCleanFinish");
            }
        };
        // 7 is handed to FileCleaner. The same cleaner serves the low-storage broadcast and the
        // space check in handleFTSetupRequest.
        int fileleastSaveDays = 7;
        mCleaner = new FileCleaner(mCleanListener, fileleastSaveDays);
        // Registered after mCleaner exists, so the receiver's null check never trips.
        regitsterLowStorageBroadcastReceiver();


        mSenderErrListener = new onSenderErrListener() {
            @Override
            public void onError(int errType) {
                // Sender errors are moved onto the work thread as WHAT_HANDLE_SENDER_ERROR, with
                // the type in arg1.
                mWorkHandler.obtainMessage(WHAT_HANDLE_SENDER_ERROR, errType, 0).sendToTarget();
            }
        };
    }

    /**
     * buffer received from other device
     *
     */
    private void handleReceivedBuffer(byte[] buffer) {
        // Parser data type
        int type = parseDataType(buffer);
        QRomLog.v(TAG, "handleReceivedBuffer mPipeType = " + mPipeType
                + ", type = " + type);
        // parseDataType gives -1 for buffers of 4 bytes or fewer, and such buffers are dropped
        // here.
        if (type == -1) {
            QRomLog.e(TAG, "handleReceivedBuffer invalid data type. mPipeType = " + mPipeType);
            return;
        }
        // type 1 is ignored, everything else is an incoming wup
        if (type != 1) {
            // handleIncommingCommand reads these same first four bytes again as its command type.
            handleIncommingCommand(buffer);
        }
    }

    /**
     * The listener hears the sender's error code first. The status then returns to 0, so a later
     * performTask is not blocked.
     */
    private void handleOnSenderError(int errType) {
        if(listener != null && mCurRequest != null) {
            listener.onTransferError(mCurRequest.getTaskId(), mCurRequest.getFileName(), errType);
        }
        mCurrentStatus.set(0);

        // Only 2, 6 and 9 drop the current request from the queue and start the next one. For 1
        // and any other code the request stays queued and mCurRequest is left set.
        switch (errType) {
            case 1:
                QRomLog.e(TAG, "channel io error, bluetooth pipe helper broken. mPipeType = " + mPipeType);
                break;
            case 2:
            case 6:
            case 9:
            {
                // remove current request from request queue
                if(requestQueueManager != null && mCurRequest != null) {
                    requestQueueManager.remove(mCurRequest);
                    // tryToSendNext runs performTask, which releases the current request before
                    // picking the next one.
                    if(requestQueueManager.size() > 0) {
                        tryToSendNext();
                    }
                }
            }
            default:
                break;
        }
    }

    // called from init()
    protected void regitsterLowStorageBroadcastReceiver() {
        QRomLog.v(TAG, "regitsterLowStorageBroadcastReceiver mPipeType = " + mPipeType);
        mLowStorageBroadcastReceiver = new LowStorageBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        // Registered on the application context taken from GlobalObj; release unregisters it.
        mContext.registerReceiver(mLowStorageBroadcastReceiver, mFilter);
    }

    // called from release()
    protected void unRegisterLowStorageBroadcastReceiver() {
        QRomLog.v(TAG, "unRegisterLowStorageBroadcastReceiver mPipeType = " + mPipeType);
        mContext.unregisterReceiver(mLowStorageBroadcastReceiver);
    }

    /**
     * Call once: unregisterReceiver throws IllegalArgumentException for a receiver that is no
     * longer registered, while the unbind steps are guarded by their flags.
     */
    public void release() {
        doUnbindService();
        unRegisterLowStorageBroadcastReceiver();
    }

    /**
     * Puts the status back to idle even when no request is active. Only an active request is
     * recycled and makes both services clean up, so a second call does nothing more.
     */
    private void releaseCurrentRequest() {
        QRomLog.v(TAG, "releaseCurrentRequest mPipeType = " + mPipeType + ", curRequest = " + mCurRequest);
        // recyle resource
        mCurrentStatus.set(0);
        if (mCurRequest != null) {
            mCurRequest.recyle();
            mCurRequest = null;

            // recyle sender pipe resource
            if (mFileTransferSender != null) {
                mFileTransferSender.cleanUp();
            }
            // recyle receiver pipe resource
            if (mFileTransferReceiver != null) {
                mFileTransferReceiver.cleanUp();
            }
        }
    }

    /**
     * set a callback listener
     *
     * @param callback
     */
    public void setFileTransferListener(FileTransferListener callback) {
        QRomLog.v(TAG, "setFileTransferListener mPipeType = " + mPipeType + ", callback = " + callback);
        // Only one listener is kept; a new call replaces the old one, and every callback site
        // checks for null.
        listener = callback;
    }

    public void unRegisterTransferListener() {
        QRomLog.v(TAG, "unRegisterTransferListener mPipeType = " + mPipeType);
        listener = null;
    }


    /**
     * send a file , the file will be send when the pipe is connected and
     * setup transfer with remote device done !
     *
     * @return 0 if the request was queued, -1 otherwise
     */
    public int sendFile(long taskId, String filePath, String dstFilePath, boolean autoTransferWhenConnected,
            float timesOfFileSizeRequired) {
        QRomLog.v(TAG, "sendFile mPipeType = " + mPipeType
                + ", taskId = " + taskId
                + ", autoTransferWhenConnected = " + autoTransferWhenConnected
                + ", timesOfFileSizeRequired = " + timesOfFileSizeRequired
                + ", filePath = " + filePath
                + ", dstDir = " + dstFilePath);

        // timesOfFileSizeRequired = 1 means only leave file's space
        // timesOfFileSizeRequired = 2 means leave 2*file's space
        if (timesOfFileSizeRequired < 1.0) {
            // Thrown on the caller's thread before anything is queued. The factor later multiplies
            // the remaining bytes in the receiving side's isSpaceNotAvailable.
            throw new RuntimeException("timesOfFileSizeRequired can not < 1");
        }

        QRomLog.d(TAG, "sendFile Going to send mPipeType = " + mPipeType + ", file:" + filePath);

        // A taskId of 0 skips this early check, but createFTRequest still rejects an empty path or
        // a missing or empty file.
        if ((taskId != 0) && (TextUtils.isEmpty(filePath)
                || !FileUtils.isFileExist(filePath))) {
            QRomLog.e(TAG, "sendFile invalid file path. abort. mPipeType = " + mPipeType);
            return -1;
        }

        // The MD5 checksum is computed inside this call on the caller's thread, so a large file
        // delays the return.
        FTSetupRequest request = createFTRequest(taskId, filePath, dstFilePath, autoTransferWhenConnected,
                timesOfFileSizeRequired);
        if (request == null) {
            QRomLog.e(TAG, "sendFile request is NULL. mPipeType = " + mPipeType);
            return -1;
        }

        QRomLog.d(TAG, "sendFile mPipeType = " + mPipeType + ", request = " + request.toString());

        insureWorkHandler();
        // Queueing happens on the work thread. A return of 0 only means the request was built, not
        // that it will be sent.
        mWorkHandler.obtainMessage(WHAT_HANDLE_SEND_FILE, request).sendToTarget();

        return 0;
    }

    private void handleSendFile(FTSetupRequest request) {
        if(requestQueueManager == null) {
            // The queue manager is created on the first send; until then the cancel and notify
            // paths treat the queue as empty.
            requestQueueManager = new RequestQueueManager(mPriorityTaskReceivedListener, mPipeType);
        }
        requestQueueManager.add(request);

        // If a transfer is active, performTask returns at once and the new request waits for the
        // next completion or error.
        tryToSendNext();
    }

    /**
     * Asynchronous; the cancel runs on the work thread and never asks the remote to delete its
     * partial file.
     */
    public void cancelCurrentTask() {
        insureWorkHandler();
        mWorkHandler.obtainMessage(WHAT_HANDLE_CANCEL_SENDING_TASK).sendToTarget();
    }

    private void handleCancelSendingTask() {
        boolean deleteOtherSideFile = false;//默认是false
        cancelSendingTask(deleteOtherSideFile);
    }
    /**
     * Sends the cancel for mCurRequest, if there is one, to the remote, then stops the local
     * sender. The request itself is released when handleCancelResponse handles the answer.
     */
    private void cancelSendingTask(boolean deleteOtherSideFile) {
        QRomLog.v(TAG, "cancelSendingTask() mPipeType = " + mPipeType
                +", deleteOtherSideFile = "+deleteOtherSideFile);

        // send cancelTask wup message
        sendCancelRequest(deleteOtherSideFile);
        releaseSender();
    }
    // send cancel request request to the other side.
    private void sendCancelRequest(boolean deleteOtherSideFile) {
        if (mCurRequest == null) {
            QRomLog.w(TAG, "sendCancelRequest() --> curRequest is NULL. mPipeType = " + mPipeType
                    +", deleteOtherSideFile = "+deleteOtherSideFile);
            return;
        }

        QRomLog.i(TAG, "sendCancelRequest() --> mPipeType = " + mPipeType
                + ", deleteOtherSideFile = "+deleteOtherSideFile
                +", curRequest = " + mCurRequest.toString());
        // The remote's handleFTRequest matches this msgId string to take its cancel path.
        FTEndRequest ftEndRequest = new FTEndRequest("filetransfer-cancel-req", mCurRequest.getTaskId(),
                mCurRequest.getFileName());
        // With the flag set, the remote deletes its temp file if the name matches its own current
        // request.
        ftEndRequest.setDelete(deleteOtherSideFile);
        mCommandManager.sendCancelRequest(ftEndRequest);
    }

    private void releaseSender() {
        if (mFileTransferSender == null) {
            QRomLog.w(TAG, "releaseSender() --> mFileTransferSender is NULL mPipeType = " + mPipeType);
            return;
        }

        QRomLog.i(TAG, "releaseSender() --> cancelSendingFile mPipeType = " + mPipeType);
        // Stops the streaming only; the queue and mCurRequest are untouched here.
        mFileTransferSender.cancelSendingFile();
    }

    /**
     * might cancel current sending task , or cancelTask a waiting task.
     * @param id
     */
    private void handleCancelTask(long id, boolean deleteOtherSideFile) {
        QRomLog.v(TAG, "handleCancelTask mPipeType = " + mPipeType + ", id = " + id + ", deleteOtherSideFile = " + deleteOtherSideFile );
        // A match with the running request cancels it with the remote. Otherwise the id is looked
        // up in the waiting queues and removed without contacting the remote.
        if(mCurRequest != null && id == mCurRequest.getTaskId()) {
            cancelSendingTask(deleteOtherSideFile);
        } else {
            QRomLog.i(TAG, "handleCancelTask not current task mPipeType = " + mPipeType + ", id = " + id );

            if(requestQueueManager == null || requestQueueManager.isEmpty()) {
                QRomLog.v(TAG, "handleCancelTask requestQueueManager is Null or EMPTY, mPipeType = " + mPipeType + ", id = " + id);
                return;
            }

            FTSetupRequest request = null;
            List<FTSetupRequest> highQueue = requestQueueManager.getHighPriorityQueue();
            if(highQueue != null) {
                int size = highQueue.size();
                for(int i = 0; i < size; i++) {
                    request = highQueue.get(i);
                    // The first match gets a cancel callback with code 9 and is removed, and the
                    // loop stops there. The normal queue is still scanned afterwards, so an id
                    // present in both queues is removed from each.
                    if(id == request.getTaskId()) {
                        // trigger transfer cancelTask error to target task
                        triggerWaitingTaskCancel(request);
                        // remove current cancelTask task
                        requestQueueManager.remove(request);
                        QRomLog.v(TAG, "handleCancelTask highPriorityQueue mPipeType = " + mPipeType + ", id = " + id +", request = " + request.toString());
                        break;
                    }
                }
            }

            List<FTSetupRequest> normalQueue = requestQueueManager.getNormalPriorityQueue();
            if(normalQueue != null) {
                int size = normalQueue.size();
                for(int i = 0; i < size; i++) {
                    request = normalQueue.get(i);
                    if(id == request.getTaskId()) {
                        // trigger transfer cancelTask error to target task
                        triggerWaitingTaskCancel(request);
                        // remove current cancelTask task
                        requestQueueManager.remove(request);
                        QRomLog.v(TAG, "handleCancelTask normalPriorityQueue mPipeType = " + mPipeType + ", id = " + id + ", request = " + request.toString());
                        // Returning here ends the search at the first match in the normal queue.
                        return ;
                    }
                }
            }
        }
    }

    public void cancelTask(long id, boolean deleteOtherSideFile) {
        insureWorkHandler();
        // The id and the delete flag travel as a Pair, which WHAT_HANDLE_CANCEL_TASK unpacks on
        // the work thread.
        Pair<Long,Boolean> tempPair = new Pair<Long,Boolean>(id,deleteOtherSideFile);
        mWorkHandler.obtainMessage(WHAT_HANDLE_CANCEL_TASK, tempPair).sendToTarget();
    }

    private void triggerWaitingTaskCancel(FTSetupRequest request) {
        QRomLog.v(TAG, "triggerWaitingTaskCancelError mPipeType = " + mPipeType + ", request = " + request);
        if(listener == null) {
            QRomLog.w(TAG, "triggerWaitingTaskCancelError mPipeType = " + mPipeType + ", listener is NULl");
            return;
        }
        if(request == null) {
            QRomLog.w(TAG, "triggerWaitingTaskCancelError mPipeType = " + mPipeType + ", request is NULl");
            return;
        }

        // Code 9 is the same reason handleCancelled sends to the remote when a cancel request
        // arrives.
        listener.onTransferCancel(request.getTaskId(), 9);

        QRomLog.w(TAG, "triggerWaitingTaskCancelError mPipeType = "
                + mPipeType
                + ", id = "
                + request.getTaskId()
                + ", fileName = "
                + request.getFileName()
                + ", errorCode = "
                + 9
                +"(Contant.ERROR_USER_CANCELLED)");
    }

    /**
     * Returns null for an empty path, a directory, a missing file or a zero-length file. A failed
     * MD5 is only logged and leaves the checksum null.
     */
    private FTSetupRequest createFTRequest(long id, String filePath, String dstDir, boolean autoTransferWhenConnected,
            float timesOfFileSizeRequired) {
        QRomLog.v(TAG, "createFTRequest mPipeType = " + mPipeType
                + ", taskId = " + id
                + ", autoTransferWhenConnected = " + autoTransferWhenConnected
                + ", timesOfFileSizeRequired = " + timesOfFileSizeRequired
                + ", filePath = " + filePath
                + ", dstDir = " + dstDir);
        if (TextUtils.isEmpty(filePath)) {
            QRomLog.e(TAG, "createFTRequest Illegal file path. mPipeType = " + mPipeType
                    + ", Abort!!!");
            return null;
        }

        // generate transaction id
        int transactionId = getTrancactionId();

        // Make sure the file or directory exists and isn't empty
        File file = new File(filePath);
        long fileSize = file.length();
        if (!file.exists() || !file.isFile() || fileSize <= 0) {
            QRomLog.e(TAG,
                    "createFTRequest mPipeType = " + mPipeType + ", file does not exist or is directory or size = 0.");
            return null;
        }
        String fileName = file.getName();

        String checksum = null;
        try {
            checksum = FileUtils.getMD5FromFile(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            QRomLog.e(TAG, "createFTRequest get MD5 from file failed: mPipeType = " + mPipeType
                    + ", --- " + e);
        }

        // filePath stays the local source; dstDir is what the remote resolves with
        // updateDstFilePath.
        FTSetupRequest request = new FTSetupRequest(id, transactionId, fileName, fileSize, filePath, dstDir, checksum);
        request.setAutoTransferWhenConnected(autoTransferWhenConnected);
        request.setTimesOfFileSizeRequired(timesOfFileSizeRequired);

        return request;
    }

    /**
     * Static, so the uniqueness loop below covers every instance of this class in the process.
     */
    private static long mLastGeneratedSeed = 0;
    private static Random transactionIdGenerator = new Random(System.currentTimeMillis());

    /**
     * Busy-waits until the clock differs from the last seed, then reseeds the shared Random with
     * it, so two calls in the same millisecond still get different seeds. The id is the absolute
     * value of the first nextInt for that seed.
     */
    private int getTrancactionId() {
        // sure id is difference
        long seed;
        do {
            seed = System.currentTimeMillis();
        } while (seed == mLastGeneratedSeed);
        mLastGeneratedSeed = seed;

        transactionIdGenerator.setSeed(seed);
        return Math.abs(transactionIdGenerator.nextInt());
    }

    /**
     * Used on connect: only requests flagged for auto transfer may start.
     */
    private void tryToSendNextCanAutoTransferTask() {
        QRomLog.d(TAG, "tryToSendNextCanAutoTransferTask...mPipeType = " + mPipeType);
        performTask(false);
    }

    protected void tryToSendNext() {
        QRomLog.d(TAG, "tryToSendNext...mPipeType = " + mPipeType);
        performTask(true);
    }

    /**
     * Does nothing while busy. Otherwise it releases the leftover request and posts a rebind when
     * the sender service is missing. It then takes the next request, sends its setup and marks the
     * core busy.
     */
    private void performTask(boolean ignoreAutoTransferConfig) {
        if (mCurrentStatus.intValue() != 0) {
            QRomLog.d(TAG, "performTask Contant.CURRENT_STATUS_BUSY, can not send right now. mPipeType = "
                    + mPipeType + ", ignoreAutoTransferConfig = " + ignoreAutoTransferConfig);
            return;
        }

        QRomLog.d(TAG, "performTask mPipeType = " + mPipeType + ", ignoreAutoTransferConfig = " + ignoreAutoTransferConfig);

        // Clears a finished or failed request first, so both services start the next one from a
        // clean state.
        releaseCurrentRequest();

        if (requestQueueManager == null || requestQueueManager.isEmpty()) {
            QRomLog.d(TAG, "performTask mPipeType = " + mPipeType + ", request queue is empty, do nothing.");
            return;
        }

        // The request stays queued. Once the sender reconnects,
        // WHAT_HANDLE_RECONNECT_TRANSFER_SERVICER calls tryToSendNext again.
        if (mFileTransferSender == null) {
            QRomLog.e(TAG, "performTask mPipeType = " + mPipeType + ", mFileTransferSender is NULL");
            QRomLog.e(TAG, "performTask mPipeType = " + mPipeType + ", Try to rebind trasnfer servier!!!");
            insureWorkHandler();
            mWorkHandler.sendEmptyMessage(WHAT_HANDLE_REBIND_TRANSFER_SERVICER);
            return;
        }

        FTSetupRequest request = null;
        boolean isAutoTransferWhenConnected = false;
        // With ignoreAutoTransferConfig true the loop runs once. Otherwise requests without the
        // auto flag are removed until a flagged one is reached: a queue of A (no), B (no), C (yes)
        // drops A and B and sends C. If get returns null, nothing is sent.
        do {
            // get next request
            request = requestQueueManager.get();
            if (request == null) {
                // actually , it will not enter here.
                QRomLog.e(TAG, "performTask mPipeType = " + mPipeType + ", no current request, do nothing.");
                return;
            }

            if(!ignoreAutoTransferConfig){
                isAutoTransferWhenConnected = request.getAutoTransferWhenConnected();
                if (!isAutoTransferWhenConnected) {
                    QRomLog.w(TAG, "performTask mPipeType = " + mPipeType
                            + ", request is NOT a AUTO TRANSFER TASK when connected.");

                    // remove the uncare connected respond request, go next.
                    requestQueueManager.remove(request);
                }
            }
            QRomLog.i(TAG,"performTask = " + request.toString());
        } while (!ignoreAutoTransferConfig && !isAutoTransferWhenConnected);

        // The status and mCurRequest are set only after CommandManager has the setup request. The
        // answer comes back through handleFTSetupReponse, or the timeout fires.
        sendSetupRequest(request);
        mCurrentStatus.set(1);
        mCurRequest = request;
    }

    private void sendSetupRequest(FTSetupRequest request) {
        QRomLog.i(TAG, "sendSetupRequest mPipeType = " + mPipeType + ", request = " + request.toString());
        mCommandManager.sendSetupRequest(request);
        insureWorkHandler();
        // Removing the pending post first stops the shared SetupTimeout from firing for an older
        // request after its field has been replaced.
        mWorkHandler.removeCallbacks(mSetupTimeout);
        mSetupTimeout.setFTSetupRequest(request);

        // files larger than 20 MB get a longer setup timeout
        if(request.fileSize > 20L * SIZEMB) {
            // The test is strictly greater than 20 * SIZEMB: a file of exactly 20,971,520 bytes
            // waits 5 s, and one byte more waits 20 s.
            mWorkHandler.postDelayed(mSetupTimeout, SETUPTIMEOUT_LARGEFILE);
        } else {
            mWorkHandler.postDelayed(mSetupTimeout, SETUPTIMEOUT);
        }
    }

    /**
     * A single reusable timeout. handleFTSetupReponse, handleTransferErrorReponse and
     * handleFTCompleteResponse remove it.
     */
    private SetupTimeout mSetupTimeout = new SetupTimeout();

    /**
     * pause remote device sending mCurrentTransferTask
     */
    private void pauseCurrentFileSending() {
        // The request stays queued. An answer carrying reason 16 keeps it queued through
        // handleExceptionResponse, which then retries it.
        if(mCurRequest != null) {
            String fileName = mCurRequest.getFileName();
            FTEndRequest ftEndRequest = new FTEndRequest("filetransfer-pause-req", mCurRequest.getTaskId(), fileName);
            mCommandManager.sendPauseRequest(ftEndRequest);
        }
        if (mFileTransferSender != null) {
            QRomLog.d(TAG, "cancelFile() --> mFileTransferSender != null");
            mFileTransferSender.cancelSendingFile();
        }
    }


    /**
     * parser command
     *
     */
    private void handleIncommingCommand(byte[] buffer) {
        int bufferLenght = buffer.length;
        QRomLog.d(TAG, "handleIncommingCommand mPipeType = " + mPipeType + ", bufferLenght = " + bufferLenght);

        // check legal data
        int type = getCmdType(buffer);
        QRomLog.i(TAG, "handleIncommingCommand mPipeType = " + mPipeType + ", type = " + type);
        // getCmdType returns 0 for buffers of 4 bytes or fewer, which ends up here.
        if (type == 0) {
            QRomLog.e(TAG, "handleIncommingCommand mPipeType = " + mPipeType + ", get wrong data.");
            return;
        }

        // check data size valid
        int length = getCmdLenght(buffer);
        // Bytes 4..7 hold the declared length, which must be positive and no larger than the
        // buffer. A buffer of 8 bytes or fewer reads as 0 and is rejected.
        if (length <= 0 || length > bufferLenght) {
            QRomLog.e(TAG, "handleIncommingCommand mPipeType = " + mPipeType + ", invalid buffer.");
            return;
        }

        // Setup requests (5) and file data (12) are handled by the receiving side. Setup responses
        // (7) and progress (2) are handled by the sending side.
        switch (type) {
            case 5:
                handleFTSetupRequest(buffer);
                break;
            case 7:
                handleFTSetupReponse(buffer);
                break;
            case 2:
                handleFTProgress(buffer);
                break;
            case 3:
                handleFTRequest(buffer);
                break;
            case 4:
                handleFTResponse(buffer);
                break;
            case 12:
                QRomLog.w(TAG, "handleIncommingCommand >>>> mPipeType = " + mPipeType
                        + ", progress timeout problem:  TWM_FT_TYPE_FILE_CHUCK_DATA --- " + DateUtil.getNowStringTimeForLog());
                handleFileData(buffer);
                break;
            default:
                QRomLog.e(TAG, "handleIncommingCommand mPipeType = " + mPipeType + ", unkown wup type");
                break;
        }
    }

    /**
     * Reads bytes 0..3 as an int through BytesUtil; 0 stands for a buffer too short to hold a
     * type.
     */
    private int getCmdType(byte[] buffer) {
        int cmdType = 0;
        if (buffer.length > 4) {
            cmdType = BytesUtil.getInt(BytesUtil.readBytes(buffer, 0, 4));
        }
        return cmdType;
    }

    /**
     * Reads bytes 4..7 and needs more than 8 bytes, so a header with no body reads as 0.
     */
    private int getCmdLenght(byte[] buffer) {
        int len = 0;
        if (buffer.length > 8) {
            len = BytesUtil.getInt(BytesUtil.readBytes(buffer, 4, 4));
        }
        return len;
    }

    /**
     * Reads the same bytes as getCmdType, but returns -1 instead of 0 for short buffers.
     */
    private int parseDataType(byte[] data) {
        int type = -1;
        if (data.length > 4) {
            type = BytesUtil.getInt(BytesUtil.readBytes(data, 0, 4));
        }
        return type;
    }

    /**
     * handle recived setup request from other device
     */
    protected void handleFTSetupRequest(byte[] setupBuffer) {
        QRomLog.v(TAG, "handleFTSetupRequest mPipeType = " + mPipeType);

        // the old request has contanct before, recyle old request
        if (mCurRequest != null) {
            // Accepting a setup request as receiver drops whatever request this side held. Only
            // the receiver service is cleaned here, not the sender.
            mCurRequest.recyle();
            mCurRequest = null;
            // recyle receiver pipe resource
            if (mFileTransferReceiver != null) {
                mFileTransferReceiver.cleanUp();
            }
        }

        FTSetupRequest mRequest = buildFTSetupRequestFromBuffer(setupBuffer);
        if (mRequest == null) {
            QRomLog.e(TAG, "handleFTSetupRequest build FTSetupRequest from buffer failure. mPipeType = " + mPipeType);
            return;
        }

        String fileName = mRequest.getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            // Both strings are URL-decoded, so updateDstFilePath and the paths built from it use
            // the decoded forms. The request's own file name field is left as received.
            fileName = URLDecoder.decode(fileName);
        }
        String dstDirName = mRequest.getDstFilePath();
        if (!TextUtils.isEmpty(dstDirName)) {
            dstDirName = URLDecoder.decode(dstDirName);
        }

        // The resolved absolute path replaces the remote's destination in the request, so the temp
        // name, the rename and the responses all use the local path from here on.
        String dstFilePath = updateDstFilePath(fileName, dstDirName);

        mRequest.setDstFilePath(dstFilePath);

        long fileSize = mRequest.getFileSize();
        String checkSum = mRequest.getChecksum();

        QRomLog.d(TAG, "handleFTSetupRequest mPipeType = " + mPipeType + ", filePathString = " + dstFilePath);

        // check the file is or not already exist, if exist just send
        // complete response.
        if (FileUtils.isFileExist(dstFilePath, fileSize, checkSum)) {
            // A file already present with the same size and checksum is answered with a completion
            // response at once. mCurRequest stays null and no setup response is sent.
            onFileTransferCompleted(mRequest.getTaskId(), dstFilePath);
        } else {
            // clean old files if the remaining space is not enough,
            // then answer the setup request
            mCurRequest = (FTSetupRequest)mRequest.clone();
            // The offset is the size of a partial temp file from an earlier attempt, so only the
            // missing bytes count against free space. A 10 MB file with 4 MB already received
            // needs room for 6 MB times the factor.
            int offset = getOffsetOfToReceiveFile(getTempFileName(mRequest.getFileName(), mRequest.getDstFilePath(),
                        mRequest.getChecksum()));
    
            // Cleaning is only attempted here. postSetupResponse checks the space again afterwards
            // and rejects the setup with reason 11 if it is still short.
            if(isSpaceNotAvailable(mRequest.getFileSize() - offset, mRequest.getTimesOfFileSizeRequired())) {
                if(mCleaner != null) {
                    mCleaner.clean(Contant.SAVE_PATH);
                }
            }
            // mRequest, not the clone held in mCurRequest, is passed on. When a setup response
            // goes out, postSetupResponse stores it as mCurRequest, replacing the clone.
            parseSetupRequest(mRequest);
        }
    }

    /**
     * Works out the resume offset from the temp file, hands the file to the receiver service, and
     * answers the remote with a setup response.
     */
    private void parseSetupRequest(FTSetupRequest request) {
        if (request == null) {
            QRomLog.w(TAG, "parseSetupRequest mPipeType = " + mPipeType + ", request is NULL");
            return;
        }

        String tempFilePath = getTempFileName(request.getFileName(), request.getDstFilePath(), request.getChecksum());

        // check the temp file is or not already exist
        int offset = 0;
        File tempfile = new File(tempFilePath);
        if (tempfile.exists() && tempfile.isFile() && tempfile.canWrite()) {
            // Only an existing, writable regular file gives a resume offset; otherwise receiving
            // starts at 0.
            offset = (int) tempfile.length();
        }

        // Without a receiver service the setup gets no answer here, so the sending side's setup
        // timeout reports the failure.
        if (mFileTransferReceiver == null) {
            QRomLog.e(TAG, "performTask mPipeType = " + mPipeType + ", mFileTransferReceiver is NULL");
            QRomLog.e(TAG, "performTask mPipeType = " + mPipeType + ", Try to rebind trasnfer servier!!!");
            insureWorkHandler();
            mWorkHandler.sendEmptyMessage(WHAT_HANDLE_REBIND_TRANSFER_SERVICER);
            return;
        }

        long requestFileSize = request.getFileSize();
        QRomLog.d(TAG, "parseSetupRequest mPipeType = " + mPipeType + ", offset = " + offset + ", requestFileSize = "
                + requestFileSize + ", tempFilePath = " + tempFilePath);
        // A temp file already at full size only needs renaming. A completion response is sent
        // instead of a setup response, whether or not the rename succeeds.
        if (offset == requestFileSize) {
            // File is already complete
            // Switch .temp to regular
            if (!FileUtils.fileRename(tempFilePath, request.getDstFilePath())) {
                QRomLog.e(TAG, "parseSetupRequest mPipeType = " + mPipeType + ", File rename failed. fromPath = "
                        + tempFilePath + ", toPath = " + request.getDstFilePath());
            }
            mCommandManager.sendCompleteResponse(request.getTaskId(), request.getDstFilePath());
            return;
        } else if (offset > requestFileSize) {
            // We've got a wrong temp file, over the size of target file
            QRomLog.e(TAG, "parseSetupRequest mPipeType = " + mPipeType + ", wrong temp file: size not match. delete it.");
            // A temp file longer than the target cannot be a prefix of it, so it is replaced by an
            // empty file and receiving restarts at 0.
            tempfile.delete();
            try {
                tempfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                QRomLog.e(TAG, "parseSetupRequest mPipeType = " + mPipeType + ", create new file failed.");
            }
            offset = 0;
        } 

        if(mFileTransferReceiver != null) {
            // The receiver gets the temp file before the response goes out, so it is ready when
            // the first chunk arrives.
            mFileTransferReceiver.prepareToReceive(request, tempfile);
        }
        
        // reset last_handle_data_offset.
        last_handle_data_offset = -1;
        // for large files resume one block before the received offset
        int blockcount = 0;
        // Files over 40 MB resume one whole 2 MB block before the received offset. 9 MB received
        // gives blockcount 4 and a resume at 6 MB. 3 MB gives blockcount 1 and a resume at 0.
        // Under 2 MB gives blockcount 0 and the raw offset. Files of 40 MB or less always resume
        // at the raw offset.
        if(requestFileSize > RESETTRANSFERSIZE) {
            blockcount = offset/BLOCKSIZE;
        }
        if(blockcount == 0) {
            postSetupResponse(request, offset);
        } else {
            postSetupResponse(request, (blockcount-1) * BLOCKSIZE);
        }
    }

    /**
     * Same rule as the check in parseSetupRequest: the length of a writable temp file, else 0.
     */
    private int getOffsetOfToReceiveFile(String filepath) {
        int offset = 0;
         // check the temp file is or not already exist
        File tempfile = new File(filepath);
        if (tempfile.exists() && tempfile.isFile() && tempfile.canWrite()) {
            offset = (int) tempfile.length();
        }
        return offset;
    }

    // client
    private void handleFTSetupReponse(byte[] buffer) {
        // Any setup answer stops the timeout, whether it succeeds or not.
        mWorkHandler.removeCallbacks(mSetupTimeout);

        FTSetupResponse response = new FTSetupResponse();
        // The first DEFAULT_BUFFER_OFFSET bytes are the type and length header checked in
        // handleIncommingCommand; Jce decoding starts after them.
        response.readFrom(new JceInputStream(buffer, DEFAULT_BUFFER_OFFSET));
        String fileName = response.getFileName();
        if (response.getResult() == 0) {
            if (mCurRequest != null && mFileTransferSender != null) {
                // The sender streams from the offset the receiver chose, which may lie before what
                // the receiver already holds (see parseSetupRequest).
                mFileTransferSender.sendFile(mCurRequest, response, response.getOffset());
            }
        } else {
            // Only reason 11 is reported and moves the queue on. For other failure reasons nothing
            // more happens here, and the setup timeout has already been removed.
            int reason = response.getReason();
            // 11: no space on the other side
            if (reason == 11) {
                if (listener != null && mCurRequest != null) {
                    listener.onTransferError(mCurRequest.getTaskId(), fileName, reason);
                }

                // 11 is neither 1 nor 16, so handleExceptionResponse drops the request from the
                // queue and tries the next one.
                handleExceptionResponse(reason);
            }
        }
    }

    /**
     * Handles end-of-transfer requests from the remote; the msgId selects complete, cancel or
     * pause.
     */
    private void handleFTRequest(byte[] buffer) {
        FTEndRequest mRequest = new FTEndRequest();
        mRequest.readFrom(new JceInputStream(buffer, DEFAULT_BUFFER_OFFSET));
        if (mRequest != null) {
            String msgId = mRequest.getMsgId();
            if (msgId.equals("filetransfer-complete-req")) {
                mCommandManager.sendCompleteResponse(mRequest.getTaskId(), mRequest.getFileName());
            } else if (msgId.equals("filetransfer-cancel-req")) {
                // handleCancelled answers with reason 9 and cleans up the receiver before any temp
                // file is deleted below. mCurRequest is still set at that point.
                handleCancelled(mRequest.getTaskId(), mRequest.getFileName());
                
                if(mRequest.getDelete()){
                    if (mCurRequest != null) {
                        String curRequestFileName = FileUtils.getFileName(mCurRequest.getDstFilePath());
                        // The temp file is deleted only when the cancelled name equals the file
                        // name of this side's current destination. Its path is rebuilt the same
                        // way parseSetupRequest built it.
                        if(mRequest.getFileName().equals(curRequestFileName)){
                            String tempFilePath = getTempFileName(curRequestFileName, mCurRequest.getDstFilePath(), mCurRequest.getChecksum());
                            boolean result = FileUtils.deleteFile(tempFilePath);  
                            QRomLog.v(TAG, "TWM_FT_MSGID_CANCEL_REQ mPipeType = " + mPipeType
                                + ", result = " + result);
                        }
                    } else {
                        QRomLog.w(TAG, "TWM_FT_MSGID_CANCEL_REQ mPipeType = " + mPipeType
                            + ", curRequest is NULL");
                    }
                }
            } else if (msgId.equals("filetransfer-pause-req")) {
                // Reason 16 is sent back; on the sending side, handleExceptionResponse keeps a
                // request queued for that reason.
                handlePauseRequest(mRequest.getTaskId(), mRequest.getFileName());
            }
        }
    }

    /**
     * Answers a pause with a cancel response carrying 16 and cleans up the receiver; mCurRequest
     * stays set. handleFileData also calls this when a full chunk fails its CRC check.
     */
    private void handlePauseRequest(long taskId, final String fileName) {
        QRomLog.v(TAG, "handlePauseRequest mPipeType = " + mPipeType
                + ", taskId = " + taskId
                + ", fileName = " + fileName);
        mCommandManager.sendCancelResponse(taskId, fileName, 16);

        if(mFileTransferReceiver != null) {
            mFileTransferReceiver.cleanUp();
        }
    }

    // The response from server, client can get error message from this
    // response
    private void handleFTResponse(byte[] buffer) {
        FTEndResponse mResponse = new FTEndResponse();
        mResponse.readFrom(new JceInputStream(buffer, DEFAULT_BUFFER_OFFSET));
        String msgId = mResponse.getMsgId();
        QRomLog.v(TAG, "handleFTResponse mPipeType = " + mPipeType + ", msgId = " + msgId);
        // Unknown msgIds are ignored.
        if (msgId.equals("filetransfer-cancel-rsp")) {
            handleCancelResponse(mResponse);
        } else if (msgId.equals("filetransfer-complete-rsp")) {
            handleFTCompleteResponse(mResponse.getFileName());
        } else if (msgId.equals("filetransfer-pause-rsp")) {
            handlePauseResponse(mResponse);
        } else if (msgId.equals("file-transfer-error")){
            handleTransferErrorReponse(mResponse);
        }
    }

    /**
     * client use for transfer error msg
     */
    protected void handleExceptionResponse(int reason) {
        // Common end path on the sending side. Reasons 1 and 16 leave the request queued, so
        // tryToSendNext starts it again; any other reason removes it first. In both cases the
        // current request is released, which resets the status so performTask can run.
        QRomLog.w(TAG, "handleExceptionResponse mPipeType = " + mPipeType + ", reason = " + reason);
        // keep the request queued for reasons 1 and 16
        if (!(1 == reason || 16 == reason)) {
            if (requestQueueManager != null) {
                requestQueueManager.remove(mCurRequest);
            }
        }
        releaseCurrentRequest();
        tryToSendNext();
    }

    /**
     * The queue moves on inside handleExceptionResponse before the listener is called, so the next
     * request may already have been sent when the listener hears this reason.
     */
    private void handleTransferErrorReponse(FTEndResponse mResponse){
        long id = mResponse.getTaskId();
        String fileName = mResponse.getFileName();
        int reason = mResponse.getReason();
        QRomLog.v(TAG, "handleTransferErrorReponse mPipeType = " + mPipeType + ", id = "
                + id + ", reason = " + reason + ", fileName = " + fileName);
        mWorkHandler.removeCallbacks(mSetupTimeout);
        handleExceptionResponse(reason);
        if(listener==null)
            return;
        listener.onTransferError(id, fileName, reason);
    }

    private void handlePauseResponse(FTEndResponse mResponse) {
        int reason = mResponse.getReason();
        // err callback
        if (mResponse.getResult() == 1) {
            // Only result 1 reports an error; after that the request is kept or dropped by reason,
            // like any other end response.
            if (listener != null && mCurRequest != null) {
                listener.onTransferError(mCurRequest.getTaskId(), mResponse.getFileName(), reason);
            }
        }

        handleExceptionResponse(reason);
    }

    /**
     * Sending side: the sender service is given the task id of the progress report, and the
     * listener gets the remote's progress figure.
     */
    private void handleFTProgress(byte[] buffer) {
        // get the curResponse from response
        FTChunkResponse mProgressResponse = new FTChunkResponse();
        mProgressResponse.readFrom(new JceInputStream(buffer, DEFAULT_BUFFER_OFFSET));
        if (mFileTransferSender != null) {
            mFileTransferSender.onProgressReceived(mProgressResponse.getTaskId());
        } else {
            QRomLog.e(TAG, "performTask mPipeType = " + mPipeType + ", mFileTransferSender is NULL");
            QRomLog.e(TAG, "performTask mPipeType = " + mPipeType + ", Try to rebind trasnfer servier!!!");
            insureWorkHandler();
            mWorkHandler.sendEmptyMessage(WHAT_HANDLE_REBIND_TRANSFER_SERVICER);
            // Without a sender the current request is released, so mCurRequest is null below and
            // no progress callback is made.
            releaseCurrentRequest();
        }

        if (listener != null && mCurRequest != null) {
            long id = mCurRequest.getTaskId();
            listener.onTransferProgress(id, mProgressResponse.getFileName(), mProgressResponse.getProgress());
        }
    }

    /**
     * when received response of cancel, request canceller send cancel response,
     * we just notify UI cancelTask success.
     *
     * when user canceled, client will receive a cancel response and will handle
     * it by self, Server will also receive a cancel request from client, and
     * server will cancelTask task automatically.
     *
     */
    private void handleCancelResponse(FTEndResponse mResponse) {
        // The receiver service is cleaned up as well, whichever role this side had.
        if (mFileTransferReceiver != null) {
            mFileTransferReceiver.cleanUp();
        }

        int reason = mResponse.getReason();

        // Reason 16 is the pause answer (see handlePauseRequest) and gets no cancel callback;
        // other reasons with result 1 notify the listener. handleExceptionResponse then removes or
        // keeps the request by reason.
        if (reason != 16 &&
                mResponse.getResult() == 1) {
            if (listener != null && mCurRequest != null) {
                listener.onTransferCancel(mCurRequest.getTaskId(), reason);
            }
        }
        handleExceptionResponse(reason);
    }

    /**
     * Sending side success: the completed request leaves the queue, the listener is told, and the
     * next queued request starts if any remain.
     */
    private void handleFTCompleteResponse(String fileName) {
        QRomLog.v(TAG, "handleFTCompleteResponse mPipeType = " + mPipeType + ", fileName = " + fileName);
        insureWorkHandler();
        mWorkHandler.removeCallbacks(mSetupTimeout);

        if (mCurRequest != null) {
            requestQueueManager.remove(mCurRequest);
            if (listener != null) {
                listener.onTransferComplete(mCurRequest.getTaskId(), fileName);
            }
            
            QRomLog.i(TAG, "handleFTCompleteResponse mPipeType = " + mPipeType
                    + ", fileName = " + fileName 
                    + ", requestQueueManager.size() = " + requestQueueManager.size()
                    + ", curRequest = " + mCurRequest.toString());
        }

        // Released before tryToSendNext, so performTask sees status 0 and does not return early.
        releaseCurrentRequest();
        if (requestQueueManager.size() > 0) {
            tryToSendNext();
        }
    }

    /**
     * Chunk format of the current receive, taken from the request's iJceVersion in
     * postSetupResponse; -1 until a setup has been answered.
     */
    private int curversion = -1;
    private void handleFileData(byte[] buffer) {
        long time = System.currentTimeMillis();

         // Falls back to the current request's version only while the field is still negative;
         // once set, it changes only at the next setup response.
         if(curversion < 0 && mCurRequest != null){
         curversion = mCurRequest.iJceVersion;
         } 
        // version 2 chunks carry a CRC
        if(curversion == 2){
            // Version 2 chunks carry a CRC and a chunk size next to the data; any other version
            // uses the plain chunk type.
            FTChunkRequestCRC fileCrcData=new FTChunkRequestCRC();
            try {
                fileCrcData.readFrom(new JceInputStream(buffer,DEFAULT_BUFFER_OFFSET));
            } catch (JceDecodeException e) {
                e.printStackTrace();
            }
            FTChunkCRC crcchunk=fileCrcData.getFtStatus();
            QRomLog.v(TAG, "handleFileData mPipeType = " + mPipeType + ", FTChunkRequest = " + fileCrcData.toString());
            long offset = crcchunk.offset;
            // With last_handle_data_offset at 2,000,000, offsets from 1,016,960 to 2,000,000 are
            // dropped. An offset of 500,000 falls below that window, is accepted and resets the
            // marker. Offset 0 is never dropped, so a restart from the beginning always gets
            // through.
            if(offset <= last_handle_data_offset
                    && offset >= last_handle_data_offset - DEFAULT_PACKGESIZE * 10
                    && offset > 0) { // skip a chunk already received within the last 10 packages
                QRomLog.v(TAG, "offset is not correct return");
                QRomLog.i(TAG, "return progress timeout problem: handleFileData mPipeType = " + mPipeType
                    + ", handleFileData time = " + (System.currentTimeMillis() - time)+ "ms, FTChunk = " + crcchunk);

                return;
            }
            //验证crc
            QRomLog.i(TAG, "watch get crc start");
            // CRC32 over the received data bytes, compared with the crcCode the sender put in the
            // chunk.
            CRC32 crc32=new CRC32();
            crc32.update(fileCrcData.getFileData());
            long crccode=crc32.getValue();
            QRomLog.i(TAG, "watch get crc end");
            // A mismatch counts only for a full 98,304-byte chunk; a shorter chunk is written
            // without the comparison. A counted mismatch pauses the transfer instead of writing.
            if(crccode!=crcchunk.crcCode&&DEFAULT_PACKGESIZE== crcchunk.curChunkSize){
                QRomLog.i(TAG, "crc not match ,pause");
                if (mCurRequest != null) {
                    this.handlePauseRequest(mCurRequest.getTaskId(),
                            mCurRequest.getFileName());
                }
                return;
            }
            // The marker moves only after a chunk has passed both checks.
            last_handle_data_offset = crcchunk.offset;
            if(mFileTransferReceiver != null) {
                mFileTransferReceiver.onFileDataReceived(fileCrcData.getFileData());
            }
            
            QRomLog.i(TAG, "progress timeout problem: handleFileData mPipeType = " + mPipeType
                    + ", handleFileData time = " + (System.currentTimeMillis() - time)+ "ms, FTChunk = " + crcchunk);
            
        } else {
            // Older chunk layout: the same duplicate window applies, but data is written without a
            // CRC check.
            FTChunkRequest fileData = new FTChunkRequest();
            try {
                fileData.readFrom(new JceInputStream(buffer, DEFAULT_BUFFER_OFFSET));
            } catch (JceDecodeException e) {
                e.printStackTrace();
            }
            FTChunk chunk = fileData.getFtStatus();
         
            QRomLog.v(TAG, "handleFileData mPipeType = " + mPipeType + ", FTChunkRequest = " + fileData.toString());
            long offset = chunk.offset;
            if (offset <= last_handle_data_offset
                    && offset >= last_handle_data_offset - DEFAULT_PACKGESIZE * 10
                    && offset > 0) { // skip a chunk already received within the last 10 packages
                QRomLog.v(TAG, "offset is not correct return");
                QRomLog.i(TAG, "return progress timeout problem: handleFileData mPipeType = " + mPipeType
                        + ", handleFileData time = " + (System.currentTimeMillis() - time) + "ms, FTChunk = " + chunk);

                return;
            }
            last_handle_data_offset = chunk.offset;
            if (mFileTransferReceiver != null) {
                mFileTransferReceiver.onFileDataReceived(fileData.getFileData());
            }
                    
            QRomLog.i(TAG, "progress timeout problem: handleFileData mPipeType = " + mPipeType
                        + ", handleFileData time = " + (System.currentTimeMillis() - time) + "ms, FTChunk = " + chunk);
        }
    }

    /**
     * Maps the remote's file name and destination onto a local absolute path and creates the
     * directory. Absolute destinations must stay inside Contant.SDCARD_DIR; anything else ends up
     * under Contant.SAVE_PATH or below SDCARD_DIR.
     */
    protected String updateDstFilePath(String fileName, String dstDir) {
        QRomLog.v(TAG, "updateDstFilePath mPipeType = " + mPipeType
                + ", fileName = " + fileName 
                + ", dstDir = " + dstDir);
        // 根据dstDir信息，计算真正要接收文件以及存储信息。
        if (!TextUtils.isEmpty(fileName)) {
            fileName = new File(fileName).getName();
        }
        File dir = null;
        if (TextUtils.isEmpty(dstDir)) {
            dir = new File(new StringBuilder(Contant.SAVE_PATH).toString());
        } else if (dstDir.startsWith("/")) {
            dir = new File(dstDir);
            if (!dstDir.endsWith("/")) {
                fileName = TextUtils.isEmpty(dir.getName()) ? fileName : dir.getName();
                dir = dir.getParentFile();
            }
            // The check uses canonical paths, so a destination such as /base/../other is judged
            // after the .. is resolved.
            if (!isInsideDir(dir, Contant.SDCARD_DIR)) {
                QRomLog.e(TAG, "updateDstFilePath mPipeType = " + mPipeType
                        + ", dstDir outside of sdcard dir, use default save path.");
                dir = new File(new StringBuilder(Contant.SAVE_PATH).toString());
            }
        } else {
            // A relative destination whose file name, per FileUtils.getFileName, equals the
            // incoming name ignoring case goes to SAVE_PATH. Any other relative destination is
            // appended to SDCARD_DIR as given and checked the same way.
            String dstfileName = FileUtils.getFileName(dstDir);
            if (dstfileName.equalsIgnoreCase(fileName)) {
                dir = new File(new StringBuilder(Contant.SAVE_PATH).toString());
            } else {
                dir = new File(new StringBuilder(Contant.SDCARD_DIR).append(dstDir).toString());
                if (!isInsideDir(dir, Contant.SDCARD_DIR)) {
                    QRomLog.e(TAG, "updateDstFilePath mPipeType = " + mPipeType
                            + ", dstDir outside of sdcard dir, use default save path.");
                    dir = new File(new StringBuilder(Contant.SAVE_PATH).toString());
                }
            }
        }
        
        // Missing directories are created here, before any temp file is opened in them.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The result is the directory, a separator and the file name, so /d/e and b.txt give
        // /d/e/b.txt.
        return new StringBuilder(dir.getAbsolutePath()).append(File.separator).append(fileName).toString();    
    }

    /**
     * True when dir equals base or lies under it once both are canonical; any IOException counts
     * as outside.
     */
    private static boolean isInsideDir(File dir, String base) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String dirPath = dir.getCanonicalPath();
            // The separator is added so that a sibling sharing only the prefix is rejected: with
            // base /a/b, /a/bc fails while /a/b/c passes.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return dirPath.equals(basePath) || dirPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Decodes past the 8-byte header; subclasses may override the decoding.
     */
    protected FTSetupRequest buildFTSetupRequestFromBuffer(byte[] buffer) {
        FTSetupRequest request = new FTSetupRequest();
        request.readFrom(new JceInputStream(buffer, DEFAULT_BUFFER_OFFSET));
        QRomLog.d(TAG, "buildFTSetupRequestFromBuffer mPipeType = " + mPipeType + ", " + request.toString());
        return request;
    }

    /**
     * called on file transfer completed.
     *
     */
    private void onFileTransferCompleted(long taskId, String path) {
        QRomLog.i(TAG, "onFileTransferCompleted mPipeType = " + mPipeType
                + ", taskId = " + taskId
                +", path = "+path);
        // Reached from handleFTSetupRequest when the file already exists, and from the receiver
        // service's completion callback, which is not posted to the work thread.
        mCommandManager.sendCompleteResponse(taskId, path);
        if (mFileTransferReceiver != null) {
            mFileTransferReceiver.cleanUp();
        }
    }

    /**
     * Temp files sit beside their destination, named after it plus an underscore and the checksum:
     * /d/e/b.txt with checksum abc gives /d/e/b.txt_abc. An empty destination falls back to
     * SAVE_PATH plus the name, and a null checksum is appended as the text null.
     */
    protected String getTempFileName(String name, String dstFilePath, String checksum) {
        QRomLog.i(TAG, "getTempFileName mPipeType = " + mPipeType
                + ", name = " + name
                +", dstFilePath = "+dstFilePath
                +", checksum = "+checksum);
        if (TextUtils.isEmpty(dstFilePath)) {
            dstFilePath = new StringBuilder(Contant.SAVE_PATH).append(name).toString();
        }

        File file = new File(dstFilePath);          
        String tempFilePath = new StringBuilder(file.getAbsolutePath()).append("_").append(checksum).toString();
        QRomLog.d(TAG, "tempFilePath: ----->" + tempFilePath);
        QRomLog.d(TAG, tempFilePath);
        
        return tempFilePath;
    }

    /**
     * Sends result 0 and reason 0 when the remaining bytes fit, and result 1 and reason 11 when
     * they do not. mCurRequest is set to request at the end in both cases.
     */
    protected void postSetupResponse(FTSetupRequest request, int offset) {
        QRomLog.i(TAG, "postSetupResponse mPipeType = " + mPipeType
                + ", request = " + request.toString()
                + ", offset = " + offset);

        long fileSize = request.getFileSize();

        int result = 1;
        int reason = -1;
        // The chunk format chosen here is the one handleFileData decodes for this transfer.
        curversion = request.iJceVersion;
        // Space is checked only for the bytes still missing: a 100 MB file resumed at 6 MB needs
        // 94 MB times the factor.
        if (isSpaceNotAvailable(fileSize - offset, request.getTimesOfFileSizeRequired())) {
            QRomLog.e(TAG, "postSetupResponse mPipeType = " + mPipeType + ", device storage space not available, reject setup request.");
            // Releasing resets the status and cleans up both services before the rejection is
            // sent.
            releaseCurrentRequest();
            result = 1;
            reason = 11;
        } else {
            // ok , can receive the file
            QRomLog.d(TAG, "postSetupResponse mPipeType = " + mPipeType + ", device storage space available.");
            result = 0;
            reason = 0;
        }

        // The offset sent back is where the sender resumes; the destination path sent back is the
        // locally resolved one.
        FTSetupResponse response = new FTSetupResponse("filetransfer-setup-rsp", request.getDstFilePath(), offset, result,
                reason, request.getTaskId());
        mCommandManager.sendFTSetupResponse(response);
        mCurRequest = request;
    }

    /**
     * Answers a cancel with reason 9 and cleans up the receiver service, leaving mCurRequest set
     * for the delete check in handleFTRequest.
     */
    protected void handleCancelled(long taskId, String fileName) {
        QRomLog.d(TAG, "handleCancelled() -----> mPipeType = " + mPipeType 
                + ", taskId = " + taskId
                + ", fileName = " + fileName);

        mCommandManager.sendCancelResponse(taskId, fileName, 9);
        // clear resource
        if (mFileTransferReceiver != null) {
            mFileTransferReceiver.cleanUp();
        }
    }

    /**
     *
     * @param fileSize
     *            the received file size
     * @param timesOfFileSizeRequired
     *            times of file size space required to
     *            save this file
     *
     * @return true if space is not enough
     */
    private boolean isSpaceNotAvailable(long fileSize, double timesOfFileSizeRequired) {
        // Free space on external storage, computed with StatFs as block size times available
        // blocks.
        long externalSpace = 0;
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        externalSpace = statfs.getBlockSizeLong() * statfs.getAvailableBlocksLong();
        // The factor scales the needed bytes: 10 MB at 1.5 needs 15,728,640 bytes, and the cast
        // drops any fraction of a byte.
        long requiredSpace = (long) (fileSize * timesOfFileSizeRequired);

        // external space not enough
        QRomLog.v(TAG, "isSpaceNotAvailable , mPipeType = " + mPipeType
                + ", externalSpace = " + externalSpace +  " (" + Formatter.formatFileSize(mContext, externalSpace) + ")"
                + ", fileSize = " + fileSize + " (" + Formatter.formatFileSize(mContext, fileSize) + ")"
                + ", timesOfFileSizeRequired = " + timesOfFileSizeRequired
                + ", requiredSpace = " + requiredSpace + " (" + Formatter.formatFileSize(mContext, requiredSpace) + ")");
        // Space exactly equal to the requirement counts as enough.
        if (externalSpace < requiredSpace) {
            // space not available
            return true;
        }

        return false;
    }

    /**
     * Results of pipe sends, posted as message 5. Statuses 4 and 5 release the current request;
     * other statuses are ignored.
     */
    private void handleSendResult(int status) {
        QRomLog.v(TAG, "handleSendResult mPipeType = " + mPipeType
                + ", status = " + status);
        switch (status) {
            case 4:
            case 5:
                releaseCurrentRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the work thread through postDelayed when no setup answer came in time. The listener
     * gets code 18 with the timed-out request's name and the current request's id. The release
     * sets the status to 0 but starts nothing, so the next request waits for another send, connect
     * or completion.
     */
    protected void handleSetupTimeout(FTSetupRequest request) {
        QRomLog.v(TAG, "handleSetupTimeout mPipeType = " + mPipeType + ", request = " + request.toString());
        if (listener != null && mCurRequest != null) {
            String fileName = request.getFileName();
            long taskId = mCurRequest.getTaskId();
            listener.onTransferError(taskId, fileName, 18);
        }
        releaseCurrentRequest();
    }

    /**
     * Recreates the connection objects if an unbind cleared them, then binds whatever is not
     * marked bound; reached through WHAT_HANDLE_REBIND_TRANSFER_SERVICER.
     */
    protected void handleTryToRebindService(){
        if (mSenderConnection == null || mReceiverConnection == null) {
            initServiceConnection();
        }
        doBindService();
    }
}
