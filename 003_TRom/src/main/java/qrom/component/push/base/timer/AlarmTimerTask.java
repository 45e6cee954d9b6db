package qrom.component.push.base.timer;

import android.content.Context;

import qrom.component.push.base.utils.LogUtil;

/**
 * Runs on an AlarmTimer's handler when its alarm fires. It calls the callback with the timer's
 * data and, if the callback returns true and the timer repeats, schedules the next alarm with the
 * same interval.
 */
final class AlarmTimerTask implements Runnable {

	final int timerId;
	
	final AlarmTimer timer;
	
	final Context context;

	AlarmTimerTask(int timerId, AlarmTimer timer, Context context) {
		this.timerId = timerId;
		this.timer = timer;
		this.context = context;
	}

	@Override
	public final void run() {
		LogUtil.LogD("AlarmTimer", "AlarmTimer handleIntent process timerid=" + timerId);
		
		if (timer.callback == null)
			return;
				
		if (timer.callback.onTimerExpired(timer.data)) {
			
			if (timer.repeating)
				AlarmTimerReceiver.startTimer(context, timer);

		}
	}
}
