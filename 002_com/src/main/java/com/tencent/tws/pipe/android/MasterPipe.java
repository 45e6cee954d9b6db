/*
 * Drives the client side of an RFCOMM link to a remote device. A connect message from startConnect
 * or reconnect reaches handleConnectSocket, which creates the socket if needed, checks the bound
 * flag and then runs a blocking connect() watched by a 15-second timer on its own HandlerThread.
 * The connecting thread and the timer race on socketConState under mSocketConLockObject, so at
 * most one of them moves it off the init value. Success leads to initReadAndWrite, a timeout
 * reports loss with no retry, and other failures retry after one second up to five times. Once the
 * output stream is open, a handshake request is queued before the write loop starts, and incoming
 * internal commands either mark the pipe connected or stop it.
 */
package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.util.ByteArrayBuffer;

import qrom.component.log.QRomLog;

public class MasterPipe extends BasicPipe {
	
	/**
	 * Set to true by startConnect; prepareSocketConnect aborts without retrying while it is false.
	 * It is guarded by this object's monitor, not by syncStatus.
	 */
	private boolean mIsBound = false;

	public synchronized void setBoundStatus(boolean isBound) {
		mIsBound = isBound;
	}
	
	public synchronized boolean getBoundStatus() {
		return mIsBound;
	}

	/**
	 * Connect watchdog delay in milliseconds.
	 */
	private static final int TIME_OUT = 15000;
	private final String TAG_TIMEOUT_HANDLER = "Pipe_Timeout_handler";
	private Handler mTimeoutHandler;
	private HandlerThread mTimeoutHandlerThread;
	private SocketTimeOutRunable timeOutRunable;
	private Object mSocketConLockObject = new Object();
	/**
	 * Volatile so the read after connect(), made outside the lock, sees the timer's write.
	 */
	private volatile int socketConState;// connect state
	private final int SOCKET_CON_INIT = 0;
	private final int SOCKET_CON_SUC = 1;
	private final int SOCKET_CON_TIMEOUT = 2;

	// Closes the socket if connect() has not finished before the timeout
	private class SocketTimeOutRunable implements Runnable {

		@Override
		public void run() {
			// Shares the lock with startSocketConnect, so the timer cannot overwrite a success and
			// success cannot follow a timeout; closing the socket makes a still-blocked connect()
			// throw.
			synchronized (mSocketConLockObject) {
				if (socketConState != SOCKET_CON_INIT) {
					QRomLog.d(TAG + "_" + "SocketTimeOutRunable", "socketConState is not init state, ignore");
					return;
				}
				socketConState = SOCKET_CON_TIMEOUT;
				QRomLog.d(TAG + "_" + "SocketTimeOutRunable", "socket connect timeout, close socket!");
				closeSocket();
			}
		}
	}

	/**
	 * Each instance starts its own watchdog thread in the constructor.
	 */
	public MasterPipe() {
		initTimeoutHandler();
	}

	private void initTimeoutHandler() {
		mTimeoutHandlerThread = new HandlerThread(TAG_TIMEOUT_HANDLER);
		mTimeoutHandlerThread.start();
		mTimeoutHandler = new Handler(mTimeoutHandlerThread.getLooper());
		timeOutRunable = new SocketTimeOutRunable();
	}

	@Override
	public void handleConnectSocket(Message msg) {
		// msg.obj must be a BluetoothDevice; startConnect and reconnect both post message 1 with
		// the device.
		BluetoothDevice device = (BluetoothDevice) msg.obj;
		setBluetoothDevice(device);

		bHadSendDisconnectMsg = false;
		
		if (!createSocket(device)) {
			QRomLog.d(TAG, "handleSocketCreate(), createSocket fail");
			return;
		}
		
		prepareSocketConnect();
	}

	/**
	 * An existing socket is reused as is. On IOException the state is reset to 0 and loss reported
	 * under syncStatus, and false makes handleConnectSocket stop.
	 */
	private boolean createSocket(BluetoothDevice device) {
		if (mBluetoothSocket != null) {
			QRomLog.d(TAG, "createSocket(), mSocket != null");
			return true;
		}
		
		try {
			QRomLog.d(TAG, "createSocket(), mSocket is null, to createRfcommSocketToServiceRecord");
			mBluetoothSocket = device.createRfcommSocketToServiceRecord(getUuid());
		} catch (IOException e) {
			QRomLog.e(TAG, "createSocket(), createRfcommSocketToServiceRecord fail : " + e.getMessage()
					+ ", sendConnectLost reason is socket create fail");
			synchronized (syncStatus) {
				mState = 0;
				sendConnectLost(6, MasterPipe.this);
			}
			return false;
		}

		return true;
	}

	private void prepareSocketConnect() {
		if (mState == 3) {
			QRomLog.d(TAG, "prepareSocketConnect(), state connected, ignore");
			return;
		}
		
		// An unbound device goes to abortToConnect, which closes the socket, sets state 0 and
		// tells the listener, with no retry.
		if (!getBoundStatus()){
			QRomLog.d(TAG, "prepareSocketConnect(), device is not bonded, abort to connect");
			abortToConnect();
			return;
		}
		
		startSocketConnect();
	}

	private void startSocketConnect() {
		synchronized (mSocketConLockObject) {
			// Reset before the timer is posted so a value left by an earlier attempt is not seen.
			socketConState = SOCKET_CON_INIT;
		}
		mTimeoutHandler.postDelayed(timeOutRunable, TIME_OUT);
		
		try {
			QRomLog.d(TAG, "startSocketConnect(), mSocket.connect()");
			mBluetoothSocket.connect();
			// Success is recorded only if the timer has not fired first; if it fired, the state
			// stays at timeout.
			synchronized (mSocketConLockObject) {
				if (socketConState == SOCKET_CON_INIT) {
					socketConState = SOCKET_CON_SUC;
					QRomLog.d(TAG, "startSocketConnect(), mSocket.connect() success!");
				}
			}
			// The timer is removed on every path; removing one that already ran has no effect.
			mTimeoutHandler.removeCallbacks(timeOutRunable);;
			if (socketConState != SOCKET_CON_SUC) {
				QRomLog.d(TAG, "startSocketConnect(), socketConState is not success");
				handleSocketConnectException(socketConState);
				return;
			}
		} catch (IOException e) {
			QRomLog.e(TAG, "startSocketConnect(), connect failure : " + e.getMessage());
			mTimeoutHandler.removeCallbacks(timeOutRunable);;
			// Passes the current value: timeout if the timer closed the socket, otherwise init,
			// which counts as an ordinary failure eligible for retry.
			handleSocketConnectException(socketConState);
			return;
		}

		initReadAndWrite();
		
	}

	private void handleSocketConnectException(int socketConState) {
		if (socketConState == SOCKET_CON_TIMEOUT) {
			QRomLog.d(TAG, "handleSocketConnectException(), socket connect timeout, dont to reconnect and sendConnectLost() reason is timeout");
			synchronized (syncStatus) {
				mState = 0;
				sendConnectLost(9, MasterPipe.this);
			}
			return;
		}

		// reconnectCount is reset to 0 by startConnect. Example: failures one to five each
		// schedule a retry, and the sixth makes the count 6 > 5, so the socket is closed, state
		// set to 0 and loss reported.
		reconnectCount++;
		QRomLog.d(TAG, "handleSocketConnectException(), reconnectCount = " + reconnectCount);
		if (reconnectCount > 5) {
			QRomLog.d(TAG, "handleSocketConnectException(), reconnectCount exceed max count : 5");
			synchronized (syncStatus) {
				closeSocket();
				mState = 0;
				sendConnectLost(7, MasterPipe.this);
			}
			return;
		}

		reconnect();
	}
	
	@Override
	public void handleWriteDataInit() {
		if (mBluetoothSocket == null) {
			QRomLog.e(TAG, "handleWriteDataInit, mBluetoothSocket is null");
			return;
		}

		try {
			mOutputStream = mBluetoothSocket.getOutputStream();
		} catch (IOException e) {
			QRomLog.e(TAG, "handleWriteDataInit, mBluetoothSocket.getOutputStream() exception : "
					+ e.getMessage());
			return;
		}

		// The handshake is already in the buffer when the write loop starts.
		sendMasterHandShakeReqToSlave();
		
		startWriteLoop(this);
	}

	private void sendMasterHandShakeReqToSlave() {
		writeInternalMsgToBuffer(BluetoothConstantUtils.INTERNAL_COMMAND_TYPE, BluetoothConstantUtils.MASTER_SendReqTo_SLAVE, -1L);
	}

	private void reconnect() {
		// Message 1 is the same connect message startConnect sends, so handleConnectSocket runs
		// again after one second with the stored device.
		Message msg = Message.obtain(mConnectWorkHandler, 1, mBluetoothDevice);
		mConnectWorkHandler.sendMessageDelayed(msg, 1 * 1000L);
	}

	private void abortToConnect() {
		synchronized (syncStatus) {
			closeSocket();
			mState = 0;
			if (mConnectionListener != null) {
				mConnectionListener.onConnectionAbort(MasterPipe.this);
			}
		}
	}

	@Override
	public void parseInternalCommandType(ByteArrayBuffer byteBuffer, BasicPipe pipeObject) {
		// Matches only when the buffer's backing array equals the constant byte for byte.
		if (Arrays.equals(BluetoothConstantUtils.SLAVE_SendAnsTo_MASTER, byteBuffer.buffer())) {
			QRomLog.d(TAG, "receive private command type : SLAVE_SendAnsTo_MASTER, to notify this pipe connected");
			notifyDeviceConnected(pipeObject);
		} else if (Arrays.equals(BluetoothConstantUtils.WATCH_IS_CONNECTED_WITH_ANOTHER_PHONE, byteBuffer.buffer())) {
			QRomLog.e(TAG, "receiver private command type : watch is connected with another phone, stop connect notify ui");
			// The connection is stopped before the listener is told.
			stopConnect();
			notifyWatchIsConnectedWithAnotherPhone();
		}
	}

	private void notifyWatchIsConnectedWithAnotherPhone() {
		synchronized (syncStatus) {
			if (mConnectionListener != null) {
				mConnectionListener.onWatchIsConnectedWithAnotherPhone(getBluetoothDevice());
			}
		}
	}

	/**
	 * Only state 0 is accepted; moving to 1 under syncStatus makes any later concurrent call
	 * return early. Clearing mBlockingDeque drops data queued in a previous session.
	 */
	public void startConnect(BluetoothDevice mBluetoothDevice) {
		QRomLog.d(TAG, "start to create the connect : " + mState);
		synchronized (syncStatus) {
			QRomLog.d(TAG, "enter to modify the state");
			if (mState != 0) {
				QRomLog.d(TAG, "startConnect, mState is : " + mState + ", return it");
				return;
			} 
			mState = 1;
		}
		setBoundStatus(true);

		reconnectCount = 0;
		mBlockingDeque.clear();
		Message msg = Message.obtain(mConnectWorkHandler, 1, mBluetoothDevice);
		msg.sendToTarget();
	}

	/**
	 * Returns the resulting state and leaves 4 or 0 unchanged. State is set to 4 first; a
	 * connected command pipe closed actively sends the close flag and skips stopConnect here, and
	 * every other case stops at once.
	 */
	public int closeConnect() {
		synchronized (syncStatus) {
			if (mState == 4 || mState == 0) {
				QRomLog.d(TAG, "closeConnect(), mState = " + mState + ", ignore");
				return mState;
			}

			int nCurState = mState;
			mState = 4;
			if (nCurState == 3 && mIsCommandPipe && getCloseType() == EnumCoseType.ACTIVE) {
				QRomLog.d(TAG, "closeConnect(), CommandPipe will send the active close flag to remote device");
				sendActiveCloseFlag();
				return mState;
			} 
			
			stopConnect();
			return mState;
		}
	}

	private void sendActiveCloseFlag() {
		composeData(BluetoothConstantUtils.INTERNAL_COMMAND_TYPE, BluetoothConstantUtils.ACTIVE_CLOSE_FLAG, -1L);
	}
	
	/**
	 * Nothing is done when the socket closes.
	 */
	@Override
	public void onBluetoothSocketClosed() {
	}
}
