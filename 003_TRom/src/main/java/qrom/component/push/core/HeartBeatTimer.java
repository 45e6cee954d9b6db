/*
 * Wraps a single concrete Timer and forwards start, with or without TimerData, and stop to it. The
 * constructor chooses the implementation with timerMode. Because timerMode is set to 2 just before
 * the switch, every instance delegates to an AlarmWakeupTimer built with the given callback and
 * repeat flag.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.AlarmTimer;
import qrom.component.push.base.timer.AlarmWakeupTimer;
import qrom.component.push.base.timer.HandlerTimer;
import qrom.component.push.base.timer.Timer;
import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;

/**
 * 心跳定时器的控制类，根据 timerMode 选择具体的定时器实现，目前固定使用 2。
 */

public class HeartBeatTimer implements Timer {

	/*
	 * 1： AlarmTimer
	 * 2： AlarmWakeupTimer
	 * 3： HandlerTimer
	 * 其他：没定时器。
	 */
	private int timerMode = 3;
	private Timer timer = null;

	public HeartBeatTimer(TimerCallback timerCallback, boolean isRepeat) {

		boolean isWifi = "Wlan".equals(NetworkUtil.getNetTypeName());

		timerMode = 2;

		switch (timerMode) {
		case 1:
			LogUtil.LogD("HeartBeatTimer", "HeartBeatTimer mUseTimer=1");
			timer = new AlarmTimer(timerCallback, isRepeat);
			break;
		case 2:
			LogUtil.LogD("HeartBeatTimer", "HeartBeatTimer mUseTimer=2");
			timer = new AlarmWakeupTimer(timerCallback, isRepeat);
			break;
		case 3:
			LogUtil.LogD("HeartBeatTimer", "HeartBeatTimer mUseTimer=3");
			timer = new HandlerTimer(timerCallback, isRepeat);
			break;
		default:
		}
	}

	/**
	 * Each Timer method passes its arguments straight to the chosen delegate.
	 */
	@Override
	public void start(long interval) {
		this.timer.start(interval);

	}

	@Override
	public void start(long interval, TimerData data) {
		this.timer.start(interval, data);

	}

	@Override
	public void stop() {
		this.timer.stop();

	}

}
