// Part of the replacement server for the app's backend: daily news list and the user's daily push time setting.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Server.ApiError;
import stubserver.Server.Req;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.*;

public class DailyHandlers {
    private final Server s;
    private final JsonObject data;
    /** userId -> {pushTime,state} */
    private final Map<String, JsonObject> settings = new HashMap<>();

    DailyHandlers(Server s) throws java.io.IOException {
        this.s = s;
        data = JsonParser.parseString(Files.readString(s.store.dataDir.resolve("daily.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register() {
        s.route("POST", "app/func/daily/get_daily_info", this::info);
        s.route("POST", "app/func/daily/get_daily_setting", this::setting);
        s.route("POST", "app/func/daily/update_daily_setting", this::update);
    }

    /** Today's entries: perDay items of the pool, starting at an offset that moves on each day. */
    private Object info(Req r) {
        LocalDate today = LocalDate.now();
        JsonArray pool = data.getAsJsonArray("news");
        int perDay = Math.min(data.get("perDay").getAsInt(), pool.size());
        List<String> news = new ArrayList<>();
        // News here comes only from the fixed pool in daily.json, and the start index moves on by
        // perDay each epoch day. With a pool of 10 and perDay 3, the same items come back every 10
        // days.
        for (int i = 0; i < perDay; i++) news.add(pool.get((int) ((today.toEpochDay() * perDay + i) % pool.size())).getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", today.toString());
        m.put("news", news);
        return m;
    }

    private JsonObject settingOf(Store.User u) {
        return settings.computeIfAbsent(u.userId, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("pushTime", data.get("defaultPushTime").getAsString());
            o.addProperty("state", data.get("defaultState").getAsInt());
            o.addProperty("userId", k);
            return o;
        });
    }

    private Object setting(Req r) { return settingOf(s.user(r)).deepCopy(); }

    private Object update(Req r) {
        Store.User u = s.user(r);
        String time = r.need("pushTime");
        if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new ApiError(400, "pushTime must be HH:mm");
        int state = r.integer("state", -1);
        if (state != 0 && state != 1) throw new ApiError(400, "state must be 0 or 1");
        JsonObject o = settingOf(u);
        o.addProperty("pushTime", time);
        o.addProperty("state", state);
        return o.deepCopy();
    }
}
