package com.tencent.tws.pipe.ios;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Packs for the iPhone links, in the framework's message layout (8-byte msgId, 4-byte cmd, data),
 * and hex strings for logs.
 */
public class BleTool {
	/** The pack, or null when it can't be built. */
	public static byte[] createPack(long id, int cmd, byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(out);
		try {
			dout.writeLong(id);
			dout.writeInt(cmd);
			if (data != null) {
				dout.write(data);
			}
		} catch (IOException e) {
			return null;
		}
		return out.toByteArray();
	}

	public static String getString(byte[] bytes) {
		if (bytes == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x ", b));
		}
		return sb.toString().trim();
	}

	public static boolean isPackEqual(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}
}
