package com.tencent.tws.phoneside.business;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor the phone side's AsyncTasks run on: one background thread, in order.
 */
public class AsyncExecutors {
	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

	public static Executor getExecutor() {
		return sExecutor;
	}
}
