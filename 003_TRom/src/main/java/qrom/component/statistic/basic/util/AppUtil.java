package qrom.component.statistic.basic.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Process checks for the statistics engine.
 */
public final class AppUtil {

	/** True when this process is the app's main process (its name is the package name). */
	public static boolean isMainProcess(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null || am.getRunningAppProcesses() == null) {
			return true;
		}
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == Process.myPid()) {
				return context.getPackageName().equals(info.processName);
			}
		}
		return true;
	}
}
