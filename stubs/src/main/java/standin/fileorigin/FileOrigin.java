// Stand-in for the HTTP file origin that the phone app's download manager fetches files from
// (store packages, upgrades). It listens on 127.0.0.1 only, serves the files put into it by path,
// answers GET and HEAD, and honours single Range requests (206 with Content-Range, 416 past the
// end). A hold point lets a caller stop every body after a number of bytes until release().
package standin.fileorigin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileOrigin implements Closeable {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private volatile long holdAfter = -1;
    private volatile CountDownLatch gate = new CountDownLatch(0);

    private FileOrigin(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static FileOrigin start() throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        FileOrigin origin = new FileOrigin(s);
        s.createContext("/", origin::handle);
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        return origin;
    }

    public void put(String path, byte[] body) {
        files.put(path, body);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Every body sent from now on stops after this many bytes until release() is called. */
    public void holdAfter(long bytes) {
        gate = new CountDownLatch(1);
        holdAfter = bytes;
    }

    public void release() {
        holdAfter = -1;
        gate.countDown();
    }

    /** Each request as "METHOD path range", range "-" when none was sent. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        release();
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        synchronized (this) {
            requests.add(method + " " + path + " " + (range == null ? "-" : range));
        }
        try {
            byte[] body = files.get(path);
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            long start = 0;
            long end = body.length - 1;
            int code = 200;
            Matcher m = range == null ? null : RANGE.matcher(range);
            if (m != null && m.matches()) {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    end = Math.min(end, Long.parseLong(m.group(2)));
                }
                if (start >= body.length || start > end) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                code = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            }
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            long length = end - start + 1;
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
                ex.sendResponseHeaders(code, -1);
                return;
            }
            ex.sendResponseHeaders(code, length);
            OutputStream out = ex.getResponseBody();
            long hold = holdAfter;
            if (hold >= 0 && hold < length) {
                out.write(body, (int) start, (int) hold);
                out.flush();
                gate.await(20, TimeUnit.SECONDS);
                out.write(body, (int) (start + hold), (int) (length - hold));
            } else {
                out.write(body, (int) start, (int) length);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away, e.g. a cancelled download
        } finally {
            ex.close();
        }
    }
}
