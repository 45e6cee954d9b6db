/*
 * Contract shared by HandlerTimer and the alarm timers: start after interval milliseconds, or
 * stop.
 */
package qrom.component.push.base.timer;

public interface Timer {

	public void start(long interval);
	
	public void start(long interval, TimerData data);
	
	public void stop();
}
