/*
 * Serializable holder for one sentence entry: en and cn texts, remark, timeSensitive,
 * imageUpdateTime, id, imgShape and a favourite flag, each with a plain getter and setter. Nothing
 * is validated or defaulted, so the String getters return null until set.
 */
package lorrorex.abcyingyu.object;

import java.io.Serializable;

public class Sentence implements Serializable{


    String en;

    String cn;
    String remark;
    String timeSensitive;


    public String getImageUpdateTime() {
        return imageUpdateTime;
    }

    public void setImageUpdateTime(String imageUpdateTime) {
        this.imageUpdateTime = imageUpdateTime;
    }

    String imageUpdateTime;


    String id;

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    /**
     * Defaults to false; only setFav changes it.
     */
    boolean isFav;


    String imgShape;
    public String getTimeSensitive() {
        return timeSensitive;
    }

    public void setTimeSensitive(String timeSensitive) {
        this.timeSensitive = timeSensitive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgShape() {
        return imgShape;
    }

    public void setImgShape(String imgShape) {
        this.imgShape = imgShape;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
