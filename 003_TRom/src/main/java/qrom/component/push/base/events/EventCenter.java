/*
 * Routes each posted Event to the listeners registered for its id, through one shared instance
 * from getInstance. register and unregister add or remove a listener for every id in an array.
 * post scans the id-to-group map and dispatches synchronously on the caller's thread.
 */
package qrom.component.push.base.events;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class EventCenter {

	/**
	 * Maps EventConstans.ID to ListenerGroup; unbind drops a key once its group is empty.
	 */
	Map listeners = new LinkedHashMap();

	// 定义单例
	private static volatile EventCenter instance = null;

	public static EventCenter getInstance() {
		if (instance == null) {
			synchronized (EventCenter.class) {
				if (instance == null) {
					instance = new EventCenter();
				}
			}
		}
		return instance;
	}

	private static final Executor executor = Executors
			.newCachedThreadPool(new EventThreadFactory());

	/**
	 * Returns false only for a null listener. A null array throws NullPointerException from the
	 * loop, and binding one listener twice to the same id keeps a single copy.
	 */
	public final boolean register(EventConstans.ID[] eventIds, EventListener listener) {
		if (listener == null) {
			return false;
		}

		for (EventConstans.ID id : eventIds) {
			EventCenter.this.bind(id, listener);
		}

		return true;
	}
	
	public final boolean unregister(EventConstans.ID[] eventIds, EventListener listener) {
		if (listener == null) {
			return false;
		}

		for (EventConstans.ID id : eventIds) {
			EventCenter.this.unbind(id, listener);
		}

		return true;
	}

	private void bind(EventConstans.ID eventId, EventListener listener) {
		if (listener == null){
			return;
		}
		
		ListenerGroup listenerGroup = (ListenerGroup) this.listeners.get(eventId);
		if (listenerGroup == null) {
			listenerGroup = new ListenerGroup(eventId);
			this.listeners.put(eventId, listenerGroup);
		}
		
		listenerGroup.addListener(listener);
	}

	private void unbind(EventConstans.ID eventId, EventListener listener) {
		if (listener == null){
			return;
		}

		ListenerGroup listenerGroup = (ListenerGroup) this.listeners.get(eventId);
		if (listenerGroup == null) {
			return;
		}
		
		listenerGroup.removeListener(listener);

		if (listenerGroup.size() == 0) {
			this.listeners.remove(eventId);
		}
	}

	/**
	 * Only the eventId argument picks the group; event.eventId is not read, and a null eventId
	 * matches no key. Any exception, including one thrown by a listener, stops delivery and is
	 * dropped without logging.
	 */
	public final void post(EventConstans.ID eventId, Event event) {
		try {
			Entry entry = null;
			Iterator i = listeners.entrySet().iterator();
			while (i.hasNext()) {
				entry = (Entry) i.next();
				if (entry == null || entry.getKey() == null || entry.getValue() == null)
					continue;
				if (((EventConstans.ID) entry.getKey()).equals(eventId)) {
					((ListenerGroup) entry.getValue()).dispatch(event);
				}
			}
		} catch (Exception e) {
		}
	}

}
