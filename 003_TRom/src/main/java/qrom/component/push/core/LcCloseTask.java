/*
 * Runnable posted by LcObserver.onClose that forwards the close event to the push manager's
 * connection listener, doing nothing when the reference or its referent is null.
 */
package qrom.component.push.core;

import qrom.component.push.net.LongConnListener;

final class LcCloseTask implements Runnable {

	LcCloseTask(LcObserver lcobserver) {
		observer = lcobserver;
	}

	public final void run() {
		if (observer.pushManager.connListenerRef != null
				&& observer.pushManager.connListenerRef.get() != null)
			((LongConnListener) observer.pushManager.connListenerRef
					.get()).onClose();
	}

	final LcObserver observer;
}
