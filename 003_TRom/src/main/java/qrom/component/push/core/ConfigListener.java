package qrom.component.push.core;

/**
 * Outcome of one ConfigManager2 run (GUID, then the IP lists).
 */
public interface ConfigListener {
	void onConfigSuccess();

	void onConfigFailed();

	void onConfigNetError();
}
