/*
 * Callback contract for EventCenter: onNotify receives each Event posted for an id the listener is
 * registered to.
 */
package qrom.component.push.base.events;

public interface EventListener {
	
	public void onNotify(Event e);

	/**
	 * 返回Listener的名称，主要是为了调试方便，并不会影响事件机制
	 */
	public String getListerName();
}
