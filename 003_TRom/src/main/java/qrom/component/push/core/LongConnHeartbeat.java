/*
 * Heartbeat over the long connection held by the manager's lcProxy: it connects to candidates from
 * ipMap, sends heartbeat packets and drives the manager's interval search from the replies. The
 * constructor fills ipMap from the ConnInfo list; tryAnyIp then calls connectIp, which on success
 * sends the first heartbeat and starts hbTimer for 20000 ms. LongConnListener callbacks arrive as
 * onResponse, onClose, onException and onTimeout. onResponse records timing and the interval that
 * worked, while onClose maps the current state to a close state. handleState then decides whether
 * to try the next IP, reconnect or hand over through switchState, with reconnect transitions
 * guarded by reconnectLock.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.push.base.timer.HandlerTimer;
import qrom.component.push.base.timer.Timer;
import qrom.component.push.base.timer.TimerData;
import qrom.component.push.base.utils.IdUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.NetSceneIpInfo.eNetSceneSvrType;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.LongConnListener;
import qrom.component.push.net.LongConnProxy.DO_LC_CONNECT_ST;
import qrom.component.push.protocol.PacketCodec;
import qrom.component.push.stat.PushStat;

public class LongConnHeartbeat extends BaseHeartbeat implements LongConnListener {
    /**
     * Main heartbeat timer, driven by LcHbTimeoutHandler and started by connectIp with the
     * "host:port" key as its data.
     */
    Timer hbTimer;
    final HeartbeatManager hbManager;
    private Object reconnectLock = new Object();
    /**
     * Second timer, handled by LcHbOverTimeHandler.
     */
    Timer sendTimer = new HandlerTimer(new LcHbOverTimeHandler(this), false);
    /**
     * State code; 1 is the initial value, and handleState takes no action while it is 1.
     */
    int state = 1;
    boolean connecting = false;
    /**
     * When set, longer heartbeat intervals are probed on wifi only.
     */
    boolean onlyWifiOpenDetectHb = false;

    /**
     * Acts on the state that a close or a timer has left; key is the "host:port" of the connection
     * concerned.
     */
    private void handleState(String key) {
        if (this.state != 1) {
            if (this.state == 2) {
                reportStats(-4);
                // Only the first caller for a given key removes it and moves on; a later call for
                // an already removed key returns without trying another IP.
                synchronized (this.ipMap) {
                    HeartbeatManager.log("HeartbeatManager", "LCHBMgr tryNextIp...oldIP=" + key);
                    if (this.ipMap.containsKey(key)) {
                        this.hbTimer.stop();
                        this.ipMap.remove(key);
                        HeartbeatManager.log("HeartbeatManager", "LCHBMgr mIpMap.remove=" + key + " mIpMap.size()=" + this.ipMap.size());
                    } else {
                        return;
                    }
                }
                // If no candidates remain or all remaining ones fail, state 4 is set. Mode 4 then
                // stops; any other mode switches the manager to state 2 after lastHbTime.
                if (this.ipMap.size() <= 0 || !tryAnyIp()) {
                    this.state = 4;
                    HeartbeatManager.log("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_ALL_IP_NOK...");
                    if (this.hbManager.mode == 4) {
                        HeartbeatManager.stopOnScreenOff(this.hbManager);
                        this.hbManager.scHeartbeat.stop();
                        return;
                    }
                    this.hbManager.switchState(2, this.hbManager.lastHbTime);
                }
            } else if (this.state == 8 || this.state == 16) {
                // connected states need no action here
            } else if (this.state == 32) {
                reportStats(-4);
                try {
                    // The address saved by onResponse is overwritten with an empty string before
                    // reconnecting.
                    NetSceneIpInfo.getInstance().saveIpPort(eNetSceneSvrType.PUSHSOCKET_LC, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                doReconnect();
            } else if (this.state == 64) {
                doReconnect();
            } else if (this.state == 2048 || this.state == 4096) {
                // Only 2048 reports the -4 error; 4096 comes from onClose, which has already
                // reported code 1.
                if (this.state == 2048) {
                    reportStats(-4);
                }
                this.hbTimer.stop();
                if (IdUtil.isWifi()) {
                    // The check and the set happen under reconnectLock, so when two callers arrive
                    // only one moves to 8192 and schedules the switch.
                    synchronized (this.reconnectLock) {
                        if (this.state != 2048 && this.state != 4096) {
                            return;
                        }
                        this.state = 8192;
                        HeartbeatManager.log("HeartbeatManager", "LCHBMgr start doReConnect LCHB_STATUS_DO_DETECT_HB_RECONNECT.. delay 5s");
                    }
                    this.hbManager.failCntOnDetect++;
                    // On wifi the detect failure count rises and the manager moves to state 5
                    // after 5000 ms.
                    this.hbManager.switchState(5, 5000);
                    return;
                } else if (IdUtil.isScreenOff()) {
                    LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not doReConnectOnDetectHb ");
                    HeartbeatManager.stopOnScreenOff(this.hbManager);
                    return;
                } else {
                    this.hbManager.switchState(1, this.hbManager.lastHbTime);
                    return;
                }
            }
        }
    }

    protected Timer getHbTimer() {
        return this.hbTimer;
    }

    /**
     * ipMap is keyed by "host:port"; a duplicate host and port in the list keeps one entry, in its
     * first position, holding the later ConnInfo.
     */
    public LongConnHeartbeat(HeartbeatManager heartbeatManager, List list) {
        super(heartbeatManager);
        this.hbTimer = new HeartBeatTimer(new LcHbTimeoutHandler(this), true);
        this.connecting = false;
        this.hbManager = heartbeatManager;
        this.retryFlag = false;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ConnInfo connInfo = (ConnInfo) it.next();
            String key = connInfo.host + ":" + connInfo.port;
            this.ipMap.put(key, connInfo);
        }
        Iterator it2 = this.ipMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            HeartbeatManager.log("HeartbeatManager", "LCHBMgr hb ip=" + ((String) entry.getKey()));
        }
    }

    @Override
    protected void setPollingState() {
        this.state = 2;
    }

    @Override
    protected boolean connectIp(String ip, int port) {
        String prefix1 = "LCHBMgr";
        if (this.hbManager.mode == 1) {
            prefix1 = "LCHBMgr";
        } else if (this.hbManager.mode == 5) {
            prefix1 = "DetectHBMgr";
        }
        boolean connected = false;
        HeartbeatManager.log("HeartbeatManagerLC", "java doLcConnect...");
        DO_LC_CONNECT_ST ret = this.hbManager.lcProxy.doLcConnect(ip, port);
        if (ret == DO_LC_CONNECT_ST.IP_OK || ret == DO_LC_CONNECT_ST.ELSE_IP_OK) {
            connected = true;
        } else if (ret == DO_LC_CONNECT_ST.IP_NOK) {
            connected = false;
        }
        HeartbeatManager.log("HeartbeatManager", prefix1 + " tryDoHeartBeat ip=" + ip + " port=" + port);
        if (connected) {
            // A new connection starts with zeroed timing, so isNoRecvYet and isNoPending report a
            // fresh state and stats are reseeded on the first send. successCount ends at one,
            // which makes hasSuccess true.
            this.ip = ip;
            this.port = port;
            this.lastRecvTime = 0;
            this.lastAckTime = 0;
            this.recvCount = 0;
            this.totalRttMs = 0;
            this.successCount = 0;
            this.successCount++;
            sendHeartbeat();
            String key = this.ip + ":" + this.port;
            // The first check comes 20000 ms after the first heartbeat.
            getHbTimer().start(20000, new TimerData(key));
        } else {
            HeartbeatManager.log("HeartbeatManager", prefix1 + " tryDoHeartBeat doLcConnect return false...");
        }
        return connected;
    }

    private void doReconnect() {
        // Reconnects unless on mobile with the screen off, where the manager is stopped instead.
        if (IdUtil.isWifi() || !IdUtil.isScreenOff()) {
            synchronized (this.reconnectLock) {
                // Only a caller that still finds state 32 or 64 moves to 128 and reconnects; a
                // concurrent second caller sees 128 and returns.
                if (this.state == 32 || this.state == 64) {
                    this.state = 128;
                    HeartbeatManager.log("HeartbeatManager", "LCHBMgr start doReConnect LCHB_STATUS_DO_RECONNECT..");
                } else {
                    return;
                }
            }
            this.hbTimer.stop();
            this.hbManager.switchState(1, this.hbManager.lastHbTime);
            return;
        }
        LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not doReConnect ");
        HeartbeatManager.stopOnScreenOff(this.hbManager);
    }

    /**
     * Sends only while lcProxy reports the connection as connected; otherwise nothing is sent or
     * recorded.
     */
    public final void sendHeartbeat() {
        ConnInfo connInfo = this.hbManager.lcProxy.getConnInfo();
        byte[] data = null;
        if (connInfo.connected) {
            recordHeartbeat(this.ip, this.port);
            // retryFlag, set by the detect handler once a reply has been seen, selects the plain
            // packet. Otherwise the full packet is built, with one rebuild if the first attempt
            // returns null, and the first response time is reported as 1.
            if (this.retryFlag) {
                data = PacketCodec.buildPlainPacket();
            } else {
                data = PacketCodec.buildPacket((ArrayList) null);
                if (data == null) {
                    data = PacketCodec.buildPacket((ArrayList) null);
                }
                reportHbResult(1);
            }
            if (data != null) {
                // Both this object's and the manager's send times are stamped, and onResponse
                // measures the round trip from this one.
                this.lastSendTime = System.currentTimeMillis();
                this.hbManager.lastSendTime = System.currentTimeMillis();
                LogUtil.printHexString("LC java ===sendData=", data);
                this.hbManager.lcProxy.doLcSend(data);
                PushStat.getInstance();
                PushStat.reportPreqCount();
                this.hbManager.scHeartbeat.resetHeartbeat();
                // The hit count rises only for heartbeats sent after a reply has been seen.
                if (this.lastRecvTime != 0) {
                    PushStat.getInstance().increaseHitCount();
                }
            }
        }
    }

    public final void onException(String why) {
        String prefix1 = "LCHBMgr";
        if (this.hbManager.mode == 1) {
            prefix1 = "LCHBMgr";
        } else if (this.hbManager.mode == 5) {
            prefix1 = "DetectHBMgr";
        }
        HeartbeatManager.log("HeartbeatManager", prefix1 + " onLcException...");
        // Error -1 is reported when the network looks normal, -2 otherwise.
        if (HeartbeatManager.isNetworkNormal()) {
            reportStats(-1);
        } else {
            reportStats(-2);
        }
    }

    public void onResponse(byte[] data, int length) {
        // Null or empty replies are ignored completely, so they neither count nor refresh any
        // time.
        if (data != null && length != 0) {
            String prefix1 = "LCHBMgr";
            if (this.hbManager.mode == 1) {
                prefix1 = "LCHBMgr";
            } else if (this.hbManager.mode == 5) {
                prefix1 = "DetectHBMgr";
            }
            HeartbeatManager.logDebug("HeartbeatManagerLC", prefix1 + " TCP onLcResponse recv len=" + length);
            // A one-byte reply after the first confirms curHbTime as the working interval. In
            // state 512 off wifi, succHbTime minus 10000 is saved (390000 saves 380000), which
            // setHbInterval reads back for one day.
            if (this.lastRecvTime != 0 && length == 1) {
                this.hbManager.succHbTime = this.hbManager.curHbTime;
                HeartbeatManager.log("HeartbeatManager", prefix1 + " mSuccHbTime=" + this.hbManager.succHbTime + " (" + (((double) this.hbManager.succHbTime) / 1000.0d) / 60.0d + "m)");
                if (this.state == 512 && !IdUtil.isWifi()) {
                    int succTime = this.hbManager.succHbTime - 10000;
                    LogUtil.LogD("HeartbeatManager", "mobile saveCurMobileNetHbInterval mSuccHbTime-10s=" + succTime);
                    UserInfo.getInstance().saveHbInterval(succTime);
                }
            }
            PushStat.getInstance();
            PushStat.reportPrespCount();
            long currTime = System.currentTimeMillis();
            this.recvCount++;
            // The round trip is measured against lastSendTime. lastAckTime and lastRecvTime both
            // take the reply time, which the timer handlers read as answered.
            this.totalRttMs += currTime - this.lastSendTime;
            this.lastAckTime = currTime;
            this.lastRecvTime = currTime;
            this.hbManager.lastRecvTime = currTime;
            // nextHbInterval is the larger of curTimeInterval and hbInterval; for example, 330000
            // against 270000 gives 330000.
            if (this.hbManager.curTimeInterval > this.hbInterval) {
                this.hbManager.nextHbInterval = this.hbManager.curTimeInterval;
            } else {
                this.hbManager.nextHbInterval = this.hbInterval;
            }
            // The answering address is saved as the PUSHSOCKET_LC address; state 32 in handleState
            // clears it again.
            String ipPort = this.ip + ":" + String.valueOf(this.port);
            try {
                NetSceneIpInfo.getInstance().saveIpPort(eNetSceneSvrType.PUSHSOCKET_LC, ipPort);
            } catch (Exception e) {
                LogUtil.LogE("HeartbeatManager", e);
            }
        }
    }

    public final void onTimeout() {
        reportStats(-4);
    }

    /**
     * Maps the state at close time to the state that handleState acts on.
     */
    public void onClose() {
        HeartbeatManager.log("HeartbeatManager", "LCHBMgr mLCHBStatus=" + this.state + " Close...");
        if (this.state == 2) {
            HeartbeatManager.log("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP Close...");
            // While polling, the closed IP is dropped and the next one tried, unless on mobile
            // with the screen off, where the manager stops.
            if (IdUtil.isWifi() || !IdUtil.isScreenOff()) {
                handleState(this.ip + ":" + this.port);
                return;
            } else {
                LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not try other ip");
                HeartbeatManager.stopOnScreenOff(this.hbManager);
                return;
            }
        }
        // Connected states 8 and 16 become 64 and reconnect; 512 and 256 become 4096, which
        // handleState treats as a detect close.
        if (this.state == 8 || this.state == 16) {
            this.state = 64;
            HeartbeatManager.log("HeartbeatManager", "LCHBMgr LCHB_STATUS_CONNECTED_CLOSE...");
            reportStats(1);
            handleState(this.ip + ":" + this.port);
        }
        if (this.state == 512 || this.state == 256) {
            this.state = 4096;
            HeartbeatManager.log("HeartbeatManager", "LCHBMgr LCHB_STATUS_DO_DETECT_HB_CLOSE...");
            reportStats(1);
            handleState(this.ip + ":" + this.port);
        }
    }

    @Override
    protected final boolean sendPacket(byte[] data) {
        String prefix1 = "LCHBMgr";
        if (this.hbManager.mode == 1) {
            prefix1 = "LCHBMgr";
        } else if (this.hbManager.mode == 5) {
            prefix1 = "DetectHBMgr";
        }
        HeartbeatManager.log("HeartbeatManager", prefix1 + " entry LC doSendMsg2Svr...");
        // doLcSend returning 0 counts as success; any other value is a failure.
        if (this.hbManager.lcProxy.doLcSend(data) == 0) {
            HeartbeatManager.log("HeartbeatManager", prefix1 + " doSendMsg2Svr... ok");
            return true;
        }
        HeartbeatManager.log("HeartbeatManager", prefix1 + " doSendMsg2Svr... fail");
        return false;
    }

    // Lets the timer handlers drive the private state machine
    static void handleStateFor(LongConnHeartbeat heartbeat, String key) {
        heartbeat.handleState(key);
    }
}
