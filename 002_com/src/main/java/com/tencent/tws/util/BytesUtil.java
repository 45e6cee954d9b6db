package com.tencent.tws.util;

import java.util.Arrays;

/**
 * Byte helpers for the frames the pipes and file transfer build. Ints are 4 bytes big-endian, the
 * order of ByteUtils, so either reads what the other writes.
 */
public class BytesUtil {
	public static byte[] getBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static int getInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}

	public static byte[] readBytes(byte[] src, int offset, int length) {
		return Arrays.copyOfRange(src, offset, offset + length);
	}

	public static byte[] arrayComb(byte[] first, byte[] second) {
		byte[] out = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, out, first.length, second.length);
		return out;
	}

	/** The bytes of src from position from up to (not including) end. */
	public static byte[] cutLastBytesFromPosition(byte[] src, int end, int from) {
		return Arrays.copyOfRange(src, from, end);
	}
}
