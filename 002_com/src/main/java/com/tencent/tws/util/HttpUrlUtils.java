package com.tencent.tws.util;

import java.util.HashMap;
import java.util.Map;

public class HttpUrlUtils {
	/**
	 * The query parameters of a URL ("...?n=watch&a=00:11" gives n and a), as written; a parameter
	 * without "=" is left out.
	 */
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (url == null) {
			return params;
		}
		int start = url.indexOf('?');
		String query = start < 0 ? "" : url.substring(start + 1);
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}
}
