/*
 * Null-safe string checks and a log timestamp; isEmpty treats only zero length as empty, while
 * isBlank also treats whitespace-only strings such as "  " as empty.
 */
package com.tencent.tws.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The current time as "yyyy-MM-dd HH:mm:ss", for log lines. */
	public static String getFormatDate() {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
