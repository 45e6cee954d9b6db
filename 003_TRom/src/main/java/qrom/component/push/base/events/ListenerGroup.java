/*
 * Holds the ordered, duplicate-free listeners that EventCenter keeps for one event id, and calls
 * each of them in turn when an event for that id is posted.
 */
package qrom.component.push.base.events;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import qrom.component.push.base.utils.LogUtil;

public class ListenerGroup {

	private static final String TAG = ListenerGroup.class.getSimpleName();
	
	private boolean syncNotify = false;
	
	private EventConstans.ID eventId;
    
	private List listeners = new LinkedList();
	
	public ListenerGroup(EventConstans.ID eventId) {
		this.eventId = eventId;
	}
	
	public final void addListener(EventListener listener) {
		if (listener == null)
			return;
		// contains uses equals, so a listener already present is not added again and is notified
		// only once per dispatch.
		if (this.listeners.contains(listener) == false)
			this.listeners.add(listener);
	}
	
	public final void removeListener(EventListener listener) {
		if (listener == null)
			return;
		if (this.listeners.contains(listener)) {
			this.listeners.remove(listener);
		}
	}
	
	public final int size() {
		return this.listeners.size();
	}
	
	/**
	 * Calls onNotify synchronously in registration order, so an exception from one listener
	 * propagates and skips the rest. A failure in the debug log is caught, so delivery continues.
	 */
	public final void dispatch(Event eventEntity) {
		EventListener listener;
		Iterator it = this.listeners.iterator();		
		while (it.hasNext()) {
			listener = (EventListener) it.next();
			if (listener == null)
				continue;
			if (this.syncNotify) {
				try {
					LogUtil.LogD(TAG, "sync notify eventId :" + this.eventId.name()
							+ " Watcher : " + listener.getListerName());
				} catch (Exception e) {
					LogUtil.LogE(TAG, e);
				}
			}
			listener.onNotify(eventEntity);						
		}
	}
	
	
}
