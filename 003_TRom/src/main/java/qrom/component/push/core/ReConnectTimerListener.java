/*
 * Restarts the push start steps when PushManager's reconnect timer expires, by setting the
 * manager's status to 1, which queues the start message on its work thread.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;
import qrom.component.push.base.utils.DebugLog;

final class ReConnectTimerListener implements TimerCallback {
    final PushManager pushManager;

    ReConnectTimerListener(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    public final boolean onTimerExpired(TimerData timerdata) {
        DebugLog.show("pushManager mReConnectTimer onTimerExpired...");
        this.pushManager.changeStatus(1);
        return false;
    }
}
