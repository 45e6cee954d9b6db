package com.tencent.tws.sharelib.util;

import android.app.Application;

import com.tencent.tws.framework.global.GlobalObj;

/**
 * The host application of the shared library code.
 */
public class HostProxy {
    public static Application getApplication() {
        return (Application) GlobalObj.g_appContext.getApplicationContext();
    }
}
