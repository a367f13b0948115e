/*
 * Holds one record of five string fields, each with its own getter and setter and no validation
 * between them.
 */
package lorrorex.abcyingyu.Object;

public class Kechengdanci {
    String danci, danyuanid, shunxu, jieshi, id;

    public String getJieshi() {
        return jieshi;
    }

    public void setJieshi(String jieshi) {
        this.jieshi = jieshi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This getter and those for danyuanid and shunxu turn null into an empty string, so callers
     * can call equals on the result without a null check; getJieshi and getId return null as
     * stored.
     */
    public String getDanci() {
        return danci == null ? "" : danci;
    }

    public void setDanci(String danci) {
        this.danci = danci;
    }

    public String getDanyuanid() {
        return danyuanid == null ? "" : danyuanid;
    }

    public void setDanyuanid(String danyuanid) {
        this.danyuanid = danyuanid;
    }

    public String getShunxu() {
        return shunxu == null ? "" : shunxu;
    }

    public void setShunxu(String shunxu) {
        this.shunxu = shunxu;
    }

}
