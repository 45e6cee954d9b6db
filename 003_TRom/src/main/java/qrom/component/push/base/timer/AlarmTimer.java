/*
 * Timer backed by AlarmManager alarms that do not wake the device. AlarmTimerReceiver schedules
 * the alarm and later runs the callback through this timer's handler.
 */
package qrom.component.push.base.timer;

import android.os.Handler;

import qrom.component.push.base.utils.AppContext;

public final class AlarmTimer implements Timer {
	
	public final int timerId;

	public final TimerCallback callback;
	
	public final boolean repeating;

	public long interval = 0;
	
	public TimerData data;
	
	public Handler handler = null;

	public AlarmTimer(TimerCallback callback, boolean repeating) {
		this.timerId = AlarmTimerReceiver.nextTimerId();
		this.callback = callback;
		this.repeating = repeating;

		// new Handler() binds to the constructing thread's Looper, and the callback later runs on
		// that thread.
		handler = new Handler(); //used for callback message
	}

	
	@Override
	public final void start(long interval) {
		this.start(interval, null);
	}

	@Override
	public final void start(long interval, TimerData data) {
		this.interval = interval;
		this.data = data;

		// stop must come before startTimer, because it removes this id from the receiver's map and
		// cancels the previous alarm.
		this.stop();
		
		AlarmTimerReceiver.startTimer(AppContext.getInstance().getContext(), this);
	}

	@Override
	public final void stop() {
		AlarmTimerReceiver.stopTimer(AppContext.getInstance().getContext(), this);
	}
	
}
