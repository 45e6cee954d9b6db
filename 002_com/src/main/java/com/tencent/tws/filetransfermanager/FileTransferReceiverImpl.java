/*
 * Receives incoming file transfer traffic for one pipe type, with one lazily created instance each
 * for Bluetooth and Wi-Fi. init() builds a WorkHandler with this object as its callback and
 * registers it with the matching pipe factory. Pipe messages then arrive in handleWorkMessage on
 * the handler's thread and are routed to the command listener. File data chunks go a separate way,
 * through prepareToReceive and onFileDataReceived into a DataReceiver, guarded by the mSyncFlag
 * lock. init() must run before the listener is set or a receive is prepared, and onDestroy() stops
 * the handler and cleans up.
 */
package com.tencent.tws.filetransfermanager;

import android.os.Bundle;
import android.os.Message;

import com.tencent.tws.filetransfermanager.listener.DataReceivedListener;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.handler.WorkHandler;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.pipe.android.ReceiverPack;
import com.tencent.tws.wifi.pipe.factory.WifiPipeHelperFactory;

import java.io.File;

import qrom.component.log.QRomLog;

/**
 * 文件传输接收
 */
public class FileTransferReceiverImpl implements WorkHandler.Callback {
	private static final String TAG = "FileTransferReceiverImpl";

	// singleton

	private static class SingletonWifiHolder {
        /**
         * Holder classes delay creation until first access, and class initialization happens once,
         * so each pipe type has exactly one instance.
         */
        private static FileTransferReceiverImpl INSTANCE = new FileTransferReceiverImpl(FileTransferManager.PIPE_WIFI);
	}

    private static class SingletonBluetoothHolder {
        private static FileTransferReceiverImpl INSTANCE = new FileTransferReceiverImpl(FileTransferManager.PIPE_BLUETOOTH);
    }

    public static FileTransferReceiverImpl getBluetoothInstance() {
        return getInstance(FileTransferManager.PIPE_BLUETOOTH);
    }

    public static FileTransferReceiverImpl getWifiInstance() {
        return getInstance(FileTransferManager.PIPE_WIFI);
    }

    /**
     * Any other pipe type throws a RuntimeException.
     */
    private static FileTransferReceiverImpl getInstance(int pipeType) {
        QRomLog.v(TAG, "getInstance pipeType = " + pipeType);
        if (pipeType == FileTransferManager.PIPE_WIFI) {
            return SingletonWifiHolder.INSTANCE;
        } else if (pipeType == FileTransferManager.PIPE_BLUETOOTH) {
            return SingletonBluetoothHolder.INSTANCE;
        } else {
            throw new RuntimeException("getInstance pipeType " + pipeType + " is wrong.");
        }
    }

	// methods

    private final byte[] mSyncFlag = new byte[0];
    /**
     * Read and written only on the handler thread, because setOnCmdBufferReceivedListener posts
     * the change as a message instead of assigning the field directly.
     */
    private DataReceivedListener mCmdListener;
    private DataReceiver mDataReceiver;
    private final int mPipeType;

	private WorkHandler<WorkHandler.Callback> mWorkHandler;
	/**
	 * A local message code, which must not clash with the pipe message codes 1, 15, 16 and 17
	 * handled in handleWorkMessage.
	 */
	private static final int WHAT_SET_CMDLISTENER = 1001;

    private FileTransferReceiverImpl(int pipeType) {
        mPipeType = pipeType;
    }

    public void init() {
        QRomLog.d(TAG, "==================> FileTransferReceiverImpl init() mPipeType = " + mPipeType + " =================>");

        // Only the factory that matches mPipeType gets this handler as its big-data observer.
        mWorkHandler = WorkHandler.build(TAG, this);
        if (mPipeType == FileTransferManager.PIPE_BLUETOOTH) {
            PipeHelperFactory.getInstance().registerMsgBigDataObserver(mWorkHandler);
        }
        if (mPipeType == FileTransferManager.PIPE_WIFI) {
            WifiPipeHelperFactory.getInstance().registerMsgBigDataObserver(mWorkHandler);
        }
    }
	
	public void setOnCmdBufferReceivedListener(DataReceivedListener cmdListener){
        QRomLog.v(TAG, "setOnCmdBufferReceivedListener mPipeType = " + mPipeType + ", cmdListener = " + cmdListener);
		// Posting the listener through the handler queues the change behind any messages already
		// pending, so those are delivered with the previous listener; mWorkHandler is null before
		// init(), so calling this earlier throws a NullPointerException.
		mWorkHandler.obtainMessage(WHAT_SET_CMDLISTENER, cmdListener).sendToTarget();
	}
	
	/**
	 * [功能说明]
	 *  准备接收文件
	 * 
	 * @param config
	 * @param file
	 */
	public void prepareToReceive(FTSetupRequest config, File file){
        QRomLog.v(TAG, "prepareToReceive mPipeType = " + mPipeType + ", file = " + file + ", request = " + config);
        synchronized (mSyncFlag) {
            // The DataReceiver is created once and reused; each call re-initializes it with the
            // new request and target file.
            if(mDataReceiver == null){
                mDataReceiver = new DataReceiver(mPipeType);
            }
            mDataReceiver.init(mWorkHandler, config);
            mDataReceiver.prepareToReceive(file);
        }
	}
	
	public void onFileDataReceived(byte[] buffer){
        QRomLog.v(TAG, "onFileDataReceived mPipeType = " + mPipeType);
		// Chunks that arrive before any prepareToReceive are dropped, as are null or empty
		// buffers.
		if(mDataReceiver == null){
            QRomLog.w(TAG, "onFileDataReceived mPipeType = " + mPipeType + ", mDataReceiver = " + mDataReceiver);
			return;
		}
		if(buffer == null || buffer.length == 0){
            QRomLog.w(TAG, "onFileDataReceived mPipeType = " + mPipeType + ", buffer is NULL or EMPTY");
			return;
		}
        QRomLog.i(TAG, "onFileDataReceived mPipeType = " + mPipeType + ", bufferLength = " + buffer.length + ", mDataReceiver = " + mDataReceiver);
        synchronized (mSyncFlag) {
            mDataReceiver.handleChunk(buffer);
        }
	}

	/**
	 * 手动释放资源
	 */
	public void onDestroy() {
        QRomLog.v(TAG, "onDestroy mPipeType = " + mPipeType);
        if (mWorkHandler == null) {
            QRomLog.w(TAG, "onDestroy mPipeType = " + mPipeType + ", mWorkHandler is NULL");
            return;
        }
        // The handler thread is stopped before the receiver is cleaned up; if init() never ran,
        // cleanUp() is skipped as well.
        mWorkHandler.quitHandlerThreadSafely();
		cleanUp();
	}

	public void cleanUp() {
        QRomLog.v(TAG, "cleanUp mPipeType = " + mPipeType);
        if (mDataReceiver == null) {
            QRomLog.w(TAG, "cleanUp mPipeType = " + mPipeType + ", mDataReceiver is NULl");
            return;
        }
        synchronized (mSyncFlag) {
            mDataReceiver.cleanup();
        }
	}

    @Override
    public void handleWorkMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Bundle.getLong returns 0 when the key is missing, so messages without a task id, such as
        // the listener change, log taskId 0.
        long taskId = bundle.getLong("task_id");
        int what = msg.what;
        QRomLog.d(TAG, "handleWorkMessage mPipeType = " + mPipeType + ", what = " + what + ", taskId = " + taskId);
        switch (what) {
            // MESSAGE_RECEIVER
            case 1:
                // Raw command data from the pipe goes to the listener as one byte array; without a
                // listener or data there is nowhere useful to send it, so the message is dropped.
                ReceiverPack dataPack = (ReceiverPack) msg.obj;
                if (dataPack == null) {
                    QRomLog.w(TAG, "handleWorkMessage MESSAGE_RECEIVER mPipeType = " + mPipeType + ", dataPack is NULl");
                    return;
                }
                if (mCmdListener == null) {
                    QRomLog.w(TAG, "handleWorkMessage MESSAGE_RECEIVER mPipeType = " + mPipeType + ", mCmdListener is NULl");
                    return;
                }
                byte[] data = dataPack.getArray();
                if (data == null || data.length == 0) {
                    QRomLog.w(TAG, "handleWorkMessage MESSAGE_RECEIVER mPipeType = " + mPipeType + ", data is NULl or EMPTY");
                    return;
                }
                QRomLog.i(TAG, "handleWorkMessage MESSAGE_RECEIVER mPipeType = " + mPipeType + ", dataLength = " + data.length);
                mCmdListener.onDataReceived(data);
                break;
            case WHAT_SET_CMDLISTENER:
                // Null is accepted here, and it turns off delivery for the cases below until a new
                // listener is set.
                mCmdListener = (DataReceivedListener) msg.obj;
                break;
            // TWM_FT_MSG_COMPLETE_RSP
            case 15:
                if (mCmdListener == null) {
                    QRomLog.w(TAG, "handleWorkMessage TWM_FT_MSG_COMPLETE_RSP mPipeType = " + mPipeType + ", mCmdListener is NULl");
                    return;
                }
                bundle = msg.getData();
                // An absent path arrives as an empty string rather than null.
                String path = bundle.getString("file_path", "");
                QRomLog.i(TAG, "handleWorkMessage TWM_FT_MSG_COMPLETE_RSP mPipeType = " + mPipeType + "," +
                        "taskId = " + taskId + ", path = " + path);
                mCmdListener.onTransferCompleted(taskId, path);
                break;
            // TWM_FT_MSG_RECEIVE_PROGRESS
            case 16:
                if (mCmdListener == null) {
                    QRomLog.w(TAG, "handleWorkMessage TWM_FT_MSG_RECEIVE_PROGRESS mPipeType = " + mPipeType + ", mCmdListener is NULl");
                    return;
                }
                long progress = bundle.getLong("progress");
                // fileName may be null if the bundle lacks it; it is passed on unchanged.
                String fileName = bundle.getString("file_name");
                long offSet = bundle.getLong("offset");
                QRomLog.i(TAG, "handleWorkMessage TWM_FT_MSG_RECEIVE_PROGRESS mPipeType = " + mPipeType + "," +
                        "taskId = " + taskId + ", progress = " + progress + ", offSet = " + offSet + ", fileName = " + fileName);
                mCmdListener.onProgressUpdate(taskId, fileName, progress, offSet);
                break;
            // TWM_FT_MSG_TRANSFER_ERR
            case 17:
                if (mCmdListener == null) {
                    QRomLog.w(TAG, "handleWorkMessage TWM_FT_MSG_TRANSFER_ERR mPipeType = " + mPipeType + ", mCmdListener is NULl");
                    return;
                }
                // The error code travels in arg1, not in the bundle.
                int error = msg.arg1;
                QRomLog.i(TAG, "handleWorkMessage TWM_FT_MSG_TRANSFER_ERR mPipeType = " + mPipeType + "," +
                        "taskId = " + taskId + ", error = " + error);
                mCmdListener.onRecvErr(taskId, error);
                break;
            default:
                break;
        }
    }

}
