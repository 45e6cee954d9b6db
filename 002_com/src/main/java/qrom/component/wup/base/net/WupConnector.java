/*
 * Reads the proxy URL again on every post, so a change to the system property applies to the next
 * request. Each post opens its own HttpURLConnection and disconnects it in the finally block,
 * whether the exchange returned or threw.
 */
package qrom.component.wup.base.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP transport of the WUP component: POSTs an encoded UniPacket to the WUP proxy and returns the
 * answer's body. The proxy's URL is the setting {@value #SERVER_URL_PROPERTY} (a system property,
 * e.g. {@code -Dqrom.wup.server=http://127.0.0.1:8080/}); without it every request fails.
 */
public final class WupConnector {
    public static final String SERVER_URL_PROPERTY = "qrom.wup.server";

    private WupConnector() {
    }

    public static String getServerUrl() {
        return System.getProperty(SERVER_URL_PROPERTY);
    }

    public static byte[] post(byte[] body, int timeoutMs) throws IOException {
        String url = getServerUrl();
        // An unset or empty property fails as an IOException before any connection is opened, the
        // same way a network failure does.
        if (url == null || url.length() == 0) {
            throw new IOException("no WUP server set (" + SERVER_URL_PROPERTY + ")");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The same timeout bounds the connect and each read separately, so a slow answer can
            // take longer than timeoutMs in total.
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed-length streaming sends the body without buffering it and needs exactly
            // body.length bytes written; a null body throws NullPointerException here.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("WUP server answered HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
