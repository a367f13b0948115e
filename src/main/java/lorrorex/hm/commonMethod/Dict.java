/*
 * Looks up English words for display. A Word that already has meanings is shown directly.
 * Otherwise the word is fetched from the server, written into the local dict table, and re-read
 * from that table to fill the TextViews. getWordFromDatabase reads one row, normalises meanings,
 * etyma and sentences, and picks the phonetic by the 英音美音 preference. saveWordToDb_en writes the
 * server JSON back to that table, updating or inserting by word. Both sides use Path.get_db_dict,
 * so the write and the later read hit the same file.
 */
package lorrorex.hm.commonMethod;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import lorrorex.hm.Object.Word;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;
import lorrorex.hm.callback.Callback_Word;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressWarnings("ALL")
public class Dict {

    /**
     * 根据单词显示释义，并可以选择添加到生词本。
     *
     * @param context 上下文
     * @param word_pop 单词
     * @param ib_addWord 添加到生词本按钮
     * @param tv_means  含义TextView
     * @param tv_phone  音标TextView
     * @param callback 回调
     */
    public static void showWordMeaning(final Context context, final Word word_pop,
                                       final ImageButton ib_addWord,
                                       final TextView tv_means, final TextView tv_phone,
                                       final Callback_Word callback) {

        // Only an empty meaning triggers a network fetch. Any non-empty meaning is displayed
        // without contacting the server.
        if (word_pop.getMeans().equals("")) {
            // 没有含义时先隐藏添加按钮，从服务器获取到释义后再显示
            ib_addWord.setVisibility(View.INVISIBLE);

            // The fetch stores into the database first, so the success branch re-reads the row
            // instead of parsing the response here. callback is invoked only on success, never on
            // failure.
            getInfoFromServer(context, word_pop.word, new Callback_String() {
                @Override
                public void call(String str) {
                    if (str.equals("success")) {
                        Word tmpword = getWordFromDatabase(context, word_pop.word);
                        // callback runs before the TextViews are updated and must be non-null
                        // whenever a fetch succeeds.
                        callback.call(tmpword, "success");

                        tv_means.setText(tmpword.getMeans());
                        tv_phone.setText(tmpword.getPhonetic_withBracket());

                        // The add button is shown only after a meaning has been stored, so a word
                        // that stays without a meaning cannot be added.
                        ib_addWord.setVisibility(View.VISIBLE);
                    } else {
                        tv_means.setText("该单词暂无解释");
                        ib_addWord.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            // 有含义
            ib_addWord.setVisibility(View.VISIBLE);

            tv_means.setText(word_pop.getMeans());
            tv_phone.setText(word_pop.getPhonetic_withBracket());
        }
    }

    /**
     * 仅显示单词的含义，无法保存到生词本
     *
     * @param context  上下文
     * @param word_pop 要查询的单词
     * @param tv_means 含义TextView
     * @param tv_phone 音标TextView
     */
    public static void showWordMeaning(final Context context, final Word word_pop,
                                       final TextView tv_means, final TextView tv_phone,
                                       final Callback_Word callback) {

        // Same flow as the overload above, without the add button. On failure, tv_phone is left
        // holding whatever it showed before.
        if (word_pop.getMeans().equals("")) {
            getInfoFromServer(context, word_pop.word, new Callback_String() {
                @Override
                public void call(String str) {
                    if (str.equals("success")) {
                        Word tmpword = getWordFromDatabase(context, word_pop.word);
                        callback.call(tmpword, "success");

                        tv_means.setText(tmpword.getMeans());
                        tv_phone.setText(tmpword.getPhonetic_withBracket());
                    } else {
                        tv_means.setText("该单词暂无解释");
                    }
                }
            });
        } else {
            // 有含义
            tv_means.setText(word_pop.getMeans());
            tv_phone.setText(word_pop.getPhonetic_withBracket());
        }
    }

    /**
     * 从词典数据库根据输入的单词查询出含义
     *
     * @param context  上下文
     * @param str_word 单词字符串
     */
    public static Word getWordFromDatabase(Context context, String str_word) {
        Cursor c = getWordCursor(context, str_word);
        Word word = new Word();
        word.word = str_word;

        // A missing row still yields a Word carrying the query text, with empty means and
        // phonetic, so callers can test getMeans against the empty string. Etyma and sentence are
        // not set on this path.
        if (c == null || c.getCount() == 0) {
            word.means = "";
            word.phonetic = "";
        } else {
            word.means = c.getString(c.getColumnIndex("means"));
            word.means = Word.parseMeans(word.means);
            word.etyma = c.getString(c.getColumnIndex("etyma"));
            word.etyma = word.parseEtyma(word.etyma);
            word.sentence = c.getString(c.getColumnIndex("sentence"));
            word.sentence = Word.parseSentence(word.sentence);

            // The phonetic comes from ph_en only for the exact value 英音. Any other value,
            // including the default 美音, reads ph_am.
            String yingyin = hm.getPreference(context, "英音美音", "美音");
            if (yingyin.equals("英音")) {
                word.phonetic = c.getString(c.getColumnIndex("ph_en"));
            } else {
                word.phonetic = c.getString(c.getColumnIndex("ph_am"));
            }

            // Full-width ； and ， become ASCII first, then <n> markers become ；. After this step a
            // full-width semicolon therefore marks only where <n> stood; for example, a；b<n>c
            // becomes a;b；c.
            word.means = word.means.replace("；", ";");
            word.means = word.means.replace("，", ",");
            word.means = word.means.replace(",", ",");
            word.means = word.means.replace("<n>", "；");
        }

        if (c != null) c.close();
        return word;

    }

    private static Cursor getWordCursor(Context context, String str_word) {
        // Single quotes are doubled to escape them inside the SQL literal, so o'clock becomes
        // 'o''clock'. The match on word is exact.
        String sql = "select * from dict where word =" + "'" + str_word.replace("'", "''") + "'";
        return DBU.execQuery(Path.get_db_dict(context), sql);
    }


    /**
     * 从服务器获取单词的信息
     *
     * @param context  上下文
     * @param str_word 要查询的单词
     * @param callback 回調
     */
    public static void getInfoFromServer(final Context context,
                                         final String str_word,
                                         final Callback_String callback) {
        // Sends a GET to the dict endpoint under hm.bae_mryyyd with from=en and the word. Both
        // request errors and unsaveable responses report the string "fail". A cancelled request
        // reports nothing at all.
        String url = hm.bae_mryyyd + "dict";
        RequestParams params = new RequestParams(url);
        params.addParameter("from", "en");
        params.addParameter("word", str_word);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonObject) {
                if (saveWordToDb_en(context, jsonObject, str_word)) {
                    callback.call("success");
                } else {
                    callback.call("fail");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err("查询失败");
                callback.call("fail");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 将通过服务器获得的JSONObject转换为单词，并保存到数据库
     *
     * @param context 上下文
     * @param jsonObj  服务器返回的JSONObject
     * @param word     单词
     */
    private static boolean saveWordToDb_en(Context context, String jsonObj, String word) {
        // Returns false only when the body is not valid JSON. optString turns missing fields into
        // empty strings, so a response without means still stores a row and returns true, and the
        // caller then shows an empty meaning.
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String ph_am = obj.optString("ph_am");
        String ph_en = obj.optString("ph_en");
        String means = obj.optString("means");
        String etyma = obj.optString("etyma");
        String sentence = obj.optString("sentence");

        // If a row for the word already exists it is updated; otherwise a new row is inserted, so
        // repeated lookups of one word write to a single row.
        boolean isExists = DBU.isRecordExist(Path.get_db_dict(context),
                "select * from dict where word=?", new String[]{word});
        SQLiteDatabase db_dict = DBU.openDB(Path.get_db_dict(context));

        if (isExists) {
            String sql = "UPDATE dict set means=?,sentence=?,etyma=?,ph_am=?,ph_en=? where word = ?";
            SQLiteStatement stmt = db_dict.compileStatement(sql);
            // Bind indexes follow the placeholder order of each SQL string, and that order differs
            // between UPDATE (word last) and INSERT (word first). Reordering the columns in either
            // statement means renumbering its binds.
            stmt.bindString(1, means);
            stmt.bindString(2, sentence);
            stmt.bindString(3, etyma);
            stmt.bindString(4, ph_am);
            stmt.bindString(5, ph_en);
            stmt.bindString(6, word);
            stmt.execute();
            stmt.close();
        } else {
            String sql = "insert into dict (word,means,sentence,etyma,ph_am,ph_en) values(?,?,?,?,?,?) ";
            SQLiteStatement stmt = db_dict.compileStatement(sql);
            stmt.bindString(1, word);
            stmt.bindString(2, means);
            stmt.bindString(3, sentence);
            stmt.bindString(4, etyma);
            stmt.bindString(5, ph_am);
            stmt.bindString(6, ph_en);
            stmt.execute();
            stmt.close();
        }

        db_dict.close();
        return true;

    }

}
