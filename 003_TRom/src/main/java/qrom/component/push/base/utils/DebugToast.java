/*
 * Logs the message under tag DebugToast; nothing appears on screen.
 */
package qrom.component.push.base.utils;

public final class DebugToast {
	public static void show(String msg) {
		LogUtil.LogD("DebugToast", msg);
	}
}
