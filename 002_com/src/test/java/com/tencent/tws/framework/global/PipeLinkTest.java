/*
 * A Robolectric test follows the watch's Bluetooth link from the app's start against a
 * StandInPhone. It checks the handshake, the connection broadcasts, and data frames in both
 * directions through a Handler registered as the big-data observer. It then shows a passive
 * disconnect when the phone's streams end, with the command pipe listening again, and a reconnect
 * after screen-on in which the watch writes a flag to the phone's device. has and last search the
 * broadcasts the app has sent.
 */
package com.tencent.tws.framework.global;

import static com.tencent.tws.framework.global.StandInPhone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.pipe.android.ReceiverPack;
import com.tencent.tws.pipe.android.SendResultStatus;
import com.tencent.tws.proto.ShakeHandWatchInfo;

import java.io.DataInputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The watch's pipes and link, from the app's start, with a stand-in phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class PipeLinkTest {
	@Test
	public void linkComesUpCarriesFramesAndReconnects() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInPhone phone = new StandInPhone();

		// the pipe handshake on both pipes, then 3100-3102
		ShakeHandWatchInfo info = phone.connectAndShakeHands();
		assertEquals(77, info.lSessionId);
		assertTrue(info.bGetWatchDevInfoSuc);
		waitFor(() -> has(app, "Action.Tws.device_connected"));
		// A missing key_platform_type extra would read as the default 0 and fail here.
		assertEquals(1, last(app, "Action.Tws.device_accepted").getIntExtra("key_platform_type", 0));
		assertEquals(StandInPhone.ADDRESS, last(app, "Action.Tws.device_connected").getStringExtra("DevAddress"));

		// the data pipe, both ways
		BlockingQueue<Message> got = new LinkedBlockingQueue<>();
		HandlerThread thread = new HandlerThread("bigdata");
		thread.start();
		// The message is copied with Message.obtain because the looper recycles the original after
		// dispatch, which would clear it before the test reads it.
		Handler handler = new Handler(thread.getLooper(), msg -> got.add(Message.obtain(msg)));
		PipeHelperFactory.getInstance().registerMsgBigDataObserver(handler);
		// A type-0 frame from the phone arrives at the observer as what 1, with its bytes in a
		// ReceiverPack.
		phone.data.send(0, new byte[] { 1, 2, 3 });
		Message received = got.poll(10, TimeUnit.SECONDS);
		assertEquals(1, received.what);
		assertArrayEquals(new byte[] { 1, 2, 3 }, ((ReceiverPack) received.obj).getArray());
		// Sending with handler and 42 puts a type-0 frame on the phone's side, then reports to the
		// same handler as what 5 with status 1.
		PipeHelperFactory.getInstance().sendData(new byte[] { 9, 8 }, handler, 42);
		StandInPhone.Frame frame = phone.data.next();
		assertEquals(0, frame.type);
		assertArrayEquals(new byte[] { 9, 8 }, frame.payload);
		Message result = got.poll(10, TimeUnit.SECONDS);
		assertEquals(5, result.what);
		assertEquals(1, ((SendResultStatus) result.obj).getStatus());

		// the phone goes away: passive disconnect, and the watch listens again
		phone.command.lose();
		phone.data.lose();
		waitFor(() -> has(app, "Action.Tws.device_passive_disconnected"));
		assertEquals(null, DevMgr.getInstance().connectedDev());
		// Returns only once the command pipe's mServerSocket is set again, that is, the watch is
		// listening for a new connection.
		StandInPhone.serverSocket("mSlaveCommand");

		// the screen comes on: ConnectionStrategy reconnects, and the short connection asks the
		// phone to connect again with the reconnect flag
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		BluetoothSocket shortSocket = phone.device.createRfcommSocketToServiceRecord(null);
		DataInputStream flag = new DataInputStream(shadowOf(shortSocket).getOutputStreamSink());
		// Waits until the watch has written something; available() reports 0 on an exception, so
		// the loop keeps waiting instead of throwing.
		waitFor(() -> available(flag) > 0);
		assertEquals(3, flag.read());
	}

	/**
	 * Wraps available() so it can be used in a BooleanSupplier, which cannot throw checked
	 * exceptions.
	 */
	private static int available(DataInputStream in) {
		try {
			return in.available();
		} catch (Exception e) {
			return 0;
		}
	}

	static boolean has(Application app, String action) {
		return last(app, action) != null;
	}

	/**
	 * Scans the recorded broadcasts from newest to oldest, so the latest intent with this action
	 * is returned, or null if none was sent.
	 */
	static Intent last(Application app, String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}
}
