package qrom.component.push.sys;

import android.content.Context;

import java.util.Map;

import qrom.component.push.stat.StatProxy;

/**
 * Push statistics in the framework process (QRomTCMService): handed to the statistics engine like
 * those of an app.
 */
public final class TCMSysSvrMgr {
	private static TCMSysSvrMgr instance;

	public static synchronized TCMSysSvrMgr getInstance(Context context) {
		if (instance == null) {
			instance = new TCMSysSvrMgr();
		}
		return instance;
	}

	public void triggerPushData(Context context, Map<String, String> data) {
		StatProxy.reportPushData(data);
	}
}
