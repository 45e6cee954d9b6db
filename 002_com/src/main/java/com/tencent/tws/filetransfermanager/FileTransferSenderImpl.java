/*
 * Sends a file in chunks over one of two pipes, Bluetooth (type 1) or Wi-Fi (type 2), with one
 * lazily created instance per type. After init() builds a handler thread, a response timer and a
 * writer callback, sendFile stores the setup request (and optionally the response) and hands the
 * writer to a DataSender, which calls write for each chunk. write frames the chunk, sends it
 * through the pipe factory for the instance's type and arms the timer. onProgressReceived disarms
 * the timer and asks for the next chunk. Timeouts, failed send results and cancellation all end in
 * releaseDataSender, which shares the syncFlag lock with the setup.
 */
package com.tencent.tws.filetransfermanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.tws.filetransfermanager.listener.PipeHelperWriter;
import com.tencent.tws.filetransfermanager.listener.onSenderErrListener;
import com.tencent.tws.filetransfermanager.model.FTChunk;
import com.tencent.tws.filetransfermanager.model.FTChunkCRC;
import com.tencent.tws.filetransfermanager.model.FTChunkRequest;
import com.tencent.tws.filetransfermanager.model.FTChunkRequestCRC;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.filetransfermanager.model.FTSetupResponse;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.wifi.pipe.factory.WifiPipeHelperFactory;

import java.util.zip.CRC32;

import qrom.component.log.QRomLog;

/**
 * Handle sending file, including initial threads and components and sending.
 * Call {@link #setSenderErrListener(onSenderErrListener)} before using.
 * 
 * 
 */
public class FileTransferSenderImpl {
	private static final String TAG = "FileTransferSenderImpl";

	/**
	 * Milliseconds to wait after each chunk for progress before reporting a timeout. It is 20000
	 * by default and is set to 40000 whenever the Wi-Fi instance is requested; being static, that
	 * value then holds for both instances.
	 */
	private static long TIMEOUT = 20000;

	private SenderEventHandler mEventHandler;

	private DataSender mSender;
	private onSenderErrListener callBack;

	private SenderTimer mSenderTimer;
	private PipeHelperWriter mPipeHelperWriter;

	/**
	 * 虽然是单例，在使用Bluetooth或者WIfi传输之前，需要获取对应的实例
	 */
	private final int mPipeType;
	/**
	 * Each holder builds its instance only when its getter first touches it, so class
	 * initialization gives one instance per pipe type.
	 */
	private static class SingletonWifiHolder {
		private static FileTransferSenderImpl INSTANCE = new FileTransferSenderImpl(2);
	}

	private static class SingletonBluetoothHolder {
		private static FileTransferSenderImpl INSTANCE = new FileTransferSenderImpl(1);
	}

	public static FileTransferSenderImpl getBluetoothInstance() {
		return getInstance(1);
	}

	public static FileTransferSenderImpl getWifiInstance() {
		return getInstance(2);
	}

	/**
	 * Maps the pipe type to its holder; any value other than 1 or 2 throws a RuntimeException.
	 */
	private static FileTransferSenderImpl getInstance(int pipeType) {
		QRomLog.v(TAG, "getInstance pipeType = " + pipeType);
		FileTransferSenderImpl result = null;
		if (pipeType == 2) {
			TIMEOUT = 40 * 1000;
			result = SingletonWifiHolder.INSTANCE;
		} else if (pipeType == 1) {
			result = SingletonBluetoothHolder.INSTANCE;
		} else {
			throw new RuntimeException("getInstance pipeType " + pipeType + " is wrong.");
		}
		
		return result;
	}
	private FileTransferSenderImpl(int pipeType){
		mPipeType = pipeType;
	}

	/**
	 * Must run before sending, cancelling, cleaning up or destroying, since those use the handler
	 * built here without a null check. Each call starts a new HandlerThread and replaces the
	 * handler, timer and writer.
	 */
	public void init() {
		QRomLog.d(TAG,"==================> FileTransferSenderImpl init() mPipeType = "  + mPipeType + " =================>");
		HandlerThread thread = new HandlerThread(TAG);
		thread.start();
		if (thread.getLooper() != null) {
			mEventHandler = new SenderEventHandler(thread.getLooper());
		}

		mSenderTimer = new SenderTimer();

 	    mPipeHelperWriter = new PipeHelperWriter() {
			
			@Override
			public boolean write(byte[] buffer, int size) {
				if (buffer == null) {
					QRomLog.w(TAG, "mPipeHelperWriter write mPipeType = " + mPipeType + ", buffer is NULL");
					return false;
				}
				
				if (mCurRequest == null) {
					QRomLog.w(TAG, "mPipeHelperWriter write mPipeType = " + mPipeType + ", mCurRequest is NULL");
					return false;
				}
				
				QRomLog.v(TAG, "mPipeHelperWriter write mPipeType = " + mPipeType + ", size = " + size + ", bufferLength = " + buffer.length + ", mCurRequest = " + mCurRequest.toString());
				/**
				 * 采用crc校验
				 */
				if (mCurResponse != null && mCurResponse.iJceVersion == 2) {
					final FTChunkRequestCRC fileData = constructFileDataCRCPackage(mCurRequest.getTaskId(), buffer, size);
					if (fileData == null) {
						QRomLog.w(TAG, "mPipeHelperWriter write mPipeType = " + mPipeType + ", fileData is NULL");
						return false;
					}
					// Both chunk forms are framed as command 12.
					byte[] data = packData(12, fileData.toByteArray());
					long taskId = mCurRequest.getTaskId();
					// Type 1 goes through the Bluetooth pipe and type 2 through the Wi-Fi pipe;
					// the handler passed in receives the send result messages.
					if (mPipeType == 1) {
						PipeHelperFactory.getInstance().sendData(data, mEventHandler, taskId);
					} else if (mPipeType == 2) {
						WifiPipeHelperFactory.getInstance().sendData(data, mEventHandler, taskId);
					}
				} else {
					final FTChunkRequest fileData = constructFileDataPackage(mCurRequest.getTaskId(), buffer, size);
					if (fileData == null) {
						QRomLog.w(TAG, "mPipeHelperWriter write mPipeType = " + mPipeType + ", fileData is NULL");
						return false;
					}
					byte[] data = packData(12, fileData.toByteArray());
					long taskId = mCurRequest.getTaskId();
					if (mPipeType == 1) {
						PipeHelperFactory.getInstance().sendData(data, mEventHandler, taskId);
					} else if (mPipeType == 2) {
						WifiPipeHelperFactory.getInstance().sendData(data, mEventHandler, taskId);
					}
				}
	            QRomLog.i(TAG, "mPipeHelperWriter write mPipeType = " + mPipeType + ", postDelayed. TIMEOUT = " + TIMEOUT);
	            // Arms the timer for this chunk. onProgressReceived, cancelSendingFile or cleanUp
	            // remove it; otherwise, after TIMEOUT ms, handleRecvResponseTimeout reports error
	            // 18.
	            mEventHandler.postDelayed(mSenderTimer, TIMEOUT);
	            return true;
			}
		};
	}

	public void onDestroy() {
		QRomLog.v(TAG, "onDestroy mPipeType = " + mPipeType);
		// Quitting the looper ends the handler thread, so a pending timer or queued send result is
		// no longer handled.
		mEventHandler.getLooper().quit();
	}

	public void setSenderErrListener(onSenderErrListener callBack) {
		QRomLog.v(TAG, "setSenderErrListener mPipeType = " + mPipeType);
		this.callBack = callBack;
	}

	/**
	 * Status codes 0, 4 and 5 stop the transfer and report error 1 to the listener; any other code
	 * is only logged.
	 */
	private void handleSendResult(SendResultStatus status) {
		QRomLog.i(TAG, "handleSendResult mPipeType = " + mPipeType + ", status = " + status.toString());
		int statusCode = status.getStatus();
		switch (statusCode) {
		case 0:
		case 4:
		case 5:
			releaseDataSender();
			if (null != callBack) {
				callBack.onError(1);
			}
			break;
		}
	}

	private class SenderTimer implements Runnable {
		@Override
		public void run() {
			handleRecvResponseTimeout();
		}
	}

	/**
	 * Runs on the handler thread when the timer fires. It reports error 18 before releasing the
	 * sender and request.
	 */
	public void handleRecvResponseTimeout() {
		QRomLog.v(TAG, "handleRecvResponseTimeout mPipeType = " + mPipeType);
		if (null != callBack) {
			callBack.onError(18);

		}

		releaseDataSender();
	}

	private class SenderEventHandler extends Handler {

		public SenderEventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			int what = message.what;
			QRomLog.v(TAG, "SenderEventHandler handleMessage mPipeType = " + mPipeType + ", what = " + what);
			switch (what) {
			case 4:
				if (null != callBack) {
					callBack.onError(1);
				}
				cancelSendingFile();
				break;
			case 5:
				SendResultStatus resultStatus = (SendResultStatus) message.obj;
				handleSendResult(resultStatus);
				break;
			default:
				QRomLog.w(TAG, "SenderEventHandler handleMessage mPipeType = "+ mPipeType + ", unkown message type what = " + what + "");
				break;
			}
		}
	}

	/**
	 * Frames the payload as a 4-byte command, a 4-byte payload length, then the payload. For
	 * example, a 100-byte payload with command 12 gives 108 bytes with the payload starting at
	 * offset 8; the byte order comes from BytesUtil.getBytes.
	 */
	private byte[] packData(int cmdType, byte[] data) {
		QRomLog.v(TAG, "packData mPipeType = " + mPipeType + ", cmdType = " + cmdType + ", dataLength = " + data.length);
		byte[] dataPackage = new byte[4 + 4 + data.length];
		int dataOffset = 0;
		int length = data.length;
		System.arraycopy(BytesUtil.getBytes(cmdType), 0, dataPackage, dataOffset, 4);
		dataOffset += 4;
		System.arraycopy(BytesUtil.getBytes(length), 0, dataPackage, dataOffset, 4);
		dataOffset += 4;
		System.arraycopy(data, 0, dataPackage, dataOffset, length);
		return dataPackage;
	}

	/**
	 * The current setup request and response are set under syncFlag and read by the writer on each
	 * chunk.
	 */
	private FTSetupRequest mCurRequest;
	private FTSetupResponse mCurResponse;
	/**
	 * A zero-length array used only as the lock object.
	 */
	private final byte[] syncFlag = new byte[0];

	/**
	 * The DataSender is created once and reused; init rebinds it to this handler and writer for
	 * each transfer. If prepareToSend returns false, startSending is skipped and error 2 is
	 * reported.
	 */
	private void initDataSender(FTSetupRequest request, long offSet) {
		QRomLog.v(TAG, "initDataSender mPipeType = " + mPipeType + ", offSet = " + offSet + ", request = " + request.toString());
		synchronized (syncFlag) {
			mCurRequest = request;
			mCurResponse = null;
			if (mSender == null) {
				mSender = new DataSender(mPipeType);
			}
			mSender.init(mEventHandler, mPipeHelperWriter);
			boolean isSendingFile = mSender.prepareToSend(request, offSet);
			if (isSendingFile) {
				mSender.startSending();
			} else {
				if (null != callBack) {
					callBack.onError(2);
				}
			}
		}
	}
	
	/**
	 * Same as the overload above, except that it keeps the response so the writer can pick CRC
	 * chunks when its iJceVersion is 2.
	 */
	private void initDataSender(FTSetupRequest request, FTSetupResponse response, long offSet) {
		QRomLog.v(TAG, "initDataSender mPipeType = " + mPipeType + ", offSet = " + offSet + ", request = " + request.toString());
		synchronized (syncFlag) {
			mCurRequest = request;
			mCurResponse = response;
			if (mSender == null) {
				mSender = new DataSender(mPipeType);
			}
			mSender.init(mEventHandler, mPipeHelperWriter);
			boolean isSendingFile = mSender.prepareToSend(request, offSet);
			if (isSendingFile) {
				mSender.startSending();
			} else {
				if (null != callBack) {
					callBack.onError(2);
				}
			}
		}
	}

	/**
	 * Clearing mCurRequest makes later write calls return false and the chunk builders return
	 * null. mSender is kept and reused by the next initDataSender.
	 */
	private void releaseDataSender() {
		QRomLog.v(TAG, "releaseDataSender mPipeType = " + mPipeType);
		synchronized (syncFlag) {
			if (mSender != null) {
				mSender.cleanup();
			}
			if (mCurRequest != null) {
				mCurRequest.recyle();
				mCurRequest = null;
			}
		}
	}

	// 构造文件的Pack数据
	private FTChunkRequest constructFileDataPackage(long curReqId, byte[] buffer, final int size) {
		// The request is checked again under the lock, because releaseDataSender can clear it
		// between the two checks.
		if (mCurRequest == null) {
			QRomLog.w(TAG, "constructFileDataPackage mPipeType = " + mPipeType + ", mCurRequest is NULL. "  + " size = "
					+ size + ", bufferLength = " + buffer.length  + ", curReqId = " + curReqId);
			return null;
		}
		QRomLog.v(TAG, "constructFileDataPackage mPipeType = " + mPipeType + ", size = "
				+ size + ", bufferLength = " + buffer.length  + ", curReqId = " + curReqId);

		String fileName = null;
		long fileSize = 0;
		int transactionId = 0;
		// Reads the name, size and transaction id under one lock, so a chunk header never mixes
		// values from two requests.
		synchronized (syncFlag) {
			if (mCurRequest == null) {
				return null;
			}
			fileName = mCurRequest.getFileName();
			fileSize = mCurRequest.getFileSize();
			transactionId = mCurRequest.getTransactionId();
		}
		// The chunk offset is the sender's current offset, or 0 when no sender exists.
		int offset = 0;
		if (mSender != null) {
			offset = mSender.getOffset();
		}
		
		QRomLog.i(TAG, "constructFileDataPackage mPipeType = " + mPipeType + ", size = "
				+ size + ", bufferLength = " + buffer.length  + ", curReqId = " + curReqId
				+ ", offset = " + offset + ", fileSize = " + fileSize + ", transactionId = " + transactionId + ", fileName = " + fileName);
		
		FTChunk wupStatus = new FTChunk(transactionId, fileName, fileSize, offset, size);
		
		// The chunk carries the first size bytes of buffer, not the whole array.
		FTChunkRequest fileDataPackage = new FTChunkRequest("file-chunk-data", curReqId, wupStatus,
				BytesUtil.readBytes(buffer, 0, size));
		return fileDataPackage;
	}

	// 构造文件的Pack-CRC校验数据
		private FTChunkRequestCRC constructFileDataCRCPackage(long curReqId, byte[] buffer, final int size) {
			if (mCurRequest == null) {
				QRomLog.w(TAG, "constructFileDataPackage mPipeType = " + mPipeType + ", mCurRequest is NULL. "  + " size = "
						+ size + ", bufferLength = " + buffer.length  + ", curReqId = " + curReqId);
				return null;
			}
			QRomLog.v(TAG, "constructFileDataPackage mPipeType = " + mPipeType + ", size = "
					+ size + ", bufferLength = " + buffer.length  + ", curReqId = " + curReqId);
			
			String fileName = null;
			long fileSize = 0;
			int transactionId = 0;
			synchronized (syncFlag) {
				// Same double check and locked field copy as in constructFileDataPackage.
				if (mCurRequest == null) {
					return null;
				}
				fileName = mCurRequest.getFileName();
				fileSize = mCurRequest.getFileSize();
				transactionId = mCurRequest.getTransactionId();
			}
			int offset = 0;
			if (mSender != null) {
				offset = mSender.getOffset();
			}
			
			QRomLog.i(TAG, "constructFileDataPackage mPipeType = " + mPipeType + ", size = "
					+ size + ", bufferLength = " + buffer.length  + ", curReqId = " + curReqId
					+ ", offset = " + offset + ", fileSize = " + fileSize + ", transactionId = " + transactionId + ", fileName = " + fileName);
			
			QRomLog.i(TAG, "phone package crc start");
			// The CRC32 covers only the first size bytes. For example, with size 512 in a
			// 1024-byte buffer, the trailing 512 bytes do not affect the code.
			CRC32 crc32 = new CRC32();
			crc32.update(buffer, 0, size);
			long crccode = crc32.getValue();
			QRomLog.i(TAG, "phone package crc end");
			FTChunkCRC wupStatus = new FTChunkCRC(transactionId, fileName, fileSize, offset, size, crccode);

			
			FTChunkRequestCRC fileDataPackage = new FTChunkRequestCRC("file-chunk-data", curReqId, wupStatus,
					BytesUtil.readBytes(buffer, 0, size));
			return fileDataPackage;
		}

	/**
	 * Called when the receiver acknowledges a chunk. It removes the timer first, so the old
	 * timeout cannot fire, then asks the sender for the next chunk; that chunk's write arms a new
	 * timer.
	 */
	public void onProgressReceived(long curReqId) {
		QRomLog.v(TAG, "onProgressReceived mPipeType = " + mPipeType + ", taskId = " + curReqId + ", mCurRequest = " + mCurRequest);
		mEventHandler.removeCallbacks(mSenderTimer);
		if (mSender == null) {
			QRomLog.w(TAG, "onProgressReceived mPipeType = " + mPipeType + ", mSender is NULL");
			return;
		}
		QRomLog.v(TAG, "onProgressReceived mPipeType = " + mPipeType + ", sendNextChuck...");
		mSender.sendNextChuck();
	}

	/**
	 * Stops the timer and releases the transfer; unlike a timeout or a failed send, no error is
	 * reported to the listener.
	 */
	public void cancelSendingFile() {
		QRomLog.v(TAG, "cancelSendingFile mPipeType = " + mPipeType);
		mEventHandler.removeCallbacks(mSenderTimer);
		releaseDataSender();
	}

	/**
	 * A null request is ignored without calling the error listener.
	 */
	public void sendFile(FTSetupRequest request, long offSet) {
		QRomLog.v(TAG, "sendFile mPipeType = " + mPipeType + ", offSet = " + offSet + ", request = " + request);
		if (request == null) {
			return;
		}
		initDataSender(request, offSet);
	}
	
	public void sendFile(FTSetupRequest request, FTSetupResponse response, long offSet) {
		QRomLog.v(TAG, "sendFile mPipeType = " + mPipeType + ", offSet = " + offSet + ", request = " + request + ", response =" + response);
		if (request == null) {
			return;
		}
		initDataSender(request, response, offSet);
	}

	/**
	 * Does the same as cancelSendingFile: removes any pending timer, then releases the sender and
	 * request without reporting an error.
	 */
	public void cleanUp() {
		QRomLog.v(TAG, "cleanUp mPipeType = " + mPipeType);
		mEventHandler.removeCallbacks(mSenderTimer);
		releaseDataSender();
	}
}
