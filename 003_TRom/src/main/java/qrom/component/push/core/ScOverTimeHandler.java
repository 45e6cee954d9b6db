/*
 * Overtime callback for the short-connection heartbeat, armed for two minutes after heartbeat
 * sends in state 3. If the owner is still active, in state 3 and isNoPending holds, it sets state
 * 5, which handleOvertime reports as -4 before notifying the manager with 4.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;

final class ScOverTimeHandler implements TimerCallback {

    final ScHeartbeatManager owner;

    ScOverTimeHandler(ScHeartbeatManager schbmgr) {
        owner = schbmgr;
    }

    public final boolean onTimerExpired(TimerData p) {

        if (owner.hbMgr.activeHb != owner) {
            return false;
        }
        if (owner.state == 3 && owner.isNoPending()) {
            HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OVERTIME... mHBMgr=")).append(owner).toString());
            owner.state = 5;
            ScHeartbeatManager.handleOvertime(owner, (new StringBuilder()).append(owner.ip).append(":").append(owner.port).toString());
        }
        return false;
    }
}
