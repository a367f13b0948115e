/*
 * Stand-in for the app's own server (stubs/): the catalogue of data/catalogue.json and the state kept
 * in memory per user (open id), one branch per endpoint name, replies in the shapes the app parses.
 * Study minutes reported by taskAction_4 become points: one a minute, at most 30 per task a day; a
 * day with 30 points is a check-in (打卡).
 */
package lorrorex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Endpoints {
    static final List<String> TASKS = Arrays.asList("yuedu", "beidanci", "shenduxuexi");
    static final List<String> RATINGS = Arrays.asList("xihuan", "buxihuan", "youcuowu", "peitubuhao");
    static final int TASK_MAX = 30, DAKA = 30;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    final JsonObject cat;
    final Dict dict;
    /** articles and book chapters by id, as getArticleJson2 sends them */
    final Map<String, JsonObject> articles = new LinkedHashMap<>();
    /** the catalogue's own articles, newest first */
    final List<JsonObject> daily = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, int[]> ratings = new HashMap<>();
    final Map<String, Integer> views = new HashMap<>();
    int nextId = 1, nextParagraph = 1;
    /** the endpoints of the other parts of the app, each with its own state */
    final Words words = new Words();
    final List<Module> modules = Arrays.asList(new Albums(), words, new Study(), new Ranks(),
            new Social(), new Mine(), new Course(), new WordModule());

    static class User {
        final String openid, id;
        final Map<String, String> info = new LinkedHashMap<>();
        /** day (yyyyMMdd) -> task -> minutes */
        final TreeMap<String, Map<String, Integer>> minutes = new TreeMap<>();
        /** day -> time (ms) at which that day reached the check-in points */
        final Map<String, Long> daka = new HashMap<>();
        final Set<String> favArticles = new LinkedHashSet<>();
        final Set<String> favSentences = new LinkedHashSet<>();
        final Set<String> favAlbums = new LinkedHashSet<>();
        final Map<String, String> paragraphs = new LinkedHashMap<>();
        int newComments;

        User(String openid, String id) {
            this.openid = openid;
            this.id = id;
            for (String k : new String[]{"pid", "nickname", "gender", "province", "city", "zhanghaopingtai", "wxunionid"}) info.put(k, "");
            info.put("yaoqingma", "0");
            info.put("quguanggao", "0");
            info.put("leijishouru", "0.00");
            info.put("weitixian", "0.00");
            info.put("figureurl", "http://img.example/avatar/" + openid + ".png");
        }
    }

    Endpoints(JsonObject cat) {
        this.cat = cat;
        dict = new Dict(cat);
        for (JsonElement e : cat.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            addArticle(a);
            daily.add(a);
        }
        daily.sort(Comparator.comparing((JsonObject a) -> s(a, "date")).reversed());
        for (JsonElement b : cat.getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject();
            for (JsonElement c : book.getAsJsonArray("chapters")) {
                JsonObject a = c.getAsJsonObject().deepCopy();
                a.addProperty("articleId", s(a, "id"));
                a.addProperty("category_cn", s(book, "category_cn"));
                a.addProperty("category_en", s(book, "category_en"));
                a.addProperty("author_cn", s(book, "title_cn"));
                addArticle(a);
            }
        }
        for (String list : new String[]{"sentences", "kouyu"}) {
            for (JsonElement e : cat.getAsJsonArray(list)) dict.addLine(s(e.getAsJsonObject(), "en"), s(e.getAsJsonObject(), "cn"));
        }
        long now = System.currentTimeMillis();
        int i = 0;
        for (JsonElement e : cat.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = user(s(o, "openid"));
            for (String k : new String[]{"nickname", "gender", "province", "city"}) u.info.put(k, s(o, k));
            for (Map.Entry<String, JsonElement> d : o.getAsJsonObject("study").entrySet()) {
                LocalDate date = LocalDate.now().minusDays(Integer.parseInt(d.getKey()));
                long at = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 19 * 3600_000L + i * 420_000L;
                for (Map.Entry<String, JsonElement> t : d.getValue().getAsJsonObject().entrySet()) {
                    addMinutes(u, date.format(DAY), t.getKey(), t.getValue().getAsInt(), Math.min(at, now - (i + 1) * 60_000L));
                }
            }
            i++;
        }
    }

    void addArticle(JsonObject a) {
        a.addProperty("diglossia", "true");
        a.addProperty("hasImage", "true");
        if (!a.has("tupiankuanchugao")) a.addProperty("tupiankuanchugao", "1.5");
        a.add("words", new JsonObject());
        articles.put(s(a, "articleId"), a);
        for (JsonElement l : a.getAsJsonArray("content")) dict.addLine(s(l.getAsJsonObject(), "en"), s(l.getAsJsonObject(), "cn"));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject data(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("data", a);
        return o;
    }

    User user(String openid) {
        return users.computeIfAbsent(openid, k -> new User(k, String.valueOf(nextId++)));
    }

    /** The user named by parameter key, created on first sight; null when the app sends no open id. */
    User user(Map<String, String> p, String key) {
        String id = p.getOrDefault(key, "").trim();
        return id.isEmpty() || id.equals("null") ? null : user(id);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static int points(Map<String, Integer> tasks) {
        int sum = 0;
        for (int m : tasks.values()) sum += Math.min(TASK_MAX, m);
        return sum;
    }

    static void addMinutes(User u, String day, String task, int minutes, long time) {
        Map<String, Integer> m = u.minutes.computeIfAbsent(day, k -> new LinkedHashMap<>());
        boolean before = points(m) >= DAKA;
        m.merge(task, minutes, Integer::sum);
        if (!before && points(m) >= DAKA) u.daka.put(day, time);
    }

    /** {jf_zonghe, jf_zhou, sc_zonghe, sc_zhou, dakacishu} */
    static int[] totals(User u) {
        String monday = LocalDate.now().with(DayOfWeek.MONDAY).format(DAY);
        int[] t = new int[5];
        for (Map.Entry<String, Map<String, Integer>> d : u.minutes.entrySet()) {
            int jf = points(d.getValue()), sc = 0;
            for (int m : d.getValue().values()) sc += m;
            boolean week = d.getKey().compareTo(monday) >= 0;
            t[0] += jf;
            t[1] += week ? jf : 0;
            t[2] += sc;
            t[3] += week ? sc : 0;
            t[4] += jf >= DAKA ? 1 : 0;
        }
        return t;
    }

    JsonObject userInfo(User u) {
        JsonObject o = obj("id", u.id, "qqopenid", u.openid);
        u.info.forEach(o::addProperty);
        int[] t = totals(u);
        String[] names = {"jf_zonghe", "jf_zhou", "sc_zonghe", "sc_zhou", "dakacishu"};
        for (int i = 0; i < names.length; i++) o.addProperty(names[i], String.valueOf(t[i]));
        return o;
    }

    static JsonObject rankRow(User u) {
        JsonObject o = obj("qqopenid", u.openid);
        for (String k : new String[]{"nickname", "figureurl", "quguanggao", "gender", "province", "city"}) o.addProperty(k, u.info.get(k));
        return o;
    }

    JsonObject rating(String id) {
        int[] r = ratings.getOrDefault(id, new int[4]);
        JsonObject o = new JsonObject();
        for (int i = 0; i < 4; i++) o.addProperty(RATINGS.get(i), String.valueOf(r[i]));
        return o;
    }

    /** Reply for the endpoint name, or null when the name is not served. */
    String call(String name, Map<String, String> p, String host) {
        User u;
        switch (name) {
            case "getHomeJson_15":
                return home().toString();
            case "getAdInfo_3":
                return cat.get("adInfo_danci").toString();
            case "get_zhuanji_2":
                return zhuanji().toString();
            case "getUserInfo":
                u = user(p, "qqOpenId");
                return u == null ? "{}" : userInfo(u).toString();
            case "updateUserInfo":
                u = user(p, "qqopenid");
                if (u == null) return obj("state", "fail").toString();
                for (String k : new String[]{"nickname", "province", "city", "gender", "figureurl", "zhanghaopingtai", "wxunionid"}) {
                    if (!p.getOrDefault(k, "").isEmpty()) u.info.put(k, p.get(k));
                }
                JsonObject r = obj("state", "success", "point", String.valueOf(totals(u)[0]));
                r.add("userinfo", obj("id", u.id));
                return r.toString();
            case "zhuxiaozhanghao":
                u = user(p, "qqopenid");
                if (u != null) users.remove(u.openid);
                return "success";
            case "taskAction_4": {
                u = user(p, "qqOpenId");
                String task = p.getOrDefault("danxiangming", "");
                int min;
                try {
                    min = Integer.parseInt(p.getOrDefault("shichang", ""));
                } catch (NumberFormatException e) {
                    min = -1;
                }
                if (u == null || !TASKS.contains(task) || min < 0) return obj("state", "fail").toString();
                addMinutes(u, today(), task, min, System.currentTimeMillis());
                return obj("state", "success").toString();
            }
            case "get_rijishifouyouxinpinglun":
                u = user(p, "beitongzhiren");
                return obj("youxinpinglun", String.valueOf(u != null && u.newComments > 0)).toString();
            case "get_dakaqingkuang": {
                u = user(p, "uid");
                JsonArray a = new JsonArray();
                if (u != null) {
                    u.minutes.forEach((day, m) -> {
                        JsonObject o = obj("riqi", day, "jf_zonghe", String.valueOf(points(m)));
                        for (String t : TASKS) o.addProperty("jf_" + t, String.valueOf(Math.min(TASK_MAX, m.getOrDefault(t, 0))));
                        a.add(o);
                    });
                }
                return a.toString();
            }
            case "get_zuixindaka_15ren": {
                List<User> list = new ArrayList<>();
                for (User x : users.values()) if (!x.daka.isEmpty()) list.add(x);
                list.sort(Comparator.comparing((User x) -> Collections.max(x.daka.values())).reversed());
                JsonArray a = new JsonArray();
                for (User x : list.subList(0, Math.min(15, list.size()))) {
                    JsonObject o = rankRow(x);
                    o.addProperty("zuixindakashijian", String.valueOf(Collections.max(x.daka.values())));
                    a.add(o);
                }
                return data(a).toString();
            }
            case "get_zhoubang_15ren": {
                List<User> list = new ArrayList<>();
                for (User x : users.values()) if (totals(x)[1] > 0) list.add(x);
                list.sort(Comparator.comparing((User x) -> totals(x)[1]).reversed());
                JsonArray jifen = new JsonArray(), xinxi = new JsonArray();
                for (User x : list.subList(0, Math.min(15, list.size()))) {
                    jifen.add(obj("jifen", String.valueOf(totals(x)[1])));
                    xinxi.add(rankRow(x));
                }
                JsonObject o = new JsonObject();
                o.add("jifen", jifen);
                o.add("xinxi", xinxi);
                return o.toString();
            }
            case "get_shoucangshuliang2": {
                u = user(p, "openid");
                int n = u == null ? 0 : u.favArticles.size(), k = 0;
                for (String id : u == null ? Set.<String>of() : u.favArticles) k += Study.items(this).containsKey(id) ? 1 : 0;
                return obj("juzi", String.valueOf(u == null ? 0 : u.favSentences.size()), "wenzhang", String.valueOf(n - k), "zhuanji", String.valueOf(u == null ? 0 : u.favAlbums.size()), "danci", String.valueOf(words.count(u)), "kuaiyuedu", String.valueOf(k),
                        "duanluo", String.valueOf(u == null ? 0 : u.paragraphs.size())).toString();
            }
            case "getArticleJson":
            case "getArticleJson2": {
                String id = p.getOrDefault("id", "");
                JsonObject a = articles.get(id);
                if (a == null) return "";
                views.merge(id, 1, Integer::sum);
                return a.toString();
            }
            case "getRandomArticle": {
                List<JsonObject> list = new ArrayList<>(daily);
                Collections.shuffle(list);
                JsonArray a = new JsonArray();
                for (JsonObject x : list.subList(0, Math.min(5, list.size()))) {
                    a.add(obj("id", s(x, "articleId"), "title_cn", s(x, "title_cn"), "category_cn", s(x, "category_cn")));
                }
                return data(a).toString();
            }
            case "get_wenzhangpingjia":
                return rating(p.getOrDefault("wenzhangid", "")).toString();
            case "put_wenzhangpingjia": {
                String id = p.getOrDefault("wenzhangid", "");
                int i = RATINGS.indexOf(p.getOrDefault("action", ""));
                if (!id.isEmpty() && i >= 0) ratings.computeIfAbsent(id, k -> new int[4])[i]++;
                return rating(id).toString();
            }
            case "get_wenzhangshoucang_danpian":
                u = user(p, "openid");
                return String.valueOf(u != null && u.favArticles.contains(p.getOrDefault("wenzhangid", "")));
            case "put_wenzhangshoucang_danpian2": {
                u = user(p, "openid");
                String id = p.getOrDefault("wenzhangid", "");
                if (u == null || id.isEmpty()) return "fail";
                if ("add".equals(p.get("action"))) u.favArticles.add(id);
                else if ("del".equals(p.get("action"))) u.favArticles.remove(id);
                return String.valueOf(u.favArticles.contains(id));
            }
            case "put_duanluoshoucang_danpian": {
                u = user(p, "openid");
                String action = p.getOrDefault("action", ""), id = p.getOrDefault("wenzhangid", "");
                if (u == null) return "fail";
                if (action.equals("add")) u.paragraphs.put("d" + nextParagraph++, p.getOrDefault("neirong", ""));
                else if (action.equals("update") && u.paragraphs.containsKey(id)) u.paragraphs.put(id, p.getOrDefault("neirong", ""));
                else if (action.equals("del")) u.paragraphs.remove(id);
                else return "fail";
                return "success";
            }
            case "get_duanluoshoucang_liebiao": {
                u = user(p, "openid");
                JsonArray a = new JsonArray();
                List<String> ids = u == null ? new ArrayList<>() : new ArrayList<>(u.paragraphs.keySet());
                Collections.reverse(ids);
                for (String id : ids) a.add(obj("id", id, "neirong", u.paragraphs.get(id)));
                return data(a).toString();
            }
            case "dict":
                return dict.lookup(p.getOrDefault("from", "en"), p.getOrDefault("word", ""));
            case "translate": {
                String word = p.getOrDefault("word", "");
                JsonObject o = obj("from", p.getOrDefault("from", "en"), "to", p.getOrDefault("to", "zh"));
                JsonArray a = new JsonArray();
                a.add(obj("src", word, "dst", dict.translate(word, p.getOrDefault("from", "en"))));
                o.add("trans_result", a);
                return o.toString();
            }
            case "getWordPronounce2": {
                String word = p.getOrDefault("word", "").toLowerCase();
                JsonArray a = new JsonArray();
                if (!word.isEmpty()) a.add("http://" + host + "/audio/" + p.getOrDefault("lan", "us") + "/" + word + ".mp3");
                return a.toString();
            }
            case "getWordPronounceZip":
                return p.getOrDefault("zipName", "").isEmpty() ? "" : "http://" + host + "/audio/zip/" + p.get("zipName") + ".zip";
            default:
                for (Module m : modules) {
                    String reply = m.call(this, name, p, host);
                    if (reply != null) return reply;
                }
                return null;
        }
    }

    JsonObject home() {
        JsonObject h = new JsonObject(), hc = cat.getAsJsonObject("home");
        int day = LocalDate.now().getDayOfYear();
        List<JsonObject> blocks = new ArrayList<>();
        JsonObject notice = hc.getAsJsonObject("gonggao").deepCopy();
        notice.addProperty("type", "公告2");
        blocks.add(notice);
        JsonArray rows = new JsonArray();
        for (JsonObject a : daily) {
            String id = s(a, "articleId");
            JsonObject row = obj("articleId", id, "title_cn", s(a, "title_cn"), "date", s(a, "date"), "category_cn", s(a, "category_cn"),
                    "category_en", s(a, "category_en"), "content", s(a.getAsJsonArray("content").get(0).getAsJsonObject(), "en"),
                    "riqihuofenlei", "riqi", "yulan", String.valueOf(views.getOrDefault(id, 0)));
            JsonObject r = rating(id);
            row.add("xihuan", r.get("xihuan"));
            row.add("buxihuan", r.get("buxihuan"));
            rows.add(row);
        }
        JsonObject articlesBlock = obj("type", "每日文章");
        articlesBlock.add("data", rows);
        blocks.add(articlesBlock);
        blocks.add(obj("type", "功能"));
        JsonArray sentences = cat.getAsJsonArray("sentences");
        JsonObject sentence = sentences.get(day % sentences.size()).getAsJsonObject().deepCopy();
        for (String k : new String[]{"remark", "timeSensitive", "imageUpdateTime"}) sentence.addProperty(k, "");
        JsonObject sentenceBlock = obj("type", "美图美句");
        sentenceBlock.add("data", sentence);
        blocks.add(sentenceBlock);
        List<String> withEtyma = new ArrayList<>();
        dict.words.forEach((w, e) -> { if (e.getAsJsonArray("etyma").size() > 0) withEtyma.add(w); });
        String word = withEtyma.get(day % withEtyma.size());
        JsonObject entry = dict.words.get(word);
        StringBuilder jieshuo = new StringBuilder("/" + s(entry, "ph_am") + "/");
        for (JsonElement m : entry.getAsJsonArray("means")) {
            jieshuo.append(' ').append(s(m.getAsJsonObject(), "part")).append(' ');
            for (JsonElement x : m.getAsJsonObject().getAsJsonArray("means")) jieshuo.append(x.getAsString()).append('；');
        }
        jieshuo.append('\n').append(entry.getAsJsonArray("etyma").get(0).getAsString().replace('#', '\n'));
        blocks.add(obj("type", "单词", "danci", word, "jieshuo", jieshuo.toString()));
        JsonArray kouyu = cat.getAsJsonArray("kouyu");
        JsonObject k = kouyu.get(day % kouyu.size()).getAsJsonObject().deepCopy();
        k.addProperty("type", "口语");
        blocks.add(k);
        blocks.add(obj("type", "腾讯大图广告", "placeid", s(hc.getAsJsonObject("ad"), "gdt_home_placeid")));
        h.addProperty("count", blocks.size());
        for (int i = 0; i < blocks.size(); i++) h.add(String.valueOf(i), blocks.get(i));
        h.add("settings", hc.get("settings"));
        h.add("ad", hc.get("ad"));
        JsonArray categories = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject a : daily) {
            if (seen.add(s(a, "category_en"))) categories.add(obj("category_cn", s(a, "category_cn"), "category_en", s(a, "category_en")));
        }
        h.add("articleCategory", categories);
        JsonArray shendu = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("renwu")) {
            shendu.add(obj("biaoti", s(e.getAsJsonObject(), "biaoti"), "zhuanjiid", s(e.getAsJsonObject(), "zhuanjiid")));
        }
        h.add("shenduxuexi", shendu);
        h.add("quguanggao", hc.get("quguanggao"));
        return h;
    }

    JsonObject zhuanji() {
        JsonArray categories = new JsonArray(), books = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : cat.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            if (seen.add(s(b, "category_cn"))) categories.add(s(b, "category_cn"));
            books.add(obj("id", s(b, "id"), "title_cn", s(b, "title_cn"), "chapterCount", String.valueOf(b.getAsJsonArray("chapters").size())));
        }
        JsonObject category = obj("type", "category", "title", "分类"), radio = obj("type", "radio", "title", "电台");
        category.add("data", categories);
        radio.add("data", cat.get("radio"));
        JsonArray blocks = new JsonArray();
        blocks.add(category);
        blocks.add(radio);
        JsonObject o = data(blocks);
        o.add("books", books);
        o.add("picture", obj("imgUrl", "http://img.example/zhuanji_banner.png", "clickUrl", "http://reading-site.example/zhuanji_banner.html"));
        return o;
    }
}
