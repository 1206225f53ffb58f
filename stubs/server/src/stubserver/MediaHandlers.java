// Part of the replacement server for the app's backend: video link parsing (a stand-in that makes the linked video with Debian's ffmpeg).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Server.ApiError;
import stubserver.Server.Req;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaHandlers {
    private static final Pattern LINK = Pattern.compile("https?://[A-Za-z0-9.-]+(:[0-9]+)?(/[^\\s\"'<>]*)?");
    private final Server s;
    private final Store st;
    private final JsonObject extract;

    MediaHandlers(Server s) {
        this.s = s; this.st = s.store;
        try { extract = JsonParser.parseString(Files.readString(st.dataDir.resolve("media.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("videoExtract"); }
        catch (java.io.IOException e) { throw new IllegalStateException("cannot read media.json", e); }
    }

    void register() {
        s.route("POST", "app/func/video_extract/exec", this::videoExtract);
    }

    /**
     * The first http(s) link in the shared text stands for one video. Its clean copy and cover images
     * are made once per link (picture and tone derived from the link) and served under /oss/video/.
     * Text without a link gets an empty url and a message, as the client expects.
     */
    private Object videoExtract(Req r) {
        String text = r.need("url");
        Matcher m = LINK.matcher(text);
        Map<String, Object> out = new LinkedHashMap<>();
        if (!m.find()) {
            out.put("url", ""); out.put("imgs", List.of()); out.put("msg", "no video link found in the shared text");
            return out;
        }
        String link = m.group(), id = Store.md5Hex(link).substring(0, 16), key = "video/" + id + ".mp4";
        int images = extract.get("images").getAsInt();
        if (!st.files.containsKey(key)) make(link, id, images);
        List<String> imgs = new ArrayList<>();
        for (int i = 1; i <= images; i++) imgs.add(r.base + "oss/video/" + id + "_" + i + ".jpg");
        out.put("url", r.base + "oss/" + key); out.put("imgs", imgs); out.put("msg", "success");
        Server.LOG.info("video_extract " + link + " -> " + key);
        return out;
    }

    private void make(String link, String id, int images) {
        int hash = Math.abs(link.hashCode());
        int sec = extract.get("seconds").getAsInt(), w = extract.get("width").getAsInt(), h = extract.get("height").getAsInt(), fps = extract.get("fps").getAsInt();
        try {
            Path dir = Files.createTempDirectory("video_extract");
            Path video = dir.resolve(id + ".mp4");
            // No video is fetched from the link. ffmpeg renders its test pattern with a sine tone,
            // taking the hue and the pitch from the link's hash, so one link always gives the same
            // clip.
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=" + w + "x" + h + ":rate=" + fps + ":duration=" + sec,
                    "-f", "lavfi", "-i", "sine=frequency=" + (220 + hash % 660) + ":duration=" + sec,
                    "-vf", "hue=h=" + (hash % 360), "-c:v", "mpeg4", "-c:a", "aac", "-shortest", video.toString());
            store("video/" + id + ".mp4", video, "video/mp4");
            for (int i = 1; i <= images; i++) {
                Path img = dir.resolve(id + "_" + i + ".jpg");
                ffmpeg("-ss", String.valueOf((double) sec * (i - 1) / images), "-i", video.toString(), "-frames:v", "1", img.toString());
                store("video/" + id + "_" + i + ".jpg", img, "image/jpeg");
            }
            try (var files = Files.list(dir)) { for (Path f : (Iterable<Path>) files::iterator) Files.delete(f); }
            Files.delete(dir);
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError(500, "cannot make the video: " + e.getMessage());
        }
    }

    private void store(String key, Path file, String type) throws java.io.IOException {
        Store.StoredFile f = new Store.StoredFile();
        f.bytes = Files.readAllBytes(file);
        f.type = type;
        st.files.put(key, f);
    }

    private static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error", "-nostdin"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) throw new ApiError(500, "cannot make the video: " + log.trim());
    }
}
