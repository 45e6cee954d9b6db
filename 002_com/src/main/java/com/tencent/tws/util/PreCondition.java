package com.tencent.tws.util;

public class PreCondition {
	/** Returns obj, or throws NullPointerException with msg when it is null. */
	public static <T> T checkNull(T obj, String msg) {
		if (obj == null) {
			throw new NullPointerException(msg);
		}
		return obj;
	}
}
