/*
 * Keeps the one app-wide user profile, created eagerly and returned by getInstance, which also
 * stores the caller's context in a static field used for every preference access through hm.
 * openId, userId and each platform's profile JSON are persisted in preferences; the other fields
 * live only in memory. Profile fields come either from the server's array response via
 * parseUserInfo or from a saved qq or weixin profile via parseUserInfo_pingtai, and reset clears
 * both kinds. Getters turn null into an empty string, except openId and userId, which are loaded
 * lazily from preferences.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;

import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User {
    //在程序中只有一个User
    String nickname;
    String province;
    String city;
    String gender;
    String figureurl;
    String openId;
    String pingtai;
    String userInfoJson;
    String point;//积分
    String leijishichang, rishichang, zhoushichang;//累计、日、周时长
    String userId;

    /**
     * Maps the first object of the server's array onto the fields; optString yields an empty
     * string for absent keys, and setOpenId also persists the id. A parse failure or empty array
     * is caught before any setter runs, so every field stays as it was.
     */
    public void parseUserInfo(String json) {
        try {
            JSONObject jo = new JSONArray(json).getJSONObject(0);
            setNickname(jo.optString("nicheng"));
            setProvince(jo.optString("shengfen"));
            setGender(jo.optString("xingbie"));
            setOpenId(jo.optString("openid"));
            setPoint(jo.optString("jifen"));
            setPingtai(jo.optString("pingtai"));
            setCity(jo.optString("chengshi"));
            setFigureurl(jo.optString("touxiangurl"));
            setRishichang(jo.optString("rishichang"));
            setZhoushichang(jo.optString("zhoushichang"));
            setLeijishichang(jo.optString("leijishichang"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears memory and preferences alike for openId, userId and both platform profiles, so
     * isLogin returns false afterwards.
     */
    public void reset() {
        setCity("");
        setFigureurl("");
        setGender("");
        setLeijishichang("");
        setNickname("");
        setOpenId("");
        setPingtai("");
        setPoint("");
        setProvince("");
        setRishichang("");
        setUserId("");
        setUserInfoJson("", pingtai_qq);
        setUserInfoJson("", pingtai_weixin);
        setZhoushichang("");
    }

    /**
     * Values other than qq and weixin do nothing, and an empty saved profile is skipped. Fields
     * are written on the shared static instance.
     */
    public void parseUserInfo_pingtai(String pingtai) {
        if (pingtai.equals("qq")) {
            String 用户信息Json = getUserInfoJson(pingtai_qq);
            try {
                if (!用户信息Json.equals("")) {
                    JSONObject jo = new JSONObject(用户信息Json);
                    user.setNickname(jo.optString("nickname"));
                    user.setGender(jo.optString("gender"));
                    user.setProvince(jo.optString("province"));
                    user.setCity(jo.optString("city"));
                    user.setFigureurl(jo.optString("figureurl_qq_2"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (pingtai.equals("weixin")) {
            String 用户信息Json = getUserInfoJson(pingtai_weixin);
            try {
                if (!用户信息Json.equals("")) {
                    //nickname city gender(男女) province
                    JSONObject jo = new JSONObject(用户信息Json);
                    user.setNickname(jo.optString("nickname"));
                    // A sex value of "1" becomes 男; anything else, including a missing key,
                    // becomes 女.
                    gender = jo.optString("sex");
                    if (gender.equals("1")) user.setGender("男");
                    else user.setGender("女");
                    user.setProvince(jo.optString("province"));
                    user.setCity(jo.optString("city"));
                    user.setFigureurl(jo.optString("headimgurl"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getRishichang() {
        if (rishichang == null) return "";
        return rishichang;
    }

    public void setRishichang(String rishichang) {
        this.rishichang = rishichang;
    }

    public String getZhoushichang() {
        if (zhoushichang == null) return "";
        return zhoushichang;
    }

    public void setZhoushichang(String zhoushichang) {
        this.zhoushichang = zhoushichang;
    }

    public String getLeijishichang() {
        if (leijishichang == null) return "";
        return leijishichang;
    }

    public void setLeijishichang(String leijishichang) {
        this.leijishichang = leijishichang;
    }

    public String getPoint() {
        if (point == null) return "";
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public static String pingtai_qq = "qq";
    public static String pingtai_weixin = "weixin";

    /**
     * Reads preferences on every call and overwrites the cached field with the result.
     */
    public String getUserInfoJson(String pingtai) {
        userInfoJson = hm.getPreference(context, "setUserInfoJson_" + pingtai, "");
        return userInfoJson;
    }

    public void setUserInfoJson(String userInfoJson, String pingtai) {
        hm.setPreference(context, "setUserInfoJson_" + pingtai, userInfoJson);
        this.userInfoJson = userInfoJson;
    }

    public String getNickname() {
        if (nickname == null) return "";
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProvince() {
        if (province == null) return "";
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        if (city == null) return "";
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        if (gender == null) return "";
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl() {
        if (figureurl == null) return "";
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    /**
     * Falls back to the persisted id only while the field is null; once set, even to an empty
     * string, preferences are not reread.
     */
    public String getOpenId() {
        if (openId == null) openId = hm.getPreference(context, "openid", "");
        return openId;
    }

    public void setOpenId(String openId) {
        hm.setPreference(context, "openid", openId);
        this.openId = openId;
    }

    public String getPingtai() {
        if (pingtai == null) return "";
        return pingtai;
    }

    public void setPingtai(String pingtai) {
        this.pingtai = pingtai;
    }


    /**
     * Replaced by each getInstance call; preference-backed methods need it set, so getInstance has
     * to be called before them.
     */
    static Context context;
    private static User user = new User();//饿汉式

    public static User getInstance(Context context) {
        User.context = context;
        return user;
    }

    public String getUserId() {
        // Same lazy loading as getOpenId, under the "userId" key; parseUserInfo never sets this
        // field.
        if (userId == null) userId = hm.getPreference(context, "userId", "");
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        hm.setPreference(context, "userId", userId);
    }

    /**
     * Logged in means a non-empty openId other than "1"; getOpenId may load it from preferences
     * first.
     */
    public boolean isLogin() {
        if (!getOpenId().equals("") && !getOpenId().equals("1")) return true;
        return false;
    }
}
