// Stand-in for the taxi company's OpenAPI server (the real one cannot be had), on 127.0.0.1.
// Clients reach it through their base-URL setting (didi.api.url).
package standin.didi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Takes form-encoded POSTs to {@code /<interface>} and answers JSON {@code {"errno", "errmsg",
 * "info"}}. It keeps a fleet of taxis ({@link #addTaxi}) and the orders made:
 * <ul>
 * <li>getNearby (lat, lng): info = the taxis within 3 km, each {lat, lng};</li>
 * <li>submitReq (lat, lng, third_order_id): books the nearest taxi; info = {success_num,
 * order_id, third_order_id};</li>
 * <li>getOrderDetail (order_id): info = {order_stat} (1 booked, or as set by postOrder);</li>
 * <li>getTaxiPos (order_id): info = {lat, lng, is_arrived, third_order_id} of the order's taxi;</li>
 * <li>postOrder (order_id, order_stat): sets the order's state.</li>
 * </ul>
 * errno 101: a parameter is missing or not a number; 102: no such order; 103: no taxi near;
 * 404 (HTTP): unknown interface.
 */
public class DidiOpenApiStandIn {
    private static final double NEAR_KM = 3.0;

    private final List<double[]> taxis = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextOrder = 1;
    private HttpServer server;

    private static final class Order {
        double[] taxi;
        String thirdOrderId;
        int state = 1;
    }

    public synchronized DidiOpenApiStandIn addTaxi(double lat, double lng) {
        taxis.add(new double[] {lat, lng});
        return this;
    }

    public DidiOpenApiStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL clients append the interface name to. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String iface = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String json;
        synchronized (this) {
            json = answer(iface, form);
        }
        byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answer(String iface, Map<String, String> form) {
        try {
            switch (iface) {
                case "getNearby": {
                    double lat = number(form, "lat");
                    double lng = number(form, "lng");
                    StringBuilder info = new StringBuilder("[");
                    for (double[] t : taxis) {
                        if (km(lat, lng, t[0], t[1]) <= NEAR_KM) {
                            info.append(info.length() > 1 ? "," : "").append(pos(t));
                        }
                    }
                    return ok(info.append(']').toString());
                }
                case "submitReq": {
                    double lat = number(form, "lat");
                    double lng = number(form, "lng");
                    double[] nearest = null;
                    for (double[] t : taxis) {
                        if (km(lat, lng, t[0], t[1]) <= NEAR_KM
                                && (nearest == null || km(lat, lng, t[0], t[1]) < km(lat, lng, nearest[0], nearest[1]))) {
                            nearest = t;
                        }
                    }
                    if (nearest == null) {
                        return error(103, "no taxi near");
                    }
                    Order order = new Order();
                    order.taxi = nearest;
                    order.thirdOrderId = form.getOrDefault("third_order_id", "");
                    String id = String.valueOf(nextOrder++);
                    orders.put(id, order);
                    return ok("{\"success_num\":1,\"order_id\":\"" + id + "\",\"third_order_id\":\""
                            + order.thirdOrderId + "\"}");
                }
                case "getOrderDetail":
                case "getTaxiPos":
                case "postOrder": {
                    Order order = orders.get(form.get("order_id"));
                    if (order == null) {
                        return error(102, "no such order");
                    }
                    if (iface.equals("postOrder")) {
                        order.state = (int) number(form, "order_stat");
                        return ok("{}");
                    }
                    if (iface.equals("getOrderDetail")) {
                        return ok("{\"order_stat\":" + order.state + "}");
                    }
                    return ok("{\"lat\":\"" + order.taxi[0] + "\",\"lng\":\"" + order.taxi[1]
                            + "\",\"is_arrived\":0,\"third_order_id\":\"" + order.thirdOrderId + "\"}");
                }
                default:
                    return null;
            }
        } catch (IllegalArgumentException e) {
            return error(101, e.getMessage());
        }
    }

    private static String ok(String info) {
        return "{\"errno\":0,\"errmsg\":\"\",\"info\":" + info + "}";
    }

    private static String error(int errno, String msg) {
        return "{\"errno\":" + errno + ",\"errmsg\":\"" + msg + "\"}";
    }

    private static String pos(double[] t) {
        return String.format(Locale.ROOT, "{\"lat\":%.6f,\"lng\":%.6f}", t[0], t[1]);
    }

    private static double number(Map<String, String> form, String key) {
        String v = form.get(key);
        if (v == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key + " is not a number");
        }
    }

    /** Distance in km on a sphere. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> parseForm(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String s = new String(body, StandardCharsets.UTF_8);
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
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
}
