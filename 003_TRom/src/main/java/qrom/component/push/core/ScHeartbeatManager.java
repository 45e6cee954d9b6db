/*
 * Short-connection heartbeat that posts packed heartbeat packets over HTTP to one of a set of
 * host:port addresses and listens for the replies. connectIp sends a first probe and arms
 * scHbTimer, after which ScHbTimeoutHandler and ScOverTimeHandler drive the numeric state.
 * handleOvertime maps each failure state to a stats report, a move to another address, or a state
 * notice to the HeartbeatManager. onResponse records timing and the working address, then hands
 * the data to an optional listener. State, counters and timers are shared with the two handlers
 * through package access.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.push.stat.PushStat;
import qrom.component.push.protocol.PacketCodec;
import qrom.component.push.base.timer.HandlerTimer;
import qrom.component.push.base.timer.Timer;
import qrom.component.push.base.timer.TimerData;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.NetSceneIpInfo.eNetSceneSvrType;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ShortConnListener;

public final class ScHeartbeatManager extends BaseHeartbeat implements ShortConnListener {

    int state = 0;
    ScDataListener dataListener = null;
    /**
     * Counts scHbTimer expiries in state 3; it is reset when polling succeeds and by
     * resetHeartbeat.
     */
    int recvPackCount = 0;
    Timer scHbTimer = new HeartBeatTimer(new ScHbTimeoutHandler(this), true);
    Timer scOverTimer = new HandlerTimer(new ScOverTimeHandler(this), false);
    final HeartbeatManager hbMgr;

    @Override
    protected final void setPollingState() {
        state = 1;
    }

    @Override
    protected final boolean connectIp(String ip, int port) {
        HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SCHBMgr tryDoHeartBeat ip=")).append(ip).append(" port=").append(port).toString());
        // Receive statistics restart for each new address. ip and port are stored only after the
        // first send succeeds, so a failed try leaves the previous address in place.
        lastRecvTime = 0L;
        recvCount = 0;
        totalRttMs = 0L;
        if (sendToIp(ip, port)) {
            this.ip = ip;
            this.port = port;
            successCount = 0L;
            successCount = 1 + successCount;
            // The timer key uses the same host:port form as the ipMap keys, so handleOvertime can
            // remove this address by it. The first check comes after 20000 ms.
            String key = this.ip + ":" + this.port;
            scHbTimer.start(20000L, new TimerData(key));
            return true;
        } else {
            return false;
        }
    }

    final boolean sendToIp(String s, int i) {
        String url = (new StringBuilder("http://")).append(s).append(":").append(i).toString();
        recordHeartbeat(s, i);
        // The packet is packed from a null list. A null result is still counted by recordHeartbeat
        // and reportHbResult(2), but then returns false without a request.
        byte bytes[] = PacketCodec.pack((ArrayList) null);
        reportHbResult(2);
        if (bytes == null)
            return false;
        // lastSendTime is set just before posting so that onResponse can add the round trip to
        // totalRttMs.
        lastSendTime = System.currentTimeMillis();
        int result = hbMgr.netClient.doPostReq(url, bytes, bytes.length, this);
        PushStat.getInstance().reportPreqCount();
        return result == 0;
    }

    public final void onException() {
        HeartbeatManager.log("HeartbeatManager", "SC.onScException");
        if (HeartbeatManager.isNetAvailable())
            reportStats(-1);
        else
            reportStats(-2);
    }

    public final void onResponse(byte data[], int i) {
        // Empty replies are ignored entirely: no timing update, no listener call and no stats.
        if (data == null || i == 0) {
            return;
        } else {
            HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SC.onScResponse recv len=")).append(i).append(" bytes").toString());
            LogUtil.printHexString("Sc recvData=", data);
            PushStat.getInstance().reportPrespCount();
            long l = System.currentTimeMillis();
            recvCount = 1 + recvCount;
            // The round trip is measured from the last send made by sendToIp; for example, a send
            // at 1000 and a reply at 1350 adds 350 ms.
            totalRttMs += l - lastSendTime;
            lastRecvTime = l;
            lastAckTime = l;
            hbMgr.scLastRecvTime = l;
            hbMgr.scHbInterval = hbInterval;
            String s = (new StringBuilder()).append(ip).append(":").append(String.valueOf(port)).toString();
            // A failure to save the working address is only logged, so the listener and the stats
            // below still run.
            try {
                NetSceneIpInfo.getInstance().saveIpPort(eNetSceneSvrType.PUSHSOCKET_SC, s);
            } catch (Exception exception) {
                LogUtil.LogW("HeartbeatManager", exception);
            }
        }
        if (dataListener != null)
            dataListener.onDataReceived(data, i);
        reportStats(1);
        return;
    }

    public final void onTimeout() {
        HeartbeatManager.log("HeartbeatManager", "SC.onScTimeout");
        reportStats(-4);
    }

    public final void onClose() {
        HeartbeatManager.log("HeartbeatManager", "SC.onScClose");
    }

    @Override
    protected final boolean sendPacket(byte bytepkt[]) {
        // Unlike sendToIp, this posts to the stored address and updates neither lastSendTime nor
        // the heartbeat stats.
        if (bytepkt == null)
            return false;
        String url = (new StringBuilder("http://")).append(ip).append(":").append(port).toString();
        int result = hbMgr.netClient.doPostReq(url, bytepkt, bytepkt.length, this);
        if (result == 0)
            return true;
        return false;
    }

    static void handleOvertime(ScHeartbeatManager schbmgr, String ipKey) {
        // The heartbeat timer stops in every state before the state-specific step.
        schbmgr.scHbTimer.stop();
        switch (schbmgr.state) {
            case 0:
                break;
            case 1:
                schbmgr.reportStats(-4);
                synchronized (schbmgr.ipMap) {
                    HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SCHBMgr tryNextIp...oldIP=")).append(ipKey).toString());
                    // A key that was already removed ends the case here, so no other address is
                    // tried and nothing is notified.
                    if (!schbmgr.ipMap.containsKey(ipKey))
                        break;
                    schbmgr.scHbTimer.stop();
                    schbmgr.ipMap.remove(ipKey);
                    HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SCHBMgr mIpMap.remove=")).append(ipKey).append(" mIpMap.size()=").append(schbmgr.ipMap.size()).toString());
                }
                // With addresses left, tryAnyIp picks another one. When none are left or it fails,
                // state 2 is set and the manager gets notice 4.
                if (schbmgr.ipMap.size() <= 0 || !schbmgr.tryAnyIp()) {
                    schbmgr.state = 2;
                    HeartbeatManager.log("HeartbeatManager", "SCHBMgr mLCHBStatus=SCHB_STATUS_ALL_IP_NOK...");
                    schbmgr.hbMgr.notifyState(4, schbmgr.hbMgr.timerData);
                }
                break;

            case 2:
                break;

            case 3:
                break;

            case 4:
                schbmgr.reportStats(-3);
                schbmgr.hbMgr.notifyState(4, schbmgr.hbMgr.timerData);
                break;

            case 5:
                schbmgr.reportStats(-4);
                schbmgr.hbMgr.notifyState(4, schbmgr.hbMgr.timerData);
                break;

            case 6:
                schbmgr.hbMgr.notifyState(4, schbmgr.hbMgr.timerData);
                break;

            // State 7, reached after enough heartbeats in state 3, is the only one that sends
            // notice 3.
            case 7:
                schbmgr.hbMgr.notifyState(3, schbmgr.hbMgr.timerData);
                break;
        }
    }

    /**
     * Stops both timers; the heartbeat stays idle until connectIp runs again.
     */
    final void stop() {
        scHbTimer.stop();
        scOverTimer.stop();
        state = 0;
    }

    /**
     * Called while the long connection carries the heartbeat: the short one stops and its count
     * toward trying the long connection again restarts.
     */
    final void resetHeartbeat() {
        stop();
        recvPackCount = 0;
    }

    public ScHeartbeatManager(HeartbeatManager heartbeatmanager, List list) {
        super(heartbeatmanager);
        hbMgr = heartbeatmanager;
        retryFlag = false;
        // Each ConnInfo is keyed by host:port, the same form connectIp uses for its timer key.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            ConnInfo connInfo = (ConnInfo) iterator.next();
            String keyStr = (new StringBuilder()).append(connInfo.host).append(":").append(connInfo.port).toString();
            ipMap.put(keyStr, connInfo);
        }

    }

}
