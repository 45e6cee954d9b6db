/*
 * MasterShortConnectPipe acts as an RFCOMM server that accepts one incoming Bluetooth connection
 * and then reads single bytes on the same thread. Reading stops when the peer sends the reconnect
 * flag, closes the stream, or a read fails. Callers set the pipe name and UUID before start(),
 * because the accept thread opens the server socket with them. State goes from 0 to 1 in start(),
 * to 2 once a socket is accepted, and back to 0 on teardown. Registered connect handlers get
 * message 3 after repeated accept failures and message 4 on disconnect, and g_syncData keeps
 * teardown from running twice.
 */
package com.tencent.tws.pipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.IFeedBackCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import qrom.component.log.QRomLog;

public class MasterShortConnectPipe {
	private final String TAG = getClass().getName();
	private BluetoothAdapter mAdapter;
	private AcceptThread mAcceptThread;
	private int mState;
	private UUID mUuid;
	private String mPipeName;
	private BluetoothDevice mBluetoothDevice;
	private EnumCoseType isActivieColse = EnumCoseType.INACTIVE;
	/**
	 * Handlers here receive message 3 (accept failure) and message 4 (disconnect); null entries
	 * are skipped when sending.
	 */
	private Set<Handler> mConnectHandlerSet = new HashSet<Handler>();
	private Set<Handler> mReceiverHandlerSet = new HashSet<Handler>();
	private IFeedBackCallback mIFeedBackCallback;

	public MasterShortConnectPipe() {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mState = 0;
	}

	public synchronized void setCloseType(EnumCoseType flag) {
		isActivieColse = flag;
	}
	public void setFeedBackCallback(IFeedBackCallback callback){
		mIFeedBackCallback=callback;
	}
	public synchronized EnumCoseType getCloseType() {
		return isActivieColse;
	}

	public synchronized void addConnectedHandler(Handler mHandler) {
		mConnectHandlerSet.add(mHandler);
	}

	public synchronized void removeConnectedHandler(Handler mHandler) {
		mConnectHandlerSet.remove(mHandler);
	}

	public synchronized void addMsgReceiverHandler(Handler mHandler) {
		mReceiverHandlerSet.add(mHandler);
	}

	public synchronized void removeMsgReceiverHandler(Handler mHandler) {
		mReceiverHandlerSet.remove(mHandler);
	}

	public synchronized void setUUID(UUID uuid) {
		mUuid = uuid;
	}

	public synchronized void setPipeName(String name) {
		mPipeName = name;
	}

	private synchronized void setState(int state) {
		QRomLog.d(TAG, "set the state:" + state);
		mState = state;
	}

	/**
	 * Return the current connection state.
	 */
	public synchronized int getState() {
		return mState;
	}

	public synchronized BluetoothDevice getBluetoothDevice() {
		return mBluetoothDevice;
	}

	public synchronized void setBluetoothDevice(BluetoothDevice device) {
		mBluetoothDevice = device;
	}

	/**
	 * 启动服务
	 */
	public void start() {
		// State becomes 1 on every call, but a thread is created only when none is held, so
		// repeated calls don't open a second listener.
		setState(1);
		if (null == mAcceptThread) {
			QRomLog.d(TAG, "start");
			mAcceptThread = new AcceptThread();
			mAcceptThread.start();
		}
	}

	/**
	 * Opens the server socket, waits for one client, then stays on as that client's reader until
	 * teardown.
	 */
	private class AcceptThread extends Thread {

		// 服务端监听线程
		private BluetoothServerSocket mmServerSocket;
		private InputStream mmInStream;
		private BluetoothSocket mSocket = null;
		private int count = 0;

		public AcceptThread() {
			mmInStream = null;
		}

		public void run() {
			try {
				if (null == mmServerSocket) {
					// mPipeName and mUuid must already be set, since they form the service record
					// that clients connect to.
					mmServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(
							mPipeName, mUuid);
				} 
				QRomLog.d(TAG,"create the listenUsingRfcommWithServiceRecord Socket success");
		    } catch (Exception e1) {
		    	QRomLog.e(TAG,"create listenUsingRfcommWithServiceRecord Socket Failure:" + e1.getMessage());
		    	return;
		    }
			

			// 未连接时循环等待客户端接入
			while (mState != 2) {
				try {
					QRomLog.d(TAG,"start create the accept socket");
					mSocket = mmServerSocket.accept();
				} catch (Exception e) {
					QRomLog.e(TAG,"build accept Socket failed:" + e.getMessage());
					//检查蓝牙是否打开
					if(!isBluetoothOpened()){
						closeServerSocket();
						QRomLog.e(TAG, "close server return ");
						setState(0);
						mAcceptThread = null;
						return;
					}
					else{
						/*
						 * 蓝牙已打开但accept一直出现异常，
						 * 连续失败10次后关闭ServerSocket并退出
						 */
						if(mmServerSocket != null){
							// A success breaks out of the loop, so count only reaches 10 after ten
							// straight failures; then message 3 with status 0 is sent and the
							// thread exits.
							count++;
							if(count == 10){
								sendConnectFailCallback(0);
								closeServerSocket();
								setState(0);
								mAcceptThread = null;
								return;
							}
						}
						else{
							setState(0);
							mAcceptThread = null;
							return;
						}
					}
					continue;
				}

				// 已建立socket，关闭serverSocket后跳出循环
				if (mSocket != null) {
					//关闭serverSocket
					try {
						// The server socket is closed after one accept, so one thread serves one
						// client; another client needs a new start().
						if(null != mmServerSocket){
							mmServerSocket.close();
							mmServerSocket = null;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}	
					break;
				}
			}
			// Recording the device lets sendDisconnectCallback put its address in the
			// lost-connection pack.
			mBluetoothDevice = mSocket.getRemoteDevice();
			receData(mSocket,mBluetoothDevice);
		}
		
		public void closeServerSocket(){
			if(mmServerSocket!= null){
				try {
					mmServerSocket.close();
					mmServerSocket = null;
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		private void sendConnectFailCallback(int status){
			ConnectLostPack mLostData = new ConnectLostPack();
			mLostData.setStatus(status);
			synchronized (MasterShortConnectPipe.this) {
				Iterator<Handler> iter = mConnectHandlerSet.iterator();
				while (iter.hasNext()) {
					Handler mHandler = iter.next();
					if (mHandler == null)
						continue;
					Message msg = mHandler.obtainMessage(3);
					msg.obj = mLostData;
					mHandler.sendMessage(msg);
				}
			}
		}
		
		private void receData(BluetoothSocket socket,BluetoothDevice device){
			setState(2);
		    try {
				mmInStream = socket.getInputStream();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		    // A one-byte buffer makes each loop pass compare exactly one byte against
		    // RECONNECT_FLAG.
		    byte[] charBuffer = new byte[1];
			try {
				do{
					QRomLog.d(TAG, "wait for...");
					// 对端关闭连接时结束等待
					if (mmInStream.read(charBuffer) == -1) {
						break;
					}
				}while(!Arrays.equals(charBuffer, BluetoothConstantUtils.RECONNECT_FLAG));
				QRomLog.d(TAG, "over.");
			} catch (Exception e) {
				QRomLog.e(TAG, "message:" + e.getMessage());
			}
			// Reached on the flag, end of stream or any read error; each case closes and reports
			// the disconnect unless closeThread has already done so.
			synchronized (g_syncData) {
				// closeInputStreamAndSocket clears mAcceptThread, so a mismatch means closeThread
				// already ran and reported.
				if (mAcceptThread != this) {
					return;
				}
			}
			closeThread();
		}
		
		// 关闭输入流和socket
		private void closeInputStreamAndSocket() {
			if (mmInStream != null) {
				try {
					mmInStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					mmInStream = null;
				}
			}

			if (mSocket != null) {
				try {
					mSocket.close();
				} catch (Exception e) {
					QRomLog.d(TAG, "the socket is closed:" + e.getMessage());
				} finally {
					mSocket = null;
				}
			}
			// Clearing the reference lets start() create a fresh thread and tells receData that
			// teardown is done.
			mAcceptThread = null;
		}
	}

	/**
	 * Nothing is sent if no device was ever accepted; otherwise each handler gets message 4 with
	 * the address and status.
	 */
	private void sendDisconnectCallback(int status){
		if (mBluetoothDevice != null) {
			ConnectLostPack mLostData = new ConnectLostPack();
			mLostData.setDeviceAddress(mBluetoothDevice.getAddress());
			mLostData.setStatus(status);
			synchronized (this) {
				Iterator<Handler> iter = mConnectHandlerSet.iterator();
				while (iter.hasNext()) {
					Handler mHandler = iter.next();
					if (mHandler == null)
						continue;
					Message msg = mHandler
							.obtainMessage(4);
					msg.obj = mLostData;
					mHandler.sendMessage(msg);
				}
			}
		}
	}
	
	
	public void closeThread(){
		// Closing the socket under the lock makes the reader's blocked read fail, and its own
		// check then finds mAcceptThread null and returns.
		synchronized (g_syncData) {
			if (mAcceptThread != null) {
				mAcceptThread.closeServerSocket();
				mAcceptThread.closeInputStreamAndSocket();
			}
		}
		setState(0);
		// Status 2 is reported and the feedback callback fires on every call, even when no thread
		// was held.
		sendDisconnectCallback(2);
		if(null != mIFeedBackCallback){
			mIFeedBackCallback.onShortConnected();
		}
    }
	
	private boolean isBluetoothOpened(){
		if(mAdapter.isEnabled()){
			return true;
		}
		else{
			return false;
		}
	}
	
	// 这是同步对象
	private byte[] g_syncData = new byte[0];
}
