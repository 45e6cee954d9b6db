/*
 * Runs the push service with the server's long connection refused and checks two things: a message
 * queued beforehand still reaches the app's receiver, and the server's first request did not come
 * over a long connection.
 */
package qrom.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the push server's TCP port closed, the short HTTP connection delivers the message. */
@RunWith(RobolectricTestRunner.class)
public class PushFallbackTest {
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
	public void closedLongConnectionFallsBackToHttp() throws Exception {
		host.server.setLongConnectionOpen(false);
		host.server.push(host.app.getPackageName(), 5, TCMMsgReceiverBase.EMT_NOTIFY_MSG, "by http".getBytes(), 0);
		host.startService();
		PushHost.await(() -> host.receiver.messages.size() == 1);
		// The receiver logs each message as id:type:body, so this expects id 5, type 1 and the
		// body unchanged.
		assertEquals("5:1:by http", host.receiver.messages.get(0));
		assertFalse(host.server.requests.get(0).longConnection);
	}
}
