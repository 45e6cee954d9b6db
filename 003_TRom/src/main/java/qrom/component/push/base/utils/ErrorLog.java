/*
 * Writes the message to the debug log under tag ErrorLog.
 */
package qrom.component.push.base.utils;

public final class ErrorLog {
	public static void write(String msg) {
		LogUtil.LogD("ErrorLog", msg);
	}
}
