/*
 * Plain holder for the fields of an app's register request.
 */
package qrom.component.push.core;

import android.os.Messenger;

final class RegisterRequest {
	String appId;
	String extra;
	Messenger messenger;
	int type;
}
