/*
 * Public entry point for file transfer, with one lazily created instance per pipe type, Bluetooth
 * or Wi-Fi. Each instance owns a FileTransferCore and gives it a single internal listener that
 * passes every transfer event on to all listeners registered here. The sendFile overloads fill in
 * defaults and end in the five-argument form, which hands the request to the core. The cancel
 * methods also delegate to the core.
 */
package com.tencent.tws.filetransfermanager;

import com.tencent.tws.filetransfermanager.listener.FileTransferListener;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import qrom.component.log.QRomLog;

/**
 * [功能说明]
 *  外部调用文件传输的管理入口。
 *  这是一个单例。单例的定义规则如下，你应该使用
 *  FileTransferManager.getInstance()
 *  来获取这个单例对象
 */
public class FileTransferManager {
	private static final String TAG = "FileTransferManager";
    public static final int PIPE_BLUETOOTH = 1;
    public static final int PIPE_WIFI = 2;
	
	// singleton
	
	private static class SingletonWifiHolder {
        /**
         * The holder class is loaded only on first access, so the Wi-Fi instance is built lazily,
         * and class initialization runs once, so only one instance is ever created even when the
         * first calls are concurrent.
         */
        private static FileTransferManager INSTANCE = new FileTransferManager(PIPE_WIFI);
	}

    private static class SingletonBluetoothHolder {
        private static FileTransferManager INSTANCE = new FileTransferManager(PIPE_BLUETOOTH);
    }

    /**
     * With no pipe type given, callers get the Bluetooth instance.
     */
    public static FileTransferManager getInstance() {
        return getInstance(PIPE_BLUETOOTH);
	}

    public static FileTransferManager getWifiInstance() {
        return getInstance(PIPE_WIFI);
    }

    /**
     * Any pipe type other than the two constants throws a RuntimeException; only the holder for
     * the requested type is initialized.
     */
    private static FileTransferManager getInstance(int pipeType) {
        QRomLog.v(TAG, "getInstance pipeType = " + pipeType);
        if (pipeType == PIPE_WIFI) {
            return SingletonWifiHolder.INSTANCE;
        } else if (pipeType == PIPE_BLUETOOTH) {
            return SingletonBluetoothHolder.INSTANCE;
        } else {
            throw new RuntimeException("getInstance pipeType " + pipeType + " is wrong.");
        }
    }

	// methods
	
	private FileTransferCore mFileTransferCore;
    /**
     * Fixed at construction and used only in log lines here; the pipe choice itself is passed to
     * FileTransferCore.
     */
    private final int mPipeType;
	// expose a common listener interface for out side, abstract the listener implement in common and send different event to special listener
	private Queue<FileTransferListener> mListeners = new LinkedBlockingQueue<FileTransferListener>();
	private FileTransferListener mTransferListener;
	
    private FileTransferManager(int pipeType) {
        mPipeType = pipeType;
        mFileTransferCore = new FileTransferCore(pipeType);

        // The core holds only this one listener; each callback loops over mListeners in insertion
        // order and passes the same arguments on to every registered listener.
        mTransferListener = new FileTransferListener() {
            @Override
            public void onTransferError(long taskId, String fileName, int errorCode) {
                QRomLog.e(TAG, "onTransferError : listener size " + mListeners.size() + ", taskId = " + taskId + ", fileName = " + fileName +
                        ", errorCode = " + errorCode + ", mPipeType = " + mPipeType);
                for (FileTransferListener listener : mListeners) {
                    listener.onTransferError(taskId, fileName, errorCode);
                }
            }

            @Override
            public void onTransferComplete(long taskId, String filePath) {
                QRomLog.i(TAG, "onTransferComplete : listener " + mListeners.size() + ", taskId = " + taskId + ", filePath = " + filePath +
                        ", mPipeType = " + mPipeType);
                for (FileTransferListener listener : mListeners) {
                    QRomLog.i(TAG, "onTransferComplete taskId = " + taskId + ", filePath = " + filePath + ", listener = "
                            + listener +  ", mPipeType = " + mPipeType);
                    listener.onTransferComplete(taskId, filePath);
                }
            }

            @Override
            public void onTransferCancel(long taskId, int reason) {
                QRomLog.w(TAG, "onTransferCancel : listener " + mListeners.size() + ", taskId =" + taskId + ", reason = " + reason +
                        ", mPipeType = " + mPipeType);
                for (FileTransferListener listener : mListeners) {
                    QRomLog.i(TAG, "onTransferCancel taskId = " + taskId + ", listener = " + listener + ", mPipeType = " + mPipeType);
                    listener.onTransferCancel(taskId, reason);
                }
            }

            @Override
            public void onTransferProgress(long taskId, String fileName, long progress) {
                QRomLog.v(TAG, "onTransferProgress : listener " + mListeners.size() + ", taskId = " + taskId + ", fileName = " + fileName +
                        ", progress = " + progress + ", mPipeType = " + mPipeType);
                for (FileTransferListener listener : mListeners) {
                    listener.onTransferProgress(taskId, fileName, progress);
                }
            }
        };
        // Registering here, inside the constructor, means core events are passed on from the
        // moment the instance exists.
        mFileTransferCore.setFileTransferListener(mTransferListener);
	}//end init

	/**
	 * [功能说明]
	 * 	设置一个文件传输相关的事件监听器 ，用于接收传输的结果
	 * 
	 * @param listener
	 *            监听器的实现
	 */
	public void setFileTransferListener(FileTransferListener listener) {
		// Duplicate registration is ignored, so each listener gets one call per event; equality
		// follows the listener's equals().
		if(mListeners.contains(listener)){
			return;
		}
		mListeners.add(listener);
	}//end method

	/**
	 * [功能说明]
	 * 	注销这个监听器
	 * 
	 * @param listener
	 *            已添加的监听器
	 */
	public void unRegisterTransferListener(FileTransferListener listener) {
		// Removing a listener that was never added does nothing.
		mListeners.remove(listener);
	}

	/**
	 * [功能说明]
	 * 	发送文件
	 * 
	 * @param filePath
	 *            要传输的文件的绝对路径
	 */
	public int sendFile(String filePath) {
		QRomLog.d(TAG, "Going to send file:" + filePath + ", mPipeType = " + mPipeType);
		// Through the chain of overloads below, this is equivalent to sendFile(0, filePath, null,
		// true, 1.5f).
		return sendFile(filePath, null);
	}

	/**
	 * [功能说明]
	 * 	发送文件
	 * 
	 * @param filePath
	 *            要传输的文件的绝对路径
	 * @param dstPath
	 *           文件的目标存储路径
	 */
    public int sendFile(String filePath, String dstPath) {
        return sendFile(0, filePath, dstPath);
    }

    public int sendFile(long taskId, String filePath, String dstPath) {
        return sendFile(taskId, filePath, dstPath, true);
    }

    public int sendFile(long taskId, String filePath, String dstPath, float timesOfFileSizeRequired) {
        return sendFile(taskId, filePath, dstPath, true, timesOfFileSizeRequired);
    }

    public int sendFile(long taskId, String filePath, String dstPath, boolean autoTransferWhenConnected) {
        // 1.5f is the default timesOfFileSizeRequired used by every overload that does not take
        // it.
        return sendFile(taskId, filePath, dstPath, autoTransferWhenConnected, 1.5f);
    }
	
	/**
	 * [功能说明]
	 * 	发送文件
	 * 
	 * @param filePath
	 *            要传输的文件的绝对路径
	 * @param dstPath
	 *           文件的目标存储路径
	 */
	public int sendFile(long taskId, String filePath, String dstPath, boolean autoTransferWhenConnected, float timesOfFileSizeRequired){
		QRomLog.d(TAG, "sendFile mPipeType = " + mPipeType + ", taskId = " + taskId + ", autoTransferWhenConnected = " + autoTransferWhenConnected +
                ", timesOfFileSizeRequired = " + timesOfFileSizeRequired + ", filePath = " + filePath + ", dstPath = " + dstPath);
		// The returned int comes straight from the core.
		return mFileTransferCore.sendFile(taskId, filePath, dstPath, autoTransferWhenConnected, timesOfFileSizeRequired);
	}
	
	/**
	 * [功能说明]
	 * 	终止文件传输
	 */
	public void cancelCurrentTask(){
        QRomLog.d(TAG, "cancelCurrentTask mPipeType = " + mPipeType);
		// Unlike cancel(id), this takes no id and targets whatever task the core is currently
		// running.
		mFileTransferCore.cancelCurrentTask();
	}
	
	/**
	 * [功能说明]
	 *  取消某个请求
	 *
	 */
	public void cancel(long id){
        QRomLog.d(TAG, "cancel id = " + id + ", mPipeType = " + mPipeType);
		// false keeps the data already received; cancelAndDelete passes true to remove it.
		mFileTransferCore.cancelTask(id, false);
	}

    /**
     * [功能说明]
     *  取消某个请求，并且删除已经接收到的部分数据
     *
     */
	public void cancelAndDelete(long id) {
        QRomLog.d(TAG, "cancelAndDelete id = " + id + ", mPipeType = " + mPipeType);
        mFileTransferCore.cancelTask(id, true);
	}
}
