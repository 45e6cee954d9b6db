/*
 * Handles expiry of PushManager's wake-up alarm. When the alarm fires and a network is available,
 * it asks the manager to check whether the phone has slept, which may queue a reconnect; without a
 * network it does nothing.
 */
package qrom.component.push.core;

import android.content.Context;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;

final class AlarmTimerListener implements TimerCallback {
    final PushManager pushManager;

    AlarmTimerListener(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    public final boolean onTimerExpired(TimerData timerdata) {
        Context context = AppContext.getInstance().getContext();
        if (NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.LogD("PushManager", "TCMServiceCore mAlarmTimer.onTimerExpired...");
            this.pushManager.checkIfPhoneSleep();
        }
        return true;
    }
}
