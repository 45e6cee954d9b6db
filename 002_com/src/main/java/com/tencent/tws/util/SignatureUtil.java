package com.tencent.tws.util;

import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
	/** Lower-case hex MD5 of the signature bytes; both devices compare these strings. */
	public static String getSignMd5(Signature sign) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sign.toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}
