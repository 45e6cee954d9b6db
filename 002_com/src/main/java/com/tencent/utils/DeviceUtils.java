/*
 * Gives the running platform's API level from Build.VERSION.SDK_INT.
 */
package com.tencent.utils;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
