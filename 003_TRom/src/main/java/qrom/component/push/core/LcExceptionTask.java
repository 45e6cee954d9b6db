/*
 * Runnable posted by LcObserver.onException that carries the exception message and hands it to the
 * push manager's connection listener. It does nothing when the reference or its referent is null.
 */
package qrom.component.push.core;

import qrom.component.push.net.LongConnListener;

final class LcExceptionTask implements Runnable {

	LcExceptionTask(LcObserver lcobserver,
			String s) {
		observer = lcobserver;
		message = s;
	}

	public final void run() {
		if (observer.pushManager.connListenerRef != null
				&& observer.pushManager.connListenerRef.get() != null)
			((LongConnListener) observer.pushManager.connListenerRef
					.get()).onException(message);
	}

	final LcObserver observer;
	final String message;
}
