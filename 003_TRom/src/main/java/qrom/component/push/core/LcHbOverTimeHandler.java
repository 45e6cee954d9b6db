/*
 * Timer callback for the long-connection heartbeat that acts when an awaited reply runs late. It
 * acts only while its owner is the manager's active heartbeat. Then, based on the owner's numeric
 * state and isNoPending, it either resends, marks the connection overtime and hands off to
 * handleStateFor, or moves probing to its next state.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;

final class LcHbOverTimeHandler implements TimerCallback {
    final LongConnHeartbeat owner;

    LcHbOverTimeHandler(LongConnHeartbeat long_conn_heartbeat) {
        this.owner = long_conn_heartbeat;
    }

    public final boolean onTimerExpired(TimerData timerdata) {
        if (this.owner.hbManager.activeHb != this.owner)
            return false;
        // State 8 with nothing pending moves to 16 and gets one more heartbeat instead of being
        // handed to handleStateFor at once.
        if (this.owner.state == 8 && this.owner.isNoPending()) {
            HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_CONNECTED_NCK... mHBMgr=")).append(this.owner).toString());
            this.owner.state = 16;
            this.owner.sendHeartbeat();
            return false;
        }
        if (this.owner.state == 256 || this.owner.state == 512) {
            if (this.owner.isNoPending()) {
                if (this.owner.state == 256) {
                    this.owner.state = 32;
                    HeartbeatManager.log("HeartbeatManager", "LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_CONNECTED_OVERTIME...");
                } else
                if (this.owner.state == 512) {
                    this.owner.state = 2048;
                    HeartbeatManager.log("HeartbeatManager", "LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_OVERTIME...");
                }
                LongConnHeartbeat.handleStateFor(this.owner, timerdata.key);
                return false;
            }
            // Something is still pending: 256 becomes 512 and waits for the next expiry, while 512
            // keeps its value.
            if (this.owner.state == 256) {
                this.owner.state = 512;
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB 2... mHBMgr=")).append(this.owner).toString());
            }
        }
        return false;
    }
}
