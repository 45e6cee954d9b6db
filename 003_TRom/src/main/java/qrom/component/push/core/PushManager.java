/*
 * Drives the push client. One instance owns a worker thread named PushWork, whose handler takes
 * start, heartbeat, register and unregister messages. Network, screen and server events reset the
 * heartbeat and restart it. Status changes are the main control path: status 1 queues the start
 * steps, and status 2 starts the heartbeat and then moves to 4. Received frames are unpacked,
 * optionally decrypted, decoded as a push response, delivered to the listener and acknowledged in
 * one feedback request. Config failures grow a back-off that a reconnect timer uses to restart,
 * and any received data clears that back-off.
 */
package qrom.component.push.core;

import TRom.CmdMsg;
import TRom.FeedBackInfo;
import TRom.ProcessResult;
import TRom.PushData;
import TRom.PushRsp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import qrom.component.push.TCMConfigBase;
import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.timer.AlarmTimerReceiver;
import qrom.component.push.base.timer.AlarmWakeupTimer;
import qrom.component.push.base.timer.HandlerTimer;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DataCipher;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.IdUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.PushMsgCache;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.LongConnListener;
import qrom.component.push.net.LongConnector;
import qrom.component.push.net.NetClient;
import qrom.component.push.device.DeviceInfo;
import qrom.component.push.protocol.JceUtil;
import qrom.component.push.protocol.PacketCodec;
import qrom.component.push.stat.StatProxy;

/**
 * The package-private fields are filled in by InitRunnable on the work thread and stay null until
 * it has run.
 */
public class PushManager implements Handler.Callback, EventListener, PushCallback, ConnCallback, ConfigListener {
	/**
	 * Last status passed to changeStatus: 1 while starting, and 4 after the heartbeat start that
	 * status 2 triggers.
	 */
	private int pushStatus = 0;
	LongConnListener connCallback = null;
	LongConnector longConnMgr = null;
	NetClient shortConnMgr = null;
	private PushDataListener pushListener = null;
	/**
	 * Held weakly so the registered listener can still be garbage collected.
	 */
	WeakReference connListenerRef = null;
	private HandlerThread workThread = null;
	Handler workHandler = null;
	HeartbeatManager hbController = null;
	ScListener sleepController = null;
	RegisterManager registerManager = null;
	private TCMConfigBase configBase = null;
	PendingRequestHolder retryPolicy = null;
	AlarmTimerReceiver alarmReceiver = null;

	/**
	 * Set when no network is reported, and cleared when the network comes back outside heartbeat
	 * modes 1 and 5.
	 */
	private boolean networkBroken = false;

	/**
	 * While true, handleMessage drops every work message; only closePush sets it.
	 */
	private boolean keepClosed = false;

	String startTime;

	/**
	 * Volatile so the double-checked locking in getInstance does not publish a partly built
	 * object.
	 */
	private static volatile PushManager instance = null;

	public static PushManager getInstance() {
		if (instance == null) {
			synchronized (PushManager.class) {
				if (instance == null) {
					instance = new PushManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Field initializers, including both timers, run before this body. The rest of the setup runs
	 * later on the work thread; if starting the thread fails, the error is only logged and the
	 * collaborators stay null.
	 */
	private PushManager() {
		LogUtil.LogD("PushManager", "PushManager create()...SDK_OPEN_QROMLOG=true SDK_OPEN_WUP=true SDK_OPEN_STAT=true");
		try {
			initWorkThread();
			workHandler.post(new InitRunnable(this));
		} catch (Throwable ex) {
			LogUtil.LogD("PushManager", "PushManager create()...fail");
		}
	}


	public final void setGuidIp(String guidIp) {
		CustomersManager.getInstance().addCustomer(guidIp,
				CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		changeStatus(1);
	}

	/**
	 * Only builds the request; registration itself runs on the work thread as message 2. The
	 * messenger is always null from here, and ch travels as the extra field.
	 */
	public final void doRegister(int method, String appId, String ch) {
		logPush("PushManager", "pushManager doRegister... threadid=" + Thread.currentThread().getId());
		RegisterRequest registerObj = new RegisterRequest();
		registerObj.appId = appId;
		registerObj.messenger = null;
		registerObj.extra = ch;
		registerObj.type = method;
		sendWorkMessage(2, registerObj);
	}

	/**
	 * Queued as message 3; also used when a pushed message names an app that is not accepted.
	 */
	public final void doUnregister(int method, String appId, String ch) {
		UnregisterRequest unRegisterObj = new UnregisterRequest();
		unRegisterObj.appId = appId;
		unRegisterObj.messenger = null;
		unRegisterObj.type = method;
		unRegisterObj.extra = ch;
		sendWorkMessage(3, unRegisterObj);
	}

	/**
	 * 3000000 ms is 50 minutes; calling this again on Wlan restarts the alarm.
	 */
	final void checkAlarmWakeupTimer() {
		String netType = NetworkUtil.getNetType();
		if ("Wlan".equals(netType)) {
			LogUtil.LogD("PushManager", "checkOpenAlarmWakeupTimer starttimer");
			this.alarmTimer.start(3000000L, null);
		} else {
			LogUtil.LogD("PushManager", "checkOpenAlarmWakeupTimer stoptimer");
			this.alarmTimer.stop();
		}
	}

	private AlarmWakeupTimer alarmTimer = new AlarmWakeupTimer(new AlarmTimerListener(this), true);

	public final void setPushListener(PushDataListener pushDataListener) {
		this.pushListener = pushDataListener;
	}

	private void initWorkThread() {
		if (this.workThread == null) {
			this.workThread = new HandlerThread("PushWork");
			this.workThread.start();
			this.workHandler = new Handler(this.workThread.getLooper(), this);
		}
	}

	/**
	 * Starts the thread again if it is missing; arg1 is always 0 here.
	 */
	private void sendWorkMessage(int what, Object obj) {
		Message msg;
		initWorkThread();
		msg = this.workHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = 0;
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * Runs on PushWork. Every message is dropped while closed by closePush or by the switch config
	 * file. Otherwise 0 runs the start steps, 1 starts the heartbeat, and 2 and 3 register and
	 * unregister. Exceptions are logged and swallowed so the looper keeps running, and returning
	 * true stops the Handler from handling the message again.
	 */
	public boolean handleMessage(Message msg) {
		boolean fileClosed = PushSwitchController.getInstance().hasConfigFile();
		LogUtil.LogD("PushManager", "PushManager handleMessage mKeepClose=" + this.keepClosed + " fileclose="
				+ fileClosed);
		if (this.keepClosed || fileClosed) {
			return true;
		}
		try {
			RegisterRequest request = null;
			UnregisterRequest unRequest = null;
			switch (msg.what) {
			case 0:
				// The start steps keep this order: network environment first, then the sleep
				// controller's start hooks around heartbeat preparation.
				NetEnvManager.getInstance().initEnv();
				sleepController.onPushStart();
				HeartbeatManager.prepare();
				this.sleepController.onPushStarted();
				break;
			case 1:
				this.hbController.startHeartBeat();
				break;
			case 2:
				LogUtil.LogD("PushManager", "PushManager PUSH_ACTIONS_DO_REGISTER threadid=" + Thread.currentThread().getId());
				request = (RegisterRequest) msg.obj;
				if (request != null) {
					this.registerManager.register(request.type, request.appId, request.extra, request.messenger);
				}
				break;
			case 3:
				LogUtil.LogD("PushManager", "PushManager PUSH_ACTIONS_DO_UNREGISTER");
				unRequest = (UnregisterRequest) msg.obj;
				if (unRequest != null) {
					this.registerManager.unregister(unRequest.type, unRequest.appId, unRequest.extra, unRequest.messenger);
				}
				break;
			default:
				return true;
			}
		} catch (Exception err) {
            LogUtil.LogW("PushManager", err);
		}
		return true;
	}

	/**
	 * Status 1 queues message 0. Status 2 queues message 1 and recurses with 4, so pushStatus ends
	 * as 4 and reportStatus runs twice, both times reporting 4. Other values are only stored and
	 * reported.
	 */
	public final void changeStatus(int status) {
		this.pushStatus = status;
		switch (pushStatus) {
		case 1:
			this.sendWorkMessage(0, null);
			break;
		case 2:
			this.sendWorkMessage(1, null);
			this.changeStatus(4);
			break;
		}
		this.reportStatus();
	}

	/**
	 * Feedback entries for one response, cleared by each parsePushRsp that carries messages.
	 */
	ArrayList feedBackList = new ArrayList();


	/**
	 * Called by the alarm listener; the reconnect task is posted only when the heartbeat manager
	 * reports the phone asleep.
	 */
	public final void checkIfPhoneSleep() {
		if (this.hbController.isPhoneSleep()) {
			LogUtil.LogD("PushManager", "checkIfPhoneSleep true 1...");
			this.workHandler.post(new AlarmReconnectTask(this));
		}
	}

	/**
	 * While neither switch is closed, restarts only if the network is available or if checking it
	 * throws. When closed, the heartbeat is reset and status 1 is still set and reported, though
	 * handleMessage then drops its start message.
	 */
	public final void closePush(boolean needClosePush) {
        keepClosed = needClosePush;
		boolean fileClosed = PushSwitchController.getInstance().hasConfigFile();
		LogUtil.LogD("PushManager", "PushManager closePush needClosePush=" + needClosePush + " fileclose=" + fileClosed);
		if (!fileClosed && !keepClosed) {
			try {
				Context context = AppContext.getInstance().getContext();
				if (NetworkUtil.isNetworkAvailable(context)) {
					this.changeStatus(1);
				}
			} catch (Exception err) {
				this.changeStatus(1);
			}
		} else {
			this.hbController.reset();
			this.changeStatus(1);
		}
	}

	public final void updateIpList() {
		LogUtil.LogD("PushManager", "updateIplist...");
		Event evt = new Event(EventConstans.ID.EVENT_UPDATE_IPLIST, null);
		EventCenter.getInstance().post(EventConstans.ID.EVENT_UPDATE_IPLIST, evt);
		this.changeStatus(1);
	}

	public String getListerName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Screen-on and network-connected events share one rule. Outside heartbeat modes 1 and 5, the
	 * heartbeat is reset and the start steps are requeued; in those modes this happens only if the
	 * phone is asleep. GUID updates and forced reconnects always reset and restart, and a GUID
	 * update first clears the message cache.
	 */
	public void onNotify(Event evt) {
		switch (evt.eventId) {
		case EVENT_SCREEN_ON:
			boolean netIsOk = true;
			Context tcmContext = null;
			// If reading the network state throws, the network is treated as available.
			try {
				tcmContext = AppContext.getInstance().getContext();
				netIsOk = NetworkUtil.isNetworkAvailable(tcmContext);
			} catch (Throwable err) {
				netIsOk = true;
			}
			if (!netIsOk) {
				return;
			}
			if (this.hbController.getHbMode() != 1 && this.hbController.getHbMode() != 5) {
				logPush("PushManager", "screen on try switch to HB_MODE_LC");
				this.hbController.reset();
                this.changeStatus(1);
				return;
			}
			if (this.hbController.isPhoneSleep()) {
				LogUtil.LogD("PushManager", "checkIfPhoneSleep true 3...");
				this.hbController.reset();
                this.changeStatus(1);
			}
			break;
		case EVENT_SEND_EXEC_RESULT:
			this.sendExecResult((PushHostInfo) evt.payload);
			break;
		case EVENT_SYSNET_CONNECTED:
			// Runs on every connect so the alarm follows the new network type.
			this.checkAlarmWakeupTimer();
			if (this.hbController.getHbMode() != 1 && this.hbController.getHbMode() != 5) {
				DebugLog.show("network is ok ...");
				LogUtil.LogD("PushManager", "network is ok ...");
				networkBroken = false;
				DebugLog.show("network switch occurs ...");
				LogUtil.LogD("PushManager", "network switch occurs ...");
				this.hbController.reset();
				this.changeStatus(1);
				return;
			}
			if (this.hbController.isPhoneSleep()) {
				LogUtil.LogD("PushManager", "checkIfPhoneSleep true 2...");
				this.hbController.reset();
				this.changeStatus(1);
			}
			break;
		case EVENT_UPDATE_GUID:
			PushMsgCache.getInstance().clearAll();
			logPush("PushManager", "force to do reconnect for " + "EVENT_UPDATE_GUID");
			this.hbController.reset();
            this.changeStatus(1);
			break;
		case EVENT_FORCE_RECONN:
			logPush("PushManager", "force to do reconnect for " + "EVENT_FORCE_RECONN");
			this.hbController.reset();
            this.changeStatus(1);
			break;
		}
	}

	/**
	 * Reuses PushHostInfo fields as a feedback record: port becomes the message id, host the app
	 * id, ipType the result code, and extra (as platform-default bytes) the parameter. The single
	 * type-1 result is encoded and sent over the heartbeat connection, and a null encoding is not
	 * sent.
	 */
	public final void sendExecResult(PushHostInfo hostInfo) {
		if (hostInfo == null) {
			return;
		}
		logPush("PushManager", "exec result sendExecResult");
		ArrayList feedBackInfoList = new ArrayList();
		FeedBackInfo feedBackInfo = new FeedBackInfo();
		feedBackInfo.iMsgid = hostInfo.port;
		feedBackInfo.sAppId = hostInfo.host;

		ProcessResult result = new ProcessResult();
		result.iType = 1;
		result.iRet = hostInfo.ipType;
		if (hostInfo.extra != null) {
			result.vParam = hostInfo.extra.getBytes();
		}
		ArrayList resultList = new ArrayList();
		resultList.add(result);
		feedBackInfo.vResult = resultList;
		feedBackInfoList.add(feedBackInfo);
		if (feedBackInfoList.size() > 0) {
			logPush("PushManager", "exec result tResultFeedBackInfoList.size() > 0 doSendMsg2Svr");
			byte[] vb = PacketCodec.encodePushReq(feedBackInfoList);
			if (vb != null) {
				this.hbController.sendMsg2Svr(vb);
			}
		}
	}

	/**
	 * Only posts the event and sets the flag; nothing is restarted here.
	 */
	public final void onNoNetwork() {
		DebugLog.show("no network ...");
		Event evt = new Event(EventConstans.ID.EVENT_SYSNET_BREAK, "不能联网");
		EventCenter.getInstance().post(EventConstans.ID.EVENT_SYSNET_BREAK, evt);
		networkBroken = true;
	}

	/**
	 * Delay in ms before the reconnect timer fires. The back-off below sets it, and it is reset to
	 * 240000 when the GUID is missing.
	 */
	private int reconnectInterval = 240000;

	/**
	 * On expiry its listener sets status 1, which restarts the start steps.
	 */
	private HandlerTimer reConnTimer = new HandlerTimer(new ReConnectTimerListener(this), false);

	// the more failures are pending, the longer the wait before the next reconnect
	public final void updateRetryInterval() {
		// Each call records one failure time, and the count picks the delay. For example, the 4th
		// pending failure gives 480000 ms (8 min); 1 to 3 give 4 min, 7 to 10 give 15 min, 11 and
		// 12 give 30 min, and 13 or more give 1 hour. Any received data clears the list.
		this.retryPolicy.pending.add(System.currentTimeMillis());
		PendingRequestHolder holderRef = this.retryPolicy;
		int offset = holderRef.pending.size();
		int interval = -1;
		if (offset <= 3) {
			interval = 240000;
		} else {
			if (offset <= 6) {
				interval = 480000;
			} else {
				if (offset <= 10) {
					interval = 900000;
				} else {
					if (offset <= 12) {
						interval = 1800000;
					} else {
						interval = 3600000;
					}
				}
			}
		}
		// Written through the holder's pushManager reference rather than through this.
		holderRef.pushManager.reconnectInterval = interval;
		this.startReconnectTimer();
	}

	/**
	 * Posts the IP-list timeout event on every start, then starts the timer with the current
	 * interval.
	 */
	private void startReconnectTimer() {
		DebugLog.show("svr crash ...");
		Event evt = new Event(EventConstans.ID.EVENT_IPLIST_TIME_OUT, "getiplist超时");
		EventCenter.getInstance().post(EventConstans.ID.EVENT_IPLIST_TIME_OUT, evt);
		this.reConnTimer.start(this.reconnectInterval);
	}

	public final void setConnListener(LongConnListener connCallback) {
		connListenerRef = new WeakReference(connCallback);
	}

	public final void onNetworkBreak() {
		this.onNoNetwork();
	}

	/**
	 * A GUID that is non-empty and not the default lets status 2 start the heartbeat. Otherwise
	 * the reconnect timer retries in 240000 ms without adding to the back-off list.
	 */
	public final void checkUserInfo() {
		String guid = UserInfo.getInstance().getGuidInfo();
		UserInfo.getInstance().setSvrType(UserInfo.eSvrType.PUSHSOCKET);
		if (!TextUtil.isEmpty(guid) && !UserInfo.DEFAULT_GUID.equals(guid)) {
			this.changeStatus(2);
			return;
		}
		this.reconnectInterval = 240000;
		this.startReconnectTimer();
	}

	/**
	 * GUID and IP lists are in place: connect.
	 */
	public final void onConfigSuccess() {
		checkUserInfo();
	}

	/**
	 * Each failed config adds one entry to the back-off.
	 */
	public final void onConfigFailed() {
		updateRetryInterval();
	}

	public final void onConfigNetError() {
		onNoNetwork();
	}

	/**
	 * Status 2 starts the heartbeat on the work thread, and the status then ends as 4.
	 */
	public final void reconnect() {
		this.changeStatus(2);
	}

	static int msgCount = 0;
	/**
	 * Counts received packets for the log only.
	 */
	static int respCount = 0;

	// header: either one length byte and a flag byte, or 0xff, a two byte length and a flag byte;
	// flag 4 marks an encrypted body
	void handleRecvData(int type, byte[] recvData, int recvLen) {
		// Empty input, or a length past the end of the array, is ignored without clearing the
		// back-off.
		if ((recvData == null) || (recvLen <= 0) || (recvLen > recvData.length)) {
			return;
		}
		// Any received data resets the reconnect back-off, even a frame dropped below for a length
		// mismatch.
		this.retryPolicy.pending.clear();
		LogUtil.LogD("PushManager", "type=" + type + " resp " + "javaCnt=" + respCount++);
		LogUtil.LogD("PushManager", "type=" + type + " recvData length=" + recvLen);
		LogUtil.printHexString("type=" + type + " java=== recvData=", recvData);
		byte pvMark = recvData[0];
		int pvLen = pvMark & 255;
		// Short form: the first byte is the whole frame length, header included. For example, 05
		// 00 a b c with recvLen 5 yields the 3-byte body a b c with flag 0, so it is not
		// decrypted. A one-byte frame 01 is a heartbeat reply, and a length mismatch drops the
		// frame.
		if (pvLen < 255) {
			if (pvLen == recvLen) {
				if (recvLen != 1) {
					byte[] dataBuff = new byte[recvLen - 2];
					System.arraycopy(recvData, 2, dataBuff, 0, recvLen - 2);
					byte encryptFlag = recvData[1];
					if (encryptFlag == 4) {
						dataBuff = new DataCipher("YOUR_CIPHER_KEY_".getBytes()).decrypt(dataBuff);
					}
					this.parsePushRsp(type, dataBuff);
				} else {
					PushMsgCache.getInstance().onHeartBeat();
				}
			}
		} else if (recvLen >= 3) {
			// Long form: bytes 1 and 2 are the big-endian total length. For example, ff 01 2c
			// gives 300, so a 300-byte frame yields a 296-byte body starting at offset 4; the
			// length must cover at least the 4 header bytes.
			int reqLen = (recvData[1] & 255) << 8 | recvData[2] & 255;
			if (reqLen == recvLen && reqLen >= 4) {
				int firstRspByte = 4;
				byte[] dataBuff = new byte[reqLen - firstRspByte];
				System.arraycopy(recvData, 4, dataBuff, 0, reqLen - firstRspByte);
				byte encryptFlag = recvData[3];
				if (encryptFlag == 4) {
					dataBuff = new DataCipher("YOUR_CIPHER_KEY_".getBytes()).decrypt(dataBuff);
				}
				this.parsePushRsp(type, dataBuff);
			}
		}
	}

	/**
	 * Hands the bytes to a task on the work thread instead of handling them on the caller's
	 * thread.
	 */
	public final void sendPacket(byte[] sendData, int sendLen) {
		this.workHandler.post(new ResponseDispatchTask(this, sendData, sendLen));
	}

	/**
	 * Steps in order: apply the server's link interval if it is non-zero, record the request id
	 * for the heartbeat mode, handle the qua flag, store the client IP, then deliver the messages
	 * and acknowledge them.
	 */
	private void parsePushRsp(int type, byte[] rspData) {
		PushRsp rsp = new PushRsp();
		JceUtil.decode(rsp, rspData);
		int iInterval = rsp.iLinkCtl;
		LogUtil.LogD("PushManager", "recvData interval=" + iInterval);
		if (iInterval != 0) {
			this.hbController.setLinkInterval(iInterval);
		}
		int reqId = rsp.getCReqId() & 255;
		logPush("PushManager", "recv reqId=" + reqId);

		PushMsgCache.getInstance().setHeartBeatMode(type, reqId);

		byte rtnCode = rsp.cRtnCode;
		LogUtil.LogD("PushManager", "recvData rtnCode=" + rtnCode);
		// The id is masked to 0..255. Return code 1 with an id from 0 to 99 marks qua as needed
		// and resends a push request with no feedback; any other response clears the mark.
		if (rtnCode == 1 && reqId >= 0 && reqId <= 99) {
			LogUtil.LogD("PushManager", "checkqua PushRsp need qua again");
			UserInfo.getInstance().setNeedQua(true);
			byte[] vb = PacketCodec.encodePushReq(null);
			if (vb != null) {
				LogUtil.LogD("PushManager", "==== checkqua reSendPushReqWithQua");
				this.hbController.sendMsg2Svr(vb);
			}
        } else {
            UserInfo.getInstance().setNeedQua(false);
        }

        ArrayList msgData = rsp.vMsgData;
		String sClientIp = rsp.getSClientIp();
		if (!TextUtil.isEmpty(sClientIp)) {
			logPush("PushManager", "recv clientip=" + sClientIp);
            UserInfo.getInstance().setClientIp(sClientIp);
		}
		if (msgData == null) {
			return;
		}
		feedBackList.clear();
		logPush("PushManager", "this time recv pushData msgData.size=" + msgData.size());
		for (PushData msg : (ArrayList<PushData>)msgData) {
			// Without a listener, messages are neither delivered, acknowledged nor unregistered.
			if (this.pushListener == null) {
				continue;
			}
			byte[] finalMsgData = msg.getVData();
			LogUtil.LogD("PushManager", "recv msgData len=" + finalMsgData.length);
			LogUtil.printHexString("recv msgData=", finalMsgData);
			String finalMsgStr = new String(finalMsgData);
			logPush("PushManager", "recv pushData appid=" + msg.getSAppId());
			logPush("PushManager", "recv pushData msgid=" + msg.getIMsgId());
			logPush("PushManager", "recv pushData reqId=" + reqId);
			logPush("PushManager", "recv pushData=" + finalMsgStr);
            // Accepted only for the framework package, one fixed app id or an installed package.
            // Any other app id is unregistered with the server through the work thread and gets no
            // feedback.
            if (TcmBroadcastProtocol.frameworkPackageName.equals(msg.getSAppId()) ||
					"com.tencent.qrom.tms.tcm".equals(msg.getSAppId()) ||
					TcmBroadcastProtocol.isPackageInstalled(msg.getSAppId())) {
				// Duplicates are detected per app id and message id. A bNeedFeedBack of 2 or more
				// tells the listener that feedback is wanted.
				boolean msgIsNew = PushMsgCache.getInstance().isNewMsg(msg.getSAppId(), msg.getIMsgId());
				if (msgIsNew) {
					this.pushListener.onPushData(msg.getSAppId(), msg.getIMsgId(), msg
							.getCMsgType(), finalMsgData, (msg.bNeedFeedBack >= 2));
				} else {
					logPush("PushManager", "recv pushData repeatly...");
					String sAppId = msg.getSAppId();
					int msgId = msg.getIMsgId();
					int msgType = msg.getCMsgType();
					// a repeated command message gets an exec result sent back instead of being delivered
					if (msgType == 3) {
						CmdMsg cmdMsg = new CmdMsg();
						JceUtil.decode(cmdMsg, finalMsgData);
						String logStr = "TCMService reportCmdExecException  " + cmdMsg.getSCmd() + " cmdMsg";
						logPush("PushManager", logStr);
                        Context context = AppContext.getInstance().getContext();
						String cmd = cmdMsg.getSCmd();
						// reportStat reports all stat data, then returns result 2 with 0_-30000.
						// login returns 2 when the unique star count is at least 100, else 3, with
						// stars, process name and -30001; for example, 120 stars in process p
						// gives 2 and 120_p_-30001.
						if ("reportStat".equals(cmd)) {
                            StatProxy.reportAllStatDatas();
							int execResult = 0;
							int cmdResult = -30000;
							PushHostInfo hostInfo = new PushHostInfo(sAppId, msgId, 2, execResult + "_" + cmdResult);
							PushManager.getInstance().sendExecResult(hostInfo);
						} else if ("login".equals(cmd)) {
							String processName = TcmBroadcastProtocol.getCurrentProcessName(context);
							DeviceInfo.getInstance();
							int uniqueStars = DeviceInfo.getUniqueStars();
							int ipType = uniqueStars >= 100 ? 2 : 3;
							PushHostInfo hostInfo = new PushHostInfo(sAppId, msgId, ipType, uniqueStars + "_" + processName + "_-30001");
							PushManager.getInstance().sendExecResult(hostInfo);
						}
					}
				}
				// Acknowledged with result 0 whether new or repeated, but only new messages with a
				// non-zero id are saved to the cache.
				if (msg.bNeedFeedBack > 0) {
					logPush("PushManager", "recv pushData msg.bNeedFeedBack = true msgId=" + msg.getIMsgId() + " appId=" + msg.getSAppId());
					FeedBackInfo info = new FeedBackInfo();
					info.iMsgid = msg.getIMsgId();
					info.sAppId = msg.getSAppId();
					info.iRet = 0;
					feedBackList.add(info);
					if (msg.getIMsgId() != 0 && msgIsNew) {
                        PushMsgCache.getInstance().savePushMsg(msg.getSAppId(), msg.getIMsgId());
                    }
				}
			} else {
				logPush("PushManager", "appid=" + msg.getSAppId() +
						" has been removed, doUnRegister to svr");
				int uploadType = IdUtil.getUploadType();
				this.doUnregister(uploadType, msg.getSAppId(), null);
				continue;
			}
		}
		// All acknowledgements for this response go out in one encoded request.
		if (feedBackList.size() > 0) {
			logPush("PushManager", "tFeedBackInfoList.size() > 0 doSendMsg2Svr");
			byte[] vb = PacketCodec.encodePushReq(this.feedBackList);
			if (vb != null) {
                this.hbController.sendMsg2Svr(vb);
			}
		}
	}

	/**
	 * Writes the same line to both debug outputs.
	 */
	private static void logPush(String tag, String content) {
		DebugLog.print(content);
		LogUtil.LogD(tag, content);
	}

	/**
	 * Undoes InitRunnable's setup: quits the work looper, then unregisters the alarm receiver and
	 * the five event subscriptions.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (this.workThread != null) {
			this.workThread.getLooper().quit();
			this.workThread = null;
		}
		Context baseContext = AppContext.getInstance().getContext();
		if (this.alarmReceiver != null) {
			TcmBroadcastProtocol.unregisterReceiverSafely(baseContext, this.alarmReceiver);
			this.alarmReceiver = null;
		}
        EventCenter.getInstance()
                .unregister(new EventConstans.ID[]{
						EventConstans.ID.EVENT_SYSNET_CONNECTED,
						EventConstans.ID.EVENT_SCREEN_ON,
						EventConstans.ID.EVENT_SEND_EXEC_RESULT,
						EventConstans.ID.EVENT_UPDATE_GUID,
						EventConstans.ID.EVENT_FORCE_RECONN}, this);
		super.finalize();
	}

	/**
	 * Heartbeat mode and interval are skipped until InitRunnable has created the heartbeat
	 * manager. The other values are always reported, each keyed by its event id's ordinal.
	 */
	public final void reportStatus() {
		if (hbController != null) {
			int mode = hbController.getHbMode();
			DebugLog.report(EventConstans.ID.EVENT_HBMODE_CHANGE.ordinal(), String.valueOf(mode));
		}
		if (hbController != null) {
			double interval = hbController.getHbInterval();
			DebugLog.report(EventConstans.ID.EVENT_HBINTERVAL_CHANGE.ordinal(), String.valueOf(interval));
		}

		DebugLog.report(EventConstans.ID.EVENT_PUSH_STATUS.ordinal(), String.valueOf(pushStatus));
		DebugLog.report(EventConstans.ID.EVENT_PUSH_STARTTIME.ordinal(), startTime);
		int tsdkMode = AppContext.getInstance().getSdkMode().ordinal();
		DebugLog.report(EventConstans.ID.EVENT_PUSH_SDK_MODE.ordinal(), String.valueOf(tsdkMode));
	}
}
