/*
 * Creates the threads for EventCenter's cached pool, naming them EventCenter-pool-thread-1, -2 and
 * so on from an atomic counter held per factory.
 */
package qrom.component.push.base.events;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class EventThreadFactory implements ThreadFactory {
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	
	public final Thread newThread(Runnable r) {
		Thread t = new Thread(r, "EventCenter-pool-thread-" + threadNumber.getAndIncrement());
		return t;
	}
}
