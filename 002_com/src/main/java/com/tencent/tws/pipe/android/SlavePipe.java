package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Message;

import com.tencent.tws.pipe.PipeSlaveHelper;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.util.ByteArrayBuffer;

import qrom.component.log.QRomLog;

/**
 * Server side of an RFCOMM pipe. It listens under the pipe's name and UUID on the connect thread
 * and serves the first phone that connects, closing the server socket after the accept. A failed
 * accept is retried every 2 s; the tenth failure gives up. The pipe counts as connected once the
 * phone's handshake request is answered.
 */
public class SlavePipe extends BasicPipe {

	private static final int ACCEPT_RETRY_DELAY = 2000;
	private static final int ACCEPT_MAX_FAIL_COUNT = 10;

	private final BluetoothAdapter mAdapter;
	private String mPipeName;
	private BluetoothServerSocket mServerSocket;
	private PipeSlaveHelper.IServerAcceptSucCallback mServerAcceptSucCallback;

	public SlavePipe() {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public synchronized void setPipeName(String pipeName) {
		mPipeName = pipeName;
	}

	public synchronized void setServerAcceptSucCallback(PipeSlaveHelper.IServerAcceptSucCallback callback) {
		mServerAcceptSucCallback = callback;
	}

	/**
	 * Only state 0 may start listening; the check and the switch to 1 happen under syncStatus.
	 */
	public void start() {
		QRomLog.d(TAG, "start to listen.");
		synchronized (syncStatus) {
			if (mState != 0) {
				QRomLog.d(TAG, "start, mState is : " + mState + ", return it");
				return;
			}
			mState = 1;
		}
		reconnectCount = 0;
		mBlockingDeque.clear();
		mConnectWorkHandler.sendEmptyMessage(MSG_CON_START_CONNECT);
	}

	@Override
	public void handleConnectSocket(Message msg) {
		bHadSendDisconnectMsg = false;
		BluetoothServerSocket serverSocket;
		synchronized (syncStatus) {
			if (mState != 1) {
				QRomLog.d(TAG, "handleConnectSocket, mState is : " + mState + ", not listening");
				return;
			}
			try {
				if (mServerSocket == null) {
					mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(mPipeName, getUuid());
				}
			} catch (Exception e) {
				QRomLog.e(TAG, "listenUsingRfcommWithServiceRecord fail : " + e.getMessage());
				mState = 0;
				sendConnectLost(BluetoothConstantUtils.SOCKET_CREATE_FAIL, SlavePipe.this);
				return;
			}
			serverSocket = mServerSocket;
		}

		BluetoothSocket socket;
		try {
			QRomLog.d(TAG, "handleConnectSocket, accept");
			socket = serverSocket.accept();
		} catch (IOException e) {
			handleAcceptException(e);
			return;
		}

		synchronized (syncStatus) {
			// Only one peer is served, so the server socket is closed after the accept.
			closeServerSocket();
			if (mState != 1 || socket == null) {
				QRomLog.d(TAG, "handleConnectSocket, accepted but state is " + mState + ", drop it");
				closeAcceptedSocket(socket);
				return;
			}
			reconnectCount = 0;
			mBluetoothSocket = socket;
			setBluetoothDevice(socket.getRemoteDevice());
			if (mServerAcceptSucCallback != null) {
				mServerAcceptSucCallback.onServerAcceptSuc();
			}
		}
		initReadAndWrite();
	}

	/**
	 * A server socket closed on purpose ends listening quietly. Other failures are retried every
	 * 2 s; the tenth reports code 6.
	 */
	private void handleAcceptException(IOException e) {
		QRomLog.e(TAG, "accept fail : " + e.getMessage());
		synchronized (syncStatus) {
			// closeConnect or terminate closed it and already set the state.
			if (mServerSocket == null || mState != 1) {
				return;
			}
			reconnectCount++;
			if (reconnectCount >= ACCEPT_MAX_FAIL_COUNT) {
				closeServerSocket();
				mState = 0;
				sendConnectLost(BluetoothConstantUtils.SOCKET_CREATE_FAIL, SlavePipe.this);
				return;
			}
		}
		mConnectWorkHandler.sendEmptyMessageDelayed(MSG_CON_START_CONNECT, ACCEPT_RETRY_DELAY);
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
			QRomLog.e(TAG, "handleWriteDataInit, getOutputStream() exception : " + e.getMessage());
			return;
		}

		startWriteLoop(this);
	}

	/**
	 * The phone's handshake request is answered and the pipe reported connected. The phone's
	 * active-close flag is passed on as an abort, so the loss that follows counts as active.
	 */
	@Override
	public void parseInternalCommandType(ByteArrayBuffer byteBuffer, BasicPipe pipeObject) {
		if (Arrays.equals(BluetoothConstantUtils.MASTER_SendReqTo_SLAVE, byteBuffer.buffer())) {
			QRomLog.d(TAG, "receive private command type : MASTER_SendReqTo_SLAVE, answer and notify connected");
			writeInternalMsgToBuffer(BluetoothConstantUtils.INTERNAL_COMMAND_TYPE,
					BluetoothConstantUtils.SLAVE_SendAnsTo_MASTER, -1L);
			notifyDeviceConnected(pipeObject);
		} else if (Arrays.equals(BluetoothConstantUtils.ACTIVE_CLOSE_FLAG, byteBuffer.buffer())) {
			QRomLog.d(TAG, "receive private command type : ACTIVE_CLOSE_FLAG");
			synchronized (syncStatus) {
				if (mConnectionListener != null) {
					mConnectionListener.onConnectionAbort(SlavePipe.this);
				}
			}
		}
	}

	/**
	 * Returns the resulting state. A pipe that is only listening closes its server socket and
	 * returns 0; a connected one is closed as MasterPipe closes.
	 */
	public int closeConnect() {
		synchronized (syncStatus) {
			if (mState == 4 || mState == 0) {
				QRomLog.d(TAG, "closeConnect(), mState = " + mState + ", ignore");
				return mState;
			}

			if (mBluetoothSocket == null) {
				closeServerSocket();
				mState = 0;
				return mState;
			}

			int nCurState = mState;
			mState = 4;
			if (nCurState == 3 && mIsCommandPipe && getCloseType() == EnumCoseType.ACTIVE) {
				QRomLog.d(TAG, "closeConnect(), CommandPipe will send the active close flag to remote device");
				composeData(BluetoothConstantUtils.INTERNAL_COMMAND_TYPE, BluetoothConstantUtils.ACTIVE_CLOSE_FLAG, -1L);
				return mState;
			}

			stopConnect();
			return mState;
		}
	}

	/**
	 * The other platform's link was accepted first: a pipe still listening stops.
	 */
	public void terminateConnectStepsBaseOnServerAccept() {
		synchronized (syncStatus) {
			if (mBluetoothSocket == null) {
				closeServerSocket();
				mState = 0;
			}
		}
	}

	private void closeServerSocket() {
		if (mServerSocket == null) {
			return;
		}
		try {
			mServerSocket.close();
		} catch (IOException e) {
			QRomLog.e(TAG, "closeServerSocket fail : " + e.getMessage());
		} finally {
			mServerSocket = null;
		}
	}

	private void closeAcceptedSocket(BluetoothSocket socket) {
		if (socket == null) {
			return;
		}
		try {
			socket.close();
		} catch (IOException e) {
			QRomLog.e(TAG, "closeAcceptedSocket fail : " + e.getMessage());
		}
	}

	@Override
	public void onBluetoothSocketClosed() {
	}
}
