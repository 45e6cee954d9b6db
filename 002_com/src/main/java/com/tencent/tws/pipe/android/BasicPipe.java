/*
 * Base for a Bluetooth socket pipe that runs connect, write and read work on three HandlerThreads
 * started in the constructor. Senders queue packets through writeBuffer or
 * writeInternalMsgToBuffer into a shared blocking deque. The write thread drains it in
 * startWriteLoop, writing a header and then the payload, and reports a status for each packet to
 * the sender's Handler by serial id. The read thread reads a 5-byte header and then the payload,
 * passing normal data to every receiver Handler and internal commands to the subclass. An
 * over-flag packet ends the write loop, and once both loops have exited, notifyDisconnect reports
 * the loss a single time.
 */
package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.tws.pipe.ios.BluetoothController;
import com.tencent.tws.pipe.ios.IosTimeoutMgr;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.ByteUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.IConnectionListener;
import com.tencent.tws.util.BytesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.http.util.ByteArrayBuffer;

import qrom.component.log.QRomLog;

/**
 * 基本的管道类
 * 
 */
public abstract class BasicPipe {
	/**
	 * Stays null until setCommandPipe runs, so any log written before that call has a null tag.
	 */
	protected String TAG = null;
	private final String WAKELOCK_TAG = "BasicPipe_wakelock_tag";
	// 内部消息
	protected static final int MSG_CON_START_CONNECT = 0x01;
	protected static final int MSG_CON_CLOSE_SLAVE_ANOTHER_PHONE_SOCKET = 0x02;
	protected static final int MSG_CON_TO_ACCEPT_ANOTHER_PHONE = 0x03;
	
	protected static final int MSG_WRITE_INIT = 0x01;
	protected static final int MSG_READ_INIT = 0x01;
	
	

	/**管道发送端积压数据阀值**/
	protected static final int MSG_MAX_BLOCKING_SIZE = 30;
	/**积压数据阻塞检查的时间**/
	protected static final long PIPE_BLOCKED_WAIT = 3 * 1000;
	private static final int READ_DATA_WACKLOCK_TIME = 500;
	
	/**
	 * Empty array used only as a monitor, so the read and write threads close streams and mark
	 * loop exits without interleaving.
	 */
	protected final byte[] syncStatus = new byte[]{};

	/**
	 * The values 0, 3 and 4 are also assigned directly in this class, which skips setState's lock
	 * and log.
	 */
	protected volatile int mState;
	protected UUID mUuid;
	protected IConnectionListener mConnectionListener;
	/**
	 * handleReadLoopStop closes the input side and stops the writer itself only while this is
	 * INACTIVE.
	 */
	protected EnumCoseType isActivieColse = EnumCoseType.INACTIVE;
	/**
	 * Guarded by this object's monitor; sendCallBack takes a copy under the same lock before it
	 * iterates.
	 */
	protected Set<Handler> mReceiverHandlerSet = new HashSet<>();
	protected BluetoothDevice mBluetoothDevice;
	/**
	 * Maps a serial id to the sender's Handler. An entry is removed once a status is delivered, so
	 * each registered id gets at most one result.
	 */
	protected ConcurrentHashMap<Long, WeakReference<Handler>> mWeakSendHandler = null;

	/**
	 * Unbounded deque. Internal commands go to the head and business data to the tail.
	 */
	protected BlockingDeque<SendPipePack> mBlockingDeque = null;

	/**
	 * Scratch list that handlePrivateCommandOverFlag reuses to collect packets that can no longer
	 * be sent.
	 */
	protected ArrayList<SendPipePack> mSendPipePackArrayList = new ArrayList<>();
	protected BluetoothSocket mBluetoothSocket;
	protected boolean mIsCommandPipe = false;
	/**
	 * Both exit flags start true. Each loop sets its flag false on entry and true on exit, and
	 * notifyDisconnect needs both to be true.
	 */
	protected boolean mIsWriteLoopExit = true;
	protected boolean mIsReadLoopExit = true;
	protected boolean mIsSendCheckBlockingMsg = false;
	
	private volatile Integer nowTimeoutWaiterId;

	protected OutputStream mOutputStream = null;
	protected InputStream mInputStream = null;

	protected final String TAG_CONNECT_HANDLER = "Pipe_Conncet_Handler";
	protected Handler mConnectWorkHandler;
	protected HandlerThread mConnectHandlerThread;

	protected final String TAG_WRITE_HANDLER = "Pipe_Write_Handler";
	protected Handler mWriteHandler;
	protected HandlerThread mWriteHandlerThread;

	protected final String TAG_READ_HANDLER = "Pipe_Read_Handler";
	protected Handler mReadHandler;
	protected HandlerThread mReadHandlerThread;

	/**
	 * Stops onConnectLost from firing twice when both loops finish. Nothing in this class resets
	 * it.
	 */
	protected boolean bHadSendDisconnectMsg = false;
	protected int reconnectCount = 0;

	/**
	 * Handler threads start here but stay idle until initReadAndWrite or a connect message is
	 * posted. TAG is still null at this point.
	 */
	public BasicPipe() {

		mState = 0;

		mWeakSendHandler = new ConcurrentHashMap<>();
		mBlockingDeque = new LinkedBlockingDeque<>();

		initConnectAndWriteHandler();
		initWriteHandler();
		initReadHandler();
	}

	/**
	 * 设置用户管道对象关闭方式，包含主动断开连接、单向连接，管道断开方式统一修改到此
	 * 
	 */
	public synchronized void setCloseType(EnumCoseType closeType) {
		isActivieColse = closeType;
	}

	public synchronized EnumCoseType getCloseType() {
		return isActivieColse;
	}

	/**
	 * Picks the log tag suffix; the flag itself is only stored here.
	 */
	public void setCommandPipe(boolean isCommand) {
		this.mIsCommandPipe = isCommand;
		if(isCommand){
			  TAG = this.getClass().getSimpleName()+"_command";
		}else{
			  TAG = this.getClass().getSimpleName()+"_Data";
		}
	}

	public synchronized void setUUID(UUID uuid) {
		mUuid = uuid;
	}

	protected synchronized UUID getUuid() {
		return mUuid;
	}

	/**
	 * Set the current state of the connection
	 * 
	 * @param state
	 *            An integer defining the current connection state
	 */
	protected synchronized void setState(int state) {
		this.mState = state;
		QRomLog.d(TAG, "setState, state = " + state);
	}

	/**
	 * Return the current connection state. */
	public synchronized int getState() {
		return mState;
	}

	public synchronized BluetoothDevice getBluetoothDevice() {
		return mBluetoothDevice;
	}

	protected synchronized void setBluetoothDevice(BluetoothDevice device) {
		QRomLog.d(TAG, "setBluetoothDevice");
		mBluetoothDevice = device;
	}

	/**
	 * 设置连接状态的回调接口
	 * 
	 * @param listener
	 *            连接状态回调接口实例
	 */
	public synchronized void setConnectionListener(IConnectionListener listener) {
		mConnectionListener = listener;
	}

	/**
	 * 添加消息接收Handler，收到消息后会分发到所有添加的接收Handler
	 * 
	 * @param msgReceiver
	 */
	public synchronized void addMsgReceiverHandler(Handler msgReceiver) {
		mReceiverHandlerSet.add(msgReceiver);
	}

	public synchronized void removeMsgReceiverHandler(Handler msgReceiver) {
		mReceiverHandlerSet.remove(msgReceiver);
	}

	/**
	 * The Looper exists only after start(), so start() must run before the Handler is built. The
	 * other two init methods follow the same order.
	 */
	private void initConnectAndWriteHandler() {
		mConnectHandlerThread = new HandlerThread(TAG_CONNECT_HANDLER);
		mConnectHandlerThread.start();
		mConnectWorkHandler = new Handler(mConnectHandlerThread.getLooper(), new ConnectCallback());
	}

	private void initWriteHandler() {
		mWriteHandlerThread = new HandlerThread(TAG_WRITE_HANDLER);
		mWriteHandlerThread.start();
		mWriteHandler = new Handler(mWriteHandlerThread.getLooper(), new WriteCallback());
	}

	private void initReadHandler() {
		mReadHandlerThread = new HandlerThread(TAG_READ_HANDLER);
		mReadHandlerThread.start();
		mReadHandler = new Handler(mReadHandlerThread.getLooper(), new ReadCallback());
	}

	/**
	 * Both messages use what 1, but each goes to its own Handler, so the two cannot be confused.
	 * The write and read init then run at the same time on separate threads.
	 */
	public void initReadAndWrite() {
		QRomLog.i(TAG, "initReadAndWrite");
		mWriteHandler.sendEmptyMessage(MSG_WRITE_INIT);
		mReadHandler.sendEmptyMessage(MSG_READ_INIT);
	}

	/**
	 * 异步处理连接线程内容  服务端 创建监听对象 ，客户端 连接远程服务端
	 * 
	 */
	public abstract void handleConnectSocket(Message msg);

	/**
	 * 连接线程的消息回调
	 * 
	 *
	 */
	private class ConnectCallback implements Handler.Callback {
		/**
		 * Returning true marks every message as handled, including unknown ones, which are
		 * ignored.
		 */
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CON_START_CONNECT:
				// 服务端 创建监听对象 ，客户端 连接远程服务端
				handleConnectSocket(msg);
				break;
			case MSG_CON_CLOSE_SLAVE_ANOTHER_PHONE_SOCKET:{
				handleCloseSlaveAnotherPhoneSocket(msg);
			}
				break;
			case MSG_CON_TO_ACCEPT_ANOTHER_PHONE:{
				handleToAcceptAnotherPhone();
			}
				break;
			}
			return true;
		}
	};


	/**
	 * Default no-op hook; subclasses that post this message override it.
	 */
	public void handleCloseSlaveAnotherPhoneSocket(Message msg ){
		
	}

	/**
	 * 进入监听处理
	 */
	protected void handleToAcceptAnotherPhone() {
		
	}
	
	
	public abstract void handleWriteDataInit();

	/**
	 * Any exception from write init is caught and turns into stopConnect, which queues an over
	 * flag and does not close the socket directly.
	 */
	private class WriteCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case MSG_WRITE_INIT: {
					handleWriteDataInit();
				}
					break;
				}
			} catch (Exception e) {
				QRomLog.e(TAG, "WriteCallback, exception : " + e + ", stopConnect()");
				stopConnect();
			}
			return true;
		}
	}


	/**
	 * Blocks the write thread until an over flag is taken. The exit flag and notifyDisconnect run
	 * under syncStatus so they cannot overlap handleReadLoopStop on the read thread.
	 */
	public void startWriteLoop(BasicPipe basicPipe) {
		mIsWriteLoopExit = false;

		while (true) {
			SendPipePack sendData = getSendPipePack();
			// A null comes only from an interrupted take; the loop simply waits again.
			if (sendData == null) {
				continue;
			}
			byte[] type = sendData.getType();
			byte[] data = sendData.getData();
			long serialID = sendData.getId();
			int length = sendData.getLength();

			QRomLog.d(TAG, "startWriteLoop(), get the sendData, data length = " + length);
			// The over flag is matched by type and content. Any other internal command, such as
			// the blocking check, is written to the socket like data.
			if (Arrays.equals(type, BluetoothConstantUtils.INTERNAL_COMMAND_TYPE)
					&& Arrays.equals(data, BluetoothConstantUtils.OVER_FLAG)) {
				QRomLog.d(TAG, "startWriteLoop(), this is private command : over flag");
				handlePrivateCommandOverFlag();
				synchronized (syncStatus) {
					QRomLog.d(TAG, "startWriteLoop() exit, set mIsWriteLoopExit to ture, notifyDisconnect()");
					mIsWriteLoopExit = true;
					notifyDisconnect(basicPipe);
				}
				break;
			} else {
				QRomLog.d(TAG, "startWriteLoop(), sendDataToRemoteAndRspResult");
				sendDataToRemoteAndRspResult(type, data, serialID, length);
			}
		}
	}

	/**
	 * take() blocks until a packet arrives. It returns null only when the thread is interrupted.
	 */
	private SendPipePack getSendPipePack() {
		SendPipePack sendPipePack = null;

		try {
			sendPipePack = mBlockingDeque.take();
		} catch (InterruptedException e) {
			QRomLog.e(TAG, "getSendPipePack(), getSendPipePack fail : " + e.getMessage());
		}
		return sendPipePack;
	}

	/**
	 * Writes the type bytes joined with the encoded length, then the payload, then flushes. Status
	 * 1 follows a write without error. Status 0 follows any exception, which also queues an over
	 * flag so the loop stops. After the active-close flag is written, stopConnect puts an over
	 * flag at the head, so the loop ends on its next take.
	 */
	public void sendDataToRemoteAndRspResult(byte[] type, byte[] data, long serialID, int length) {
		try {
			byte[] typeAndLengthBytes = BytesUtil.arrayComb(type, ByteUtils.getBytes(length));
			mOutputStream.write(typeAndLengthBytes);
			mOutputStream.write(data);
			mOutputStream.flush();

			QRomLog.d(TAG, "sendDataToRemoteAndRspResult, send successfully");
			if (Arrays.equals(type, BluetoothConstantUtils.INTERNAL_COMMAND_TYPE)
					&& Arrays.equals(data, BluetoothConstantUtils.ACTIVE_CLOSE_FLAG)) {
				QRomLog.d(TAG, "sendDataToRemoteAndRspResult, this is active close, then stop connect");
				stopConnect();
			}

			sendResultStatus(serialID, 1);
		} catch (Exception e) {
			QRomLog.e(TAG, "sendDataToRemoteAndRspResult, send data fail : " + e.getMessage());

			sendResultStatus(serialID, 0);
			synchronized (syncStatus) {
				sendFlagToExitWriteDataLoop();
			}
		}
	}
	
	/**
	 * Does not close anything itself. The write thread closes the output and socket when it
	 * reaches the queued over flag.
	 */
	public void stopConnect(){
		QRomLog.d(TAG, "stopConnect(), sendFlagToExitWriteDataLoop()");
		sendFlagToExitWriteDataLoop();
	}

	public void sendFlagToExitWriteDataLoop() {
		QRomLog.d(TAG, "sendFlagToExitWriteDataLoop(), sendOverDataToQueue");
		sendOverDataToQueue();
	}

	/**
	 * Runs on the write thread after the over flag is taken. Every packet still queued gets status
	 * 6: if three data packets were waiting, their senders each get one status-6 message. The
	 * output stream and socket are then closed.
	 */
	private void handlePrivateCommandOverFlag() {
		if (!mBlockingDeque.isEmpty()) {
			QRomLog.d(TAG, "handlePrivateCommandOverFlag(), mBlockingDeque is not empty");
			if (!mSendPipePackArrayList.isEmpty()) {
				mSendPipePackArrayList.clear();
			}
			mBlockingDeque.drainTo(mSendPipePackArrayList);
			mBlockingDeque.clear();
			for (SendPipePack pack : mSendPipePackArrayList) {
				sendResultStatus(pack.getId(), 6);
			}
		}

		QRomLog.d(TAG, "handlePrivateCommandOverFlag(), to closeSocketAndOutputStream");
		synchronized (syncStatus) {
			closeSocketAndOutputStream();
		}
	}

	/**
	 * sendData 失败的时候，回调发送的处
	 * 
	 * @param id
	 * @param statusValue
	 */
	protected void sendDataDetectCallback(long id, int statusValue) {
		if (mWeakSendHandler.containsKey(id)) {
			SendResultStatus sendResultStatus = new SendResultStatus();

			sendResultStatus.setId(id);
			sendResultStatus.setStatus(statusValue);

			WeakReference<Handler> handlerWeakReference = mWeakSendHandler.get(id);
			if (handlerWeakReference != null) {
				Handler sendHandler = handlerWeakReference.get();
				if (sendHandler != null) {
					Message msg = sendHandler.obtainMessage(5);
					msg.obj = sendResultStatus;
					sendHandler.sendMessage(msg);
				}

			}
			mWeakSendHandler.remove(id);
		}
	}

	/**
	 * 
	 * 字节流数据组包处理
	 * 
	 * @param type
	 * @param out
	 * @param serialId
	 */
	public void composeData(byte[] type, byte[] out, long serialId) {
		int length = out.length;
		QRomLog.d(TAG, "composeData, data length = " + length);

		// 数据大于等于2M，拒绝发送
		if (length >= 2097152) {
			sendDataDetectCallback(serialId, 7);
			return;
		}

		SendPipePack pack = createSendPipePack(type, out, serialId, length);

		// 内部消息放到队列头部
		if (Arrays.equals(type, BluetoothConstantUtils.INTERNAL_COMMAND_TYPE)) {
			try {
				mBlockingDeque.putFirst(pack);
				QRomLog.d(TAG, "put internal command pack to mBlockingDeque, flag is : " + out[0] + ", size is : " + mBlockingDeque.size());  
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			try {
				mBlockingDeque.put(pack);
				QRomLog.d(TAG, "put normal data pack to mBlockingDeque, size is : " + mBlockingDeque.size());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 数据在管道发送端积压阻塞 通知BT重启BT
	 */
	private void checkPipeBlocking() {
		int size = mBlockingDeque.size();
		QRomLog.d(TAG, "checkPipeBlocking:" + size);
		if (size > MSG_MAX_BLOCKING_SIZE && !mIsSendCheckBlockingMsg) {
			mIsSendCheckBlockingMsg = true;
			sendCheckPipeBlocking();

			setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(
					PIPE_BLOCKED_WAIT, new Runnable() {
						@Override
						public void run() {
							QRomLog.d(TAG, "checkPipeBlocking run");
							BluetoothController.getInstance().restartBt();

						}
					}));
		}
	}

	/**
	 * @param type
	 * @param out
	 * @param serialId
	 * @param length
	 * @return
	 */
	public SendPipePack createSendPipePack(byte[] type, byte[] out, long serialId, int length) {
		SendPipePack pack = new SendPipePack();
		pack.setType(type);
		pack.setId(serialId);
		pack.setLength(length);
		pack.setData(out);
		return pack;
	}

	/**
	 * 业务发送的数据
	 * 
	 * @param out
	 */
	public void writeBuffer(WeakReference<Handler> outCallBack, byte[] out, long serialId) {
		mWeakSendHandler.put(serialId, outCallBack);
		composeData(BluetoothConstantUtils.NORMAL_DATA_TYPE, out, serialId);
	}

	/**
	 * 内部 使用
	 * 
	 * @param out
	 */
	public void writeInternalMsgToBuffer(byte[] type, byte[] out, long serialId) {
		composeData(type, out, serialId);
	}

	/**
	 * Any exception from read init is turned into stopConnect.
	 */
	private class ReadCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case MSG_READ_INIT: {
					handleReadDataInit(BasicPipe.this);
				}
					break;
				}
			} catch (Exception e) {
				QRomLog.e(TAG, "ReadCallback, exception : " + e + ", stopConnect()");
				stopConnect();
			}
			return true;
		}
	}

	/**
	 * Needs mBluetoothSocket to be set before MSG_READ_INIT is handled. If getInputStream fails,
	 * it returns without entering the loop, so handleReadLoopStop is not reached on this path.
	 */
	public void handleReadDataInit(BasicPipe basicPipe) {
		QRomLog.i(TAG, "handleReadDataInit");
		try {
			mInputStream = mBluetoothSocket.getInputStream();
		} catch (IOException e) {
			QRomLog.e(TAG, "handleReadDataInit, mSocket.getInputStream() fail : " + e.getMessage());
			return;
		}

		QRomLog.d(TAG, "handleReadDataInit after getInputStream");
		// 1字节类型 + 4字节数据长度
		startReadLoop(new byte[5], 0, basicPipe);
	}

	

	/**
	 * Runs until the stream is null, a length is over the limit, or any exception is thrown.
	 * Closing the socket from the write side makes a blocked read throw, which ends this loop.
	 * Every exit goes through handleReadLoopStop. nOffset is reset to 0 for each frame, so the
	 * value passed in is not used.
	 */
	private void startReadLoop(byte[] typeAndDataLengthBytes, int nOffset, BasicPipe pipeObject) {
		QRomLog.i(TAG, "startReadLoop");
		mIsReadLoopExit = false;

		while (true) {
			if (mInputStream == null) {
				QRomLog.e(TAG, "startReadLoop, mInputStream is null, break");
				break;
			}

			nOffset = 0;
			try {
				// 读取类型和数据长度
				readTypeAndDataLength(typeAndDataLengthBytes);

				// The first header byte is the type; the bytes after it are decoded as the payload
				// length.
				byte[] type = { typeAndDataLengthBytes[0] };
				byte[] dataLengthBytes = BytesUtil.cutLastBytesFromPosition(typeAndDataLengthBytes,
						5, 1);

				int dataLength = ByteUtils.getInt(dataLengthBytes);
				QRomLog.d(TAG, "dataLength : " + dataLength);
				// Here a length of exactly 2097152 is still read, while composeData refuses to
				// send that size.
				if (dataLength > 2097152) {
					QRomLog.e(TAG, "startReadLoop, dataLength > max size, break");
					break;
				}
				 
				// 读取数据
				ByteArrayBuffer byteBuffer = readLoop(mInputStream, nOffset, dataLength);

				// 原样返回给业务层
				if (!Arrays.equals(BluetoothConstantUtils.INTERNAL_COMMAND_TYPE, type)) {
					sendCallBack(byteBuffer);
				} else {
					// read 解析内部命令
					parseInternalCommandType(byteBuffer, pipeObject);
				}
			} catch (Exception e) {
				QRomLog.e(TAG, "startReadLoop, Exception : " + e.getMessage());
				break;
			}
		}

		QRomLog.d(TAG, "startReadLoop exit, set mIsReadLoopExit true");
		handleReadLoopStop(pipeObject);
	}

	public abstract void parseInternalCommandType(ByteArrayBuffer byteBuffer,BasicPipe basicPipe);

	/**
	 * Reads the remote device from mBluetoothSocket, so the socket must be non-null when this is
	 * called.
	 */
	public void notifyDeviceConnected(BasicPipe basicPipe) {
		synchronized (syncStatus) {
			mState = 3;
			if (mConnectionListener != null) {
				mConnectionListener.onDeviceConnected(mBluetoothSocket.getRemoteDevice(), basicPipe);
			}
		}
	}

	/**
	 * With INACTIVE, the read side ends the connection itself: state 4, close input and socket,
	 * then queue an over flag so the writer exits too. With any other close type, closing is left
	 * to the write side. The read exit is marked and notifyDisconnect is called in either case.
	 */
	private void handleReadLoopStop(BasicPipe pipeObject) {
		synchronized (syncStatus) {
			if (getCloseType() == EnumCoseType.INACTIVE) {
				mState = 4;
				closeInputStreamAndSocket();
				sendFlagToExitWriteDataLoop();
			}
			QRomLog.d(TAG, "handleReadLoopStop, notifyDisconnect()");
			mIsReadLoopExit = true;
			notifyDisconnect(pipeObject);
		}
	}

	/**
	 * Called when either loop exits, while holding syncStatus. Example: the read loop exits first,
	 * so the write flag is still false and nothing happens. Later the writer takes the over flag
	 * and sets its flag, and this call sets state 0 and reports error 8.
	 */
	public void notifyDisconnect(BasicPipe pipe) {
		QRomLog.d(TAG,
				"notifyDisconnect, mIsWriteLoopExit = " + mIsWriteLoopExit + ", mIsReadLoopExit = " + mIsReadLoopExit);
		if (bHadSendDisconnectMsg) {
			QRomLog.d(TAG, "notifyDisconnect, had send disconnect msg, ignore");
			return;
		}

		if (mIsWriteLoopExit && mIsReadLoopExit) {
			mState = 0;
			sendConnectLost(8, pipe);
			bHadSendDisconnectMsg = true;
		}
	}

	private void closeInputStreamAndSocket() {
		QRomLog.d(TAG, "closeInputStreamAndSocket, close the InputStream....");
		closeInputStream();
		QRomLog.d(TAG, "closeInputStreamAndSocket, close the mSocket....");
		closeSocket();
	}

	/**
	 * Reads straight into the buffer's backing array, whose size is dataLength. Because append is
	 * never called, the buffer's length() stays 0 and callers must use buffer(). Example: with
	 * dataLength 10, reads of 4 and then 6 bytes end the loop.
	 */
	public ByteArrayBuffer readLoop(InputStream inputStream, int nOffset, int dataLength) throws Exception {
		ByteArrayBuffer oArrayBuffer = new ByteArrayBuffer(dataLength);
		// 读取数据
		int mReceivedSize;
		while (nOffset < dataLength) {
			mReceivedSize = inputStream.read(oArrayBuffer.buffer(), nOffset, dataLength - nOffset);
			nOffset += mReceivedSize;
		}

		return oArrayBuffer;
	}

	// 读取类型和数据长度
	private void readTypeAndDataLength(byte[] typeAndDataLength) throws IOException {
		QRomLog.d(TAG, "readTypeAndDataLength");
		int nOffset = 0;
		int mReceivedSize;
		do {
			mReceivedSize = mInputStream.read(typeAndDataLength, nOffset,
					5 - nOffset);
			nOffset += mReceivedSize;
			QRomLog.d(TAG, "readTypeAndDataLength, nOffset = " + nOffset);
		} while (nOffset != 5);
	}

	/**
	 * Posts what 5 with a SendResultStatus to the sender's Handler. The map entry is removed even
	 * when the Handler has been collected, so a late second status for the same id is dropped.
	 */
	public void sendResultStatus(long id, int statusValue) {

		if (mWeakSendHandler.containsKey(id)) {
			SendResultStatus sendResultStatus = new SendResultStatus();
			sendResultStatus.setId(id);
			sendResultStatus.setStatus(statusValue);

			WeakReference<Handler> handlerWeakReference = mWeakSendHandler.get(id);

			if (handlerWeakReference != null) {
				Handler sendHandler = handlerWeakReference.get();

				if (sendHandler != null) {
					Message msg = sendHandler.obtainMessage(5);
					msg.obj = sendResultStatus;
					sendHandler.sendMessage(msg);
				}
			}
			mWeakSendHandler.remove(id);
		}
	}

	/**
	 * 发送关闭数据标识到队列中
	 */

	public void sendOverDataToQueue() {
		QRomLog.d(TAG, "send the over flag..............");
		composeData(BluetoothConstantUtils.INTERNAL_COMMAND_TYPE, BluetoothConstantUtils.OVER_FLAG,
				-1L);
	}

	/**
	 * 发送积压数据标识检测到队列中
	 */
	public void sendCheckPipeBlocking() {
		QRomLog.d(TAG, "sendCheckPipeBlocking");
		composeData(BluetoothConstantUtils.INTERNAL_COMMAND_TYPE, BluetoothConstantUtils.PIPE_BLOCKING_CHECK_FLAG,
				-1L);
	}

	public void sendConnectLost(int errorCode, BasicPipe basicPipe) {
		if (mConnectionListener != null) {
			mConnectionListener.onConnectLost(basicPipe, errorCode);
		}
	}

	/**
	 * Runs on the write thread. Closing the socket also makes a pending read on the same socket
	 * fail.
	 */
	private void closeSocketAndOutputStream() {
		QRomLog.d(TAG, "closeSocketAndOutputStream(), close outputstream...");
		closeOutputStream();
		QRomLog.d(TAG, "closeSocketAndOutputStream(), close socket...");
		closeSocket();
	}

	/**
	 * The field is nulled even if close throws, so later calls return at the null check.
	 */
	public void closeInputStream() {
		if (mInputStream == null) {
			QRomLog.d(TAG, "closeInputStream, mInputStream is null, ignore");
			return;
		}

		try {
			mInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			mInputStream = null;
		}
	}

	public void closeOutputStream() {
		if (mOutputStream == null) {
			QRomLog.d(TAG, "closeOutputStream(), mOutputStream is null, ignore");
			return;
		}

		try {
			mOutputStream.close();
		} catch (IOException e) {
			QRomLog.d(TAG, "closeOutputStream(), IOException : " + e.getMessage());
		} finally {
			mOutputStream = null;
		}
	}

	/**
	 * The subclass hook runs after the field is nulled and even if close threw. It does not run
	 * when the socket was already null.
	 */
	public void closeSocket() {
		if (mBluetoothSocket == null) {
			QRomLog.d(TAG, "closeSocket(), mSocket is null, ignore");
			return;
		}

		try {
			mBluetoothSocket.close();
		} catch (IOException e) {
			QRomLog.e(TAG, "closeSocket(), mSocket.close() fail : " + e.getMessage());
		} finally {
			QRomLog.d(TAG, "closeSocket(), set mSocket to null");
			mBluetoothSocket = null;
			onBluetoothSocketClosed();
		}
	}

	public abstract void onBluetoothSocketClosed();

	/**
	 * 将读线程回调信息转发给业务层
	 * 
	 * @param byteBuffer
	 */
	public void sendCallBack(ByteArrayBuffer byteBuffer) {
		QRomLog.d(TAG, "sendCallBack");
		ArrayList<Handler> handlers;
		synchronized (this) {
			handlers = new ArrayList<>(mReceiverHandlerSet);
		}
		for (Handler handler : handlers) {
			if (handler == null) {
				continue;
			}
			ReceiverPack nPack = new ReceiverPack();
			nPack.setArray(byteBuffer.buffer());
			nPack.setDevice(mBluetoothDevice);
			handler.obtainMessage(1, nPack).sendToTarget();
		}
	}
	
	
	
	
	/**
	 * Passes the id last stored by setNowTimeoutWaiterId to IosTimeoutMgr, which may still be null
	 * if none was set.
	 */
	protected void setTimeoutWaiterInactive(){
		QRomLog.d(TAG, "setTimeoutWaiterInactive:nowTimeoutWaiterId= "+ nowTimeoutWaiterId);
		IosTimeoutMgr.getInstance().setInactive(nowTimeoutWaiterId);
	}
	
	protected synchronized void setNowTimeoutWaiterId(Integer nowTimeoutWaiterId){
		QRomLog.d(TAG, "setNowTimeoutWaiterId:nowTimeoutWaiterId= "+ nowTimeoutWaiterId);
		this.nowTimeoutWaiterId = nowTimeoutWaiterId;
	}
	

}
