/*
 * Converts byte arrays to lowercase hex and back, and checks strings for null or empty.
 */
package qrom.component.push.base.utils;

public final class TextUtil {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String toHexString(byte[] data) {
		if (data == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking with 15 drops the sign extension of negative bytes, so (byte) -1 gives "ff".
			sb.append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
		}
		return sb.toString();
	}

	public static String formatGuid(byte[] guid) {
		return bytesToString(guid);
	}

	/**
	 * GUID bytes as a hex string; null when there are none.
	 */
	public static String bytesToString(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return toHexString(data);
	}

	public static byte[] hexToBytes(String hex) {
		if (isEmpty(hex) || hex.length() % 2 != 0) {
			return null;
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// Each pair of characters becomes one byte; for example, "0a1f" gives {10, 31}. A pair
			// that is not hex throws NumberFormatException.
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}
}
