package com.tencent.tws.phoneside.wechat;

import qrom.component.log.QRomLog;

/**
 * Brings up the WeChat module's shared parts before the relay registers with WeChat.
 */
public class WechatModuleInitializer {
	public static void initialize() {
		QRomLog.i("WECHAT.PHONE_DM.WechatModuleInitializer",
				"wechat sdk enable: " + WechatSDKSwitcherRetriever.getInstance().isWechatSDKEnable());
	}
}
