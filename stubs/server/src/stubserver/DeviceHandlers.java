// Part of the replacement server for the app's backend: the game list with H5 pages and native game zips, and the map of nearby users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Server.ApiError;
import stubserver.Server.Raw;
import stubserver.Server.Req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DeviceHandlers {
    private final Server s;
    private final Store st;
    /** Games by gid, in list order (seeded from games.json). */
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    /** People on the map by userId: the seeded ones and every user who sent a location. */
    private final Map<String, JsonObject> people = new LinkedHashMap<>();
    /** Radius of the nearby list, metres. */
    private final double radius;

    DeviceHandlers(Server s) throws IOException {
        this.s = s; this.st = s.store;
        for (JsonElement e : load("games.json").getAsJsonArray()) games.put(e.getAsJsonObject().get("gid").getAsString(), e.getAsJsonObject());
        JsonObject map = load("map_people.json").getAsJsonObject();
        radius = map.get("radiusMeters").getAsDouble();
        for (JsonElement e : map.getAsJsonArray("people")) {
            // Seeded people from map_people.json are stamped with the server's start time, so they
            // all look freshly located whatever their data says.
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("updateTime", Server.now());
            people.put(p.get("userId").getAsString(), p);
        }
    }

    private JsonElement load(String name) throws IOException {
        return JsonParser.parseString(Files.readString(st.dataDir.resolve(name), StandardCharsets.UTF_8));
    }

    void register() {
        s.route("GET", "app/app/game/list", this::gameList);
        s.prefix("app/app/game/h5/", this::h5Page);
        s.prefix("app/app/game/zip/", this::gameZip);
        s.route("POST", "app/user/getUserMapListUrl", this::mapListUrl);
        s.route("GET", "app/user/map_list", this::mapList);
    }

    /** The games in force for the caller's platform, with their page or zip URL on this server. */
    private Object gameList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if (g.get("state").getAsInt() != 1 || !AppHandlers.forPlatform(g, r)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            String gid = g.get("gid").getAsString(), version = g.get("version").getAsString();
            int type = g.get("gameType").getAsInt();
            m.put("id", g.get("id").getAsLong()); m.put("gid", gid); m.put("addTime", g.get("addTime").getAsString());
            m.put("version", version); m.put("name", g.get("name").getAsString());
            m.put("url", r.base + (type == 1 ? "app/app/game/zip/" + version + "/" + gid + ".zip" : "app/app/game/h5/" + gid + "/index.html"));
            m.put("remark", g.get("remark").getAsString()); m.put("keySecret", Store.md5Hex(gid + "|" + version));
            m.put("logoImg", r.base + "oss/game/" + gid + ".png"); m.put("screenFlag", g.get("screenFlag").getAsInt()); m.put("bannerLocation", g.get("bannerLocation").getAsInt());
            m.put("state", 1); m.put("platform", AppHandlers.platform(r)); m.put("gameType", type);
            m.put("allBannerAdsKeys", g.get("allBannerAdsKeys")); m.put("allRewardAdsKeys", g.get("allRewardAdsKeys")); m.put("allFullAdsKeys", g.get("allFullAdsKeys"));
            out.add(m);
        }
        return out;
    }

    private JsonObject game(String gid, int type) {
        JsonObject g = games.get(gid);
        if (g == null || g.get("gameType").getAsInt() != type || g.get("state").getAsInt() != 1) return null;
        return g;
    }

    /** app/app/game/h5/<gid>/index.html: the page of an H5 game. */
    private Object h5Page(Req r) {
        String[] part = r.path.substring("app/app/game/h5/".length()).split("/");
        JsonObject g = part.length == 2 && part[1].equals("index.html") ? game(part[0], 2) : null;
        if (g == null) return new Raw(404, "text/plain", ("no such game page: " + r.path).getBytes(StandardCharsets.UTF_8));
        // The page only wraps the page text from games.json; no real game files are served.
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.get("name").getAsString() + "</title></head><body>"
                + g.get("page").getAsString() + "</body></html>";
        return new Raw(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** app/app/game/zip/<version>/<gid>.zip: the native game's files under one top folder named by gid; only the current version is served. */
    private Object gameZip(Req r) throws IOException {
        String[] part = r.path.substring("app/app/game/zip/".length()).split("/");
        JsonObject g = part.length == 2 && part[1].endsWith(".zip") ? game(part[1].substring(0, part[1].length() - 4), 1) : null;
        if (g == null || !g.get("version").getAsString().equals(part[0]))
            return new Raw(404, "text/plain", ("no such game package: " + r.path).getBytes(StandardCharsets.UTF_8));
        String gid = g.get("gid").getAsString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(gid + "/"));
            zip.closeEntry();
            // The zip holds only the text entries of the game's files object in games.json plus a
            // generated version.json, not a real game package.
            JsonObject files = g.getAsJsonObject("files").deepCopy();
            JsonObject project = new JsonObject();
            project.addProperty("gid", gid); project.addProperty("name", g.get("name").getAsString()); project.addProperty("version", part[0]);
            files.addProperty("version.json", project.toString());
            for (Map.Entry<String, JsonElement> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(gid + "/" + f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return new Raw(200, "application/zip", bytes.toByteArray());
    }

    /** Keeps the caller's place on the map and answers the URL of the list of people near it. */
    private Object mapListUrl(Req r) {
        Store.User u = s.user(r);
        double lat = coordinate(r.need("latitude"), 90, "latitude"), lng = coordinate(r.need("longitude"), 180, "longitude");
        JsonObject me = new JsonObject();
        me.addProperty("userId", u.userId); me.addProperty("account", u.account); me.addProperty("name", u.name);
        me.addProperty("icon", u.icon); me.addProperty("latitude", String.valueOf(lat)); me.addProperty("longitude", String.valueOf(lng));
        me.addProperty("updateTime", Server.now());
        people.put(u.userId, me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", r.base + "app/user/map_list?latitude=" + lat + "&longitude=" + lng + "&userId=" + u.userId);
        return m;
    }

    /** The JSON list of the people within the radius of the point, nearest first, without the asker. */
    private Object mapList(Req r) {
        double lat = coordinate(r.query.get("latitude"), 90, "latitude"), lng = coordinate(r.query.get("longitude"), 180, "longitude");
        String self = r.query.getOrDefault("userId", "");
        List<JsonObject> near = new ArrayList<>();
        Map<JsonObject, Double> dist = new HashMap<>();
        for (JsonObject p : people.values()) {
            if (p.get("userId").getAsString().equals(self)) continue;
            double d = distance(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            if (d <= radius) { near.add(p); dist.put(p, d); }
        }
        near.sort(Comparator.comparingDouble(dist::get));
        JsonArray out = new JsonArray();
        near.forEach(out::add);
        return new Raw(200, "application/json;charset=utf-8", Server.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static double coordinate(String v, double limit, String name) {
        double d;
        try { d = Double.parseDouble(v == null ? "" : v.trim()); } catch (NumberFormatException e) { throw new ApiError(400, name + " must be a number"); }
        if (Double.isNaN(d) || Math.abs(d) > limit) throw new ApiError(400, name + " out of range");
        return d;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
