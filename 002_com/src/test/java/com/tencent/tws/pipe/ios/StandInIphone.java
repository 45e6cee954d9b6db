package com.tencent.tws.pipe.ios;

import static com.tencent.tws.framework.global.StandInPhone.message;
import static com.tencent.tws.framework.global.StandInPhone.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.pipe.ios.ancs.ANCSConstants;
import com.tencent.tws.pipe.ios.idm.DmConstants;
import com.tencent.tws.pipe.ios.media.AMSConstants;
import com.tencent.tws.pipe.ios.proto.ConnectStateData;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The iPhone on the other end of the watch's iOS link. Over MFi it connects to the watch's RFCOMM
 * server and speaks the MFi frames, [type][4-byte length][payload] (0 data, 1 command, 2 internal),
 * answering the internal name exchange and link handshake. Over BLE it advertises the name it gave
 * in the name exchange and serves ANCS, AMS and the DM service from the requests it gets: ANCS
 * attribute requests from its notifications, AMS entity updates from its player, the DM
 * handshake. StackGatt is the watch's BLE stack as far as the GATT client reaches it: callbacks
 * come on the stack's own thread, refresh() rediscovers the services.
 */
public class StandInIphone {
	public static final String MFI_ADDRESS = "7C:50:49:00:00:01";
	public static final String BLE_ADDRESS = "7C:50:49:00:00:02";
	public static final String BLE_NAME = "iPhone-DM";
	static final String NOTIFICATION_SOURCE = "9fbf120d-6301-42d9-8c58-25e699a21dbd";
	static final String CONTROL_POINT = "69d1d8f3-45e1-49a8-9821-9bbdfdaad9d9";
	static final String DATA_SOURCE = "22eac6e9-24d6-4bb5-be44-b36ace7c7bfb";
	static final String ENTITY_UPDATE = "2f7cabce-808d-411f-9a0c-bb92ba96c102";
	static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static volatile StandInIphone current;

	public final BluetoothDevice device;
	public final BluetoothDevice bleDevice;
	private BluetoothSocket socket;
	private final BlockingQueue<TwsMsg> commands = new LinkedBlockingQueue<TwsMsg>();
	private final BluetoothGattService[] services;
	private volatile BluetoothGatt gatt;
	final Set<UUID> subscribed = ConcurrentHashMap.newKeySet();
	volatile boolean dmShakenHands;
	private volatile boolean mfiLinkUp;
	private final Map<Integer, Map<Integer, String>> notifications = new ConcurrentHashMap<>();
	private final Map<Integer, byte[]> entityAttributes = new ConcurrentHashMap<>();

	public StandInIphone() {
		current = this;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		device = adapter.getRemoteDevice(MFI_ADDRESS);
		bleDevice = adapter.getRemoteDevice(BLE_ADDRESS);
		shadowOf(bleDevice).setName(BLE_NAME);
		shadowOf(bleDevice).setGattConnectionInterceptor(this::accept);
		services = new BluetoothGattService[] {
				service(ANCSConstants.SERVICE_UUID, NOTIFICATION_SOURCE, CONTROL_POINT, DATA_SOURCE),
				service(AMSConstants.SERVICE_UUID, "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2", ENTITY_UPDATE,
						"c6b2f38c-23ab-46d8-a6ab-a3a870bbd5d7"),
				service(DmConstants.SERVICE_UUID, DmConstants.CHARACTERISTIC_SUBSCRIPTION,
						DmConstants.CHARACTERISTIC_WRITE_DATA, DmConstants.CHARACTERISTIC_READ_DATA) };
	}

	private static BluetoothGattService service(UUID uuid, String... characteristics) {
		BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		for (String c : characteristics) {
			BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(c),
					BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
					BluetoothGattCharacteristic.PERMISSION_WRITE);
			characteristic.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
			service.addCharacteristic(characteristic);
		}
		return service;
	}

	/** A private field of the watch's code, looked up the class chain. */
	static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	// ---- MFi ----

	/** Connects to the watch's MFi server; the name exchange with the BLE name and the link handshake follow. */
	public void connectMfi() throws Exception {
		Object mfi = field(IosConnMgr.getInstance(), "mMfiHelper");
		waitFor(() -> field(mfi, "mServerSocket") != null);
		socket = shadowOf((BluetoothServerSocket) field(mfi, "mServerSocket")).deviceConnected(device);
		Thread reader = new Thread(this::readMfi, "iphone-mfi");
		reader.setDaemon(true);
		reader.start();
		sendMfi(2, message(1, 5, new ConnectStateData(0, (byte) 1, BLE_NAME, "10.3")));
		waitFor(() -> mfiLinkUp);
	}

	private void readMfi() {
		try {
			DataInputStream in = new DataInputStream(shadowOf(socket).getOutputStreamSink());
			while (true) {
				int type = in.readUnsignedByte();
				byte[] payload = new byte[in.readInt()];
				in.readFully(payload);
				TwsMsg msg = new TwsMsg(payload);
				msg.parse();
				if (type == 1) {
					commands.add(msg);
				} else if (type == 2 && msg.cmd() == 5) {
					ConnectStateData state = new ConnectStateData();
					state.readFrom(msg.getInputStream());
					// the name exchange (0) and the link handshake (2) each answer with the next index
					if (state.nSubcmd == 0 || (state.nSubcmd == 2 && state.index == 1)) {
						state.index++;
						sendMfi(2, message(msg.msgId(), 5, state));
					}
					mfiLinkUp |= state.nSubcmd == 2 && state.index == 3;
				}
			}
		} catch (IOException end) {
			// the watch closed the link
		}
	}

	private void sendMfi(int type, byte[] payload) throws IOException {
		DataOutputStream out = new DataOutputStream(shadowOf(socket).getInputStreamFeeder());
		out.writeByte(type);
		out.writeInt(payload.length);
		out.write(payload);
		out.flush();
	}

	public void sendCmd(long msgId, int cmd, JceStruct body) throws IOException {
		sendMfi(1, message(msgId, cmd, body));
	}

	/** A data frame, as the iPhone sends file contents. */
	public void sendData(byte[] payload) throws IOException {
		sendMfi(0, payload);
	}

	/** The next command frame from the watch with this cmd; others are skipped. */
	public TwsMsg nextCmd(int cmd) {
		TwsMsg[] found = new TwsMsg[1];
		waitFor(() -> {
			for (TwsMsg msg = commands.poll(); msg != null && found[0] == null; msg = commands.poll()) {
				found[0] = msg.cmd() == cmd ? msg : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	// ---- BLE ----

	/** Keeps advertising the BLE name: each scan the watch starts gets the advertisement. */
	public void advertise() {
		byte[] name = BLE_NAME.getBytes(StandardCharsets.UTF_8);
		byte[] adv = new byte[name.length + 2];
		adv[0] = (byte) (name.length + 1);
		adv[1] = 0x09;
		System.arraycopy(name, 0, adv, 2, name.length);
		ScanResult result = new ScanResult(bleDevice, ScanRecord.parseFromBytes(adv), -50, 0);
		Set<ScanCallback> served = new HashSet<ScanCallback>();
		Thread advertiser = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
					for (ScanCallback callback : scanner().getScanCallbacks()) {
						if (served.add(callback)) {
							callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
						}
					}
				} catch (InterruptedException e) {
					return;
				} catch (RuntimeException scanChanging) {
					// the watch started or stopped a scan meanwhile: look again
				}
			}
		}, "iphone-advertiser");
		advertiser.setDaemon(true);
		advertiser.start();
	}

	private static org.robolectric.shadows.ShadowBluetoothLeScanner scanner() {
		return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
	}

	private void accept(BluetoothGatt connection) {
		gatt = connection;
		for (BluetoothGattService service : services) {
			shadowOf(connection).addDiscoverableService(service);
		}
		StackGatt.stack.execute(() -> shadowOf(connection).notifyConnection(BLE_ADDRESS));
	}

	/** A notification on a characteristic the watch subscribed to. */
	private void notify(String characteristic, byte[] value) {
		UUID uuid = UUID.fromString(characteristic);
		if (!subscribed.contains(uuid)) {
			return;
		}
		BluetoothGattCharacteristic changed = new BluetoothGattCharacteristic(uuid,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		changed.setValue(value);
		StackGatt.stack.execute(() -> shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, changed));
	}

	/** A new notification: Notification Source event "added", its UID little-endian. */
	public void postNotification(int uid, String appId, String title, String msg, Date date) {
		Map<Integer, String> attributes = new ConcurrentHashMap<>();
		attributes.put(0, appId);
		attributes.put(1, title);
		attributes.put(3, msg);
		attributes.put(5, new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(date));
		notifications.put(uid, attributes);
		notify(NOTIFICATION_SOURCE, new byte[] { 0, 0, 4, 1, (byte) uid, (byte) (uid >> 8), (byte) (uid >> 16),
				(byte) (uid >> 24) });
	}

	/** The player moves to another track: the track attributes the watch asked for. */
	public void changeTrack(String title, String artist) {
		byte[] wanted = entityAttributes.get(2);
		for (int i = 0; wanted != null && i < wanted.length; i++) {
			String value = wanted[i] == 0 ? artist : wanted[i] == 2 ? title : wanted[i] == 3 ? "215.3" : "";
			byte[] text = value.getBytes(StandardCharsets.UTF_8);
			byte[] update = new byte[3 + text.length];
			update[0] = 2;
			update[1] = wanted[i];
			System.arraycopy(text, 0, update, 3, text.length);
			notify(ENTITY_UPDATE, update);
		}
	}

	/** A framework message from the phone's DM app, on the DM service. */
	public void sendDm(long msgId, int cmd, JceStruct body) throws IOException {
		notify(DmConstants.CHARACTERISTIC_SUBSCRIPTION, message(msgId, cmd, body));
	}

	void onWrite(UUID characteristic, byte[] value) {
		String c = characteristic.toString();
		if (c.equalsIgnoreCase(DmConstants.CHARACTERISTIC_WRITE_DATA)) {
			onDmWrite(value);
		} else if (c.equals(CONTROL_POINT) && value[0] == 0) {
			answerAttributes(value);
		} else if (c.equals(ENTITY_UPDATE)) {
			entityAttributes.put((int) value[0], Arrays.copyOfRange(value, 1, value.length));
		}
	}

	private void onDmWrite(byte[] value) {
		try {
			TwsMsg msg = new TwsMsg(value);
			msg.parse();
			if (msg.cmd() != 5) {
				return;
			}
			ConnectStateData state = new ConnectStateData();
			state.readFrom(new JceInputStream(value, msg.startPosOfContent()));
			if (state.index == 1) {
				sendDm(msg.msgId(), 5, new ConnectStateData(2, (byte) 2, "", ""));
			} else if (state.index == 3) {
				dmShakenHands = true;
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Get Notification Attributes: the answer goes out on the Data Source in 20-byte packets. */
	private void answerAttributes(byte[] request) {
		int uid = (request[1] & 0xff) | (request[2] & 0xff) << 8 | (request[3] & 0xff) << 16 | (request[4] & 0xff) << 24;
		Map<Integer, String> attributes = notifications.get(uid);
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		answer.write(request, 0, 5);
		for (int i = 5; i < request.length; i++) {
			int id = request[i];
			if (id == 1 || id == 2 || id == 3) {
				i += 2;
			}
			byte[] text = attributes.getOrDefault(id, "").getBytes(StandardCharsets.UTF_8);
			answer.write(id);
			answer.write(text.length & 0xff);
			answer.write(text.length >> 8);
			answer.write(text, 0, text.length);
		}
		byte[] all = answer.toByteArray();
		for (int from = 0; from < all.length; from += 20) {
			notify(DATA_SOURCE, Arrays.copyOfRange(all, from, Math.min(all.length, from + 20)));
		}
	}

	/**
	 * The watch's BLE stack: each request is answered on the stack's thread through the client's
	 * callback, writes reach the stand-in iPhone, refresh() rediscovers the services.
	 */
	@Implements(BluetoothGatt.class)
	public static class StackGatt extends ShadowBluetoothGatt {
		static final ExecutorService stack = Executors.newSingleThreadExecutor();
		@RealObject
		BluetoothGatt real;

		@Implementation
		protected boolean refresh() {
			stack.execute(super::discoverServices);
			return true;
		}

		@Implementation
		protected boolean discoverServices() {
			stack.execute(super::discoverServices);
			return true;
		}

		@Implementation
		protected boolean requestMtu(int mtu) {
			stack.execute(() -> getGattCallback().onMtuChanged(real, Math.min(mtu, 185), BluetoothGatt.GATT_SUCCESS));
			return true;
		}

		@Implementation
		protected boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
			return true;
		}

		@Implementation
		protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
			boolean enable = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			stack.execute(() -> {
				if (enable) {
					current.subscribed.add(descriptor.getCharacteristic().getUuid());
				}
				getGattCallback().onDescriptorWrite(real, descriptor, BluetoothGatt.GATT_SUCCESS);
			});
			return true;
		}

		@Implementation
		protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
			byte[] value = characteristic.getValue().clone();
			stack.execute(() -> {
				getGattCallback().onCharacteristicWrite(real, characteristic, BluetoothGatt.GATT_SUCCESS);
				current.onWrite(characteristic.getUuid(), value);
			});
			return true;
		}
	}
}
