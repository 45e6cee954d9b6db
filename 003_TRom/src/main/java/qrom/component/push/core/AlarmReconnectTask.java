/*
 * Runnable that has the push manager's heartbeat controller check whether the phone sleeps and
 * only then calls changeStatus(1) on the manager.
 */
package qrom.component.push.core;

import qrom.component.push.base.utils.LogUtil;

final class AlarmReconnectTask implements Runnable {

	AlarmReconnectTask(PushManager pushManager) {
		this.pushManager = pushManager;
	}

	public final void run() {
		LogUtil.LogD("PushManager",
				"AlarmCheckIfNeedForceReConnect force process checkIfPhoneSleep...");
		pushManager.hbController.checkIfPhoneSleep();
		pushManager.changeStatus(1);
	}

	final PushManager pushManager;
}
