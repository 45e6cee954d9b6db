/*
 * Receives each push message with its app, ids and payload.
 */
package qrom.component.push.core;

public interface PushDataListener {
	void onPushData(String appId, int msgId, int msgType, byte[] data, boolean needExecResult);
}
