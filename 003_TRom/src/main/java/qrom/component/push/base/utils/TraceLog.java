/*
 * Writes the message to the debug log under tag TraceLog.
 */
package qrom.component.push.base.utils;

public final class TraceLog {
	public static void write(String msg) {
		LogUtil.LogD("TraceLog", msg);
	}
}
