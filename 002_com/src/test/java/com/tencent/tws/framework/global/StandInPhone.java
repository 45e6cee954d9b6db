package com.tencent.tws.framework.global;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.pipe.android.BluetoothPipeSlaveHelper;
import com.tencent.tws.proto.ShakeHandAck;
import com.tencent.tws.proto.ShakeHandPhoneInfo;
import com.tencent.tws.proto.ShakeHandWatchInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The phone on the other end of the watch's Bluetooth link: it connects to the watch's pipe
 * servers on Robolectric's sockets and speaks the pipe's frames, [type][4-byte length][payload],
 * with framework messages [8-byte msgId][4-byte cmd][JCE] as type-0 payloads.
 */
public class StandInPhone {
	public static final String ADDRESS = "00:11:22:33:44:55";
	public final BluetoothDevice device;
	public Link command;
	public Link data;

	public StandInPhone() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
	}

	/** Connects both pipes and does the pipe handshake (internal 5, answered by 6) on each. */
	public void connectPipes() throws Exception {
		command = new Link(shadowOf(serverSocket("mSlaveCommand")).deviceConnected(device));
		data = new Link(shadowOf(serverSocket("mSlaveData")).deviceConnected(device));
		for (Link link : new Link[] { command, data }) {
			link.send(1, new byte[] { 5 });
			Frame answer = link.next();
			if (answer.type != 1 || answer.payload[0] != 6) {
				throw new AssertionError("no pipe handshake answer");
			}
		}
	}

	/** Pipes up, then the framework handshake: 3100 out, the watch's 3101 back, 3102 out. */
	public ShakeHandWatchInfo connectAndShakeHands() throws Exception {
		connectPipes();
		command.sendCmd(1, 3100, new ShakeHandPhoneInfo(77, 1, 1, true, "", "14", "1.0"));
		ShakeHandWatchInfo info = new ShakeHandWatchInfo();
		info.readFrom(command.nextCmd(3101).getInputStreamUTF8());
		command.sendCmd(2, 3102, new ShakeHandAck(info.lSessionId, true, ""));
		waitFor(() -> DevMgr.getInstance().connectedDev() != null);
		return info;
	}

	/** The watch pipe's server socket, once it listens. */
	public static BluetoothServerSocket serverSocket(String pipeField) throws Exception {
		Object pipe = field(BluetoothPipeSlaveHelper.getInstance(), pipeField);
		waitFor(() -> field(pipe, "mServerSocket") != null);
		return (BluetoothServerSocket) field(pipe, "mServerSocket");
	}

	static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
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

	/** Waits up to 10 s, running the main looper and moving Robolectric's clock along meanwhile. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static byte[] message(long msgId, int cmd, JceStruct body) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(out);
		dout.writeLong(msgId);
		dout.writeInt(cmd);
		if (body != null) {
			dout.write(body.toByteArray("UTF-8"));
		}
		return out.toByteArray();
	}

	public static class Frame {
		public final int type;
		public final byte[] payload;

		Frame(int type, byte[] payload) {
			this.type = type;
			this.payload = payload;
		}
	}

	/** One pipe: frames to the watch go into the socket's input feeder, the watch's frames are read from its output sink. */
	public static class Link {
		public final BluetoothSocket socket;
		private final BlockingQueue<Frame> frames = new LinkedBlockingQueue<>();

		Link(BluetoothSocket socket) {
			this.socket = socket;
			Thread reader = new Thread(() -> {
				try {
					DataInputStream in = new DataInputStream(shadowOf(socket).getOutputStreamSink());
					while (true) {
						int type = in.readUnsignedByte();
						byte[] payload = new byte[in.readInt()];
						in.readFully(payload);
						frames.add(new Frame(type, payload));
					}
				} catch (IOException end) {
					// the watch closed the pipe
				}
			});
			reader.setDaemon(true);
			reader.start();
		}

		public void send(int type, byte[] payload) throws IOException {
			DataOutputStream out = new DataOutputStream(shadowOf(socket).getInputStreamFeeder());
			out.writeByte(type);
			out.writeInt(payload.length);
			out.write(payload);
			out.flush();
		}

		public void sendCmd(long msgId, int cmd, JceStruct body) throws IOException {
			send(0, message(msgId, cmd, body));
		}

		/** Waits up to 30 s; on the main thread its looper runs meanwhile, as the watch's broadcasts need. */
		public Frame next() throws InterruptedException {
			boolean main = Looper.myLooper() == Looper.getMainLooper();
			long end = System.currentTimeMillis() + 30000;
			while (System.currentTimeMillis() < end) {
				Frame frame = frames.poll(main ? 20 : 1000, TimeUnit.MILLISECONDS);
				if (frame != null) {
					return frame;
				}
				if (main) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				}
			}
			throw new AssertionError("no frame from the watch");
		}

		/** The next framework message with this cmd; other frames are skipped. */
		public TwsMsg nextCmd(int cmd) throws Exception {
			while (true) {
				Frame frame = next();
				if (frame.type != 0) {
					continue;
				}
				TwsMsg msg = new TwsMsg(frame.payload);
				msg.parse();
				if (msg.cmd() == cmd) {
					return msg;
				}
			}
		}

		/** The phone goes away: the watch reads the end of the stream. */
		public void lose() throws IOException {
			shadowOf(socket).getInputStreamFeeder().close();
		}
	}
}
