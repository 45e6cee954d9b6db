/*
 * Keeps one shared pair of Bluetooth pipes, a command pipe and a big-data pipe, plus a
 * short-connect pipe, and runs all of their connect and close work on one worker HandlerThread.
 * connectDevice claims the shared status under syncStatus and posts a command-pipe connect. When
 * the command pipe reports connected, the data-pipe connect is posted 1000 ms later, and only once
 * both are connected does the status become 3, the device address get saved and the connected
 * callback fire. Losing one pipe closes the other after a delay; when both are down, the status
 * returns to none and a disconnect or connect-fail callback follows, which may lead to a reconnect
 * or a short-connect restart. initPipe must run first to assign the UUIDs and register the
 * Bluetooth broadcast receiver.
 */
package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.pipe.utils.IShortConnectCallback;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;
import com.tencent.tws.util.BluetoothUtil;

import java.lang.ref.WeakReference;

import qrom.component.log.QRomLog;

public class BluetoothPipeMasterHelper extends BasicBluetoothPipeHelper implements Handler.Callback{
	private static final String TAG = BluetoothPipeMasterHelper.class.getName();
	/**
	 * volatile is required for the double-checked locking in getInstance, so that no thread sees a
	 * partly built instance.
	 */
	private static volatile BluetoothPipeMasterHelper mMasterHelper = null; // singleton pattern
	
	/**
	 * Every pipe connect and close goes through this thread's handler, so these steps run one at a
	 * time, in posting order, through handleMessage.
	 */
	private HandlerThread mHandlerThread;
	private Handler mWorkHandler;
	
	private MasterPipe mMasterCommand;
	private MasterPipe mMasterData;
	private MasterShortConnectPipe mMasterShortConnectPipe = null;
	
	/**
	 * Message codes that handleMessage dispatches on the worker thread.
	 */
	private static final int MSG_CONNECT_COMMAND_PIPE = 0x01; 
	private final int MSG_CONNECT_DATA_PIPE = 0x02;
	private final int MSG_RECONNECT = 0x03;
	// close connection 
	private final int MSG_CLOSE_ALL_PIPE = 0x04;
	private final int MSG_CLOSE_COMMAND_PIPE = 0x05;
	private final int MSG_CLOSE_DATA_PIPE = 0x06;
	
	private final int MSG_INIT_SHORT_CONNECT = 0x07;
	
	/**
	 * Delay before the data pipe connects after the command pipe, and before the surviving pipe is
	 * closed after the other is lost.
	 */
	private final int PIPE_CONNECT_INTERVAL = 1000;
	
	private final int SHORT_CONNECT_INIT_DELAY = 1000;
	
	/**
	 * Both long pipes share mConnectionListener, so the callbacks tell them apart by object
	 * identity (obj == mMasterCommand). The worker thread is started here so that mWorkHandler can
	 * be used as soon as getInstance returns.
	 */
	private BluetoothPipeMasterHelper() {
		mMasterCommand = new MasterPipe();
		mMasterCommand.setCommandPipe(true);
		mMasterData = new MasterPipe();
		mMasterData.setCommandPipe(false);
		// 监听短链接的连接状态，短链接连上就重连
		mMasterShortConnectPipe = new MasterShortConnectPipe();
		mMasterShortConnectPipe.setFeedBackCallback(mShortConnectCallback);
		
		// 注册长连接的回调
		mMasterCommand.setConnectionListener(mConnectionListener);
		mMasterData.setConnectionListener(mConnectionListener);
		
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mWorkHandler = new Handler(mHandlerThread.getLooper(), this);
	}
	
	
	/**
	 * Always returns true; the handler is added to the short-connect pipe's connected-handler
	 * list.
	 */
	public boolean registerShortConnectObserver(Handler handler){
		assert(mMasterShortConnectPipe != null);
		mMasterShortConnectPipe.addConnectedHandler(handler);
		return true;
	}
	
	@Override
	public boolean registerMsgCommandObserver(Handler handler) {
		assert(mMasterCommand != null);
		mMasterCommand.addMsgReceiverHandler(handler);
		return true;
	}

	@Override
	public boolean unRegisterMsgCommandObserver(Handler handler) {
		assert(mMasterCommand != null);
		mMasterCommand.removeMsgReceiverHandler(handler);
		return true;
	}

	@Override
	public boolean registerMsgBigDataObserver(Handler handler) {
		assert(mMasterData != null);
		mMasterData.addMsgReceiverHandler(handler);
		return true;
	}

	@Override
	public boolean unRegisterMsgBigDataObserver(Handler handler) {
		if(mMasterData == null)
		{
			return false;
		}
		mMasterData.removeMsgReceiverHandler(handler);
		return true;
	}

	/**
	 * Each pipe gets its UUID here, before any start or connect uses it, and the adapter and
	 * bond-state broadcasts begin to be received.
	 */
	@Override
	public void initPipe() {
		mMasterCommand.setUUID(BluetoothConstantUtils.UUID_COMMAND_MASTER);
		mMasterData.setUUID(BluetoothConstantUtils.UUID_BIGDATA_MASTER);
		mMasterShortConnectPipe.setUUID(BluetoothConstantUtils.UUID_SHORT_CONNECT_WEAR);
		mMasterShortConnectPipe.setPipeName("WEAR_short_connect_Phone");
		
		registerBluetoothBroadcast();
	}

	/**
	 * Dispatches only adapter-state and bond-state actions; all other actions fall through with no
	 * effect.
	 */
	BroadcastReceiver mBTStatusReceiver = new BroadcastReceiver() {
    	
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) 
            {
            	handleBTStateChanged(intent);
            }
            else if(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
            {
            	handleBTDeviceBondStateChanged(intent);
            }
        }
    };
    
    private void registerBluetoothBroadcast() {   
        IntentFilter filter = new IntentFilter();  
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		GlobalObj.g_appContext.registerReceiver(mBTStatusReceiver, filter);     
    }  
    
	/**
	 * The status is returned unchanged, and handleMessage ignores it; the short pipe starts only
	 * when the adapter is on.
	 */
	private int initShortConnect(){
		if(!BluetoothUtil.isBluetoothOpened(mBluetoothAdapter))
		{
			QRomLog.e(TAG, "initShortConnect, bt is not open, dont to init short connect");
			return mPipeHelperStatus;
		}
		
		mMasterShortConnectPipe.start();
		return mPipeHelperStatus;
	}
	
	public static BluetoothPipeMasterHelper getInstance()
	{
		if(mMasterHelper == null)
		{
			// Second null check inside the lock, so two threads racing past the first check still
			// create only one instance.
			synchronized (g_SyncCode) 
			{
				if(mMasterHelper == null)
				{
					mMasterHelper = new BluetoothPipeMasterHelper();
				}
			}
		}
		
		return mMasterHelper;
	}
	
	@Override
	public int getPipeState(){
		synchronized (syncStatus) {
			return mPipeHelperStatus;
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case MSG_CONNECT_COMMAND_PIPE:
			BluetoothDevice device = (BluetoothDevice)msg.obj;
			handleCommandPipeConnect(device);
			break;
		case MSG_CONNECT_DATA_PIPE:
			handleDataPipeConnect(msg);
			break;
		case MSG_RECONNECT:
			reconnect();
			break;
		case MSG_CLOSE_ALL_PIPE:
			closeAllPipe();
			break;
		case MSG_CLOSE_COMMAND_PIPE:
			handleCloseCommandPipe();
			break;
		case MSG_CLOSE_DATA_PIPE:
			handleCloseDataPipe();
			break;
		case MSG_INIT_SHORT_CONNECT:
			// 初始化短链接
			initShortConnect();
			break;
		}
		return true;
	}
	
	// cancel discover stage in this context
	// connect the command pipe
	private void handleCommandPipeConnect(BluetoothDevice device){
		// Discovery is cancelled first because an active Bluetooth discovery slows socket
		// connections.
		BluetoothUtil.cancelDiscover();
		mMasterCommand.startConnect(device);
	}
	
	private void handleCloseDataPipe(){
		// The status drops to none only when closeConnect returns 0; any other result leaves the
		// current status, for example 4 set by doWhichPipeLost, in place.
		int dataPipeState = mMasterData.closeConnect();
		QRomLog.d(TAG, "closeDataPipe, dataPipeState is : " + dataPipeState);
		if(dataPipeState == 0){
			synchronized (syncStatus) {
				QRomLog.d(TAG, "closeDataPipe, set mPipeHelperStatus to state none");
				mPipeHelperStatus = 0;
			}
		}
	}
	
	
	private void handleCloseCommandPipe(){
		int commandPipeState = mMasterCommand.closeConnect();
		QRomLog.d(TAG, "closeCommandPipe, commandPipeState is : " + commandPipeState);
		if(commandPipeState == 0){
			synchronized (syncStatus) {
				QRomLog.d(TAG, "closeCommandPipe, set mPipeHelperStatus to state none");
				mPipeHelperStatus = 0;
			}
		}
	}
	
	private void handleDataPipeConnect(Message msg){
		BluetoothDevice device = (BluetoothDevice)msg.obj;
		mMasterData.startConnect(device);
	}
	
	@Override
	public int connectDevice(BluetoothDevice device) {
		synchronized (syncStatus) {
			if(mPipeHelperStatus != 0){
				QRomLog.d(TAG, "connectDevice(), mPipeHelperStatus is : " + mPipeHelperStatus + ", return it");
				return mPipeHelperStatus;
			}
    		mPipeHelperStatus = 1;
		}

		// connect the command pipe first; the data pipe follows once the command pipe is connected
		mBluetoothDevice = device;
    	QRomLog.d(TAG, "connect device address : " + mBluetoothDevice.getAddress());
    	// The flag and the INACTIVE close types are reset so that a later loss counts as passive,
    	// which leads notifyDisconnectReason into the reconnect or short-connect path.
    	m_IsActiveDisConnect = false;
    	mMasterCommand.setCloseType(EnumCoseType.INACTIVE);
    	mMasterData.setCloseType(EnumCoseType.INACTIVE);
 
    	// Only the command pipe is connected here; handleDeviceConnected posts the data-pipe
    	// connect once it succeeds.
    	Message msg = Message.obtain(mWorkHandler, MSG_CONNECT_COMMAND_PIPE, device);
    	msg.sendToTarget();
		return mPipeHelperStatus;
	}

	@Override
	public void sendCommand(byte[] sendData, Handler handlerCallback, long reqId) {
		QRomLog.d(TAG, "enter sendCommand");
		if(!BluetoothUtil.isBluetoothOpened())
		{
			QRomLog.d(TAG, "!isBluetoothOpened()");
			if(handlerCallback != null)
			{
				SendResultStatus resultStatus = new SendResultStatus();
				resultStatus.setId(reqId);
				resultStatus.setStatus(4);
				Message mesg = handlerCallback.obtainMessage(5);
				mesg.obj = resultStatus;
				handlerCallback.sendMessage(mesg);
				QRomLog.d(TAG, "handlerCallback!=null");
			}
			return ;
		}
		
		synchronized (syncStatus) {
			if(mPipeHelperStatus != 3){
				if(handlerCallback != null)
				{
					SendResultStatus resultStatus = new SendResultStatus();
					resultStatus.setId(reqId);
					resultStatus.setStatus(5);
					Message mesg = handlerCallback.obtainMessage(5);
					mesg.obj = resultStatus;
					handlerCallback.sendMessage(mesg);
				}
				return ;
			}
		}
		// The callback handler is wrapped in a WeakReference, so the pipe does not keep it from
		// being garbage collected.
		mMasterCommand.writeBuffer(new WeakReference<Handler>(handlerCallback), sendData, reqId);
	}
	
	@Override
	public void sendData(byte[] sendData, Handler handlerCallback, long reqId) {
		if(!BluetoothUtil.isBluetoothOpened())
		{
			if(handlerCallback != null)
			{
				SendResultStatus resultStatus = new SendResultStatus();
				resultStatus.setId(reqId);
				resultStatus.setStatus(4);
				Message mesg = handlerCallback.obtainMessage(5);
				mesg.obj = resultStatus;
				handlerCallback.sendMessage(mesg);
			}
			return ;
		}
		synchronized (syncStatus) {
			if(mPipeHelperStatus != 3){
				if(handlerCallback != null)
				{
					SendResultStatus resultStatus = new SendResultStatus();
					resultStatus.setId(reqId);
					resultStatus.setStatus(5);
					Message mesg = handlerCallback.obtainMessage(5);
					mesg.obj = resultStatus;
					handlerCallback.sendMessage(mesg);
				}
				return ;
			}
		}
		
		QRomLog.d(TAG, "start send big Data");
		mMasterData.writeBuffer(new WeakReference<Handler>(handlerCallback), sendData, reqId);
	}
	
	private void reconnect(){
		// closeConnection clears this saved address, so after a user-requested close both
		// reconnect and the Bluetooth-on path stop here.
		String deviceAddress = SharedPreferenceUtils.getDevicePreference(GlobalObj.g_appContext);
		if(TextUtils.isEmpty(deviceAddress)){
			QRomLog.e(TAG, "reconnect, deviceAddress is empty, ignore");
			return ;
		}
		if(!BluetoothUtil.isInBondedDevices(deviceAddress)){
			QRomLog.e(TAG, "reconnect, deviceAddress is not in bonded devices, ignore");
			return ;
		}
		
		QRomLog.d(TAG, "reconnect, start to connect the bonded device : " + deviceAddress);
		// connectDevice does nothing unless the status is 0, so a reconnect that arrives
		// mid-connection has no effect.
		connectDevice(mBluetoothAdapter.getRemoteDevice(deviceAddress));
	}
	
	@Override
	public int closeConnection() {
		QRomLog.d(TAG, "close the connection....");
		// The saved address is cleared before anything else, so the passive-loss reconnect cannot
		// target the device being closed.
		SharedPreferenceUtils.setDevicePreference(GlobalObj.g_appContext, "");
		
		synchronized (syncStatus) {
			QRomLog.d(TAG, "start to close the pipe : " + mPipeHelperStatus);
			// Only a connecting (1) or connected (3) helper moves to 4 and posts the close; every
			// other status is returned untouched with nothing posted.
			if(mPipeHelperStatus == 3
					|| mPipeHelperStatus == 1)
			{
				mPipeHelperStatus = 4;
			}
			else
			{
				return mPipeHelperStatus;
			}
		}
		
		mWorkHandler.sendEmptyMessage(MSG_CLOSE_ALL_PIPE);
		
		return mPipeHelperStatus;
	}
	
	private void closeAllPipe() {
		// Setting this flag makes notifyDisconnectReason send disconnect callback 2 instead of
		// starting reconnect logic.
		m_IsActiveDisConnect = true;
        QRomLog.d(TAG, "closeAllPipe, set the Active close flag_ACTIVE");

        QRomLog.d(TAG, "close master command");
        // The close type is set before each closeConnect so the pipe sees the close as active.
        mMasterCommand.setCloseType(EnumCoseType.ACTIVE);
        mMasterCommand.closeConnect();
        QRomLog.d(TAG, "close master data");
        mMasterData.setCloseType(EnumCoseType.ACTIVE);
        mMasterData.closeConnect();
        
    }

	@Override
	public BluetoothDevice getConnectedDevice() {
		assert(mMasterCommand != null);
		return mMasterCommand.getBluetoothDevice();
	}

	private void handleBTDeviceBondStateChanged(Intent intent){
		// Bond changes are ignored until connectDevice has recorded a device.
		if(mBluetoothDevice == null){
			QRomLog.d(TAG, "handleBTDeviceBondStateChanged, mBluetoothDevice is null, ignore");
			return ;
		}
		BluetoothDevice bondChangedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if(!BluetoothUtil.isLocalDeviceBondChanged(bondChangedDevice, mBluetoothDevice)){
			QRomLog.d(TAG, "this bond changed device is not local device, ignore");
			return ;
		}
		
		// Only BOND_NONE acts, marking both long pipes unbound; other bond states are ignored.
		if(bondChangedDevice.getBondState() == BluetoothDevice.BOND_NONE){
			QRomLog.d(TAG, "local device is bond none, remove it from preference");
			mMasterCommand.setBoundStatus(false);
			mMasterData.setBoundStatus(false);
		}
	}
	
	private void handleBTStateChanged(Intent intent){
		// A missing extra defaults to STATE_OFF, and only STATE_ON is handled.
		int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
		switch(blueState){
			case BluetoothAdapter.STATE_ON:
				QRomLog.d(TAG, "handleBTStateChanged, bt is opened, initShortConnect()");
				String deviceAddress = SharedPreferenceUtils.getDevicePreference(GlobalObj.g_appContext);
				if(TextUtils.isEmpty(deviceAddress)){
					QRomLog.e(TAG, "handleBTStateChanged, deviceAddress is empty, dont initShortConnect");
					return ;
				}
				if(!BluetoothUtil.isInBondedDevices(deviceAddress)){
					QRomLog.e(TAG, "handleBTStateChanged, deviceAddress is not in bonded devices, ignore");
					return ;
				}
				// Any pending init message, such as a delayed one from delayToInitShortConnect, is
				// removed first so that only one short-connect init runs.
				mWorkHandler.removeMessages(MSG_INIT_SHORT_CONNECT);
				mWorkHandler.sendEmptyMessage(MSG_INIT_SHORT_CONNECT);
				break;
		}
	}
	
	/**
	 * A connected short link is the trigger to rebuild the long pipes to the saved device.
	 */
	IShortConnectCallback mShortConnectCallback = new IShortConnectCallback() {
		@Override
		public void onShortConnected() {	
			prepareToReconnect();
		}
		
	};
	
	
	private void prepareToReconnect(){
		if(!BluetoothUtil.isBluetoothOpened()){
			QRomLog.d(TAG, "prepareToReconnect, bluetooth is not opened, return");
			return ;
		}
		QRomLog.i(TAG, "prepareToReconnect, to reconnect");
		// The reconnect is posted rather than run inline, so it executes on the worker thread.
		mWorkHandler.sendEmptyMessage(MSG_RECONNECT);
	}
	public void delayToInitShortConnect(){
		QRomLog.d(TAG, "delayToInitShortConnect()");
		// Unlike the Bluetooth-on path, this does not remove pending init messages first, so two
		// calls within the delay post two inits.
		mWorkHandler.sendEmptyMessageDelayed(MSG_INIT_SHORT_CONNECT, SHORT_CONNECT_INIT_DELAY);
	}
	
	@Override
	protected void handleConnectionAbort(){
		synchronized (syncStatus) {
			if(mPipeHelperStatus == 0){
				return;
			}
			QRomLog.d(TAG, "handleConnectionAbort, set mPipeHelperStatus to state none");
			mPipeHelperStatus = 0;
		}
	}
	
	@Override
	protected void handleDeviceConnected(BluetoothDevice device, Object obj){
		synchronized (syncStatus) {
			if(obj == mMasterCommand){
				QRomLog.d(TAG, "command pipe connected, delay to connect data pipe");
				delayToConnectMasterData(device);
				return ;
			}
			QRomLog.d(TAG, "data pipe connected");
			
			// 两个管道都连接好
			if(mMasterCommand.getState() == 3){
				QRomLog.d(TAG, "the pipe has connected...");
				
				// 仅在双链接都连上后建立对应关系
				SharedPreferenceUtils.setDevicePreference(GlobalObj.g_appContext, device.getAddress());
		    	mPipeHelperStatus = 3;
		    	sendConnectedCallback(device);
			}
		}
	}
	
	@Override
	protected void handleConnectLost(Object obj, int reason){
		synchronized (syncStatus) {
			// 如果state已经变为none，说明已经给出了回调，这里直接忽略
			if(mPipeHelperStatus == 0)
			{
				QRomLog.d(TAG, "onConnectLost, mPipeHelperStatus is state none, ignore");
				return ;
			}
			doWhichPipeLost(obj, reason);
		}
	}
	
	/**
	 * Looks at the pipe that was not lost. If its state is 0, both are down: the status becomes
	 * none and the reason is reported. If it is 3 or 1, the status becomes 4 and that pipe is
	 * closed after 1000 ms. Any other state changes nothing.
	 */
	private void doWhichPipeLost(Object obj, int which){
		int anotherPipeState = -1;
		if(obj == mMasterCommand){
			anotherPipeState = mMasterData.getState();
		}else{
			anotherPipeState = mMasterCommand.getState();
		}
		// The label names the other pipe, whose state is printed, not the one that was lost.
		QRomLog.d(TAG, (obj == mMasterCommand ? "data pipe state = " : "command pipe state = ") + anotherPipeState);
		if(anotherPipeState == 0){
			mPipeHelperStatus = 0;
			notifyDisconnectReason(which);
		}else if(anotherPipeState == 3
				|| anotherPipeState == 1){
			mPipeHelperStatus = 4;
			closeAnotherPipe(obj == mMasterCommand);
		}
	}


	/**
	 * Called when both pipes have dropped to none; sends the disconnect or connect-fail callback.
	 * 
	 * @param reason
	 */
	private void notifyDisconnectReason(int reason) {

        // m_IsActiveDisConnect is true only after closeAllPipe, so an active close yields callback
        // 2, and every other loss goes to the passive-loss handling.
        if (m_IsActiveDisConnect) {
            QRomLog.e(TAG, "the pipe is ActiveClosed");
            sendDisconnectCallback(2);  // 真正的回调
        } else {
            QRomLog.e(TAG, "the pipe has InActiveClosed, reason is : " + reason);
            notifyConnectFailAndInactiveDisconnect(reason);
        }
    }
	
	
	// 连接失败和被动断开连接
	private void notifyConnectFailAndInactiveDisconnect(int reason)
    {
    	// Reasons 6, 7 and 9 count as a failed connect. For example, reason 6 schedules a
    	// short-connect init in 1000 ms and sends connect-fail 8. Any other reason sends
    	// disconnect 3 and then posts a reconnect if the adapter is on.
    	if (reason == 6 
    			|| reason == 7
    			|| reason == 9) {
    		// connect failed: fall back to the short connection
    		QRomLog.d(TAG, "notifyConnectFailAndInactiveDisconnect, reason = " + reason + ", and delayToInitShortConnect");
    		delayToInitShortConnect();
    		sendConnectFailCallback(8);
    	}
    	else {
    		// other reasons we consider is disconnect
    		QRomLog.d(TAG, "notifyConnectFailAndInactiveDisconnect, reason = " + reason );
    		sendDisconnectCallback(3);  // 真正的回调
    		if(!BluetoothUtil.isBluetoothOpened()){
    			QRomLog.d(TAG, "handleConnectFailAndDisconnect, bluetooth is not opened, return");
    			return ;
    		}
    		QRomLog.d(TAG, "notifyConnectFailAndInactiveDisconnect, to reconnect");
    		mWorkHandler.sendEmptyMessage(MSG_RECONNECT);
    	}
    }
	
	private void closeAnotherPipe(boolean isCommandPipeLost){
		QRomLog.d(TAG, "closeAnotherPipe, " + (isCommandPipeLost ? "closeDataPipe()" : "closeCommandPipe()"));
		// A lost command pipe means the data pipe is closed, and a lost data pipe means the
		// command pipe is closed.
		if(isCommandPipeLost){
			asyncCloseDataPipe();
		}else{
			asyncCloseCommandPipe();
		}
	}
	
	private void asyncCloseDataPipe(){
		// The posted close runs handleCloseDataPipe, which returns the status to none when
		// closeConnect returns 0.
		mWorkHandler.sendEmptyMessageDelayed(MSG_CLOSE_DATA_PIPE, PIPE_CONNECT_INTERVAL);
	}
	
	private void asyncCloseCommandPipe(){
		mWorkHandler.sendEmptyMessageDelayed(MSG_CLOSE_COMMAND_PIPE, PIPE_CONNECT_INTERVAL);
	}
	
	private void delayToConnectMasterData(BluetoothDevice device){
		// The device travels in msg.obj, and handleDataPipeConnect casts it back after the 1000 ms
		// delay.
		Message msg = Message.obtain(mWorkHandler, MSG_CONNECT_DATA_PIPE, device);
		mWorkHandler.sendMessageDelayed(msg, PIPE_CONNECT_INTERVAL);
	}
}
