/*
 * Keeps one process-wide account profile: getIns hands out a single lazily built User whose
 * constructor runs parseUserInfo, and parseUserInfo rebuilds the fields from values returned by
 * hm.getPreference. The stored profile key and the point key both end in qqOpenId, so qqOpenId has
 * to be resolved before either of them is read. Setters such as setQqOpenId, setUnionId, setNuid,
 * setPoint and setZhanghaopingtai write both the field and the stored key. The plain setters only
 * change the in-memory field.
 */
package lorrorex.abcyingyu.object;

import android.content.Context;

import java.util.Date;

import lorrorex.hm.a.hm;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    static  Context context;
    /**
     * Each call replaces the static context, but the instance is built only once. Its constructor,
     * and so its first parseUserInfo, uses the context from the very first getIns call.
     */
    public static User getIns(Context context_) {
        context = context_;
        return UserInstance.instance;
    }


    /**
     * The holder class is loaded on the first read of instance, so User is not built until getIns
     * runs after context has been assigned.
     */
    private static class UserInstance {
        private static final User instance = new User();
    }
    private User(){
        parseUserInfo();
    }

    /**
     * Returns false for a null openId, for the literal text "null" and for an empty string. Any
     * other value counts as true.
     */
    public boolean is_yidenglu(){
        if(qqOpenId==null) return false;
        if(   qqOpenId.equals("null")  ) return false;
        if(   qqOpenId.equals("")  ) return false;
        return true;
    }

    public String getId() {
        return id;
    }

    public boolean is_vip(){
        try{
            // quguanggao is read as a millisecond timestamp, and a non-numeric value makes
            // parseLong throw, which ends up as false. For example, the default "0" is never later
            // than the current time, so it gives false.
            long vip_end_time = Long.parseLong(getQuguanggao());
            long curr_time = new Date().getTime();
            if( is_yidenglu() &&  vip_end_time > curr_time){
                return true;
            }
        }catch (Exception e){}
        return false;
    }



    /**
     * Clears the in-memory fields and writes empty values to the stored keys. userInfoJson is not
     * touched here, so getYaoqingma, getLeijishouru and getWeitixian keep returning the values
     * they held before until parseUserInfo runs again.
     */
    public void reset(){
         point="";
         nickname="";
        province="";
        city="";
        gender="";
         figureurl="";
        zhanghaopingtai = "";
        unionId="";
        quguanggao ="";
        nuid="";
        pid="";
        id ="";
        setQqUserInfoJson("");
        setQqLoginInfoJson("");
        setQqOpenId("");
        setUnionId("");
        setNuid("");
        setZhanghaopingtai("");
    }

    public void parseUserInfo(){
        hm.err("parseUserInfo");
        zhanghaopingtai = hm.getPreference(context,"zhanghaopingtai","");
        // This must come before the point and profile reads, because both of their keys end in the
        // openId. It only falls back to the stored value when the field is empty.
        qqOpenId = getQqOpenId();
        point= hm.getPreference(context,"user_point_"+qqOpenId,"0");
        unionId =getUnionId();
        String userinfo_str="";
        // The profile key is the fixed prefix followed by the openId. An empty openId therefore
        // reads the entry stored under the bare prefix.
        userinfo_str=  hm.getPreference(context,"用户信息"+qqOpenId,"");
        try {
             userInfoJson = new JSONObject(userinfo_str);
             quguanggao = userInfoJson.optString("quguanggao","0");
            pid = userInfoJson.optString("pid");
            id = userInfoJson.optString("id");

        } catch (JSONException e) {
            e.printStackTrace();
            // An empty or malformed string lands here: quguanggao drops to "0", while
            // userInfoJson, pid and id keep the values they had before.
            quguanggao = "0";
        }

        // A platform other than "qq" or "weixin" leaves nickname, gender, province, city and
        // figureurl as they were. An empty stored JSON string also returns early, with those
        // fields unchanged.
        if(  zhanghaopingtai.equals("qq")) {
            String userinfo_str_qq = getQqUserInfoJson();
            try {
                if(userinfo_str_qq.equals("")) return;
                JSONObject json = new JSONObject(userinfo_str_qq);
                 nickname = json.optString("nickname");
                 gender = json.optString("gender");
                 province = json.optString("province");
                city = json.optString("city");
                figureurl = json.optString("figureurl_qq_2");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(zhanghaopingtai.equals("weixin")){
            // Both branches parse the same value from getQqUserInfoJson; only the key names they
            // read differ.
            String userinfo_jsonStr = getQqUserInfoJson();
            try {
                if(userinfo_jsonStr.equals("")) return;
                JSONObject json = new JSONObject(userinfo_jsonStr);
                nickname = json.optString("nickname");
                gender = json.optString("sex");
                // Only "1" maps to "男". Any other value, including a missing "sex" field that
                // optString returns as "", maps to "女".
                if(gender.equals("1")) gender = "男";
                else gender ="女";
                province = json.optString("province");
                city = json.optString("city");
                figureurl = json.optString("headimgurl");
                // This overrides the unionId loaded just above, but only in memory. The stored
                // user_unionId key stays unchanged.
                unionId = json.optString("unionid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts out as an empty object so that the optString getters below still work when the stored
     * profile fails to parse.
     */
    JSONObject userInfoJson = new JSONObject();
    String qqOpenId = "",unionId="",point="",pid="",nickname="";
    String quguanggao="0";
    String province ="",city="", gender="", figureurl="";

    public String getPid() {
        return pid;
    }

    /**
     * Reads from the profile parsed in parseUserInfo, and returns "0" when the key is absent. The
     * same applies to getLeijishouru and getWeitixian.
     */
    public String getYaoqingma() {
        return userInfoJson.optString("yaoqingma","0");
    }

    public String getLeijishouru() {
        return userInfoJson.optString("leijishouru","0");
    }

    public String getWeitixian() {
        return userInfoJson.optString("weitixian","0");
    }

    String nuid="",id="";
    public String getAnHao() {
        // Not cached in a field: every call reads the stored value again.
        return hm.getPreference(context,"暗号","");
    }
    public void setAnHao( String anhao_) {
        hm.setPreference(context,"暗号",anhao_);
    }

    /**
     * The stored value is consulted only while the field is null or empty. A non-empty field,
     * including one set by the weixin branch, wins over the stored value.
     */
    public String getUnionId() {
        if(unionId==null || unionId.equals("")){
            unionId = hm.getPreference(context,"user_unionId","");
        }
        return unionId;
    }
    public void setUnionId(String unionId_) {
        unionId = unionId_;
        hm.setPreference(context,"user_unionId",unionId_);
    }

    public String getNuid() {
        if(nuid==null || nuid.equals("")){
            nuid = hm.getPreference(context,"user_nuid","");
        }
        return nuid;
    }
    public void setNuid(String nuid_) {
        nuid = nuid_;
        hm.setPreference(context,"user_nuid",nuid_);
    }

    public String getPoint() {
        // The key uses whatever qqOpenId is at call time. With openId "abc" the key is
        // "user_point_abc", so a cached point is not reloaded after the openId changes unless
        // point is empty.
        if(point==null || point.equals("")){
            point= hm.getPreference(context,"user_point_"+qqOpenId,"0");
        }
        return point;
    }

    public void setPoint(String point_) {
        point = point_;
        hm.setPreference(context,"user_point_"+qqOpenId,point_);
    }

    public String getQqOpenId() {
        if(qqOpenId==null || qqOpenId.equals("")){
            qqOpenId= hm.getPreference(context,"user_qqOpenId","");
        }
        return qqOpenId;
    }

    /**
     * Changing the openId does not reload point or the profile. parseUserInfo must run for those
     * keys to take effect.
     */
    public void setQqOpenId(String qqOpenId_) {
        qqOpenId = qqOpenId_;
        hm.setPreference(context,"user_qqOpenId",qqOpenId_);;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getQuguanggao() {
        return quguanggao;
    }

    public void setQuguanggao(String quguanggao) {
        this.quguanggao = quguanggao;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public String getQqUserInfoJson() {
        return hm.getPreference(context,"qqUserInfo","");
    }
    public void setQqUserInfoJson(String qquserinfo_jsonStr) {
        hm.setPreference(context,"qqUserInfo",qquserinfo_jsonStr);
    }

    public String getQqLoginInfoJson() {
        return hm.getPreference(context,"qqLoginInfo","");
    }
    public void setQqLoginInfoJson(String qqLoginInfoJson) {
        hm.setPreference(context,"qqLoginInfo",qqLoginInfoJson);
    }

    String zhanghaopingtai = "";

    public String getZhanghaopingtai() {
        // Returns only the field loaded by parseUserInfo or set by setZhanghaopingtai, and does
        // not read storage.
        return zhanghaopingtai;
    }

    public void setZhanghaopingtai(String zhanghaopingtai) {
        this.zhanghaopingtai = zhanghaopingtai;
        hm.setPreference(context,"zhanghaopingtai",zhanghaopingtai);
    }
}
