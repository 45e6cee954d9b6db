/*
 * Both levels write to the debug log under tag ReportLog.
 */
package qrom.component.push.base.utils;

public final class ReportLog {
	public static void error(String msg) {
		LogUtil.LogD("ReportLog", msg);
	}
	public static void info(String msg) {
		LogUtil.LogD("ReportLog", msg);
	}
}
