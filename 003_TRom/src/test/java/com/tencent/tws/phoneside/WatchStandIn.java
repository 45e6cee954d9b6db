package com.tencent.tws.phoneside;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.common.BluetoothDeviceWraper;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.pipe.android.BluetoothPipeMasterHelper;
import com.tencent.tws.proto.AccountInfoProto;
import com.tencent.tws.proto.ShakeHandPhoneInfo;
import com.tencent.tws.proto.ShakeHandWatchInfo;
import com.tencent.tws.proto.WatchDeviceInfo;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * A stand-in watch on Robolectric's Bluetooth sockets. It serves each socket the phone's pipes
 * open: answers the pipe handshake (internal frame 5 → 6), answers the framework handshake 3100
 * with 3101, queues every other frame the phone sends, and sends frames to the phone.
 */
public final class WatchStandIn {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public final BlockingQueue<TwsMsg> fromPhone = new LinkedBlockingQueue<>();
    public final BluetoothDevice device;
    public volatile String vendorName = "ingenic";
    public volatile int pipeHandshakes;
    /** Added to the session id the watch answers 3100 with; non-zero makes the answer wrong. */
    public volatile long sessionSkew;
    private volatile BluetoothSocket cmdSocket;
    private volatile OutputStream cmdFeeder;
    private final AtomicLong seq = new AtomicLong(1000);
    private volatile boolean running = true;

    public WatchStandIn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothPipeMasterHelper helper = BluetoothPipeMasterHelper.getInstance();
        watch(field(helper, "mMasterCommand"), true);
        watch(field(helper, "mMasterData"), false);
    }

    /** A stand-in watch the started phone app is connected to (pipes and framework handshake done). */
    public static WatchStandIn up() {
        WatchStandIn watch = new WatchStandIn();
        watch.connect();
        await(() -> DevMgr.getInstance().connectedDev() != null);
        return watch;
    }

    /**
     * Waits up to 10 s for the condition, running the main looper and moving the clock on in 50 ms
     * steps meanwhile (delayed messages wait for it); fails on timeout.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone connects to this watch as the app would, through DevMgr. */
    public void connect() {
        DevMgr.getInstance().asyncConnectDev(new BluetoothDeviceWraper(device));
    }

    public void stop() {
        running = false;
    }

    /** Sends one framework message to the phone on the command pipe; returns its msgId. */
    public long send(int cmd, JceStruct body) throws IOException {
        long id = seq.incrementAndGet();
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(msg);
        out.writeLong(id);
        out.writeInt(cmd);
        if (body != null) {
            out.write(body.toByteArray("UTF8"));
        }
        writeFrame(cmdFeeder, 0, msg.toByteArray());
        return id;
    }

    /** The next message of this command the phone sent, or null after the timeout (the main looper runs meanwhile). */
    public TwsMsg expect(int cmd, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TwsMsg m = fromPhone.poll(20, TimeUnit.MILLISECONDS);
            if (m != null && m.cmd() == cmd) {
                return m;
            }
        }
        return null;
    }

    /** The link drops: the watch ends the command pipe's stream. */
    public void dropLink() throws IOException {
        BluetoothSocket s = cmdSocket;
        shadowOf(s).getInputStreamFeeder().close();
    }

    private void watch(final Object pipe, final boolean isCommand) {
        Thread t = new Thread(() -> {
            BluetoothSocket last = null;
            while (running) {
                BluetoothSocket s = (BluetoothSocket) field(pipe, "mBluetoothSocket");
                if (s != null && s != last) {
                    last = s;
                    // Robolectric hands every client socket out from one static; the next pipe gets its own
                    setStatic(ShadowBluetoothDevice.class, "bluetoothSocket", null);
                    final BluetoothSocket socket = s;
                    Thread server = new Thread(() -> serve(socket, isCommand), "watch-pipe");
                    server.setDaemon(true);
                    server.start();
                }
                sleep(10);
            }
        }, "watch-standin");
        t.setDaemon(true);
        t.start();
    }

    private void serve(BluetoothSocket socket, boolean isCommand) {
        // Robolectric's client sockets don't know their remote device; the pipe asks for it
        setField(socket, "mDevice", device);
        OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
        if (isCommand) {
            cmdSocket = socket;
            cmdFeeder = feeder;
        }
        try {
            DataInputStream in = new DataInputStream(shadowOf(socket).getOutputStreamSink());
            while (running) {
                int type = in.readUnsignedByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                if (type == 1) {
                    if (payload[0] == 5) {
                        pipeHandshakes++;
                        writeFrame(feeder, 1, new byte[] {6});
                    }
                    continue;
                }
                TwsMsg m = new TwsMsg(payload);
                m.parse();
                if (m.cmd() == 3100) {
                    ShakeHandPhoneInfo info = new ShakeHandPhoneInfo();
                    info.readFrom(m.getInputStreamUTF8());
                    WatchDeviceInfo dev = new WatchDeviceInfo();
                    dev.strVendorName = vendorName;
                    dev.oAccountInfo = new AccountInfoProto();
                    send(3101, new ShakeHandWatchInfo(info.lSessionId + sessionSkew, 1, true, true, dev));
                }
                fromPhone.add(m);
                // keep this thread alive while the phone reads what it wrote
            }
        } catch (IOException e) {
            // the phone closed this pipe
        }
        while (running && cmdFeeder == feeder) {
            sleep(50);
        }
    }

    private static synchronized void writeFrame(OutputStream out, int type, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(frame);
        d.writeByte(type);
        d.writeInt(payload.length);
        d.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }

    private static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
