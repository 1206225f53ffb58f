// Stand-in for Umeng push (UMessage): a push message read from its JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads only display_type, title, text, ticker and extra, and not Umeng fields such as custom or
 * after_open.
 */
public class UMessage {
    private final JSONObject raw;
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra;

    public UMessage(JSONObject json) {
        raw = json;
        display_type = json.optString("display_type");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            ticker = body.optString("ticker");
        }
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
