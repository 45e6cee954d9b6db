package qrom.component.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

import qrom.component.push.base.utils.LogUtil;

public final class JceUtil {
	/**
	 * Reads data into the given struct; returns false when it cannot be decoded.
	 */
	public static boolean decode(JceStruct struct, byte[] data) {
		if (struct == null || data == null) {
			return false;
		}
		try {
			JceInputStream is = new JceInputStream(data);
			struct.readFrom(is);
			return true;
		} catch (Throwable e) {
			LogUtil.LogW("JceUtil", e);
			return false;
		}
	}
}
