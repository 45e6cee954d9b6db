package qrom.component.push.base.utils;

/**
 * Cipher of the push frames whose flag byte is 4: TEA with a 16-byte key, 32 rounds, on 8-byte
 * blocks (big-endian words), the plain text padded PKCS#5-style to a whole block.
 */
public final class DataCipher {
	private static final int DELTA = 0x9E3779B9;
	private final int[] k = new int[4];

	public DataCipher(byte[] key) {
		for (int i = 0; i < 4; i++) {
			k[i] = word(key, i * 4);
		}
	}

	public byte[] encrypt(byte[] plain) {
		if (plain == null) {
			return null;
		}
		int pad = 8 - plain.length % 8;
		byte[] out = new byte[plain.length + pad];
		System.arraycopy(plain, 0, out, 0, plain.length);
		for (int i = plain.length; i < out.length; i++) {
			out[i] = (byte) pad;
		}
		for (int off = 0; off < out.length; off += 8) {
			int y = word(out, off), z = word(out, off + 4), sum = 0;
			for (int r = 0; r < 32; r++) {
				sum += DELTA;
				y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
				z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
			}
			put(out, off, y);
			put(out, off + 4, z);
		}
		return out;
	}

	/**
	 * Returns null for data that is not whole blocks or whose padding is wrong.
	 */
	public byte[] decrypt(byte[] data) {
		if (data == null || data.length == 0 || data.length % 8 != 0) {
			return null;
		}
		byte[] out = data.clone();
		for (int off = 0; off < out.length; off += 8) {
			int y = word(out, off), z = word(out, off + 4), sum = DELTA * 32;
			for (int r = 0; r < 32; r++) {
				z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
				y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
				sum -= DELTA;
			}
			put(out, off, y);
			put(out, off + 4, z);
		}
		int pad = out[out.length - 1] & 255;
		if (pad < 1 || pad > 8) {
			return null;
		}
		byte[] plain = new byte[out.length - pad];
		System.arraycopy(out, 0, plain, 0, plain.length);
		return plain;
	}

	private static int word(byte[] b, int off) {
		return (b[off] & 255) << 24 | (b[off + 1] & 255) << 16 | (b[off + 2] & 255) << 8 | (b[off + 3] & 255);
	}

	private static void put(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}
