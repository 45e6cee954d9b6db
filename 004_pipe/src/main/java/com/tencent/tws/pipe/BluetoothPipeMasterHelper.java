/*
 * Manages the phone side of a Bluetooth link to a wearable as one shared instance, driving a
 * command pipe, a bulk-data pipe and a short-connect pipe. connectDevice moves mPipeHelperStatus
 * from 0 to 1 and starts both long pipes. Their IConnectionManager callbacks set per-pipe flags
 * under syncStatus, and only when both pipes report connected does the status become 2 and each
 * registered Handler get message 2. Sends go through only when the adapter is on and the status is
 * 2; otherwise the caller's Handler gets message 5 with status 4 or 5. Loss callbacks return the
 * status to 0 once both pipes are lost and may queue a reconnect to the saved address on a
 * single-thread executor; initPipe assigns the pipe UUIDs, which connectDevice does not set
 * itself.
 */
package com.tencent.tws.pipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.factory.IPipeHelperInterface;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.IConnectDeteckCallback;
import com.tencent.tws.pipe.utils.IConnectionManager;
import com.tencent.tws.pipe.utils.IFeedBackCallback;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import qrom.component.log.QRomLog;

public class BluetoothPipeMasterHelper implements IPipeHelperInterface{

	private final static String TAG = BluetoothPipeMasterHelper.class.getName();
	/**
	 * Zero-length array used only as the monitor for creating the single instance in getInstance.
	 */
	private final static byte[] g_SyncCode = new byte[0];
	/**
	 * Monitor guarding mPipeHelperStatus and the six per-pipe flags, which the public methods and
	 * the pipe callbacks both read and write.
	 */
	private final byte[] syncStatus = new byte[0];
	/**
	 * volatile lets the unlocked first check in getInstance see a fully constructed object written
	 * by another thread.
	 */
	private static volatile BluetoothPipeMasterHelper g_BluetoothManager = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	public static ArrayList<BluetoothDevice> g_ArrayListNewDevices = new ArrayList<BluetoothDevice>(); // 找到新的设备
	private MasterPipe mMasterCommand; // 命令通道
	private MasterPipe mMasterData;    // 大数据通道
	private MasterShortConnectPipe mMasterShortConnectPipe = null;
	/**
	 * Set true by closeAllPipe and reset by connectDevice; onConnectLost uses it to report a
	 * user-requested close (status 2) instead of interpreting the error code.
	 */
	private boolean m_IsActiveDisConnect = false; // 主动断开

	/**
	 * A HashSet, so adding the same callback twice keeps one entry.
	 */
	private Set<IConnectDeteckCallback> mDeteckCallbacksSet = new HashSet<>();
	/**
	 * Copy-on-write so the notify loops can iterate while other threads register or unregister
	 * Handlers without a ConcurrentModificationException.
	 */
	private Set<Handler> mConnectHandlerSet = new CopyOnWriteArraySet<>();

	private BluetoothDevice mBluetoothDevice = null;

	/**
	 * Each pair of flags is combined with AND in the callbacks, so an event counts only once both
	 * pipes have reported it; initStateFlag clears all six at every connectDevice.
	 */
	private boolean mIsCommandConnected = false; // 命令通道是否已经连接成功
	private boolean mIsDataConnected = false;    // 数据通道是否已经连接成功
	private boolean mIsCommandConnectLost = false;
	private boolean mIsDataConnectLost = false;
	private boolean mIsCommandConnectingStop = false;
	private boolean mIsDataConnectingStop = false;
	// 连接的实际状态 一般IDLE状态 成功之前是CONNECTING 当连接了是CONNECTED
	// 0: IDLE, 1: CONNECTING, 2: CONNECTED, 3: DISCONNECTING
	private int mPipeHelperStatus = 0;
	/**
	 * Single worker, so the delayed close and the reconnect tasks run one at a time and off the
	 * callback thread.
	 */
	private ExecutorService mExecutorService = null;
    
	/**
	 * The anonymous mBackCallback and mConnectionManager fields are initialised before this body
	 * runs, so non-null objects are passed here. GlobalObj.g_appContext must already be set,
	 * because the receiver is registered on it.
	 */
	private BluetoothPipeMasterHelper() {
		this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		this.mMasterCommand = new MasterPipe();
		this.mMasterCommand.setCommandPipe(true);
		this.mMasterData = new MasterPipe();
		this.mMasterData.setCommandPipe(false);
		this.mMasterShortConnectPipe = new MasterShortConnectPipe();
		this.mMasterShortConnectPipe.setFeedBackCallback(mBackCallback);
		// Both long pipes share one manager, which tells them apart by comparing the pipe argument
		// by identity.
		this.mMasterCommand.setConnectionHandler(mConnectionManager);
		this.mMasterData.setConnectionHandler(mConnectionManager);
		registerBluetoothBroadcast();
		mExecutorService = Executors.newSingleThreadExecutor();
	}


	public void setConnectDetectCallback(IConnectDeteckCallback callback) {
		mDeteckCallbacksSet.add(callback);
	}


	/**
	 * 注册广播
	 */
	private void registerBluetoothBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		GlobalObj.g_appContext.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * 注册与链接有关的observer,连接成功失败,连接断开，以及连接前的准备，如打开蓝牙等
	 * 
	 * @param handler
	 * @return
	 */
	@Override
	public boolean registerConnectionObserver(Handler handler) {
		// Registering the same Handler again has no effect, because the backing collection is a
		// set.
		mConnectHandlerSet.add(handler);
		return true;
	}

	public boolean registerShortConnectObserver(Handler handler) {
		assert mMasterShortConnectPipe != null;
		mMasterShortConnectPipe.addConnectedHandler(handler);
		return true;
	}

	/**
	 * 取消接收与链接有关的observer
	 * 
	 * @param handler
	 * @return
	 */
	@Override
	public boolean unregisterConnectionObserver(Handler handler) {
		mConnectHandlerSet.remove(handler);
		return true;
	}

	/**
	 * 接受命令通道收来的消息
	 * 
	 * @param handler
	 * @return
	 */
	@Override
	public boolean registerMsgCommandObserver(Handler handler) {
		assert mMasterCommand != null;
		mMasterCommand.addMsgReceiverHandler(handler);
		return true;
	}

	@Override
	public boolean unRegisterMsgCommandObserver(Handler handler) {
		assert mMasterCommand != null;
		mMasterCommand.removeMsgReceiverHandler(handler);
		return true;
	}
 	

	/**
	 * 接受大数据通道数据
	 * 
	 * @param handler
	 * @return
	 */
	public boolean registerMsgBigDataObserver(Handler handler) {
		assert mMasterData != null;
		mMasterData.addMsgReceiverHandler(handler);
		return true;
	}

	/**
	 * 取消接受大数据通道发送过来的数据，大数据通道为空时返回失败
	 * 
	 * @param handler
	 * @return
	 */
	public boolean unRegisterMsgBigDataObserver(Handler handler) {
		if (mMasterData == null) {
			return false;
		}
		mMasterData.removeMsgReceiverHandler(handler);
		return true;
	}

	/**
	 * Gives the command and bulk pipes their master UUIDs and the short-connect pipe its own UUID
	 * and name, then starts the short-connect pipe; the result is always 0.
	 */
	public int initPipe() {
		mMasterCommand.setUUID(BluetoothConstantUtils.UUID_COMMAND_MASTER);
		mMasterData.setUUID(BluetoothConstantUtils.UUID_BIGDATA_MASTER);
		mMasterShortConnectPipe.setUUID(BluetoothConstantUtils.UUID_SHORT_CONNECT_WEAR);
		mMasterShortConnectPipe.setPipeName("WEAR_short_connect_Phone");
		initShortConnect();
		return 0;
	}


	private void initStateFlag() {
		mIsCommandConnected = false;
		mIsDataConnected = false;
		mIsCommandConnectLost = false;
		mIsDataConnectLost = false;
		mIsCommandConnectingStop = false;
		mIsDataConnectingStop = false;
	}

	/**
	 * Starts the short-connect pipe and returns the current status, which the callers here ignore.
	 */
	private int initShortConnect() {
		mMasterShortConnectPipe.start();
		return mPipeHelperStatus;
	}

	/**
	 * Double-checked locking, so the lock is taken only on the first calls, until the instance
	 * exists.
	 */
	public static BluetoothPipeMasterHelper getInstance() {

		if (null == g_BluetoothManager) {
			synchronized (g_SyncCode) {

				if (null == g_BluetoothManager) {

					g_BluetoothManager = new BluetoothPipeMasterHelper();

				}
			}
		}
		return g_BluetoothManager;
	}
	
	/**
	 * 查看是否蓝牙打开
	 * @return
	 */
	public boolean isBluetoothOpened(){
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() == true) {
			return true;
		}
		return false;
	}
	
	/**
	 * 查看传送通道的状态
	 * @return
	 */
	public int getPipeState(){
		assert mMasterCommand != null;
		assert mMasterData != null;
		
		// Combines the two pipes' state codes with a bitwise AND, so the meaning depends on
		// MasterPipe's encoding; for example, 2 & 2 gives 2, but 2 & 1 gives 0.
		return mMasterCommand.getState() & mMasterData.getState();
	}

	/**
	 * 获取已经配对的设备
	 * @return
	 */
	public ArrayList<BluetoothDevice> getBondedDevices() {

		// Always returns a new list, which is empty when there is no adapter or nothing is paired.
		ArrayList<BluetoothDevice> arrayList = new ArrayList<BluetoothDevice>();

		if (mBluetoothAdapter != null) {
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			// If there are paired devices
			if (pairedDevices.size() > 0) {

				// Loop through paired devices
				for (BluetoothDevice device : pairedDevices) {
					arrayList.add(device);

				}
			}
		}
		return arrayList;
	}

	/**
	 * 启动搜索新设备
	 */
	public void doDiscoverNewDevices() {

		if (mBluetoothAdapter != null) {

			// Stops a running scan first, so startDiscovery begins a fresh one.
			if (mBluetoothAdapter.isDiscovering()) {
				mBluetoothAdapter.cancelDiscovery();
			}

			mBluetoothAdapter.startDiscovery();
		}

	}

	/**
	 * 保证手机当前可以被链接。
	 * @param context
	 */
	public void ensureDiscoverable(Context context) {
		// Only when the adapter is not already connectable and discoverable does it ask the system
		// activity to make it discoverable for 300 seconds.
		if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			context.startActivity(discoverableIntent);
		}
	}

	/***
	 * 判断状态为官方定义的状态
	 * 
	 * @return
	 */
	public int getPipeHelperState() {
		synchronized (syncStatus) {
			return mPipeHelperStatus;
		}
	}

	/**
	 * 手机端发起链接附属设备的接口。(主动链接的接口)
	 * @param device
	 * @return
	 */
	public int connectDevice(BluetoothDevice device) {
		assert mMasterCommand != null;
		assert mMasterData != null;
		// The check and the set share one lock, so of several concurrent calls only one moves the
		// status from 0 to 1. The others get back the current status (1, 2 or 3) and start
		// nothing.
		synchronized (syncStatus){
			if(mPipeHelperStatus != 0){
				return mPipeHelperStatus;
			}
			mPipeHelperStatus = 1;
		}
		QRomLog.d(TAG,"connectDevice ----------3");
		this.mBluetoothDevice = device;

		// Clears the flags from any earlier session so the AND checks in the callbacks start
		// fresh.
		initStateFlag();
		m_IsActiveDisConnect = false;
		// Marks the coming session's closes as not requested by the user, in contrast to the
		// ACTIVE type set by closeAllPipe.
		this.mMasterCommand.setCloseType(EnumCoseType.INACTIVE);
		this.mMasterData.setCloseType(EnumCoseType.INACTIVE);
		// Saves the address so reconnect can find this device again after Bluetooth is switched
		// back on or the short connection fires.
		SharedPreferenceUtils.setDevicePreference(GlobalObj.g_appContext, device.getAddress());
		this.mMasterCommand.startConnect(device);
		this.mMasterData.startConnect(device);
		// Read outside the lock, so a fast callback may already have moved the status past 1.
		return mPipeHelperStatus;
	}

	/**
	 * 通过命令通道发送短数据
	 * @param sendData
	 * @param handlerCallback
	 * @param id
	 */
	@Override
	public void sendCommand(byte[] sendData, Handler handlerCallback, long id) {
		QRomLog.d(TAG,"enter sendCommand");
		// Failures are reported as message 5 carrying a SendResultStatus with the caller's id:
		// status 4 when the adapter is off, and status 5 when the link is not yet at status 2.
		if (isBluetoothOpened() == false) {
			QRomLog.d(TAG,"!isBluetoothOpened()");
			if (handlerCallback != null) {
				SendResultStatus sendResultStatus = new SendResultStatus();
				sendResultStatus.setId(id);
				sendResultStatus.setStatus(4);
				Message message = handlerCallback.obtainMessage(5);
				message.obj = sendResultStatus;
				handlerCallback.sendMessage(message);
				QRomLog.d(TAG,"handlerCallback!=null");
				
			}
		} else {
			synchronized (syncStatus) {
				if(mPipeHelperStatus != 2){
					if (handlerCallback != null) {
						SendResultStatus sendResultStatus = new SendResultStatus();
						sendResultStatus.setId(id);
						sendResultStatus.setStatus(5);
						Message message = handlerCallback.obtainMessage(5);
						message.obj = sendResultStatus;
						handlerCallback.sendMessage(message);
					}
					return;
				}
			}
			// The lock is released before writing, so the status can change between the check and
			// the write; the pipe receives only a weak reference to the callback Handler.
			this.mMasterCommand.writeBuffer(new WeakReference<Handler>(handlerCallback), sendData, id);
		}
	}
	/**
	 * 通过大数据通道发送大数据
	 * @param sendData
	 * @param handlerCallback
	 * @param id
	 */
	@Override
	public void sendData(byte[] sendData, Handler handlerCallback, long id) {
		// Same gating and failure codes as sendCommand, but writes through the bulk-data pipe.
		if (isBluetoothOpened() == false) {
			if (handlerCallback != null) {
				SendResultStatus sendResultStatus = new SendResultStatus();
				sendResultStatus.setId(id);
				sendResultStatus.setStatus(4);
				Message message = handlerCallback.obtainMessage(5);
				message.obj = sendResultStatus;
				handlerCallback.sendMessage(message);
				
			}
		} else {
			synchronized (syncStatus) {
				if(mPipeHelperStatus != 2){
					if (handlerCallback != null) {
						SendResultStatus sendResultStatus = new SendResultStatus();
						sendResultStatus.setId(id);
						sendResultStatus.setStatus(5);
						Message message = handlerCallback.obtainMessage(5);
						message.obj = sendResultStatus;
						handlerCallback.sendMessage(message);
					}
					return;
				}
			}
			QRomLog.d(TAG,"start send big Data");
			this.mMasterData.writeBuffer(new WeakReference<Handler>(handlerCallback), sendData, id);
		}

	}

	/**
	 * Closes both long pipes but leaves mPipeHelperStatus alone; the status is moved back to 0 by
	 * onConnectLost or recvEnd as the pipes report.
	 */
	private void close() {
		QRomLog.d(TAG,"close the pipe");
		if (mMasterCommand != null) {
			mMasterCommand.closeConnect();
		}
		if (mMasterData != null) {
			QRomLog.d(TAG,"close the Big data");
			mMasterData.closeConnect();
		}
	}
	
	/***
	 *取消发现状态. 
	 */
    public void cancelDiscover(){
	    if (mBluetoothAdapter != null) {
	        mBluetoothAdapter.cancelDiscovery();
	    }
    }
    
    /**
     * 重连手机已经记录的手机。
     **/
    private void reconnect(){
    	// The stored value is the device address written by connectDevice, despite the variable
    	// name.
    	String device_name = SharedPreferenceUtils.getDevicePreference(GlobalObj.g_appContext);
    	QRomLog.d(TAG,"get the device name.");
    	if(isInBondedDevices(device_name)){
    		QRomLog.d(TAG,"start to connect the bonded device.");
    		// connectDevice returns without connecting unless the status is 0, so a reconnect
    		// during an active session does nothing.
    		this.connectDevice(mBluetoothAdapter.getRemoteDevice(device_name));
    	}
    }
    
    /**
     * 判断当前设备是否在已经绑定的设备中。
     * @param deviceName
     * @return
     **/
    
    private boolean isInBondedDevices(String deviceName){
    	ArrayList<BluetoothDevice> arratList = getBondedDevices();
    	for(BluetoothDevice device: arratList){
    		// Matches on device address, the same form that connectDevice stores.
    		if(deviceName.equals(device.getAddress())){
    			return true;
    		}
    	}
        return false;
    }
	/**
	 * 关闭连接
	 * @return
	 */
	@Override
	public int closeConnection() {
		QRomLog.d(TAG,"close the connection....");
		synchronized (syncStatus) {
			QRomLog.d(TAG,"start to close the pipe:"+mPipeHelperStatus);
			// Only CONNECTING (1) or CONNECTED (2) can be closed; IDLE and DISCONNECTING return
			// their status unchanged.
			if (mPipeHelperStatus != 2 && mPipeHelperStatus != 1) {
				return mPipeHelperStatus;
			}

			// 首先更新实际的状态,如果更新成功则可以继续去实际关闭通道，这里简单地管理实现了。
			mPipeHelperStatus = 3;
		}
		// Runs outside the lock, so pipe callbacks fired during the close can take syncStatus.
		closeAllPipe();
		return mPipeHelperStatus;
	}

	private void closeAllPipe(){
		// Set before closing so that the loss callbacks the close triggers are reported as a user
		// disconnect.
		m_IsActiveDisConnect = true;
		QRomLog.d(TAG,"set the Active close flag_ACTIVE");
		this.mMasterCommand.setCloseType(EnumCoseType.ACTIVE);
		this.mMasterData.setCloseType(EnumCoseType.ACTIVE);
		// Overwrites the saved address that reconnect reads.
		SharedPreferenceUtils.setDevicePreference(GlobalObj.g_appContext, "");
		close();
		
		QRomLog.d(TAG,"close the pipe AAAAA");
	}
	
	
	@Override
	public BluetoothDevice getConnectedDevice() {
		assert mMasterCommand != null;
        return mMasterCommand.getBluetoothDevice();
	}

	/**
	 * When the adapter turns on, it reconnects to the saved device and restarts the short-connect
	 * pipe. When a device's bond is removed, both long pipes are marked unbound; other states are
	 * ignored.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing extra defaults to 0, which is not STATE_ON, so it is ignored.
				int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
				switch (blueState) {
				case BluetoothAdapter.STATE_ON:
					QRomLog.d(TAG,"BT open");
					reconnect();
					//打开蓝牙以后重新打开活动链接
					initShortConnect();
					break;
				}
			} else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				switch (device.getBondState()) { 
				case BluetoothDevice.BOND_NONE:
					mMasterCommand.setBoundStatus(false);
					mMasterData.setBoundStatus(false);
					break;
				default:
					break;
				}
			}
		}
	};
	
	public String getBluetoothMacAddress() {
		if (mBluetoothAdapter == null) {
			QRomLog.d(TAG,"BluetoothAdapter is null.");
			return null;
		}
		return mBluetoothAdapter.getAddress();
	}
	
	private void closeShortConnect(){
		if(mMasterShortConnectPipe != null){
			mMasterShortConnectPipe.closeThread();
		}
	}
	
	/**
	 * Sleeps three seconds on the thread that invokes it, skipping all of this if Bluetooth is
	 * off. It then restarts the short-connect pipe and reconnects to the saved device.
	 */
	IFeedBackCallback mBackCallback = new IFeedBackCallback() {
		@Override
		public void onShortConnected() {
			if (isBluetoothOpened() == false) {
				return;
			}
			try {
				TimeUnit.SECONDS.sleep(3);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			QRomLog.d(TAG,"init the shortConnect....");
			initShortConnect();
			reconnect();
		}
		
	};
	
	/**
	 * Sends message 4 with a ConnectLostPack built from mBluetoothDevice, so connectDevice must
	 * have run first.
	 */
	private void sendDisconnectCallback(int why){
		ConnectLostPack pack = new ConnectLostPack();
		pack.setDeviceAddress(mBluetoothDevice.getAddress());
		pack.setStatus(why);
		
		for (Handler handler : mConnectHandlerSet) {
			if(handler != null){
				Message message = handler.obtainMessage(4);
				message.obj = pack;
				handler.sendMessage(message);
			}
			
		}
	}
	

	/**
	 * Sends message 3 (connection failed), with the same pack layout as the disconnect message.
	 */
	private void sendConnectFailCallback(int why){
		ConnectLostPack pack = new ConnectLostPack();
		pack.setDeviceAddress(mBluetoothDevice.getAddress());
		pack.setStatus(why);
		
		for (Handler handler : mConnectHandlerSet) {
			if(handler != null){
				Message message = handler.obtainMessage(3);
				message.obj = pack;
				handler.sendMessage(message);
			}
			
		}
	}
	
	//连接成功的返回函数
	private void sendConnectedCallback(BluetoothDevice device){
		for (Handler handler : mConnectHandlerSet) {
			if(handler != null){
				Message message = handler.obtainMessage(2);
				message.obj = device;
				handler.sendMessage(message);
			}
		}
	}
	
	private IConnectionManager mConnectionManager = new IConnectionManager() {
		@Override
		public void onConnectLost(Object pipe, int errorCode) {
			synchronized (syncStatus) {
				if(pipe == BluetoothPipeMasterHelper.this.mMasterCommand){
					QRomLog.d(TAG,"Enter  onConnectLost Command");
					mIsCommandConnectLost = true;
				}
				
				if(pipe == BluetoothPipeMasterHelper.this.mMasterData){
					QRomLog.d(TAG,"Enter  onConnectLost Data");
					mIsDataConnectLost = true;
				}
				boolean isallLost = mIsCommandConnectLost && mIsDataConnectLost;
				if(isallLost == false){
					
					//待关闭通道的进入执行队列中。
					mExecutorService.submit(new Runnable() {
						
						@Override
						public void run() {
							try {
								TimeUnit.SECONDS.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							QRomLog.d(TAG,"onConnectLost mExecutorService start");
							close();
						}
					});
					return;
				}
				
				mPipeHelperStatus = 0;

				if (m_IsActiveDisConnect) {
					// 表示通道已经主动断开过
					sendDisconnectCallback(2);
				} else {
					QRomLog.e(TAG,"the pipe has InActiveClosed");   
					// Codes 5 and 6 are reported as connection failure 8; other codes after an
					// unrequested close send nothing.
					if (errorCode == 6 || errorCode == 5) {
						sendConnectFailCallback(8);
					} else if (errorCode == 7) {
						sendDisconnectCallback(3);
						
						// With the adapter off, no reconnect is queued here; the STATE_ON
						// broadcast reconnects later.
						if (isBluetoothOpened() == false) {
							return;
						}
						
						//尝试重连一次
						mExecutorService.submit(new Runnable() {
							
							@Override
							public void run() {
								reconnect();
							}
						});
					}
				}
			}
			
		}
		
		@Override
		public void onDeviceConnected(BluetoothDevice bluetoothDevice,
				Object pipe){
			// Each pipe sets its own flag, and only the report that completes the pair moves the
			// status to 2. The status check keeps a repeated report from notifying the Handlers
			// twice.
			synchronized (syncStatus) {
				if(pipe == BluetoothPipeMasterHelper.this.mMasterCommand){
					mIsCommandConnected = true;
				}
				
				if(pipe == BluetoothPipeMasterHelper.this.mMasterData){
					mIsDataConnected = true;
				}
				
				boolean isallConnected = mIsCommandConnected && mIsDataConnected;
				if(isallConnected == false){
					return;
				}
				
				if(mPipeHelperStatus == 2){
					return;
				}
				QRomLog.d(TAG,"the pipe has connected。..");
				mPipeHelperStatus = 2;
				sendConnectedCallback(bluetoothDevice);
			}
			
		}

		@Override
		public void recvEnd(Object pipe) {
			synchronized (syncStatus) {
				if(pipe == BluetoothPipeMasterHelper.this.mMasterCommand){
					mIsCommandConnectingStop = true;
				}
				
				if(pipe == BluetoothPipeMasterHelper.this.mMasterData){
					mIsDataConnectingStop = true;
				}
				
				boolean isallLost = mIsCommandConnectingStop && mIsDataConnectingStop;
				if(isallLost == false){
					return;
				}
				
				if(mPipeHelperStatus == 0){
					return;
				}
				mPipeHelperStatus = 0;
			}
			
		}
		
	};

	

}
