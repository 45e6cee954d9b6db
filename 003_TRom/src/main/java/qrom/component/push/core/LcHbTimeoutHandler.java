/*
 * Main timer callback of the long-connection heartbeat, which runs only while its owner is the
 * manager's active heartbeat. In the connected and probing states (8, 16, 256, 512) it hands off
 * to handleStateFor when nothing is pending. Otherwise it sends the next heartbeat, possibly
 * widening the interval to probe for a longer one, and rearms hbTimer plus a two-minute sendTimer.
 * In polling state 2 it waits for a first reply, then switches to state 8, notifies the manager
 * and listeners and schedules the first regular heartbeat. Counters and intervals are read and
 * updated on the owner's shared HeartbeatManager.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;
import qrom.component.push.base.utils.IdUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.common.storage.UserInfo;

final class LcHbTimeoutHandler implements TimerCallback {
    final LongConnHeartbeat owner;

    LcHbTimeoutHandler(LongConnHeartbeat long_conn_heartbeat) {
        this.owner = long_conn_heartbeat;
    }

    public final boolean onTimerExpired(TimerData timerdata) {
        // An owner that is no longer the active heartbeat is left untouched, and this callback
        // starts no timer for it.
        if (this.owner.hbManager.activeHb != this.owner) {
            return false;
        }
        HeartbeatManager.log("HeartbeatManager", (new StringBuilder("entry LCHBMgr onTimerExpired...p.arg0=")).append(timerdata.key).toString());
        if (this.owner.state == 8 || this.owner.state == 16 || this.owner.state == 512 || this.owner.state == 256) {
            // Nothing pending: state 512 goes to 2048, every other listed state goes to 32, and
            // handleStateFor decides what follows.
            if (this.owner.isNoPending()) {
                if (this.owner.state == 512) {
                    this.owner.state = 2048;
                    HeartbeatManager.log("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_OVERTIME...");
                } else {
                    this.owner.state = 32;
                    HeartbeatManager.log("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OVERTIME...");
                }
                LongConnHeartbeat.handleStateFor(this.owner, timerdata.key);
                return false;
            }
            if (this.owner.state == 256) {
                this.owner.state = 512;
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB 1... mHBMgr=")).append(this.owner).toString());
            }
            // This point is reached only with a reply pending; lastAckTime is cleared before the
            // next send, and detectCount counts such rounds on the shared manager.
            this.owner.lastAckTime = 0L;
            this.owner.hbManager.detectCount++;
            // decide whether probing for a longer heartbeat interval is allowed on the current network
            String apnType = NetworkUtil.getApnType();
            boolean openDetectHb;
            // With onlyWifiOpenDetectHb set, probing is allowed only when getApnType returns
            // exactly "Wlan".
            if (this.owner.onlyWifiOpenDetectHb) {
                if ("Wlan".equals(apnType)) {
                    LogUtil.LogD("HeartbeatManager", (new StringBuilder("checkIfOpenDetectHb true, apntype=")).append(apnType).append(" mOnlyWifiOpenDetectHb=").append(this.owner.onlyWifiOpenDetectHb).toString());
                    openDetectHb = true;
                } else {
                    LogUtil.LogD("HeartbeatManager", (new StringBuilder("checkIfOpenDetectHb false, apntype=")).append(apnType).append(" mOnlyWifiOpenDetectHb=").append(this.owner.onlyWifiOpenDetectHb).toString());
                    openDetectHb = false;
                }
            } else if (!"cmwap".equals(apnType) && !"cmnet".equals(apnType) && !"uniwap".equals(apnType) && !"3gwap".equals(apnType) && !"ctwap".equals(apnType)) {
                int detectInterval = UserInfo.getInstance().getHbInterval();
                if (!IdUtil.isLongIntervalMode() && detectInterval != 0 && this.owner.state != 512) {
                    LogUtil.LogD("HeartbeatManager", (new StringBuilder("checkIfOpenDetectHb false, have detectInterval, apntype=")).append(apnType).append(" mOnlyWifiOpenDetectHb=").append(this.owner.onlyWifiOpenDetectHb).toString());
                    openDetectHb = false;
                } else {
                    LogUtil.LogD("HeartbeatManager", (new StringBuilder("checkIfOpenDetectHb true, apntype=")).append(apnType).append(" mOnlyWifiOpenDetectHb=").append(this.owner.onlyWifiOpenDetectHb).toString());
                    openDetectHb = true;
                }
            } else {
                LogUtil.LogD("HeartbeatManager", (new StringBuilder("checkIfOpenDetectHb false, apntype=")).append(apnType).append(" mOnlyWifiOpenDetectHb=").append(this.owner.onlyWifiOpenDetectHb).toString());
                openDetectHb = false;
            }
            if (openDetectHb) {
                // detectCount is reset to 0 on a new connection below, so the first two rounds
                // after it use hbInterval and probing begins on the third.
                if (this.owner.hbManager.detectCount >= 3) {
                    // Only state 8 becomes 256 here; states 16 and 512 keep their value.
                    if (this.owner.state == 8) {
                        this.owner.state = 256;
                        HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_READY... mHBMgr=")).append(this.owner).toString());
                    }
                    this.owner.hbManager.failCount = 0;
                    this.owner.hbManager.retryCount = 0;
                    this.owner.hbManager.detectFlag = false;
                    this.owner.hbManager.detectAddr = (new StringBuilder()).append(this.owner.ip).append(":").append(this.owner.port).toString();
                    // curHbTime keeps the previous interval before curTimeInterval grows. For
                    // example, 240000 ms on a "Wlan" APN outside long-interval mode becomes
                    // 260000, while in long-interval mode or on 3gnet/ctnet it becomes 300000.
                    this.owner.hbManager.curHbTime = this.owner.hbManager.curTimeInterval;
                    String s = NetworkUtil.getApnType();
                    if (IdUtil.isLongIntervalMode() || "3gnet".equals(s) || "ctnet".equals(s))
                        this.owner.hbManager.curTimeInterval += 60000;
                    else
                        this.owner.hbManager.curTimeInterval += 20000;
                    this.owner.sendHeartbeat();
                    if (this.owner.state == 256)
                        HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_READY mCurHbTime=")).append(this.owner.hbManager.curHbTime).append(" mCurTimeInterval=").append(this.owner.hbManager.curTimeInterval).append(" (").append((double) this.owner.hbManager.curTimeInterval / 1000D / 60D).append("m)").toString());
                    else
                        HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB mCurHbTime=")).append(this.owner.hbManager.curHbTime).append(" mCurTimeInterval=").append(this.owner.hbManager.curTimeInterval).append(" (").append((double) this.owner.hbManager.curTimeInterval / 1000D / 60D).append("m)").toString());
                    // The next expiry comes after the widened interval, so the following round
                    // runs at the new length.
                    this.owner.hbTimer.start(this.owner.hbManager.curTimeInterval, timerdata);
                } else {
                    // Probing is either not due yet or not allowed here, so the owner falls back
                    // to state 8 and the configured hbInterval.
                    this.owner.state = 8;
                    HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK 2... mHBMgr=")).append(this.owner).toString());
                    HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK 2 mHbTimer.startTimer() TIMER_INTERVAL=")).append(this.owner.hbInterval).toString());
                    this.owner.sendHeartbeat();
                    this.owner.hbTimer.start(this.owner.hbInterval, timerdata);
                }
            } else {
                this.owner.state = 8;
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK 2... mHBMgr=")).append(this.owner).toString());
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK 2 mHbTimer.startTimer() TIMER_INTERVAL=")).append(this.owner.hbInterval).toString());
                this.owner.sendHeartbeat();
                this.owner.hbTimer.start(this.owner.hbInterval, timerdata);
            }
            // Every pass through these states, probing or not, also arms sendTimer for 120000 ms
            // (0x1d4c0, two minutes).
            this.owner.sendTimer.start(0x1d4c0L, timerdata);
            return false;
        }
        if (this.owner.state == 2) {
            // Polling: while isNoRecvYet is true, handleStateFor takes over for this key.
            if (this.owner.isNoRecvYet()) {
                HeartbeatManager.log("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP overtime...");
                LongConnHeartbeat.handleStateFor(this.owner, timerdata.key);
                return false;
            }
            // First reply: detectCount restarts, the manager is told the long connection is up,
            // and both curTimeInterval and curHbTime start from hbInterval.
            if (this.owner.hasSuccess()) {
                this.owner.hbManager.detectCount = 0;
                this.owner.state = 8;
                HeartbeatManager.handleLcConnected(this.owner.hbManager);
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr switch to mLCHBStatus=LCHB_STATUS_CONNECTED_OK 1... mHBMgr=")).append(this.owner).toString());
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr switch to mLCHBStatus=LCHB_STATUS_CONNECTED_OK 1 mHbTimer.startTimer() TIMER_INTERVAL=")).append(this.owner.hbInterval).toString());
                this.owner.retryFlag = true;
                this.owner.hbManager.connStateNotifier.notifyLcConnected();
                this.owner.hbManager.curTimeInterval = this.owner.hbInterval;
                this.owner.hbManager.curHbTime = this.owner.hbManager.curTimeInterval;
                // In long-interval mode the first heartbeat is pushed back to hbInterval minus
                // 20000 ms (0x4e20), and nothing is sent now. For example, 270000 gives a first
                // timer of 250000 ms. Otherwise, or when the difference is not positive, a
                // heartbeat goes out at once.
                int i = this.owner.hbInterval - 0x4e20;
                if (IdUtil.isLongIntervalMode() && i > 0) {
                    HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr switch to mLCHBStatus=LCHB_STATUS_CONNECTED_OK 1 delay=")).append(i).toString());
                    this.owner.hbTimer.start(i, timerdata);
                } else {
                    HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr switch to mLCHBStatus=LCHB_STATUS_CONNECTED_OK 1 no delay=")).append(i).toString());
                    this.owner.lastAckTime = 0L;
                    this.owner.sendHeartbeat();
                    this.owner.hbTimer.start(this.owner.hbInterval, timerdata);
                    this.owner.sendTimer.start(0x1d4c0L, timerdata);
                }
                return false;
            }
            // Still waiting: another attempt is counted and the heartbeat resent, and this is the
            // only path that returns true.
            this.owner.successCount = 1 + this.owner.successCount;
            this.owner.sendHeartbeat();
            return true;
        }
        return false;
    }
}
