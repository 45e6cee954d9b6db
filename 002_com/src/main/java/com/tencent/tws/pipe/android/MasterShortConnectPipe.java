/*
 * Runs an RFCOMM server under mPipeName and mUuid that accepts one incoming socket, reads single
 * bytes until the reconnect flag arrives, then closes the socket and calls onShortConnected.
 * setUUID and setPipeName must be called before start, because the server socket is created from
 * them later. Accepting, retries and reading all run as MSG_START_ACCEPT on a private
 * HandlerThread, so the blocking accept() and read() never block the caller. Creation failures
 * retry every 5 s up to three times and accept failures every 1 s up to five times; mState goes to
 * 1 on start, 3 on accept, and back to 0 on the flag or when retries run out.
 */
package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.IShortConnectCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import qrom.component.log.QRomLog;

public class MasterShortConnectPipe {

	private final String TAG = this.getClass().getName();
	/**
	 * Zero-length array used only as a lock for mState changes in start and the failure paths;
	 * setState and getState lock this object instead.
	 */
	private byte syncStatus[] = new byte[0];

	private UUID mUuid;
	private String mPipeName;
	private BluetoothAdapter mAdapter = null;
	private BluetoothServerSocket mServerSocket; // 服务器端socket

	private Set<Handler> mConnectHandlerSet = new HashSet<Handler>();

	private BluetoothSocket mBluetoothSocket;
	private InputStream mInStream = null;
	private int mState;

	public synchronized void setUUID(UUID uuid) {
		mUuid = uuid;
	}

	public synchronized void setPipeName(String pipe) {
		mPipeName = pipe;
	}

	public synchronized void addConnectedHandler(Handler handler) {
		mConnectHandlerSet.add(handler);
	}

	public synchronized void removeConnectedHandler(Handler handler) {
		mConnectHandlerSet.remove(handler);
	}

	private synchronized void setState(int state) {
		QRomLog.d(TAG, "set the state:" + state);

		mState = state;
	}

	public synchronized int getState() {
		return mState;
	}

	private IShortConnectCallback mIShortConnectCallback;

	public void setFeedBackCallback(IShortConnectCallback back) {
		mIShortConnectCallback = back;
	}

	public MasterShortConnectPipe() {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mState = 0;
		// Messages on this thread go to AcceptCallback.
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper(), new AcceptCallback());

	}

	/**
	 * Reset only by start, not after a successful accept.
	 */
	private int reconnectCount = 0;
	private int recreateServerSocketCount = 0;

	/**
	 * A call in state 1 or 3 is ignored; any other state moves to 1 and queues the first accept.
	 */
	public void start() {
		synchronized (syncStatus) {
			if (mState == 1 || mState == 3) {
				QRomLog.d(TAG, "start, mState is : " + mState + ", ignore");
				return;
			}
			mState = 1;
		}

		QRomLog.d(TAG, "start to accept");

		reconnectCount = 0;
		recreateServerSocketCount = 0;
		mHandler.sendEmptyMessage(MSG_START_ACCEPT);
	}

	private class AcceptCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			// Only MSG_START_ACCEPT is handled; returning true marks every message as consumed.
			switch (msg.what) {
			case MSG_START_ACCEPT:
				handleStartAccept();
				break;
			default:
				break;
			}
			return true;
		}

	}

	private void handleStartAccept() {
		// On failure, a retry or the give-up has already been arranged.
		if (!createServerSocket()) {
			return;
		}

		startServerSocketAccept();
	}

	private boolean createServerSocket() {
		if (mServerSocket != null) {
			QRomLog.d(TAG, "createServerSocket(), mServerSocket != null");
			return true;
		}

		try {
			QRomLog.d(TAG, "createServerSocket(), create the listenUsingRfcommWithServiceRecord Socket");
			// Catches any Exception, not only IOException, so every failure takes the retry path.
			mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(mPipeName, mUuid);
		} catch (Exception e) {
			QRomLog.e(TAG, "create listenUsingRfcommWithServiceRecord Socket Failure : " + e.getMessage());
			handleServerSocketCreateException();
			return false;
		}
		return true;
	}

	private void handleServerSocketCreateException() {
		// Example: the first three failures retry after 5 s, and the fourth makes the count 4 > 3,
		// so state goes to 0 and retrying stops.
		recreateServerSocketCount++;
		if (recreateServerSocketCount > 3) {
			QRomLog.d(TAG, "handleServerSocketCreateException, recreateServerSocketCount exceed max count : 3");
			synchronized (syncStatus) {
				mState = 0;
				closeServerSocket();
			}
			return;
		}
		recreateServerSocket();
	}

	private void recreateServerSocket() {
		QRomLog.d(TAG, "recreateServerSocket");
		mHandler.sendEmptyMessageDelayed(MSG_START_ACCEPT, 5 * 1000);
	}

	private void startServerSocketAccept() {
		QRomLog.d(TAG, "startServerSocketAccept, bluetoothServerSocket accept");
		try {
			// Blocks the handler thread until a client connects or the server socket is closed.
			mBluetoothSocket = mServerSocket.accept();
			QRomLog.d(TAG, "startServerSocketAccept, bluetoothServerSocket accept success!");
		} catch (IOException e) {
			QRomLog.e(TAG, "build accept Socket failed:" + e.getMessage());
			handleServerSocketAcceptException();
			return;
		}

		// The server socket is closed right after the accept, so a later reaccept goes back
		// through createServerSocket.
		setState(3);
		closeServerSocket();

		receiveData();
	}

	private void handleServerSocketAcceptException() {
		reconnectCount++;
		if (reconnectCount > 5) {
			QRomLog.d(TAG, "handleServerSocketAcceptException, reconnectCount exceed max count : 5");
			closeServerSocket();
			synchronized (syncStatus) {
				mState = 0;
			}
			return;
		}
		reaccept();
	}

	private void reaccept() {
		mHandler.sendEmptyMessageDelayed(MSG_START_ACCEPT, 1 * 1000);
	}

	// Reads single bytes until the reconnect flag arrives, then notifies the callback
	private void receiveData() {
		try {
			mInStream = mBluetoothSocket.getInputStream();
		} catch (IOException e) {
			QRomLog.e(TAG, "receiveData, getInputStream fail : " + e.getMessage());
			closeInputStreamAndSocket();
			reaccept();
			return;
		}

		// Each read fills one byte, so Arrays.equals matches only if RECONNECT_FLAG is also one
		// byte long.
		byte[] buffer = new byte[1];
		while (true) {
			try {
				QRomLog.d(TAG, "mInStream.read(buffer)");
				// End of stream (-1) is turned into an exception so it takes the same
				// close-and-reaccept path.
				if (mInStream.read(buffer) < 0) {
					throw new IOException("end of stream");
				}
			} catch (Exception e) {
				QRomLog.e(TAG, "mInStream.read(buffer) exception : " + e.getMessage());
				// This path does not increment reconnectCount, and mState stays at 3.
				closeInputStreamAndSocket();
				reaccept();
				return;
			}
			if (Arrays.equals(buffer, BluetoothConstantUtils.RECONNECT_FLAG)) {
				QRomLog.d(TAG, "receiveData, this is reconnect req, to connect remote device!");
				break;
			}
		}

		closeInputStreamAndSocket();

		// Setting state 0 before the callback lets start succeed again if it is called from
		// onShortConnected.
		setState(0);
		if (mIShortConnectCallback != null) {
			mIShortConnectCallback.onShortConnected();
		}
	}

	private void closeServerSocket() {
		if (mServerSocket == null) {
			return;
		}

		try {
			mServerSocket.close();
		} catch (IOException e) {
			QRomLog.e(TAG, "closeServerSocket(), server socket close fail : " + e.getMessage());
		} finally {
			// Cleared even if close fails, so the next attempt creates a new server socket.
			mServerSocket = null;
		}
	}

	/**
	 * Each field is set to null in finally, whether or not its close throws.
	 */
	private void closeInputStreamAndSocket() {
		if (mInStream != null) {
			try {
				mInStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				mInStream = null;
			}
		}
		if (mBluetoothSocket != null) {
			try {
				mBluetoothSocket.close();
			} catch (Exception e) {
				QRomLog.d(TAG, "mBluetoothSocket.close() exception : " + e.getMessage());
			} finally {
				mBluetoothSocket = null;
			}
		}
	}

	private static final int MSG_START_ACCEPT = 1;
	private Handler mHandler = null;
	private HandlerThread mHandlerThread = null;

}
