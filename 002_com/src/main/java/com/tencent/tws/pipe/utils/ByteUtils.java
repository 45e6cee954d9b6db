package com.tencent.tws.pipe.utils;

/**
 * The pipe frame's 4-byte length field, big-endian like the DataOutputStream the messages use.
 * getInt reads what getBytes writes.
 */
public class ByteUtils {
	public static byte[] getBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static int getInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}
}
