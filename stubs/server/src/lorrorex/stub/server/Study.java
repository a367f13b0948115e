/*
 * Stand-in for the app's own server (stubs/): the endpoints of vocabulary test, quick reading, daily sentences, graded reading.
 * Vocabulary results: the user's ten latest, best first. Quick reading: one item per paragraph of
 * the catalogue's articles, served ten at a time from where the last call stopped, round the end.
 * Favourite quick-reading items are the article favourites whose id is an item's. Graded reading:
 * the catalogue's "renwu" books; each finished chapter counts for the reader and for the chapter.
 */
package lorrorex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Study implements Module {
    static final int PAGE = 10, RECENT = 10;

    /** open id -> {cihuiliang, shijian}, oldest first */
    final Map<String, List<long[]>> tests = new HashMap<>();
    /** open id -> article id -> times finished */
    final Map<String, Map<String, Integer>> finished = new HashMap<>();
    int next;

    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        String openid = p.getOrDefault("openid", "").trim();
        boolean user = !openid.isEmpty() && !openid.equals("null");
        switch (name) {
            case "get_cihuiliangceshi": {
                List<long[]> all = tests.getOrDefault(openid, new ArrayList<>());
                List<long[]> recent = new ArrayList<>(all.subList(Math.max(0, all.size() - RECENT), all.size()));
                recent.sort(Comparator.comparingLong((long[] t) -> t[0]).reversed());
                JsonArray a = new JsonArray();
                for (long[] t : recent) a.add(Endpoints.obj("cihuiliang", String.valueOf(t[0]), "shijian", String.valueOf(t[1])));
                return a.toString();
            }
            case "put_cihuiliangceshi": {
                long n;
                try {
                    n = Long.parseLong(p.getOrDefault("cihuiliang", "").trim());
                } catch (NumberFormatException x) {
                    n = -1;
                }
                if (!user || n < 0) return "fail";
                tests.computeIfAbsent(openid, k -> new ArrayList<>()).add(new long[]{n, System.currentTimeMillis()});
                return "success";
            }
            case "get_kuaiyueduliebiao": {
                List<JsonObject> pool = new ArrayList<>(items(e).values());
                JsonArray a = new JsonArray();
                for (int i = 0; i < Math.min(PAGE, pool.size()); i++, next++) a.add(pool.get(next % pool.size()));
                next %= Math.max(1, pool.size());
                return a.toString();
            }
            case "get_kuaiyuedushoucang": {
                JsonArray a = new JsonArray();
                if (user) {
                    List<String> ids = new ArrayList<>(e.user(openid).favArticles);
                    Collections.reverse(ids);
                    Map<String, JsonObject> items = items(e);
                    for (String id : ids) if (items.containsKey(id)) a.add(items.get(id));
                }
                return Endpoints.data(a).toString();
            }
            case "getRecentSentence2": {
                JsonArray a = new JsonArray();
                for (JsonElement s : e.cat.getAsJsonArray("sentences")) a.add(s);
                return Endpoints.data(a).toString();
            }
            case "get_juzishoucang_danpian":
                return String.valueOf(user && e.user(openid).favSentences.contains(p.getOrDefault("juziid", "")));
            case "put_juzishoucang_danpian": {
                String id = p.getOrDefault("juziid", ""), action = p.getOrDefault("action", "");
                if (!user || sentence(e, id) == null) return "fail";
                Set<String> fav = e.user(openid).favSentences;
                if (action.equals("add")) fav.add(id);
                else if (action.equals("del")) fav.remove(id);
                else return "fail";
                return "success";
            }
            case "get_juzishoucang": {
                JsonArray a = new JsonArray();
                List<String> ids = user ? new ArrayList<>(e.user(openid).favSentences) : new ArrayList<>();
                Collections.reverse(ids);
                for (String id : ids) a.add(sentence(e, id));
                return Endpoints.data(a).toString();
            }
            case "getChapters_renwu": {
                JsonArray a = new JsonArray();
                JsonObject book = book(e, p.getOrDefault("id", ""), null);
                if (book == null) return a.toString();
                for (JsonElement c : book.getAsJsonArray("chapters")) {
                    String id = c.getAsString();
                    int readers = 0;
                    for (Map<String, Integer> m : finished.values()) readers += m.containsKey(id) ? 1 : 0;
                    a.add(Endpoints.obj("id", id, "title_cn", Endpoints.s(e.articles.get(id), "title_cn"),
                            "cishu", String.valueOf(finished.getOrDefault(openid, Map.of()).getOrDefault(id, 0)),
                            "wanchengrenshu", String.valueOf(readers)));
                }
                return a.toString();
            }
            case "yuedurenwu_wanchengyuedu": {
                String id = p.getOrDefault("wenzhangid", "");
                if (!user) return Endpoints.obj("zhuangtai", "失败", "msg", "请先登录").toString();
                if (book(e, null, id) == null) return Endpoints.obj("zhuangtai", "失败", "msg", "这篇文章不在阅读任务里").toString();
                finished.computeIfAbsent(openid, k -> new HashMap<>()).merge(id, 1, Integer::sum);
                return Endpoints.obj("zhuangtai", "成功", "msg", "阅读完成").toString();
            }
            default:
                return null;
        }
    }

    /** The quick-reading items by id. */
    static Map<String, JsonObject> items(Endpoints e) {
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (JsonObject art : e.daily) {
            JsonArray lines = art.getAsJsonArray("content");
            for (int i = 0; i < lines.size(); i++) {
                String id = "k" + Endpoints.s(art, "articleId") + "-" + (i + 1);
                JsonArray one = new JsonArray();
                one.add(lines.get(i));
                JsonObject content = new JsonObject();
                content.add("content", one);
                items.put(id, Endpoints.obj("id", id, "articleId", id, "pid", Endpoints.s(art, "articleId"),
                        "title_cn", Endpoints.s(art, "title_cn"), "content", content.toString()));
            }
        }
        return items;
    }

    static JsonObject sentence(Endpoints e, String id) {
        for (JsonElement s : e.cat.getAsJsonArray("sentences")) {
            if (Endpoints.s(s.getAsJsonObject(), "id").equals(id)) return s.getAsJsonObject();
        }
        return null;
    }

    /** The graded-reading book with this id, or the one holding this chapter. */
    static JsonObject book(Endpoints e, String id, String chapter) {
        for (JsonElement b : e.cat.getAsJsonArray("renwu")) {
            JsonObject o = b.getAsJsonObject();
            if (Endpoints.s(o, "zhuanjiid").equals(id) || o.getAsJsonArray("chapters").toString().contains("\"" + chapter + "\"")) return o;
        }
        return null;
    }
}
