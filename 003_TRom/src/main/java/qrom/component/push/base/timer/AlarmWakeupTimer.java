/*
 * Same scheme as AlarmTimer, but with wakeup alarms, so the device is woken when the interval
 * ends. The callback runs on the handler bound to the constructing thread's Looper.
 */
package qrom.component.push.base.timer;

import android.os.Handler;

import qrom.component.push.base.utils.AppContext;

public final class AlarmWakeupTimer implements Timer {
	
	public final int timerId;

	public final TimerCallback callback;
	
	public final boolean repeating;

	public long interval = 0;
	
	public TimerData data;
	
	public Handler handler = null;

	public AlarmWakeupTimer(TimerCallback callback, boolean repeating) {
		this.timerId = AlarmTimerReceiver.nextTimerId();
		this.callback = callback;
		this.repeating = repeating;
		handler = new Handler();
	}

	@Override
	public final void start(long interval) {
		this.start(interval, null);
	}

	@Override
	public final void start(long interval, TimerData data) {
		this.interval = interval;
		this.data = data;
		
		// Called first because it removes this id from the receiver's map; called after
		// startWakeupTimer, it would undo the entry just added.
		this.stop();
		
		AlarmTimerReceiver.startWakeupTimer(AppContext.getInstance().getContext(), this);
	}

	@Override
	public final void stop() {
		AlarmTimerReceiver.stopWakeupTimer(AppContext.getInstance().getContext(), this);
	}
	
}
