/*
 * Sorts the current package into one of four codes, which CrashReporter uses to choose where to
 * look for the native library: null context (-1), system ROM mode (0), FLAG_SYSTEM set (1), or
 * otherwise ordinary (2).
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import qrom.component.statistic.basic.app.StatAppUtil;
import qrom.component.statistic.basic.log.StatLog;

/**
 * 用于检测系统内置应用类型
 */
public final class SystemAppChecker {
	
	/**
	 * 返回 -1: context 为空; 0: ROM 系统模式; 1: 系统应用; 2: 普通应用
	 */
	public static int checkSystemAppType(Context c) {
		if (c == null) {
			return -1;
		}
		
		// ROM mode is checked first, so it wins over FLAG_SYSTEM.
		if (StatAppUtil.isSysRomMode(c)) {
			return 0;
		}
		try {
			// Looks up StatAppUtil's package name, not the context's. A lookup failure is logged
			// and falls through to 2.
			PackageInfo pkg = c.getPackageManager().getPackageInfo(StatAppUtil.getPackageName(), 0);
			if (pkg != null) {
				if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {//系统应用
					return 1;
				}
			}
		} catch (Exception e) {
			StatLog.warn("QRomLoadLibrary", e.getMessage());
		}
		return 2;//否则为普通APK
	}
	
}
