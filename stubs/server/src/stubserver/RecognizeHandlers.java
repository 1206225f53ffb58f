// Part of the replacement server for the app's backend: text recognition (through Debian's tesseract), photo translation (a word list), and the music-recognition stand-in (/v1/identify, tunes matched by pitch against a small catalogue).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Server.ApiError;
import stubserver.Server.Raw;
import stubserver.Server.Req;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.TimeUnit;

public class RecognizeHandlers {
    private final Server s;
    private final JsonObject lang, music;

    RecognizeHandlers(Server s) throws IOException {
        this.s = s;
        lang = JsonParser.parseString(Files.readString(s.store.dataDir.resolve("translate.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        music = JsonParser.parseString(Files.readString(s.store.dataDir.resolve("music_catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register() {
        s.route("POST", "/app/func/ocr/v2/text", this::ocr);
        s.route("GET", "app/func/translate/get_language_list", r -> { JsonObject o = lang.deepCopy(); o.remove("words"); return o; });
        s.route("POST", "app/func/translate/text", this::translate);
        s.route("POST", "/v1/identify", this::identify);
    }

    // ---- multipart ----

    /** One part of a multipart/form-data body. */
    static class Part { String name, filename; byte[] data; String text() { return new String(data, StandardCharsets.UTF_8); } }

    static Map<String, Part> multipart(Req r) {
        String type = r.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new ApiError(400, "multipart body expected");
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(r.body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < r.body.length && r.body[start] == '-' && r.body[start + 1] == '-') break;
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(r.body, delim, start);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(r.body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                for (String kv : line.split(";")) {
                    kv = kv.trim();
                    if (kv.startsWith("name=")) p.name = kv.substring(5).replace("\"", "");
                    if (kv.startsWith("filename=")) p.filename = kv.substring(9).replace("\"", "");
                }
            }
            p.data = Arrays.copyOfRange(r.body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (p.name != null) parts.put(p.name, p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- text recognition ----

    /** The text tesseract reads from an image; 400 when the picture holds none it can read. */
    static String readText(byte[] image) {
        if (image == null || image.length == 0) throw new ApiError(400, "img is required");
        Path f = null;
        try {
            f = Files.createTempFile("ocr", ".img");
            Files.write(f, image);
            Process p = new ProcessBuilder("tesseract", f.toString(), "stdout", "-l", "eng").redirectErrorStream(false).start();
            p.getErrorStream().transferTo(java.io.OutputStream.nullOutputStream());
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) throw new ApiError(400, "the picture could not be read");
            String text = out.replaceAll("[ \\t\\x0B\\f]+", " ").replaceAll("\\s*\\n\\s*", "\n").trim();
            if (!text.matches("(?s).*[\\p{L}\\p{N}].*")) throw new ApiError(400, "no text found in the picture");
            return text;
        } catch (IOException e) {
            throw new ApiError(500, "text recognition is not available: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ApiError(500, "text recognition interrupted");
        } finally {
            if (f != null) try { Files.deleteIfExists(f); } catch (IOException ignored) { }
        }
    }

    private Object ocr(Req r) {
        Part img = multipart(r).get("img");
        return Map.of("text", readText(img == null ? null : img.data));
    }

    // ---- translation ----

    private boolean known(String array, String id) {
        for (JsonElement e : lang.getAsJsonArray(array)) if (e.getAsJsonObject().get("lgId").getAsString().equals(id)) return true;
        return false;
    }

    private Object translate(Req r) {
        Map<String, Part> parts = multipart(r);
        String from = parts.containsKey("from") ? parts.get("from").text().trim() : "auto";
        String to = parts.containsKey("to") ? parts.get("to").text().trim() : "";
        if (!known("from", from)) throw new ApiError(400, "unknown source language " + from);
        if (!known("to_languages", to)) throw new ApiError(400, "unknown target language " + to);
        String scr = readText(parts.containsKey("img") ? parts.get("img").data : null);
        if (from.equals("auto")) from = detect(scr);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scr", scr);
        m.put("dst", translateText(scr, from, to));
        return m;
    }

    /** zh when the text holds Han characters, else the language whose words it shares most (en on a tie). */
    private String detect(String text) {
        if (text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) return "zh";
        Map<String, Integer> hits = new LinkedHashMap<>();
        hits.put("en", 0);
        JsonObject words = lang.getAsJsonObject("words");
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            if (w.isEmpty()) continue;
            if (words.has(w)) hits.merge("en", 1, Integer::sum);
            for (Map.Entry<String, JsonElement> e : words.entrySet())
                for (Map.Entry<String, JsonElement> t : e.getValue().getAsJsonObject().entrySet())
                    if (t.getValue().getAsString().equalsIgnoreCase(w)) hits.merge(t.getKey(), 1, Integer::sum);
        }
        return hits.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }

    /** English of a word in language from (null when not in the list). */
    private String toEnglish(String word, String from) {
        JsonObject words = lang.getAsJsonObject("words");
        if (from.equals("en")) return words.has(word.toLowerCase(Locale.ROOT)) ? word.toLowerCase(Locale.ROOT) : null;
        for (Map.Entry<String, JsonElement> e : words.entrySet()) {
            JsonElement t = e.getValue().getAsJsonObject().get(from);
            if (t != null && !t.getAsString().isEmpty() && t.getAsString().equalsIgnoreCase(word)) return e.getKey();
        }
        return null;
    }

    private String fromEnglish(String en, String to) {
        return to.equals("en") ? en : lang.getAsJsonObject("words").getAsJsonObject(en).get(to).getAsString();
    }

    /** Word by word through English; words not in the list stay as they are; lines are kept. */
    String translateText(String text, String from, String to) {
        if (from.equals(to)) return text;
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            List<String> tokens = new ArrayList<>();
            if (from.equals("zh")) {
                // longest listed word first, other characters one by one
                for (int i = 0; i < line.length(); ) {
                    String hit = null;
                    for (int j = line.length(); j > i && hit == null; j--) if (toEnglish(line.substring(i, j), "zh") != null) hit = line.substring(i, j);
                    if (hit == null) hit = line.substring(i, i + 1);
                    if (!hit.isBlank()) tokens.add(hit);
                    i += hit.length();
                }
            } else tokens.addAll(Arrays.asList(line.trim().split("\\s+")));
            StringBuilder out = new StringBuilder();
            for (String tok : tokens) {
                String core = tok.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
                String en = core.isEmpty() ? null : toEnglish(core, from);
                String word = en == null ? tok : tok.replace(core, keepCase(core, fromEnglish(en, to)));
                if (word.isEmpty()) continue;
                if (out.length() > 0 && !to.equals("zh")) out.append(' ');
                out.append(word);
            }
            lines.add(out.toString());
        }
        return String.join("\n", lines);
    }

    private static String keepCase(String src, String dst) {
        if (dst.isEmpty() || src.length() < 2) return dst;
        if (src.equals(src.toUpperCase(Locale.ROOT)) && !src.equals(src.toLowerCase(Locale.ROOT))) return dst.toUpperCase(Locale.ROOT);
        if (Character.isUpperCase(src.charAt(0))) return Character.toUpperCase(dst.charAt(0)) + dst.substring(1);
        return dst;
    }

    // ---- music recognition ----

    private static Raw status(int code, String msg, JsonObject metadata) {
        JsonObject o = new JsonObject(), st = new JsonObject();
        st.addProperty("code", code);
        st.addProperty("msg", msg);
        o.add("status", st);
        if (metadata != null) o.add("metadata", metadata);
        return new Raw(200, "application/json;charset=utf-8", Server.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** Note name (C4, F#4 ...) to frequency in Hz. */
    static double frequency(String note) {
        String[] names = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
        String name = note.substring(0, note.length() - 1);
        int octave = note.charAt(note.length() - 1) - '0';
        int midi = (octave + 1) * 12 + Arrays.asList(names).indexOf(name);
        return 440.0 * Math.pow(2, (midi - 69) / 12.0);
    }

    private Object identify(Req r) throws Exception {
        Map<String, Part> parts = multipart(r);
        String key = parts.containsKey("access_key") ? parts.get("access_key").text() : "";
        if (!key.equals(music.get("accessKey").getAsString())) return status(3001, "Missing/Invalid Access Key", null);
        String toSign = String.join("\n", "POST", "/v1/identify", key,
                parts.containsKey("data_type") ? parts.get("data_type").text() : "",
                parts.containsKey("signature_version") ? parts.get("signature_version").text() : "",
                parts.containsKey("timestamp") ? parts.get("timestamp").text() : "");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(music.get("accessSecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        if (!parts.containsKey("signature") || !expected.equals(parts.get("signature").text())) return status(3014, "Invalid Signature", null);
        Part sample = parts.get("sample");
        if (sample == null || sample.data.length < 44) return status(2004, "Can't generate fingerprint", null);

        List<String> heard = notes(sample.data);
        JsonObject best = null;
        int bestLen = 0;
        for (JsonElement e : music.getAsJsonArray("tunes")) {
            List<String> tune = collapse(toList(e.getAsJsonObject().getAsJsonArray("notes")));
            List<String> looped = new ArrayList<>(tune);
            looped.addAll(tune);
            int len = longestCommonRun(heard, looped);
            if (len > bestLen) { bestLen = len; best = e.getAsJsonObject(); }
        }
        if (best == null || bestLen < Math.min(music.get("minMatchNotes").getAsInt(), Math.max(heard.size(), 1)) || heard.size() < 2)
            return status(1001, "No result", null);
        JsonObject m = new JsonObject(), artist = new JsonObject(), album = new JsonObject();
        m.addProperty("title", best.get("title").getAsString());
        artist.addProperty("name", best.get("artist").getAsString());
        JsonArray artists = new JsonArray();
        artists.add(artist);
        m.add("artists", artists);
        album.addProperty("name", best.get("album").getAsString());
        m.add("album", album);
        JsonArray list = new JsonArray();
        list.add(m);
        JsonObject meta = new JsonObject();
        meta.add("music", list);
        return status(0, "Success", meta);
    }

    private static List<String> toList(JsonArray a) { List<String> l = new ArrayList<>(); for (JsonElement e : a) l.add(e.getAsString()); return l; }

    private static List<String> collapse(List<String> in) {
        List<String> out = new ArrayList<>();
        for (String n : in) if (out.isEmpty() || !out.get(out.size() - 1).equals(n)) out.add(n);
        return out;
    }

    private static int longestCommonRun(List<String> a, List<String> b) {
        int best = 0;
        int[] prev = new int[b.size() + 1];
        for (int i = 1; i <= a.size(); i++) {
            int[] cur = new int[b.size() + 1];
            for (int j = 1; j <= b.size(); j++) if (a.get(i - 1).equals(b.get(j - 1))) best = Math.max(best, cur[j] = prev[j - 1] + 1);
            prev = cur;
        }
        return best;
    }

    /** The notes heard in a 16-bit mono WAV: per window the catalogue note with the most energy (Goertzel), silence skipped, short blips dropped. */
    private List<String> notes(byte[] wav) {
        ByteBuffer bb = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = bb.getInt(24);
        int dataLen = Math.min(bb.getInt(40), wav.length - 44);
        short[] pcm = new short[dataLen / 2];
        for (int i = 0; i < pcm.length; i++) pcm[i] = bb.getShort(44 + i * 2);
        Set<String> names = new TreeSet<>();
        for (JsonElement e : music.getAsJsonArray("tunes")) names.addAll(toList(e.getAsJsonObject().getAsJsonArray("notes")));
        int win = Math.max(1, rate * music.get("windowMs").getAsInt() / 1000);
        List<String> perWindow = new ArrayList<>();
        for (int off = 0; off + win <= pcm.length; off += win) {
            double energy = 0;
            for (int i = off; i < off + win; i++) energy += (double) pcm[i] * pcm[i];
            if (energy / win < 1000 * 1000) { perWindow.add(""); continue; } // quieter than about -30 dB
            String bestNote = "";
            double bestPower = 0;
            for (String n : names) {
                double w = 2 * Math.PI * frequency(n) / rate, c = 2 * Math.cos(w), s0, s1 = 0, s2 = 0;
                for (int i = off; i < off + win; i++) { s0 = pcm[i] + c * s1 - s2; s2 = s1; s1 = s0; }
                double power = s1 * s1 + s2 * s2 - c * s1 * s2;
                if (power > bestPower) { bestPower = power; bestNote = n; }
            }
            // a clear tone puts most of the window's energy on one note
            perWindow.add(bestPower / (energy * win / 2) > 0.5 ? bestNote : "");
        }
        List<String> heard = new ArrayList<>();
        int minRun = music.get("minNoteWindows").getAsInt();
        for (int i = 0; i < perWindow.size(); ) {
            int j = i;
            while (j < perWindow.size() && perWindow.get(j).equals(perWindow.get(i))) j++;
            if (!perWindow.get(i).isEmpty() && j - i >= minRun) heard.add(perWindow.get(i));
            i = j;
        }
        return collapse(heard);
    }
}
