/*
 * Per-message observer given a Context along with the message fields.
 */
package qrom.component.push.core;

import android.content.Context;

public interface PushListener {
	boolean onMessage(Context context, String appId, int msgId, int msgType, byte[] data, boolean needExecResult);
}
