// Part of the replacement server for the app's backend: app shell endpoints (ad setting, user info, push state, popups, update, tool list, OSS config, uploads and /oss files, contact, feedback, ranking, web proxy).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Server.ApiError;
import stubserver.Server.Raw;
import stubserver.Server.Req;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Pattern;

public class AppHandlers {
    private final Server s;
    private final Store st;
    private static final Pattern FILE_NAME = Pattern.compile("^([a-z]+)/[A-Za-z0-9_-]{1,64}\\.[A-Za-z0-9]{1,8}$");

    AppHandlers(Server s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", "app/app/ad_setting", this::adSetting);
        s.route("GET", "app/user/getInfo", r -> AccountHandlers.login(r.header("token"), s.user(r)));
        s.route("POST", "app/user/push/updateState", this::pushState);
        s.route("GET", "/app/app/getPopup", this::popups);
        s.route("GET", "app/app/update", this::update);
        s.route("GET", "app/app/util/list", this::toolList);
        s.route("POST", "app/app/get_oss_v1", this::ossConfig);
        s.route("GET", "app/upload/get_qcode_upload_url", this::uploadUrl);
        s.prefix("oss/", this::ossFile);
        s.route("GET", "/app/app/contact_us", r -> absolutize(r, st.team.deepCopy(), "icon"));
        s.route("POST", "/app/user/feedback", this::feedback);
        s.route("GET", "/app/user/ranking/getList", this::ranking);
        s.route("GET", "/app/func/google_tran/get_proxy", r -> st.config.get("proxy").deepCopy());
    }

    /** Platform of the caller (header "platform", "android" when absent). */
    static String platform(Req r) { String p = r.header("platform"); return p == null || p.isEmpty() ? "android" : p; }

    static boolean forPlatform(JsonObject o, Req r) {
        String p = o.has("platform") ? o.get("platform").getAsString() : "all";
        return p.equals("all") || p.equalsIgnoreCase(platform(r));
    }

    /** Turns relative URLs (no scheme) of the given fields, anywhere in the tree, into URLs on this server. */
    static JsonElement absolutize(Req r, JsonElement e, String... fields) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) absolutize(r, x, fields);
        else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && Arrays.asList(fields).contains(en.getKey())) {
                    String url = v.getAsString();
                    if (!url.isEmpty() && !url.contains("://")) o.addProperty(en.getKey(), r.base + url.replaceFirst("^/+", ""));
                } else absolutize(r, v, fields);
            }
        }
        return e;
    }

    /** Ad configuration; VIP users get the ad switches off, reward points are filtered by platform and state. */
    private Object adSetting(Req r) {
        JsonObject a = st.adSetting.deepCopy();
        Store.User u = s.optUser(r);
        if (u != null && u.isVip()) { a.addProperty("needHomeBanner", false); a.addProperty("needOpenAd", false); a.addProperty("showAppFirstOpenAds", 0); }
        JsonArray points = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("allRewordAdPointModels")) {
            JsonObject p = e.getAsJsonObject();
            if (forPlatform(p, r) && p.get("state").getAsInt() == 1) points.add(p);
        }
        a.add("allRewordAdPointModels", points);
        return a;
    }

    /** Stores the device/push state reported by a logged-in user. */
    private Object pushState(Req r) {
        Store.User u = s.user(r);
        JsonObject b = r.json();
        int state = r.integer("pushState", -1);
        if (state < 0) throw new ApiError(400, "pushState is required");
        JsonObject p = new JsonObject();
        for (String k : new String[]{"appid", "platform", "version", "cid"}) p.addProperty(k, b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : "");
        p.addProperty("pushState", state);
        p.addProperty("updateTime", Server.now());
        u.push = p;
        return state == 1 ? "push enabled" : "push disabled";
    }

    /** Active popups for the caller's platform and version. */
    private Object popups(Req r) {
        String version = r.header("version");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : st.popups) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("state").getAsInt() != 1 || !forPlatform(p, r)) continue;
            if (version != null && p.has("minVersion") && Server.compareVersions(version, p.get("minVersion").getAsString()) < 0) continue;
            if (version != null && p.has("maxVersion") && Server.compareVersions(version, p.get("maxVersion").getAsString()) > 0) continue;
            if (p.has("endTime") && java.sql.Timestamp.valueOf(p.get("endTime").getAsString()).getTime() < now) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("body", p.get("body").getAsString()); m.put("pid", p.get("pid").getAsInt());
            m.put("title", p.get("title").getAsString()); m.put("type", p.get("type").getAsInt());
            out.add(m);
        }
        return out;
    }

    /** The newest released version for the caller's platform (null when there is none). */
    private Object update(Req r) {
        JsonObject best = null;
        for (JsonElement e : st.updates) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("state").getAsInt() != 1 || !forPlatform(u, r)) continue;
            if (best == null || Server.compareVersions(u.get("versionName").getAsString(), best.get("versionName").getAsString()) > 0) best = u;
        }
        if (best == null) return null;
        JsonObject out = best.deepCopy();
        String version = r.header("version");
        // force only when the caller is below the minimum supported version
        if (out.has("minSupportedVersion")) {
            out.addProperty("forceUpdate", version != null && Server.compareVersions(version, out.get("minSupportedVersion").getAsString()) < 0 ? 1 : 0);
            out.remove("minSupportedVersion");
        }
        return absolutize(r, out, "url");
    }

    /** Categories and tools for the caller's platform, tools by order; categories without a visible tool are left out. */
    private Object toolList(Req r) {
        List<JsonObject> tools = new ArrayList<>();
        for (JsonElement e : st.toolData.getAsJsonArray("tools")) if (forPlatform(e.getAsJsonObject(), r)) tools.add(e.getAsJsonObject().deepCopy());
        tools.sort(Comparator.comparingInt(t -> t.get("order").getAsInt()));
        Set<Integer> used = new HashSet<>();
        JsonArray toolArr = new JsonArray();
        for (JsonObject t : tools) {
            if (t.get("status").getAsInt() == 1) for (JsonElement id : t.getAsJsonArray("sortIds")) used.add(id.getAsInt());
            if (t.has("shareInfo")) t.getAsJsonObject("shareInfo").addProperty("tid", t.get("tid").getAsInt());
            toolArr.add(absolutize(r, t, "icon", "collectionIcon", "toolsWebUrl", "shareUrl", "shareImageUrl"));
        }
        JsonArray sorts = new JsonArray();
        for (JsonElement e : st.toolData.getAsJsonArray("sorts")) if (used.contains(e.getAsJsonObject().get("sortId").getAsInt())) sorts.add(e);
        JsonObject out = new JsonObject();
        out.add("sorts", sorts);
        out.add("tools", toolArr);
        return out;
    }

    /** OSS configuration with AccessKey id/secret AES-encrypted the way the client decrypts them. */
    private Object ossConfig(Req r) {
        JsonObject o = st.config.getAsJsonObject("oss").deepCopy();
        o.addProperty("accessKeyId", s.aesEncrypt(o.get("accessKeyId").getAsString()));
        o.addProperty("accessKeySecret", s.aesEncrypt(o.get("accessKeySecret").getAsString()));
        String host = r.base.substring("http://".length(), r.base.length() - 1);
        // the OSS client is only built, never sent through (uploads use the signed PUT link), and it
        // refuses https to anything that resolves like an IP: the endpoint is a name that resolves nowhere
        o.addProperty("endpoint", "oss.invalid");
        o.addProperty("bucketDomain", host + "/oss");
        o.addProperty("platform", platform(r));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** Presigned upload: a PUT URL on this server, signed with the server secret and valid for a few minutes. */
    private Object uploadUrl(Req r) {
        String key = r.query.get("fileName");
        if (key == null || !FILE_NAME.matcher(key).matches()) throw new ApiError(400, "fileName must be <dir>/<name>.<ext>");
        String dir = key.substring(0, key.indexOf('/'));
        boolean dirOk = false;
        for (JsonElement d : st.config.getAsJsonArray("uploadDirs")) dirOk |= d.getAsString().equals(dir);
        if (!dirOk) throw new ApiError(400, "upload dir not allowed: " + dir);
        if (st.files.containsKey(key)) throw new ApiError(400, "file already exists: " + key);
        Store.User u = s.optUser(r);
        Store.Upload up = new Store.Upload();
        up.key = key;
        up.userId = u == null ? null : u.userId;
        up.expires = System.currentTimeMillis() + st.config.get("uploadMinutes").getAsLong() * 60_000L;
        up.url = r.base + "oss/" + key + "?expires=" + up.expires + "&signature=" + s.hmac(key + "|" + up.expires);
        up.fileUrl = r.base + "oss/" + key;
        st.uploads.put(key, up);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fileUrl", up.fileUrl); m.put("url", up.url);
        return m;
    }

    /** /oss/<key>: PUT stores a file against a valid presigned URL, GET serves it (x-oss-process image resizing done by WallpaperHandlers.process). */
    private Object ossFile(Req r) {
        String key = r.path.substring("oss/".length());
        if (r.method.equals("PUT")) {
            Store.Upload up = st.uploads.get(key);
            String sig = r.query.get("signature"), exp = r.query.get("expires");
            if (up == null || sig == null || exp == null || !sig.equals(s.hmac(key + "|" + exp)) || !exp.equals(String.valueOf(up.expires)))
                return new Raw(403, "text/plain", "signature does not match".getBytes(StandardCharsets.UTF_8));
            if (up.expires < System.currentTimeMillis()) return new Raw(403, "text/plain", "upload URL expired".getBytes(StandardCharsets.UTF_8));
            String auth = r.header("auth");
            if (auth != null && !auth.isEmpty() && !auth.equalsIgnoreCase(Store.md5Hex(Store.md5Hex(Store.md5Hex(up.url).toUpperCase()).toUpperCase())))
                return new Raw(403, "text/plain", "auth header does not match the upload".getBytes(StandardCharsets.UTF_8));
            if (r.body.length == 0) return new Raw(400, "text/plain", "empty body".getBytes(StandardCharsets.UTF_8));
            if (r.body.length > st.config.get("uploadMaxBytes").getAsLong()) return new Raw(413, "text/plain", "file too large".getBytes(StandardCharsets.UTF_8));
            Store.StoredFile f = new Store.StoredFile();
            f.bytes = r.body;
            String type = r.header("Content-Type");
            f.type = type == null || type.isEmpty() ? "application/octet-stream" : type;
            st.files.put(key, f);
            st.uploads.remove(key);
            Server.LOG.info("stored upload " + key + " (" + r.body.length + " bytes)");
            return new Raw(200, "text/plain", ("ETag: " + Store.md5Hex(key + r.body.length)).getBytes(StandardCharsets.UTF_8));
        }
        if (r.method.equals("GET") || r.method.equals("HEAD")) {
            Store.StoredFile f = st.files.get(key);
            if (f == null) return new Raw(404, "text/plain", ("no such file: " + key).getBytes(StandardCharsets.UTF_8));
            if (r.query.containsKey("x-oss-process")) return WallpaperHandlers.process(f, r.query.get("x-oss-process"), r.method.equals("HEAD"));
            return new Raw(200, f.type, r.method.equals("HEAD") ? new byte[0] : f.bytes);
        }
        return new Raw(405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
    }

    /** Feedback; the body shape is unknown in the client, so any non-empty JSON object is kept as sent. */
    private Object feedback(Req r) {
        JsonObject b = r.json();
        if (b.size() == 0) throw new ApiError(400, "feedback is empty");
        Store.User u = s.optUser(r);
        JsonObject f = b.deepCopy();
        f.addProperty("feedbackId", st.nextId("FB"));
        f.addProperty("userId", u == null ? "" : u.userId);
        f.addProperty("createTime", Server.now());
        st.feedback.add(f);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feedbackId", f.get("feedbackId").getAsString());
        return m;
    }

    /** Bean leaderboard (login required), most beans first. */
    private Object ranking(Req r) {
        s.user(r);
        List<Store.User> all = new ArrayList<>(st.users.values());
        all.sort(Comparator.comparingInt((Store.User u) -> -u.beans).thenComparing(u -> u.userId));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User u : all) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("amount", u.beans); m.put("icon", u.icon); m.put("name", u.name); m.put("isVip", u.isVip() ? 1 : 0);
            rows.add(m);
        }
        return Server.page(rows, r.qint("page", 1), r.qint("pageSize", 15));
    }
}
