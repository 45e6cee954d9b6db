package qrom.component.push.base.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.push.core.TcmBroadcastProtocol;

public final class IdUtil {
	/**
	 * Request id of the SDK's own register call; 0 selects the default callback slot.
	 */
	public static int registerReqId = 0;

	private static final AtomicInteger reqId = new AtomicInteger(0);

	public static int nextReqId() {
		int id = reqId.incrementAndGet();
		if (id <= 0) {
			reqId.set(1);
			id = 1;
		}
		return id;
	}

	public static String getProcessName(Context context) {
		return TcmBroadcastProtocol.getCurrentProcessName(context);
	}

	/**
	 * Request id of an unregister that the push core starts itself (app no longer installed).
	 */
	public static int getUploadType() {
		return 0;
	}

	public static boolean isLongIntervalMode() {
		return false;
	}

	public static boolean isScreenOff() {
		return AppContext.getInstance().getScreenState() == 0;
	}

	public static boolean isWifi() {
		return NetworkUtil.getNetType(AppContext.getInstance().getContext()) == 4;
	}

	public static boolean supportsExactAlarm() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			return true;
		}
		Context context = AppContext.getInstance().getContext();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		return am != null && am.canScheduleExactAlarms();
	}
}
