package qrom.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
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

import qrom.component.push.base.utils.DataCipher;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.core.TCMService;
import qrom.component.push.core.TcmBroadcastProtocol;
import qrom.component.push.device.DeviceInfo;
import standin.push.PushServer;
import standin.wup.PushServant;

/**
 * The push jobs as the phone app runs them from its start, against the push and WUP stand-ins,
 * with a second app (com.example.other) that reaches the same host by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStackTest {
	private static final String OTHER = "com.example.other";
	private PushHost host;
	private String pkg;

	@Before
	public void setUp() throws Exception {
		host = new PushHost();
		pkg = host.app.getPackageName();
		PackageInfo other = new PackageInfo();
		other.packageName = OTHER;
		shadowOf(host.app.getPackageManager()).installPackage(other);
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	@Test
	public void phoneAppRunsThePushJobs() throws Exception {
		// the app's start elected its own TCMService as host (RomIntegration) and started it
		TCMManager manager = TCMManager.getInitedInstance();
		Intent started = host.startRequested();
		assertEquals("qrom.compoent.tcm.action.start", started.getAction());
		assertEquals(1, manager.getSdkMode());
		assertEquals(pkg, TcmBroadcastProtocol.hostPackageName);

		// the core starts, takes GUID and IP lists from the WUP stand-in, logs in, beats
		Robolectric.buildService(TCMService.class, started).create();
		PushHost.await(() -> host.server.getLongConnectionCount() == 1 && !host.server.requests.isEmpty());
		assertNotEquals(UserInfo.DEFAULT_GUID, DeviceInfo.getGuid());
		assertEquals(Arrays.asList(host.server.getAddress()), UserInfo.getInstance().getIpList(UserInfo.eSvrType.PUSHSOCKET));
		host.fireAlarmsUntil(21000, () -> host.server.getHeartbeats() == 1);

		// both apps register; the phone app unregisters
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
		assertTrue(token, PushServant.issued(pkg, token));
		Bundle req = new Bundle();
		req.putString("reqMethod", "register");
		req.putString("packageName", OTHER);
		req.putInt("ReqId", 77);
		TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req", pkg, "Key_Bundle", req);
		PushHost.await(() -> PushServant.getToken(OTHER) != null);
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
		assertEquals(Arrays.asList(pkg), PushServant.unregistered);
		assertNotNull(PushServant.getToken(OTHER));

		// ciphered messages reach each app once; one for an app not installed reaches none
		host.server.setCipher(body -> new DataCipher("YOUR_CIPHER_KEY_".getBytes()).encrypt(body));
		host.server.push("com.example.gone", 100, TCMMsgReceiverBase.EMT_NOTIFY_MSG, "lost".getBytes(), 0);
		host.server.push(OTHER, 102, TCMMsgReceiverBase.EMT_NOTIFY_MSG, "hi".getBytes(), 0);
		host.server.push(pkg, 101, TCMMsgReceiverBase.EMT_NOTIFY_MSG, "hello".getBytes(), 1);
		PushHost.await(() -> host.receiver.messages.size() == 1 && acks(101) >= 1);
		final int acks = acks(101);
		host.server.push(pkg, 101, TCMMsgReceiverBase.EMT_NOTIFY_MSG, "hello".getBytes(), 1);
		PushHost.await(() -> acks(101) > acks);
		assertEquals(Arrays.asList("101:1:hello"), host.receiver.messages);
		assertEquals(Arrays.asList(OTHER), messagePackages());

		// the app's command result goes back to the server as feedback
		manager.sendCmdExecResult(pkg, 101, TCMManager.CMD_RESULT_App_Process_Succ, 0);
		PushHost.await(() -> result(101) != null);
		assertEquals(TCMManager.CMD_RESULT_App_Process_Succ, result(101).results.get(0)[1]);

		// closed, the connection stays down; reopened, the core logs in again
		manager.setCloseAll(true);
		PushHost.await(() -> host.server.getLongConnectionCount() == 0);
		final int logins = host.server.requests.size();
		manager.setCloseAll(false);
		PushHost.await(() -> host.server.getLongConnectionCount() == 1 && host.server.requests.size() > logins);

		// with no network the host answers the other app's registration with 103
		shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		req.putInt("ReqId", 78);
		TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req", pkg, "Key_Bundle", req);
		PushHost.await(() -> response(78) != null);
		assertEquals(103, response(78).getInt("errCode"));
	}

	/** The host's answer to the other app's request. */
	private Bundle response(int reqId) {
		for (Intent i : shadowOf(host.app).getBroadcastIntents()) {
			Bundle b = i.getBundleExtra("Key_Bundle");
			if ("qrom.compoent.tcm.action.resp".equals(i.getAction()) && OTHER.equals(i.getPackage())
					&& b != null && b.getInt("ReqId") == reqId) {
				return b;
			}
		}
		return null;
	}

	/** The packages the host sent push messages to, other than the phone app. */
	private List<String> messagePackages() {
		List<String> out = new ArrayList<String>();
		for (Intent i : shadowOf(host.app).getBroadcastIntents()) {
			if ("qrom.compoent.tcm.action.msg".equals(i.getAction()) && !pkg.equals(i.getPackage())) {
				out.add(i.getPackage());
			}
		}
		return out;
	}

	/** How often the server got the message acknowledged. */
	private int acks(int msgId) {
		int n = 0;
		for (PushServer.Request r : host.server.requests) {
			for (PushServer.Feedback f : r.feedback) {
				if (f.msgId == msgId && f.results.isEmpty()) {
					n++;
				}
			}
		}
		return n;
	}

	/** The command result the server got for the message. */
	private PushServer.Feedback result(int msgId) {
		for (PushServer.Request r : host.server.requests) {
			for (PushServer.Feedback f : r.feedback) {
				if (f.msgId == msgId && !f.results.isEmpty()) {
					return f;
				}
			}
		}
		return null;
	}
}
