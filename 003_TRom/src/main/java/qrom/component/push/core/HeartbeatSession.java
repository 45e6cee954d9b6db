package qrom.component.push.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.push.base.timer.HandlerTimer;
import qrom.component.push.base.timer.Timer;
import qrom.component.push.base.timer.TimerData;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.NetSceneIpInfo.eNetSceneSvrType;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.LongConnListener;
import qrom.component.push.net.LongConnProxy.DO_LC_CONNECT_ST;
import qrom.component.push.protocol.PacketCodec;

/**
 * Detect session (mode 5) on the long connection: after connecting (detectStatus 2) it probes
 * ever longer heartbeat intervals (4) until one goes unanswered; the session that reconnects after
 * a failed probe checks the connection (8) and then beats at the last interval that worked (16).
 * 64 marks a failed session. Timers: timer drives the states (DetectTimeoutHandler), overTimer
 * gives each heartbeat 120 s to be answered (ConnectedTimeoutHandler).
 */
final class HeartbeatSession extends BaseHeartbeat implements LongConnListener {
	/**
	 * Failed probes after which the session settles, and failures at the settled interval after
	 * which the detect mode gives way to the normal long connection.
	 */
	static final int MAX_DETECT_FAILS = 3;
	static final int MAX_STABLE_FAILS = 2;

	final HeartbeatManager heartbeatManager;
	int detectStatus = 2;
	final Timer timer;
	final Timer overTimer;

	HeartbeatSession(HeartbeatManager heartbeatManager, List list) {
		super(heartbeatManager);
		this.heartbeatManager = heartbeatManager;
		this.timer = new HeartBeatTimer(new DetectTimeoutHandler(this), true);
		this.overTimer = new HandlerTimer(new ConnectedTimeoutHandler(this), false);
		for (Iterator it = list.iterator(); it.hasNext();) {
			ConnInfo info = (ConnInfo) it.next();
			ipMap.put(info.host + ":" + info.port, info);
		}
	}

	@Override
	protected void setPollingState() {
		detectStatus = heartbeatManager.failCntOnDetect > 0 ? 8 : 2;
	}

	@Override
	protected boolean connectIp(String host, int port) {
		DO_LC_CONNECT_ST ret = heartbeatManager.lcProxy.doLcConnect(host, port);
		if (ret != DO_LC_CONNECT_ST.IP_OK && ret != DO_LC_CONNECT_ST.ELSE_IP_OK) {
			HeartbeatManager.log("HeartbeatManager", "DetectHBMgr connect failed ip=" + host + " port=" + port);
			return false;
		}
		this.ip = host;
		this.port = port;
		lastRecvTime = 0;
		lastAckTime = 0;
		recvCount = 0;
		totalRttMs = 0;
		successCount = 1;
		retryFlag = false;
		sendHeartbeat();
		timer.start(20000, new TimerData(host + ":" + port));
		return true;
	}

	/**
	 * The first frame of a connection logs in with a PushReq; later ones are the heartbeat byte.
	 */
	final void sendHeartbeat() {
		if (!heartbeatManager.lcProxy.getConnInfo().connected) {
			return;
		}
		byte[] data = retryFlag ? PacketCodec.buildPlainPacket() : PacketCodec.buildPacket((ArrayList) null);
		if (data != null) {
			lastSendTime = System.currentTimeMillis();
			heartbeatManager.lastSendTime = lastSendTime;
			heartbeatManager.lcProxy.doLcSend(data);
		}
	}

	/**
	 * After a failure: another detect session 5 s later, or back to the normal long connection
	 * once detecting failed too often.
	 */
	final void reconnect() {
		stop();
		if (heartbeatManager.failCntOnStable >= MAX_STABLE_FAILS
				|| heartbeatManager.failCntOnDetect >= MAX_DETECT_FAILS + 1) {
			HeartbeatManager.log("HeartbeatManager", "DetectHBMgr give up, back to the long connection");
			heartbeatManager.switchState(1, 0);
		} else {
			heartbeatManager.switchState(5, 5000);
		}
	}

	final void stop() {
		timer.stop();
		overTimer.stop();
	}

	@Override
	protected boolean sendPacket(byte[] data) {
		return heartbeatManager.lcProxy.doLcSend(data) == 0;
	}

	public void onResponse(byte[] data, int length) {
		if (data == null || length == 0) {
			return;
		}
		long now = System.currentTimeMillis();
		// A heartbeat echo after the first reply proves the interval that just elapsed.
		if (lastRecvTime != 0 && length == 1 && detectStatus == 4) {
			heartbeatManager.succHbTime = heartbeatManager.curHbTime;
		}
		recvCount++;
		totalRttMs += now - lastSendTime;
		lastAckTime = now;
		lastRecvTime = now;
		heartbeatManager.lastRecvTime = now;
		try {
			NetSceneIpInfo.getInstance().saveIpPort(eNetSceneSvrType.PUSHSOCKET_LC, ip + ":" + port);
		} catch (Exception e) {
			HeartbeatManager.log("HeartbeatManager", "DetectHBMgr save ip failed " + e);
		}
	}

	public void onException(String why) {
		HeartbeatManager.log("HeartbeatManager", "DetectHBMgr onLcException " + why);
	}

	public void onTimeout() {
		reportStats(-4);
	}

	public void onClose() {
		if (heartbeatManager.session != this || detectStatus == 64) {
			return;
		}
		if (detectStatus == 16 || detectStatus == 8) {
			heartbeatManager.failCntOnStable++;
		} else {
			heartbeatManager.failCntOnDetect++;
		}
		detectStatus = 64;
		reconnect();
	}
}
