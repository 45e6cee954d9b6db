package com.tencent.tws.pipe.ios.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once, a fixed delay after each schedule(), on the given looper.
 */
public class ScheduledTask {
	private final long delayMs;
	private final Handler handler;
	private final Runnable runnable;

	public ScheduledTask(long delayMs, Looper looper, Runnable runnable) {
		this.delayMs = delayMs;
		this.handler = new Handler(looper);
		this.runnable = runnable;
	}

	public void schedule() {
		handler.postDelayed(runnable, delayMs);
	}

	public void cancel() {
		handler.removeCallbacks(runnable);
	}
}
