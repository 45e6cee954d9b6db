/*
 * Holds the push manager and a list of pending items that starts empty and is visible to the whole
 * package.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.List;

public final class PendingRequestHolder {

	public PendingRequestHolder(PushManager pushManager) {
		pending = null;
		this.pushManager = pushManager;
		pending = new ArrayList();
	}

	List pending;
	final PushManager pushManager;
}
