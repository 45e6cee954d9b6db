/*
 * Drives the DM GATT service and keeps the link checked with a handshake and a periodic heartbeat.
 * Outgoing data is framed with BleTool.createPack and queued through addDmCommandToQueue on the
 * write characteristic. Packets arriving on the subscription characteristic are parsed as TwsMsg
 * and routed by command: 1 clears the heartbeat wait, 5 advances the handshake, and any other
 * command is posted as a BleDataPack to the shared command handler. The handshake and each
 * heartbeat both arm an IosTimeoutMgr wait whose id is kept in nowTimeoutWaiterId. A reply cancels
 * that wait; on expiry, message 91 is posted and the heartbeat timer is stopped.
 */
package com.tencent.tws.pipe.ios.idm;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.ios.BleInfoManager;
import com.tencent.tws.pipe.ios.BleTool;
import com.tencent.tws.pipe.ios.BluetoothController;
import com.tencent.tws.pipe.ios.HeartBeatSeqGenerator;
import com.tencent.tws.pipe.ios.IosConstant;
import com.tencent.tws.pipe.ios.IosTimeoutMgr;
import com.tencent.tws.pipe.ios.framework.BleDataPack;
import com.tencent.tws.pipe.ios.framework.BleTwsMsg;
import com.tencent.tws.pipe.ios.framework.ClientServiceHandler;
import com.tencent.tws.pipe.ios.framework.Command;
import com.tencent.tws.pipe.ios.framework.IBaseBleModule;
import com.tencent.tws.pipe.ios.proto.BLEHeartBeatData;
import com.tencent.tws.pipe.ios.proto.ConnectStateData;
import com.tencent.tws.util.SeqGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import qrom.component.log.QRomLog;

@SuppressLint("SimpleDateFormat")
public class DmHander extends ClientServiceHandler {

	private static final String TAG = DmHander.class.getSimpleName();
	private IBaseBleModule mServiceUtils;

	/**
	 * The first heartbeat goes out one period (60 s) after startHeartbeat, then one follows every
	 * 60 s. Each heartbeat must be answered within 8 s.
	 */
	private static final int HEART_BEAT_PERIOD = 60 * 1000;
	private static final int HEART_BEAT_WAIT = 8 * 1000;
	private static final int HEART_BEAT_COMMAND_ID = 0;
	private static final int HEART_BEAT_INVALID_SEQ = -1;

	/**
	 * Handshake phases are sent in ConnectStateData.index, and the sub-command field always holds
	 * 2 (CONN_SHAKE_HANDS_RESP).
	 */
	private static final int CONN_COMMAND_ID = 5;
	private static final int CONN_SHAKE_HANDS_ENSURE = 1;
	private static final int CONN_SHAKE_HANDS_RESP = 2;
	private static final int CONN_SHAKE_HANDS_RESURE = 3;

	private Timer heartBeatTimer;

	private OnConnectionCallBack callback;

	static Handler handler = new Handler(
			GlobalObj.g_appContext.getMainLooper());

	/**
	 * Holds the id of the most recently armed wait. Arming another wait overwrites it, so only the
	 * latest wait can be cancelled.
	 */
	private volatile Integer nowTimeoutWaiterId;

	public DmHander(IBaseBleModule serviceUtils) {
		mServiceUtils = serviceUtils;
	}

	@Override
	public void close() {
		stopHeartbeat();
	}

	public void sendWakeUp() {
		QRomLog.d(TAG, "sendWakeUp");
		sendHeartBeat();
	}
	
	public interface OnConnectionCallBack {
		public void onConnect();
	}

	/**
	 * Does nothing while a timer exists, so repeated calls keep a single schedule, and
	 * stopHeartbeat must null it before a new one can start. The task runs on the Timer's own
	 * thread.
	 */
	public void startHeartbeat() {
		QRomLog.d(TAG, "startHeartbeat");
		if (heartBeatTimer == null) {
			heartBeatTimer = new Timer();
			QRomLog.d(TAG, "startHeartbeat Timer");
			heartBeatTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					sendHeartBeat();
					startHeartBeatWait();
				}
			}, HEART_BEAT_PERIOD, HEART_BEAT_PERIOD);

		} else {
			QRomLog.d(TAG, "startHeartbeat Timer was started");
		}
	}

	/**
	 * After 8 s the link is treated as timed out, unless a heartbeat reply or a connect-state
	 * message cleared this wait first.
	 */
	private void startHeartBeatWait() {
		QRomLog.d(TAG, "startHeartBeatWait");
		setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(
				HEART_BEAT_WAIT, new Runnable() {
					@Override
					public void run() {
						QRomLog.e(TAG, "startHeartBeatWait timeout!");
						onConnectTimeOut();
					}
				}));
	}

	/**
	 * The handshake wait also ends here, and after this runs no heartbeats are sent until
	 * startHeartbeat is called again.
	 */
	protected void onConnectTimeOut() {
		QRomLog.e(TAG, "onConnectTimeOut");
		// 通知连接超时
		BleInfoManager.getInstance().getCommandHandler()
				.sendEmptyMessage(91);

		// 停掉所有timer
		stopHeartbeat();
	}

	@Override
	public void handleBleDataPack(BleDataPack bleDataPack) {
	}

	/**
	 * Null-safe, so close, reset and the timeout path can each call it. It sets the timer back to
	 * null so that startHeartbeat can create a new one.
	 */
	public synchronized void stopHeartbeat() {
		try {
			if (this.heartBeatTimer != null) {
				QRomLog.d(TAG, "stopHeartbeat Timer");
				this.heartBeatTimer.cancel();
				this.heartBeatTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The decoded hbId is only logged and is not matched against the sent id, so any heartbeat
	 * reply cancels the current wait.
	 */
	private void onGetHeartBeatResp(TwsMsg twsMsg) {
		QRomLog.d(TAG, "onGetHeartBeatResp");
		BLEHeartBeatData bHeartBeatData = new BLEHeartBeatData();
		bHeartBeatData.readFrom(new JceInputStream(twsMsg.msgByte(), twsMsg
				.startPosOfContent()));

		if (bHeartBeatData != null) {
			QRomLog.d(TAG, "onGetHeartBeatResp bHeartBeatData id:"
					+ bHeartBeatData.hbId);
		}

		setTimeoutWaiterInactive();
	}

	/**
	 * Frames a BLEHeartBeatData with a fresh heartbeat id as command 0 with a new sequence id.
	 * Returns that heartbeat id, or -1 when framing gives null and nothing is queued.
	 */
	private int sendHeartBeat() {
		QRomLog.e(TAG, "sendHeartBeat");
		int heartBeatId = HeartBeatSeqGenerator.getInstance().genSeq();
		BLEHeartBeatData bleHeartBeatDat = new BLEHeartBeatData();
		bleHeartBeatDat.hbId = heartBeatId;
		long seqId = SeqGenerator.getInstance().genSeq();
		int command = HEART_BEAT_COMMAND_ID;
		byte[] pack = BleTool.createPack(seqId, command,
				bleHeartBeatDat.toByteArray());

		if (pack == null) {
			QRomLog.e(TAG, "sendHeartBeat pack=null");
			return HEART_BEAT_INVALID_SEQ;
		}

		Command getAttributesCommand = new Command(DmConstants.SERVICE_UUID,
				DmConstants.CHARACTERISTIC_WRITE_DATA, pack);

		mServiceUtils.addDmCommandToQueue(getAttributesCommand);

		return heartBeatId;
	}

	@Override
	public void reset() {
		stopHeartbeat();
	}

	/**
	 * Handle id 0 is written into both BleDataPack.what and Message.arg1.
	 */
	@Override
	public int getHandleId() {
		return 0;
	}

	@Override
	public UUID getServiceUUID() {
		return DmConstants.SERVICE_UUID;
	}

	@Override
	public List<String> getCharacteristicsToSubscribe() {
		List<String> characteristics = new ArrayList<String>();
		characteristics.add(DmConstants.CHARACTERISTIC_SUBSCRIPTION);
		return characteristics;
	}

	@Override
	public boolean canHandleCharacteristic(
			BluetoothGattCharacteristic characteristic) {
		// UUID.toString yields lower-case hex, so the value is upper-cased to match the
		// DmConstants strings.
		String characteristicUUID = characteristic.getUuid().toString()
				.toUpperCase();
		if (characteristicUUID.equals(DmConstants.CHARACTERISTIC_SUBSCRIPTION)
				|| characteristicUUID.equals(DmConstants.CHARACTERISTIC_WRITE_DATA)
				|| characteristicUUID.equals(DmConstants.CHARACTERISTIC_READ_DATA)) {
			return true;
		}

		return false;
	}

	@Override
	public void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
		byte[] packet = characteristic.getValue();
		if (packet != null && packet.length != 0) {
			QRomLog.d(TAG,
					"handleCharacteristic value:"
							+ BleTool.getString(packet));
			QRomLog.d(TAG, "handleCharacteristic value:" + packet[0]);
			// 收到解绑包时重启蓝牙
			if ((packet[0] == 102 && packet.length > 1 && packet[1] == 102) || packet[0] == 255
					|| packet[0] == 0xFF || packet[0] == -1) {
				QRomLog.d(TAG, "handleCharacteristic 0xff unbind!");
				BluetoothController.getInstance().restartBt();
				return;
			}

			// Parse failures are logged and dropped, so they never propagate out of
			// handleCharacteristic.
			try {
				onCharacteristicDataWithTws(characteristic, packet);

			} catch (IOException e) {
				e.printStackTrace();
				QRomLog.e(TAG, "handleCharacteristic e:" + e.getMessage());
			}

		} else {
			QRomLog.d(TAG, "handleCharacteristic:packet=0");
		}
	}

	private void onCharacteristicDataWithTws(
			BluetoothGattCharacteristic characteristic, byte[] packet)
			throws IOException {

		QRomLog.d(TAG,
				"onCharacteristicDataWithTws packet:"
						+ characteristic.getUuid());

		// The header parsed here supplies the command used below and the content offset that the
		// JCE readers start from.
		TwsMsg twsMsg = new TwsMsg(packet);
		twsMsg.parse();
		String characteristicUuid = characteristic.getUuid().toString()
				.toUpperCase();

		if (characteristicUuid.equals(DmConstants.CHARACTERISTIC_SUBSCRIPTION)) {
			// Command 1 answers a heartbeat and command 5 carries handshake state. Other commands
			// go to the command observers.
			switch (twsMsg.cmd()) {
			case 1: // 心跳应答
				QRomLog.d(TAG, "handleCharacteristic heart beat response");
				onGetHeartBeatResp(twsMsg);
				break;
			case CONN_COMMAND_ID:
				QRomLog.d(TAG, "handleCharacteristic _CONNECT_STATE");
				onGetConnectStateData(twsMsg);
				break;
			default:
				onGetDmData(packet);
				break;
			}
		} else if (characteristicUuid.equals(DmConstants.CHARACTERISTIC_READ_DATA)) {
			QRomLog.d(TAG,
					"handleCharacteristic CHARACTERISTIC_READ_DATA:"
							+ packet.length);

		}

	}

	/**
	 * Any other command from the DM service is a framework message for the command observers.
	 */
	private void onGetDmData(byte[] packet) throws IOException {
		// The raw packet is parsed again as a BleTwsMsg. The same handle id and C_ON_GET_DATA type
		// go into both the Message and the BleDataPack.
		BleTwsMsg bleTwsMsg = new BleTwsMsg(packet);
		bleTwsMsg.parse();
		BleDataPack dataPack = new BleDataPack();
		dataPack.setWhat(getHandleId());
		dataPack.setType(IosConstant.C_ON_GET_DATA);
		dataPack.setBleTwsMsg(bleTwsMsg);
		Message msg = new Message();
		msg.what = IosConstant.C_ON_GET_DATA;
		msg.arg1 = getHandleId();
		msg.obj = dataPack;
		BleInfoManager.getInstance().getCommandHandler().sendMessage(msg);
	}

	private void onGetConnectStateData(TwsMsg twsMsg) {
		QRomLog.d(TAG, "onGetConnectStateData");
		// The wait is cleared before the content is checked, so any command-5 message ends the
		// handshake timeout, even one that does not complete the handshake.
		setTimeoutWaiterInactive();

		ConnectStateData connState = new ConnectStateData();
		connState.readFrom(new JceInputStream(twsMsg.msgByte(), twsMsg
				.startPosOfContent()));
		// Only sub-command 2 with index 2 completes the handshake. For example, after
		// startSubEnsure sends index 1, a reply with index 2 makes this side send index 3 and then
		// post message 90.
		if (connState.nSubcmd == CONN_SHAKE_HANDS_RESP) {
			if (connState.index == CONN_SHAKE_HANDS_RESP) {

				sendSubEnsure(CONN_SHAKE_HANDS_RESURE);
				onShakeHandsSuccess();
				QRomLog.d(TAG, "onGetConnectStateData success");
			}
		}
	}

	private void onShakeHandsSuccess() {
		QRomLog.i(TAG, "onShakeHandsSuccess");
		// 通知握手成功
		BleInfoManager.getInstance().getCommandHandler()
				.sendEmptyMessage(90);
	}

	/**
	 * 不封装包的发包接口
	 */
	public void sendMsg(String msg) {
		QRomLog.d(TAG, "sendMsg:" + msg);
		// String.getBytes uses the platform default charset, and the bytes are queued without the
		// BleTool frame.
		byte[] getAttributesPacket = msg.getBytes();
		Command getAttributesCommand = new Command(DmConstants.SERVICE_UUID,
				DmConstants.CHARACTERISTIC_WRITE_DATA, getAttributesPacket);
		mServiceUtils.addDmCommandToQueue(getAttributesCommand);
	}

	/**
	 * 发送封好的包
	 */
	public void sendMsg(byte[] msg) {
		QRomLog.d(TAG, "sendMsg:" + BleTool.getString(msg));
		Command getAttributesCommand = new Command(DmConstants.SERVICE_UUID,
				DmConstants.CHARACTERISTIC_WRITE_DATA, msg);
		mServiceUtils.addDmCommandToQueue(getAttributesCommand);
	}

	/**
	 * 发送握手包: ConnectStateData.subcmd 为 2, index 为握手阶段
	 **/
	public void sendSubEnsure(int index) {
		QRomLog.d(TAG, "sendSubEnsure:" + index);
		ConnectStateData connState = new ConnectStateData();
		connState.nSubcmd = CONN_SHAKE_HANDS_RESP;
		connState.index = (byte) index;
		byte[] pack = BleTool.createPack(
				SeqGenerator.getInstance().genSeq(), CONN_COMMAND_ID,
				connState.toByteArray());
		// When framing fails, nothing is sent and the caller is not told.
		if (pack == null) {
			QRomLog.e(TAG, "sendSubEnsure pack=null");
			return;
		}
		sendMsg(pack);
	}

	/**
	 * The handshake wait is 3 s; if no command-5 message arrives by then, onConnectTimeOut runs.
	 */
	private void set2WaittingShakeHands() {
		long waitingTime = 3 * 1000;
		setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(
				waitingTime, new Runnable() {
					@Override
					public void run() {
						QRomLog.e(TAG, "ble WaittingConn timeout");
						onConnectTimeOut();
					}
				}));
	}

	/**
	 * 连接后的订阅应答，以固定包头+JCE的方式发送
	 */
	public void startSubEnsure() {
		QRomLog.d(TAG, "startSubEnsure");
		sendSubEnsure(CONN_SHAKE_HANDS_ENSURE);
		// 启动握手操作，超时断开
		set2WaittingShakeHands();
	}

	/**
	 * 手动下发crash发包接口
	 */
	public void sendCrashForIos() {
		QRomLog.e(TAG, "sendCrashForIos");
		long seqId = SeqGenerator.getInstance().genSeq();

		// Frames command 24 with a one-byte payload of 24 and queues it on the write
		// characteristic.
		int command =  24;
		byte[] src = {24};
		byte[] pack = BleTool.createPack(seqId, command, src);
		Command getAttributesCommand = new Command(DmConstants.SERVICE_UUID,
				DmConstants.CHARACTERISTIC_WRITE_DATA, pack);
		mServiceUtils.addDmCommandToQueue(getAttributesCommand);
	}

	public void setTimeoutWaiterInactive() {
		QRomLog.d(TAG, "setTimeoutWaiterInactive:nowTimeoutWaiterId= "
				+ nowTimeoutWaiterId);
		// Passes the stored id, which stays null until a wait has been armed.
		IosTimeoutMgr.getInstance().setInactive(nowTimeoutWaiterId);
	}

	public synchronized void setNowTimeoutWaiterId(Integer nowTimeoutWaiterId) {
		QRomLog.d(TAG, "setNowTimeoutWaiterId:nowTimeoutWaiterId= "
				+ nowTimeoutWaiterId);
		this.nowTimeoutWaiterId = nowTimeoutWaiterId;
	}

}
