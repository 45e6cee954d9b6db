/*
 * Drives a whole link lifecycle through IapTransport and its shadow. Piped streams play the phone,
 * and writes are checked on the watch side. Frames from the phone are read back with a two-byte
 * length prefix. Closing the phone's end must end reads and writes and raise lost, then
 * disconnected.
 */
package com.android.node.bluetooth.ios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Frames each way over the stream pair handed to BluetoothProvider, through IapTransport. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIapTransport.class)
public class BluetoothProviderTest {
    @Test
    public void framesGoBothWaysUntilThePhoneCloses() throws Exception {
        // Listener callbacks are recorded in order, so the final assertion checks both which
        // events fired and their sequence.
        final List<String> events = new ArrayList<>();
        BluetoothProvider.setOnIapConnListener(new BluetoothProvider.OnIapConnListener() {
            public void onIapConnected() {
                events.add("connected");
            }

            public void onIapDisconnected(int errno) {
                events.add("disconnected " + errno);
            }

            public void onLostConnected() {
                events.add("lost");
            }
        });
        PipedOutputStream phoneOut = new PipedOutputStream();
        PipedInputStream watchIn = new PipedInputStream(phoneOut, 4096);
        ByteArrayOutputStream watchOut = new ByteArrayOutputStream();
        // No socket: the given streams carry the link.
        BluetoothProvider.init(null, watchIn, watchOut);
        IapTransport.Iap2MainStart();

        byte[] big = new byte[300];
        Arrays.fill(big, (byte) 7);
        // A 400-byte buffer with length 300 checks that only the first len bytes go out: 300 plus
        // the later 2-byte write gives the 302 bytes seen on watchOut.
        assertEquals(300, IapTransport.IapNWrite(Arrays.copyOf(big, 400), 300));
        assertEquals(2, IapTransport.IapNWrite(new byte[] {1, 2}, 2));
        assertEquals(302, watchOut.size());

        phoneOut.write(new byte[] {9, 8, 7});
        byte[] raw = new BluetoothProvider().readRfcomm();
        // The 3-byte payload comes back with a big-endian length header, 0 and 3, in front of it.
        assertArrayEquals(new byte[] {0, 3, 9, 8, 7}, Arrays.copyOf(raw, 5));
        phoneOut.write(big);
        byte[] buf = new byte[2048];
        assertEquals(300, IapTransport.IapRead(buf));

        phoneOut.close();
        assertEquals(-1, IapTransport.IapRead(buf));
        assertNull(new BluetoothProvider().readRfcomm());
        assertEquals(-1, IapTransport.IapNWrite(new byte[] {1}, 1));
        IapTransport.ShutDown();
        assertEquals(Arrays.asList("connected", "lost", "disconnected 1001"), events);
    }
}
