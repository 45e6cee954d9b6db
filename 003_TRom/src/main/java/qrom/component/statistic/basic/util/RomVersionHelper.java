package qrom.component.statistic.basic.util;

import android.os.Build;

/**
 * The ROM's version, as the build's incremental version.
 */
public final class RomVersionHelper {

	public static String getRomVersion() {
		return Build.VERSION.INCREMENTAL;
	}
}
