/*
 * Callback for ShortConnBase's response timer. On expiry it acts only while the request is still
 * waiting (state 1): it sets state 2 if the network is down, or 6 otherwise, and lets
 * dispatchState fail the request or move on to the next address. It returns false in every case.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerData;

final class TimeoutHandler implements TimerCallback {

	TimeoutHandler(ShortConnBase shortConnBase) {
		shortConn = shortConnBase;
	}

	public final boolean onTimerExpired(TimerData timerdata) {
		if (shortConn.state == 1) {
			if (!ShortConnBase.checkNetwork()) {
				shortConn.state = 2;
				shortConn.dispatchState();
			} else {
				shortConn.state = 6;
				shortConn.dispatchState();
			}
			return false;
		}
		return false;
	}

	final ShortConnBase shortConn;
}
