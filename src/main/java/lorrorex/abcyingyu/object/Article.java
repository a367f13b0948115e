/*
 * Models one article and turns its JSON into display HTML. parseJson copies fields from a JSON
 * object and calls 格式化内容, which walks the content array and builds content from getLine1, getLine2
 * and a break per line. encnshangxia decides whether the en or cn text comes first, language
 * decides whether each is shown, and getColoredText wraps each shown text in a coloured font tag.
 * ja_lines is shared by the formatter, both word counters and getLines, so they need parseJson or
 * setJa_lines first. Several getters replace null with an empty string and store it back.
 */
package lorrorex.abcyingyu.object;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article implements Serializable {

//属性
    public String getEncnshangxia() {
        return encnshangxia;
    }


    public void setEncnshangxia(String encnshangxia) {

        this.encnshangxia = encnshangxia;
    }

    /**
     * The default encn puts English before Chinese in getLine1 and getLine2, and any other value
     * swaps them. A change reaches content only when 格式化内容 runs again.
     */
    private String encnshangxia="encn";


    JSONArray ja_lines;

    public void setJa_lines(JSONArray ja_lines) {
        this.ja_lines = ja_lines;
    }

    private String date;
    private String title;
    private String content;
    private String hasImage;
    private String category_cn;
    private String category_en;
    private String diglossia;
    private String id;
    private String order;
    private String author_cn;

    private JSONObject wordsJson;




    private boolean isFav;
    private Bitmap image;

    static AppUtils glb = new AppUtils();
    public String getTupiankuanchugao() {
        return tupiankuanchugao == null ? "" : tupiankuanchugao;
    }

    /**
     * Returns the percentage of positions holding the same character, case ignored, truncated to
     * an int; strings of different length score 0. For example, abc and ABD match at two of three
     * positions, and 2/3*100 = 66.6 gives 66. Two empty strings give 0/0.0 = NaN, which casts to
     * 0.
     */
    int 计算相似度(String a, String b) {
        //ignorecase
        a = a.toLowerCase();
        b = b.toLowerCase();
        //判断a b 是否等长
        if (!(a.length() == b.length())) {
            return 0;
        }
        //记录相等的次数
        int same_count = 0;
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) == b.charAt(i)) {
                same_count++;
            }

        }
        return (int) (same_count / (double) a.length() * 100);


    }



    String language = "";
    public String getDiglossia() {
        return diglossia;
    }
    public void setDiglossia(String diglossia) {
        this.diglossia = diglossia;
    }
    public String getCategory_en() {
        return category_en;
    }
    public void setCategory_en(String category_en) {
        this.category_en = category_en;
    }

    public String getAuthor_cn() {
        // A missing value or the literal text null both become an empty string, which is stored
        // back so later calls skip the check.
        if(author_cn==null||author_cn.equals("null"))
        {
            author_cn="";
        }
        return author_cn;
    }
    public void setAuthor_cn(String author_cn) {
        this.author_cn = author_cn;
    }
    public String getCategory_cn() {
        if(category_cn==null||category_cn.equals("null"))
        {
            category_cn="";
        }
        return category_cn;
    }
    public void setCategory_cn(String category_cn) {
        this.category_cn = category_cn;
    }

    public JSONObject getWordsJson() {
        return wordsJson;
    }
    public void setWordsJson(JSONObject wordsJson) {
        this.wordsJson = wordsJson;
    }



    public void parseJson(Context context, String json,String language) {

        try {

            JSONObject jo = new JSONObject(json);
            title = jo.optString("title_cn");
            String 这一篇文章是否是双语=diglossia = jo.optString("diglossia");


            // A null language is derived from the diglossia flag: the string true gives encn, and
            // anything else, including a missing key, gives en.
            if (language==null)
            {
                if (这一篇文章是否是双语.equals("true")) {
                    language="encn";
                }else {
                    language="en";
                }
            }
            this.language=language;

            // If content is absent, optJSONArray returns null and 格式化内容 throws
            // NullPointerException. The catch below then shows the toast, and the fields read
            // after this line stay unset.
            ja_lines = jo.optJSONArray("content");
             格式化内容();
             wordsJson=jo.optJSONObject("words");
            hasImage = jo.optString("hasImage");
            category_cn = jo.optString("category_cn");
            category_en = jo.optString("category_en");
            // Falls back to the id key when articleId is missing or empty.
            id = jo.optString("articleId");
            if (id.equals("")){
                id = jo.optString("id");
            }
            author_cn= jo.optString("author_cn");
            tupiankuanchugao = jo.optString("tupiankuanchugao");




        } catch (JSONException e) {
            e.printStackTrace();
            hm.showToast(context, "数据错误");
        } catch (NullPointerException e) {
            e.printStackTrace();
            hm.showToast(context, "数据错误");
        }


    }

    /**
     * Requires ja_lines. Each line adds getLine1, getLine2 and a break. For example, with mode
     * encn, language encn, en Hi and cn X, the result is Hi in font 444444, then X in font 3399cc,
     * each ending in br, then one more br.
     */
    public void 格式化内容() { //只有解析之后调用
        //设置颜色

        content = "";
        for (int i = 0; i < ja_lines.length(); i++) {
            try {
                JSONObject jo = null;

                    jo = ja_lines.getJSONObject(i);
                    content += getLine1(jo,getEncnshangxia(),language);
                    content += getLine2(jo,getEncnshangxia(),language);
                    content += "<br>";


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        //再次做字符处理
        content = content.replace("<-n->", "<br>");
        content = content.replace("\n", "<br>");

    }

    public String getLine1(JSONObject jo,String encnshangxia,String language)
    {
        String text_to_return="";
        String en =jo.optString("en");
        // In encn mode the first line is English and is shown only when language contains en.
        // Otherwise the first line is the Chinese text, filtered by getCnLine.
        if (encnshangxia.equals("encn")) {
            if (language.contains("en")) {
                text_to_return=  getEnLine(en);
            }
        } else {
            text_to_return=  getCnLine(jo.optString("cn"), language);

        }
        return text_to_return;
    }

    public String getLine2(JSONObject jo,String encnshangxia,String language)
    {
        String text_to_return="";

        String en =jo.optString("en");
        // Mirrors getLine1: the second line is Chinese in encn mode. Otherwise it is English,
        // shown when language contains en.
        if (encnshangxia.equals("encn")) {
            text_to_return= getCnLine(jo.optString("cn"), language);
        } else {
            if (language.contains("en")) {
                text_to_return= getEnLine(en);
            }

        }
        return text_to_return;
    }


    public String getEnLine(String text)
    {
        String text_to_return="";

        text_to_return=getColoredText(text, "444444");


        return text_to_return;
    }

    public String getCnLine(String text,String language)
    {
        String text_to_return="";

            // Only language en hides the Chinese text; cn and every other value show it in colour
            // 3399cc.
            if (language.equals("en"))
            {
                text_to_return="";
            }
            else if (language.equals("cn"))
            {
                text_to_return=getColoredText(text, "3399cc");
            }
            else
            {
                text_to_return=getColoredText(text, "3399cc");
            }

        return text_to_return;
    }


    public String getColoredText(String original,String color)
    {
        String text_to_return="";
        // Any HTML already in original passes through unchanged, and a break follows every
        // coloured text.
        text_to_return="<font color='#"+color+"'>"+original+"</font><br>";

        return text_to_return;
    }


    public JSONArray getLines() {

        return ja_lines;

    }

    public int getWordCount_en() {
        int k = 0;

        try {
            for (int i = 0; i < ja_lines.length(); i++) {
                JSONObject jo = ja_lines.getJSONObject(i);
                String s = jo.optString("en");
                // Counts space-separated pieces, so a double space adds an empty piece and an
                // empty en still counts as 1.
                String[] strs = s.split(" ");
                k += strs.length;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return k;
    }

    public int getWordCount_cn() {
        int k = 0;

        try {
            for (int i = 0; i < ja_lines.length(); i++) {
                JSONObject jo = ja_lines.getJSONObject(i);
                String s = jo.optString("cn");
                char[] ch = s.toCharArray();
                // Counts every char of the cn text, punctuation and spaces included.
                k += ch.length;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return k;
    }




    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public String getOrder() {
        return order;
    }
    public void setOrder(String order) {
        this.order = order;
    }
    public String getHasImage() {
        // Reports false when hasImage was never set.
        return hasImage == null ? "false" : hasImage;
    }
    public void setHasImage(String hasImage) {
        this.hasImage = hasImage;
    }

    public String getId() {
        if (id == null) {

            id = "";
        }
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        if (date == null) {
            date = "";
        }
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String tupiankuanchugao;

    public String getTitle() {
        if (title == null) {

            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        if (content == null) {
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        // Turns <-n-> into a newline, whereas 格式化内容 turns it into <br>.
        content=content.replace("<-n->", "\n");
        this.content = content;
    }

    public Bitmap getImage() {
        return image;
    }
    public void setImage(String path) {
        Bitmap bmp = hm.localImageToBitmap(path);
        this.image = bmp;
    }


}
