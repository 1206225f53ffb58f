// Part of the replacement server for the app's backend: the in-memory data, seeded at start from the JSON files in stubs/server/data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

public class Store {
    public static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public String userId, account, name, icon = "", phone = "", createTime;
        String salt, hash;
        public int beans, autoRenew, isRemind;
        public long vipEnd;                                  // ms; 0 = never VIP
        public String role = "user";                          // "admin" may audit wallpapers
        public final TreeSet<String> signDates = new TreeSet<>(); // yyyy-MM-dd
        public final Map<Integer, Integer> toolCounts = new HashMap<>(); // tid -> remaining uses/coins
        public String videoDay = ""; public int videoCount;
        public final Set<String> usedVideoTokens = new HashSet<>();
        public Long logoffApply, logoffAt;                     // pending account deletion
        public JsonObject push;                                // last push/updateState body
        public boolean isVip() { return vipEnd > System.currentTimeMillis(); }
    }

    public static class Session { public String token, userId; public long expires; }

    public static class Sms { public String codeId, phone, code; public int type; public long expires; public boolean used; }

    public static class Order {
        public String tradeNo, userId, goodsId, goodsExplain, platform, createTime, updateTime, payExpirationTime;
        public int amount, totalFee, payType, tradeState; // payType 1 WeChat, 2 Alipay; tradeState 0 unpaid, 1 paid
        public String thirdTradeNo = "";
    }

    public static class PayRecord { public int amount, type; public String createTime, desc, flowId, userId; }

    public static class Upload { public String key, url, fileUrl, userId; public long expires; }

    public static class StoredFile { public byte[] bytes; public String type; }

    public static class Wallpaper {
        public String wpId, wpName, wpUrl, md5, userId, createTime, updateTime, reviewExplain = "";
        public int type = 1, state = 3;                       // state: 1 machine review, 2 manual review, 3 passed, 4 not passed, 5 deleted, 6 revoked
        public List<String> classList = new ArrayList<>();
        public long created;
    }

    public static class Report { public String reportId, userId, wpId, wpUrl, contactInfo, reportReason, processExplain = "", createTime, updateTime; public int state = 1; }

    public final Path dataDir;
    public final byte[] secret = new byte[32];
    public JsonObject config, adSetting, toolData, vip, team;
    public JsonArray popups, updates, goods, wallpaperClasses;
    public final Map<Integer, JsonObject> toolGoods = new HashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, Sms> sms = new HashMap<>();
    public final Map<String, Long> smsLastSent = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<PayRecord> payRecords = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    public final Map<String, Wallpaper> wallpapers = new LinkedHashMap<>();
    public final Map<String, LinkedHashSet<String>> collections = new HashMap<>(); // userId -> wpIds
    public final List<Report> reports = new ArrayList<>();
    private long seq = 1000;

    public Store(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        RANDOM.nextBytes(secret);
        config = load("config.json").getAsJsonObject();
        adSetting = load("ad_setting.json").getAsJsonObject();
        toolData = load("tools.json").getAsJsonObject();
        popups = load("popups.json").getAsJsonArray();
        updates = load("updates.json").getAsJsonArray();
        goods = load("goods.json").getAsJsonArray();
        vip = load("vip.json").getAsJsonObject();
        team = load("team.json").getAsJsonObject();
        for (JsonElement e : load("tool_goods.json").getAsJsonArray()) toolGoods.put(e.getAsJsonObject().get("androidToolsId").getAsInt(), e.getAsJsonObject());
        wallpaperClasses = load("wallpaper_classes.json").getAsJsonArray();
        for (JsonElement e : load("users.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("account").getAsString(), o.get("password").getAsString());
            if (o.has("userId")) { users.remove(u.userId); u.userId = o.get("userId").getAsString(); users.put(u.userId, u); }
            if (o.has("name")) u.name = o.get("name").getAsString();
            if (o.has("phone")) u.phone = o.get("phone").getAsString();
            if (o.has("beans")) u.beans = o.get("beans").getAsInt();
            if (o.has("role")) u.role = o.get("role").getAsString();
            if (o.has("vipDays")) u.vipEnd = System.currentTimeMillis() + o.get("vipDays").getAsLong() * 86_400_000L;
        }
        Path oss = dataDir.resolve("oss");
        if (Files.isDirectory(oss)) try (var walk = Files.walk(oss)) {
            for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                StoredFile sf = new StoredFile();
                sf.bytes = Files.readAllBytes(f);
                sf.type = Optional.ofNullable(Files.probeContentType(f)).orElse("application/octet-stream");
                files.put(oss.relativize(f).toString().replace('\\', '/'), sf);
            }
        }
        for (JsonElement e : load("wallpapers.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Wallpaper w = new Wallpaper();
            w.wpId = nextId("wp");
            w.wpName = o.get("wpName").getAsString();
            w.wpUrl = o.get("wpUrl").getAsString();
            StoredFile seedFile = files.get(w.wpUrl.replaceFirst("^.*?/oss/", ""));
            w.md5 = seedFile == null ? md5Hex(w.wpUrl) : md5Hex(seedFile.bytes);
            w.userId = o.has("userId") ? o.get("userId").getAsString() : users.keySet().iterator().next();
            for (JsonElement c : o.getAsJsonArray("classList")) w.classList.add(c.getAsString());
            w.state = o.has("state") ? o.get("state").getAsInt() : 3;
            w.created = System.currentTimeMillis() - (long) wallpapers.size() * 60_000L;
            w.createTime = w.updateTime = Server.time(w.created);
            wallpapers.put(w.wpId, w);
        }
    }

    private JsonElement load(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8));
    }

    public synchronized String nextId(String prefix) { return prefix + (++seq); }

    public User newUser(String account, String password) {
        User u = new User();
        u.userId = String.valueOf(100000 + users.size() + 1);
        while (users.containsKey(u.userId)) u.userId = String.valueOf(Integer.parseInt(u.userId) + 1);
        u.account = account;
        u.name = "user" + u.userId;
        u.createTime = Server.now();
        setPassword(u, password);
        users.put(u.userId, u);
        return u;
    }

    public void setPassword(User u, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        u.salt = HexFormat.of().formatHex(salt);
        u.hash = pbkdf2(password, salt);
    }

    public boolean checkPassword(User u, String password) {
        return MessageDigest.isEqual(u.hash.getBytes(StandardCharsets.UTF_8), pbkdf2(password, HexFormat.of().parseHex(u.salt)).getBytes(StandardCharsets.UTF_8));
    }

    private static String pbkdf2(String password, byte[] salt) {
        try {
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            return HexFormat.of().formatHex(f.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 20000, 256)).getEncoded());
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public User byAccountOrPhone(String s) {
        for (User u : users.values()) if (u.account.equals(s) || (!u.phone.isEmpty() && u.phone.equals(s))) return u;
        return null;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    public Session newSession(User u) {
        Session s = new Session();
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        s.token = HexFormat.of().formatHex(b);
        s.userId = u.userId;
        s.expires = System.currentTimeMillis() + config.get("tokenDays").getAsLong() * 86_400_000L;
        sessions.put(s.token, s);
        return s;
    }

    /** Deletes accounts whose deletion date has passed (with their sessions). */
    public void purgeDeleted() {
        long now = System.currentTimeMillis();
        users.values().removeIf(u -> {
            boolean gone = u.logoffAt != null && u.logoffAt < now;
            if (gone) { sessions.values().removeIf(x -> x.userId.equals(u.userId)); collections.remove(u.userId); }
            return gone;
        });
    }

    public void dropSessions(User u) { sessions.values().removeIf(s -> s.userId.equals(u.userId)); }

    public void addRecord(User u, int type, int amount, String desc) {
        PayRecord p = new PayRecord();
        p.userId = u.userId; p.type = type; p.amount = amount; p.desc = desc;
        p.createTime = Server.now(); p.flowId = nextId("F");
        payRecords.add(p);
    }

    public static String md5Hex(String s) { return md5Hex(s.getBytes(StandardCharsets.UTF_8)); }

    public static String md5Hex(byte[] b) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
}
