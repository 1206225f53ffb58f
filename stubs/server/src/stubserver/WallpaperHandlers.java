// Part of the replacement server for the app's backend: wallpapers (browse, detail, collect, upload, edit, delete, report, audit) and the x-oss-process image resize.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Server.ApiError;
import stubserver.Server.Req;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;

public class WallpaperHandlers {
    private final Server s;
    private final Store st;
    static final int PASSED = 3, DELETED = 5;

    WallpaperHandlers(Server s) { this.s = s; this.st = s.store; }

    void register() {
        String p = "app/func/wallpaper/";
        s.route("POST", p + "query_wp_class", r -> { List<JsonElement> l = new ArrayList<>(); st.wallpaperClasses.forEach(e -> { if (e.getAsJsonObject().get("state").getAsInt() == 1) l.add(e); }); return l; });
        s.route("POST", "/" + p + "query_wp", r -> list(r, w -> w.state == PASSED && inClasses(r, w)));
        s.route("POST", p + "query_wp_my", r -> { Store.User u = s.user(r); return list(r, w -> w.userId.equals(u.userId) && w.state != DELETED && inClasses(r, w)); });
        s.route("POST", p + "query_collect_wp", r -> { Set<String> c = collected(s.user(r)); return list(r, w -> c.contains(w.wpId) && w.state == PASSED); });
        s.route("POST", p + "audit_wp", r -> { admin(r); Set<String> states = new HashSet<>(r.strList("stateList")); return list(r, w -> (states.isEmpty() || states.contains(String.valueOf(w.state))) && inClasses(r, w)); });
        s.route("POST", p + "query_wp_info", this::info);
        s.route("POST", p + "collect_wp", this::collectToggle);
        s.route("POST", p + "collect_wp_v1", this::collectBatch);
        s.route("POST", p + "delete_up", this::delete);
        s.route("POST", p + "update_up", this::update);
        s.route("POST", p + "exist_wp", this::exist);
        s.route("POST", p + "upload_wp", this::upload);
        s.route("POST", p + "report_wp", this::report);
        s.route("POST", p + "query_report", this::reports);
        s.route("POST", p + "audit_wp_update", this::auditUpdate);
    }

    private Set<String> collected(Store.User u) { return st.collections.computeIfAbsent(u.userId, k -> new LinkedHashSet<>()); }

    private boolean inClasses(Req r, Store.Wallpaper w) {
        List<String> cl = r.strList("classList");
        return cl.isEmpty() || cl.stream().anyMatch(w.classList::contains);
    }

    private Store.User admin(Req r) {
        Store.User u = s.user(r);
        if (!"admin".equals(u.role)) throw new ApiError(403, "no permission to audit wallpapers");
        return u;
    }

    private Map<String, Object> entity(Store.Wallpaper w, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classList", w.classList); m.put("collect", viewer != null && collected(viewer).contains(w.wpId) ? 1 : 0);
        m.put("createTime", w.createTime); m.put("md5", w.md5); m.put("reviewExplain", w.reviewExplain); m.put("state", w.state);
        m.put("type", w.type); m.put("updateTime", w.updateTime); m.put("userId", w.userId); m.put("wpId", w.wpId);
        m.put("wpName", w.wpName); m.put("wpUrl", w.wpUrl); m.put("isChecked", false);
        return m;
    }

    /** A page by exclusion: the next `size` matching wallpapers not in noWpId, by creation time. */
    private Object list(Req r, Predicate<Store.Wallpaper> keep) {
        Set<String> skip = new HashSet<>(r.strList("noWpId"));
        int size = r.integer("size", 15);
        if (size < 1 || size > 100) throw new ApiError(400, "size must be 1-100");
        boolean asc = "asc".equalsIgnoreCase(r.str("time_sort"));
        List<Store.Wallpaper> all = new ArrayList<>();
        for (Store.Wallpaper w : st.wallpapers.values()) if (!skip.contains(w.wpId) && keep.test(w)) all.add(w);
        all.sort(Comparator.comparingLong((Store.Wallpaper w) -> asc ? w.created : -w.created).thenComparing(w -> w.wpId));
        Store.User viewer = s.optUser(r);
        List<Object> out = new ArrayList<>();
        for (Store.Wallpaper w : all.subList(0, Math.min(size, all.size()))) out.add(entity(w, viewer));
        return out;
    }

    private Store.Wallpaper find(String id) {
        Store.Wallpaper w = id == null ? null : st.wallpapers.get(id.trim());
        if (w == null) throw new ApiError(400, "no such wallpaper");
        return w;
    }

    private Object info(Req r) {
        Store.Wallpaper w = find(r.form().get("upId"));
        Store.User u = s.optUser(r);
        boolean mine = u != null && (u.userId.equals(w.userId) || "admin".equals(u.role));
        if (w.state != PASSED && !mine) throw new ApiError(400, "wallpaper not available");
        return entity(w, u);
    }

    private Object collectToggle(Req r) {
        Store.User u = s.user(r);
        Store.Wallpaper w = find(r.form().get("upId"));
        Set<String> c = collected(u);
        boolean now = !c.remove(w.wpId);
        if (now) {
            if (w.state != PASSED) throw new ApiError(400, "wallpaper not available");
            c.add(w.wpId);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("wpId", w.wpId); m.put("collect", now ? 1 : 0);
        return m;
    }

    private Object collectBatch(Req r) {
        Store.User u = s.user(r);
        int type = r.integer("type", 0);
        List<String> ids = r.strList("wpIds");
        if (ids.isEmpty()) throw new ApiError(400, "wpIds is required");
        Set<String> c = collected(u);
        int changed = 0;
        for (String id : ids) {
            if (type == 0) changed += c.remove(id) ? 1 : 0;
            else if (find(id).state == PASSED && c.add(id)) changed++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("changed", changed); m.put("total", c.size());
        return m;
    }

    private Store.Wallpaper own(Req r, Store.User u, String id) {
        Store.Wallpaper w = find(id);
        if (!w.userId.equals(u.userId) || w.state == DELETED) throw new ApiError(400, "not your wallpaper");
        return w;
    }

    private Object delete(Req r) {
        Store.User u = s.user(r);
        List<String> ids = r.strList("wpId");
        if (ids.isEmpty()) throw new ApiError(400, "wpId is required");
        for (String id : ids) own(r, u, id);
        for (String id : ids) { Store.Wallpaper w = st.wallpapers.get(id); w.state = DELETED; w.updateTime = Server.now(); }
        return ids.size();
    }

    private List<String> classes(Req r) {
        List<String> cl = r.strList("classList");
        if (cl.isEmpty()) throw new ApiError(400, "choose a category");
        Set<String> known = new HashSet<>();
        st.wallpaperClasses.forEach(e -> known.add(e.getAsJsonObject().get("classId").getAsString()));
        for (String c : cl) if (!known.contains(c)) throw new ApiError(400, "no such category: " + c);
        return cl;
    }

    private String name(String n) {
        if (n == null || n.trim().isEmpty() || n.trim().length() > 30) throw new ApiError(400, "name must be 1-30 characters");
        return n.trim();
    }

    /** Edits name/categories of an own wallpaper; it goes back to review. */
    private Object update(Req r) {
        Store.User u = s.user(r);
        Store.Wallpaper w = own(r, u, r.need("wpId"));
        w.wpName = name(r.str("wpName"));
        w.classList = new ArrayList<>(classes(r));
        w.state = 2; w.reviewExplain = ""; w.updateTime = Server.now();
        return entity(w, u);
    }

    private Object exist(Req r) {
        Set<String> have = new HashSet<>();
        for (Store.Wallpaper w : st.wallpapers.values()) if (w.state != DELETED) have.add(w.md5);
        List<String> out = new ArrayList<>();
        for (String m : r.strList("md5s")) if (have.contains(m.toLowerCase(Locale.ROOT))) out.add(m);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("existMd5", out);
        return m;
    }

    /** Records uploaded wallpapers; each URL must name a file stored on this server's /oss/wallpaper/. The machine review passes a file that decodes as a picture; anything else waits for manual review. */
    private Object upload(Req r) {
        Store.User u = s.user(r);
        JsonElement arr = r.json().get("wallpapers");
        if (arr == null || !arr.isJsonArray() || arr.getAsJsonArray().size() == 0) throw new ApiError(400, "wallpapers is required");
        Set<String> have = new HashSet<>();
        for (Store.Wallpaper w : st.wallpapers.values()) if (w.state != DELETED) have.add(w.md5);
        List<Store.Wallpaper> made = new ArrayList<>();
        for (JsonElement e : arr.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String url = o.has("wpUrl") ? o.get("wpUrl").getAsString() : "";
            int i = url.indexOf("/oss/");
            String key = i < 0 ? "" : url.substring(i + 5).replaceFirst("\\?.*$", "");
            if (!key.startsWith("wallpaper/") || !st.files.containsKey(key)) throw new ApiError(400, "wallpaper file not uploaded: " + url);
            String md5 = o.has("md5") ? o.get("md5").getAsString().toLowerCase(Locale.ROOT) : ""; // hex md5, in either case
            if (md5.isEmpty() || !have.add(md5)) throw new ApiError(400, "wallpaper already exists: " + md5);
            Store.Wallpaper w = new Store.Wallpaper();
            w.wpId = st.nextId("wp"); w.wpUrl = url; w.md5 = md5; w.userId = u.userId;
            w.wpName = name(o.has("wpName") ? o.get("wpName").getAsString() : null);
            w.type = o.has("type") ? o.get("type").getAsInt() : 1;
            for (JsonElement c : o.has("classList") ? o.getAsJsonArray("classList") : new com.google.gson.JsonArray()) w.classList.add(c.getAsString());
            if (w.classList.isEmpty()) throw new ApiError(400, "choose a category");
            w.state = isPicture(st.files.get(key)) ? PASSED : 2; w.created = System.currentTimeMillis(); w.createTime = w.updateTime = Server.now();
            made.add(w);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Wallpaper w : made) { st.wallpapers.put(w.wpId, w); out.add(entity(w, u)); }
        return out;
    }

    /** Machine review: the stored file is a picture ImageIO can read. */
    private static boolean isPicture(Store.StoredFile f) {
        try { return ImageIO.read(new ByteArrayInputStream(f.bytes)) != null; } catch (IOException e) { return false; }
    }

    private Object report(Req r) {
        Store.User u = s.user(r);
        Store.Wallpaper w = find(r.need("wpId"));
        Store.Report p = new Store.Report();
        p.reportId = st.nextId("R"); p.userId = u.userId; p.wpId = w.wpId; p.wpUrl = w.wpUrl;
        p.contactInfo = r.str("contactInfo") == null ? "" : r.str("contactInfo");
        p.reportReason = r.need("reportReason");
        p.createTime = p.updateTime = Server.now();
        st.reports.add(p);
        return p.reportId;
    }

    private Object reports(Req r) {
        Store.User u = s.user(r);
        List<Store.Report> out = new ArrayList<>();
        for (int i = st.reports.size() - 1; i >= 0; i--) if (st.reports.get(i).userId.equals(u.userId)) out.add(st.reports.get(i));
        return out;
    }

    private Object auditUpdate(Req r) {
        admin(r);
        Store.Wallpaper w = find(r.need("wpId"));
        int state = r.integer("state", 0);
        if (state < 1 || state > 6) throw new ApiError(400, "state must be 1-6");
        w.state = state;
        w.reviewExplain = r.str("reviewExplain") == null ? "" : r.str("reviewExplain");
        w.updateTime = Server.now();
        // reports on this wallpaper are settled by the decision
        for (Store.Report p : st.reports) if (p.wpId.equals(w.wpId) && p.state == 1) {
            p.state = state == PASSED ? 2 : 3; p.processExplain = w.reviewExplain; p.updateTime = w.updateTime;
        }
        return entity(w, null);
    }

    /**
     * Serves a stored image through an OSS "x-oss-process" operation: image/resize with m_lfit (default: fit inside w×h),
     * m_fill (cover w×h, centre crop), m_pad (fit, padded to w×h) or m_fixed (stretch to w×h); with only w or h the other
     * side follows the ratio. The image always comes out at the asked size, in its own format.
     */
    static Server.Raw process(Store.StoredFile f, String op, boolean head) {
        try { return resize(f, op, head); }
        catch (IOException e) { return new Server.Raw(500, "text/plain", ("image processing failed: " + e.getMessage()).getBytes(StandardCharsets.UTF_8)); }
    }

    private static Server.Raw resize(Store.StoredFile f, String op, boolean head) throws IOException {
        String[] parts = op == null ? new String[0] : op.split(",");
        if (parts.length == 0 || !parts[0].equals("image/resize")) return new Server.Raw(400, "text/plain", ("unsupported x-oss-process: " + op).getBytes(StandardCharsets.UTF_8));
        String mode = "lfit"; int w = 0, h = 0;
        try {
            for (int i = 1; i < parts.length; i++) {
                String p = parts[i];
                // Only the m_, w_ and h_ parameters are read. OSS also accepts other resize
                // parameters, such as l_, s_, limit_ and color_, and this stub silently ignores
                // them.
                if (p.startsWith("m_")) mode = p.substring(2);
                else if (p.startsWith("w_")) w = Integer.parseInt(p.substring(2));
                else if (p.startsWith("h_")) h = Integer.parseInt(p.substring(2));
            }
        } catch (NumberFormatException e) { w = h = -1; }
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(f.bytes));
        if (src == null) return new Server.Raw(400, "text/plain", "not an image".getBytes(StandardCharsets.UTF_8));
        // Only lfit, fill, pad and fixed are allowed here. OSS also accepts m_mfit, which this
        // stub rejects with a 400, and OSS allows sides up to 16384 where this stub stops at 4096.
        if (w < 0 || h < 0 || w > 4096 || h > 4096 || (w == 0 && h == 0) || !List.of("lfit", "fill", "pad", "fixed").contains(mode))
            return new Server.Raw(400, "text/plain", ("bad resize parameters: " + op).getBytes(StandardCharsets.UTF_8));
        int sw = src.getWidth(), sh = src.getHeight();
        if (w == 0) w = Math.max(1, Math.round((float) sw * h / sh));
        if (h == 0) h = Math.max(1, Math.round((float) sh * w / sw));
        double sx = (double) w / sw, sy = (double) h / sh;
        // This stub enlarges an image as freely as it shrinks it. By default OSS (limit_1) returns
        // the original image instead of enlarging it when the target is larger than the source.
        double scale = mode.equals("fill") ? Math.max(sx, sy) : Math.min(sx, sy);
        int dw = mode.equals("fixed") ? w : Math.max(1, (int) Math.round(sw * scale)), dh = mode.equals("fixed") ? h : Math.max(1, (int) Math.round(sh * scale));
        int ow = mode.equals("lfit") ? dw : w, oh = mode.equals("lfit") ? dh : h;
        // Any source that is not JPEG is re-encoded as PNG here. OSS instead keeps the source
        // format, such as GIF, WebP or BMP, unless a format operation is also given.
        boolean png = !(f.bytes.length > 1 && (f.bytes[0] & 0xff) == 0xFF && (f.bytes[1] & 0xff) == 0xD8); // JPEG stays JPEG, the rest becomes PNG
        BufferedImage out = new BufferedImage(ow, oh, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if (mode.equals("pad")) { g.setColor(java.awt.Color.WHITE); g.fillRect(0, 0, ow, oh); }
        g.drawImage(src, (ow - dw) / 2, (oh - dh) / 2, dw, dh, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, png ? "png" : "jpg", bytes);
        return new Server.Raw(200, png ? "image/png" : "image/jpeg", head ? new byte[0] : bytes.toByteArray());
    }
}
