/*
 * Every request is queued on one single-thread executor, so requests run one at a time in submit
 * order. submit wraps the listener so that callbacks are posted to the caller's looper. request
 * does the blocking HTTP work and then calls onClose.
 */
package qrom.component.push.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.UrlUtil;

/**
 * Short connection over HttpURLConnection, run on a worker thread. The listener hears onResponse
 * with the body of a 200 reply, onTimeout, or onException, and then onClose, on the looper of the
 * thread that made the request (the push work thread), after that thread finished its current
 * task. Behind a carrier proxy
 * the request goes through the proxy (type 1) or to the proxy host with the real host in
 * "x-online-host".
 */
public final class HttpNetClient implements NetClient {
	private static final String TAG = "HttpNetClient";
	private static final int TIMEOUT_MS = 20000;
	/**
	 * There is one worker for the whole client, so a slow request delays every later one.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@Override
	public int doGetReq(String url, ShortConnListener listener) {
		return submit(url, null, 0, listener, null);
	}

	@Override
	public int doPostReq(String url, byte[] data, int length, ShortConnListener listener) {
		return doPostReq(url, data, length, listener, null);
	}

	@Override
	public int doPostReq(String url, byte[] data, int length, ShortConnListener listener, HashMap headers) {
		// An empty body or a length past the array is rejected before anything is queued,
		// returning -1 with no listener call.
		if (data == null || length <= 0 || length > data.length) {
			return -1;
		}
		return submit(url, data, length, listener, headers);
	}

	private int submit(final String url, final byte[] data, final int length, final ShortConnListener callback,
			final HashMap headers) {
		DebugLog.trace((data == null ? "http get " : "http post ") + url + " len=" + length);
		// Without a looper on the calling thread there is nothing to post to, so the listener is
		// called directly on the worker thread.
		final Handler handler = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;
		final ShortConnListener listener = handler == null ? callback : new ShortConnListener() {
			public void onException() {
				handler.post(new Runnable() {
					public void run() {
						callback.onException();
					}
				});
			}

			public void onResponse(final byte[] content, final int len) {
				handler.post(new Runnable() {
					public void run() {
						callback.onResponse(content, len);
					}
				});
			}

			public void onTimeout() {
				handler.post(new Runnable() {
					public void run() {
						callback.onTimeout();
					}
				});
			}

			public void onClose() {
				handler.post(new Runnable() {
					public void run() {
						callback.onClose();
					}
				});
			}
		};
		try {
			executor.execute(new Runnable() {
				public void run() {
					request(url, data, length, listener, headers);
				}
			});
			// A return of 0 only means the task was queued. If the executor throws on execute, the
			// result is -1 and the listener hears nothing.
			return 0;
		} catch (RuntimeException e) {
			LogUtil.LogW(TAG, e);
			return -1;
		}
	}

	private void request(String url, byte[] data, int length, ShortConnListener listener, HashMap headers) {
		HttpURLConnection conn = null;
		try {
			// A copy of the caller's headers, so adding x-online-host leaves the caller's map
			// untouched.
			Map<String, String> extra = new HashMap<String, String>();
			if (headers != null) {
				extra.putAll(headers);
			}
			Proxy proxy = Proxy.NO_PROXY;
			if (NetworkUtil.hasProxy()) {
				String host = NetworkUtil.getProxyHost();
				int port = NetworkUtil.getProxyPort();
				if (NetworkUtil.getProxyType() == 1) {
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
				} else {
					String[] elem = UrlUtil.splitHostAndPath(url);
					url = (UrlUtil.hasScheme(host) ? host : "http://" + host + ":" + port) + elem[1];
					extra.put("x-online-host", elem[0]);
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection(proxy);
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setUseCaches(false);
			for (Iterator it = extra.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				conn.setRequestProperty((String) e.getKey(), (String) e.getValue());
			}
			if (data != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// Only the first length bytes of data are sent, so a larger array posts just that
				// prefix.
				conn.setFixedLengthStreamingMode(length);
				OutputStream os = conn.getOutputStream();
				os.write(data, 0, length);
				os.close();
			}
			int code = conn.getResponseCode();
			// Any final status other than 200 is reported as onException and the body is not read.
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtil.LogD(TAG, url + " answered " + code);
				listener.onException();
			} else {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[2048];
				int n;
				while ((n = is.read(buf)) > 0) {
					body.write(buf, 0, n);
				}
				is.close();
				byte[] content = body.toByteArray();
				// An empty 200 body counts as a failure, so onResponse gets at least one byte.
				if (content.length > 0) {
					listener.onResponse(content, content.length);
				} else {
					listener.onException();
				}
			}
		} catch (SocketTimeoutException e) {
			listener.onTimeout();
		} catch (Throwable e) {
			LogUtil.LogD(TAG, url + " failed: " + e);
			listener.onException();
		} finally {
			// The connection is disconnected before onClose is called.
			if (conn != null) {
				conn.disconnect();
			}
		}
		listener.onClose();
	}
}
