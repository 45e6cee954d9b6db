package com.android.node.bluetooth.ios;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the MFi/iAP2 native library behind IapTransport (libIAP_MFI.so, not to be had): it
 * loads nothing and runs the link over BluetoothProvider the way the library calls back into Java:
 * Iap2MainStart reports "connected" (1000), ShutDown "disconnected", IapNWrite sends through
 * writeRfcomm, IapRead hands out the payload of one readRfcomm frame.
 */
@Implements(IapTransport.class)
public class ShadowIapTransport {
    private static final BluetoothProvider provider = new BluetoothProvider();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void Iap2MainStart() {
        provider.onIapConnectionStatus(1000);
    }

    @Implementation
    protected static void ShutDown() {
        provider.onIapConnectionStatus(1001);
    }

    @Implementation
    protected static int IapNWrite(byte[] writeBuffer, int len) {
        return provider.writeRfcomm(Arrays.copyOf(writeBuffer, len)) == 0 ? len : -1;
    }

    @Implementation
    protected static int IapRead(byte[] readBuffer) {
        byte[] frame = provider.readRfcomm();
        if (frame == null) {
            return -1;
        }
        int n = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
        System.arraycopy(frame, 2, readBuffer, 0, n);
        return n;
    }
}
