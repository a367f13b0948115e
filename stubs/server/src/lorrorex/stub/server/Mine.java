/*
 * Stand-in for the app's own server (stubs/): the endpoints of the 我的 page: favourites, history, sync, remove ads, referral, feedback.
 * Article and album favourite lists come from User.favArticles (less the quick-reading items) and
 * User.favAlbums. Sync keeps the last snapshot a user uploaded. A remove-ads order is recorded
 * unpaid: nothing here pays it, so quguanggao stays as it is. Referral: a user's first visit gets an
 * invite code; binding one sets pid and notes the new classmate in the inviter's income rows;
 * withdrawing moves weitixian into a row. Feedback is kept per open id, else per device.
 */
package lorrorex.stub.server;

import static lorrorex.stub.server.Endpoints.data;
import static lorrorex.stub.server.Endpoints.obj;
import static lorrorex.stub.server.Endpoints.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Mine implements Module {
    static final String EMPTY_SYNC = "{\"book\":[],\"article\":[],\"sentence\":[],\"word\":[],\"favWord_category\":[],\"favWord_categorys\":[]}";

    /** open id -> last uploaded favourites snapshot */
    final Map<String, String> synced = new HashMap<>();
    /** open id -> remove-ads orders {prepayid, jine, state} */
    final Map<String, List<JsonObject>> orders = new HashMap<>();
    /** open id or "imei:" + device id -> feedback rows, oldest first */
    final Map<String, JsonArray> feedback = new HashMap<>();
    /** income rows {openid, riqi, mingxi}, oldest first */
    final List<JsonObject> income = new ArrayList<>();

    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        Endpoints.User u = e.user(p, "openid");
        JsonArray a = new JsonArray();
        switch (name) {
            case "get_wenzhangshoucang": {
                List<String> ids = u == null ? new ArrayList<>() : new ArrayList<>(u.favArticles);
                Collections.reverse(ids);
                for (String id : ids) {
                    JsonObject art = e.articles.get(id);
                    if (art != null) a.add(obj("id", id, "title_cn", s(art, "title_cn"), "category_cn", s(art, "category_cn")));
                }
                return data(a).toString();
            }
            case "get_zhuanjishoucang": {
                List<String> ids = u == null ? new ArrayList<>() : new ArrayList<>(u.favAlbums);
                Collections.reverse(ids);
                for (String id : ids) {
                    JsonObject b = Albums.book(e, id);
                    if (b != null) a.add(obj("id", id, "title_cn", s(b, "title_cn")));
                }
                return data(a).toString();
            }
            case "getUserFavData":
                u = e.user(p, "qqOpenId");
                return u == null ? EMPTY_SYNC : synced.getOrDefault(u.openid, EMPTY_SYNC);
            case "putUserFavData_3":
                u = e.user(p, "qqOpenId");
                if (u == null || !p.getOrDefault("file", "").trim().startsWith("{")) return "fail";
                synced.put(u.openid, p.get("file"));
                return "success";
            case "quguanggao_chuangjiandingdan": {
                JsonObject plans = e.cat.getAsJsonObject("home").getAsJsonObject("quguanggao");
                String jine = p.getOrDefault("jine", "");
                if (u == null || !List.of(s(plans, "jiage1"), s(plans, "jiage2"), s(plans, "jiage3")).contains(jine)) {
                    return obj("status", "失败").toString();
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                orders.computeIfAbsent(u.openid, k -> new ArrayList<>()).add(obj("prepayid", id, "jine", jine, "state", "unpaid"));
                // The reply carries the field names of WeChat Pay's app-payment request, but
                // partnerid is fixed and sign is only the hex String.hashCode of prepay id plus
                // amount, not the signature WeChat Pay computes over these fields with the
                // merchant key.
                return obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "0000000000", "prepayid", id, "package", "Sign=WXPay",
                        "noncestr", id.substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", Integer.toHexString((id + jine).hashCode())).toString();
            }
            case "getFeedback":
            case "putFeedback": {
                // The word module's feedback screen sends no qqOpenId; it is served there.
                if (!p.containsKey("qqOpenId")) return null;
                u = e.user(p, "qqOpenId");
                String key = u != null ? u.openid : "imei:" + p.getOrDefault("contact", "");
                if (name.equals("getFeedback")) return data(feedback.getOrDefault(key, new JsonArray())).toString();
                if (p.getOrDefault("content", "").trim().isEmpty()) return "fail";
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0";
                feedback.computeIfAbsent(key, k -> new JsonArray()).add(obj("content", p.get("content"), "operationtime", time, "contact", "0"));
                return "success";
            }
            case "shoucijinru":
                if (u == null) return obj("status", "失败").toString();
                if (u.info.get("yaoqingma").equals("0")) u.info.put("yaoqingma", String.valueOf(100000 + Integer.parseInt(u.id)));
                return obj("status", "成功").toString();
            case "bangdingtuijianren": {
                String pid = p.getOrDefault("pid", "");
                Endpoints.User inviter = null;
                for (Endpoints.User x : e.users.values()) if (x.info.get("yaoqingma").equals(pid)) inviter = x;
                if (u == null || inviter == null || inviter == u || !u.info.get("pid").isEmpty()) return obj("status", "失败").toString();
                u.info.put("pid", pid);
                income.add(obj("openid", inviter.openid, "riqi", String.valueOf(System.currentTimeMillis()), "mingxi", "同学" + u.info.get("nickname") + "加入"));
                return obj("status", "成功").toString();
            }
            case "get_shourumingxi":
            case "get_shourumingxi_wangyou": {
                for (int i = income.size() - 1; i >= 0 && a.size() < 30; i--) {
                    JsonObject row = income.get(i);
                    Endpoints.User owner = e.users.get(s(row, "openid"));
                    if (owner == null || name.equals("get_shourumingxi") && owner != u) continue;
                    JsonObject o = obj("riqi", s(row, "riqi"), "mingxi", s(row, "mingxi"));
                    if (name.endsWith("wangyou")) {
                        for (String k : new String[]{"nickname", "figureurl", "leijishouru"}) o.addProperty(k, owner.info.get(k));
                    }
                    a.add(o);
                }
                return a.toString();
            }
            case "put_tixian": {
                String jine = p.getOrDefault("jine", "");
                if (u == null || p.getOrDefault("zhanghao", "").isEmpty() || !jine.equals(u.info.get("weitixian"))
                        || Double.parseDouble(jine) <= 0) {
                    return obj("status", "失败").toString();
                }
                u.info.put("weitixian", "0.00");
                income.add(obj("openid", u.openid, "riqi", String.valueOf(System.currentTimeMillis()), "mingxi", "提现" + jine + "元至" + p.get("zhanghao")));
                return obj("status", "成功").toString();
            }
            case "get_wodetongxue": {
                String code = p.getOrDefault("yaoqingma", "");
                for (Endpoints.User x : e.users.values()) {
                    if (!code.equals("0") && x.info.get("pid").equals(code)) a.add(obj("nickname", x.info.get("nickname"), "figureurl", x.info.get("figureurl")));
                }
                return a.toString();
            }
            default:
                return null;
        }
    }
}
