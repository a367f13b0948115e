/*
 * Stand-in for the app's own server (stubs/): the endpoints of chat room, diary, follows and fans, own articles.
 * Diaries are kept newest first with their comments; a comment leaves a notice for the diary's owner and for
 * the one it answers (User.newComments counts the unread ones until get_rijipingluntixing hands them over).
 * The follows and fans lists read the follow graph that Ranks keeps.
 */
package lorrorex.stub.server;

import static lorrorex.stub.server.Endpoints.data;
import static lorrorex.stub.server.Endpoints.obj;
import static lorrorex.stub.server.Endpoints.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Social implements Module {
    static final int CHAT_KEPT = 200, PAGE = 50;

    /** Diaries D, newest first. */
    final List<JsonObject> diaries = new ArrayList<>();
    /** diary id -> its comments */
    final Map<String, JsonArray> comments = new HashMap<>();
    /** open id -> notices not yet fetched */
    final Map<String, JsonArray> notices = new HashMap<>();
    /** chat messages {uid, neirong, shijian}, oldest first */
    final List<JsonObject> chat = new ArrayList<>();
    /** open id -> own article id -> neirong */
    final Map<String, Map<String, String>> own = new HashMap<>();
    int nextDiary = 1, nextArticle = 1;

    static JsonArray friends(Endpoints e, String me, boolean fans) {
        JsonArray a = new JsonArray();
        for (String id : fans ? Ranks.fans(e, me) : Ranks.follows(e, me)) {
            JsonObject o = Endpoints.rankRow(e.user(id));
            o.addProperty("isboth", String.valueOf(Ranks.follows(e, id).contains(me) && Ranks.follows(e, me).contains(id)));
            a.add(o);
        }
        return a;
    }

    /** The diaries of openid (all of them when withPrivate, else the public ones); every public one when openid is null. */
    JsonArray diaries(String openid, boolean withPrivate, String lastId) {
        JsonArray a = new JsonArray();
        boolean skipping = !lastId.isEmpty() && !lastId.equals("0");
        for (JsonObject d : diaries) {
            if (skipping) {
                skipping = !s(d, "id").equals(lastId);
                continue;
            }
            boolean mine = openid != null && s(d, "userid").equals(openid);
            if ((openid == null || mine) && (withPrivate || !s(d, "isprivate").equals("true"))) a.add(d);
            if (a.size() == PAGE && !lastId.isEmpty()) break;
        }
        return a;
    }

    JsonObject diary(String id) {
        for (JsonObject d : diaries) if (s(d, "id").equals(id)) return d;
        return null;
    }

    /** The lists deleteDiary and changeDiaryPrivateState send back. */
    JsonObject lists(String openid) {
        JsonObject o = new JsonObject();
        o.add("all", diaries(null, false, ""));
        o.add("private", diaries(openid, true, ""));
        o.add("public", diaries(openid, false, ""));
        return o;
    }

    Endpoints.User byId(Endpoints e, String id) {
        for (Endpoints.User u : e.users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    JsonArray chat(Endpoints e) {
        JsonArray a = new JsonArray();
        for (JsonObject m : chat) {
            JsonObject o = m.deepCopy();
            Endpoints.User u = byId(e, s(m, "uid"));
            for (String k : new String[]{"nickname", "figureurl", "quguanggao"}) o.addProperty(k, u == null ? "" : u.info.get(k));
            a.add(o);
        }
        return a;
    }

    void notice(Endpoints e, String to, Map<String, String> p, String time) {
        if (to.isEmpty() || to.equals(p.get("commenterId"))) return;
        notices.computeIfAbsent(to, k -> new JsonArray()).add(obj("pinglunrentouxiang", p.getOrDefault("pinglunrentouxiang", ""),
                "pinglunrennicheng", p.getOrDefault("commenterNickname", ""), "pinglunshijian", time,
                "pinglunneirong", p.get("commentContent"), "rijineirong", p.getOrDefault("rijineirong", "")));
        e.user(to).newComments++;
    }

    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        Endpoints.User u;
        String now = String.valueOf(System.currentTimeMillis());
        switch (name) {
            case "getFollows":
            case "getFans":
                u = e.user(p, "userId");
                return u == null ? "[]" : friends(e, u.openid, name.equals("getFans")).toString();
            case "getDiaryContent": {
                u = e.user(p, "qqOpenId");
                return diaries(u == null ? null : u.openid, u != null && "true".equals(p.get("isPrivate")), "").toString();
            }
            case "getDiaryContent2":
                u = e.user(p, "qqOpenId");
                return u == null ? "[]" : diaries(u.openid, "true".equals(p.get("isPrivate")), p.getOrDefault("lastId", "0")).toString();
            case "putDiary": {
                u = e.user(p, "userid");
                String content = p.getOrDefault("content", "").trim();
                if (u == null || content.isEmpty()) return obj("msg", "提交失败").toString();
                diaries.add(0, obj("id", String.valueOf(nextDiary++), "userid", u.openid, "nickname", p.getOrDefault("nickname", ""),
                        "userthumb", p.getOrDefault("userthumb", ""), "time", now, "content", content,
                        "isprivate", String.valueOf("true".equals(p.get("isPrivate"))), "quguanggao", u.info.get("quguanggao")));
                JsonObject r = obj("msg", "");
                r.add("newData_mine", diaries(u.openid, true, ""));
                r.add("newData_all", diaries(null, false, ""));
                return r.toString();
            }
            case "deleteDiary":
            case "changeDiaryPrivateState": {
                String openid = p.getOrDefault("qqOpenId", "");
                JsonObject d = diary(p.getOrDefault("diaryId", ""));
                if (d == null || !s(d, "userid").equals(openid)) return "{}";
                if (name.equals("deleteDiary")) {
                    diaries.remove(d);
                    comments.remove(s(d, "id"));
                    return lists(openid).toString();
                }
                d.addProperty("isprivate", String.valueOf("true".equals(p.get("newState"))));
                JsonObject r = lists(openid);
                r.add("diary", d);
                return r.toString();
            }
            case "getDiaryComment":
                return comments.getOrDefault(p.getOrDefault("diaryId", ""), new JsonArray()).toString();
            case "putDiaryComment": {
                String id = p.getOrDefault("diaryId", ""), content = p.getOrDefault("commentContent", "");
                JsonObject d = diary(id);
                if (d == null) return "[]";
                JsonArray list = comments.computeIfAbsent(id, k -> new JsonArray());
                if (content.trim().isEmpty()) return list.toString();
                list.add(obj("commenterid", p.getOrDefault("commenterId", ""), "commenternickname", p.getOrDefault("commenterNickname", ""),
                        "noticetoid", p.getOrDefault("noticeToId", ""), "noticetonickname", p.getOrDefault("noticeToNickname", ""),
                        "commentcontent", content));
                String owner = s(d, "userid"), to = p.getOrDefault("noticeToId", "");
                notice(e, owner, p, now);
                if (!to.equals(owner)) notice(e, to, p, now);
                return list.toString();
            }
            case "get_rijipingluntixing": {
                u = e.user(p, "beitongzhiren");
                if (u == null) return "[]";
                JsonArray a = notices.remove(u.openid);
                u.newComments = 0;
                return (a == null ? new JsonArray() : a).toString();
            }
            case "get_liaotianshineirong":
                return chat(e).toString();
            case "put_liaotianshineirong": {
                String uid = p.getOrDefault("uid", ""), text = p.getOrDefault("neirong", "");
                if (byId(e, uid) != null && !text.isEmpty()) chat.add(obj("uid", uid, "neirong", text, "shijian", now));
                if (chat.size() > CHAT_KEPT) chat.remove(0);
                return chat(e).toString();
            }
            case "put_zichuangwenzhang_danpian": {
                u = e.user(p, "openid");
                String action = p.getOrDefault("action", ""), id = p.getOrDefault("wenzhangid", "");
                if (u == null) return "fail";
                Map<String, String> mine = own.computeIfAbsent(u.openid, k -> new LinkedHashMap<>());
                if (action.equals("add")) mine.put("z" + nextArticle++, p.getOrDefault("neirong", ""));
                else if (action.equals("update") && mine.containsKey(id)) mine.put(id, p.getOrDefault("neirong", ""));
                else if (!(action.equals("del") && mine.remove(id) != null)) return "fail";
                return "success";
            }
            case "get_zichuangwenzhang_liebiao": {
                u = e.user(p, "openid");
                JsonArray a = new JsonArray();
                List<String> ids = u == null ? new ArrayList<>() : new ArrayList<>(own.getOrDefault(u.openid, new LinkedHashMap<>()).keySet());
                Collections.reverse(ids);
                for (String id : ids) a.add(obj("id", id, "neirong", own.get(u.openid).get(id)));
                return data(a).toString();
            }
            default:
                return null;
        }
    }
}
