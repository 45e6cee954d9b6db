/*
 * A Robolectric test drives the watch app's pass-through path from start to finish against a
 * StandInPhone. It gives the app a signature, installs a second package under uid 10077, and
 * completes the handshake. It then checks the version service, connects PassThroughApi and reads
 * its 2000 message on the phone, and shows that a foreign calling uid is refused. Next it sends
 * through PassThroughManager, with the phone answering 2001. Last, the phone sends 2000 requests
 * to the watch, and the error codes in the watch's 2001 answers are asserted. Callbacks report
 * into the shared events queue, which next() drains.
 */
package com.tencent.tws.framework.global;

import static com.tencent.tws.framework.global.WatchCalls.await;
import static com.tencent.tws.framework.global.WatchCalls.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;

import com.tencent.tws.api.ApiVersionResult;
import com.tencent.tws.api.ITwsApiConnectCallBack;
import com.tencent.tws.api.ITwsVersionService;
import com.tencent.tws.api.PassThroughApi;
import com.tencent.tws.api.PassThroughDataResultInfo;
import com.tencent.tws.api.PassThroughManager;
import com.tencent.tws.api.TwsApiCfg;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.proto.PassThroughDataReq;
import com.tencent.tws.proto.PassThroughDataResult;
import com.tencent.tws.proto.RespondHead;
import com.tencent.tws.util.SignatureUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pass-through and the API version check: the SDK's PassThroughApi and PassThroughManager in the
 * watch app, through the real TwsApiVersionService and PassThroughService, with the stand-in phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class PassThroughTest {
	/**
	 * Written by the connect callback and the manager listeners and read only through next(); it
	 * holds the PassThroughApi instance as well as strings, hence Object.
	 */
	private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

	@Test
	public void dataBetweenAppsOnPhoneAndWatch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String self = app.getPackageName();
		Signature sign = new Signature(new byte[] { 1, 2, 3 });
		// The app's own package gets exactly this signature, so its MD5 matches signMd5; the
		// incoming request carrying "another" instead is refused with 5.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(self).signatures = new Signature[] { sign };
		String signMd5 = SignatureUtil.getSignMd5(sign);
		// Uid 10077 belongs to com.other, so setting it as the calling uid later makes the binder
		// caller a package other than the app's own.
		install(app, "com.other", 10077, new Signature(new byte[] { 9 }));
		StandInPhone phone = new StandInPhone();
		// Sends need a connected device, and connectAndShakeHands returns only once DevMgr reports
		// one.
		phone.connectAndShakeHands();

		// the version service knows the pass-through API and no unknown one
		ITwsVersionService versions = ITwsVersionService.Stub.asInterface(
				WatchCalls.bind(app, "com.tencent.tws.commonbusiness.TwsApiVersionService"));
		ApiVersionResult known = versions.getTwsApiVersion("tws_passthrough_api");
		assertTrue(known.apiExist());
		assertEquals(1, known.apiVersion());
		assertFalse(versions.getTwsApiVersion("tws_no_such_api").apiExist());
		assertEquals(-1, versions.getTwsApiVersion("").apiVersion());

		// the connector's version check passes, then PassThroughApi sends through the service: 2000 reaches the phone
		TwsApiCfg.API_SIDE_TYPE = TwsApiCfg.TwsApiSideType.TYPE_WATCH;
		PassThroughApi.setContext(app);
		// onConnect queues the api object and onApiUncompatible queues a string, so a failed
		// version check makes the cast at the next next() call throw instead of passing.
		PassThroughApi.connect(new ITwsApiConnectCallBack() {
			@Override
			public void onConnect(Object api) {
				events.add(api);
			}

			@Override
			public void onDisconnect() {
			}

			@Override
			public void onApiUncompatible() {
				events.add("uncompatible");
			}
		});
		// next() idles the main looper, which is where WatchApp posts the creation and connection
		// of bound services, so the connect callback can fire.
		PassThroughApi api = (PassThroughApi) next();
		assertTrue(api.regDataRecver());
		long id = api.sendData("to phone".getBytes(), "com.phone.app");
		TwsMsg sent = await(phone.command, 2000);
		// The id returned by sendData is the msgId of the framework message the phone receives.
		assertEquals(id, sent.msgId());
		PassThroughDataReq req = read(sent, new PassThroughDataReq());
		assertEquals("com.phone.app", req.getStrReceiverName());
		assertEquals(self, req.getStrSenderName());
		assertEquals(signMd5, req.getStrReceiverSignature());
		assertArrayEquals("to phone".getBytes(), req.getByteData());
		// a caller whose uid is not its package's is refused
		ShadowBinder.setCallingUid(10077);
		assertEquals(-1, api.sendData(new byte[] { 1 }, "com.phone.app"));
		assertFalse(api.regDataRecver());
		// Restores the default calling uid so the manager calls below are not refused.
		ShadowBinder.reset();

		// PassThroughManager sends too, and the phone's 2001 result reaches its listener
		PassThroughManager manager = PassThroughManager.getInstance(app);
		manager.sendData("by manager", "com.phone.app", code -> events.add("sent " + code));
		sent = await(phone.command, 2000);
		// The phone's answer names the sent msgId and the app in its RespondHead; its error code 1
		// reaches the listener as code 0, as the next assert shows.
		phone.command.sendCmd(80, 2001, new PassThroughDataResult(new RespondHead(sent.msgId(), self), 1));
		assertEquals("sent 0", next());
		// a 2000 from the phone reaches the registered app as Action.Tws.PassThroughData.Recv, answered with 2001
		manager.regByteArrayRecver((code, data) -> events.add("recv " + code + " " + new String(data)));
		phone.command.sendCmd(81, 2000, new PassThroughDataReq(self, "com.phone.app", signMd5, "to watch".getBytes()));
		// Delivery is answered with code 1 while the app's receiver sees code 0.
		assertEquals(1, read(await(phone.command, 2001), new PassThroughDataResult()).getErrCode());
		assertEquals("recv 0 to watch", next());

		// refused: not registered (0), not installed (4), another signature (5)
		phone.command.sendCmd(82, 2000, new PassThroughDataReq("com.other", "com.phone.app", signMd5, new byte[] { 1 }));
		assertEquals(0, read(await(phone.command, 2001), new PassThroughDataResult()).getErrCode());
		phone.command.sendCmd(83, 2000, new PassThroughDataReq("com.not.there", "com.phone.app", signMd5, new byte[] { 1 }));
		assertEquals(4, read(await(phone.command, 2001), new PassThroughDataResult()).getErrCode());
		phone.command.sendCmd(84, 2000, new PassThroughDataReq(self, "com.phone.app", "another", new byte[] { 1 }));
		assertEquals(5, read(await(phone.command, 2001), new PassThroughDataResult()).getErrCode());
	}

	/**
	 * Polls for up to 10 s in 20 ms slices, idling the main looper before each poll so posted
	 * callbacks can run; it fails with "no event" if nothing arrives.
	 */
	private Object next() throws InterruptedException {
		Object event = null;
		long end = System.currentTimeMillis() + 10000;
		while (event == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			event = events.poll(20, TimeUnit.MILLISECONDS);
		}
		assertTrue("no event", event != null);
		return event;
	}

	/**
	 * The uid is set on applicationInfo and one signature is attached, so lookups by uid and
	 * signature checks both see this package.
	 */
	private static void install(Application app, String pkg, int uid, Signature sign) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.uid = uid;
		info.signatures = new Signature[] { sign };
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
