/*
 * Holds app-wide static state and forwards study bookkeeping to StudySync. The three path fields
 * start null and hold whatever is assigned later. host and host2 copy StudySync's values once,
 * when this class is first loaded, so a later change to StudySync.host is not seen here. yinbiao
 * and yinbiaofayin are parallel arrays of 48 entries, and every method is a one-line pass-through
 * with the same arguments.
 */
package lorrorex.abcyingyu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import lorrorex.abcyingyu.activity.abc.StudySync;

/**
 * Paths, server addresses and study helpers of the older screens. The paths are set by MyApp at
 * start; the server addresses and study counters are those of StudySync.
 */
public class AppConfig {

    /**
     * These are static and not final, so any code can reassign them; they are null until assigned.
     */
    public static String appPath;
    public static String appPath_db;
    public static String appPath_db_data;

    public static String host = StudySync.host;
    public static String host2 = StudySync.host2;

    // The 48 phonetic symbols: 20 vowels, then 28 consonants. The index is also the id of the row
    // in table yinbiao and the index into yinbiaofayin.
    public static String[] yinbiao = {
            "iː", "ɪ", "e", "æ", "ɜː", "ə", "ʌ", "uː", "ʊ", "ɔː", "ɒ", "ɑː",
            "eɪ", "aɪ", "ɔɪ", "aʊ", "əʊ", "ɪə", "eə", "ʊə",
            "p", "b", "t", "d", "k", "ɡ", "f", "v", "s", "z", "θ", "ð", "ʃ", "ʒ", "h", "r",
            "tʃ", "dʒ", "tr", "dr", "ts", "dz", "m", "n", "ŋ", "l", "w", "j"};

    /**
     * Entry i must be the sound of yinbiao[i], so adding or reordering a symbol means changing
     * both arrays together; otherwise a lookup by the same index returns the wrong sound or runs
     * past the end.
     */
    public static int[] yinbiaofayin = {
            R.raw.yinbiao_0, R.raw.yinbiao_1, R.raw.yinbiao_2, R.raw.yinbiao_3, R.raw.yinbiao_4,
            R.raw.yinbiao_5, R.raw.yinbiao_6, R.raw.yinbiao_7, R.raw.yinbiao_8, R.raw.yinbiao_9,
            R.raw.yinbiao_10, R.raw.yinbiao_11, R.raw.yinbiao_12, R.raw.yinbiao_13, R.raw.yinbiao_14,
            R.raw.yinbiao_15, R.raw.yinbiao_16, R.raw.yinbiao_17, R.raw.yinbiao_18, R.raw.yinbiao_19,
            R.raw.yinbiao_20, R.raw.yinbiao_21, R.raw.yinbiao_22, R.raw.yinbiao_23, R.raw.yinbiao_24,
            R.raw.yinbiao_25, R.raw.yinbiao_26, R.raw.yinbiao_27, R.raw.yinbiao_28, R.raw.yinbiao_29,
            R.raw.yinbiao_30, R.raw.yinbiao_31, R.raw.yinbiao_32, R.raw.yinbiao_33, R.raw.yinbiao_34,
            R.raw.yinbiao_35, R.raw.yinbiao_36, R.raw.yinbiao_37, R.raw.yinbiao_38, R.raw.yinbiao_39,
            R.raw.yinbiao_40, R.raw.yinbiao_41, R.raw.yinbiao_42, R.raw.yinbiao_43, R.raw.yinbiao_44,
            R.raw.yinbiao_45, R.raw.yinbiao_46, R.raw.yinbiao_47};

    /**
     * Callers can use these wrappers or StudySync directly; both reach the same counters, since
     * nothing is kept here.
     */
    public static void f_学习次数加1(Context context, String zhonglei, String danyuanid) {
        StudySync.f_未上传的学习次数加1(context, zhonglei, danyuanid);
    }

    public static String f_get_学习次数(Context context, String zhonglei, String danyuanid) {
        return StudySync.f_get_未上传的学习次数(context, zhonglei, danyuanid);
    }

    public static void f_重置学习次数(Context context, String danyuanid) {
        StudySync.f_重置未上传的学习次数(context, danyuanid);
    }

    public static void f_记录时长_开始(Context context) {
        StudySync.f_记录时长_开始(context);
    }

    public static void f_记录时长_结束(Context context) {
        StudySync.f_记录时长_结束(context);
    }

    public static double huoqujindu_wanchengdu(SQLiteDatabase db, String tableName, int[] yixue, int[] zongshu, int index) {
        return StudySync.huoqujindu_wanchengdu(db, tableName, yixue, zongshu, index);
    }
}
