package qrom.component.push.base.timer;

public interface TimerCallback {
	/**
	 * Returns true to run a repeating timer again with the same interval and data.
	 */
	boolean onTimerExpired(TimerData data);
}
