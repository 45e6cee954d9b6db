package qrom.component.download.http;

import android.text.TextUtils;

/**
 * How the device reaches the network. A WAP-style access point sends HTTP through a proxy; the
 * downloader then asks for at most 1 MiB per request. The proxy is the one the platform sets in
 * the http.proxyHost / http.proxyPort properties.
 */
public final class BaseApnInfo {

	public static final int APN_TYPE_NET = 1;
	public static final int APN_TYPE_WAP = 2;

	public static int getApnType() {
		return TextUtils.isEmpty(getProxyHost()) ? APN_TYPE_NET : APN_TYPE_WAP;
	}

	public static String getCurApnDetailName() {
		String host = getProxyHost();
		return TextUtils.isEmpty(host) ? "net" : "wap " + host + ":" + getProxyPort();
	}

	static String getProxyHost() {
		return System.getProperty("http.proxyHost");
	}

	static int getProxyPort() {
		try {
			return Integer.parseInt(System.getProperty("http.proxyPort", "80"));
		} catch (NumberFormatException e) {
			return 80;
		}
	}
}
