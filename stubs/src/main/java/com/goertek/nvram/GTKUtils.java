// Stand-in for the device vendor's helper class com.goertek.nvram.GTKUtils, written from this
// project's calls.
package com.goertek.nvram;

public final class GTKUtils {
    private GTKUtils() {
    }

    /** The int in the first (up to) four bytes, least significant byte first; 0 for null. */
    public static int bytesToInt(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int v = 0;
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            v = (v << 8) | (bytes[i] & 0xFF);
        }
        return v;
    }
}
