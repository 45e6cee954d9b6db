package com.tencent.tws.phoneside.business;

import android.content.ContentProviderClient;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.sdk.WeChatSdkApi;

/**
 * Whether the WeChat app on this phone can relay messages: it is installed with the open API
 * that WeChatSdkApi calls (older WeChat versions lack it).
 */
public class WeChatSupport {
	public static boolean isSupportWeChat() {
		ContentProviderClient oClient = GlobalObj.g_appContext.getContentResolver()
				.acquireUnstableContentProviderClient(WeChatSdkApi.AUTHORITY);
		if (oClient == null) {
			return false;
		}
		oClient.close();
		return true;
	}
}
