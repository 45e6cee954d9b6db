package com.android.node.bluetooth.ios;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native MFi/iAP2 library (libIAP_MFI.so) behind IapTransport, which can't be
 * had. Like the library it drives a BluetoothProvider: Iap2MainStart reports the link up (status
 * 1000) and then reads the RFCOMM link through readRfcomm until it ends; IapRead hands on what
 * arrived and IapNWrite writes through writeRfcomm. The iAP2 session layer is left out: the
 * phone's session bytes pass as they are. The accessory identity setters keep nothing.
 */
@Implements(IapTransport.class)
public class ShadowIapTransport {
	private static final byte[] END = new byte[0];
	private static final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
	private static BluetoothProvider provider;

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static synchronized void Init() {
		provider = new BluetoothProvider();
		received.clear();
	}

	@Implementation
	protected static void Iap2MainStart() {
		BluetoothProvider link;
		synchronized (ShadowIapTransport.class) {
			if (provider == null) {
				provider = new BluetoothProvider();
			}
			link = provider;
		}
		link.onIapConnectionStatus(1000);
		while (true) {
			byte[] chunk = link.readRfcomm();
			if (chunk == null) {
				received.add(END);
				return;
			}
			int length = ((chunk[0] & 0xff) << 8) | (chunk[1] & 0xff);
			received.add(Arrays.copyOfRange(chunk, 2, 2 + length));
		}
	}

	@Implementation
	protected static int IapNWrite(byte[] writeBuffer, int len) {
		return provider.writeRfcomm(Arrays.copyOf(writeBuffer, len)) == 0 ? len : -1;
	}

	/** Blocks until bytes arrive; -1 once the link has ended. */
	@Implementation
	protected static int IapRead(byte[] readBuffer) {
		byte[] chunk;
		try {
			chunk = received.take();
		} catch (InterruptedException e) {
			return -1;
		}
		if (chunk == END) {
			received.add(END);
			return -1;
		}
		System.arraycopy(chunk, 0, readBuffer, 0, chunk.length);
		return chunk.length;
	}

	@Implementation
	protected static void ShutDown() {
		received.add(END);
	}

	@Implementation
	protected static int RequestAppLaunch() {
		return 0;
	}
}
