/*
 * Throws IllegalArgumentException for a null Context. AppContext.init calls it before storing
 * anything.
 */
package qrom.component.push.base.utils;

import android.content.Context;

public final class ArgChecker {
	public static void check(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context cannt be null, call TCMManager.initInstance first");
		}
	}
}
