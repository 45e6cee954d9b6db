/*
 * A Robolectric test covers apps and files on the other device, asked for in both directions
 * between the watch app and a StandInPhone. It first shows a file operation failing to send before
 * any link exists, then connects. The watch asks through the RemoteDevAppService binder (1150/1152
 * out, 1151/1153 back). The phone then asks the watch about apps (1150, 1152, 1154) and runs file
 * copy, move and delete (9003 out, 9004 back), and last the watch sends a 9003 that the phone
 * answers. Every callback writes a string into results, and next() reads it.
 */
package com.tencent.tws.framework.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;

import com.tencent.tws.api.IRemoteDevAppOpenResultListener;
import com.tencent.tws.api.IRemoteDevAppSearchResultListener;
import com.tencent.tws.api.IRemoteDevAppService;
import com.tencent.tws.file.operate.FileOperationLogicStub;
import com.tencent.tws.file.operate.proto.FileCopy;
import com.tencent.tws.file.operate.proto.FileDelete;
import com.tencent.tws.file.operate.proto.FileMove;
import com.tencent.tws.file.operate.proto.FileOperationReq;
import com.tencent.tws.file.operate.proto.FileOperationRsp;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.proto.SearchDeviceAppReq;
import com.tencent.tws.proto.SearchDeviceAppRsp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.tencent.tws.framework.global.WatchCalls.await;
import static com.tencent.tws.framework.global.WatchCalls.bind;
import static com.tencent.tws.framework.global.WatchCalls.read;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Apps and files on the other device, asked for both ways between the watch app and the stand-in phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class PeerAppsAndFilesTest {
	/**
	 * Filled by the listeners and file callbacks as short strings such as "search 0 true"; next()
	 * reads them in arrival order.
	 */
	private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

	@Test
	public void remoteAppsAndFileOperations() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// before the phone connects: a file operation's callback gets a failed send
		FileOperationLogicStub.asyncFileOperate(new FileOperationReq(6, 1, new FileDelete(new ArrayList<>(Arrays.asList("/x"))).toByteArray("UTF-8")),
				m -> results.add("sent " + m.isJceSuc()));
		// No phone is connected yet, so the callback reports that the message was not sent.
		assertEquals("sent false", next());
		StandInPhone phone = new StandInPhone();
		phone.connectAndShakeHands();

		// watch asks the phone: through the SDK binder, 1150/1152 out, the phone's 1151/1153 back
		IRemoteDevAppService service = IRemoteDevAppService.Stub.asInterface(bind(app, "com.tencent.tws.commonbusiness.RemoteDevAppService"));
		service.searchRemoteDevApplication("com.phone.app", new IRemoteDevAppSearchResultListener.Stub() {
			@Override
			public void onRemoteDevAppSearchResult(int code, boolean installed) {
				results.add("search " + code + " " + installed);
			}
		});
		// The phone reads the watch's request id and echoes it in its response.
		SearchDeviceAppReq req = read(await(phone.command, 1150), new SearchDeviceAppReq());
		assertEquals("com.phone.app", req.getStrPkgName());
		// The response fields (0, 1) reach the listener as code 0 and installed true, giving
		// "search 0 true".
		phone.command.sendCmd(10, 1151, new SearchDeviceAppRsp(req.getLReqId(), "com.phone.app", 0, 1));
		assertEquals("search 0 true", next());
		service.openRemoteDevApplication("com.phone.app", openListener());
		req = read(await(phone.command, 1152), new SearchDeviceAppReq());
		// An installed flag of 0 with result 3 reaches the open listener as "open false 3".
		phone.command.sendCmd(11, 1153, new SearchDeviceAppRsp(req.getLReqId(), "com.phone.app", 3, 0));
		assertEquals("open false 3", next());

		// phone asks the watch: an installed app with a launcher and an exported service, and one not installed
		ComponentName main = new ComponentName("com.watch.app", "com.watch.app.Main");
		ComponentName svc = new ComponentName("com.watch.app", "com.watch.app.Svc");
		// The launcher filter on Main and the exported flag on Svc are what the later open (1152)
		// and service start (1154) requests rely on.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher());
		ServiceInfo si = shadowOf(app.getPackageManager()).addServiceIfNotPresent(svc);
		si.exported = true;
		// Search for an installed package: the watch answers with 1151 and installed 1; the next
		// request, for an absent package, gets 0.
		phone.command.sendCmd(20, 1150, new SearchDeviceAppReq(1, "com.watch.app"));
		assertEquals(1, read(await(phone.command, 1151), new SearchDeviceAppRsp()).getIIsInstalled());
		phone.command.sendCmd(21, 1150, new SearchDeviceAppReq(2, "com.not.there"));
		assertEquals(0, read(await(phone.command, 1151), new SearchDeviceAppRsp()).getIIsInstalled());
		// Open answers with 1153 and also starts the launcher activity, checked through the
		// shadow's next started activity.
		phone.command.sendCmd(22, 1152, new SearchDeviceAppReq(3, "com.watch.app"));
		SearchDeviceAppRsp rsp = read(await(phone.command, 1153), new SearchDeviceAppRsp());
		assertEquals(1, rsp.getIIsInstalled());
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
		// A 1154 request naming a service class is answered with a 1153 that carries request id 4
		// and result 0, and Svc is started.
		phone.command.sendCmd(23, 1154, new SearchDeviceAppReq(4, "com.watch.app", "com.watch.app.Svc", 2));
		rsp = read(await(phone.command, 1153), new SearchDeviceAppRsp());
		assertEquals(4, rsp.getLReqId());
		assertEquals(0, rsp.getIResultCode());
		assertEquals(svc, shadowOf(app).getNextStartedService().getComponent());
		// Opening a package that is not installed gives result code 3.
		phone.command.sendCmd(24, 1152, new SearchDeviceAppReq(5, "com.not.there"));
		rsp = read(await(phone.command, 1153), new SearchDeviceAppRsp());
		assertEquals(3, rsp.getIResultCode());

		// phone asks the watch: copy, move, delete, and a request without data
		File dir = app.getFilesDir();
		File a = new File(dir, "a.txt");
		Files.write(a.toPath(), "hello".getBytes());
		File b = new File(dir, "b.txt");
		File c = new File(dir, "c.txt");
		// In each FileOperationReq the first argument is an id and the second pairs with the
		// payload kind: 2 with FileCopy, 3 with FileMove, 1 with FileDelete.
		phone.command.sendCmd(30, 9003, new FileOperationReq(1, 2, new FileCopy(a.getPath(), b.getPath()).toByteArray("UTF-8")));
		assertEquals(0, read(await(phone.command, 9004), new FileOperationRsp()).getERspCode());
		phone.command.sendCmd(31, 9003, new FileOperationReq(2, 3, new FileMove(b.getPath(), c.getPath()).toByteArray("UTF-8")));
		assertEquals(0, read(await(phone.command, 9004), new FileOperationRsp()).getERspCode());
		// After copy a to b and move b to c, c holds a's "hello" and b is gone.
		assertEquals("hello", new String(Files.readAllBytes(c.toPath())));
		assertFalse(b.exists());
		phone.command.sendCmd(32, 9003, new FileOperationReq(3, 1,
				new FileDelete(new ArrayList<>(Arrays.asList(a.getPath(), c.getPath()))).toByteArray("UTF-8")));
		FileOperationRsp fileRsp = read(await(phone.command, 9004), new FileOperationRsp());
		// The response carries the request's id 3.
		assertEquals(3, fileRsp.getId());
		assertEquals(0, fileRsp.getERspCode());
		assertFalse(a.exists() || c.exists());
		// A request with empty data is answered with code -1.
		phone.command.sendCmd(33, 9003, new FileOperationReq(4, 1, new byte[0]));
		assertEquals(-1, read(await(phone.command, 9004), new FileOperationRsp()).getERspCode());

		// watch asks the phone: 9003 out, the phone's 9004 reaches the callback
		FileOperationLogicStub.asyncFileOperate(new FileOperationReq(7, 1, new FileDelete(new ArrayList<>(Arrays.asList("/x"))).toByteArray("UTF-8")),
				m -> { if (m.getRsp() != null) results.add("rsp " + m.getRsp().getId() + " " + m.getRsp().getERspCode()); });
		// The phone answers with the watch's own request id; the callback ignores messages without
		// a response, so only this answer yields "rsp 7 -1".
		FileOperationReq fileReq = read(await(phone.command, 9003), new FileOperationReq());
		phone.command.sendCmd(34, 9004, new FileOperationRsp(fileReq.getId(), 1, -1));
		assertEquals("rsp 7 -1", next());
	}

	private IRemoteDevAppOpenResultListener openListener() {
		return new IRemoteDevAppOpenResultListener.Stub() {
			@Override
			public void onRemoteDevAppOpenResult(boolean opened, int code) {
				results.add("open " + opened + " " + code);
			}
		};
	}

	private static IntentFilter launcher() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		return filter;
	}

	/**
	 * Waits up to 10 s on the queue without running any looper; a null result fails the test with
	 * "no result".
	 */
	private String next() throws InterruptedException {
		String result = results.poll(10, TimeUnit.SECONDS);
		assertTrue("no result", result != null);
		return result;
	}
}
