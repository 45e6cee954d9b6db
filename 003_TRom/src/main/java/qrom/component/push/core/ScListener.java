package qrom.component.push.core;

/**
 * Told by PushManager when the push core (re)starts, before and after the heartbeat is prepared.
 */
public interface ScListener {
	void onPushStart();

	void onPushStarted();
}
