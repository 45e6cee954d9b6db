/*
 * Holds the connection, timing and counter state shared by heartbeat variants, plus the logic that
 * does not depend on the transport. startHeartbeat tags stats with the manager's session id and
 * walks ipMap through tryAnyIp, which calls the subclass hooks setPollingState and connectIp for
 * each candidate. Subclasses stamp lastSendTime, lastRecvTime and lastAckTime and update recvCount
 * and totalRttMs as packets go and come. The zero checks read those fields, and recordHeartbeat,
 * reportHbResult and reportStats feed PushStat from them. setHbInterval picks the interval and may
 * override it with a saved mobile value.
 */
package qrom.component.push.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.IdUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.stat.PushStat;

public abstract class BaseHeartbeat {
    /**
     * Heartbeat period in milliseconds; it starts at 270000 (4.5 minutes) and is replaced by
     * setHbInterval.
     */
    protected int hbInterval;
    /**
     * Candidate servers keyed by "host:port", each mapped to a ConnInfo; a LinkedHashMap, so
     * polling follows insertion order, and failed entries are removed as they are tried.
     */
    protected Map ipMap;
    /**
     * Time of the latest reply; zero means no reply since the last reset, which is what
     * isNoPending reports.
     */
    protected long lastAckTime;
    /**
     * Zero until the first reply after connecting; several methods only seed or report stats while
     * it is still zero.
     */
    protected long lastRecvTime;
    protected long lastSendTime;
    final HeartbeatManager manager;
    protected String ip;
    protected int port;
    /**
     * recvCount and totalRttMs together give the average round trip in reportStats.
     */
    protected int recvCount;
    protected boolean retryFlag;
    protected long successCount;
    protected long totalRttMs;

    protected abstract boolean connectIp(String str, int i);

    protected abstract boolean sendPacket(byte[] bArr);

    protected abstract void setPollingState();

    public BaseHeartbeat(HeartbeatManager heartbeatManager) {
        this.manager = heartbeatManager;
        this.hbInterval = 270000;
        this.ip = null;
        this.port = 0;
        this.successCount = 0;
        this.lastRecvTime = 0;
        this.lastAckTime = 0;
        this.recvCount = 0;
        this.totalRttMs = 0;
        this.lastSendTime = 0;
        this.retryFlag = false;
        this.ipMap = new LinkedHashMap();
    }

    /**
     * The session id is set before polling, so stats from the connect attempts carry it.
     */
    public final boolean startHeartbeat() {
        PushStat.getInstance().setSessionId(HeartbeatManager.getSessionId());
        return tryAnyIp();
    }

    // Polls the IP list in order; invalid entries and IPs that fail to connect are dropped
    protected boolean tryAnyIp() {
        // Removal goes through the iterator, so the map can shrink during the loop. The entry that
        // connects stays in the map, and false is returned only after every entry has been tried
        // and removed.
        Iterator iterator = this.ipMap.entrySet().iterator();
        while (iterator.hasNext()) {
            boolean success;
            setPollingState();
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry == null || TextUtil.isEmpty((String) entry.getKey()) || entry.getValue() == null) {
                iterator.remove();
            } else {
                ConnInfo connInfo = (ConnInfo) entry.getValue();
                String ip = connInfo.host;
                int port = connInfo.port;
                if (this.manager.mode == 1) {
                    HeartbeatManager.log("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP tryDoHeartBeat ip=" + ip + " port=" + port);
                } else if (this.manager.mode == 5) {
                    HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDtHBStatus=DETECT_HB_STATUS_POLLING_IP tryDoHeartBeat ip=" + ip + " port=" + port);
                } else {
                    HeartbeatManager.log("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_POLLING_IP tryDoHeartBeat ip=" + ip + " port=" + port);
                }
                success = connectIp(ip, port);
                if (success) {
                    HeartbeatManager.log("TAG", "tryDoHeartBeat return ok");
                    return true;
                }
                iterator.remove();
                HeartbeatManager.log("HeartbeatManager", "pollIpList mIpMap iterator.remove ip=" + ip);
            }
        }
        return false;
    }

    /**
     * The given value stands except in mode 1 off wifi, where a saved mobile interval or an
     * APN-based default can replace it.
     */
    public final void setHbInterval(int hbInterval) {
        this.hbInterval = hbInterval;
        if (this.manager.mode == 1 && !IdUtil.isWifi()) {
            String apntype = NetworkUtil.getApnType();
            // detectInterval is the value LongConnHeartbeat saves after a successful probe on
            // mobile; diff is the time elapsed since the stored getHbTime.
            int detectInterval = UserInfo.getInstance().getHbInterval();
            long now = UserInfo.getInstance().getHbTime();
            long diff = System.currentTimeMillis() - now;
            // A saved mobile-network interval is only used for one day
            if (detectInterval == 0 || diff >= 86400000L) {
                // A stale value is cleared, so later calls go straight to the default branch.
                if (detectInterval != 0) {
                    LogUtil.LogD("HeartbeatManager", "setHBInterval clear mobile detectInterval apntype=" + apntype + " detectInterval=" + detectInterval + " diff=" + diff + " threshold=86400000");
                    UserInfo.getInstance().saveHbInterval(0);
                }
                // With no usable saved value, only these two APN types get 390000 ms (6.5
                // minutes). Any other APN keeps the passed interval and leaves curHbTime
                // unchanged.
                if ("3gnet".equals(apntype) || "ctnet".equals(apntype)) {
                    this.hbInterval = 390000;
                    this.manager.curHbTime = this.hbInterval;
                    LogUtil.LogD("HeartbeatManager", "setHBInterval 3gnet ctnet TIMER_INTERVAL=" + this.hbInterval + " (" + (((double) this.hbInterval) / 1000.0d) / 60.0d + "m)");
                    return;
                }
                return;
            }
            // A fresh saved value wins; for example, 380000 saved an hour ago sets both hbInterval
            // and curHbTime to 380000.
            this.hbInterval = detectInterval;
            this.manager.curHbTime = this.hbInterval;
            LogUtil.LogD("HeartbeatManager", "setHBInterval have mobile detectInterval TIMER_INTERVAL=" + this.hbInterval + " (" + (((double) this.hbInterval) / 1000.0d) / 60.0d + "m)");
        }
    }

    protected final boolean isNoRecvYet() {
        if (this.lastRecvTime == 0) {
            return true;
        }
        return false;
    }

    /**
     * True once connectIp has succeeded, since it leaves successCount at one.
     */
    protected final boolean hasSuccess() {
        if (this.successCount >= 1) {
            return true;
        }
        return false;
    }

    protected final boolean isNoPending() {
        if (this.lastAckTime == 0) {
            return true;
        }
        return false;
    }

    /**
     * Resets and seeds the PushStat record only before the first reply on this connection, so
     * later heartbeats do not overwrite the start time and server path.
     */
    public final void recordHeartbeat(String ip, int port) {
        if (this.lastRecvTime == 0) {
            try {
                int networkType;
                PushStat.getInstance().resetStats();
                PushStat.getInstance().setReqStartTime(System.currentTimeMillis());
                PushStat.getInstance().setServerPath(ip + ":" + port);
                // The platform network type is mapped to a small code: 4, 8, 16 and 17 become 1 to
                // 4, and 0 or any other value becomes 0.
                switch (NetworkUtil.getNetworkType(AppContext.getInstance().getContext())) {
                    case 0:
                        networkType = 0;
                        break;
                    case 4:
                        networkType = 1;
                        break;
                    case 8:
                        networkType = 2;
                        break;
                    case 16:
                        networkType = 3;
                        break;
                    case 17:
                        networkType = 4;
                        break;
                    default:
                        networkType = 0;
                        break;
                }
                PushStat.getInstance().setAccessPoint(networkType);
                // markLoadSuccess is called only when a single candidate remains in ipMap.
                if (this.ipMap.size() == 1) {
                    PushStat.getInstance().markLoadSuccess();
                }
            } catch (Exception e) {
                LogUtil.LogE("HeartbeatManager", e);
            }
        }
    }

    /**
     * Only the first heartbeat's response time is recorded, again keyed on lastRecvTime being
     * zero.
     */
    public final void reportHbResult(int respTime) {
        if (this.lastRecvTime == 0) {
            PushStat.getInstance().setRespTime(respTime);
        }
    }

    public final void reportStats(int errorCode) {
        long avgRt;
        // Average round trip: for example, 3 replies totalling 900 ms give 300. With no replies 0
        // is reported, which avoids dividing by zero.
        if (this.recvCount == 0) {
            avgRt = 0;
        } else {
            avgRt = this.totalRttMs / ((long) this.recvCount);
        }
        PushStat.getInstance().setRetryTime(avgRt);
        PushStat.getInstance().setErrorCode(errorCode);
        PushStat.getInstance().setReqFinishTime(System.currentTimeMillis());
    }
}
