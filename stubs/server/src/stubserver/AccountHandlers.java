// Part of the replacement server for the app's backend: accounts (login, register, SMS codes, password, phone, profile, account deletion).
package stubserver;

import stubserver.Server.ApiError;
import stubserver.Server.Req;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class AccountHandlers {
    private final Server s;
    private final Store st;
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9_@.]{4,32}$");

    AccountHandlers(Server s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("POST", "app/user/login", this::login);
        s.route("POST", "/app/user/register_v1", this::registerV1);
        s.route("POST", "app/user/sendSmd", this::sendSms);
        s.route("POST", "/app/user/findPassword", this::findPassword);
        s.route("POST", "app/user/bindPhone", this::bindPhone);
        s.route("POST", "app/user/updateInfo", this::updateInfo);
        s.route("POST", "app/user/updatePassword", this::updatePassword);
        s.route("POST", "app/user/logout_status_query", this::logoffStatus);
        s.route("POST", "app/user/logout_apply", this::logoffApply);
        s.route("POST", "app/user/logout_apply_cancel", this::logoffCancel);
    }

    /** UserInfoEntity{userId,account,name,icon,phone,userVip{userId,endTime,autoRenew,isVip}}. */
    static Map<String, Object> userInfo(Store.User u) {
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("userId", u.userId);
        vip.put("endTime", u.vipEnd == 0 ? "" : Server.time(u.vipEnd));
        vip.put("autoRenew", u.autoRenew);
        vip.put("isVip", u.isVip() ? 1 : 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId); m.put("account", u.account); m.put("name", u.name);
        m.put("icon", u.icon); m.put("phone", u.phone); m.put("userVip", vip);
        return m;
    }

    /** LoginEntity{token,userInfo}. */
    static Map<String, Object> login(String token, Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token); m.put("userInfo", userInfo(u));
        return m;
    }

    private Object login(Req r) {
        String account = r.need("account"), password = r.need("password");
        Store.User u = st.byAccountOrPhone(account);
        if (u == null || !st.checkPassword(u, password)) throw new ApiError(400, "wrong account or password");
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        for (String k : new String[]{"appid", "platform", "version", "cid"}) p.addProperty(k, r.str(k) == null ? "" : r.str(k));
        p.addProperty("pushState", r.integer("pushState", 0));
        p.addProperty("updateTime", Server.now());
        u.push = p;
        return login(st.newSession(u).token, u);
    }

    private Object registerV1(Req r) {
        String account = r.need("account"), password = r.need("password");
        if (!ACCOUNT.matcher(account).matches()) throw new ApiError(400, "account must be 4-32 letters, digits or _@.");
        if (password.length() < 6 || password.length() > 32) throw new ApiError(400, "password must be 6-32 characters");
        if (st.byAccountOrPhone(account) != null) throw new ApiError(400, "account already registered");
        Store.User u = st.newUser(account, password);
        if (PHONE.matcher(account).matches()) u.phone = account;
        Server.LOG.info("registered " + account + " as user " + u.userId);
        return userInfo(u);
    }

    /** Generates a 6-digit code, keeps it for a few minutes and writes it to the log (no SMS gateway here). */
    private Object sendSms(Req r) {
        String phone = r.need("phone");
        int type = r.integer("type", 0);
        if (!PHONE.matcher(phone).matches()) throw new ApiError(400, "invalid phone number");
        if (type != 0 && type != 1) throw new ApiError(400, "invalid type");
        if (type == 1 && st.byPhone(phone) == null) throw new ApiError(400, "no account is bound to this phone");
        Long last = st.smsLastSent.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - last < st.config.get("smsIntervalSeconds").getAsLong() * 1000L) throw new ApiError(400, "code sent too often, try again later");
        Store.Sms c = new Store.Sms();
        c.codeId = UUID.randomUUID().toString();
        c.phone = phone; c.type = type;
        c.code = String.format("%04d", Store.RANDOM.nextInt(10_000)); // the app's code boxes take 4 digits
        c.expires = now + st.config.get("smsMinutes").getAsLong() * 60_000L;
        st.sms.put(c.codeId, c);
        st.smsLastSent.put(phone, now);
        Server.LOG.info("SMS to " + phone + " (type " + type + "): code " + c.code + " codeId " + c.codeId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("codeId", c.codeId);
        return m;
    }

    /** Checks and consumes a code sent to this phone. */
    private void checkCode(Req r, String phone, int type) {
        String codeId = r.need("codeId"), code = r.need("code");
        Store.Sms c = st.sms.get(codeId);
        if (c == null || c.used || !c.phone.equals(phone) || c.type != type) throw new ApiError(400, "invalid verification code");
        if (c.expires < System.currentTimeMillis()) { st.sms.remove(codeId); throw new ApiError(400, "verification code expired"); }
        if (!c.code.equals(code)) throw new ApiError(400, "wrong verification code");
        c.used = true;
    }

    private Object findPassword(Req r) {
        String phone = r.need("phone"), password = r.need("password");
        if (password.length() < 6 || password.length() > 32) throw new ApiError(400, "password must be 6-32 characters");
        Store.User u = st.byPhone(phone);
        if (u == null) throw new ApiError(400, "no account is bound to this phone");
        checkCode(r, phone, 1);
        st.setPassword(u, password);
        st.dropSessions(u);
        return "password reset";
    }

    private Object bindPhone(Req r) {
        Store.User u = s.user(r);
        String phone = r.need("phone");
        if (!PHONE.matcher(phone).matches()) throw new ApiError(400, "invalid phone number");
        Store.User other = st.byPhone(phone);
        if (other != null && other != u) throw new ApiError(400, "phone already bound to another account");
        checkCode(r, phone, 0);
        u.phone = phone;
        return userInfo(u);
    }

    private Object updateInfo(Req r) {
        Store.User u = s.user(r);
        String name = r.str("name"), icon = r.str("icon");
        // an avatar-only change comes with an empty name: the old name stays
        if (name != null && name.trim().isEmpty() && icon != null && !icon.isEmpty()) name = null;
        if (name != null) {
            name = name.trim();
            if (name.isEmpty() || name.length() > 20) throw new ApiError(400, "nickname must be 1-20 characters");
            u.name = name;
        }
        if (icon != null && !icon.isEmpty()) u.icon = icon;
        if (name == null && (icon == null || icon.isEmpty())) throw new ApiError(400, "nothing to update");
        return "updated";
    }

    private Object updatePassword(Req r) {
        Store.User u = s.user(r);
        String old = r.need("password"), neu = r.need("newPassword");
        if (!st.checkPassword(u, old)) throw new ApiError(400, "old password is wrong");
        if (neu.length() < 6 || neu.length() > 32) throw new ApiError(400, "password must be 6-32 characters");
        st.setPassword(u, neu);
        st.dropSessions(u);
        return "password changed, please log in again";
    }

    private Object logoffStatus(Req r) {
        Store.User u = s.user(r);
        if (u.logoffApply == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("applyTime", Server.time(u.logoffApply)); m.put("logoutTime", Server.time(u.logoffAt)); m.put("userId", u.userId);
        return m;
    }

    private Object logoffApply(Req r) {
        Store.User u = s.user(r);
        if (u.logoffApply != null) throw new ApiError(400, "account deletion already requested");
        u.logoffApply = System.currentTimeMillis();
        u.logoffAt = u.logoffApply + st.config.get("logoffDays").getAsLong() * 86_400_000L;
        return logoffStatus(r);
    }

    private Object logoffCancel(Req r) {
        Store.User u = s.user(r);
        if (u.logoffApply == null) throw new ApiError(400, "no account deletion pending");
        u.logoffApply = null; u.logoffAt = null;
        return "account deletion cancelled";
    }
}
