/*
 * Exercises find-my-watch commands, AlarmMgr alerts and per-command traffic saving, with
 * StandInPhone connected. Command 124 must start a looping ring and a repeating vibration, and 125
 * must stop both. AlarmMgr.alarm is then called directly for each alert type. Finally, the
 * repeating alarm that saves traffic is fired by hand, and the test checks which lines are written
 * to TrafficStatistics.txt. The private fields mRingTonePlayer and mPlayer in AlarmMgr, read
 * through player(), tell whether a ring is playing.
 */
package com.tencent.tws.framework.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Vibrator;

import com.tencent.tws.framework.common.AlarmMgr;
import com.tencent.tws.proto.ShakeHandAck;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Find my watch (124/125) and alarm sounds and the per-command traffic statistics, with the stand-in phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class FindWatchAndTrafficTest {
	@Test
	public void ringVibrateAndCountTraffic() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// Every data source gets media info with a duration of 1000 ms, so the ShadowMediaPlayer
		// accepts the ringtone.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		StandInPhone phone = new StandInPhone();
		phone.connectAndShakeHands();

		// 124 loops the ring and the vibration, 125 stops both; a second 125 finds nothing to stop
		phone.command.sendCmd(70, 124, null);
		StandInPhone.waitFor(() -> player() != null && shadowOf(vibrator).isVibrating());
		assertTrue(player().isLooping());
		// A repeat index of 0 means the vibration pattern loops from its first element until it is
		// cancelled.
		assertEquals(0, shadowOf(vibrator).getRepeat());
		phone.command.sendCmd(71, 125, null);
		StandInPhone.waitFor(() -> player() == null && !shadowOf(vibrator).isVibrating());
		phone.command.sendCmd(72, 125, null);
		phone.command.sendCmd(73, 1019, new ShakeHandAck(1, true, "after"));
		// The test waits for the watch's cmd 0 after the 1019 sent later, so the check below sees
		// the state after the second 125 has been handled.
		WatchCalls.await(phone.command, 0);
		assertNull(player());

		// a single ring, a vibration of 3 s, a ring with 6 s of vibration; an unknown type does nothing
		AlarmMgr alarm = AlarmMgr.GetInstance(app);
		alarm.alarm(AlarmMgr.ALARM_TYPE_RINGTONE);
		// A plain ringtone alarm plays once, unlike the 124 ring.
		assertFalse(player().isLooping());
		alarm.alarm(AlarmMgr.ALARM_TYPE_VIBRATE);
		assertEquals(3000, shadowOf(vibrator).getMilliseconds());
		alarm.alarm(AlarmMgr.ALARM_TYPE_RING_VIBRATE);
		assertEquals(6000, shadowOf(vibrator).getMilliseconds());
		MediaPlayer ringing = player();
		alarm.alarm(42);
		// The unknown alarm type 42 leaves the same player in place, with nothing restarted or
		// replaced.
		assertTrue(ringing == player());

		// the traffic of each command is saved when the minute alarm fires, and only when there is new traffic
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The only scheduled alarm expected here is the minute save, and it repeats every 60000
		// ms.
		ShadowAlarmManager.ScheduledAlarm save = alarms.getNextScheduledAlarm();
		assertEquals(60000, save.getIntervalMs());
		File stats = new File(Environment.getExternalStorageDirectory(), "tws/TrafficStatistics.txt");
		phone.command.sendCmd(74, 1019, new ShakeHandAck(2, true, "counted"));
		WatchCalls.await(phone.command, 0);
		Thread.sleep(200);
		save.operation.send();
		StandInPhone.waitFor(stats::exists);
		List<String> lines = Files.readAllLines(stats.toPath());
		// Each line holds a command number, two spaces and its counted traffic. Both find-my-watch
		// commands must appear with the counts asserted here.
		assertTrue(lines.contains("124  12") && lines.contains("125  24"));
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("1019  ")));
		assertTrue(stats.delete());
		// The save fires again with no traffic since the last save, so no new file may be written.
		save.operation.send();
		StandInPhone.waitFor(() -> true);
		assertFalse(stats.exists());
	}

	/**
	 * Returns the ringtone player's MediaPlayer, or null when none is playing.
	 */
	private static MediaPlayer player() {
		Object ringTone = StandInPhone.field(AlarmMgr.GetInstance(RuntimeEnvironment.getApplication()), "mRingTonePlayer");
		return (MediaPlayer) StandInPhone.field(ringTone, "mPlayer");
	}
}
