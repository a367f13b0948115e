/*
 * Holds one dictionary entry as strings whose getters return an empty string for null. Phonetic
 * getters wrap the value in square brackets, and get音标 and get发音 pick the ph_am forms when hm.is美音
 * returns true for the context, otherwise the ph_en forms.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;

import lorrorex.hm.a.hm;

public class Word {
    String ph_en_mp3;
    String means;
    String danci;
    String id;
    String sentence, ph_am, etyma, ph_en, ph_am_mp3;

    public String getSentence() {
        if (sentence == null) return "";
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getMeans() {
        if (means == null) return "";
        // The raw means string goes through lorrorex.hm.Object.Word.parseMeans on every call, and the
        // parsed result is not stored.
        return lorrorex.hm.Object.Word.parseMeans(means);
    }

    public void setMeans(String means) {
        this.means = means;
    }

    /**
     * Example: ph_am "abc" returns "[abc]", while a null value returns "" with no brackets.
     */
    public String getPh_am() {
        if (ph_am == null) return "";
        return "[" + ph_am + "]";
    }

    public void setPh_am(String ph_am) {
        this.ph_am = ph_am;
    }

    /**
     * Returns the already bracketed form from getPh_am or getPh_en.
     */
    public String get音标(Context context) {
        if (hm.is美音(context)) return getPh_am();
        return getPh_en();
    }

    /**
     * Unlike get音标, returns the audio value without brackets, empty when the chosen field is null.
     */
    public String get发音(Context context) {
        if (hm.is美音(context)) return getPh_am_mp3();
        return getPh_en_mp3();
    }

    public String getPh_am_mp3() {
        if (ph_am_mp3 == null) return "";
        return ph_am_mp3;
    }

    public void setPh_am_mp3(String ph_am_mp3) {
        this.ph_am_mp3 = ph_am_mp3;
    }

    public String getDanci() {
        if (danci == null) return "";
        return danci;
    }

    public void setDanci(String danci) {
        this.danci = danci;
    }

    public String getPh_en() {
        if (ph_en == null) return "";
        return "[" + ph_en + "]";
    }

    public void setPh_en(String ph_en) {
        this.ph_en = ph_en;
    }

    public String getId() {
        if (id == null) return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEtyma() {
        if (etyma == null) return "";
        return etyma;
    }

    public void setEtyma(String etyma) {
        this.etyma = etyma;
    }

    public String getPh_en_mp3() {
        if (ph_en_mp3 == null) return "";
        return ph_en_mp3;
    }

    public void setPh_en_mp3(String ph_en_mp3) {
        this.ph_en_mp3 = ph_en_mp3;
    }
}
