/*
 * Plain data class for one article summary returned by NetApi. Gson fills the private fields from
 * JSON keys of the same names, so renaming a field stops it from being filled unless the key
 * changes too. Every getter returns its field unchanged, so any key absent from the response reads
 * as null.
 */
package lorrorex.abcyingyu.object;

public class TestArticle {
    private String articleId;
    private String orderInDay;
    private String title_cn;

    public String getTitle_cn() {
        return title_cn;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getYishenhe() {
        return yishenhe;
    }

    public void setYishenhe(String yishenhe) {
        this.yishenhe = yishenhe;
    }

    private String yishenhe;
    private String title_en;

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }
    /**
     * Filled separately from articleId, each from its own key; neither falls back to the other.
     */
    private String id;
    private String title;

    public String getCategory_cn() {
        return category_cn;
    }

    public void setCategory_cn(String category_cn) {
        this.category_cn = category_cn;
    }

    private String category_cn;
    public String getCategory_en() {
        return category_en;
    }

    public void setCategory_en(String category_en) {
        this.category_en = category_en;
    }
    private String category_en;

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRecommand() {
        return recommand;
    }

    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }

    private String recommand;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getOrderInDay() {
        return orderInDay;
    }

    public void setOrderInDay(String orderInDay) {
        this.orderInDay = orderInDay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
