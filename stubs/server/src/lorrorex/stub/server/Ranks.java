/*
 * Stand-in for the app's own server (stubs/): the endpoints of check-in, statistics, leaderboards, user pages, rewarded video.
 * The boards rank the users by the points that Endpoints computes from reported study time; the
 * follow state (who follows whom) lives here, and Social reads it through follows() and fans().
 */
package lorrorex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Ranks implements Module {
    static final int BOARD = 50;
    /** open id -> the open ids that user follows, in the order followed */
    final Map<String, Set<String>> follows = new HashMap<>();

    /** The open ids that this user follows. */
    static Set<String> follows(Endpoints e, String openid) {
        return ranks(e).follows.getOrDefault(openid, Collections.emptySet());
    }

    /** The open ids that follow this user. */
    static Set<String> fans(Endpoints e, String openid) {
        Set<String> fans = new LinkedHashSet<>();
        ranks(e).follows.forEach((a, set) -> { if (set.contains(openid)) fans.add(a); });
        return fans;
    }

    static Ranks ranks(Endpoints e) {
        for (Module m : e.modules) if (m instanceof Ranks) return (Ranks) m;
        throw new IllegalStateException("no Ranks module");
    }

    String followState(String a, String b) {
        boolean ab = follows.getOrDefault(a, Collections.emptySet()).contains(b);
        boolean ba = follows.getOrDefault(b, Collections.emptySet()).contains(a);
        return Endpoints.obj("followState", ab && ba ? "both" : ab ? "true" : "false").toString();
    }

    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            case "getFollowState":
            case "follow":
            case "removeFollow": {
                Endpoints.User a = e.user(p, "usera"), b = e.user(p, "userb");
                if (a == null || b == null) return Endpoints.obj("followState", "false").toString();
                if (name.equals("follow") && a != b) follows.computeIfAbsent(a.openid, k -> new LinkedHashSet<>()).add(b.openid);
                if (name.equals("removeFollow")) follows.getOrDefault(a.openid, new LinkedHashSet<>()).remove(b.openid);
                return followState(a.openid, b.openid);
            }
            case "getUserRank_4":
                return userRank(e, p.getOrDefault("period", "all"), e.user(p, "uid")).toString();
            default:
                return null;
        }
    }

    /** Users with points in the column (0 = total, 1 = this week), most points first. */
    static List<Endpoints.User> board(Endpoints e, int column) {
        List<Endpoints.User> list = new ArrayList<>();
        for (Endpoints.User x : e.users.values()) if (Endpoints.totals(x)[column] > 0) list.add(x);
        list.sort(Comparator.comparing((Endpoints.User x) -> Endpoints.totals(x)[column]).reversed());
        return list.subList(0, Math.min(BOARD, list.size()));
    }

    JsonObject userRank(Endpoints e, String period, Endpoints.User me) {
        JsonArray zongbang = new JsonArray(), jifen = new JsonArray(), xinxi = new JsonArray(), zuixindaka = new JsonArray();
        for (Endpoints.User x : board(e, 0)) {
            JsonObject o = Endpoints.rankRow(x);
            o.addProperty("point", String.valueOf(Endpoints.totals(x)[0]));
            zongbang.add(o);
        }
        for (Endpoints.User x : board(e, 1)) {
            jifen.add(Endpoints.obj("jf_zhou", String.valueOf(Endpoints.totals(x)[1])));
            xinxi.add(Endpoints.rankRow(x));
        }
        List<Endpoints.User> daka = new ArrayList<>();
        for (Endpoints.User x : e.users.values()) if (!x.daka.isEmpty()) daka.add(x);
        daka.sort(Comparator.comparing((Endpoints.User x) -> Collections.max(x.daka.values())).reversed());
        for (Endpoints.User x : daka.subList(0, Math.min(BOARD, daka.size()))) {
            JsonObject o = Endpoints.rankRow(x);
            o.addProperty("zuixindakashijian", String.valueOf(Collections.max(x.daka.values())));
            zuixindaka.add(o);
        }
        JsonObject zhoubang = new JsonObject(), all = new JsonObject(), r = new JsonObject();
        zhoubang.add("jifen", jifen);
        zhoubang.add("xinxi", xinxi);
        all.add("zongbang", zongbang);
        all.add("zhoubang", zhoubang);
        all.add("zuixindaka", zuixindaka);
        r.add("all", all);
        // my points and place on the board of the period: the week's for "week", else the total
        int column = period.equals("week") ? 1 : 0, mine = me == null ? 0 : Endpoints.totals(me)[column], place = 1;
        for (Endpoints.User x : e.users.values()) if (Endpoints.totals(x)[column] > mine) place++;
        r.add("mine", Endpoints.obj("jifen", String.valueOf(mine), "paiming", String.valueOf(place)));
        return r;
    }
}
