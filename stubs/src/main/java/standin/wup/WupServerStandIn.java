// Stand-in for the WUP proxy server that the project's WUP clients POST UniPackets to (the real
// servers cannot be had). Listens on 127.0.0.1 only; clients reach it through their address
// setting (qrom.wup.server for the qrom.component.wup client).
package standin.wup;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A WUP server on 127.0.0.1: decodes each POSTed UniPacket and answers by its servant and
 * function. Each answer is a UniPacket (same envelope, same request id) holding the function's
 * return code under "" and its output values. A body that is not a UniPacket gets HTTP 400, an
 * unknown servant/function HTTP 404.
 *
 * <p>The stand-in cannot see the project's struct classes, so it reads request structs through
 * small tag views ({@link TagView}) and writes answer structs by tag ({@link TagStruct}) under the
 * type name the client reads them as. Built-in servants: {@link WeatherServant}, {@link AuthServant},
 * {@link ConfigServant}, {@link PushServant} and {@link StatServant}; further ones join through
 * {@link #register}.
 */
public class WupServerStandIn {
    /** Answers one function call. */
    public interface Handler {
        void answer(UniPacket request, Answer answer);
    }

    /** The output of one call: a return code and named values with their type names. */
    public static final class Answer {
        int ret;
        final Map<String, Object> values = new LinkedHashMap<>();
        final Map<String, String> types = new LinkedHashMap<>();

        public Answer ret(int code) {
            ret = code;
            return this;
        }

        /** A value under a name; {@code type} is the UniPacket type text the client decodes it by. */
        public Answer put(String name, String type, Object value) {
            values.put(name, value);
            types.put(name, type);
            return this;
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer server;

    public WupServerStandIn() {
        WeatherServant.install(this);
        ConfigServant.install(this);
        AuthServant.install(this);
        PushServant.install(this);
        StatServant.install(this);
    }

    public void register(String servant, String function, Handler handler) {
        handlers.put(servant + "/" + function, handler);
    }

    /** Starts on 127.0.0.1 at {@code port} (0 picks a free one). */
    public synchronized WupServerStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The URL clients POST to. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        UniPacket request = new UniPacket();
        try {
            request.decode(body);
        } catch (RuntimeException e) {
            reply(exchange, 400, new byte[0]);
            return;
        }
        Handler handler = handlers.get(request.getServantName() + "/" + request.getFuncName());
        if (handler == null) {
            reply(exchange, 404, new byte[0]);
            return;
        }
        Answer answer = new Answer();
        try {
            handler.answer(request, answer);
        } catch (RuntimeException e) {
            reply(exchange, 500, new byte[0]);
            return;
        }
        reply(exchange, 200, encode(request, answer));
    }

    /**
     * Writes the answer in UniPacket's wire format (see its class comment): a 4-byte length, then
     * the envelope with each value JCE-encoded under tag 0 and its type text.
     */
    static byte[] encode(UniPacket request, Answer answer) {
        String enc = request.getEncodeName();
        Map<String, byte[]> values = new LinkedHashMap<>();
        Map<String, String> types = new LinkedHashMap<>();
        values.put("", jce(answer.ret, enc));
        types.put("", "int");
        for (Map.Entry<String, Object> e : answer.values.entrySet()) {
            values.put(e.getKey(), jce(e.getValue(), enc));
            types.put(e.getKey(), answer.types.get(e.getKey()));
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("UTF-8");
        os.write(request.getVersion(), 1);
        os.write(request.getRequestId(), 2);
        os.write(request.getServantName(), 3);
        os.write(request.getFuncName(), 4);
        os.write(enc, 5);
        os.write(values, 6);
        os.write(types, 7);
        byte[] envelope = os.toByteArray();
        byte[] out = new byte[envelope.length + 4];
        int len = out.length;
        out[0] = (byte) (len >>> 24);
        out[1] = (byte) (len >>> 16);
        out[2] = (byte) (len >>> 8);
        out[3] = (byte) len;
        System.arraycopy(envelope, 0, out, 4, envelope.length);
        return out;
    }

    private static byte[] jce(Object value, String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        os.write(value, 0);
        return os.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    /** Runs the stand-in alone: {@code java standin.wup.WupServerStandIn [port]}. */
    public static void main(String[] args) throws IOException {
        WupServerStandIn s = new WupServerStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("WUP stand-in at " + s.getUrl());
    }
}
