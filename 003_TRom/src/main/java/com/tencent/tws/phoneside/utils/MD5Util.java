/*
 * Streams the file through an MD5 digest in 8 KiB chunks and returns the 16 digest bytes as 32
 * lowercase hex characters. Any exception, a missing file included, yields null.
 */
package com.tencent.tws.phoneside.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Hex MD5 of a file's bytes; null when the file can't be read.
 */
public class MD5Util {
    public static String getMd5ByFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // The loop ends when read returns -1 at end of file; each pass feeds only the n bytes
            // just read.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x pads each byte to two digits and formats a Byte as unsigned, so 0x0a gives
                // "0a" and -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
