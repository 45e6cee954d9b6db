package com.tencent.tws.phoneside.wechat;

import android.content.Context;

import com.tencent.tws.framework.global.GlobalObj;

import java.util.ArrayList;

/**
 * Whether messages come through the WeChat SDK (kept in the app's preferences, on unless the
 * server's switch turned it off), and who listens for its changes.
 */
public class WechatSDKSwitcherRetriever {
	private static final String PREFS = "wechat_sdk_switcher";
	private static final String KEY_ENABLE = "wechat_sdk_enable";
	private static volatile WechatSDKSwitcherRetriever sInstance;

	private final ArrayList<SwitcherListener> mListeners = new ArrayList<SwitcherListener>();

	public interface SwitcherListener {
		void onWechatSwitcherClosed();

		void onWechatSwitcherOpended();
	}

	public static WechatSDKSwitcherRetriever getInstance() {
		if (sInstance == null) {
			synchronized (WechatSDKSwitcherRetriever.class) {
				if (sInstance == null) {
					sInstance = new WechatSDKSwitcherRetriever();
				}
			}
		}
		return sInstance;
	}

	public boolean isWechatSDKEnable() {
		return GlobalObj.g_appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLE, true);
	}

	public void registWechatSwitcherListener(SwitcherListener listener) {
		synchronized (mListeners) {
			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}
		}
	}
}
