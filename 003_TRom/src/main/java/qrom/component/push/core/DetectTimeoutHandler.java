/*
 * Main heartbeat timer callback of a HeartbeatSession, stepping a status machine that searches for
 * the longest interval the network tolerates. In status 2 the first reply moves to status 4, where
 * each tick either fails for lack of an ack or sends a heartbeat with the interval raised by 60000
 * ms. Status 8 checks for a reply and settles on succHbTime, and status 16 keeps sending at
 * succHbTime. Every failure path sets status 64, increments failCntOnDetect or failCntOnStable and
 * calls reconnect. Each send clears lastAckTime and arms overTimer for 120000 ms alongside the
 * next tick.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;

final class DetectTimeoutHandler implements TimerCallback {
    final HeartbeatSession owner;

    DetectTimeoutHandler(HeartbeatSession session) {
        this.owner = session;
    }

    @Override
    public final boolean onTimerExpired(TimerData p) {
        // Stale callbacks from a replaced session are ignored.
        if (this.owner.heartbeatManager.session != this.owner) {
            return false;
        }
        HeartbeatManager.log("HeartbeatManager", "entry DetectHBMgr onTimerExpired...p.arg0=" + p.data + " mDetectHbStatus=" + this.owner.detectStatus);
        if (this.owner.detectStatus == 16) {
            // lastAckTime was cleared before the previous send, so zero here means that heartbeat
            // was never answered.
            if (this.owner.isNoPending()) {
                HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK overtime...");
                this.owner.detectStatus = 64;
                this.owner.heartbeatManager.failCntOnStable++;
                this.owner.timer.stop();
                this.owner.reconnect();
                return false;
            }
            // A reply came, so the stable failure streak is reset and the next heartbeat goes out
            // after succHbTime.
            this.owner.heartbeatManager.failCntOnStable = 0;
            this.owner.detectStatus = 16;
            this.owner.lastAckTime = 0;
            this.owner.sendHeartbeat();
            HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK 2 mHbTimer.startTimer() mSuccHbTime=" + this.owner.heartbeatManager.succHbTime + " clear mFailCntOnStableDetectHb=0");
            this.owner.timer.start(this.owner.heartbeatManager.succHbTime, p);
            this.owner.overTimer.start(120000, p);
            return false;
        } else if (this.owner.detectStatus == 8) {
            // Status 8 gives up only if no reply at all has arrived on this connection.
            if (this.owner.isNoRecvYet()) {
                HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus == DETECT_HB_STATUS_CONNECTED_OK_CHECK overtime...");
                this.owner.detectStatus = 64;
                this.owner.heartbeatManager.failCntOnStable++;
                this.owner.reconnect();
                return false;
            }
            this.owner.detectStatus = 16;
            // succHbTime is trimmed by 10000 ms at most once per manager, and only while it stays
            // above hbInterval. With hbInterval 270000, 300000 becomes 290000, while 280000 stays
            // 280000.
            if (!this.owner.heartbeatManager.succHbAdjusted) {
                this.owner.heartbeatManager.succHbAdjusted = true;
                if (this.owner.heartbeatManager.succHbTime - 10000 > this.owner.hbInterval) {
                    this.owner.heartbeatManager.succHbTime -= 10000;
                    HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK 2 mSuccHbTime-10s=" + this.owner.heartbeatManager.succHbTime);
                } else {
                    HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK 2 mSuccHbTime" + this.owner.heartbeatManager.succHbTime);
                }
            }
            this.owner.retryFlag = true;
            HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK 2 mFailCntOnDetectHb=" + this.owner.heartbeatManager.failCntOnDetect);
            // The next tick fires 20000 ms before the interval; for example, succHbTime 290000
            // gives a 270000 ms delay.
            int delay = this.owner.heartbeatManager.succHbTime - 20000;
            HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK 2 mHbTimer.startTimer() delay=" + delay);
            this.owner.timer.start(delay, p);
            return false;
        } else if (this.owner.detectStatus == 2) {
            if (this.owner.isNoRecvYet()) {
                HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_POLLING_IP overtime...");
                this.owner.detectStatus = 64;
                this.owner.heartbeatManager.failCntOnDetect++;
                this.owner.reconnect();
                return false;
            }
            this.owner.retryFlag = true;
            this.owner.detectStatus = 4;
            // Sets the first probe interval. If curHbTime already equals succHbTime, the probe
            // starts one minute above it (270000 gives curTimeInterval 330000); otherwise the
            // previous curHbTime is probed. curHbTime becomes succHbTime either way, and the timer
            // fires 20000 ms early (310000 for 330000).
            if (this.owner.heartbeatManager.curHbTime == this.owner.heartbeatManager.succHbTime) {
                this.owner.heartbeatManager.curTimeInterval = this.owner.heartbeatManager.curHbTime + 60000;
                this.owner.heartbeatManager.curHbTime = this.owner.heartbeatManager.succHbTime;
            } else {
                this.owner.heartbeatManager.curTimeInterval = this.owner.heartbeatManager.curHbTime;
                this.owner.heartbeatManager.curHbTime = this.owner.heartbeatManager.succHbTime;
            }
            HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK_CONTINUE_DETECT 2 mSuccHbTime=" + this.owner.heartbeatManager.succHbTime + " mCurHbTime=" + this.owner.heartbeatManager.curHbTime + " mCurTimeInterval=" + this.owner.heartbeatManager.curTimeInterval + " (" + (((double) this.owner.heartbeatManager.curTimeInterval) / 1000.0d) / 60.0d + "m)");
            int delay = this.owner.heartbeatManager.curTimeInterval - 20000;
            HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK_CONTINUE_DETECT 2 mHbTimer.startTimer() delay=" + delay);
            this.owner.timer.start(delay, p);
            return false;
        } else if (this.owner.detectStatus != 4) {
            return false;
        } else {
            if (this.owner.isNoPending()) {
                this.owner.detectStatus = 64;
                HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OVERTIME overtime...");
                this.owner.heartbeatManager.failCntOnDetect++;
                this.owner.timer.stop();
                this.owner.reconnect();
                return false;
            }
            // Each answered probe promotes curTimeInterval to curHbTime and raises it by 60000 ms.
            // For example, 330000 becomes curHbTime and the next wait is 390000, so the interval
            // keeps growing until a heartbeat goes unanswered.
            this.owner.detectStatus = 4;
            this.owner.lastAckTime = 0;
            this.owner.heartbeatManager.curHbTime = this.owner.heartbeatManager.curTimeInterval;
            this.owner.heartbeatManager.curTimeInterval += 60000;
            this.owner.sendHeartbeat();
            HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OK_CONTINUE_DETECT 2 mSuccHbTime=" + this.owner.heartbeatManager.succHbTime + " mCurHbTime=" + this.owner.heartbeatManager.curHbTime + " mCurTimeInterval=" + this.owner.heartbeatManager.curTimeInterval + " (" + (((double) this.owner.heartbeatManager.curTimeInterval) / 1000.0d) / 60.0d + "m)");
            this.owner.timer.start(this.owner.heartbeatManager.curTimeInterval, p);
            this.owner.overTimer.start(120000, p);
            return false;
        }
    }
}
