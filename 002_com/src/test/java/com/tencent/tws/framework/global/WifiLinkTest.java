package com.tencent.tws.framework.global;

import static com.tencent.tws.framework.global.WatchCalls.await;
import static com.tencent.tws.framework.global.WatchCalls.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tws.filetransfermanager.model.Contant;
import com.tencent.tws.filetransfermanager.model.FTChunkCRC;
import com.tencent.tws.filetransfermanager.model.FTChunkRequestCRC;
import com.tencent.tws.filetransfermanager.model.FTEndResponse;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.filetransfermanager.model.FTSetupResponse;
import com.tencent.tws.pipe.utils.ByteUtils;
import com.tencent.tws.pipe.utils.EnumCoseType;
import com.tencent.tws.proto.WIFIConnect;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.wifi.connect.WifiApAdmin;
import com.tencent.tws.wifi.pipe.MasterWifiPipe;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The Wi-Fi link (235-239) from the watch app's start; the stand-in phone joins its TCP pipe on 127.0.0.1 and sends a file over it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WifiLinkTest.HotspotWatch.class)
public class WifiLinkTest {
	/** The hotspot switch, a device feature Robolectric lacks: it reports the hotspot on or off at once. */
	public static class HotspotWifiManager extends WifiManager {
		/**
		 * Every setWifiApEnabled call in order, true for on and false for off. It is copy-on-write
		 * because the watch's threads add to it while the test thread reads it.
		 */
		static final List<Boolean> switched = new CopyOnWriteArrayList<>();
		private volatile boolean on;

		HotspotWifiManager(Context context, WifiManager real) {
			// Builds on the IWifiManager taken from the Robolectric manager's mService field, so
			// calls other than the two overridden here reach that manager's service.
			super(context, (android.net.wifi.IWifiManager) StandInPhone.field(real, "mService"), Looper.getMainLooper());
		}

		public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
			switched.add(enabled);
			on = enabled;
			// Announces the new state at once with the hotspot state broadcast: 13 when switched
			// on, 11 when off.
			RuntimeEnvironment.getApplication().sendBroadcast(
					new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", enabled ? 13 : 11));
			return true;
		}

		public boolean isWifiApEnabled() {
			return on;
		}
	}

	/** The watch app on a watch with that hotspot switch. */
	public static class HotspotWatch extends WatchWithBluetoothOn {
		@Override
		public void onCreate() {
			((ShadowContextImpl) Shadow.extract(getBaseContext())).setSystemService(Context.WIFI_SERVICE,
					new HotspotWifiManager(this, (WifiManager) getSystemService(Context.WIFI_SERVICE)));
			super.onCreate();
		}
	}

	@Test
	public void linkUpFileOverItAndDown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Registers block counts for external storage, so the watch's space queries there return
		// nonzero figures instead of nothing registered.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		StandInPhone phone = new StandInPhone();
		phone.connectAndShakeHands();

		// in super power-save mode the watch refuses the link
		Settings.Global.putInt(app.getContentResolver(), "tws_power_save_mode", 1);
		// Power-save mode is set to 1 just before this request, so the 236 reply refuses it with
		// result 1 and the name "save_mode". The mode is reset to 0 before the next request.
		phone.command.sendCmd(100, 235, new WIFIConnect());
		WIFIConnect refused = read(await(phone.command, 236), new WIFIConnect());
		assertEquals(1, refused.getResult());
		assertEquals("save_mode", refused.getStrWifiName());
		Settings.Global.putInt(app.getContentResolver(), "tws_power_save_mode", 0);

		// 235: the hotspot comes up with the SSID and password the watch chose, and its pipe listens; 236 names them
		phone.command.sendCmd(101, 235, new WIFIConnect());
		WIFIConnect ap = read(await(phone.command, 236), new WIFIConnect());
		assertEquals(0, ap.getResult());
		assertTrue(ap.getStrWifiName().startsWith("Pacewear_"));
		assertEquals(8, ap.getStrWifiPwd().length());
		// The first recorded switch is "on", which shows the refused request never touched the
		// hotspot.
		assertEquals(true, HotspotWifiManager.switched.get(0));

		// the phone joins the pipe on loopback: pipe handshake 5, answered 6, then 238 reports it up
		Socket socket = new Socket("127.0.0.1", Integer.parseInt(ap.getStrWifiPort()));
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		DataInputStream in = new DataInputStream(socket.getInputStream());
		// Sends the pipe handshake: type 1, a length of 1, then the byte 5. The watch must answer
		// with a type-1 frame holding 6 before file frames are read.
		frame(out, 1, new byte[] { 5 });
		assertArrayEquals(new byte[] { 6 }, nextFrame(in, 1));
		phone.command.sendCmd(102, 238, new FTEndResponse("wifi-pipe", 0, "", 0, 0));

		// a file over the Wi-Fi pipe, in the file-transfer frames
		byte[] content = "over wifi".getBytes();
		FTSetupRequest setup = new FTSetupRequest();
		setup.taskId = 7;
		setup.fileName = "w.txt";
		setup.fileSize = content.length;
		setup.checksum = "c";
		// A setup request goes out as file-transfer type 5, and its answer is read back as type 7.
		// A result of 0 means the watch accepted task 7.
		ft(out, 5, setup);
		assertEquals(0, ftRead(in, 7, new FTSetupResponse()).result);
		CRC32 crc = new CRC32();
		crc.update(content);
		// The whole file goes in one chunk, from offset 0 to its full length, with the CRC32 of
		// the content. The watch answers with type 4, whose msgId marks completion.
		ft(out, 12, new FTChunkRequestCRC("file-chunk-data", 7, new FTChunkCRC(7, "w.txt", content.length, 0, content.length, crc.getValue()), content));
		assertEquals("filetransfer-complete-rsp", ftRead(in, 4, new FTEndResponse()).msgId);
		assertArrayEquals(content, Files.readAllBytes(new File(Contant.SAVE_PATH, "w.txt").toPath()));

		// 239 takes the link down: the pipe closes and the hotspot goes off
		phone.command.sendCmd(103, 239, new FTEndResponse());
		// After 239 the watch closes its end, so a single read returns -1 once the stream ends. It
		// runs on its own thread so waitFor can keep the watch's loopers going meanwhile.
		FutureTask<Integer> end = new FutureTask<>(in::read);
		new Thread(end).start();
		StandInPhone.waitFor(end::isDone);
		assertEquals(-1, (int) end.get());
		StandInPhone.waitFor(() -> HotspotWifiManager.switched.contains(false));
		socket.close();
	}

	@Test
	public void hotspotStartIsNotAnsweredByAnEarlierState() {
		Application app = RuntimeEnvironment.getApplication();
		// an earlier start failed, and the system keeps that last hotspot state sticky
		app.sendStickyBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 14));
		List<Boolean> outcomes = new ArrayList<>();
		new WifiApAdmin(app, new Handler(Looper.getMainLooper()), (enable, ssid, password) -> outcomes.add(enable))
				.startWifiAp("Pacewear_abc", "abcd1234");
		// Runs everything posted to the main looper, including the switch call and its broadcast.
		// The outcome list must then hold exactly one true: the stale state may not add a false.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList(true), outcomes);
	}

	@Test
	public void activeCloseReachesTheWatchAfterPendingData() throws Exception {
		// Reports Wi-Fi as connected to any code that asks ConnectivityManager for the Wi-Fi
		// network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// the phone's end of the Wi-Fi pipe, joined to a stand-in watch with a small receive buffer
		ServerSocket server = new ServerSocket();
		// The buffer size is set before bind, so accepted sockets take it and the watch side can
		// hold only a little unread data.
		server.setReceiveBufferSize(4096);
		server.bind(new InetSocketAddress("127.0.0.1", 0));
		MasterWifiPipe phone = new MasterWifiPipe();
		phone.startConnect("127.0.0.1", server.getLocalPort());
		Socket watch = server.accept();
		watch.setSoTimeout(30000);
		DataInputStream in = new DataInputStream(watch.getInputStream());
		assertArrayEquals(new byte[] { 5 }, nextFrame(in, 1));
		frame(new DataOutputStream(watch.getOutputStream()), 1, new byte[] { 6 });
		// Waits until the phone pipe's state reads 2, after the 5/6 handshake above.
		StandInPhone.waitFor(() -> phone.getState() == 2);

		// the phone closes while a large frame is still on its way: the watch gets the frame, then the close flag
		byte[] data = new byte[3000000];
		phone.writeBuffer(new WeakReference<Handler>(null), data, 1);
		// Reads only the 5-byte header of the large frame, the type byte and 4-byte length. This
		// proves the frame is already being sent while its 3,000,000 payload bytes are still
		// queued at close.
		in.readFully(new byte[5]);
		phone.setCloseType(EnumCoseType.ACTIVE);
		phone.closeConnect();
		in.readFully(data);
		// The payload must arrive whole first, and only then the type-1 frame holding 4. A close
		// that overtook the queued data would break this order.
		assertArrayEquals(new byte[] { 4 }, nextFrame(in, 1));
		watch.close();
		server.close();
	}

	private static void frame(DataOutputStream out, int type, byte[] payload) throws Exception {
		// Frame layout: one type byte, then the payload length as the 4 bytes ByteUtils produces,
		// then the payload. Flushing sends it now, since the peer blocks on a full frame.
		out.writeByte(type);
		out.write(ByteUtils.getBytes(payload.length));
		out.write(payload);
		out.flush();
	}

	/** The watch's next frame of this type on the Wi-Fi pipe, while its loopers run. */
	private static byte[] nextFrame(DataInputStream in, int type) throws Exception {
		FutureTask<byte[]> next = new FutureTask<>(() -> {
			// Frames of other types are read completely and dropped, which keeps the stream
			// aligned on the next frame's type byte.
			while (true) {
				int t = in.readUnsignedByte();
				byte[] len = new byte[4];
				in.readFully(len);
				byte[] payload = new byte[ByteUtils.getInt(len)];
				in.readFully(payload);
				if (t == type) {
					return payload;
				}
			}
		});
		new Thread(next).start();
		StandInPhone.waitFor(next::isDone);
		return next.get();
	}

	private static void ft(DataOutputStream out, int type, JceStruct body) throws Exception {
		byte[] payload = body.toByteArray();
		// Wraps a file-transfer message in a type-0 frame: 4 bytes of transfer type, 4 bytes of
		// body length, then the JCE body. For the setup request the transfer type is 5.
		frame(out, 0, BytesUtil.arrayComb(BytesUtil.arrayComb(BytesUtil.getBytes(type), BytesUtil.getBytes(payload.length)), payload));
	}

	private static <T extends JceStruct> T ftRead(DataInputStream in, int type, T struct) throws Exception {
		while (true) {
			byte[] payload = nextFrame(in, 0);
			if (BytesUtil.getInt(BytesUtil.readBytes(payload, 0, 4)) == type) {
				// Skips the 8 header bytes, the transfer type and the body length, and decodes the
				// JCE body from there. Type-0 frames of other transfer types are passed over by
				// the loop.
				struct.readFrom(new JceInputStream(payload, 8));
				return struct;
			}
		}
	}
}
