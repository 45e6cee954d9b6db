/*
 * Walks the push core's heartbeat manager through one detect session and records the session's
 * detectStatus at each stage. It waits for the long-connection heartbeat to reach state 8,
 * switches the manager to state 5 on the core's work handler, and fires alarms to advance the
 * session. Closing and reopening the server's long connection then fails one probe, and the
 * session is replaced by a new one.
 */
package qrom.component.push.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrom.component.push.PushHost;

/** In the phone app's push host the detect-mode session moves through its states, a failed probe among them. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatSessionTest {
	private PushHost host;

	@Before
	public void setUp() throws Exception {
		host = new PushHost();
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	@Test
	public void detectSessionProbesFailsAndSettles() throws Exception {
		host.startService();
		PushHost.await(() -> host.server.getLongConnectionCount() == 1);
		final HeartbeatManager hb = PushManager.getInstance().hbController;
		host.fireAlarmsUntil(21000, () -> hb.activeHb instanceof LongConnHeartbeat
				&& ((LongConnHeartbeat) hb.activeHb).state == 8);
		final List<Integer> states = new ArrayList<Integer>();
		PushManager.getInstance().workHandler.post(() -> hb.switchState(5, 0));
		PushHost.await(() -> hb.session != null && hb.session.lastRecvTime != 0);
		states.add(hb.session.detectStatus);

		host.fireAlarmsUntil(21000, () -> hb.session.detectStatus == 4);
		states.add(hb.session.detectStatus);
		final int beats = host.server.getHeartbeats();
		// Fires only alarms due within the current interval, and waits for one more beat and a
		// succHbTime of 330000 before the failure step.
		host.fireAlarmsUntil(hb.curTimeInterval, () -> host.server.getHeartbeats() == beats + 1 && hb.succHbTime == 330000);

		// The session is kept so the wait below still sees its status after hb.session is
		// replaced.
		final HeartbeatSession probing = hb.session;
		host.server.setLongConnectionOpen(false);
		PushHost.await(() -> probing.detectStatus == 64);
		states.add(probing.detectStatus);
		host.server.setLongConnectionOpen(true);
		PushHost.await(() -> {
			// Advances the main looper's clock by a second per poll so that delayed tasks posted
			// there come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return hb.session != probing && hb.session != null && hb.session.lastRecvTime != 0;
		});
		states.add(hb.session.detectStatus);
		host.fireAlarmsUntil(21000, () -> hb.session.detectStatus == 16);
		states.add(hb.session.detectStatus);
		assertEquals(java.util.Arrays.asList(2, 4, 64, 8, 16), states);
		assertEquals(1, hb.failCntOnDetect);
	}
}
