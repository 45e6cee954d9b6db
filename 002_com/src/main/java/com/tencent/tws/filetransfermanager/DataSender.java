/*
 * Reads a source file in 96 KB chunks and hands each chunk to a PipeHelperWriter, starting from a
 * given offset. Callers call init, then prepareToSend to start a HandlerThread and open the file
 * at the offset, then startSending to send the first chunk on the calling thread. Each later chunk
 * is sent only when sendNextChuck posts the shared send task to that thread. Sending stops when
 * the bytes read reach the request's file size, when a write fails, or when cleanup sets the
 * cancel flag. The read stream is opened and closed under the instance lock.
 */
package com.tencent.tws.filetransfermanager;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.tws.filetransfermanager.listener.PipeHelperWriter;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import qrom.component.log.QRomLog;

public class DataSender{
    private static final String TAG = "DataSender";
    
    final private int mPipeType;
    
    private RandomAccessFile mRandomAccessFile;
    private Handler mEventHandler;
    /**
     * Each read fills at most CHUNK_LENGTH bytes into mSendBuffer, which is allocated with
     * PACKET_LENGTH bytes, so the two must stay equal or CHUNK_LENGTH smaller.
     */
    private static int PACKET_LENGTH = 96 * 1024; // 96KB
    private static int CHUNK_LENGTH = PACKET_LENGTH;
    private int mTotalReadBytes;
    private FTSetupRequest mFileRequest;
    
    private byte[] mSendBuffer;
    private Runnable mSendChunkTask;
    /**
     * Static, so shared by all instances; reset by init and incremented each time the posted task
     * runs.
     */
    private static int count = 0;
    
    private volatile boolean mCancelTransfer;
    private boolean mIsComplete;
    
    private Handler mDataHandler;
    /**
     * Static count of source files currently open across all senders: raised on open and lowered
     * on close.
     */
    private static int fileCount = 0;
    
    private PipeHelperWriter mDataWriter;
    public DataSender(final int pipeType){
        mPipeType = pipeType;
    }

    public void init(Handler eventhandler, PipeHelperWriter channelwriter) {
        QRomLog.v(TAG, "init mPipeType = " + mPipeType + ",  PACKET_LENGTH = " + PACKET_LENGTH);
        mSendBuffer = new byte[PACKET_LENGTH];
        
        count = 0;
        
        // One reusable Runnable, so removeCallbacks can cancel a pending send by identity.
        mSendChunkTask = new Runnable() {
            @Override
            public void run() {
                count++;
                sendChunk();
            }
        };
        
        mCancelTransfer = false;
        mIsComplete = false;
        
        mEventHandler = eventhandler;
        mDataWriter = channelwriter;
    }
    
    /**
     * Synchronized with the read in sendChunk, so the file cannot be closed mid-read; a close
     * failure is reported as message 2.
     */
    private synchronized void closeRaf() {
        QRomLog.v(TAG, "closeRaf mPipeType = " + mPipeType);
        try {
    		if (mRandomAccessFile != null) {
    		    mRandomAccessFile.close();
    		    fileCount--;
    		}
        } catch (IOException ioexception) {
            Message message = mEventHandler.obtainMessage(2);
            mEventHandler.sendMessage(message);
        }finally{
            mRandomAccessFile = null;
        }
        
        QRomLog.d(TAG, "closeRaf() Done mPipeType = " + mPipeType);
    }
    
    protected boolean prepareStream(String filePath,long offset){
        QRomLog.v(TAG, "prepareStream mPipeType = " + mPipeType + ", filePath = " + filePath + ", offset = " + offset);
        // The filePath argument is not used; the source comes from the request. A plain path
        // without a scheme is turned into a file URI.
        Uri uri = Uri.parse(mFileRequest.getSrcFilePath());
	    if (uri.getScheme() == null) {
			uri = Uri.fromFile(new File(uri.toString()));
	    }
	    
        if ("content".equalsIgnoreCase(uri.getScheme()) || "file".equalsIgnoreCase(uri.getScheme())) {
    		try {
                mRandomAccessFile = new RandomAccessFile(uri.getPath(), "r");
                mRandomAccessFile.seek(offset);
                fileCount++;
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    			QRomLog.e(TAG, "FileNotFoundException:" + e);
    			return false;
    		} catch (IOException e) {
    			e.printStackTrace();
    			QRomLog.e(TAG, "IOException:" + e);
    			return false;
    		}
        } 
        // For schemes other than content and file no stream is opened but true is still returned,
        // so sendChunk later finds no file and returns.
        return true;
    }

    private void sendChunk(){

        if (mRandomAccessFile == null) {
            QRomLog.e(TAG, "sendChunk mRandomAccessFile is NULL. mPipeType = " +mPipeType);
            return;
        }
        
        if (mFileRequest == null) {
            QRomLog.e(TAG, "sendChunk mFileRequest is NULL. mPipeType = " +mPipeType);
            return;
        }
        
		long fileSize = mFileRequest.getFileSize();
        QRomLog.i(TAG, "sendChunk mPipeType = " + mPipeType + ", fileSize = " + fileSize + ", mIsComplete = " + mIsComplete + ", mCancelTransfer = " + mCancelTransfer);
        // Once finished or cancelled, the next run stops the sender's looper, so no further posted
        // chunks execute.
        if (mIsComplete || mCancelTransfer) {
            QRomLog.d(TAG, "sendChunk already completed sending or canceld. mPipeType = " + mPipeType);
            mDataHandler.removeCallbacks(mSendChunkTask);
            mDataHandler.getLooper().quit();
            return;
        }
 
        int readedSize = 0;
        try {
            synchronized (this) {
                if (mRandomAccessFile != null) {
                    // Reads up to one chunk; a short read near the end of file is sent with its
                    // actual length.
                    readedSize = mRandomAccessFile.read(mSendBuffer, 0, CHUNK_LENGTH);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            QRomLog.e(TAG, "IOException happened when read from InputStream: " + e);
            mEventHandler.sendMessage(mEventHandler.obtainMessage(4));
            return;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            QRomLog.e(TAG, "IndexOutOfBoundsException happened: " + e);
        }
        
        QRomLog.d(TAG, "sendChunk mPipeType = " + mPipeType + ", readedSize = " + readedSize + ", mTotalReadBytes = " + mTotalReadBytes);
        // -1 means end of file; nothing is sent and no state changes.
        if (readedSize == -1) {
            /* no more data could be read from the file */
            QRomLog.e(TAG, "sendChunk read error. mPipeType = " + mPipeType);
        } else {
            mTotalReadBytes += readedSize;
            
            // Reading past the declared size stops the chunk without sending or marking
            // completion.
            if (mTotalReadBytes > fileSize) {
                QRomLog.e(TAG, "sendChunk got wrong file data mPipeType = " + mPipeType);
                return;
            }
            
            if (!mCancelTransfer) {
                // A failed write cancels the whole transfer and releases the file.
                if(!mDataWriter.write(mSendBuffer, readedSize)){
                    QRomLog.e(TAG, "sendChunk send Failed. Aborting File Transfer, mPipeType = " + mPipeType);
                    mCancelTransfer = true;
                    closeRaf();
                }else{
                    // Completion needs an exact match: a 200 KB file from offset 0 finishes after
                    // reads of 96, 96 and 8 KB.
                    if (mTotalReadBytes==fileSize) {
                        mIsComplete=true;
                        if (mDataHandler!=null) {
                            mDataHandler.removeCallbacks(mSendChunkTask);
                        }                    
                        closeRaf();
                    }
                }
            }
        }
        
        QRomLog.d(TAG, "sendChunk finish send chunk. mPipeType = " + mPipeType);
    }

    /**
     * Includes the starting offset, so after resuming at 100 bytes and sending 50 it returns 150.
     */
    public int getOffset(){
        return mTotalReadBytes;
    }
    
    /**
     * Setting the cancel flag also makes any chunk already queued on the handler stop the looper
     * when it runs.
     */
    public void cleanup() {
        QRomLog.d(TAG, "cleanup mPipeType = " + mPipeType);
        
        if (mDataHandler!=null) {
            mDataHandler.removeCallbacks(mSendChunkTask);
            mDataHandler.getLooper().quit();
            handlerthread.quitSafely();
        }
        
        mCancelTransfer = true;
        closeRaf();
    	
    }

    HandlerThread handlerthread;
    boolean prepareToSend(FTSetupRequest setuprequest, long offset) {
        QRomLog.v(TAG, "prepareToSend mPipeType = " + mPipeType + ", offset = " + offset +", setuprequest = "+setuprequest);
        boolean result = false;
        mFileRequest = setuprequest;
        String srcPath = setuprequest.getSrcFilePath();
        
	    handlerthread = new HandlerThread("DataSender");
        handlerthread.start();
        if (handlerthread.getLooper()!=null) {
            mDataHandler = new Handler(handlerthread.getLooper());
        }
        
        // The offset is cast to int, so only offsets up to Integer.MAX_VALUE are kept exactly.
        mTotalReadBytes = (int) offset;
        result = prepareStream(srcPath, offset);
        return result;
    }
    
    void startSending(){
        // The first chunk is read and written on the calling thread, not on the HandlerThread.
        sendChunk();
    }
    

    public void sendNextChuck() {
        QRomLog.i(TAG, "sendNextChuck mPipeType = " + mPipeType + ", mIsComplete = " + mIsComplete + ", mCancelTransfer = " + mCancelTransfer);
        // Posting is skipped after completion or cancellation; otherwise this throws if
        // prepareToSend never created mDataHandler.
        if ( mIsComplete || mCancelTransfer) {
            return;
        }
        mDataHandler.post(mSendChunkTask);
    }

}
