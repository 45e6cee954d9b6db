/*
 * Relays raw bytes over one Bluetooth socket and its streams, and forwards connection events to a
 * single listener. All state is static, so every instance shares the socket, the streams, the read
 * buffer, the failure flag and the listener. init must run first to supply the socket and streams
 * and to clear the failure flag. After a read or write error, or end of stream, the flag stays set
 * and every later read or write is refused until init is called again.
 */
package com.android.node.bluetooth.ios;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import qrom.component.log.QRomLog;

public class BluetoothProvider {

	private static final String TAG = BluetoothProvider.class.getSimpleName();
	/**
	 * Two header bytes plus up to 2048 payload bytes per read.
	 */
	private final static int BUF_SIZE = 2048 + 2;
	private static BluetoothSocket mmSocket;
	private static InputStream mmInStream = null;
	private static OutputStream mmOutStream = null;
	/**
	 * Reused by every read, so readRfcomm returns this same array each time and a caller must copy
	 * what it needs before the next read.
	 */
	private static byte[] mBuffer = new byte[BUF_SIZE];
	private static boolean mIsFailed = false;
	private static OnIapConnListener onIapConnListener = null;
	
	public interface OnIapConnListener {
		public void onIapConnected();

		public void onIapDisconnected(int errno);
		
		public void onLostConnected();
	}

	public static void init(BluetoothSocket socket, InputStream is, OutputStream os) {
		mmSocket = socket;
		mmInStream = is;
		mmOutStream = os;
		mIsFailed = false;
	}

	/**
	 * The reference is cleared only when close succeeds; the streams and the failure flag are left
	 * as they are.
	 */
	public static void closeSocket() {
		if (mmSocket != null) {
			try {
				mmSocket.close();
				mmSocket = null;
			} catch (IOException e) {
				QRomLog.e(TAG, "Error when clsoing socket", e);
			}
		}
	}

	/**
	 * Returns 0 on success and -1 when already failed, when a socket exists but is not connected,
	 * or when the write throws; only the last case sets the failure flag and notifies the
	 * listener.
	 */
	public int writeRfcomm(final byte[] bytes) {
		if (mIsFailed) {
			QRomLog.w(TAG, "writerfcomm even though it's failed");
			return -1;
		}
		try {
			if (mmSocket != null && !mmSocket.isConnected()) {
				QRomLog.i(TAG, "rfcomm is not connected");
				return -1;
			}
			mmOutStream.write(bytes);
			return 0;
		} catch (final IOException e) {
			QRomLog.e(TAG, "write error", e);
			mIsFailed = true;
			onConnectionLost();
			return -1;
		}
	}
	
	private void onConnectionLost() {
		QRomLog.e(TAG,"onConnectionLost");
		if(onIapConnListener != null){
			onIapConnListener.onLostConnected();
		}
	 
	}

	public byte[] readRfcomm() {

		if (mIsFailed) {
			QRomLog.w(TAG, "readrfcomm even though it's failed");
			return null;
		}
		if (mmSocket != null && !mmSocket.isConnected()) {
			QRomLog.i(TAG, "rfcomm is not connected");
			return null;
		}
		try {
			// Without a socket, the stream handed to init is read.
			if (mmSocket != null) {
				mmInStream = mmSocket.getInputStream();
			}

			// payload goes after a two-byte big-endian length header
			final int num = mmInStream.read(mBuffer, 2, BUF_SIZE - 2);
			if (num == -1) {
				QRomLog.e(TAG, "rfcomm read  is -1");
				mIsFailed = true;
				onConnectionLost();
				return null;
			} else {
				// For example, a read of 300 bytes stores 0x01 then 0x2C here; bytes from index
				// 302 onward still hold older data, so the header is the only guide to how much of
				// the returned array is valid.
				mBuffer[0] = (byte) ((num >> 8) & 0xFF);
				mBuffer[1] = (byte) (num & 0xFF);

				return mBuffer;
			}
		} catch (final IOException e) {
			QRomLog.e(TAG, "rfcomm read exception", e);
			mIsFailed = true;
			onConnectionLost();
		}

		return null;
	}

	/**
	 * Status 1000 reports a connection, 1004 is ignored, and any other value is passed to the
	 * listener as the disconnect code.
	 */
	public void onIapConnectionStatus(int status) {
		QRomLog.d(TAG, "onIapConnectionStatus: " + status);
		if (status == 1000) {
			onIapConnected();
		} else if (status == 1004) {
			return;
		} else {
			onIapDisconnected(status);
		}
	}

	private void onIapDisconnected(final int errno) {
		QRomLog.e(TAG, "onIapDisconnected:" + errno);
		if (onIapConnListener != null) {
			onIapConnListener.onIapDisconnected(errno);
		}
	}

	private void onIapConnected() {
		QRomLog.d(TAG, "onIapConnected");
		if (onIapConnListener != null) {
			onIapConnListener.onIapConnected();
		}
	}

	/**
	 * Does nothing unless status is 0. The byte arrays are decoded with the platform default
	 * charset, and the password is masked in the log.
	 */
	public void writeWiFiInformation(int status, byte[] ssidBytes, byte[] pwBytes) {
		String ssid = null;
		String pw = null;
		QRomLog.i(TAG, "writeWiFiInformation() status: " + status);
		if (status == 0) {
			if (ssidBytes != null) {
				ssid = new String(ssidBytes);
			}
			if (pwBytes != null) {
				pw = new String(pwBytes);
			}
			QRomLog.i(TAG, "writeWiFiInformation() ssid: " + ssid + "   pw: " + (pw == null ? null : "***"));

			onReceivedWifiInformation(status, ssid, pw);
		}
	}

	private void onReceivedWifiInformation(int status, String ssid, String pw) {
	}

	public static OnIapConnListener getOnIapConnListener() {
		return onIapConnListener;
	}

	public static void setOnIapConnListener(OnIapConnListener onIapConnListener) {
		BluetoothProvider.onIapConnListener = onIapConnListener;
	}

}
