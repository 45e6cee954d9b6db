/*
 * Ends a config stage whose response did not arrive in time. When the timer fires while the owner
 * still waits in CONFIG_STEP_RECV, it records either no network or a timeout and lets dispatchStep
 * report the failure; otherwise it does nothing.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;

final class ConfigTimeoutHandler implements TimerCallback {
    final ConfigManager owner;

    ConfigTimeoutHandler(ConfigManager owner) {
        this.owner = owner;
    }

    public final boolean onTimerExpired(TimerData tmrData) {
        boolean rst = false;
        if (owner.step == ConfigManager.CONFIG_STEP_RECV) {
            if (ConfigManager.isNetworkReady() == false) {
                owner.step = ConfigManager.CONFIG_STEP_NONET;
                owner.dispatchStep();
            } else {
                owner.step = ConfigManager.CONFIG_STEP_TIMEOUT;
                owner.dispatchStep();
            }
        }
        return rst;
    }
}
