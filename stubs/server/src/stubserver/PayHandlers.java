// Part of the replacement server for the app's backend: wallet, beans, sign-in, VIP, orders (never paid by themselves) and per-tool quota.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Server.ApiError;
import stubserver.Server.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;

public class PayHandlers {
    private final Server s;
    private final Store st;

    PayHandlers(Server s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", "app/pay/goods/get_goods_list", this::goods);
        s.route("POST", "app/pay/wx/create_order", r -> createOrder(r, 1));
        s.route("POST", "app/pay/ali/create_order", r -> createOrder(r, 2));
        s.route("GET", "app/pay/order/queryOneOrder", this::queryOrder);
        s.route("GET", "app/pay/order/getUserPayRecord", this::records);
        s.route("GET", "app/pay/wallet/getWalletInfo", this::wallet);
        s.route("POST", "/app/pay/wallet/videoGetAmount", this::videoReward);
        s.route("POST", "/app/pay/vip/getVipDescMo", this::vipDesc);
        s.route("POST", "app/user/sign", this::sign);
        s.route("POST", "app/user/remindStatus", this::remind);
        s.route("POST", "/app/pay/vip/buyVipMo", this::buyVip);
        s.route("GET", "app/pay/func/goods/get_tools_id_info", this::toolInfo);
        s.route("POST", "/app/pay/func/goods/buy_goods", this::buyGoods);
        s.route("POST", "app/pay/func/goods/use_tools", this::useTools);
        // TEST ONLY: the one way an order becomes paid; registered only when the server runs with --test.
        if (s.testMode) s.route("POST", "/test/order/markPaid", this::testMarkPaid);
    }

    private Object goods(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.goods) if (AppHandlers.forPlatform(e.getAsJsonObject(), r)) out.add(e);
        return out;
    }

    private JsonObject findGoods(String id) {
        for (JsonElement e : st.goods) if (e.getAsJsonObject().get("goodsId").getAsString().equals(id)) return e.getAsJsonObject();
        throw new ApiError(400, "no such goods: " + id);
    }

    /** Creates an unpaid order; orderBody is what the WeChat / Alipay SDK would get, signed with the server secret. */
    private Object createOrder(Req r, int payType) {
        Store.User u = s.user(r);
        s.needPhone(r, u);
        JsonObject g = findGoods(r.need("goodsId"));
        Store.Order o = new Store.Order();
        long now = System.currentTimeMillis();
        o.tradeNo = "T" + now + String.format("%04d", Store.RANDOM.nextInt(10000));
        o.userId = u.userId; o.goodsId = g.get("goodsId").getAsString(); o.goodsExplain = g.get("goodsExplain").getAsString();
        o.amount = g.get("amount").getAsInt(); o.totalFee = g.get("totalFee").getAsInt(); o.payType = payType;
        o.platform = AppHandlers.platform(r); o.createTime = o.updateTime = Server.time(now);
        o.payExpirationTime = Server.time(now + st.config.get("orderMinutes").getAsLong() * 60_000L);
        st.orders.put(o.tradeNo, o);
        JsonObject pay = st.config.getAsJsonObject("pay");
        String body;
        if (payType == 1) {
            Map<String, String> m = new TreeMap<>();
            m.put("appid", pay.get("wxAppId").getAsString()); m.put("partnerid", pay.get("wxPartnerId").getAsString());
            // WeChat Pay takes its prepay id from WeChat's order API and makes the sign with the
            // merchant key over key=value pairs joined by &. Here both are HMACs with this
            // server's secret, and the sign covers the TreeMap's text form, such as {appid=…,
            // noncestr=…}.
            m.put("prepayid", "wx" + s.hmac("prepay|" + o.tradeNo).substring(0, 28)); m.put("package", "Sign=WXPay");
            m.put("noncestr", UUID.randomUUID().toString().replace("-", "")); m.put("timestamp", String.valueOf(now / 1000));
            m.put("sign", s.hmac(m.toString()).toUpperCase());
            body = Server.GSON.toJson(m);
        } else {
            Map<String, String> m = new TreeMap<>();
            m.put("app_id", pay.get("aliAppId").getAsString()); m.put("method", "alipay.trade.app.pay"); m.put("charset", "utf-8");
            // Alipay's app payment takes RSA or RSA2 as sign_type. This order string carries
            // HMAC-SHA256 and a sign made with the server secret over the map's text form.
            m.put("timestamp", o.createTime); m.put("version", "1.0"); m.put("sign_type", "HMAC-SHA256");
            m.put("biz_content", "{\"out_trade_no\":\"" + o.tradeNo + "\",\"total_amount\":\"" + String.format(Locale.ROOT, "%.2f", o.totalFee / 100.0) + "\",\"subject\":\"" + g.get("name").getAsString() + "\"}");
            m.put("sign", s.hmac(m.toString()));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : m.entrySet()) sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            body = sb.toString();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderBody", body); out.put("tradeNo", o.tradeNo);
        return out;
    }

    private Map<String, Object> orderInfo(Store.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", o.amount); m.put("createTime", o.createTime); m.put("env", s.testMode ? 0 : 1);
        m.put("goodsExplain", o.goodsExplain); m.put("orderExplain", "goods " + o.goodsId); m.put("payExpirationTime", o.payExpirationTime);
        m.put("payType", o.payType); m.put("platform", o.platform); m.put("thirdTradeNo", o.thirdTradeNo); m.put("totalFee", o.totalFee);
        m.put("tradeNo", o.tradeNo); m.put("tradeState", o.tradeState); m.put("updateTime", o.updateTime); m.put("userId", o.userId);
        return m;
    }

    /** The order when it is paid, null while unpaid (the client treats non-null as paid). */
    private Object queryOrder(Req r) {
        Store.User u = s.user(r);
        Store.Order o = st.orders.get(r.query.getOrDefault("orderId", ""));
        if (o == null || !o.userId.equals(u.userId)) throw new ApiError(400, "no such order");
        return o.tradeState == 1 ? orderInfo(o) : null;
    }

    private Object testMarkPaid(Req r) {
        Store.Order o = st.orders.get(r.need("tradeNo"));
        if (o == null) throw new ApiError(400, "no such order");
        if (o.tradeState == 1) throw new ApiError(400, "order already paid");
        Store.User u = st.users.get(o.userId);
        if (u == null) throw new ApiError(400, "order owner no longer exists");
        // The third-party trade number is made up from the trade number, as no payment provider
        // takes part.
        o.tradeState = 1; o.updateTime = Server.now(); o.thirdTradeNo = "TEST" + o.tradeNo;
        u.beans += o.amount;
        st.addRecord(u, 1, o.amount, "top up: " + o.goodsExplain);
        return orderInfo(o);
    }

    private Object records(Req r) {
        Store.User u = s.user(r);
        int type = r.qint("type", 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = st.payRecords.size() - 1; i >= 0; i--) {
            Store.PayRecord p = st.payRecords.get(i);
            if (!p.userId.equals(u.userId) || p.type != type) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("amount", p.amount); m.put("createTime", p.createTime); m.put("desc", p.desc);
            m.put("flowId", p.flowId); m.put("type", p.type); m.put("userId", p.userId);
            rows.add(m);
        }
        return Server.page(rows, r.qint("page", 1), r.qint("pageSize", 15));
    }

    // ---- sign-in: a 7-day cycle of consecutive days ----

    private int streakEnding(Store.User u, LocalDate day) {
        int n = 0;
        while (u.signDates.contains(day.minusDays(n).toString())) n++;
        return n;
    }

    /** Day (1..7) of the cycle that today is or would be. */
    private int todayPos(Store.User u) {
        LocalDate t = LocalDate.now();
        boolean signed = u.signDates.contains(t.toString());
        int k = signed ? streakEnding(u, t) : streakEnding(u, t.minusDays(1));
        return signed ? ((k - 1) % 7) + 1 : (k % 7) + 1;
    }

    private List<Map<String, Object>> signGrid(Store.User u) {
        LocalDate t = LocalDate.now(), start = t.minusDays(todayPos(u) - 1);
        JsonArray amounts = st.config.getAsJsonArray("signAmounts");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 1; i <= 7; i++) out.add(signEntry(u, start.plusDays(i - 1), i, amounts.get(i - 1).getAsInt(), t));
        return out;
    }

    private Map<String, Object> signEntry(Store.User u, LocalDate d, int pos, int amount, LocalDate today) {
        boolean signed = u.signDates.contains(d.toString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", amount); m.put("isToday", d.equals(today) ? 1 : 0); m.put("signDay", pos);
        m.put("signTime", signed ? d.toString() : ""); m.put("status", signed ? 1 : 2); m.put("whatDay", "Day " + pos);
        return m;
    }

    private Object sign(Req r) {
        Store.User u = s.user(r);
        LocalDate t = LocalDate.now();
        if (u.signDates.contains(t.toString())) throw new ApiError(400, "already signed in today");
        int pos = todayPos(u);
        int amount = st.config.getAsJsonArray("signAmounts").get(pos - 1).getAsInt();
        u.signDates.add(t.toString());
        u.beans += amount;
        st.addRecord(u, 1, amount, "sign-in day " + pos);
        return signEntry(u, t, pos, amount, t);
    }

    private Object remind(Req r) {
        Store.User u = s.user(r);
        int v = r.integer("isRemind", -1);
        if (v != 0 && v != 1) throw new ApiError(400, "isRemind must be 0 or 1");
        u.isRemind = v;
        return v;
    }

    private void resetVideoDay(Store.User u) {
        String today = LocalDate.now().toString();
        if (!today.equals(u.videoDay)) { u.videoDay = today; u.videoCount = 0; }
    }

    private Object wallet(Req r) {
        Store.User u = s.user(r);
        resetVideoDay(u);
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("amount", u.beans); w.put("createTime", u.createTime); w.put("state", 1); w.put("updateTime", Server.now()); w.put("userId", u.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isRemind", u.isRemind); m.put("signRecord", signGrid(u)); m.put("walletInfo", w);
        m.put("buyProtocolUrl", r.base + "doc/buy_protocol");
        m.put("videoCount", u.videoCount); m.put("videoMaxCount", st.config.get("videoMaxCount").getAsInt());
        return m;
    }

    /** Reward video: uuid is the client's ms time, md5 its AES token; each token counts once and only while fresh. */
    private Object videoReward(Req r) {
        Store.User u = s.user(r);
        String uuid = r.need("uuid"), md5 = r.need("md5");
        int isClick = r.integer("isClick", 0);
        long t;
        try { t = Long.parseLong(uuid); } catch (NumberFormatException e) { throw new ApiError(400, "bad uuid"); }
        if (!uuid.equals(s.aesDecrypt(md5))) throw new ApiError(400, "token check failed");
        if (Math.abs(System.currentTimeMillis() - t) > 300_000L) throw new ApiError(400, "token expired");
        if (!u.usedVideoTokens.add(uuid)) throw new ApiError(400, "token already used");
        resetVideoDay(u);
        Map<String, Object> m = new LinkedHashMap<>();
        int amount = 0;
        if (isClick == 0) {
            if (u.videoCount >= st.config.get("videoMaxCount").getAsInt()) throw new ApiError(400, "no more video rewards today");
            u.videoCount++;
            amount = st.config.get("videoReward").getAsInt();
            u.beans += amount;
            st.addRecord(u, 1, amount, "reward video");
        }
        m.put("amount", amount); m.put("videoCount", u.videoCount); m.put("balance", u.beans);
        return m;
    }

    private Object vipDesc(Req r) {
        Store.User u = s.user(r);
        JsonObject v = st.vip;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("authInfo", v.get("authInfo")); m.put("desc", v.get("desc").getAsString()); m.put("isVip", u.isVip() ? 1 : 0);
        m.put("lastNum", u.beans);
        m.put("protocolDatas", AppHandlers.absolutize(r, v.get("protocolDatas").deepCopy(), "url"));
        m.put("vipPageTitle", v.get("vipPageTitle").getAsString()); m.put("vipPrice", v.get("vipPrice").getAsInt());
        m.put("vipTime", u.isVip() ? Server.time(u.vipEnd) : v.get("vipDays").getAsInt() + " days");
        m.put("vipTitle", v.get("vipTitle").getAsString());
        m.put("lastDesc", "Balance: " + u.beans + " beans");
        m.put("moDesc", v.get("vipPrice").getAsInt() + " beans for " + v.get("vipDays").getAsInt() + " days of VIP");
        return m;
    }

    private Object buyVip(Req r) {
        Store.User u = s.user(r);
        int price = st.vip.get("vipPrice").getAsInt();
        if (u.beans < price) throw new ApiError(512, "not enough beans");
        u.beans -= price;
        u.vipEnd = Math.max(System.currentTimeMillis(), u.vipEnd) + st.vip.get("vipDays").getAsLong() * 86_400_000L;
        st.addRecord(u, 2, price, "VIP " + st.vip.get("vipDays").getAsInt() + " days");
        return AccountHandlers.userInfo(u);
    }

    // ---- tool quota ----

    private JsonObject toolGoods(int tid) {
        JsonObject g = st.toolGoods.get(tid);
        if (g == null) throw new ApiError(400, "no quota goods for tool " + tid);
        return g;
    }

    private int remaining(Store.User u, JsonObject g) {
        int tid = g.get("androidToolsId").getAsInt();
        return u.toolCounts.computeIfAbsent(tid, k -> g.get(u.isVip() ? "vipCount" : "defaultCount").getAsInt());
    }

    private Object toolInfo(Req r) {
        JsonObject g = toolGoods(r.qint("tid", -1)).deepCopy();
        Store.User u = s.optUser(r);
        int count = u == null ? g.get("defaultCount").getAsInt() : remaining(u, g);
        g.addProperty("count", count);
        g.addProperty("lastCountDesc", g.get("unit").getAsString().replace("%d", String.valueOf(count)));
        g.remove("unit");
        return g;
    }

    /** Buys count uses/coins of a tool with beans: count x scale (vipScale for VIP). */
    private Object buyGoods(Req r) {
        Store.User u = s.user(r);
        JsonObject g = toolGoods(r.integer("tid", -1));
        int count = r.integer("count", 0);
        if (count < 1) throw new ApiError(400, "count must be at least 1");
        int cost = count * g.get(u.isVip() ? "vipScale" : "scale").getAsInt();
        if (u.beans < cost) throw new ApiError(512, "not enough beans");
        int left = remaining(u, g);
        u.beans -= cost;
        u.toolCounts.put(g.get("androidToolsId").getAsInt(), left + count);
        st.addRecord(u, 2, cost, g.get("title").getAsString() + " x" + count);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", left + count); m.put("cost", cost); m.put("balance", u.beans);
        return m;
    }

    /** Consumes uses; data is the AES-encrypted ms time the client checks for freshness. */
    private Object useTools(Req r) {
        Store.User u = s.user(r);
        JsonObject g = toolGoods(r.integer("tid", -1));
        int count = r.integer("count", 1);
        if (count < 1) throw new ApiError(400, "count must be at least 1");
        int left = remaining(u, g);
        if (left < count) throw new ApiError(520, "no uses left, please buy more");
        u.toolCounts.put(g.get("androidToolsId").getAsInt(), left - count);
        return s.aesEncrypt(String.valueOf(System.currentTimeMillis()));
    }
}
