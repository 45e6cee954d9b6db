/*
 * Long-connection listener that moves each callback off the calling thread. Each of its four
 * methods logs and then posts a matching task to the push manager's work handler. That task later
 * forwards the event to the manager's own connection listener, so the handling runs wherever that
 * handler runs and not on the caller's thread.
 */
package qrom.component.push.core;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.LongConnListener;

public final class LcObserver implements LongConnListener {

	public LcObserver(PushManager pushManager) {
		this.pushManager = pushManager;
	}

	public final void onException(String s) {
		LogUtil.LogD("PushManager", "LCObserver.onLcException...");
		pushManager.workHandler.post(new LcExceptionTask(this, s));
	}

	public final void onResponse(byte abyte0[], int i) {
		LogUtil.LogD("PushManager", "LCObserver.onLcResponse...");
		pushManager.workHandler.post(new LcResponseTask(this, abyte0, i));
	}

	public final void onTimeout() {
		LogUtil.LogD("PushManager", "LCObserver.onLcTimeout...");
		pushManager.workHandler.post(new LcTimeoutTask(this));
	}

	public final void onClose() {
		LogUtil.LogD("PushManager", "LCObserver.onLcClose...");
		pushManager.workHandler.post(new LcCloseTask(this));
	}

	final PushManager pushManager;
}
