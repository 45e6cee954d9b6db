/*
 * Timer callback that checks whether a heartbeat sent in status 4 or 16 was answered in time. It
 * acts only while its session is still the manager's current one. If lastAckTime is still zero, it
 * counts a failure against the matching counter, sets status 64, stops the main timer and
 * reconnects.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;

final class ConnectedTimeoutHandler implements TimerCallback {
    final HeartbeatSession owner;

    ConnectedTimeoutHandler(HeartbeatSession session) {
        this.owner = session;
    }

    @Override
    public final boolean onTimerExpired(TimerData p) {
        // Callbacks from a session the manager has replaced are ignored.
        if (this.owner.heartbeatManager.session != this.owner) {
            return false;
        }
        if (this.owner.detectStatus == 4 || this.owner.detectStatus == 16) {
            // No answer arrived for the last heartbeat: count the failure and reconnect
            if (this.owner.isNoPending()) {
                if (this.owner.detectStatus == 4) {
                    this.owner.heartbeatManager.failCntOnDetect++;
                } else if (this.owner.detectStatus == 16) {
                    this.owner.heartbeatManager.failCntOnStable++;
                }
                this.owner.detectStatus = 64;
                HeartbeatManager.log("HeartbeatManager", "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_OVERTIME overtime...");
                this.owner.timer.stop();
                this.owner.reconnect();
            }
        }
        return false;
    }
}
