package com.tencent.tws.pipe.ios;

import static com.tencent.tws.pipe.ios.StandInIphone.field;
import static com.tencent.tws.framework.global.StandInPhone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;

import com.android.node.bluetooth.ios.ShadowIapTransport;
import com.tencent.tws.framework.common.CommandHandler;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgDispatcher;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.framework.global.WatchWithBluetoothOn;
import com.tencent.tws.iospermission.IOSPermissionUtils;
import com.tencent.tws.music.MusicTrackInfo;
import com.tencent.tws.pipe.PipeSlaveHelper;
import com.tencent.tws.pipe.android.ReceiverPack;
import com.tencent.tws.pipe.ios.ancs.NotificationData;
import com.tencent.tws.pipe.ios.ancs.NotificationServiceHandler;
import com.tencent.tws.pipe.ios.ancs.data.NotificationMsg;
import com.tencent.tws.pipe.ios.client.BleClientModule;
import com.tencent.tws.pipe.ios.idm.DmConstants;
import com.tencent.tws.pipe.ios.media.data.TrackInfoMsg;
import com.tencent.tws.proto.IOSPermissionSync;
import com.tencent.tws.proto.ShakeHandAck;
import com.tencent.tws.proto.ShakeHandPhoneInfo;
import com.tencent.tws.proto.ShakeHandWatchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The watch's iOS link from the watch app's start, with a stand-in iPhone: MFi detection and
 * command frames both ways, then the BLE client on the iPhone's GATT server with ANCS, AMS and the
 * DM service reaching their command handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IosLinkTest.IphoneWatch.class,
		shadows = { ShadowIapTransport.class, StandInIphone.StackGatt.class })
public class IosLinkTest {

	/** The watch app on a watch with BLE and a Bluetooth address, which the MFi setup needs. */
	public static class IphoneWatch extends WatchWithBluetoothOn {
		@Override
		public void onCreate() {
			shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:AA:BB:CC:DD:EE");
			super.onCreate();
		}
	}

	/** A handler other apps register for the iPhone's notifications and music. */
	public static class Received implements ICommandHandler {
		static final List<TwsMsg> msgs = new CopyOnWriteArrayList<TwsMsg>();

		@Override
		public boolean doCommand(TwsMsg msg, Device from) {
			msgs.add(msg);
			return true;
		}
	}

	@Test
	public void iphoneOverMfiAndBle() throws Exception {
		StandInIphone phone = new StandInIphone();
		phone.advertise();
		phone.connectMfi();

		// MFi: the iPhone's 3100 in, the watch's 3101 out, as command frames
		phone.sendCmd(1, 3100, new ShakeHandPhoneInfo(78, 1, 1, true, "", "10.3", "1.0"));
		ShakeHandWatchInfo info = new ShakeHandWatchInfo();
		info.readFrom(phone.nextCmd(3101).getInputStreamUTF8());
		phone.sendCmd(2, 3102, new ShakeHandAck(info.lSessionId, true, ""));
		waitFor(() -> PipeSlaveHelper.getInstance().getPlatformType() == 2);
		assertEquals(phone.device, DevMgr.getInstance().connectedDev().deviceObj());
		boolean acceptedAsIos = false;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			acceptedAsIos |= "Action.Tws.device_accepted".equals(intent.getAction())
					&& intent.getIntExtra("key_platform_type", 0) == 2;
		}
		assertEquals(true, acceptedAsIos);

		// MFi data: a data frame larger than the packet buffer reaches the big-data observer whole, once
		List<ReceiverPack> packs = new CopyOnWriteArrayList<ReceiverPack>();
		PipeSlaveHelper.getInstance().registerMsgBigDataObserver(
				new Handler(Looper.getMainLooper(), m -> m.what == 1 && packs.add((ReceiverPack) m.obj)));
		byte[] payload = new byte[120000];
		for (int i = 0; i < payload.length; i++) {
			payload[i] = (byte) (i * 31);
		}
		phone.sendData(payload);
		waitFor(() -> !packs.isEmpty());
		assertEquals(1, packs.size());
		assertArrayEquals(payload, packs.get(0).getArray());

		// BLE: the scan for the name from the MFi name exchange finds the phone; connect, subscribe, DM handshake
		waitFor(() -> phone.dmShakenHands
				&& phone.subscribed.contains(UUID.fromString(StandInIphone.ENTITY_UPDATE)));
		assertEquals(true, phone.subscribed.contains(UUID.fromString(DmConstants.CHARACTERISTIC_SUBSCRIPTION)));
		assertEquals(true, phone.subscribed.contains(UUID.fromString(StandInIphone.NOTIFICATION_SOURCE)));

		SparseArray<CommandHandler> plugins = new SparseArray<CommandHandler>();
		plugins.put(1004, new CommandHandler(Received.class.getName()));
		plugins.put(40, new CommandHandler(Received.class.getName()));
		MsgDispatcher.getInstance().appendPluginRecvMsg(plugins);

		// ANCS: one notification from before the link is dropped, a new one reaches 1004
		BleClientModule module = (BleClientModule) field(BleCommandHelper.getInstance(), "mBleClientModule");
		NotificationServiceHandler ancs = (NotificationServiceHandler) module.getServiceHandler(NotificationServiceHandler.class);
		waitFor(ancs::isGetNotification);
		phone.postNotification(0x01020304, "com.apple.MobileSMS", "old", "from before", new Date(System.currentTimeMillis() - 3600000));
		phone.postNotification(0x01020305, "com.apple.MobileSMS", "Anna", "See you at eight", new Date());
		waitFor(() -> received(1004, m -> "Anna".equals(notification(m).getTitle())
				&& "See you at eight".equals(notification(m).getMessage())
				&& "com.apple.MobileSMS".equals(notification(m).getAppId())));

		// AMS: a track change reaches 40 with title and artist
		phone.changeTrack("Hey Jude", "The Beatles");
		waitFor(() -> received(40, m -> "Hey Jude".equals(track(m).trackName)
				&& "The Beatles".equals(track(m).artistName)));

		// DM: the phone's permission sync (9150) reaches the handler the start registered for it
		phone.sendDm(3, 9150, new IOSPermissionSync(new ArrayList<>(Arrays.asList(1)), new ArrayList<>(Arrays.asList(0, 1))));
		waitFor(() -> Settings.System.getInt(GlobalObj.g_appContext.getContentResolver(),
				IOSPermissionUtils.WEATHER_GPS_PERMISSION, -1) == 1);

		assertFalse(received(1004, m -> "old".equals(notification(m).getTitle())));
	}

	private static boolean received(int cmd, Predicate<TwsMsg> what) {
		for (TwsMsg msg : Received.msgs) {
			if (msg.cmd() == cmd && what.test(msg)) {
				return true;
			}
		}
		return false;
	}

	private static NotificationData notification(TwsMsg msg) {
		return ((NotificationMsg) msg).getNotificationData();
	}

	private static MusicTrackInfo track(TwsMsg msg) {
		return ((TrackInfoMsg) msg).getMusicTrackInfo();
	}
}
