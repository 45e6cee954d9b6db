package qrom.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qrom.component.push.core.TCMService;
import qrom.component.push.core.TcmBroadcastProtocol;

@RunWith(RobolectricTestRunner.class)
public class PushStackTest {
	private PushHost host;

	@Before
	public void setUp() throws Exception {
		host = new PushHost();
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	/** P1, P7/P8, P9, P10, P2/P3: the app starts, the host logs in, two apps register, one unregisters. */
	@Test
	public void startLogsInAndRegistersApps() throws Exception {
		final TCMManager manager = TCMManager.initInstance(host.app);
		PushHost.await(() -> shadowOf(host.app).peekNextStartedService() != null);
		assertEquals(1, manager.getSdkMode());
		assertEquals(host.app.getPackageName(), TcmBroadcastProtocol.hostPackageName);
		Intent started = shadowOf(host.app).getNextStartedService();
		assertEquals("qrom.compoent.tcm.action.start", started.getAction());

		Robolectric.buildService(TCMService.class, started).create().startCommand(0, 1);
		PushHost.await(() -> host.server.getLongConnectionCount() == 1 && !host.server.requests.isEmpty());
		assertEquals("getGuid", host.server.wupCalls.get(0));
		assertTrue(host.server.wupCalls.contains("getIpList"));

		final List<String> results = new ArrayList<String>();
		manager.register(new TCMRegisterCallback() {
			public void onSuccess(String token) {
				results.add(token);
			}

			public void onFailed(int code) {
				results.add("failed " + code);
			}
		});
		PushHost.await(() -> !results.isEmpty());
		String token = results.get(0);
		assertEquals(host.server.getToken(host.app.getPackageName()), token);

		Bundle other = new Bundle();
		other.putString("reqMethod", "register");
		other.putString("packageName", "com.example.other");
		other.putInt("ReqId", 7);
		TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req", host.app.getPackageName(), "Key_Bundle", other);
		PushHost.await(() -> host.server.getToken("com.example.other") != null);

		manager.unRegister(token, new TCMUnRegisterCallback() {
			public void onSuccess() {
				results.add("unregistered");
			}

			public void onFailed(int code) {
				results.add("unregister failed " + code);
			}
		});
		PushHost.await(() -> results.size() == 2);
		assertEquals("unregistered", results.get(1));
		assertEquals(Arrays.asList(host.app.getPackageName()), host.server.unregistered);
		assertNotNull(host.server.getToken("com.example.other"));
	}
}
