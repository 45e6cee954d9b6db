/*
 * Runnable that, when run, passes a received byte array and its int to the push manager's
 * handleRecvData with tag 2.
 */
package qrom.component.push.core;

final class ResponseDispatchTask implements Runnable {

	ResponseDispatchTask(PushManager pushManager, byte abyte0[],
			int i) {
		this.pushManager = pushManager;
		data = abyte0;
		offset = i;
	}

	public final void run() {
		pushManager.handleRecvData(2, data, offset);
	}

	final PushManager pushManager;
	final byte data[];
	final int offset;
}
