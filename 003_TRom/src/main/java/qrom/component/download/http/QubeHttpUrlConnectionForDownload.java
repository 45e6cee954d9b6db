package qrom.component.download.http;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import tws.component.log.TwsLog;

/**
 * Opens the HTTP connection for one download request, through the access point's proxy when
 * BaseApnInfo reports a WAP one, else directly.
 */
public class QubeHttpUrlConnectionForDownload {

	private static final String TAG = "QubeHttpUrlConnectionForDownload";

	private final String mUrl;

	public QubeHttpUrlConnectionForDownload(String url) {
		mUrl = url;
	}

	/** Null when the url is malformed or not http(s), or the connection cannot be opened. */
	public HttpURLConnection openRequestConnect(Context context) {
		try {
			URL url = new URL(mUrl);
			Proxy proxy = Proxy.NO_PROXY;
			if (BaseApnInfo.getApnType() == BaseApnInfo.APN_TYPE_WAP) {
				proxy = new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(BaseApnInfo.getProxyHost(), BaseApnInfo.getProxyPort()));
			}
			return (HttpURLConnection) url.openConnection(proxy);
		} catch (Exception e) {
			TwsLog.w(TAG, "openRequestConnect " + mUrl + " failed: " + e);
			return null;
		}
	}
}
