/*
 * Receives a file's bytes in chunks, writes them to a destination file on a background
 * HandlerThread, and reports progress, completion and errors to an event Handler. Callers call
 * init with the event handler and setup request, then prepareToReceive to open the file at a
 * resume offset, then feed data through handleChunk, and finally cleanup. Each chunk is queued in
 * a WritingDataTask and written by writeData, which advances the saved byte count. That count
 * decides whether to post progress, finish the transfer, or report an overflow. Writes and closes
 * of the output RandomAccessFile are serialized on syncFlag, and the same close also releases the
 * speed log file.
 */
package com.tencent.tws.filetransfermanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.tws.filetransfermanager.model.Contant;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

import qrom.component.log.QRomLog;

public class DataReceiver {
    
    private static final String TAG = "DataReceiver";
    
    private static final class DataWritingHandler extends Handler {
        public DataWritingHandler(Looper looper) {
            super(looper);
        }
    }
    
    private DataWritingHandler mWritingHandler;
    private HandlerThread mReceiverWorker;
    private RandomAccessFile raf;
    private FTSetupRequest mRequest;
    private String mFilePath;
    private long mTotalReceivedSize; //测速在用，测速结束后记得清零
    private long mTotalSaved;
    private Handler mEventHandler;
    private boolean mIsCancelTransfer;
    private boolean mIsCompleted;
    /**
     * The single task that queues chunks for the writer thread; it is created lazily by
     * handleChunk and set to null on finish or overflow, so the next chunk starts a new task.
     */
    private volatile WritingDataTask mWritingDataTask;
    
    /**
     * Set whenever a WritingDataTask is constructed and read by postCompleteMsg to compute elapsed
     * time and speed.
     */
    private long startTime;
    
    /**
     * Lock guarding raf and logFile so that writes on the writer thread and closes from other
     * threads never interleave.
     */
    private final byte[] syncFlag = new byte[0] ;
    
    private final int mPipeType;
	private final String LOG_FILE_PATH;
	private final boolean LOG_FLAG = true; 
	private RandomAccessFile logFile;
    /**
     * Pipe type 1 and 2 get fixed speed-log names; any other value is embedded in the name, so
     * type 5 logs to twsSpeedText_5.txt under Contant.SAVE_PATH.
     */
    public DataReceiver(final int pipeType) {
        mPipeType = pipeType;
		if (mPipeType == 1) {
			LOG_FILE_PATH = Contant.SAVE_PATH + "twsSpeedText_BT.txt";
		} else if(mPipeType == 2){
			LOG_FILE_PATH = Contant.SAVE_PATH + "twsSpeedText_WIFI.txt";
		} else {
		    LOG_FILE_PATH = Contant.SAVE_PATH + "twsSpeedText_" + pipeType + ".txt";
		}
    }

    /**
     * Must run before prepareToReceive, because the resume calculation, progress and error
     * messages all read mRequest and mEventHandler.
     */
    public void init(Handler eventHandler, FTSetupRequest request) {
        QRomLog.d(TAG, "------>DataReceiver init mPipeType = " + mPipeType + ", request = " + request.toString());
        mEventHandler = eventHandler;
        mRequest = request;
        mIsCancelTransfer = false;
        mTotalSaved = 0;
    }

    /**
     * Computes the resume offset from the bytes already on disk. On success the output stream is
     * positioned there; if the stream cannot be opened, mTotalSaved becomes -1.
     */
    public void prepareToReceive(File dstFile) {
    	QRomLog.v(TAG, "prepareToReceive mPipeType = " + mPipeType + ", file = " +  dstFile.getAbsolutePath());
        mTotalSaved = 0;
		mTotalReceivedSize = 0;
		
        // A new writer thread is started on every call; handleChunk later posts to the handler
        // bound to its looper.
        mReceiverWorker = new HandlerThread("DataReceiver");
        mReceiverWorker.start();
        if (mReceiverWorker.getLooper() != null) {
           mWritingHandler = new DataWritingHandler(mReceiverWorker.getLooper());
        }
        if (!dstFile.exists()) {
            try {
                File parentFile = dstFile.getParentFile();
                boolean parentMkDirsResult = false;
                if (!parentFile.exists()) {
                    parentMkDirsResult = parentFile.mkdirs();
                }

                QRomLog.i(TAG, "prepareToReceive mPipeType = " + mPipeType + ", parentFile " +parentFile.getAbsolutePath() + ", parentMkDirsResult = "+parentMkDirsResult);
                
                boolean createFile = dstFile.createNewFile();
                QRomLog.v(TAG, "prepareToReceive mPipeType = " + mPipeType + ", file " +  dstFile.getAbsolutePath() + ", createFile = "+createFile);
            } catch (IOException e) {
                // Error code 20 is the file I/O failure code used throughout this class; returning
                // here leaves raf unopened, so writeData will refuse data.
                notifyError(20);
                e.printStackTrace();
                QRomLog.w(TAG, "prepareToReceive mPipeType = " + mPipeType + ", ---- " + e.toString());
                return;
            }
        } else {
            mTotalSaved = dstFile.length();
        }
		
		if (LOG_FLAG) {
			initLogFile();
		}
        
        // The resume offset starts at the current file length, which is 0 for a file just created.
        mTotalSaved = dstFile.length();
        
        // Only requests larger than 20 blocks (40 MB) back off. For example, 5 MB already on disk
        // of a 50 MB file gives blockcount 2, so writing resumes at 2 MB and the last partial and
        // last full block are rewritten; smaller requests resume at the exact file length.
        final long MAX_BLOCK_SIZE = 2*1024*1024;
        
        long blockcount = 0;
        if (mRequest != null && mRequest.getFileSize() > 20*MAX_BLOCK_SIZE) {
            blockcount = mTotalSaved/MAX_BLOCK_SIZE;
        }
        
        if (blockcount > 0) {
            mTotalSaved = MAX_BLOCK_SIZE * (blockcount - 1);
        }
        
        QRomLog.i(TAG, "prepareToReceive mPipeType = " + mPipeType + ", mTotalSaved = " + mTotalSaved + ", file.length() = "+dstFile.length());
        
        if(!openOutputRafStream(dstFile.getPath(), mTotalSaved)){
            mTotalSaved = -1;
        }
    }
    
    /**
     * Sets the cancel flag first so later handleChunk calls close the stream instead of posting
     * work, then drops the pending write and stops the writer thread.
     */
    public void cleanup() {
        QRomLog.v(TAG, "cleanup mPipeType = " + mPipeType);
        mIsCancelTransfer = true;
        if ( mWritingHandler != null) {
            mWritingHandler.removeCallbacks(mWritingDataTask);
            mWritingHandler.getLooper().quit();
            mReceiverWorker.quitSafely();
        }
        
        closeOutputStream();
    }
    
    /**
     * Holds received chunks in FIFO order; the LinkedList is locked because handleChunk adds on
     * the caller's thread while run removes on the writer thread.
     */
    public class WritingDataTask implements Runnable {
        private LinkedList<byte[]> queueBuffer;

        public WritingDataTask() {
            queueBuffer = new LinkedList<byte[]>();

			startTime = System.currentTimeMillis();
        }

        public void setToWriteBuffer(byte[] buffer) {
            synchronized (queueBuffer) {
                queueBuffer.addLast(buffer);
            }
        }

        public byte[] getFirstToWriteBuffer() {
            byte[] buffer = null;
            synchronized (queueBuffer) {
                if (queueBuffer.size() > 0) {
                    buffer = queueBuffer.removeFirst();
                }
            }

            return buffer;
        }

        /**
         * Writes at most one buffer per run; handleChunk posts the task once per enqueued chunk,
         * so every chunk is eventually written in arrival order.
         */
        @Override
        public void run() {
            if (queueBuffer.size() > 0) {
                writeData(getFirstToWriteBuffer());
            }
        }
    };
    
    /** 
     * 将收到的数据交给写线程写入对应的文件；已完成或已取消时关闭输出流
     * @参数 buffer 待写入文件的数据
     */
    public void handleChunk(byte[] buffer){
        QRomLog.v(TAG, "handleChunk mPipeType = " + mPipeType + ", bufferLength = " + buffer.length);
        // After completion or cancellation, incoming data is discarded and the output stream is
        // released.
        if(mIsCompleted || mIsCancelTransfer){
            
            if (mEventHandler != null && mWritingDataTask != null) {
                mWritingHandler.removeCallbacks(mWritingDataTask);
            }
            closeOutputStream();
            return;
        }
        
        // Reads the volatile field once into a local so the task that receives the buffer is the
        // same one posted, even if another thread clears the field meanwhile.
        WritingDataTask task = mWritingDataTask;
        if (task == null) {
               task = new WritingDataTask();
               mWritingDataTask = task;
        }

        task.setToWriteBuffer(buffer);
        // Throws if prepareToReceive has not created the writing handler.
        mWritingHandler.post(task);
    }
    
    /** 
     * 打开目标文件的写入流并定位到指定位置
     *
     * @参数 filePath 目标路径 position 此次检索点的位移
     * @返回值 成功打开返回true，否则返回false
     */
    
    protected boolean openOutputRafStream(String filePath, long position){
        QRomLog.v(TAG, "openOutputRafStream mPipeType = " + mPipeType + ", offset = " + position + ", filePath = " + filePath);
        boolean result = false;
        mFilePath = filePath;
        // Opening is idempotent: if raf already exists it is reused as is, without seeking to the
        // new position.
        synchronized (syncFlag) {
			if (raf == null) {
	            try {
	                raf = new RandomAccessFile(mFilePath, "rw");
	                raf.seek(position);
	            } catch (FileNotFoundException e) {
	                notifyError(20);
	                e.printStackTrace();
	                QRomLog.e(TAG, "FileOutputStream FileNotFoundException"+e);
	                return false;
	            } catch (IOException e) {
	                notifyError(20);
	                e.printStackTrace();
	                QRomLog.e(TAG, "IOException: " + e);
	                return false;
	            } finally {
	                // This finally runs after the catch blocks return, but it only sets result, so
	                // a failed open still returns false.
	                if (raf != null) {
	                	
	                	result = true;
	                }
	            }
	
	            
			}else{
			    result = true;
			}
		}
        return result;
    }
    
    /** 
     * 发送progress消息
     */
	protected void postProgressMsg(long totalSaved) {
		QRomLog.v(TAG, "postProgressMsg mPipeType = " + mPipeType + ", totalSaved = " + totalSaved + ", mRequest.getFileSize() = " + mRequest.getFileSize());
        long percentProgress = 0;
        // A zero file size leaves progress at 0 instead of dividing by zero; otherwise 3 MB saved
        // of 12 MB gives 25.
        if (mRequest.getFileSize() != 0) {
            percentProgress = (totalSaved * 100 / mRequest.getFileSize());
        }
        
        Bundle bundle = new Bundle();
        bundle.putLong("progress", percentProgress);
        bundle.putString("file_name", mRequest.getFileName());
        bundle.putLong("task_id", mRequest.getTaskId());
        bundle.putLong("offset", totalSaved);
        
        // Message 16 carries progress; the offset lets the receiver of the event know the exact
        // byte count saved.
        Message message = mEventHandler.obtainMessage(16);
        message.setData(bundle);
        mEventHandler.sendMessage(message);
    }
    
    /** 
     * 完成传输后的操作：文件重命名，发送传输成功消息
     */
    protected void finishFileTransfer(FTSetupRequest request) {
        QRomLog.v(TAG, "finishFileTransfer mPipeType = " + mPipeType + ", mFilePath = " + mFilePath + ", request = " +  request.toString());
        // The completion message is posted even if the rename fails; the failure is only logged.
        boolean fileRenameResult = FileUtils.fileRename(mFilePath, request.getDstFilePath());
        if (!fileRenameResult) {
        	QRomLog.e(TAG, "finishFileTransfer mPipeType = " + mPipeType + ", mFilePath = " + mFilePath + ", dstFilePath = " + request.getDstFilePath() + ", File rename failed.");
        }
        postCompleteMsg(request.getTaskId(), request.getDstFilePath());
        if (mWritingDataTask != null) {
            // Clearing the task makes the next handleChunk build a fresh one, which also resets
            // startTime.
            mWritingHandler.removeCallbacks(mWritingDataTask);
            mWritingDataTask = null;
        }
    }
    
    protected void postCompleteMsg(long taskId, String path) {
        QRomLog.v(TAG, "postCompleteMsg mPipeType = " + mPipeType + ", taskId = " + taskId + ", path = " + path);
        long costTime = System.currentTimeMillis() - startTime;
        // A zero duration skips the log to avoid dividing by zero. The speed is bytes per
        // millisecond, labelled KB/s: 2,048,000 bytes in 1000 ms gives 2048.
        if(costTime != 0){
			QRomLog.e(TAG, String.format("postCompleteMsg finish %s transfer, file size = %d B, current Receivedsize = %d cost time: %d ms 速率：%d KB/s", mRequest.getFileName(), mRequest.getFileSize(),mTotalReceivedSize, costTime, mTotalReceivedSize/costTime));
        	String logString = String.format("%s\t%d\t%d\t%d\t%d\t%s\n", mRequest.getFileName(), mRequest.getFileSize(),mTotalReceivedSize, costTime, mTotalReceivedSize/costTime, StringUtils.getFormatDate());
			writeLog(logString);
        }
        // Message 15 signals success with the task id and final path.
        Message msg = mEventHandler.obtainMessage(15);
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", taskId);
        bundle.putString("file_path", path);

        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

    /** 
     * 将data数据写入对应文件
     */
    protected boolean writeData(byte[] data) {
        // Returns false without touching counters when there is no open stream or the chunk is
        // empty; true means the bytes were written.
        if (raf == null) {
            QRomLog.e(TAG, "writeData no outstream mPipeType = " + mPipeType);
            return false;
        }
        int toWriteLen = data.length;
      
        QRomLog.i(TAG, "writeData toWriteLen = " + toWriteLen + ", mPipeType = " + mPipeType);
        // A null data array throws at the length read above, before this check.
        if (toWriteLen <= 0) {
            return false;
        }
        
        long time = System.currentTimeMillis();
        
        try {
			synchronized (syncFlag) {
				// Rechecked inside the lock because closeOutputStream may have nulled raf after
				// the unsynchronized check at the top.
				if (raf != null) {
					raf.write(data);
				}
			}
        } catch (IOException e) {
            e.printStackTrace();
            QRomLog.e(TAG, "Write OutPutStream error:" + e);
            notifyError(20);
            return false;
        }
        
        QRomLog.i(TAG, "progress timeout problem: writeData time = " + (System.currentTimeMillis() - time) + "ms length = " + toWriteLen + ", mPipeType = " + mPipeType);
        time = System.currentTimeMillis();
        
        // mTotalReceivedSize counts only bytes received in this session, for speed; mTotalSaved
        // includes the resume offset and drives progress and completion.
        mTotalReceivedSize += toWriteLen;
        mTotalSaved += toWriteLen;
		long requestFileSize = mRequest.getFileSize();
        QRomLog.v(TAG, "writeData mTotalSaved = "+mTotalSaved+", requestFileSize = " + requestFileSize +", mTotalReceivedSize = "+mTotalReceivedSize + ", mPipeType = " + mPipeType);
        
		// More bytes than the request's size is reported as error 17, and the transfer is stopped.
		if (mTotalSaved > requestFileSize) {
		    QRomLog.e(TAG,"writeData receivedSize greater than normal size, mPipeType = " + mPipeType);
		    notifyError(17);
		    if (mWritingDataTask != null) {
		        mWritingHandler.removeCallbacks(mWritingDataTask);
		        mWritingDataTask = null;
		    }
		    closeOutputStream();
		}else if(mTotalSaved == requestFileSize){

			// An exact match posts 100% progress, renames and reports completion, then closes both
			// files.
			postProgressMsg(mTotalSaved);
			finishFileTransfer(mRequest);
			closeOutputStream();
		} else {
			postProgressMsg(mTotalSaved);
			QRomLog.i(TAG, "progress timeout problem: writeData postProgressMsg time = " + (System.currentTimeMillis() - time) + "ms length = " + toWriteLen + ", mPipeType = " + mPipeType);
        }

        return true;
    }
    
    /**
     * Message 17 carries the error code in arg1 and the task id in the bundle; it needs init to
     * have set mEventHandler and mRequest.
     */
    private void notifyError(int errorCode) {
        QRomLog.v(TAG, "notifyError mPipeType = " + mPipeType + ", errorCode = " +  errorCode);
        Message msg = mEventHandler.obtainMessage(17);
        msg.arg1 = errorCode;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", mRequest.getTaskId());
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }
    
    /** 关闭输出流**/
    protected void closeOutputStream() {
        QRomLog.v(TAG, "closeOutputStream mPipeType = " + mPipeType);
        // Both files are nulled in finally even when close throws, so a second call does nothing
        // and openOutputRafStream can open afresh.
        synchronized (syncFlag) {
			if (raf != null) {
	            try {
	                raf.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	                QRomLog.e(TAG, "close raf failed: mPipeType = " + mPipeType + ", "+e.toString());
	            }finally{
	                raf = null;
	            }
			}
            
            if(logFile!=null){
				try {
					logFile.close();
				} catch (IOException e) {
	                e.printStackTrace();
	                QRomLog.e(TAG, "close logFile failed: mPipeType = " + mPipeType + ", "+e.toString());
				}finally{
	                logFile = null;
				}
            }
        }
    }
    
    /** 日志*/
    protected boolean logNotExist = false;
    /**
     * Creates the log directory and file. logNotExist is set only when the file is newly created,
     * so writeLog emits the header once per new file.
     */
    public void initLogFile(){
		if (!LOG_FLAG) {
		    return ;
		}
		File file = new File(LOG_FILE_PATH);
		File parentFile = file.getParentFile();
		if (!parentFile.exists()) {
		    parentFile.mkdirs();
		}
		if (!file.exists()) {
			logNotExist = true;
		    try {
		        file.createNewFile();
		    } catch (IOException e) {
				e.printStackTrace();
		    }
		}
    }
    
    protected void writeLog(String record) {
		if (LOG_FLAG) {
			try {
				// Opens the log on every call; the handle stays in logFile until closeOutputStream
				// releases it.
				logFile = new RandomAccessFile(LOG_FILE_PATH, "rw");
	            if (logFile == null) {
	                return;
	            }
	            // Seeking to the current length makes each record an append.
	            logFile.seek(logFile.length());    
				if (logNotExist) {
					String tilte = String.format("%s\t%s\t%s\t%s\t%s\t%s\n", "FileName", "FileSize", "RecvSize", "Time", "Speed", "TimeStamp");
					String string = new String(tilte.getBytes("8859_1"), "gbk");  
					// writeBytes writes only the low byte of each char, so the header is stored as
					// single-byte text.
					logFile.writeBytes(string);
					logNotExist = false;
				}
				// Records are tab-separated lines matching the header columns.
				logFile.write(record.getBytes("UTF-8"));
			} catch (IOException e) {
	            e.printStackTrace();
	        	QRomLog.e(TAG, "writing log failed: " + e);
	        }
		}
    }
}
