/*
 * Runs the BLE client side toward an iOS peer. A ConnectionHandler, given this object as its
 * callback, reports connection state, GATT readiness and characteristic changes back here. When
 * the GATT is ready, onReadyToSubscribe rebuilds the list of service handlers from the services
 * the peer exposes, requires the DM service, and queues subscriptions for each handler's
 * characteristics. Incoming characteristic updates go to the first handler that claims them, and
 * outgoing sends go to a handler looked up by class or by handle id. State changes reach every
 * handler, and Ready also starts the DM handshake.
 */
package com.tencent.tws.pipe.ios.client;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.music.MusicCommand;
import com.tencent.tws.music.VolumeInfo;
import com.tencent.tws.pipe.ios.BleInfoManager;
import com.tencent.tws.pipe.ios.ancs.ANCSConstants;
import com.tencent.tws.pipe.ios.ancs.NotificationServiceHandler;
import com.tencent.tws.pipe.ios.ancs.data.NotificationRemoveMsg;
import com.tencent.tws.pipe.ios.framework.BleDataPack;
import com.tencent.tws.pipe.ios.framework.CharacteristicReadIdentifier;
import com.tencent.tws.pipe.ios.framework.CharacteristicSubIdentifier;
import com.tencent.tws.pipe.ios.framework.ClientServiceHandler;
import com.tencent.tws.pipe.ios.framework.Command;
import com.tencent.tws.pipe.ios.framework.ConnectionState;
import com.tencent.tws.pipe.ios.framework.IBaseBleModule;
import com.tencent.tws.pipe.ios.framework.ServiceUtils;
import com.tencent.tws.pipe.ios.idm.DmConstants;
import com.tencent.tws.pipe.ios.idm.DmHander;
import com.tencent.tws.pipe.ios.media.AMSConstants;
import com.tencent.tws.pipe.ios.media.MediaServiceHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import qrom.component.log.QRomLog;

public class BleClientModule implements IBaseBleModule, ServiceUtils,
		ConnectionHandlerCallback {
	private static final String TAG = BleClientModule.class.getSimpleName();
	/**
	 * Copy-on-write, so the loops here can iterate while other calls clear or append to the list
	 * without a ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<ClientServiceHandler> mServiceHandlers;
	private ConnectionHandler connectionHandler;
    /**
     * Stored by onReadyToSubscribe; while it is null the AMS and ANCS subscribe methods return
     * without doing anything.
     */
    private BluetoothGatt bluetoothGatt;
	/**
	 * Maps a request tag to the caller's Handler, held weakly so that registering here does not
	 * keep the Handler alive.
	 */
	protected ConcurrentHashMap<Long,WeakReference<Handler>> weakSendHandler=null;
	public BleClientModule() {
		weakSendHandler=new ConcurrentHashMap<>();
		mServiceHandlers = new CopyOnWriteArrayList<ClientServiceHandler>();
		connectionHandler = new ConnectionHandler(this);
	}

	/**
	 * Unbinds the connection handler first, then stop() closes every service handler, empties the
	 * list and closes the connection handler.
	 */
	public void reset() {
		QRomLog.d(TAG, "reset");
		connectionHandler.onUnbind();
		stop();
	}

	public void start() {
		connectionHandler.startConnect();
	}

	/**
	 * Each phase has its own try, so an exception while closing service handlers still lets the
	 * connection handler be closed.
	 */
	private void stop() {
		try {
			if (null != mServiceHandlers) {
				for (ClientServiceHandler serviceHandler : mServiceHandlers) {
					serviceHandler.close();
				}
				mServiceHandlers.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
		if (null != connectionHandler) {
			connectionHandler.close();
		}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Compares exact runtime classes, so an instance of a subclass does not match its parent
	 * class; returns the first match, or null.
	 */
	public ClientServiceHandler getServiceHandler(@SuppressWarnings("rawtypes") Class serviceHandlerClass) {
		ClientServiceHandler ret = null;
		if (null != mServiceHandlers) {
			for (ClientServiceHandler serviceHandler : mServiceHandlers) {
				Class tempHandlerClass;
				tempHandlerClass = serviceHandler.getClass();
				if (tempHandlerClass.equals(serviceHandlerClass)) {
					ret = serviceHandler;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the first handler whose handle id equals what, or null; this is how a BleDataPack's
	 * what value picks its handler.
	 */
	public ClientServiceHandler getServiceHandlerById(int what) {
		ClientServiceHandler ret = null;
		if (null != mServiceHandlers) {
			for (ClientServiceHandler serviceHandler : mServiceHandlers) {
				boolean isMatch = (serviceHandler.getHandleId() == what);
				if (isMatch) {
					ret = serviceHandler;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Ready notifies BleInfoManager, starts the DM handshake, then calls onConnected on every
	 * handler; Disconnected calls onLostConnected on each; null and any other state only log.
	 */
	@Override
	public void onConnectionStateChange(ConnectionState mState) {
		QRomLog.d(TAG, "onConnectionStateChange:"+mState);
		if (null==mState) {
			return;
		}
		if (mState == ConnectionState.Ready) {
			QRomLog.d(TAG,"onConnectionStateChange connect success date:"+new Date());
			
			BleInfoManager.getInstance().notifyBleConnect();
			// The handshake starts before the handlers hear onConnected; if no DmHander is
			// registered this step does nothing.
			startBleShakeHands();
			for (ClientServiceHandler serviceHandler : mServiceHandlers) {
				if (serviceHandler != null) {
					serviceHandler.onConnected();
				}
			}
		} else if (mState == ConnectionState.Disconnected) {
			for (ClientServiceHandler serviceHandler : mServiceHandlers) {
				if (serviceHandler != null) {
					serviceHandler.onLostConnected();
				}
			}
		}
	}

	/**
	 * Finds the DmHander by class and starts its subscription check if one is registered.
	 */
	private void startBleShakeHands(){
		QRomLog.d(TAG,"startBleShakeHands");
		DmHander dmHander= (DmHander) getServiceHandler(DmHander.class);
		if(dmHander!=null){
			QRomLog.d(TAG,"dmHander!=null startSubEnsure");
			dmHander.startSubEnsure();
		}
	}

	@Override
	public void onReadyToSubscribe(BluetoothGatt gatt) {
		QRomLog.d(TAG, "Ready to Subscribe, notificationService");
			// Kept for the later subscribeAMSRequests and subscribeANCSRequests calls.
			this.bluetoothGatt=gatt;
		List<BluetoothGattService> serviceList=gatt.getServices();
		for (BluetoothGattService bluetoothGattService : serviceList) {
			QRomLog.d(TAG,"Subscribe:"+bluetoothGattService.getUuid());
		}
		// Clearing first drops handlers from an earlier connection, so the null checks below find
		// none and each service that is present gets one fresh handler.
		mServiceHandlers.clear();
		BluetoothGattService notificationService = gatt
				.getService(ANCSConstants.SERVICE_UUID);
		if(notificationService!=null &&getServiceHandler(NotificationServiceHandler.class)==null){
			mServiceHandlers.add(new NotificationServiceHandler(this));
		}

		BluetoothGattService dmService = gatt.getService(DmConstants.SERVICE_UUID);
		
		if(dmService!=null){
			QRomLog.d(TAG,"Ready to Subscribe dmService!=null");
			if(getServiceHandler(DmHander.class)==null){
				mServiceHandlers.add(new DmHander(this));
			}
		}else {
			QRomLog.d(TAG, "没有发现dm Service");
			connectionHandler.close();
			Message message=new Message();
			message.what=91;
			message.arg1=8;
			BleInfoManager.getInstance().getCommandHandler().sendMessage(message);
			return;
		}

		// Flattens every handler's characteristic list into one batch and skips handlers whose
		// service UUID or list is null; for example, handlers listing three and two
		// characteristics give five identifiers.
		List<CharacteristicSubIdentifier> subIdentifiers = new ArrayList<CharacteristicSubIdentifier>();
		for (ClientServiceHandler serviceHandler : mServiceHandlers) {
			UUID serviceUUID = serviceHandler.getServiceUUID();
			List<String> subscribeCharacteristicList = serviceHandler
					.getCharacteristicsToSubscribe();
			if (serviceUUID != null && subscribeCharacteristicList != null) {
				QRomLog.i(TAG, "Adding characteristics: "
						+ serviceUUID.toString());
				for (String UuidStr : subscribeCharacteristicList) {
					subIdentifiers.add(new CharacteristicSubIdentifier(
							serviceUUID, UuidStr));
				}
			}
		}
		connectionHandler.addSubscribeRequests(subIdentifiers);
	}
	/**
	 * Adds a MediaServiceHandler and queues its subscriptions only when a stored GATT exposes the
	 * AMS service; onReadyToSubscribe never adds this handler, so media traffic waits for this
	 * call.
	 */
	public  void subscribeAMSRequests(){
		if(bluetoothGatt ==null){
			return;
		}

        BluetoothGattService mediaHandleService=bluetoothGatt.getService(AMSConstants.SERVICE_UUID);
		if(mediaHandleService==null){
			return;
		}
		MediaServiceHandler mediaServiceHandler= new MediaServiceHandler(this);
		List<CharacteristicSubIdentifier> subIdentifiers = new ArrayList<CharacteristicSubIdentifier>();
		mServiceHandlers.add(mediaServiceHandler);
		List<String> mList =mediaServiceHandler.getCharacteristicsToSubscribe();
		for(int i=0;i<mList.size();i++){
			subIdentifiers.add(new CharacteristicSubIdentifier(
					mediaServiceHandler.getServiceUUID(), mList.get(i)));
		}
		connectionHandler.addSubscribeRequests(subIdentifiers);
	}
	/**
	 * Does the same as subscribeAMSRequests, but for the ANCS service with a
	 * NotificationServiceHandler.
	 */
	public void subscribeANCSRequests(){
		if(bluetoothGatt ==null){
			return;
		}

		BluetoothGattService ancsHandleService=bluetoothGatt.getService(ANCSConstants.SERVICE_UUID);
		if(ancsHandleService==null){
			return;
		}
		NotificationServiceHandler ancsServiceHandler= new NotificationServiceHandler(this);
		List<CharacteristicSubIdentifier> subIdentifiers = new ArrayList<CharacteristicSubIdentifier>();
		mServiceHandlers.add(ancsServiceHandler);
		List<String> mList = ancsServiceHandler.getCharacteristicsToSubscribe();
		for(int i=0;i<mList.size();i++){
			subIdentifiers.add(new CharacteristicSubIdentifier(
					ancsServiceHandler.getServiceUUID(), mList.get(i)));
		}
		connectionHandler.addSubscribeRequests(subIdentifiers);
	}

	/**
	 * Hands the change to the first handler, in list order, whose canHandleCharacteristic accepts
	 * it; later handlers are not asked, and a change that no handler accepts is dropped.
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic){
		QRomLog.d(TAG, "onCharacteristicChanged");
		if (null == mServiceHandlers) {
			QRomLog.w(TAG,
					"onCharacteristicChanged mServiceHandlers == null return!");
			return;
		}

		for (ClientServiceHandler serviceHandler : mServiceHandlers) {
			boolean canHandle = serviceHandler
					.canHandleCharacteristic(characteristic);
			if (canHandle) {
				serviceHandler
						.handleCharacteristic(characteristic);
				break;
			}
		}
	}

	/**
	 * Both queue methods forward to the connection handler, and the DM variant goes through its
	 * addDmCommandToQueue; with no connection handler the command is dropped.
	 */
	@Override
	public void addCommandToQueue(Command command) {
		if(connectionHandler!=null){
			connectionHandler.addCommandToQueue(command);
		}
	}
	@Override
	public void addDmCommandToQueue(Command command) {
		if(connectionHandler!=null){
			connectionHandler.addDmCommandToQueue(command);
		}
	}

	/**
	 * Raw bytes always go out through the DmHander; the weak Handler is registered under
	 * requestTag only when a DmHander exists, and otherwise the call does nothing.
	 */
	public void sendNormalData(WeakReference<Handler> weakReference, byte[] oByteOfMsg,long requestTag) {
		DmHander dmHander= (DmHander) getServiceHandler(DmHander.class);
		if(dmHander!=null){
			weakSendHandler.put(requestTag,weakReference);
			dmHander.sendMsg(oByteOfMsg);
		}
	}

	/**
	 * Registers the weak Handler under requestTag before routing, so the tag is recorded even when
	 * no handler matches the pack's what id.
	 */
	public void sendIosCommand(WeakReference<Handler> weakReference, BleDataPack bleDataPack,long requestTag) {
		weakSendHandler.put(requestTag,weakReference);
		ClientServiceHandler clientServiceHandler= getServiceHandlerById(bleDataPack.getWhat());
		if(clientServiceHandler!=null){
			clientServiceHandler.handleBleDataPack(bleDataPack);
		}
	}

    /**
     * Routes the pack by its what id without registering any reply Handler.
     */
    public void sendIosCommand(BleDataPack bleDataPack) {
        ClientServiceHandler clientServiceHandler= getServiceHandlerById(bleDataPack.getWhat());
        if(clientServiceHandler != null){
            clientServiceHandler.handleBleDataPack(bleDataPack);
        }
    }



	@Override
	public void addCharacteristicReadRequest(
			CharacteristicReadIdentifier characteristicIdentifier) {
		if(connectionHandler!=null){
			connectionHandler.addCharacteristicReadRequest(characteristicIdentifier);
		}
	}

	/**
	 * Builds a pack with what 10 and type 102 that carries a NotificationRemoveMsg with only the
	 * id set; the pack is lost if no handler has handle id 10.
	 */
	public void removeNofication(int id){
		QRomLog.d(TAG,"removeNofication id:"+id);
		BleDataPack bleDataPack=new BleDataPack();
		bleDataPack.setWhat(10);
		bleDataPack.setType(102);
		NotificationRemoveMsg notificationRemoveMsg=new NotificationRemoveMsg();
		notificationRemoveMsg.setNotificationId(id);
		bleDataPack.setBleTwsMsg(notificationRemoveMsg);
		// Uses the same id 10 that was set on the pack, matching how sendIosCommand picks a
		// handler from getWhat().
		ClientServiceHandler clientServiceHandler= getServiceHandlerById(10);
		if(clientServiceHandler==null){
			QRomLog.d(TAG,"clientServiceHandler clientServiceHandler=null");
			return;
		}
		clientServiceHandler.handleBleDataPack(bleDataPack);
	}

	/**
	 * Delegates to the registered DmHander and does nothing when none exists; sendWakeUp below
	 * follows the same rule.
	 */
	public void sendIosCrash() {
		DmHander dmHander= (DmHander) getServiceHandler(DmHander.class);
		if(dmHander!=null){
			dmHander.sendCrashForIos();
		}
	}

	public void sendWakeUp() {
		DmHander dmHander= (DmHander) getServiceHandler(DmHander.class);
		if(dmHander!=null){
			dmHander.sendWakeUp();
		}
	}
	/**
	 * Needs a non-null command and a MediaServiceHandler, which only subscribeAMSRequests adds;
	 * otherwise it logs an error and returns.
	 */
	public void sendMusicCommand(MusicCommand musicCommand){
		if(musicCommand==null){
			QRomLog.e(TAG,"sendMusicCommand musicCommand =null return!");
			return;
		}
		MediaServiceHandler mediaServiceHandler = (MediaServiceHandler) getServiceHandler(MediaServiceHandler.class);
		if(mediaServiceHandler==null){
			QRomLog.e(TAG,"sendMusicCommand mediaServiceHandler =null return!");
			return;
		}
		mediaServiceHandler.sendDmaCommand(musicCommand);
}
	/**
	 * Runs the same two checks as sendMusicCommand, then passes the volume change to the media
	 * handler.
	 */
	public void sendMusicVolCommand(VolumeInfo volumeInfo){
		if(volumeInfo==null){
			QRomLog.e(TAG,"sendMusicCommand musicCommand =null return!");
			return;
		}
		MediaServiceHandler mediaServiceHandler = (MediaServiceHandler) getServiceHandler(MediaServiceHandler.class);
		if(mediaServiceHandler==null){
			QRomLog.e(TAG,"sendMusicCommand mediaServiceHandler =null return!");
			return;
		}
		mediaServiceHandler.sendDmaVolCommand(volumeInfo);
	}

}
