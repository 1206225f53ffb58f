// Part of the replacement server for the app's backend: exchange rates between two currencies (from rates against one base currency), the loan rates of the loan calculator and each user's game prizes (from the kept game plays).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Server.Raw;
import stubserver.Server.Req;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class ConvertHandlers {
    private final Server s;
    private final Store st;
    /** Units of each currency for one unit of the base currency (convert_rates.json). */
    private final Map<String, BigDecimal> rates = new HashMap<>();
    private final String ratesDate;
    /** Game names by gid (games.json). */
    private final Map<String, String> gameNames = new HashMap<>();
    /** Kept game plays: account, gid, score, time (seeded from convert_plays.json). */
    private final List<JsonObject> plays = new ArrayList<>();
    /** Prize of place 1, 2 … of each game's daily ranking. */
    private final List<String> prizes = new ArrayList<>();
    private final String prizeDesc;
    /** The current loan rates, % a year (convert_loan_rates.json). */
    private final JsonObject loanRates;

    ConvertHandlers(Server s) throws IOException {
        this.s = s; this.st = s.store;
        JsonObject r = load("convert_rates.json").getAsJsonObject();
        ratesDate = r.get("date").getAsString();
        for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("rates").entrySet()) rates.put(e.getKey(), e.getValue().getAsBigDecimal());
        for (JsonElement e : load("games.json").getAsJsonArray()) gameNames.put(e.getAsJsonObject().get("gid").getAsString(), e.getAsJsonObject().get("name").getAsString());
        JsonObject p = load("convert_plays.json").getAsJsonObject();
        prizeDesc = p.get("desc").getAsString();
        for (JsonElement e : p.getAsJsonArray("prizes")) prizes.add(e.getAsString());
        for (JsonElement e : p.getAsJsonArray("plays")) plays.add(e.getAsJsonObject());
        loanRates = load("convert_loan_rates.json").getAsJsonObject();
    }

    private JsonElement load(String name) throws IOException {
        return JsonParser.parseString(Files.readString(st.dataDir.resolve(name), StandardCharsets.UTF_8));
    }

    void register() {
        s.route("GET", "app/app/exchange_rate", this::exchangeRate);
        s.route("GET", "app/user/game/award_list", this::awardList);
        s.route("GET", "app/app/loan_rate", r -> loanRates.deepCopy());
    }

    /** ?from=USD&to=CNY → {"base":"USD","date":…,"rates":{"CNY":rate}} (plain JSON, no envelope); 404 for a currency without a rate. */
    private Object exchangeRate(Req r) {
        String from = r.query.getOrDefault("from", "").trim().toUpperCase(Locale.ROOT), to = r.query.getOrDefault("to", "").trim().toUpperCase(Locale.ROOT);
        for (String c : new String[]{from, to}) {
            if (!rates.containsKey(c)) {
                JsonObject err = new JsonObject();
                err.addProperty("message", "no rate for currency: " + c);
                return new Raw(404, "application/json;charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject out = new JsonObject(), rate = new JsonObject();
        out.addProperty("base", from);
        out.addProperty("date", ratesDate);
        rate.addProperty(to, rates.get(to).divide(rates.get(from), 6, RoundingMode.HALF_UP).stripTrailingZeros());
        out.add("rates", rate);
        return new Raw(200, "application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The caller's prizes, newest first: places 1…n of each game's day, a player's best score counting. */
    private Object awardList(Req r) {
        Store.User u = s.user(r);
        // best score of each player per game and day
        Map<String, Map<String, JsonObject>> best = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject p : plays) {
            String key = p.get("time").getAsString().substring(0, 10) + "|" + p.get("gid").getAsString();
            Map<String, JsonObject> players = best.computeIfAbsent(key, k -> new HashMap<>());
            JsonObject old = players.get(p.get("account").getAsString());
            if (old == null || old.get("score").getAsInt() < p.get("score").getAsInt()) players.put(p.get("account").getAsString(), p);
        }
        List<Map<String, Object>> awards = new ArrayList<>();
        for (Map.Entry<String, Map<String, JsonObject>> day : best.entrySet()) {
            List<JsonObject> ranked = new ArrayList<>(day.getValue().values());
            ranked.sort(Comparator.comparingInt((JsonObject p) -> -p.get("score").getAsInt()).thenComparing(p -> p.get("time").getAsString()));
            for (int i = 0; i < Math.min(prizes.size(), ranked.size()); i++) {
                JsonObject p = ranked.get(i);
                if (!p.get("account").getAsString().equals(u.account)) continue;
                String gid = p.get("gid").getAsString(), date = day.getKey().substring(0, 10);
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("awId", gid + "-" + date); a.put("award", prizes.get(i)); a.put("during", date);
                a.put("icon", ""); a.put("name", gameNames.getOrDefault(gid, gid)); a.put("status", 1);
                a.put("time", p.get("time").getAsString()); a.put("userId", u.userId);
                awards.add(a);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("awardList", awards); m.put("desc", prizeDesc);
        return m;
    }
}
