package com.tencent.tws.phoneside.wechat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tws.framework.global.GlobalObj;

/**
 * Keeps, per sender title, the time of the last WeChat notification sent to the watch, and
 * whether the watch has that sender's icon.
 */
public class NotifyMsgStorage {
	private static final String PREFS = "wechat_notify_msg";
	private static final String KEY_LAST_TIME = "last_time_";
	private static final String KEY_ICON_SYNCED = "icon_synced_";

	public static void store(WechatNotifyMsg msg) {
		prefs(GlobalObj.g_appContext).edit().putLong(KEY_LAST_TIME + msg.getTitle(), msg.getTime()).apply();
	}

	public static void saveNotificationIconSync(Context ctx, String nickName, boolean synced) {
		prefs(ctx).edit().putBoolean(KEY_ICON_SYNCED + nickName, synced).apply();
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
