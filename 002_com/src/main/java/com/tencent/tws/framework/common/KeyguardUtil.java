/*
 * Reports whether the keyguard is in restricted input mode, using the KeyguardManager from the
 * global app context; a missing service counts as not locked.
 */
package com.tencent.tws.framework.common;

import android.app.KeyguardManager;
import android.content.Context;

import com.tencent.tws.framework.global.GlobalObj;

public class KeyguardUtil {
	public static boolean isKeyguard() {
		KeyguardManager keyguardManager = (KeyguardManager) GlobalObj.g_appContext
				.getSystemService(Context.KEYGUARD_SERVICE);
		// 正在处于锁屏界面或者密码输入界面
		if (keyguardManager != null
				&& keyguardManager.inKeyguardRestrictedInputMode()) {
			return true;
		}

		return false;
	}
}
