// Part of the replacement server for the app's backend: ID-photo sizes and background colours, and a background-removal stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import stubserver.Server.ApiError;
import stubserver.Server.Req;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class PhotoHandlers {
    private final Server s;
    private final JsonArray sizes, colors;

    PhotoHandlers(Server s) throws IOException {
        this.s = s;
        sizes = load("photo_sizes.json");
        colors = load("photo_colors.json");
    }

    private JsonArray load(String name) throws IOException {
        return JsonParser.parseString(Files.readString(s.store.dataDir.resolve(name), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    void register() {
        s.route("GET", "app/func/certPhoto/getSizeList", this::sizeList);
        s.route("GET", "app/func/certPhoto/getColor", r -> colors);
        s.route("POST", "app/func/certPhoto/split", this::split);
    }

    /** Sizes whose name contains the search text (any case), paged. */
    private Object sizeList(Req r) {
        String search = r.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : sizes) if (e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) found.add(e);
        return Server.page(found, r.qint("page", 1), r.qint("pageSize", 15));
    }

    /**
     * The uploaded picture (multipart part "img") with its background made transparent: every pixel reachable from the
     * border through pixels close to the border's average colour. The PNG goes back Base64-encoded and then AES-encrypted,
     * as the client unwraps it.
     */
    private Object split(Req r) throws IOException {
        byte[] img = part(r, "img");
        BufferedImage in = img == null ? null : ImageIO.read(new ByteArrayInputStream(img));
        if (in == null) throw new ApiError(400, "img is not a picture");
        int w = in.getWidth(), h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        long sr = 0, sg = 0, sb = 0, n = 0;
        for (int x = 0; x < w; x++) for (int y : new int[]{0, h - 1}) { int p = in.getRGB(x, y); sr += p >> 16 & 255; sg += p >> 8 & 255; sb += p & 255; n++; }
        for (int y = 0; y < h; y++) for (int x : new int[]{0, w - 1}) { int p = in.getRGB(x, y); sr += p >> 16 & 255; sg += p >> 8 & 255; sb += p & 255; n++; }
        int br = (int) (sr / n), bg = (int) (sg / n), bb = (int) (sb / n);
        boolean[] background = new boolean[w * h];
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        for (int x = 0; x < w; x++) { todo.add(x); todo.add((h - 1) * w + x); }
        for (int y = 0; y < h; y++) { todo.add(y * w); todo.add(y * w + w - 1); }
        while (!todo.isEmpty()) {
            int i = todo.poll();
            if (background[i]) continue;
            int p = in.getRGB(i % w, i / w);
            int d = Math.abs((p >> 16 & 255) - br) + Math.abs((p >> 8 & 255) - bg) + Math.abs((p & 255) - bb);
            if (d > 90) continue;
            background[i] = true;
            int x = i % w, y = i / w;
            if (x > 0) todo.add(i - 1);
            if (x < w - 1) todo.add(i + 1);
            if (y > 0) todo.add(i - w);
            if (y < h - 1) todo.add(i + w);
        }
        for (int i = 0; i < w * h; i++) out.setRGB(i % w, i / w, background[i] ? 0 : in.getRGB(i % w, i / w) | 0xFF000000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("img", s.aesEncrypt(Base64.getEncoder().encodeToString(png.toByteArray())));
        return m;
    }

    /** The bytes of a multipart/form-data part, or null. */
    static byte[] part(Req r, String name) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int from = indexOf(body, boundary, 0);
        while (from >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            int next = indexOf(body, boundary, from + boundary.length);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, from, headEnd - from, StandardCharsets.ISO_8859_1);
            if (head.contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, headEnd + 4, next - 2);
            from = next;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
