package com.tencent.tws.phoneside.utils;

import android.os.Build;

/**
 * Whether the phone runs the vendor's own ROM (its SMS app keeps a "seen" flag besides "read").
 */
public class TosUtils {
    public static boolean isTosPhone() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("tos");
    }
}
