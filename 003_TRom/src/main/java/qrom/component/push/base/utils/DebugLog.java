/*
 * Every helper writes to the debug log under tag PushDebug. show also forwards the text to
 * TCMService's debug output. report goes only to the service and writes nothing to the log.
 */
package qrom.component.push.base.utils;

import qrom.component.push.core.TCMService;

/**
 * Debug output of the push core. report() hands a status value to the debug callback bound to
 * TCMService.
 */
public final class DebugLog {
	private static final String TAG = "PushDebug";

	public static void debug(String msg) { LogUtil.LogD(TAG, msg); }

	public static void info(String msg) { LogUtil.LogD(TAG, msg); }

	public static void log(String msg) { LogUtil.LogD(TAG, msg); }

	public static void logInfo(String msg) { LogUtil.LogD(TAG, msg); }

	public static void print(String msg) { LogUtil.LogD(TAG, msg); }

	public static void trace(String msg) { LogUtil.LogD(TAG, msg); }

	public static void write(String msg) { LogUtil.LogD(TAG, msg); }

	public static void show(String msg) {
		LogUtil.LogD(TAG, msg);
		TCMService service = TCMService.getInstance();
		// Without a TCMService instance, the message is only logged.
		if (service != null) {
			service.outputDebug(msg);
		}
	}

	public static void report(int id, String value) {
		TCMService service = TCMService.getInstance();
		// Without a TCMService instance, the status value is dropped.
		if (service != null) {
			service.updateStatus(id, value);
		}
	}
}
