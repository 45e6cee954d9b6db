package com.tencent.tws.phoneside.wechat;

import android.text.TextUtils;

/**
 * Checks a caught WeChat notification and sets its sender type from its text: WeChat's own
 * notices (titled with the app's name) go to the watch as they are (0); a chat message, whose
 * content in a group reads "member: text", may come through the WeChat SDK too (2 single, 3 group).
 */
public class NotifyMsgChecker {
	private static final String[] APP_TITLES = {"WeChat", "\u5fae\u4fe1"};

	public static boolean check(WechatNotifyMsg msg) {
		if (msg == null || TextUtils.isEmpty(msg.getTitle()) || TextUtils.isEmpty(msg.getContent())) {
			return false;
		}
		for (String appTitle : APP_TITLES) {
			if (appTitle.equals(msg.getTitle())) {
				msg.setSenderType(0);
				return true;
			}
		}
		int colon = msg.getContent().indexOf(": ");
		msg.setSenderType(colon > 0 ? 3 : 2);
		return true;
	}
}
