/*
 * Schedules and receives AlarmManager broadcasts for AlarmTimer and AlarmWakeupTimer. The start
 * methods store the timer in the static timers map under its id and set a one-shot alarm at
 * wall-clock now plus interval. The stop methods remove it and cancel the alarm. onReceive looks
 * the id up, removes it and posts the matching task to the timer's handler, so a timer fires once
 * unless its task reschedules it.
 */
package qrom.component.push.base.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;
import java.util.Map;

import qrom.component.push.base.utils.IdUtil;
import qrom.component.push.base.utils.LogUtil;

public final class AlarmTimerReceiver extends BroadcastReceiver {

	/**
	 * Id counter shared by both alarm timer kinds; HandlerTimer keeps its own.
	 */
	private static int sequence = 0;
	
	/**
	 * Maps the Integer timer id to the live AlarmTimer or AlarmWakeupTimer.
	 */
	public static Map timers = new Hashtable();

	/**
	 * RTC fires on wall-clock time without waking a sleeping device. setExact is used when
	 * IdUtil.supportsExactAlarm() returns true, and set otherwise. For example, an interval of
	 * 60000 fires one minute after now.
	 */
	public static void startTimer(Context context, AlarmTimer timer) {
		timers.put(timer.timerId, timer);
		
		long timeInMillis = System.currentTimeMillis() + timer.interval;

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (IdUtil.supportsExactAlarm()) {
			am.setExact(AlarmManager.RTC, timeInMillis, createPendingIntent(context, timer.timerId));
			LogUtil.LogD("AlarmReceiver", "startTimer am.setExact timerid=" + timer.timerId + " interval=" + timer.interval);
		} else {
			am.set(AlarmManager.RTC, timeInMillis, createPendingIntent(context, timer.timerId));
			LogUtil.LogD("AlarmReceiver", "startTimer am.set timerid=" + timer.timerId + " interval=" + timer.interval);
		}
	}
	
	public static void stopTimer(Context context, AlarmTimer timer) {
		timers.remove(timer.timerId);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(createPendingIntent(context, timer.timerId));
		LogUtil.LogD("AlarmReceiver", "stopTimer timerid="+timer.timerId);
	}
	
	/**
	 * Same as startTimer but with RTC_WAKEUP, which wakes the device when the alarm fires.
	 */
	public static void startWakeupTimer(Context context, AlarmWakeupTimer timer) {
		timers.put(timer.timerId, timer);

		long timeInMillis = System.currentTimeMillis() + timer.interval;

		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if (IdUtil.supportsExactAlarm()) {
			am.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, createPendingIntent(context, timer.timerId));
			LogUtil.LogD("AlarmReceiver", "startWakeupTimer am.setExact timerid=" + timer.timerId + " interval=" + timer.interval);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, timeInMillis, createPendingIntent(context, timer.timerId));
			LogUtil.LogD("AlarmReceiver", "startWakeupTimer am.set timerid=" + timer.timerId + " interval=" + timer.interval);
		}
	}
	
	public static void stopWakeupTimer(Context context, AlarmWakeupTimer timer) {
		timers.remove(timer.timerId);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(createPendingIntent(context, timer.timerId));
		LogUtil.LogD("AlarmReceiver", "stopWakeupTimer timerid="+timer.timerId);
	}
	
	/**
	 * The timer id is both the request code and the TIMER_ID extra, so each timer gets its own
	 * PendingIntent and onReceive can recover the id. FLAG_CANCEL_CURRENT replaces any earlier
	 * PendingIntent for that id. If creation throws, the error is logged and null is returned.
	 */
	private static PendingIntent createPendingIntent(Context context, int timerId) {
		PendingIntent pi = null;
		try {
			Intent intent = new Intent();
			intent.setAction("qrom.component.push.timer.alarm");
			intent.setPackage(context.getPackageName());
			intent.putExtra("TIMER_ID", timerId);
			pi = PendingIntent.getBroadcast(context, timerId, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		} catch (Throwable e) {
			LogUtil.LogW("AlarmReceiver", e);
		}
		return pi;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		LogUtil.LogD("AlarmReceiver", "AlarmReceiver.onReceive...");
		
		final String action = intent.getAction();
		if ("qrom.component.push.timer.alarm".equals(action)) {
			// A missing extra gives 0, which nextTimerId never issues, so no timer matches.
			int timerid = intent.getIntExtra("TIMER_ID", 0);
			LogUtil.LogD("AlarmReceiver", "handleIntent timerid="+timerid);

			Timer o = (Timer) timers.get(timerid);
			if (o != null) {
				// Removed before posting; a repeating timer returns to the map only when its task
				// reschedules it.
				timers.remove(timerid);

				if (o instanceof AlarmTimer) {
					AlarmTimer t = (AlarmTimer) o;
					t.handler.post(new AlarmTimerTask(timerid, t, context));
				} else if (o instanceof AlarmWakeupTimer) {
					AlarmWakeupTimer t = (AlarmWakeupTimer) o;
					t.handler.post(new AlarmWakeupTask(timerid, t, context));
				}
			}
		}
	}
	
	/**
	 * Ids run from 1 to 10000 and then restart: when the counter is at 10000 it resets to 0 and
	 * returns 1.
	 */
	public static int nextTimerId() {
		if (sequence >= 10000)
			sequence = 0;
		return ++sequence;
	}

	
}
