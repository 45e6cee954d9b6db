/*
 * Reports whether the phone is actively in use, meaning the screen is on and the keyguard is not
 * restricting input. A missing context or system service falls back to a fixed answer instead of
 * throwing.
 */
package com.tencent.tws.phoneside.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import qrom.component.log.QRomLog;

/**
 * 设备是否处于使用状态
 */
public final class PhoneUsingUtils {
    private static final String TAG = "PhoneUsingUtils";

    /**
     * 判断设备是否处于使用状态
     *
     * @return       返回设备是否处于使用状态</p>
     *               true -- 设备处于使用状态；</p>
     *               false -- 设备处于非使用状态
     */
    public static boolean isUsingPhone(Context context) {
        if (null == context) {
            QRomLog.w(TAG, "isUsingPhone() context is NULL");
            return false;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (null == pm) {
            // 这种情况按照非使用状态处理
            QRomLog.w(TAG, "isUsingPhone() PowerManager is NULL");
            return false;
        }

        // This is read before the keyguard check so that, if KeyguardManager is unavailable, the
        // screen state alone decides the result.
        boolean isScreenOn = pm.isScreenOn();

        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (null == km) {
            // 这种情况按照亮屏状态处理
            QRomLog.w(TAG, "isUsingPhone() KeyguardManager is NULL"
                    + ", return isScreenOn = " + isScreenOn);
            return isScreenOn;
        }

        boolean isKeyGuardLocked = km.inKeyguardRestrictedInputMode();

        // For example, screen on with the lock screen showing gives false, and screen off gives
        // false whatever the keyguard says.
        boolean isUsingPhone = (isScreenOn && !isKeyGuardLocked);
        QRomLog.i(TAG, "isUsingPhone() isScreenOn = " + isScreenOn
                        + ", isKeyGuardLocked = " + isKeyGuardLocked
                        + "---isUsingPhone = " + isUsingPhone);

        return isUsingPhone;
    }
}
