/*
 * Stand-in for the app's own server (stubs/): the endpoints of search, dictionary, translation and the word book.
 * Search looks for the keyword in the titles of the catalogue's articles and albums. The word book keeps, per
 * user (open id), the favourite words with their category ("" = none) and the ordered category list; the words'
 * meanings and phonetics come from the server's dictionary.
 */
package lorrorex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Words implements Module {
    static final String FGF = "fgf", ALL = "全部", NONE = "未分类";
    /** open id -> word -> category ("" = uncategorised), in the order the words were added */
    final Map<String, LinkedHashMap<String, String>> words = new HashMap<>();
    /** open id -> category names in order */
    final Map<String, List<String>> categories = new HashMap<>();

    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            case "get_sousuowenzhang":
            case "get_sousuozhuanji":
                return search(e, name.equals("get_sousuowenzhang"), p.getOrDefault("keyword", "")).toString();
        }
        if (!name.startsWith("get_dancishoucang") && !name.startsWith("put_dancishoucang")) return null;
        Endpoints.User u = e.user(p, "openid");
        if (u == null) {
            return name.equals("get_dancishoucang_fenleidedanci") ? "[]" : name.equals("get_dancishoucang_fenlei") ? "{\"data\":[]}" : "false";
        }
        LinkedHashMap<String, String> book = words.computeIfAbsent(u.openid, k -> new LinkedHashMap<>());
        List<String> cats = categories.computeIfAbsent(u.openid, k -> new ArrayList<>());
        String danci = p.getOrDefault("danci", "").trim().toLowerCase(Locale.ROOT);
        switch (name) {
            case "get_dancishoucangzhuangtai":
                return String.valueOf(book.containsKey(danci));
            case "put_dancishoucang_danpian":
                if (danci.isEmpty()) return "fail";
                if ("add".equals(p.get("action"))) book.putIfAbsent(danci, "");
                else if ("del".equals(p.get("action"))) book.remove(danci);
                return String.valueOf(book.containsKey(danci));
            case "put_dancishoucang_shanchu_piliang":
                for (String w : list(danci)) book.remove(w);
                return "success";
            case "put_dancishoucang_xiugaifenlei": {
                String target = p.getOrDefault("mubiaofenlei", "");
                if (!target.isEmpty() && !cats.contains(target)) return "fail";
                for (String w : list(danci)) book.computeIfPresent(w, (k, c) -> target);
                return "success";
            }
            case "get_dancishoucang_fenleidedanci": {
                String fenlei = p.getOrDefault("fenlei", ALL);
                List<String> list = new ArrayList<>(book.keySet());
                Collections.reverse(list);
                JsonArray a = new JsonArray();
                for (String w : list) {
                    String c = book.get(w);
                    if (fenlei.equals(ALL) || (fenlei.equals(NONE) ? c.isEmpty() : fenlei.equals(c))) a.add(row(e, w));
                }
                return a.toString();
            }
            case "get_dancishoucang_fenlei":
                return categories(cats).toString();
            case "put_dancishoucang_fenlei_piliang": {
                List<String> names = new ArrayList<>();
                for (String c : p.getOrDefault("fenlei", "").split(FGF, -1)) {
                    c = c.trim();
                    if (!c.isEmpty() && !c.equals(ALL) && !c.equals(NONE) && !names.contains(c)) names.add(c);
                }
                if (!"true".equals(p.get("delOld"))) {
                    for (String c : cats) if (!names.contains(c)) names.add(c);
                }
                cats.clear();
                cats.addAll(names);
                book.replaceAll((w, c) -> cats.contains(c) ? c : "");
                return categories(cats).toString();
            }
            case "put_dancishoucang_fenlei":
                if ("del".equals(p.get("action"))) {
                    String c = p.getOrDefault("fenlei", "");
                    cats.remove(c);
                    book.replaceAll((w, x) -> x.equals(c) ? "" : x);
                }
                return categories(cats).toString();
            default:
                return null;
        }
    }

    /** The number of words in the user's book (get_shoucangshuliang2's "danci"). */
    int count(Endpoints.User u) {
        return u == null || !words.containsKey(u.openid) ? 0 : words.get(u.openid).size();
    }

    static List<String> list(String joined) {
        List<String> l = new ArrayList<>(Arrays.asList(joined.split(FGF)));
        l.removeIf(String::isEmpty);
        return l;
    }

    static JsonObject categories(List<String> cats) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < cats.size(); i++) a.add(Endpoints.obj("fenlei", cats.get(i), "xuhao", String.valueOf(i + 1)));
        return Endpoints.data(a);
    }

    /** A word of the book as the list and the quiz read it: both "word" and "danci", means as JSON text. */
    static JsonObject row(Endpoints e, String w) {
        JsonObject entry = e.dict.find(w);
        JsonObject o = Endpoints.obj("word", w, "danci", w);
        o.addProperty("means", entry == null ? "" : entry.get("means").toString());
        o.addProperty("ph_am", entry == null ? "" : Endpoints.s(entry, "ph_am"));
        o.addProperty("ph_en", entry == null ? "" : Endpoints.s(entry, "ph_en"));
        return o;
    }

    /** Articles (or albums) whose Chinese or English title holds the keyword; none for a blank keyword. */
    static JsonArray search(Endpoints e, boolean articles, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (k.isEmpty()) return out;
        List<JsonObject> list = new ArrayList<>();
        if (articles) list.addAll(e.daily);
        else for (JsonElement b : e.cat.getAsJsonArray("books")) list.add(b.getAsJsonObject());
        for (JsonObject a : list) {
            if (!(Endpoints.s(a, "title_cn") + "\n" + Endpoints.s(a, "title_en")).toLowerCase(Locale.ROOT).contains(k)) continue;
            JsonObject o = Endpoints.obj("id", Endpoints.s(a, articles ? "articleId" : "id"), "title_en", Endpoints.s(a, "title_en"),
                    "title_cn", Endpoints.s(a, "title_cn"), "category_cn", Endpoints.s(a, "category_cn"),
                    "category_en", Endpoints.s(a, "category_en"));
            if (!articles) {
                o.addProperty("synopsis", Endpoints.s(a, "synopsis"));
                o.addProperty("chapterCount", String.valueOf(a.getAsJsonArray("chapters").size()));
            }
            out.add(o);
        }
        return out;
    }
}
