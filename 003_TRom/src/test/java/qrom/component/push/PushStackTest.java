package qrom.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.Parcel;
import android.qrom.tcm.QRomTCMService;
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
import org.robolectric.annotation.Config;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DataCipher;
import qrom.component.push.base.utils.TmsConstant;
import qrom.component.push.core.TCMService;
import qrom.component.push.core.TcmBroadcastProtocol;
import standin.push.PushServer;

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
		host.fireAlarmsUntil(21000, () -> host.server.getHeartbeats() == 1);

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
		assertTrue(token, host.server.issued(host.app.getPackageName(), token));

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

	/** The app started the host, which logged in and beats. */
	static TCMManager startHost(PushHost host) throws Exception {
		TCMManager manager = TCMManager.initInstance(host.app);
		PushHost.await(() -> shadowOf(host.app).peekNextStartedService() != null);
		Robolectric.buildService(TCMService.class, shadowOf(host.app).getNextStartedService()).create();
		PushHost.await(() -> !host.server.requests.isEmpty());
		host.fireAlarmsUntil(21000, () -> host.server.getHeartbeats() >= 1);
		return manager;
	}

	/** P2 error case: without a network registering fails at once with 103. */
	@Test
	public void registerWithoutNetworkFails103() throws Exception {
		shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final List<Integer> codes = new ArrayList<Integer>();
		TCMManager.initInstance(host.app).register(new TCMRegisterCallback() {
			public void onSuccess(String token) {
				codes.add(0);
			}

			public void onFailed(int code) {
				codes.add(code);
			}
		});
		PushHost.await(() -> !codes.isEmpty());
		assertEquals(Arrays.asList(103), codes);
	}

	/** P4, P5: a pushed (ciphered) message reaches the app once; its command result goes back as feedback. */
	@Test
	public void pushedMessageReachesAppOnceAndResultIsFedBack() throws Exception {
		host.server.setCipher(body -> new DataCipher("YOUR_CIPHER_KEY_".getBytes()).encrypt(body));
		TCMManager manager = startHost(host);
		String pkg = host.app.getPackageName();
		host.server.push(pkg, 101, TCMMsgReceiverBase.EMT_NOTIFY_MSG, "hello".getBytes(), 1);
		PushHost.await(() -> host.receiver.messages.size() == 1 && feedbackFor(101) >= 1);
		final int acks = feedbackFor(101);
		host.server.push(pkg, 101, TCMMsgReceiverBase.EMT_NOTIFY_MSG, "hello".getBytes(), 1);
		PushHost.await(() -> feedbackFor(101) > acks);
		assertEquals(Arrays.asList("101:1:hello"), host.receiver.messages);

		manager.sendCmdExecResult(pkg, 101, TCMManager.CMD_RESULT_App_Process_Succ, 0);
		PushHost.await(() -> result(101) != null);
		assertEquals(1, result(101).results.get(0)[0]);
		assertEquals(TCMManager.CMD_RESULT_App_Process_Succ, result(101).results.get(0)[1]);
	}

	/** P6: closing drops the connection and keeps it down; reopening logs in again. */
	@Test
	public void closeAndReopen() throws Exception {
		TCMManager manager = startHost(host);
		PushHost.await(() -> host.server.getLongConnectionCount() == 1);
		manager.setCloseAll(true);
		PushHost.await(() -> host.server.getLongConnectionCount() == 0);
		final int logins = host.server.requests.size();
		manager.setCloseAll(false);
		PushHost.await(() -> host.server.getLongConnectionCount() == 1 && host.server.requests.size() > logins);
	}

	/** P11: with the long-connection port blocked the short HTTP connection delivers the message. */
	@Test
	public void blockedLongConnectionFallsBackToHttp() throws Exception {
		host.server.setLongConnectionOpen(false);
		host.server.push(host.app.getPackageName(), 5, TCMMsgReceiverBase.EMT_NOTIFY_MSG, "by http".getBytes(), 0);
		TCMManager.initInstance(host.app);
		PushHost.await(() -> shadowOf(host.app).peekNextStartedService() != null);
		Robolectric.buildService(TCMService.class, shadowOf(host.app).getNextStartedService()).create();
		PushHost.await(() -> host.receiver.messages.size() == 1);
		assertEquals("5:1:by http", host.receiver.messages.get(0));
		assertFalse(host.server.requests.get(0).longConnection);
	}

	/** P13: the framework service's binder answers through a Parcel round trip. */
	@Test
	@Config(shadows = ServiceManagerStandIn.class)
	public void frameworkServiceBinder() throws Exception {
		QRomTCMService.init(host.app);
		IBinder binder = ServiceManager.getService("qrom_framework_tcm");
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken("android.qrom.tcm.IQRomTCMService");
		assertTrue(binder.transact(2, data, reply, 0));
		reply.readException();
		assertEquals(host.app.getPackageName(), reply.readString());
		assertEquals(TmsConstant.eTCMMode.Framework, AppContext.getInstance().refreshTcmMode());
	}

	private int feedbackFor(int msgId) {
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
