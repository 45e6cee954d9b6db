// Stand-in for the WeChat HTTPS APIs (the real servers cannot be had), on 127.0.0.1 over plain
// HTTP: client-credential token, user-token refresh, media upload, message send, user info, step
// data. It answers from what it receives and the accounts it holds, with WeChat's error codes
// where a request is wrong. Clients reach it through their host setting.
package standin.wechat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatApiStandIn {
    /** A message the API accepted for delivery. */
    public static final class Sent {
        public final String fromOpenId, toUser, msgType, text;
        public final byte[] voice;

        Sent(String fromOpenId, String toUser, String msgType, String text, byte[] voice) {
            this.fromOpenId = fromOpenId;
            this.toUser = toUser;
            this.msgType = msgType;
            this.text = text;
            this.voice = voice;
        }
    }

    private static final class Profile {
        String nickname, city;
        int sex;
        byte[] headImg;
    }

    private final HttpServer server;
    private final String appId, secret;
    private final Map<String, String> userTokens = new HashMap<>();    // access token → open id
    private final Map<String, String> refreshTokens = new HashMap<>(); // refresh token → open id
    private final Set<String> clientTokens = new HashSet<>();
    /**
     * Access tokens and refresh tokens lapse here only through expireAccessTokens and
     * expireRefreshTokens, never with time. In WeChat, an access token lapses once the expires_in
     * seconds it was issued with (7200) have passed.
     */
    private final Set<String> expired = new HashSet<>();               // tokens past their time
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, Integer> steps = new HashMap<>();
    public final List<Sent> sent = new ArrayList<>();
    public final List<String> hits = new ArrayList<>();

    /** Serves the app registered with this id and secret; starts on a free port of 127.0.0.1. */
    public WeChatApiStandIn(String appId, String secret) throws IOException {
        this.appId = appId;
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A user's WeChat login for the app: the JSON of a fresh user token, as OAuth gives it. */
    public synchronized String login(String openId, String nickname, int sex, String city, byte[] headImg) {
        Profile p = new Profile();
        p.nickname = nickname;
        p.sex = sex;
        p.city = city;
        p.headImg = headImg;
        profiles.put(openId, p);
        return newUserToken(openId, UUID.randomUUID().toString());
    }

    public synchronized void setSteps(String openId, int n) {
        steps.put(openId, n);
    }

    /** Every access token issued so far runs out (42001 from now on). */
    public synchronized void expireAccessTokens() {
        expired.addAll(userTokens.keySet());
        expired.addAll(clientTokens);
    }

    /** Every refresh token issued so far runs out (42002 from now on). */
    public synchronized void expireRefreshTokens() {
        expired.addAll(refreshTokens.keySet());
    }

    private String newUserToken(String openId, String refresh) {
        String token = "at-" + UUID.randomUUID();
        userTokens.put(token, openId);
        refreshTokens.put(refresh, openId);
        return "{\"access_token\":\"" + token + "\",\"expires_in\":7200,\"refresh_token\":\"" + refresh
                + "\",\"openid\":\"" + openId + "\",\"scope\":\"snsapi_userinfo,snsapi_message\"}";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        hits.add(path);
        if (path.startsWith("/headimg/")) {
            Profile p = profiles.get(path.substring("/headimg/".length()));
            reply(ex, p == null ? 404 : 200, p == null ? new byte[0] : p.headImg);
            return;
        }
        String json;
        try {
            json = answer(path, q, body, ex.getRequestHeaders().getFirst("Content-type"));
        } catch (JSONException e) {
            json = err(47001, "data format error");
        }
        reply(ex, json == null ? 404 : 200, json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
    }

    private String answer(String path, Map<String, String> q, byte[] body, String contentType) throws JSONException {
        switch (path) {
            case "/cgi-bin/token": {
                if (!"client_credential".equals(q.get("grant_type"))) return err(40002, "invalid grant_type");
                if (!appId.equals(q.get("appid"))) return err(40013, "invalid appid");
                if (!secret.equals(q.get("secret"))) return err(40125, "invalid appsecret");
                String token = "ct-" + UUID.randomUUID();
                clientTokens.add(token);
                return "{\"access_token\":\"" + token + "\",\"expires_in\":7200}";
            }
            case "/sns/oauth2/refresh_token": {
                if (!appId.equals(q.get("appid"))) return err(40013, "invalid appid");
                String refresh = q.get("refresh_token");
                String openId = refreshTokens.get(refresh);
                if (openId == null) return err(40030, "invalid refresh_token");
                if (expired.contains(refresh)) return err(42002, "refresh_token expired");
                return newUserToken(openId, refresh);
            }
            case "/cgi-bin/media/upload": {
                String e = checkToken(q.get("access_token"), clientTokens.contains(q.get("access_token")));
                if (e != null) return e;
                if (!"voice".equals(q.get("type"))) return err(40004, "invalid media type");
                byte[] file = multipartFile(body, contentType);
                if (file == null || file.length == 0) return err(41005, "media data missing");
                String id = "media-" + UUID.randomUUID();
                // Uploaded voice media stays usable by its id for as long as this server runs.
                // WeChat keeps such temporary media for three days only.
                media.put(id, file);
                return "{\"type\":\"voice\",\"media_id\":\"" + id + "\",\"created_at\":" + System.currentTimeMillis() / 1000 + "}";
            }
            case "/sns/authorize/message": {
                String token = q.get("access_token");
                String e = checkToken(token, userTokens.containsKey(token));
                if (e != null) return e;
                JSONObject m = new JSONObject(new String(body, StandardCharsets.UTF_8));
                String type = m.getString("msgtype");
                String to = m.optString("touser");
                if (to.isEmpty()) return err(40003, "invalid openid");
                if ("text".equals(type)) {
                    sent.add(new Sent(userTokens.get(token), to, type, m.getJSONObject("text").getString("content"), null));
                } else if ("voice".equals(type)) {
                    byte[] v = media.get(m.getJSONObject("voice").optString("media_id"));
                    if (v == null) return err(40007, "invalid media_id");
                    sent.add(new Sent(userTokens.get(token), to, type, null, v));
                } else {
                    return err(40008, "invalid message type");
                }
                return err(0, "ok");
            }
            case "/sns/userinfo": {
                String token = q.get("access_token");
                String e = checkToken(token, userTokens.containsKey(token));
                if (e != null) return e;
                String openId = q.get("openid");
                Profile p = profiles.get(openId);
                if (p == null || !openId.equals(userTokens.get(token))) return err(40003, "invalid openid");
                return new JSONObject().put("openid", openId).put("nickname", p.nickname).put("sex", p.sex)
                        .put("province", "").put("city", p.city).put("country", "CN")
                        .put("headimgurl", getBaseUrl() + "/headimg/" + openId)
                        .put("privilege", new org.json.JSONArray()).put("unionid", "u-" + openId).toString();
            }
            case "/hardware/snstransfer/bracelet/snsgetstep": {
                String token = q.get("access_token");
                String e = checkToken(token, userTokens.containsKey(token));
                if (e != null) return e;
                if (q.get("timestamp") == null) return err(41012, "missing timestamp");
                Integer n = steps.get(userTokens.get(token));
                return "{\"errcode\":0,\"errmsg\":\"ok\",\"step\":" + (n == null ? 0 : n) + "}";
            }
            default:
                return null;
        }
    }

    private String checkToken(String token, boolean known) {
        if (token == null || token.isEmpty()) return err(41001, "access_token missing");
        if (!known) return err(40014, "invalid access_token");
        if (expired.contains(token)) return err(42001, "access_token expired");
        return null;
    }

    private static String err(int code, String msg) {
        return "{\"errcode\":" + code + ",\"errmsg\":\"" + msg + "\"}";
    }

    /** The bytes of the first file part of a multipart/form-data body, or null. */
    private static byte[] multipartFile(byte[] body, String contentType) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        byte[] end = ("\r\n--" + contentType.substring(b + "boundary=".length()).trim()).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int disp = text.indexOf("filename=");
        int start = disp < 0 ? -1 : text.indexOf("\r\n\r\n", disp);
        int stop = text.lastIndexOf(new String(end, StandardCharsets.ISO_8859_1));
        if (start < 0 || stop < start + 4) return null;
        byte[] file = new byte[stop - start - 4];
        System.arraycopy(body, start + 4, file, 0, file.length);
        return file;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }
}
