/*
 * Runnable posted by LcObserver.onResponse. It first offers the received bytes and int to the push
 * manager's connection listener, if one is still held, and then passes them to handleRecvData with
 * tag 1.
 */
package qrom.component.push.core;

import qrom.component.push.net.LongConnListener;

final class LcResponseTask implements Runnable {

	LcResponseTask(LcObserver lcobserver,
			byte abyte0[], int i) {
		observer = lcobserver;
		data = abyte0;
		offset = i;
	}

	public final void run() {
		if (observer.pushManager.connListenerRef != null
				&& observer.pushManager.connListenerRef.get() != null)
			((LongConnListener) observer.pushManager.connListenerRef
					.get()).onResponse(data, offset);
		// Runs even when no listener is set, so the data reaches the manager either way.
		observer.pushManager.handleRecvData(1, data, offset);
	}

	final LcObserver observer;
	final byte data[];
	final int offset;
}
