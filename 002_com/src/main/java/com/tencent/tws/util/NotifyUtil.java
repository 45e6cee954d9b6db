/*
 * Checks whether one fixed accessibility service is switched on in the system secure settings, and
 * drives the vibrator for single, repeating and cancelled vibrations. Every method is static and
 * keeps no state. Each vibrator method fetches the Vibrator service afresh from the given Context,
 * so stopVibrate can cancel a pattern started by vibrateRepeat without holding a reference to it.
 */
package com.tencent.tws.util;

import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class NotifyUtil {
    public static final String TAG = "NotifyUtil";

    /**
     * Returns true only when ACCESSIBILITY_ENABLED is 1 and the colon-separated
     * ENABLED_ACCESSIBILITY_SERVICES list holds an entry equal, ignoring case, to the component
     * below. It returns false in every other case, including a null list.
     */
    public static boolean isAccessibilitySettingsOn(Context mContext) {
        boolean isEnabled = false;
        int accessibilityEnabled = 0;
        // Written in the package/class component form, the same form each entry of the
        // enabled-services list takes.
        final String service = "com.tencent.tws.devicemanager/com.tencent.tws.phoneside.notifications.NotificationFetcherService";
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v(TAG, "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting leaves accessibilityEnabled at 0, so the method takes the disabled
            // branch and returns false.
            Log.e(TAG,
                    "Error finding setting, default accessibility to not found: "
                            + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
                ':');

        if (accessibilityEnabled == 1) {
            Log.v(TAG, "***ACCESSIBILIY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(mContext
                            .getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                TextUtils.SimpleStringSplitter splitter = mStringColonSplitter;
                splitter.setString(settingValue);
                // For example, the value "a/A:b/B" splits into the entries "a/A" and "b/B".
                // Matching stops at the first equal entry.
                while (splitter.hasNext()) {
                    String accessabilityService = splitter.next();

                    Log.v(TAG, "-------------- > accessabilityService :: "
                            + accessabilityService);
                    if (accessabilityService.equalsIgnoreCase(service)) {
                        Log.v(TAG,
                                "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Log.v(TAG, "***ACCESSIBILIY IS DISABLED***");
        }

        return isEnabled;
    }

    public static void ring(Context context, int resid) {
        Log.v(TAG, "***ring***");
    }

    public static void vibrate(Context context, int ms) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // The int duration in milliseconds is widened to long for the one-shot vibrate call.
        vibrator.vibrate(ms);
    }
    public static void stopVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }
    public static void vibrateRepeat(Context context) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Durations in milliseconds alternate wait and vibrate, starting with a wait: wait 100,
        // buzz 10, wait 100, buzz 1000.
        long[] pattern = { 100, 10, 100, 1000 };
        // A repeat index of 0 loops the whole pattern from its start until stopVibrate cancels it.
        vibrator.vibrate(pattern, 0);
    }
}
