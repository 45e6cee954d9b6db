/*
 * Builds outgoing framework messages and sends them to a device, looping local ones back into
 * MsgDispatcher and passing Bluetooth ones to the pipe. A message built from a JceStruct is an
 * 8-byte message id from SeqGenerator, a 4-byte command and an optional UTF-8 JCE body.
 * Send-result callbacks are stored by message id; the pipe reports results to a Handler on a
 * dedicated thread, which removes the callback and runs it on a five-thread pool. Non-realtime
 * sends go into MsgSenderMgr's buffer and come back through sendCmdFromBuffer. init must run
 * before any send, since it creates the pool, thread, handler and callback table.
 */
package com.tencent.tws.framework.common;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.LongSparseArray;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.pipe.ios.IosConnMgr;
import com.tencent.tws.util.SeqGenerator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qrom.component.log.QRomLog;

public class MsgSender implements Handler.Callback {
	private static final String TAG = MsgSender.class.getName();
	/**
	 * volatile, so the double-checked lock in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private static volatile MsgSender g_instance = null;
	private static Object g_lock = new Object();
	private ExecutorService m_oCallBackThreadPool;
	private final int THREAD_CNT = 5;
	private final String WORKER_THREAD = "MsgSenderWorkerThread";
	private HandlerThread m_oHandlerThread;
	private Handler m_oHandler;
	/**
	 * An entry lives from the send until the pipe's result for that id arrives; every access in
	 * this class locks on the array itself.
	 */
	private LongSparseArray<MsgSendCallBack> m_oSparseArrOfSendCallBack; // 发送消息返回值的回调
	/**
	 * Notified after each successful realtime sendCmd with a JceStruct body, but not after
	 * buffered or pre-serialized sends.
	 */
	private IRealtimeMsgSendListener mRealtimeMsgSendListener;
	private MsgSenderMgr.ISendMsgFromBufferCallback iSendMsgFromBufferCallback;

	public static MsgSender getInstance() {
		if (g_instance == null) {
			synchronized (g_lock) {
				if (g_instance == null) {
					g_instance = new MsgSender();
				}
			}
		}
		return g_instance;
	}

	public void init() {
		m_oCallBackThreadPool = Executors.newFixedThreadPool(THREAD_CNT);

		m_oHandlerThread = new HandlerThread(WORKER_THREAD);
		// The thread is started first, as getLooper yields a looper only for a running thread.
		m_oHandlerThread.start();
		m_oHandler = new Handler(m_oHandlerThread.getLooper(), this);

		m_oSparseArrOfSendCallBack = new LongSparseArray<MsgSendCallBack>();
		// Registers with MsgSenderMgr so that buffered messages come back to sendCmdFromBuffer.
		setOnSendMsgFromBufferCallback();
	}

	private void setOnSendMsgFromBufferCallback() {
		iSendMsgFromBufferCallback = new MsgSenderMgr.ISendMsgFromBufferCallback() {

			@Override
			public void onSendMsgFromBuffer(Device device, int cmd, JceStruct jceBusiness,
					MsgSendCallBack msgCallback, long msgId) {
				// Passes on the id assigned in sendCmdNonRealtime, so the id the caller got back
				// is the one sent and the one reported to callbacks.
				sendCmdFromBuffer(device, cmd, jceBusiness, msgCallback, msgId);
			}
		};
		MsgSenderMgr.getInstance().setOnSendMsgFromBufferCallback(iSendMsgFromBufferCallback);
	}

	public interface IRealtimeMsgSendListener {
		public void onRealtimeMsgSend();
	}

	public void setOnRealtimeMsgSendListener(IRealtimeMsgSendListener realtimeMsgSendListener) {
		mRealtimeMsgSendListener = realtimeMsgSendListener;
	}

	public interface MsgSendCallBack {
		public abstract void onSendResult(boolean bSuc, long lReqId);

		public abstract void onLost(int nReason, long lMsgId);
	}

	/**
	 * Reason codes passed to MsgSendCallBack.onLost; of these, only the background-mode code is
	 * raised in this class.
	 */
	public class MsgLostReason {// 消息未发送出去的原因
		public static final int MSG_BUFFER_IS_FULL = 1;// 消息缓存区已经满了
		public static final int MSG_IS_MERGED = 2;// 消息已经被缓存区的消息merge掉
		public static final int MSG_IS_REFUSED_BECAUSE_IN_BACKGROUND_MODE = 3;// 后台优化模式，非白名单的消息被过滤掉
	}

	/**
	 * 发送指令
	 * 
	 * @param oTargetDevice
	 *            ：目标设备
	 * @param nCmd
	 *            ：指令码
	 * @param oBusinessContent
	 *            ：业务逻辑内容
	 * @param oCallBack
	 *            ：发送结果回调
	 * @return 消息Id，失败时为-1
	 */
	public long sendCmd(Device oTargetDevice, int nCmd, JceStruct oBusinessContent,
			MsgSendCallBack oCallBack) {
		if (oTargetDevice == null) {
			QRomLog.d(TAG, "oTargetDevice is null,can not send cmd~");
			return -1;
		}

		// A disconnected peer with a high-priority command triggers a reconnect, but the send then
		// goes on whether or not that reconnect succeeds.
		if (ConnectionStrategy.getInstance().isConnected() == false
				&& ConnectionStrategy.getInstance().isHighPriorityCmd(nCmd)) {
			QRomLog.d(TAG, "my watch is disconnected and cmd is highPriority, to connect");
			ConnectionStrategy.getInstance().connectRemoteDeviceIfDisconnect();
		}

		if (!checkSendCmd(nCmd)) {
			return -1;
		}

		// 如果当前手表处于后台优化模式，而且屏幕灭了超过10分钟，那么过滤掉一些不入流的消息（不在白名单中，详情见BackgroundModeWhiteList）
		if (ForegroundAndBackgroundMgr.getInstance().getRemoteModeType() == 1) {
			if (ForegroundAndBackgroundMgr.getInstance().isScreenOff10Minutes()) {
				if (!BackgroundModeWhiteList.getInstance().isInWhiteList(nCmd)) {
					QRomLog.e(TAG,
							"sendCmd, remote is in background mode, screen off 10 minutes and this cmd is : "
									+ nCmd + " is not in white list, refuse!");

					if (oCallBack != null) {
						// The id is -1 because none has been generated yet; the caller also gets
						// -1 as the return value.
						oCallBack.onLost(MsgLostReason.MSG_IS_REFUSED_BECAUSE_IN_BACKGROUND_MODE,
								-1);
					}

					return -1;
				}
			}
		}

		long lMsgId = SeqGenerator.getInstance().genSeq();

		// 构建Tlv的数据
		ByteArrayOutputStream oMsgOut = new ByteArrayOutputStream();
		// Example: a 20-byte body gives 8 + 4 + 20 = 32 bytes; with a null body the message is
		// just the 12-byte header. DataOutputStream writes both fields big-endian.
		DataOutputStream oDout = new DataOutputStream(oMsgOut);

		try {
			// 构建message
			oDout.writeLong(lMsgId);
			oDout.writeInt(nCmd);
			if (oBusinessContent != null) {
				oMsgOut.write(oBusinessContent.toByteArray("UTF8"));
			}
		} catch (IOException ex) {
			QRomLog.e(TAG, "sendCmd, cmd is " + nCmd + " fail with exception: " + ex.toString());
			return -1;
		}

		QRomLog.v(TAG, "DevicesType  :::::: " + oTargetDevice.deviceType());
		QRomLog.d(TAG, "MsgCmdDefine  ------- " + nCmd);
		switch (oTargetDevice.deviceType()) {
		case DEVICE_LOCAL:
			// Local targets never get onSendResult, because the callback is recorded only in
			// sendMsgToRemote.
			MsgDispatcher.getInstance().dispatchLocalMsg(oMsgOut.toByteArray());
			break;
		case DEVICE_BLUETOOTH:
			byte outByte[] = oMsgOut.toByteArray();
			// The sender counts traffic only for Bluetooth; the dispatcher counts local messages
			// when it receives them.
			TrafficStatisticsManager.getInstance().passPipe(nCmd, outByte.length);
			sendMsgToRemote(lMsgId, outByte, oCallBack);
			break;
		default:
			// Other device types send nothing, yet a message id is still returned.
			break;
		}

		if (mRealtimeMsgSendListener != null) {
			mRealtimeMsgSendListener.onRealtimeMsgSend();
		}

		return lMsgId;
	}

	// 由buffer回调过来的。
	private long sendCmdFromBuffer(Device oTargetDevice, int nCmd, JceStruct oBusinessContent,
			MsgSendCallBack oCallBack, long lMsgId) {
		// Has no null-device check and no background-mode filter, which sendCmdNonRealtime applied
		// before buffering, and does not notify mRealtimeMsgSendListener.
		if (ConnectionStrategy.getInstance().isConnected() == false
				&& ConnectionStrategy.getInstance().isHighPriorityCmd(nCmd)) {
			QRomLog.d(TAG, "my watch is disconnected and cmd is highPriority, to connect");
			ConnectionStrategy.getInstance().connectRemoteDeviceIfDisconnect();
		}

		if (!checkSendCmd(nCmd)) {
			return -1;
		}

		// 构建Tlv的数据
		ByteArrayOutputStream oMsgOut = new ByteArrayOutputStream();
		DataOutputStream oDout = new DataOutputStream(oMsgOut);

		try {
			// 构建message
			oDout.writeLong(lMsgId);
			oDout.writeInt(nCmd);
			if (oBusinessContent != null) {
				oMsgOut.write(oBusinessContent.toByteArray("UTF8"));
			}
		} catch (IOException ex) {
			QRomLog.e(TAG, "sendCmd, cmd is " + nCmd + " fail with exception: " + ex.toString());
			return -1;
		}

		QRomLog.v(TAG, "DevicesType  :::::: " + oTargetDevice.deviceType());
		QRomLog.d(TAG, "MsgCmdDefine  ------- " + nCmd);
		switch (oTargetDevice.deviceType()) {
		case DEVICE_LOCAL:
			MsgDispatcher.getInstance().dispatchLocalMsg(oMsgOut.toByteArray());
			break;
		case DEVICE_BLUETOOTH:
			byte outByte[] = oMsgOut.toByteArray();
			TrafficStatisticsManager.getInstance().passPipe(nCmd, outByte.length);
			sendMsgToRemote(lMsgId, outByte, oCallBack);
			break;
		default:
			break;
		}
		return lMsgId;
	}

	/* 发送ble的pipe到原生封装，将数据发送给手表 */
	public long sendBleCommand(int nCmd, JceStruct oBusinessContent, MsgSendCallBack oCallBack) {
		if (checkSendCmd(nCmd) == false) {
			return -1;
		}

		long lMsgId = SeqGenerator.getInstance().genSeq();
		// Stored in the same table as pipe callbacks, keyed by this id, before IosConnMgr sends
		// the command.
		if (oCallBack != null) {
			recordSendCallBack(lMsgId, oCallBack);
		}
		IosConnMgr.getInstance().sendBleCommand(lMsgId, nCmd, oBusinessContent);
		return lMsgId;
	}

	private boolean checkSendCmd(int cmd) {
		return true;
	}

	// 非实时发送：命令放入MsgSenderMgr的缓存区，由缓存区回调发送
	public long sendCmdNonRealtime(Device oTargetDevice, int nCmd, JceStruct oBusinessContent,
			MsgSendCallBack oCallBack, int customId) {
		// Unlike sendCmd, there is no null-device check here; the device travels inside
		// MsgBufferPack to the buffered send.
		if (ConnectionStrategy.getInstance().isConnected() == false
				&& ConnectionStrategy.getInstance().isHighPriorityCmd(nCmd)) {
			QRomLog.d(TAG, "my watch is disconnected and cmd is highPriority, to connect");
			ConnectionStrategy.getInstance().connectRemoteDeviceIfDisconnect();
		}

		// 如果当前手表处于后台优化模式，而且屏幕灭了超过10分钟，那么过滤掉一些不入流的消息（不在白名单中，详情见BackgroundModeWhiteList）

		if (ForegroundAndBackgroundMgr.getInstance().getRemoteModeType() == 1) {

			if (ForegroundAndBackgroundMgr.getInstance().isScreenOff10Minutes()) {
				if (!BackgroundModeWhiteList.getInstance().isInWhiteList(nCmd)) {
					QRomLog.e(
							TAG,
							"sendCmdNonRealtime, remote is in background mode, screen off 10 minutes and this cmd is : "
									+ nCmd + " is not in white list, refuse!");

					if (oCallBack != null) {
						oCallBack.onLost(MsgLostReason.MSG_IS_REFUSED_BECAUSE_IN_BACKGROUND_MODE,
								-1);
					}

					return -1;
				}
			}
		}

		long lMsgId = SeqGenerator.getInstance().genSeq();
		QRomLog.d(TAG, "sendCmdNonRealtime, cmd = " + nCmd + ", msgId = " + lMsgId);
		// The id is assigned now, before buffering, and reused when the buffer calls back into
		// sendCmdFromBuffer.
		MsgBufferPack msgBufferPack = new MsgBufferPack(oTargetDevice, lMsgId, nCmd,
				oBusinessContent, oCallBack, customId);
		MsgSenderMgr.getInstance().addMsgBuffer(msgBufferPack);
		return lMsgId;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean bRet = true;
		switch (msg.what) {
		// what 5 is the pipe's send-result message for a command sent with m_oHandler.
		case 5: {
			SendResultStatus oSendResult = (SendResultStatus) msg.obj;
			// Java assertions are off unless enabled, so the explicit null check below is what
			// actually guards the cast result.
			assert (oSendResult != null);
			if (null == oSendResult) {
				QRomLog.e(TAG, "handleMessage, MessageConstant.MESSAGE_SEND msg not have SendResultStatus");
				return false;
			}

			notifySendResult(oSendResult);
		}
			break;
		default:
			QRomLog.e(TAG, "handleMessage, msg.what != MessageConstant.MESSAGE_SEND, fail ");
			bRet = false;
		}
		return bRet;
	}

	private void notifySendResult(SendResultStatus oSendResultStatus) {
		final long lReqId = oSendResultStatus.getId(); // 消息Id
		// The callback is removed right after lookup, so a second result for the same id finds
		// nothing and is only logged.
		final MsgSendCallBack oCallBack = getSendCallBack(lReqId); // 消息发送回调
		if (null == oCallBack) {
			QRomLog.i(TAG, "NotifySendResult, cant get callback of regid " + lReqId);
			return;
		}
		removeSendCallback(lReqId);

		// 发送结果状态为1表示成功
		final boolean bSuc = oSendResultStatus.getStatus() == 1;

		// Runs off the handler thread so a slow callback does not delay results for other
		// messages; exceptions are caught and logged inside the task.
		m_oCallBackThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				try {
					oCallBack.onSendResult(bSuc, lReqId);
				} catch (Exception ex) {
					QRomLog.e(TAG, "notifySendResult, runnable exception:" + ex.toString());
				}
			}

		});
	}

	private void sendMsgToRemote(long lMsgId, byte[] oMsgContent, MsgSendCallBack oCallBack) {
		// 记录消息发送的回调，以便消息在发送结果返回时，进行调用
		if (null != oCallBack) {
			recordSendCallBack(lMsgId, oCallBack);
		}
		// m_oHandler is where the pipe posts the what-5 result for lMsgId.
		PipeHelperFactory.getInstance().sendCommand(oMsgContent, m_oHandler, lMsgId);
	}

	private void recordSendCallBack(long lReqId, MsgSendCallBack oCallBack) {
		synchronized (m_oSparseArrOfSendCallBack) {
			m_oSparseArrOfSendCallBack.put(lReqId, oCallBack);
		}
	}

	private void removeSendCallback(long lReqId) {
		synchronized (m_oSparseArrOfSendCallBack) {
			m_oSparseArrOfSendCallBack.remove(lReqId);
		}
	}

	private MsgSendCallBack getSendCallBack(long lReqId) {
		MsgSendCallBack oCallBack = null;
		synchronized (m_oSparseArrOfSendCallBack) {
			oCallBack = m_oSparseArrOfSendCallBack.get(lReqId);
		}
		return oCallBack;
	}

	public boolean isConnected() {
		// True only for a connected Bluetooth device; any exception, such as deviceObj not being a
		// BluetoothDevice, yields false.
		try {
			Device oDev = DevMgr.getInstance().connectedDev();
			if (null == oDev) {
				return false;
			}

			if (oDev.deviceType() != Device.enumDeviceType.DEVICE_BLUETOOTH) {
				return false;
			}

			ArrayList<String> oArr = new ArrayList<String>();
			BluetoothDevice oBtDev = (BluetoothDevice) oDev.deviceObj();
			oArr.add(oBtDev.getAddress());

			if (null == oArr || oArr.size() <= 0) {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 发送指令,此接口用于发送内容已序列化的数据
	 * 
	 * @param oTargetDevice
	 *            ：目标设备
	 * @param nCmd
	 *            ：指令码
	 * @param byteArray
	 *            ：已序列化的消息内容
	 * @param oCallBack
	 *            ：发送结果回调
	 * @return 消息Id，失败时为-1
	 */
	public long sendCmd(Device oTargetDevice, int nCmd, byte[] byteArray, MsgSendCallBack oCallBack) {
		if (oTargetDevice == null) {
			QRomLog.d(TAG, "oTargetDevice is null,can not send cmd~");
			return -1;
		}

		// Unlike the JceStruct overload, this one stops after triggering the reconnect and returns
		// -1 without sending.
		if (ConnectionStrategy.getInstance().isConnected() == false
				&& ConnectionStrategy.getInstance().isHighPriorityCmd(nCmd)) {
			QRomLog.d(TAG, "my watch is disconnected, to connect");
			ConnectionStrategy.getInstance().connectRemoteDeviceIfDisconnect();
			return -1;
		}
		// This id serves only as the callback key and pipe id; it is not written into byteArray,
		// so the receiver reads whatever id the caller serialized.
		long lMsgId = SeqGenerator.getInstance().genSeq();

		QRomLog.v(TAG, "DevicesType  :::::: " + oTargetDevice.deviceType());
		QRomLog.d(TAG, "MsgCmdDefine  ------- " + nCmd);
		// This overload applies no background-mode filter, no traffic counting and no realtime
		// listener call.
		switch (oTargetDevice.deviceType()) {
		case DEVICE_LOCAL:
			MsgDispatcher.getInstance().dispatchLocalMsg(byteArray);
			break;
		case DEVICE_BLUETOOTH:
			sendMsgToRemote(lMsgId, byteArray, oCallBack);
			break;
		default:
			break;
		}
		return lMsgId;
	}

}
