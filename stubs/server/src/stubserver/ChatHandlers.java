// Part of the replacement server for the app's backend: the AI chat stand-in (streamed answers worked out from the question and history, paid in tool coins) and the display-name check.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Server.ApiError;
import stubserver.Server.Raw;
import stubserver.Server.Req;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatHandlers {
    private final Server s;
    private final JsonObject data;
    private static final Pattern SUM = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*([-+*/x×])\\s*(-?\\d+(?:\\.\\d+)?)");

    ChatHandlers(Server s) throws java.io.IOException {
        this.s = s;
        data = JsonParser.parseString(Files.readString(s.store.dataDir.resolve("chat.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register() {
        s.route("POST", "app/func/chatgpt/text_check", this::textCheck);
        s.route("POST", "app/func/chatgpt/question_35", this::question);
        s.route("GET", "doc/chat_question", this::questionsPage);
    }

    /** The common-questions page the chat links to, built from the questions in chat.json. */
    private Object questionsPage(Req r) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Common questions</title></head><body><h1>Common questions</h1>");
        for (JsonElement e : data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            h.append("<h3>").append(escape(q.get("q").getAsString())).append("</h3><p>").append(escape(q.get("a").getAsString())).append("</p>");
        }
        return new Raw(200, "text/html;charset=utf-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String t) { return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    /** Display names: both given, not too long, free of blocked words. */
    private Object textCheck(Req r) {
        s.user(r);
        for (String key : new String[]{"youName", "aiName"}) {
            String name = r.need(key);
            if (name.length() > data.get("nameMaxLength").getAsInt()) throw new ApiError(400, key + " is too long");
            for (JsonElement w : data.getAsJsonArray("blockedWords"))
                if (name.toLowerCase(Locale.ROOT).contains(w.getAsString())) throw new ApiError(400, "\"" + name + "\" may not be used as a name");
        }
        return "ok";
    }

    /** One question: coins are taken first (more when history is sent), then the answer streams as SSE chunks and [DONE]. */
    private Object question(Req r) {
        Store.User u = s.user(r);
        String text = r.need("text");
        List<String[]> history = new ArrayList<>();
        JsonElement msgs = r.json().get("message");
        if (msgs != null && msgs.isJsonArray()) for (JsonElement e : msgs.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            history.add(new String[]{m.get("role").getAsString(), m.get("content").getAsString()});
        }
        // the last message is the question itself
        if (!history.isEmpty() && history.get(history.size() - 1)[1].equals(text)) history.remove(history.size() - 1);
        int tid = data.get("tid").getAsInt();
        JsonObject goods = s.store.toolGoods.get(tid);
        int left = u.toolCounts.computeIfAbsent(tid, k -> goods.get(u.isVip() ? "vipCount" : "defaultCount").getAsInt());
        int cost = data.get(history.isEmpty() ? "costPlain" : "costWithMemory").getAsInt();
        if (left < cost) throw new ApiError(520, "not enough coins, please top up");
        u.toolCounts.put(tid, left - cost);
        // like the real service, the answer takes a moment to start
        try { Thread.sleep(data.get("thinkMs").getAsLong()); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }

        StringBuilder sse = new StringBuilder();
        for (String chunk : chunks(answer(text, history))) {
            JsonObject delta = new JsonObject();
            delta.addProperty("content", chunk);
            JsonObject choice = new JsonObject();
            choice.add("delta", delta);
            JsonArray choices = new JsonArray();
            choices.add(choice);
            JsonObject o = new JsonObject();
            o.add("choices", choices);
            sse.append("data: ").append(Server.GSON.toJson(o)).append("\n\n");
        }
        sse.append("data: [DONE]\n\n");
        return new Raw(200, "text/event-stream;charset=utf-8", sse.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The stand-in's answer: arithmetic is worked out, greetings returned, other text summed up; earlier turns are recalled when sent. */
    String answer(String text, List<String[]> history) {
        StringBuilder a = new StringBuilder();
        Matcher m = SUM.matcher(text);
        String lower = text.toLowerCase(Locale.ROOT).trim();
        if (m.find()) {
            double x = Double.parseDouble(m.group(1)), y = Double.parseDouble(m.group(3)), v;
            switch (m.group(2)) {
                case "+": v = x + y; break;
                case "-": v = x - y; break;
                case "/": if (y == 0) return "Division by zero has no result."; v = x / y; break;
                default: v = x * y;
            }
            a.append(m.group(1)).append(' ').append(m.group(2)).append(' ').append(m.group(3)).append(" = ")
                    .append(v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v)).append('.');
        } else if (data.getAsJsonArray("greetings").contains(new com.google.gson.JsonPrimitive(lower.replaceAll("[^a-z ]", "").trim()))) {
            a.append("Hello! Ask me anything.");
        } else {
            String[] words = text.trim().split("\\s+");
            String longest = Arrays.stream(words).max(Comparator.comparingInt(String::length)).orElse("");
            a.append("You asked: \"").append(text.trim()).append("\" (").append(words.length)
                    .append(words.length == 1 ? " word" : " words").append(", the longest is \"").append(longest).append("\").");
        }
        List<String> asked = new ArrayList<>();
        for (String[] h : history) if (h[0].equals("user")) asked.add(h[1]);
        if (!asked.isEmpty()) a.append(" Earlier you asked: \"").append(asked.get(asked.size() - 1)).append("\".");
        return a.toString();
    }

    /** The answer split after each space, so the client sees it grow word by word. */
    static List<String> chunks(String answer) {
        List<String> out = new ArrayList<>();
        int from = 0;
        for (int i = 0; i < answer.length(); i++) if (answer.charAt(i) == ' ') { out.add(answer.substring(from, i + 1)); from = i + 1; }
        if (from < answer.length()) out.add(answer.substring(from));
        return out;
    }
}
