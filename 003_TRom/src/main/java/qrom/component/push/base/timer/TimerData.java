/*
 * Pairs a timer's key with a free payload; TimerCallback receives it when the timer expires.
 */
package qrom.component.push.base.timer;

public final class TimerData {
	public String key;
	public Object data;

	public TimerData(String key) {
		this.key = key;
	}
}
