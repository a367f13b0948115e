/*
 * Stand-in for the app's own server (stubs/): the endpoints of albums, books, radio, category lists, store, news feed, bulletins.
 * Books and chapters come from catalogue.json (the chapters are served as articles by Endpoints); the
 * store and the news feed from data/albums.json. Album favourites are kept per user (User.favAlbums).
 */
package lorrorex.stub.server;

import static lorrorex.stub.server.Endpoints.data;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Answers each endpoint by name in call, reading the query parameters from p and building Gson
 * arrays and objects: catalogue books come from e.cat, daily articles from e.daily, and own holds
 * albums.json, read once when the module is made. A name it does not know, and getChapters for a
 * book outside the catalogue, give null. Album favourites change only for a known user and a
 * catalogue book; otherwise the call answers "fail".
 */
class Albums implements Module {
    final JsonObject own = load();

    /** albums.json from the class path, else from stubs/server/data/ under the working directory. */
    static JsonObject load() {
        try {
            InputStream in = Albums.class.getResourceAsStream("/albums.json");
            if (in == null) in = new FileInputStream("stubs/server/data/albums.json");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject book(Endpoints e, String id) {
        for (JsonElement b : e.cat.getAsJsonArray("books")) {
            if (s(b.getAsJsonObject(), "id").equals(id)) return b.getAsJsonObject();
        }
        return null;
    }

    static JsonObject row(JsonObject b) {
        return obj("id", s(b, "id"), "title_cn", s(b, "title_cn"), "chapterCount", String.valueOf(b.getAsJsonArray("chapters").size()));
    }

    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        Endpoints.User u;
        JsonObject b;
        JsonArray a = new JsonArray();
        switch (name) {
            case "getCategoryBookList_2":
                for (JsonElement x : e.cat.getAsJsonArray("books")) {
                    if (s(x.getAsJsonObject(), "category_cn").equals(p.getOrDefault("category_cn", ""))) a.add(row(x.getAsJsonObject()));
                }
                return a.toString();
            case "getBookJson":
                b = book(e, p.getOrDefault("id", ""));
                if (b == null) return "";
                JsonObject info = row(b);
                for (String k : new String[]{"title_en", "synopsis", "category_cn", "category_en"}) info.addProperty(k, s(b, k));
                return info.toString();
            case "getChapters":
                b = book(e, p.getOrDefault("id", ""));
                // other books (the course's) are served by other modules
                if (b == null) return null;
                for (JsonElement c : b.getAsJsonArray("chapters")) {
                    a.add(obj("id", s(c.getAsJsonObject(), "id"), "title_cn", s(c.getAsJsonObject(), "title_cn")));
                }
                return data(a).toString();
            case "get_zhuanjishoucang_danpian":
                u = e.user(p, "openid");
                return String.valueOf(u != null && u.favAlbums.contains(p.getOrDefault("zhuanjiid", "")));
            case "put_zhuanjishoucang_danpian": {
                u = e.user(p, "openid");
                String id = p.getOrDefault("zhuanjiid", "");
                if (u == null || book(e, id) == null) return "fail";
                if (p.getOrDefault("action", "").equals("del")) u.favAlbums.remove(id);
                else u.favAlbums.add(id);
                return "success";
            }
            case "get_dailyCategoryArticle":
                for (JsonObject x : e.daily) {
                    if (s(x, "category_en").equals(p.getOrDefault("category_en", ""))) {
                        a.add(obj("articleId", s(x, "articleId"), "title_cn", s(x, "title_cn"), "date", s(x, "date"), "category_en", s(x, "category_en")));
                    }
                }
                return a.toString();
            case "get_categoryArticle_random": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject x : e.daily) if (s(x, "category_en").equals(p.getOrDefault("category_en", ""))) list.add(x);
                Collections.shuffle(list);
                for (JsonObject x : list) {
                    JsonObject r = obj("articleId", s(x, "articleId"), "title_cn", s(x, "title_cn"));
                    e.rating(s(x, "articleId")).entrySet().forEach(kv -> r.add(kv.getKey(), kv.getValue()));
                    a.add(r);
                }
                return a.toString();
            }
            case "store":
                return data(own.getAsJsonArray("store")).toString();
            case "get_dongfangtoutiao":
                return data(own.getAsJsonArray("toutiao")).toString();
            default:
                return null;
        }
    }
}
