/*
 * Plain data carrier that EventCenter hands to listeners: an event id, a description and an
 * optional payload object.
 */
package qrom.component.push.base.events;

public final class Event {
	
	public EventConstans.ID eventId;
	
	public String description;
	
	private int priority;
	
	public Object payload;

	public Event() {
		super();
	}

	public Event(EventConstans.ID eventId, String description) {
		super();
		this.eventId = eventId;
		this.description = description;
		this.priority = 0;
		this.payload = null;
	}

	
}
