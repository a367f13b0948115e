/*
 * Holds one dictionary entry as serializable string fields and turns the JSON text stored in some
 * of them into display text. Most getters replace a null field with an empty string and write that
 * back, so later direct reads of the field also see a non-null value; getSentence and getEtyma
 * return the field as it is. The parse methods take the raw JSON string as an argument instead of
 * reading the field. On a JSON error they keep whatever text was built before it, trimmed.
 */
package lorrorex.hm.Object;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Word implements Serializable {
    public String word = "";
    public String phonetic = "";
    public String means = "";
    public String ancillary = "";
    public String operationTime = "";
    public String favOrNot = "";
    public String haveARecordInFav = "";
    public String etyma = "";
    public String sentence = "";//例句

    int right = 0;
    int wrong = 0;
    int position = 0;


    /**
     * Expects a JSON array of objects with "orig" and "trans". Each pair becomes two lines
     * followed by a blank line, so [{"orig":"a","trans":"b"},{"orig":"c","trans":"d"}] gives
     * "a\nb\n\nc\nd" after the final trim. A missing key gives an empty line through optString.
     */
    public static String parseSentence(String sentence) {
        String s = "";
        if (sentence == null || sentence.equals("")) {
            return s;
        }

        try {
            JSONArray ja = new JSONArray(sentence);
            for (int n = 0; n < ja.length(); n++) {
                JSONObject JO = ja.getJSONObject(n);
                String t = JO.optString("orig");
                s += t + "\n";

                t = JO.optString("trans");
                s += t + "\n\n";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        s = s.trim();
        return s;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getEtyma() {
        return etyma;
    }

    public void setEtyma(String etyma) {
        this.etyma = etyma;
    }

    public String getWord() {
        if (word == null) {
            word = "";
        }
        return word;
    }

    public String getMeans() {
        if (means == null) {
            means = "";
        }
        return means;

    }

    public String getAncillary() {
        if (ancillary == null) {
            ancillary = "";
        }
        return ancillary;
    }

    public String getOperationTime() {
        if (operationTime == null) {
            operationTime = "";
        }
        return operationTime;
    }


    public String getFavOrNot() {
        if (favOrNot == null) {
            favOrNot = "";
        }
        return favOrNot;
    }

    /**
     * Each object yields one line: its "part", two spaces, then every entry of its "means" array
     * followed by a semicolon, so [{"part":"n.","means":["x","y"]}] gives "n.  x;y;". An object
     * without a "means" array throws, which ends the loop with that object's part already
     * appended.
     */
    public static String parseMeans(String means) {
        String s = "";
        if (means == null || means.equals("")) {
            return s;
        }

        try {
            JSONArray ja = new JSONArray(means);
            for (int n = 0; n < ja.length(); n++) {
                JSONObject JO = ja.getJSONObject(n);
                String t = JO.optString("part");
                s += t + "  ";

                JSONArray js = JO.getJSONArray("means");
                for (int i = 0; i < js.length(); i++) {
                    s += js.opt(i) + ";";
                }

                s += "\n";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        s = s.trim();
        return s;
    }

    public String parseEtyma(String etyma) {
        String s = "";
        if (etyma == null || etyma.equals("")) {
            return s;
        }
        try {
            JSONArray ja = new JSONArray(etyma);
            for (int n = 0; n < ja.length(); n++) {
                String t = ja.opt(n) + "";
                s += t + "\n\n";
                // Every "#" in the accumulated text becomes a line break, and items are separated
                // by a blank line, so ["a#b","c"] gives "a\nb\n\nc".
                s = s.replace("#", "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        s = s.trim();
        return s;
    }

    public String getHaveARecordInFav() {
        if (haveARecordInFav == null) {
            haveARecordInFav = "";
        }
        return haveARecordInFav;
    }

    /**
     * Full-width semicolons and commas are turned into ASCII ones first, so afterwards the only
     * full-width semicolons in means are the ones produced from "<n>" markers. Unlike getMeans,
     * this expects means to be non-null.
     */
    public void formateMeans() {
        means = means.replace("；", ";");
        means = means.replace("，", ",");
        means = means.replace(",", ",");
        means = means.replace("<n>", "；");
    }

    public String getPhonetic_withBracket() {
        phonetic = getPhonetic();
        return "[" + phonetic + "]";
    }

    public String getPhonetic() {
        if(phonetic==null){
            phonetic="";
        }
        return phonetic;
    }
}
