/*
 * Turns an expired ConfigManager2 request timer into a status change, then calls dispatchStatus. A
 * waiting GUID step becomes a timeout (4). A waiting IP-list step becomes a net error (3) if the
 * network is down, and a timeout otherwise. Expiry in any other state changes nothing, and every
 * path returns false.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;
import qrom.component.push.base.utils.LogUtil;

final class ConfigTimerCallback implements
        TimerCallback {
    final ConfigManager2 owner;

    ConfigTimerCallback(ConfigManager2 owner) {
        this.owner = owner;

    }

    public final boolean onTimerExpired(TimerData timerData) {
        if (owner.mode == 1) {
            if (owner.status == 1) {
                owner.status = 4;
                LogUtil.LogD("ConfigManager3", "ConfigManager3 onTimerExpired mCurMode == CM_MODE_GUID mCurStatus = CM_ST_TIMEOUT");
                owner.dispatchStatus();
            }
        }else if (owner.mode == 2)
          if (owner.status == 1) {
              if (!ConfigManager2.isNetModuleOk()) {
                  owner.status = 3;
                  owner.dispatchStatus();
                  return false;
              }
              owner.status = 4;
              LogUtil.LogD("ConfigManager3", "ConfigManager3 onTimerExpired mCurMode == CM_MODE_IPLIST mCurStatus = CM_ST_TIMEOUT");
              owner.dispatchStatus();
              return false;

          }
        return false;

    }
}
