package qrom.component.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.core.TCMService;
import standin.push.PushServer;
import standin.wup.ConfigServant;
import standin.wup.WupServerStandIn;

/**
 * The phone app's push host for tests. The app's start (its manifest's Application, running
 * PhoneStart) has elected the TCM mode and asked for TCMService; this starts the stand-in servers,
 * points the push core's test environment (env.ini) at the WUP stand-in, whose IP lists name the
 * push stand-in, and creates the service the app asked for, as the system would.
 */
public final class PushHost implements AutoCloseable {
	/**
	 * An app's TCMMsgReceiverBase, as an app embedding the SDK overrides it. Robolectric hands a
	 * broadcast to every matching receiver; this takes only those sent to its own package.
	 */
	public static final class AppReceiver extends TCMMsgReceiverBase {
		public final List<String> messages = new ArrayList<String>();

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getPackage() == null || intent.getPackage().equals(context.getPackageName())) {
				super.onReceive(context, intent);
			}
		}

		@Override
		public void onMessage(Context context, int id, int type, byte[] data, boolean needExe) {
			messages.add(id + ":" + type + ":" + new String(data));
		}
	}

	public final Application app = RuntimeEnvironment.getApplication();
	public final PushServer server = new PushServer();
	public final WupServerStandIn wup = new WupServerStandIn().start(0);
	public final AppReceiver receiver = new AppReceiver();

	public PushHost() throws Exception {
		ConfigServant.setPushAddress(server.getAddress());
		FileWriter w = new FileWriter(new File(DumpDirUtil.getDumpDir(app), "env.ini"));
		w.write("net_env=1\ntest_proxy=127.0.0.1:" + wup.getPort() + "\n");
		w.close();
		app.registerReceiver(receiver, new IntentFilter("qrom.compoent.tcm.action.msg"));
	}

	/** The TCMService start the app asked for. */
	public Intent startRequested() throws Exception {
		await(() -> shadowOf(app).peekNextStartedService() != null);
		return shadowOf(app).getNextStartedService();
	}

	/** Creates TCMService from the start the app asked for. */
	public void startService() throws Exception {
		Robolectric.buildService(TCMService.class, startRequested()).create();
	}

	@Override
	public void close() throws Exception {
		server.close();
		wup.stop();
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
}
