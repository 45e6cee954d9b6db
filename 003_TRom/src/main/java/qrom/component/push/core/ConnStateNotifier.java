package qrom.component.push.core;

import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;

/**
 * Tells the push core which connection carries the heartbeat once it is up: the failures counted
 * for the reconnect back-off are cleared and the mode is reported.
 */
final class ConnStateNotifier {
	private final PushManager pushManager;

	ConnStateNotifier(PushManager pushManager) {
		this.pushManager = pushManager;
	}

	void notifyLcConnected() {
		notifyConnected("1");
	}

	void notifyScConnected() {
		notifyConnected("2");
	}

	private void notifyConnected(String mode) {
		if (pushManager.retryPolicy != null) {
			pushManager.retryPolicy.pending.clear();
		}
		EventCenter.getInstance().post(EventConstans.ID.EVENT_HBMODE_CHANGE,
				new Event(EventConstans.ID.EVENT_HBMODE_CHANGE, mode));
		pushManager.reportStatus();
	}
}
