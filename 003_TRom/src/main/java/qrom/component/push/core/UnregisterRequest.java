/*
 * Holds one unregister request's app id, extra text, Messenger and type.
 */
package qrom.component.push.core;

import android.os.Messenger;

final class UnregisterRequest {
	String appId;
	String extra;
	Messenger messenger;
	int type;
}
