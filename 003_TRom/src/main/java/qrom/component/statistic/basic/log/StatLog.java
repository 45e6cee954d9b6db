package qrom.component.statistic.basic.log;

import qrom.component.log.QRomLog;

/**
 * 统计模块的日志类
 */
public final class StatLog {
	/**
	 * 日志开关标示，为 true 时不输出日志，为 false 时输出日志
	 */
	private static boolean enabled = true;
	/**
	 * info 类型的日志
	 * @param tag 标签
	 * @param msg 消息
	 */
	public static void info(String tag, String msg) {
		// enabled starts true, so info, debug, warn and error print nothing until
		// setEnabled(false) is called.
		if (!StatLog.isEnabled()) {
			QRomLog.i(tag, msg);
		}
	}
	/**
	 * debug 类型的日志
	 * @param tag 标签
	 * @param msg 消息
	 */
	public static void debug(String tag, String msg) {
		if (!StatLog.isEnabled()) {
			QRomLog.d(tag, msg);
		}
	}
	/**
	 * warn 类型的日志
	 * @param tag 标签
	 * @param msg 消息
	 */
	public static void warn(String tag, String msg) {
		if (!StatLog.isEnabled()) {
			QRomLog.w(tag, msg);
		}
	}
	/**
	 * warn 类型的异常日志
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void warnException(String tag, Throwable e) {
		if (!StatLog.isEnabled()) {
			QRomLog.w(tag, e);
		}
	}
	/**
	 * warnWithError 类型的错误日志
	 * @param tag 标签
	 * @param msg 消息
	 * @param e 异常
	 */
	public static void warnWithError(String tag, String msg, Throwable e) {
	    if (!StatLog.isEnabled()) {
	    	// e is dereferenced here, so it must be non-null whenever output is on.
	    	QRomLog.w(tag, msg + "-> err type = " + e + ", err msg = " + e.getMessage());
	    }
	}
	/**
	 * error 类型的日志
	 * @param tag 标签
	 * @param msg 消息
	 */
	public static void error(String tag, String msg) {
	    if (!StatLog.isEnabled()) {
	    	QRomLog.e(tag, msg);
	    }
	}
	/**
	 * error 类型的异常日志
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void errorException(String tag, Throwable e) {
	    if (!StatLog.isEnabled()) {
	    	QRomLog.e(tag, e);
	    }
	}
	/**
	 * info 类型的记录
	 * @param tag 标签
	 * @param msg 消息
	 */
	public static void logInfo(String tag, String msg) {
		if (!StatLog.isEnabled()) {
			QRomLog.i(tag, msg);
		}
	}

	/**
	 * trace 类型的异常日志
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void trace(String tag, Throwable e) {
		// trace and crash ignore the switch and always forward to QRomLog.
		QRomLog.trace(-4, tag, e);
	}
	
	/**
	 * 崩溃日志
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void crash(String tag, Throwable e) {
		QRomLog.crash(tag, e);
	}
	
	/**
	 * 统计模块的 info 类型的日志
	 * @param tag 标签
	 * @param msg 消息
	 */
	public static void statInfo(String tag, String msg) {
		// tag and msg are joined with no separator and logged under the fixed "TCM SDK" tag.
		StatLog.info("TCM SDK", "统计_" + tag + msg);
	}
	/**
	 * 统计模块的 warn 类型的日志
	 * @param tag 标签
	 * @param msg 消息
	 */
	public static void statWarn(String tag, String msg) {
		StatLog.warn("TCM SDK", "统计_" + tag + msg);
	}
	
	/**
	 * Passing false turns output on for the guarded methods.
	 */
	public static void setEnabled(boolean v) {
		enabled = v;
	}
	
	public static boolean isEnabled() {
		return enabled;
	}

}
