package qrom.component.push.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import qrom.component.push.base.timer.TimerData;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.NetSceneIpInfo.eNetSceneSvrType;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.LongConnector;
import qrom.component.push.net.NetClient;

/**
 * Owns the heartbeat of the push connection and switches between its modes: 1 the long connection
 * (LongConnHeartbeat), 2 the short HTTP connection after every long-connection address failed
 * (ScHeartbeatManager), 5 the detect session that probes longer intervals (HeartbeatSession) and 4
 * stopped (mobile network with the screen off). Runs on the push work thread. Intervals are in
 * milliseconds.
 */
public final class HeartbeatManager {
	static final int DEFAULT_HB_INTERVAL = 270000;
	private static final int DEFAULT_PORT = 8080;
	private static int sessionId = 0;

	final PushManager pushManager;
	final LongConnector lcProxy;
	final NetClient netClient;
	final ConnStateNotifier connStateNotifier;
	final TimerData timerData = new TimerData("hb");

	int mode = 1;
	BaseHeartbeat activeHb = null;
	HeartbeatSession session = null;
	ScHeartbeatManager scHeartbeat;

	int curHbTime = DEFAULT_HB_INTERVAL;
	int curTimeInterval = DEFAULT_HB_INTERVAL;
	int succHbTime = DEFAULT_HB_INTERVAL;
	int nextHbInterval = DEFAULT_HB_INTERVAL;
	/**
	 * Delay in ms before the next switch to another connection.
	 */
	int lastHbTime = 0;
	int detectCount = 0;
	int failCount = 0;
	int retryCount = 0;
	int failCntOnDetect = 0;
	int failCntOnStable = 0;
	/**
	 * Short-connection rounds after which the long connection is tried again.
	 */
	int scTryLcPackThreshold = 5;
	int scHbInterval = DEFAULT_HB_INTERVAL;
	long lastRecvTime = 0;
	long lastSendTime = 0;
	long scLastRecvTime = 0;
	String detectAddr = null;
	boolean detectFlag = false;
	boolean succHbAdjusted = false;

	public HeartbeatManager(PushManager pushManager, LongConnector lcProxy, NetClient netClient) {
		this.pushManager = pushManager;
		this.lcProxy = lcProxy;
		this.netClient = netClient;
		this.connStateNotifier = new ConnStateNotifier(pushManager);
		this.scHeartbeat = new ScHeartbeatManager(this, new ArrayList());
	}

	static void log(String tag, String msg) {
		DebugLog.trace(msg);
		LogUtil.LogD(tag, msg);
	}

	static void logDebug(String tag, String msg) {
		LogUtil.LogD(tag, msg);
	}

	static int getSessionId() {
		return sessionId;
	}

	/**
	 * A push start opens a new statistics session.
	 */
	static void prepare() {
		sessionId++;
	}

	static boolean isNetworkNormal() {
		return NetworkUtil.isNetworkAvailable(AppContext.getInstance().getContext());
	}

	static boolean isNetAvailable() {
		return isNetworkNormal();
	}

	/**
	 * The long connection answered: its failure counters restart.
	 */
	static void handleLcConnected(HeartbeatManager manager) {
		manager.mode = 1;
		manager.failCount = 0;
		manager.retryCount = 0;
		manager.lastHbTime = 0;
		log("HeartbeatManager", "long connection ok");
	}

	/**
	 * Mobile network with the screen off: every heartbeat stops until the screen comes on.
	 */
	static void stopOnScreenOff(HeartbeatManager manager) {
		log("HeartbeatManager", "stop all heartbeats, screen off");
		manager.mode = 4;
		manager.stopAll();
	}

	public void startHeartBeat() {
		switchState(1, 0);
	}

	/**
	 * Drops the current connection and heartbeats; the next startHeartBeat begins afresh.
	 */
	public void reset() {
		stopAll();
		lcProxy.doLcClose();
		mode = 1;
		detectCount = 0;
		failCount = 0;
		retryCount = 0;
		failCntOnDetect = 0;
		failCntOnStable = 0;
		succHbAdjusted = false;
		lastHbTime = 0;
	}

	private void stopAll() {
		pushManager.setConnListener(null);
		if (activeHb instanceof LongConnHeartbeat) {
			LongConnHeartbeat lc = (LongConnHeartbeat) activeHb;
			lc.hbTimer.stop();
			lc.sendTimer.stop();
		}
		if (session != null) {
			session.stop();
		}
		scHeartbeat.stop();
		activeHb = null;
		session = null;
	}

	public int getHbMode() {
		return mode;
	}

	/**
	 * The current heartbeat interval in minutes.
	 */
	public double getHbInterval() {
		int interval = activeHb != null ? activeHb.hbInterval : curHbTime;
		return interval / 60000.0d;
	}

	/**
	 * True when the long connection has heard nothing for two heartbeat intervals, as after the
	 * phone slept through its alarms.
	 */
	public boolean isPhoneSleep() {
		if ((mode != 1 && mode != 5) || lastRecvTime == 0) {
			return false;
		}
		int interval = activeHb != null ? activeHb.hbInterval : DEFAULT_HB_INTERVAL;
		return System.currentTimeMillis() - lastRecvTime > 2L * interval;
	}

	public void checkIfPhoneSleep() {
		if (isPhoneSleep()) {
			log("HeartbeatManager", "phone slept, drop the connection");
			reset();
		}
	}

	/**
	 * Sends a PushReq frame over the connection that carries the heartbeat.
	 */
	public boolean sendMsg2Svr(byte[] data) {
		BaseHeartbeat hb = activeHb;
		if (hb == null || data == null) {
			return false;
		}
		return hb.sendPacket(data);
	}

	/**
	 * Heartbeat interval in seconds set by the server (PushRsp.iLinkCtl).
	 */
	public void setLinkInterval(int seconds) {
		if (seconds <= 0 || activeHb == null) {
			return;
		}
		activeHb.setHbInterval(seconds * 1000);
		curHbTime = activeHb.hbInterval;
	}

	/**
	 * The short connection reports: 3 it ran long enough to try the long connection again, 4 it
	 * failed; the push core then waits for its reconnect back-off.
	 */
	public void notifyState(int state, TimerData data) {
		if (state == 3) {
			switchState(1, 0);
		} else if (state == 4) {
			stopAll();
			pushManager.updateRetryInterval();
		}
	}

	/**
	 * Moves to mode 1, 2 or 5 after delayMs.
	 */
	public void switchState(final int newMode, int delayMs) {
		if (delayMs > 0 && pushManager.workHandler != null) {
			pushManager.workHandler.postDelayed(new Runnable() {
				public void run() {
					switchState(newMode, 0);
				}
			}, delayMs);
			return;
		}
		log("HeartbeatManager", "switchState mode=" + mode + " -> " + newMode);
		stopAll();
		mode = newMode;
		if (newMode == 1) {
			List list = buildConnList(eNetSceneSvrType.PUSHSOCKET_LC);
			if (list.isEmpty()) {
				pushManager.updateRetryInterval();
				return;
			}
			LongConnHeartbeat lc = new LongConnHeartbeat(this, list);
			lc.setHbInterval(DEFAULT_HB_INTERVAL);
			curHbTime = lc.hbInterval;
			activeHb = lc;
			pushManager.setConnListener(lc);
			if (!lc.startHeartbeat()) {
				switchState(2, lastHbTime);
			}
		} else if (newMode == 2) {
			List list = buildConnList(eNetSceneSvrType.PUSHSOCKET_SC);
			ScHeartbeatManager sc = new ScHeartbeatManager(this, list);
			sc.hbInterval = scHbInterval;
			sc.dataListener = new ScDataListener() {
				public void onDataReceived(byte[] data, int len) {
					pushManager.sendPacket(data, len);
				}
			};
			scHeartbeat = sc;
			activeHb = sc;
			if (list.isEmpty() || !sc.startHeartbeat()) {
				stopAll();
				pushManager.updateRetryInterval();
			}
		} else if (newMode == 5) {
			List list = buildConnList(eNetSceneSvrType.PUSHSOCKET_LC);
			HeartbeatSession s = new HeartbeatSession(this, list);
			session = s;
			activeHb = s;
			pushManager.setConnListener(s);
			if (!s.startHeartbeat()) {
				switchState(1, 0);
			}
		}
	}

	/**
	 * The last address that answered in this network scene, then the push list of the current
	 * network ("host:port" entries).
	 */
	List buildConnList(eNetSceneSvrType scene) {
		Set<String> addrs = new LinkedHashSet<String>();
		try {
			String last = NetSceneIpInfo.getInstance().getIpPort(scene);
			if (!TextUtil.isEmpty(last)) {
				addrs.add(last);
			}
		} catch (Throwable e) {
			LogUtil.LogW("HeartbeatManager", e);
		}
		ArrayList ips = UserInfo.getInstance().getIpList(UserInfo.eSvrType.PUSHSOCKET);
		if (ips != null) {
			for (Object ip : ips) {
				if (ip instanceof String && !TextUtil.isEmpty((String) ip)) {
					addrs.add((String) ip);
				}
			}
		}
		List list = new ArrayList();
		for (String addr : addrs) {
			ConnInfo info = new ConnInfo();
			int colon = addr.lastIndexOf(':');
			int port = DEFAULT_PORT;
			String host = addr;
			if (colon > 0) {
				host = addr.substring(0, colon);
				try {
					port = Integer.parseInt(addr.substring(colon + 1).trim());
				} catch (NumberFormatException e) {
					port = DEFAULT_PORT;
				}
			}
			info.setHostPort(host, port);
			list.add(info);
		}
		return list;
	}
}
