/*
 * Static getters and setters over hm.getPreference and hm.setPreference. Each builds a fixed
 * string key, sometimes with a per-item lyurl appended, and passes a default for values never
 * stored. Every value is a string, counts included, so callers parse and format numbers
 * themselves. A getter and its setter must build the identical key, or stored values will not be
 * found.
 */
package lorrorex.hm.commonMethod;

import android.content.Context;

import lorrorex.hm.a.hm;

@SuppressWarnings("SpellCheckingInspection")
public class Cache {


    /**
     * 每一个章节的内容缓存
     */
    public static String getArticle(Context context, String lyurl) {
        // The key is the prefix plus lyurl, so each chapter URL gets its own cache entry. An
        // uncached chapter returns the empty-string default.
        return hm.getPreference(context, "文章内容缓存" + lyurl, "");
    }

    /**
     * 每一个章节的内容缓存
     */
    public static void setArticle(Context context, String lyurl, String value) {
        hm.setPreference(context, "文章内容缓存" + lyurl, value);
    }

    //region Json文本

    /**
     * 每一个专辑的内容，是缓存的Json文本
     */
    public static String get专辑Json文本(Context context, String lyurl) {
        return hm.getPreference(context, "专辑Json文本" + lyurl, "");
    }

    /**
     * 每一个专辑的内容，是缓存的Json文本
     */
    public static void set专辑Json文本(Context context, String lyurl, String value) {
        hm.setPreference(context, "专辑Json文本" + lyurl, value);
    }
    //endregion

    //region  针对一个专辑

    /**
     * 每一个专辑的朗读次数
     */
    public static String get朗读次数(Context context, String lyurl) {
        // Per-album counters default to "0", so an album never read returns a value that parses
        // straight to an integer.
        return hm.getPreference(context, "朗读次数" + lyurl, "0");
    }

    /**
     * 每一个专辑的朗读次数
     */
    public static void set朗读次数(Context context, String lyurl, String value) {
        hm.setPreference(context, "朗读次数" + lyurl, value);
    }

    // 朗读的章节总数
    public static String get朗读的章节总数(Context context) {
        // Chapter total defaults to "4" and task total to "200". These keys are global and take no
        // lyurl.
        return hm.getPreference(context, "朗读的章节总数", "4");
    }

    public static void set朗读的章节总数(Context context, String value) {
        hm.setPreference(context, "朗读的章节总数", value);
    }

    // 朗读的任务总数
    public static String get朗读的任务总数(Context context) {
        return hm.getPreference(context, "朗读的任务总数", "200");
    }

    public static void set朗读的任务总数(Context context, String value) {
        hm.setPreference(context, "朗读的任务总数", value);
    }

    public static String get朗读的任务完成数(Context context) {
        // Completed-task count starts at "0" when nothing has been stored.
        return hm.getPreference(context, "朗读的任务完成数", "0");
    }

    public static void set朗读的任务完成数(Context context, String value) {
        hm.setPreference(context, "朗读的任务完成数", value);
    }
    //endregion

    //region 翻译
    public static void set翻译的章节总数(Context context, String value) {
        hm.setPreference(context, "翻译的章节总数", value);
    }

    public static String get翻译的章节总数(Context context) {
        return hm.getPreference(context, "翻译的章节总数", "4");
    }

    /**
     * Translation counters mirror the reading counters, with their own key prefixes and the same
     * defaults.
     */
    public static String get翻译次数(Context context, String lyurl) {
        return hm.getPreference(context, "翻译次数" + lyurl, "0");
    }

    /**
     * 每一个专辑的翻译次数
     */
    public static void set翻译次数(Context context, String lyurl, String value) {
        hm.setPreference(context, "翻译次数" + lyurl, value);
    }

    // 翻译的任务总数
    public static String get翻译的任务总数(Context context) {
        return hm.getPreference(context, "翻译的任务总数", "200");
    }

    public static void set翻译的任务总数(Context context, String value) {
        hm.setPreference(context, "翻译的任务总数", value);
    }

    public static String get翻译的任务完成数(Context context) {
        return hm.getPreference(context, "翻译的任务完成数", "0");
    }

    public static void set翻译的任务完成数(Context context, String value) {
        hm.setPreference(context, "翻译的任务完成数", value);
    }
    //endregion


}
