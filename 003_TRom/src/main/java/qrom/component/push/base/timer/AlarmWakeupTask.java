package qrom.component.push.base.timer;

import android.content.Context;

import qrom.component.push.base.utils.LogUtil;

/**
 * Runs on an AlarmWakeupTimer's handler when its alarm fires. A null callback does nothing. A
 * repeating timer is rescheduled through startWakeupTimer only when the callback returns true, so
 * returning false ends it.
 */
final class AlarmWakeupTask implements Runnable {

	final int timerId;
	
	final AlarmWakeupTimer timer;
	
	final Context context;

	AlarmWakeupTask(int timerId, AlarmWakeupTimer timer, Context context) {
		this.timerId = timerId;
		this.timer = timer;
		this.context = context;
	}

	@Override
	public final void run() {
		LogUtil.LogD("AlarmWakeupTimer", "AlarmWakeupTimer handleIntent process timerid=" + timerId);

		if (timer.callback == null)
			return;
		
		if (timer.callback.onTimerExpired(timer.data)) {
			if (timer.repeating)
				AlarmTimerReceiver.startWakeupTimer(context, timer);
		}
	}

}
