package com.tencent.tws.systempropertiesutil;

import android.content.Context;

import java.lang.reflect.Method;

/** Reads system properties through the hidden android.os.SystemProperties. */
public final class SystemPropertiesProxy {
    private SystemPropertiesProxy() {
    }

    /** The property's value, or "" when it is unset or cannot be read. */
    public static String get(Context context, String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
