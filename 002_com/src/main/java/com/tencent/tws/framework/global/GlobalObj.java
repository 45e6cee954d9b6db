package com.tencent.tws.framework.global;

import android.content.Context;

/**
 * Process-wide values that the app's start sets before anything else runs: the application
 * context, and the side this code runs on ("master" on the phone, "slave" on the watch).
 */
public class GlobalObj {
	public static Context g_appContext;
	public static String CODE_SIDE;
}
