package com.tencent.tws.framework.global;

import static com.tencent.tws.framework.global.WatchCalls.await;
import static com.tencent.tws.framework.global.WatchCalls.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;

import com.tencent.tws.api.WeChatMsgReceived;
import com.tencent.tws.base.info.ObtainWatchAppInfoManager;
import com.tencent.tws.packagemanager.module.AppItemInfo;
import com.tencent.tws.packagemanager.module.FetchAppInfoRequest;
import com.tencent.tws.packagemanager.module.FetchAppInfoResponse;
import com.tencent.tws.proto.NotifyMsgResult;
import com.tencent.tws.proto.PcmVoiceData;
import com.tencent.tws.proto.WeChatMsgInfo;
import com.tencent.tws.proto.WeChatMsgRecvNotify;
import com.tencent.tws.proto.WechatSwitcherData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** WeChat messages and switch (8, 9020) and the app list in chunks of 10 (9001/9002), with the stand-in phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class WeChatAndAppListTest {
	@Test
	public void weChatMessagesAndAppList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInPhone phone = new StandInPhone();
		List<Integer> chunks = new CopyOnWriteArrayList<>();
		// Records the size of every chunk the manager hands its observers. The list is
		// copy-on-write because watch threads add to it while the test thread reads it.
		ObtainWatchAppInfoManager.getInstance().addObserver((flag, icon, infos) -> chunks.add(infos.size()));
		// no phone yet: nothing is asked
		assertEquals(-1, ObtainWatchAppInfoManager.getInstance().requestAllAppInfo(0, (f, i, l) -> { }));
		phone.connectAndShakeHands();

		// a text and a PCM voice message reach the named app as Action.Tws.WeChatMsgReceived; 20 answers
		byte[] voice = { 7, 7, 7 };
		WeChatMsgInfo text = new WeChatMsgInfo("m1", "u1", "Ann", 1, 1, "hello", null, 2, 100, "me", 0, null, 2, 0, 0, 1, null);
		WeChatMsgInfo pcm = new WeChatMsgInfo("m2", "u1", "Ann", 1, 2, "", voice, 2, 101, "me", 2, new PcmVoiceData(16000, 16, 2), 2, 1, 0, 1, new byte[] { 5 });
		// The id "../m3" would climb out of the voice folder if used as a file name. The test
		// expects this message's content to come back empty rather than as a path.
		WeChatMsgInfo escaping = new WeChatMsgInfo("../m3", "u1", "Ann", 1, 2, "", voice, 2, 102, "me", 1, null, 2, 0, 0, 1, null);
		phone.command.sendCmd(90, 8, new WeChatMsgRecvNotify(new ArrayList<>(Arrays.asList(text, pcm, escaping)),
				new ArrayList<>(Arrays.asList("com.chat.watch"))));
		// The answer's respond head must carry the message id 90 sent with the notify, and the
		// error code must be 0.
		NotifyMsgResult result = read(await(phone.command, 20), new NotifyMsgResult());
		assertEquals(90, result.getOInternalRespondHead().getCmdIdRespondTo());
		assertEquals(0, result.getEnumErrCode());
		// The rebroadcast can arrive after the 20 answer, so the test polls the recorded
		// broadcasts instead of reading them once.
		StandInPhone.waitFor(() -> received(app) != null);
		Intent intent = received(app);
		assertEquals("com.chat.watch", intent.getPackage());
		ArrayList<WeChatMsgReceived> msgs = intent.getParcelableArrayListExtra("MsgReceivedArr");
		assertEquals("hello", msgs.get(0).content());
		File voiceFile = new File(Environment.getExternalStorageDirectory(), "voiceFile/m2.pcm");
		// A voice message's content becomes the path of the file its bytes were written to: the
		// external storage folder voiceFile plus the message id and ".pcm", here voiceFile/m2.pcm.
		assertEquals(voiceFile.getPath(), msgs.get(1).content());
		assertArrayEquals(voice, Files.readAllBytes(voiceFile.toPath()));
		assertEquals(16000, msgs.get(1).getmWeChatPcmVoiceData().getSampleRateInHz());
		assertEquals("", msgs.get(2).content());
		// 9020 sets the switch and is answered with 9021
		phone.command.sendCmd(91, 9020, new WechatSwitcherData(1));
		assertEquals(91, read(await(phone.command, 9021), new NotifyMsgResult()).getOInternalRespondHead().getCmdIdRespondTo());
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "Wechat_Enable"));
		phone.command.sendCmd(92, 9020, new WechatSwitcherData(0));
		await(phone.command, 9021);
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), "Wechat_Enable"));

		// 20 apps with icons go out as two chunks of 10; without icons as one; by name, only those
		for (int i = 0; i < 20; i++) {
			install(app, "com.app" + i);
		}
		// With reqId 5 and the last field 1 (icons), the 20 installed apps come back as two 9002
		// replies. Each reply holds 10 apps, and both carry reqId 5.
		phone.command.sendCmd(93, 9001, new FetchAppInfoRequest("fetch-appinfo-req", 5, 2, null, 1));
		FetchAppInfoResponse first = read(await(phone.command, 9002), new FetchAppInfoResponse());
		FetchAppInfoResponse second = read(await(phone.command, 9002), new FetchAppInfoResponse());
		assertEquals(10, first.getDeviceAppInfoList().size());
		assertEquals(10, second.getDeviceAppInfoList().size());
		assertEquals(5, second.getReqId());
		assertTrue(first.getDeviceAppInfoList().get(0).getAppIcon().length > 0);
		// The same list with the last field 0 (no icons) fits in a single reply of all 20 apps.
		phone.command.sendCmd(94, 9001, new FetchAppInfoRequest("fetch-appinfo-req", 6, 2, null, 0));
		assertEquals(20, read(await(phone.command, 9002), new FetchAppInfoResponse()).getDeviceAppInfoList().size());
		// A named package list narrows the reply to exactly those packages, here one.
		phone.command.sendCmd(95, 9001, new FetchAppInfoRequest("fetch-appinfo-req", 7, 3, Arrays.asList("com.app3"), 0));
		List<AppItemInfo> named = read(await(phone.command, 9002), new FetchAppInfoResponse()).getDeviceAppInfoList();
		assertEquals("com.app3", named.get(0).getAppPackageName());
		assertEquals(1, named.size());
		// the watch asks the phone: 9001 out, the phone's chunks reach the observers
		long reqId = ObtainWatchAppInfoManager.getInstance().requestAllAppInfo(1, (f, i, l) -> { });
		assertEquals(reqId, read(await(phone.command, 9001), new FetchAppInfoRequest()).getReqId());
		phone.command.sendCmd(96, 9002, new FetchAppInfoResponse("fetch-appinfo-rsp", reqId, named, 1, 1));
		StandInPhone.waitFor(() -> chunks.size() == 1);
		// Only one chunk, of size 1, is recorded. The watch's earlier 9002 replies went out to the
		// phone and never reached this observer.
		assertEquals(Arrays.asList(1), chunks);
	}

	private static Intent received(Application app) {
		// Copies the recorded broadcasts before scanning, since the watch may add more during the
		// loop. Returns the first WeChat broadcast found, or null if none has arrived yet.
		for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
			if ("Action.Tws.WeChatMsgReceived".equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	private static void install(Application app, String pkg) {
		// A minimal package with an ApplicationInfo, which is enough for the shadow package
		// manager to list it by name.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
