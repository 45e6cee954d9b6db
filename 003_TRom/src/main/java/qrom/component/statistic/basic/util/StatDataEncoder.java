package qrom.component.statistic.basic.util;

import java.net.URLEncoder;

/**
 * Encodes a statistic value so that it travels as one field: URL-encoded UTF-8. Null gives "".
 */
public final class StatDataEncoder {

	public static String encode(String data) {
		if (data == null) {
			return "";
		}
		try {
			return URLEncoder.encode(data, "UTF-8");
		} catch (Exception e) {
			return data;
		}
	}
}
