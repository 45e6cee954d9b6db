package qrom.component.statistic.basic.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import qrom.component.statistic.basic.util.AppUtil;
import qrom.component.statistic.basic.util.PrefsUtil;
import qrom.component.statistic.core.StatCoreManager;

/**
 * The app the statistics module runs in, and the environment it runs in. Modes:
 * - system ROM mode: the system process (package "android");
 * - TCM mode: the app is the TCM host itself;
 * - ROM system (RomSys): either of those two, the ROM's own statistics host;
 * - ROM: a system app on a ROM with the TCM host installed;
 * - app to ROM: an ordinary app on a ROM with the TCM host installed, reporting through it;
 * - app self mode: none of these, the app reports on its own (standalone).
 */
public final class StatAppUtil {

	private static final String TCM_PACKAGE = "com.tencent.qrom.tms.tcm";
	private static final String TCM_SERVICE = "qrom.component.push.core.TCMService";
	private static final String TCM_ACTION = "qrom.compoent.tcm.action.start";

	private static String packageName;
	private static String appVersion;

	public static void init(Context context) {
		if (context == null) {
			return;
		}
		StatCoreManager.getInstance().setContext(context);
		packageName = context.getPackageName();
	}

	public static void clearCache() {
		appVersion = null;
	}

	public static String getAppPackage() {
		return packageName;
	}

	public static String getPackageName() {
		return packageName;
	}

	/** versionName of the app, "" when unknown. */
	public static String getAppVersion(Context context) {
		if (appVersion == null && context != null) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				appVersion = pi.versionName == null ? "" : pi.versionName;
			} catch (Exception e) {
				return "";
			}
		}
		return appVersion == null ? "" : appVersion;
	}

	public static String getQua(Context context) {
		String pkg = context == null ? packageName : context.getPackageName();
		return "PR=" + pkg + "&VN=" + getAppVersion(context) + "&MO=" + Build.MODEL + "&OS=" + Build.VERSION.RELEASE;
	}

	public static boolean isSysRomMode(Context context) {
		return context != null && "android".equals(context.getPackageName());
	}

	public static boolean isTcmMode(Context context) {
		return context != null && TCM_PACKAGE.equals(context.getPackageName());
	}

	public static boolean isRomSys(Context context) {
		return isSysRomMode(context) || isTcmMode(context);
	}

	public static boolean isRom(Context context) {
		return !isRomSys(context) && isTcmInstalled(context) && isSystemApp(context);
	}

	public static boolean isAppToRom(Context context) {
		return !isRomSys(context) && isTcmInstalled(context) && !isSystemApp(context);
	}

	public static boolean isAppSelfModel(Context context) {
		return !isRomSys(context) && !isTcmInstalled(context);
	}

	/** Closed by the ROM's switch (insert code 15). */
	public static boolean isSdkDisabled(Context context) {
		return PrefsUtil.isStatModelClosed(context);
	}

	/** Only the main process wakes the TCM service. */
	public static boolean isProcessExcluded(Context context) {
		return !AppUtil.isMainProcess(context);
	}

	public static String getTcmServicePackage() {
		return TCM_PACKAGE;
	}

	public static String getTcmServiceClassName() {
		return TCM_SERVICE;
	}

	public static Intent getTcmServiceIntent() {
		return new Intent(TCM_ACTION).setPackage(TCM_PACKAGE);
	}

	private static boolean isTcmInstalled(Context context) {
		if (context == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(TCM_PACKAGE, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean isSystemApp(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
}
