/*
 * Timer driven by this Handler's own message queue. start removes any pending message whose what
 * is this timer's id and sends a delayed one. handleMessage calls the callback and, when the
 * callback returns true for a repeating timer, sends the next message after the same interval.
 */
package qrom.component.push.base.timer;

import android.os.Handler;
import android.os.Message;

public class HandlerTimer extends Handler implements Timer {
	
	private static final String TAG = HandlerTimer.class.getSimpleName();
	
	/**
	 * Kept apart from AlarmTimerReceiver's counter; ids run from 1 to 10000 and then wrap to 1.
	 */
	private static int sequence;

	private final int timerId;
	
	private final boolean repeating;
	
	private long interval = 0;

	private final TimerCallback callback;
	
	private TimerData data;

	public HandlerTimer(TimerCallback callback, boolean repeating) {
		if (sequence >= 10000)
			sequence = 0;
		this.timerId = ++sequence;
		this.callback = callback;
		this.repeating = repeating;
	}
	
	@Override
	protected void finalize() throws Throwable {
		this.stop();
		super.finalize();
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Other what values are ignored, so each instance reacts only to its own id.
		if (msg.what != this.timerId)
			return;
		
		if (this.callback == null)
			return;
		
		if (this.callback.onTimerExpired(this.data)) {
			
			if (this.repeating)
				this.sendEmptyMessageDelayed(timerId, interval);

		}
	}

	@Override
	public final void start(long interval) {
		this.start(interval, null);
	}

	@Override
	public final void start(long interval, TimerData data) {
		this.interval = interval;
		this.data = data;
		this.stop();
		this.sendEmptyMessageDelayed(this.timerId, interval);
	}

	@Override
	public final void stop() {
		this.removeMessages(this.timerId);
	}
	
}
