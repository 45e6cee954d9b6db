/*
 * Static checks that ask the PackageManager of the given Context whether the device declares the
 * Wi-Fi feature or the Wi-Fi Direct feature.
 */
package com.tencent.tws.wifi.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

public class WifiFeature {
    public static boolean isWifiSupported(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    @SuppressLint("InlinedApi")
    public static boolean isP2pSupported(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT);
    }
}
