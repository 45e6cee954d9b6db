package qrom.component.statistic.romSys;

import android.content.Context;

import qrom.component.statistic.basic.device.StatDeviceInfo;
import qrom.component.statistic.basic.util.PrefsUtil;

/**
 * The ROM-wide statistics host (TCM service or system process).
 */
public final class RomSystemManager {

	private static final RomSystemManager instance = new RomSystemManager();

	public static RomSystemManager getInstance() {
		return instance;
	}

	/** The ROM reports under the user id it was given, else under the device id. */
	public String getUserId(Context context) {
		String id = PrefsUtil.getUserId(context);
		return id.length() > 0 ? id : StatDeviceInfo.getUserId(context);
	}
}
