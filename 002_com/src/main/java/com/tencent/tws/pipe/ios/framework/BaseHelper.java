/*
 * Base for the BLE connection helpers. It keeps the connection state, the close type, the
 * connected BluetoothDevice, one connection listener, a set of receiver Handlers, and a map from
 * send id to a weakly held sender Handler. A send outcome is reported through that map: the id's
 * Handler gets message 5 carrying a SendResultStatus, and then the entry is dropped. The
 * synchronized methods lock on the instance, while the device uses its own lock object. mState is
 * volatile and is read without a lock.
 */
package com.tencent.tws.pipe.ios.framework;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.pipe.utils.EnumCoseType;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import qrom.component.log.QRomLog;

/**
 * BleHelper基类，主要处理与上层的交互接口
 * 
 */
public abstract class BaseHelper {
	// 日志TAG
	private final String TAG = "BaseHelper";

	protected static final int MSG_READ_INIT = 1;

	protected static final int MSG_WRITE_INIT = 1;


	// 连接状态
	protected volatile int mState;

	protected final byte[] syncStatus = new byte[0];

	// 本地蓝牙设备连接监听回调接口(跟客户端交互处理)
	protected IConnectionListener mConnectionListener;

	/**
	 * Starts as INACTIVE and is read and written only through the synchronized getter and setter
	 * below.
	 */
	protected EnumCoseType isActivieColse = EnumCoseType.INACTIVE;

	// 其他模块向本通道发送的特征值数据接收MsgHandler的Set
	protected Set<Handler> mReceiverHandlerSet = new HashSet<Handler>();

	private BluetoothDevice mBluetoothDevice;
	
	protected UUID mUuid;
	
	/**
	 * Maps a send id to the Handler waiting for that send's result. The weak references let those
	 * Handlers be collected while a send is pending, and the concurrent map allows lookups from
	 * any thread.
	 */
	protected ConcurrentHashMap<Long, WeakReference<Handler> > mWeakSendHandler = null;	

	public BaseHelper() {
		mState = 0;
		mWeakSendHandler = new ConcurrentHashMap<Long, WeakReference<Handler> > ();
	}
	
	protected boolean bHadSendDisconnectMsg = false;

	protected int reconnectCount = 0;
	
	
	public synchronized void setCloseType(EnumCoseType isActivieColse) {
		this.isActivieColse = isActivieColse;
	}

	public synchronized EnumCoseType getCloseType() {
		return isActivieColse;
	}

	protected void setState(int state) {

		mState = state;
		QRomLog.d(TAG, "setState, state = " + state);
	}

	public int getState() {
		return mState;
	}
	
	
	public synchronized BluetoothDevice getBluetoothDevice() {
		synchronized (deviceLockObject) {
			return mBluetoothDevice;
		}
	}

	
	protected void setBluetoothDevice(BluetoothDevice device) {
		synchronized (deviceLockObject) {
			mBluetoothDevice = device;		
		}
	}

	public synchronized void setConnectionListener(IConnectionListener listener) {
		mConnectionListener = listener;
	}

	/**
	 * The set holds each Handler once, so a repeated add is a no-op. It is a plain HashSet,
	 * guarded by the instance lock that this method and removeMsgReceiverHandler take.
	 */
	public synchronized void addMsgReceiverHandler(Handler handler) {
		QRomLog.d(TAG, this + " addMsgReceiverHandler : " + handler );
		mReceiverHandlerSet.add(handler);
	}

	public synchronized void removeMsgReceiverHandler(Handler handler) {
		QRomLog.d(TAG, "removeMsgReceiverHandler : " + handler );
		mReceiverHandlerSet.remove(handler);
	}

	// 把发送结果状态回调给发送方的Handler
	protected void sendDataDetectCallback(long id, int status) {
		// Does nothing for an unknown id. A known id is reported at most once, because its entry
		// is removed afterwards.
		if ( mWeakSendHandler.containsKey(id)) {
			SendResultStatus result = new SendResultStatus();
			result.setId(id);
			result.setStatus(status);
			WeakReference<Handler> weakRef = mWeakSendHandler.get(id);
			if (weakRef != null) {
				Handler handler = weakRef.get();
				if (handler != null) {
					Message msg = handler.obtainMessage(5);
					msg.obj = result;
					handler.sendMessage(msg);					
				}
			}
			// The entry is removed even when the Handler was already collected, so a stale id
			// never lingers.
			mWeakSendHandler.remove(id);			 
		}

	}

	 

	public void sendResultStatus(long id, int status) {
		QRomLog.d(TAG, "onSendDataError");
		 if ( mWeakSendHandler.containsKey(id)) {
			 SendResultStatus result = new SendResultStatus();
			 result.setId(id);
			 result.setStatus(status);
			 WeakReference<Handler> weakRef = mWeakSendHandler.get(id);
			 if (weakRef != null) {
					Handler handler = weakRef.get();
					if (handler != null) {
						Message msg = handler.obtainMessage(5);
						msg.obj = result;
						handler.sendMessage(msg);				
					}
			 }
			 mWeakSendHandler.remove(id);	 			
		 }
	}
	
	private final Object deviceLockObject = new Object();


}
