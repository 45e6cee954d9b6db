/*
 * Static helpers: an MD5 hex digest of a string and an eleven-digit check.
 */
package com.tencent.tws.didi.business;

import com.qq.taf.jce.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Hashes the string's bytes in the platform default charset and returns the hex form in lower
     * case. It returns an empty string if MD5 is unavailable or the hex conversion yields null.
     */
    public static final String md5(final String str) {
        MessageDigest md5 = null;
        String md5String = "";
        
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return md5String;
        }
        
        md5.update(str.getBytes());
        
        md5String = HexUtil.bytes2HexStr(md5.digest());
        
        if (md5String != null) {
            md5String = md5String.toLowerCase(Locale.getDefault());
        } else {
            md5String = "";
        }
        
        return md5String;
    }
    
    public static final boolean isPhoneNumber(String number) {
        // matches() needs the whole input to be exactly 11 ASCII digits, so 11 digits pass, while
        // 10 or 12 digits, or any space or plus sign, fail.
        final Pattern pattern = Pattern.compile("[0-9]{11}");
        final Matcher matcher = pattern.matcher(number);
        
        if (matcher.matches()) {
            return true;
        }
        
        return false;
    }
}
