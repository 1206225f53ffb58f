// Part of the replacement server for the app's backend: invite codes, invite records and the VIP reward for valid invites.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Server.ApiError;
import stubserver.Server.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

public class InviteHandlers {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final Server s;
    private final Store st;
    private final JsonObject cfg;
    /** userId -> own invite code, and back. */
    private final Map<String, String> codes = new HashMap<>(), owners = new HashMap<>();
    /** One record per invited user: who invited them, when, whether it counts and whether its reward was taken. */
    private final List<Invite> invites = new ArrayList<>();

    static class Invite { String inviteId, inviterId, inviteeId; long time; boolean valid, exchanged; }

    InviteHandlers(Server s) throws IOException {
        this.s = s; this.st = s.store;
        cfg = JsonParser.parseString(Files.readString(st.dataDir.resolve("invite.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Seeded invite records from invite.json are dated daysAgo before server start. Records
        // naming an inviter or invitee that is not found are dropped.
        for (JsonElement e : cfg.getAsJsonArray("records")) {
            JsonObject o = e.getAsJsonObject();
            Store.User inviter = st.byAccountOrPhone(o.get("inviter").getAsString()), invitee = st.byAccountOrPhone(o.get("invitee").getAsString());
            if (inviter != null && invitee != null) add(inviter, invitee, System.currentTimeMillis() - o.get("daysAgo").getAsLong() * 86_400_000L);
        }
    }

    void register() {
        s.route("POST", "app/user/get_invite_code_info", this::info);
        s.route("POST", "app/user/add_invite_code", this::addCode);
        s.route("POST", "app/user/exc_vip", this::exchangeVip);
    }

    private String codeOf(Store.User u) {
        // Codes are kept only in memory and drawn at random, so a user's code differs after each
        // restart of this server.
        return codes.computeIfAbsent(u.userId, id -> {
            String c;
            do {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < cfg.get("codeLength").getAsInt(); i++) b.append(CODE_CHARS.charAt(Store.RANDOM.nextInt(CODE_CHARS.length())));
                c = b.toString();
            } while (owners.containsKey(c));
            owners.put(c, id);
            return c;
        });
    }

    /** Valid when the code is entered within validDays of the invitee's registration. */
    private Invite add(Store.User inviter, Store.User invitee, long time) {
        Invite i = new Invite();
        i.inviteId = st.nextId("INV");
        i.inviterId = inviter.userId; i.inviteeId = invitee.userId; i.time = time;
        long registered = parse(invitee.createTime);
        i.valid = time - registered <= cfg.get("validDays").getAsLong() * 86_400_000L;
        invites.add(i);
        return i;
    }

    private static long parse(String time) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (Exception e) { return 0; }
    }

    private Invite invitedBy(Store.User u) {
        for (Invite i : invites) if (i.inviteeId.equals(u.userId)) return i;
        return null;
    }

    private String account(String userId) {
        Store.User u = st.users.get(userId);
        return u == null ? "" : u.account;
    }

    /** InviteInfoEntity of the caller: own code, rule, records of the users it invited, counts and the text to copy. */
    private Object info(Req r) {
        Store.User u = s.user(r);
        String code = codeOf(u);
        List<Map<String, Object>> list = new ArrayList<>();
        int ok = 0, err = 0;
        for (Invite i : invites) {
            if (!i.inviterId.equals(u.userId)) continue;
            if (i.valid) ok++; else err++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("account", account(i.inviteeId)); m.put("bosAccount", u.account); m.put("bossUserId", u.userId);
            m.put("inviteId", i.inviteId); m.put("inviteTime", Server.time(i.time)); m.put("status", i.valid ? "1" : "0");
            m.put("userId", i.inviteeId);
            list.add(m);
        }
        Invite mine = invitedBy(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("inviteErr", err); m.put("inviteNum", ok + err); m.put("inviteOk", ok);
        m.put("inviteCode", code);
        m.put("boos_account", mine == null ? "" : account(mine.inviterId));
        m.put("inviteRule", cfg.get("rule").getAsString());
        m.put("infoEntityList", list);
        m.put("copyCodeAndUrl", String.format(cfg.get("copyText").getAsString(), code, r.base + cfg.get("inviteUrl").getAsString() + "?invite=" + code));
        return m;
    }

    /** The caller names the user who invited it; once only, never itself. */
    private Object addCode(Req r) {
        Store.User u = s.user(r);
        String code = r.need("invite").toUpperCase(Locale.ROOT);
        String ownerId = owners.get(code);
        Store.User inviter = ownerId == null ? null : st.users.get(ownerId);
        if (inviter == null) throw new ApiError(400, "no such invite code");
        if (inviter == u) throw new ApiError(400, "you cannot enter your own invite code");
        if (invitedBy(u) != null) throw new ApiError(400, "an invite code was already entered");
        Invite i = add(inviter, u, System.currentTimeMillis());
        return i.valid ? "invite code accepted" : "invite code accepted, but the account is too old for the invite to count";
    }

    /** Turns valid invites not yet exchanged into VIP days (invitesPerVip invites for vipDays days each time). */
    private Object exchangeVip(Req r) {
        Store.User u = s.user(r);
        int per = cfg.get("invitesPerVip").getAsInt();
        List<Invite> open = new ArrayList<>();
        for (Invite i : invites) if (i.inviterId.equals(u.userId) && i.valid && !i.exchanged) open.add(i);
        int times = open.size() / per;
        if (times == 0) throw new ApiError(400, "not enough valid invites to exchange");
        for (int k = 0; k < times * per; k++) open.get(k).exchanged = true;
        long days = times * cfg.get("vipDays").getAsLong();
        u.vipEnd = Math.max(u.vipEnd, System.currentTimeMillis()) + days * 86_400_000L;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vipDays", days); m.put("endTime", Server.time(u.vipEnd));
        return m;
    }
}
