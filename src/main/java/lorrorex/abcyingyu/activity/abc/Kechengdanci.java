/*
 * Plain holder for one unit word: identifier, word, owning unit id, display order and explanation,
 * all kept as strings.
 */
package lorrorex.abcyingyu.activity.abc;

public class Kechengdanci {
    String id;
    String danci;
    String danyuanid;//课程所属单元的id
    String shunxu;//显示时的排序顺序
    String jieshi;



    public String getJieshi() {
        return jieshi;
    }

    public void setJieshi(String jieshi) {
        this.jieshi = jieshi;
    }

    /**
     * Unlike the word, unit id and order getters, getId and getJieshi return null when unset
     * instead of an empty string.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDanci() {
        if (danci == null) return "";
        return danci;
    }

    public void setDanci(String danci) {
        this.danci = danci;
    }

    public String getDanyuanid() {
        if (danyuanid == null) return "";
        return danyuanid;
    }

    public void setDanyuanid(String danyuanid) {
        this.danyuanid = danyuanid;
    }

    public String getShunxu() {
        if (shunxu == null) return "";
        return shunxu;
    }

    public void setShunxu(String shunxu) {
        this.shunxu = shunxu;
    }
}
