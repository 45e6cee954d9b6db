/*
 * Computes an MD5 digest over a file's whole contents and returns it as a lowercase hex string,
 * using a private byte-to-hex helper. It also defines a public action name constant.
 */
package com.tencent.tws.ota.modules;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class OTAUtils {
    public static final String ACTION_OTA_NEW_WATCH_VERSION = "com.tencent.twa.action.NEW_WATCH_VERSION";

    final static char HEXCHAR[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f' };

    /**
     * Each byte becomes two characters, high nibble first, so 0x3A gives "3a". Masking with 0xf0
     * before the shift removes the sign extension of negative bytes, so 0xF0 gives "f0" and the
     * index stays within 0 to 15.
     */
    private static String toHexString(byte byt[]) {
        StringBuilder stringBuilder = new StringBuilder(byt.length * 2);
        for (int i = 0; i < byt.length; i++) {
            stringBuilder.append(HEXCHAR[(byt[i] & 0xf0) >>> 4]);
            stringBuilder.append(HEXCHAR[byt[i] & 0x0f]);
        }
        return stringBuilder.toString();
    }

    /**
     * 取文件的Md5签名
     *
     * @param file 文件
     * @return 成功时，返回文件的Md5签名，失败时，返回null
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        // Read buffer of 20480 bytes, which is 10240 shifted left by one.
        byte buffer[] = new byte[10240 << 1];
        try {
            in = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int len = 0;

            // 读取文件全部内容，生成文件的摘要
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }

            // MD5 produces 16 bytes, so a successful call returns 32 hex characters.
            value = toHexString(md5.digest());
        } catch (Exception e) {
            // Any failure, such as a missing file or an unavailable algorithm, is printed and
            // leaves value null, which the method returns as its failure result.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        return value;
    }
}
