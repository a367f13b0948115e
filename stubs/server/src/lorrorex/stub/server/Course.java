/*
 * Stand-in for the app's own server (stubs/): the endpoints of the ABC course (theme words, units, phonetic symbols, grammar).
 * Categories, units (课程) and their words come from data/course.json; a unit's word count and cover
 * image, and each word's id, unit and order, are made here. Study counts are kept per user and unit:
 * abc_xinzeng_xuexicishu adds the five counts it is sent, the abc_get_xuexicishu calls read them.
 */
package lorrorex.stub.server;

import static lorrorex.stub.server.Endpoints.obj;
import static lorrorex.stub.server.Endpoints.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * call reads openid (trimmed; empty or the text "null" counts as no user) and kechengid once, then
 * answers by endpoint name. Names it does not know go to old, which on its first call loads
 * course_old.json and registers each of its chapters as an article through e.addArticle; names
 * neither handles give null. Study counts, daily minutes of use and the last online time are kept
 * per open id, and abc_zhuxiaozhanghao drops the user from all three and from e.users. Study
 * counts only grow: one negative or non-numeric count fails the whole call before any count is
 * added.
 */
class Course implements Module {
    static final String[] COUNTS = {"dancixuexi", "dancipinxie", "lijupinxie", "dancipipei", "lijupipei"};

    final JsonObject own = load();
    /** open id -> unit id -> the counts, in the order of COUNTS */
    final Map<String, Map<String, int[]>> counts = new HashMap<>();

    /** course.json from the class path, else from stubs/server/data/ under the working directory. */
    static JsonObject load() {
        try {
            InputStream in = Course.class.getResourceAsStream("/course.json");
            if (in == null) in = new FileInputStream("stubs/server/data/course.json");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A unit as the lists send it: {id, cn, en, fengmian, dancishuliang}. */
    static JsonObject kecheng(JsonObject k) {
        return obj("id", s(k, "id"), "cn", s(k, "cn"), "en", s(k, "en"), "fengmian", "http://img.example/kecheng" + s(k, "id") + ".j",
                "dancishuliang", String.valueOf(k.getAsJsonArray("danci").size()));
    }

    JsonObject unit(String id) {
        for (JsonElement c : own.getAsJsonArray("dafenlei")) {
            for (JsonElement k : c.getAsJsonObject().getAsJsonArray("kecheng")) {
                if (s(k.getAsJsonObject(), "id").equals(id)) return k.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject row(String id, int[] c) {
        JsonObject o = obj("kechengid", id);
        for (int i = 0; i < COUNTS.length; i++) o.addProperty(COUNTS[i], c[i]);
        return o;
    }

    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        String openid = p.getOrDefault("openid", "").trim(), id = p.getOrDefault("kechengid", "");
        boolean user = !openid.isEmpty() && !openid.equals("null");
        JsonArray categories = own.getAsJsonArray("dafenlei"), a = new JsonArray();
        switch (name) {
            case "abc_getDafenlei":
                for (JsonElement c : categories) a.add(obj("mingcheng", s(c.getAsJsonObject(), "mingcheng")));
                return a.toString();
            case "abc_getDanyuanliebiao2": {
                int pid;
                try {
                    pid = Integer.parseInt(p.getOrDefault("pid", "").trim());
                } catch (NumberFormatException x) {
                    pid = 0;
                }
                if (pid < 1 || pid > categories.size()) return a.toString();
                for (JsonElement k : categories.get(pid - 1).getAsJsonObject().getAsJsonArray("kecheng")) a.add(kecheng(k.getAsJsonObject()));
                return a.toString();
            }
            case "get_zhangjie":
                for (JsonElement c : categories) {
                    for (JsonElement k : c.getAsJsonObject().getAsJsonArray("kecheng")) a.add(kecheng(k.getAsJsonObject()));
                }
                return a.toString();
            case "get_zhangjiedanci":
            case "abc_getDanyuandanci": {
                id = p.getOrDefault("id", "");
                JsonObject k = unit(id);
                if (k == null) return a.toString();
                int i = 0;
                for (JsonElement w : k.getAsJsonArray("danci")) {
                    i++;
                    // A word's id joins the unit id and its two-digit position, so the third word
                    // of unit 12 gets id 1203; from the hundredth word on the position has three
                    // digits.
                    a.add(obj("id", id + String.format("%02d", i), "danci", w.getAsJsonArray().get(0).getAsString(), "danyuanid", id,
                            "shunxu", String.valueOf(i), "jieshi", w.getAsJsonArray().get(1).getAsString()));
                }
                return a.toString();
            }
            case "abc_xinzeng_xuexicishu": {
                if (!user || unit(id) == null) return "fail";
                int[] add = new int[COUNTS.length];
                for (int i = 0; i < COUNTS.length; i++) {
                    String v = p.getOrDefault(COUNTS[i], "").trim();
                    try {
                        add[i] = v.isEmpty() ? 0 : Integer.parseInt(v);
                    } catch (NumberFormatException x) {
                        return "fail";
                    }
                    if (add[i] < 0) return "fail";
                }
                int[] c = counts.computeIfAbsent(openid, k -> new LinkedHashMap<>()).computeIfAbsent(id, k -> new int[COUNTS.length]);
                for (int i = 0; i < COUNTS.length; i++) c[i] += add[i];
                return "success";
            }
            case "abc_get_xuexicishu":
                if (user && unit(id) != null) a.add(row(id, counts.getOrDefault(openid, Map.of()).getOrDefault(id, new int[COUNTS.length])));
                return a.toString();
            case "abc_get_xuexicishu_quanbu":
                if (user) counts.getOrDefault(openid, Map.of()).forEach((k, c) -> a.add(row(k, c)));
                return a.toString();
            default:
                return old(e, name, p);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The older version's screens: the course home's user, usage time and ranking, the
    // account page, and the albums of reading, read-aloud and translation (data/course_old.json;
    // their chapters are served as articles by Endpoints, added on the first call that gets here).
    // Usage minutes are kept per user and day; the rankings order users by them.

    JsonObject old;
    /** open id -> day (yyyyMMdd) -> minutes, from abc_xinzeng_shiyongshichang */
    final Map<String, TreeMap<String, Integer>> minutes = new HashMap<>();
    /** open id -> time (ms) of the last abc_xinzeng_shangxianjilu */
    final Map<String, String> online = new HashMap<>();

    static JsonObject loadOld() {
        try {
            InputStream in = Course.class.getResourceAsStream("/course_old.json");
            if (in == null) in = new FileInputStream("stubs/server/data/course_old.json");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    /** {today, this week, all} minutes of the user */
    int[] times(String openid) {
        String today = Endpoints.today(), monday = LocalDate.now().with(DayOfWeek.MONDAY).format(Endpoints.DAY);
        int[] t = new int[3];
        minutes.getOrDefault(openid, new TreeMap<>()).forEach((day, m) -> {
            t[0] += day.equals(today) ? m : 0;
            t[1] += day.compareTo(monday) >= 0 ? m : 0;
            t[2] += m;
        });
        return t;
    }

    /** The open ids with minutes in span i of times(), most first. */
    List<String> board(int i) {
        List<String> ids = new ArrayList<>();
        for (String id : minutes.keySet()) if (times(id)[i] > 0) ids.add(id);
        // Highest minutes in the chosen span come first; board(2) gives the all-time order that
        // abc_get_shiyongshichang turns into a rank, so the top user gets rank 1.
        ids.sort(Comparator.comparing((String id) -> times(id)[i]).reversed());
        return ids;
    }

    String old(Endpoints e, String name, Map<String, String> p) {
        if (old == null) {
            old = loadOld();
            for (JsonElement b : old.getAsJsonArray("books")) {
                for (JsonElement c : b.getAsJsonObject().getAsJsonArray("chapters")) {
                    JsonObject a = c.getAsJsonObject().deepCopy();
                    a.addProperty("articleId", s(a, "id"));
                    a.addProperty("author_cn", s(b.getAsJsonObject(), "title_cn"));
                    e.addArticle(a);
                }
            }
        }
        Endpoints.User u = e.user(p, "openid");
        JsonArray a = new JsonArray();
        switch (name) {
            case "getChapters":
                for (JsonElement b : old.getAsJsonArray("books")) {
                    if (!s(b.getAsJsonObject(), "id").equals(p.getOrDefault("id", ""))) continue;
                    for (JsonElement c : b.getAsJsonObject().getAsJsonArray("chapters")) {
                        a.add(obj("id", s(c.getAsJsonObject(), "id"), "title_cn", s(c.getAsJsonObject(), "title_cn")));
                    }
                    return Endpoints.data(a).toString();
                }
                return null;
            case "abc_getYonghuxinxi": {
                if (u == null) return a.toString();
                int[] t = times(u.openid);
                a.add(obj("openid", u.openid, "nicheng", u.info.get("nickname"), "xingbie", u.info.get("gender"), "shengfen", u.info.get("province"),
                        "chengshi", u.info.get("city"), "touxiangurl", u.info.get("figureurl"), "pingtai", u.info.get("zhanghaopingtai"),
                        "jifen", String.valueOf(t[2]), "rishichang", String.valueOf(t[0]), "zhoushichang", String.valueOf(t[1]), "leijishichang", String.valueOf(t[2])));
                return a.toString();
            }
            case "abc_get_shiyongshichang": {
                if (u == null) return "{}";
                int[] t = times(u.openid);
                JsonObject o = obj("leijishichang", String.valueOf(t[2]), "jinrishichang", String.valueOf(t[0]));
                // a user with no time has no rank; the app then shows its own "999+"
                int rank = board(2).indexOf(u.openid);
                if (rank >= 0) o.addProperty("paiming", String.valueOf(rank + 1));
                return o.toString();
            }
            case "abc_xinzeng_shiyongshichang": {
                int m;
                try {
                    m = Integer.parseInt(p.getOrDefault("shichang", "").trim());
                } catch (NumberFormatException x) {
                    return "fail";
                }
                if (u == null || m < 0) return "fail";
                minutes.computeIfAbsent(u.openid, k -> new TreeMap<>()).merge(Endpoints.today(), m, Integer::sum);
                return "success";
            }
            case "abc_xinzeng_shangxianjilu":
                if (u == null) return "fail";
                online.put(u.openid, p.getOrDefault("shijianchuo", ""));
                return "success";
            case "abc_get_paihangbang": {
                JsonObject o = new JsonObject();
                String[] boards = {"ribang", "zhoubang", "zongbang"};
                for (int i = 0; i < 3; i++) {
                    JsonArray rows = new JsonArray();
                    for (String id : board(i)) {
                        JsonObject r = Endpoints.rankRow(e.user(id));
                        r.addProperty("jifen", String.valueOf(times(id)[i]));
                        rows.add(r);
                    }
                    o.add(boards[i], rows);
                }
                return o.toString();
            }
            case "abc_zhuxiaozhanghao":
                if (u == null) return "fail";
                e.users.remove(u.openid);
                minutes.remove(u.openid);
                online.remove(u.openid);
                counts.remove(u.openid);
                return "success";
            default:
                return null;
        }
    }
}
