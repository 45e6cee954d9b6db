package com.tencent.tws.phoneside.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen on for a moment, e.g. after launching an app the watch asked for.
 */
public class WakeLockUtils {
    private static final long SCREEN_ON_MS = 5000;

    @SuppressWarnings("deprecation")
    public static void wakeSreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "tws:WakeLockUtils");
        wakeLock.acquire(SCREEN_ON_MS);
    }
}
