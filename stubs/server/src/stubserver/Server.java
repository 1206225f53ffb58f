// Part of the replacement server for the app's backend: HTTP plumbing, routing, the {code,msg,data} envelope, auth and AES helpers.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class Server {
    public static final Logger LOG = Logger.getLogger("stubserver");
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Error reply: becomes {code,msg,data:null}. */
    public static class ApiError extends RuntimeException {
        public final int code;
        public ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** A raw (non-envelope) reply, e.g. a served file or an SSE stream. */
    public static class Raw {
        final int status; final String type; final byte[] body;
        public Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    public interface Handler { Object handle(Req r) throws Exception; }

    /** One request: path without leading slash, query, headers, body. */
    public static class Req {
        public final String method, path, base;
        public final Map<String, String> query;
        public final HttpExchange ex;
        public final byte[] body;
        private JsonObject json;
        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            while (p.startsWith("/")) p = p.substring(1);
            path = URLDecoder.decode(p, StandardCharsets.UTF_8);
            query = parseForm(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        }
        public String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        public String text() { return new String(body, StandardCharsets.UTF_8); }
        /** JSON body (empty object when there is none). */
        public JsonObject json() {
            if (json == null) {
                String t = text().trim();
                try { json = t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject(); }
                catch (RuntimeException e) { throw new ApiError(400, "bad json body"); }
            }
            return json;
        }
        public Map<String, String> form() { return parseForm(text()); }
        public String str(String key) { JsonElement e = json().get(key); return e == null || e.isJsonNull() ? null : e.getAsString(); }
        public String need(String key) {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, key + " is required");
            return v.trim();
        }
        public int integer(String key, int def) {
            String v = str(key);
            try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw new ApiError(400, key + " must be a number"); }
        }
        public int qint(String key, int def) {
            String v = query.get(key);
            try { return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new ApiError(400, key + " must be a number"); }
        }
        public List<String> strList(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = json().get(key);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
            return out;
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    public final Store store;
    public final boolean testMode;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Map.Entry<String, Handler>> prefixRoutes = new ArrayList<>();
    private HttpServer http;

    public Server(Path dataDir, boolean testMode) throws IOException {
        this.store = new Store(dataDir);
        this.testMode = testMode;
        new AppHandlers(this).register();
        new AccountHandlers(this).register();
        new PayHandlers(this).register();
        new WallpaperHandlers(this).register();
        new MediaHandlers(this).register();
        new DeviceHandlers(this).register();
        new InviteHandlers(this).register();
        new PhotoHandlers(this).register();
        new DailyHandlers(this).register(); new ChatHandlers(this).register(); new RecognizeHandlers(this).register();
        new ConvertHandlers(this).register();
    }

    /** Registers METHOD + path (leading slash optional: both forms land on the same route). */
    public void route(String method, String path, Handler h) {
        while (path.startsWith("/")) path = path.substring(1);
        routes.put(method + " " + path, h);
    }

    /** Registers a handler for every path below a prefix (any method). */
    public void prefix(String prefix, Handler h) { prefixRoutes.add(Map.entry(prefix, h)); }

    public Server start(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        LOG.info("listening on http://" + host + ":" + http.getAddress().getPort() + "/" + (testMode ? " (test mode)" : ""));
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { if (http != null) http.stop(0); }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.method + " " + r.path);
            if (h == null) for (Map.Entry<String, Handler> e : prefixRoutes) if (r.path.startsWith(e.getKey())) { h = e.getValue(); break; }
            if (h == null) {
                boolean other = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + r.path));
                throw new ApiError(other ? 405 : 404, other ? "method not allowed" : "no such endpoint: " + r.path);
            }
            Object data;
            synchronized (store) { store.purgeDeleted(); data = h.handle(r); }
            out = data instanceof Raw ? data : envelope(200, "success", data);
            LOG.fine(r.method + " /" + r.path + " -> 200");
        } catch (ApiError e) {
            out = envelope(e.code, e.getMessage(), null);
            if (e.code == 404 || e.code == 405) status = e.code;
        } catch (Exception e) {
            LOG.warning("error on " + ex.getRequestURI() + ": " + e);
            out = envelope(500, "server error: " + e.getMessage(), null);
            status = 500;
        }
        byte[] body; String type;
        if (out instanceof Raw) { Raw raw = (Raw) out; body = raw.body; type = raw.type; status = raw.status; }
        else { body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8); type = "application/json;charset=utf-8"; }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("msg", msg); m.put("data", data);
        return m;
    }

    // ---- auth ----

    /** The user of the request's token/uid headers: 10003 when absent, 10002 unknown/revoked, 10004 expired. */
    public Store.User user(Req r) {
        String token = r.header("token"), uid = r.header("uid");
        if (token == null || token.isEmpty() || uid == null || uid.isEmpty()) throw new ApiError(10003, "please log in");
        Store.Session s = store.sessions.get(token);
        if (s == null || !s.userId.equals(uid)) throw new ApiError(10002, "login expired, please log in again");
        if (s.expires < System.currentTimeMillis()) { store.sessions.remove(token); throw new ApiError(10004, "login expired, please log in again"); }
        Store.User u = store.users.get(uid);
        if (u == null) { store.sessions.remove(token); throw new ApiError(10002, "account no longer exists"); }
        return u;
    }

    /** The user if a valid token is sent, else null (for endpoints that work logged out too). */
    public Store.User optUser(Req r) {
        try { return user(r); } catch (ApiError e) { return null; }
    }

    /** 10025 when the route is configured to need a bound phone and the user has none. */
    public void needPhone(Req r, Store.User u) {
        if ((u.phone == null || u.phone.isEmpty()) && store.config.getAsJsonArray("phoneRequired").contains(new JsonPrimitive(r.path)))
            throw new ApiError(10025, "please bind a phone number first");
    }

    // ---- crypto / misc ----

    /** AES as the client's AlbumCipherUtil does it (transformation, key and IV from config.json), Base64 text. */
    public String aesEncrypt(String plain) {
        try {
            Cipher c = cipher(Cipher.ENCRYPT_MODE);
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public String aesDecrypt(String b64) {
        try { return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(b64.trim())), StandardCharsets.UTF_8); }
        catch (Exception e) { return null; }
    }

    private Cipher cipher(int mode) throws Exception {
        JsonObject a = store.config.getAsJsonObject("aes");
        Cipher c = Cipher.getInstance(a.get("transformation").getAsString());
        c.init(mode, new SecretKeySpec(a.get("key").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(a.get("iv").getAsString().getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    public String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(store.secret, "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public static String now() { return time(System.currentTimeMillis()); }

    public static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** A page in the client's PageResultEntity shape. */
    public static Map<String, Object> page(List<?> all, int page, int pageSize) {
        if (page < 1) page = 1;
        if (pageSize < 1) pageSize = 15;
        int from = Math.min(all.size(), (page - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", new ArrayList<>(all.subList(from, to)));
        m.put("page", page); m.put("pageSize", pageSize);
        m.put("pages", (all.size() + pageSize - 1) / pageSize); m.put("total", all.size());
        return m;
    }

    /** Compares dotted versions numerically: <0, 0, >0. */
    public static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; } }
}
