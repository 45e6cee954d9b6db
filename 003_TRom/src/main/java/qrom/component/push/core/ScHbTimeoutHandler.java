/*
 * Heartbeat timer callback for the short-connection (HTTP POST) heartbeat, acting only while its
 * owner is the active heartbeat. In state 3 each expiry sends another heartbeat and rearms
 * scHbTimer and a two-minute scOverTimer, until enough expiries trigger a hand-over through state
 * 7. In polling state 1 it waits for the first reply before switching to state 3. Failures go
 * through ScHeartbeatManager.handleOvertime, which picks the next step from the state set here.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;

final class ScHbTimeoutHandler implements TimerCallback {
    final ScHeartbeatManager owner;

    ScHbTimeoutHandler(ScHeartbeatManager schbmgr) {
        owner = schbmgr;
    }

    public final boolean onTimerExpired(TimerData p) {
        if (owner.hbMgr.activeHb != owner) {
            return false;
        }
        if (owner.state == 3) {
            HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=")).append(owner).toString());
            // recvPackCount grows once per expiry in state 3, not once per received packet. When
            // it reaches scTryLcPackThreshold, state 7 makes handleOvertime notify the manager
            // with 3.
            owner.recvPackCount++;
            HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SC.checkIfSwitch_2_SC_OK_TRY_LC mCurScConnectedRecvPackCnt=")).append(owner.recvPackCount).append(" mScTryLcPackShreshold=").append(owner.hbMgr.scTryLcPackThreshold).toString());
            if (owner.recvPackCount >= owner.hbMgr.scTryLcPackThreshold) {
                owner.state = 7;
                HeartbeatManager.log("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK_2_TRY_LC...");
                ScHeartbeatManager.handleOvertime(owner, p.key);
                return false;
            } else {
                owner.lastAckTime = 0L;
                // Each send is tried at most twice, with the second attempt only if the first
                // fails. Two failures set state 4, which handleOvertime reports as -3 and then
                // notifies with 4.
                if (!owner.sendToIp(owner.ip, owner.port) && !owner.sendToIp(owner.ip, owner.port)) {
                    owner.state = 4;
                    HeartbeatManager.log("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_SEND_FAIL...");
                    ScHeartbeatManager.handleOvertime(owner, p.key);
                    return false;
                } else {
                    owner.scHbTimer.start((long) owner.hbInterval, p);
                    owner.scOverTimer.start(0x1d4c0L, p);
                    return false;
                }
            }
        }
        if (owner.state == 1) {
            // No reply yet: in state 1, handleOvertime drops this address key and tries another.
            if (owner.isNoRecvYet()) {
                ScHeartbeatManager.handleOvertime(owner, p.key);
                return false;
            }
            if (owner.hasSuccess()) {
                owner.state = 3;
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=")).append(owner).toString());
                owner.scHbTimer.stop();
                owner.retryFlag = true;
                owner.recvPackCount = 0;
                owner.hbMgr.connStateNotifier.notifyScConnected();
                // The first regular heartbeat waits hbInterval minus 20000 ms, with nothing sent
                // now; for example, 60000 gives a 40000 ms delay. A difference that is not
                // positive sends immediately instead.
                int i = owner.hbInterval - 0x4e20;
                if (i > 0) {
                    HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SCHBMgr switch to mSCHBStatus=SCHB_STATUS_CONNECTED_OK 1 delay=")).append(i).toString());
                    owner.scHbTimer.start(i, p);
                    return false;
                }
                owner.lastAckTime = 0L;
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("SCHBMgr switch to mSCHBStatus=SCHB_STATUS_CONNECTED_OK 1 no delay=")).append(i).toString());
                if (!owner.sendToIp(owner.ip, owner.port) && !owner.sendToIp(owner.ip, owner.port)) {
                    owner.state = 4;
                    ScHeartbeatManager.handleOvertime(owner, p.key);
                    return false;
                }
                HeartbeatManager.log("HeartbeatManager", (new StringBuilder("mScHbTimer.startTimer() TIMER_INTERVAL=")).append(owner.hbInterval).toString());
                owner.scHbTimer.start((long) owner.hbInterval, p);
                owner.scOverTimer.start(0x1d4c0L, p);
                return false;
            }
            // Still polling: the heartbeat is resent (up to two tries) and counted, and this is
            // the only path that returns true. If both sends fail, the address goes through
            // handleOvertime.
            if (owner.sendToIp(owner.ip, owner.port) || owner.sendToIp(owner.ip, owner.port)) {
                owner.successCount = 1L + owner.successCount;
                return true;
            } else {
                ScHeartbeatManager.handleOvertime(owner, p.key);
                return false;
            }
        }
        return false;
    }
}
