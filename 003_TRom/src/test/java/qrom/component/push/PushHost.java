package qrom.component.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Process;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.qrom.tcm.QRomTCMService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.PushGuidInfo;
import qrom.component.push.common.storage.PushMsgCache;
import qrom.component.push.common.storage.PushPrefs;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.core.NetEnvManager;
import qrom.component.push.core.PushManager;
import qrom.component.push.core.PushSwitchController;
import qrom.component.push.core.TCMService;
import qrom.component.push.core.TcmBroadcastProtocol;
import standin.push.PushServer;

/**
 * The phone app as the push stack joins it, for tests: the manifest entries it declares (TCMService
 * with the start action, its TCMMsgReceiverBase), targetSdk 23, env.ini pointing the test
 * environment at the push server stand-in, and fresh process state.
 */
public final class PushHost {
	public static final class AppReceiver extends TCMMsgReceiverBase {
		public final List<String> messages = new ArrayList<String>();

		@Override
		public void onMessage(android.content.Context context, int id, int type, byte[] data, boolean needExe) {
			messages.add(id + ":" + type + ":" + new String(data));
		}
	}

	public final Application app = RuntimeEnvironment.getApplication();
	public final PushServer server;
	public final AppReceiver receiver = new AppReceiver();

	public PushHost() throws Exception {
		app.getApplicationInfo().targetSdkVersion = 23;
		for (Class<?> c : new Class<?>[] { PushManager.class, UserInfo.class, PushPrefs.class, PushGuidInfo.class,
				NetSceneIpInfo.class, PushMsgCache.class, NetEnvManager.class, PushSwitchController.class,
				TCMManager.class, TCMService.class, EventCenter.class }) {
			set(c, "instance", null);
		}
		set(AppContext.class, "tcmMode", AppContext.getInstance(), null);
		set(QRomTCMService.class, "service", null);
		set(QRomTCMService.class, "inFramework", false);
		set(QRomTCMService.class, "receiver", null);
		TcmBroadcastProtocol.hostPackageName = null;
		AppContext.getInstance().init(app);
		server = new PushServer();
		File env = new File(DumpDirUtil.getDumpDir(app), "env.ini");
		FileWriter w = new FileWriter(env);
		w.write("net_env=1\ntest_proxy=" + server.getAddress() + "\n");
		w.close();

		ComponentName service = new ComponentName(app, TCMService.class);
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(app.getPackageManager()).addIntentFilterForService(service,
				new IntentFilter("qrom.compoent.tcm.action.start"));
		ComponentName rc = new ComponentName(app, AppReceiver.class);
		ActivityInfo info = new ActivityInfo();
		info.packageName = app.getPackageName();
		info.name = AppReceiver.class.getName();
		info.processName = app.getPackageName();
		shadowOf(app.getPackageManager()).addOrUpdateReceiver(info);
		IntentFilter filter = new IntentFilter("qrom.compoent.tcm.action.resp");
		filter.addAction("qrom.compoent.tcm.action.msg");
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(rc, filter);
		app.registerReceiver(receiver, filter);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), Process.myPid(), null);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));
	}

	public void close() throws IOException {
		server.close();
	}

	/**
	 * Runs the main looper until the condition holds, for at most 30 s.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fires the alarms due within the next withinMs, as the alarm manager would, until the
	 * condition holds. An alarm is fired once it has been set for 300 ms, so that the replies it
	 * waits for have arrived.
	 */
	public void fireAlarmsUntil(final long withinMs, final Callable<Boolean> condition) throws Exception {
		final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		final Map<ShadowAlarmManager.ScheduledAlarm, Long> seen = new IdentityHashMap<>();
		await(() -> {
			long now = System.currentTimeMillis();
			for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
				Long since = seen.get(alarm);
				if (since == null) {
					seen.put(alarm, now);
				} else if (now - since >= 300 && alarm.getTriggerAtMs() <= now + withinMs) {
					try {
						alarms.fireAlarm(alarm);
					} catch (IllegalArgumentException cancelledMeanwhile) {
						// the push core stopped that timer
					}
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			return condition.call();
		});
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		set(c, name, null, value);
	}

	private static void set(Class<?> c, String name, Object target, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}
}
