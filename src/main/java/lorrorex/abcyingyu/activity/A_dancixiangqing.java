/*
 * Shows a dictionary entry for a word that is either all English or all Chinese, drawing it from a
 * local SQLite dictionary and filling gaps from a server. A search reads the input box, picks the
 * language, then calls showLocalData, which draws whatever is cached and reports whether a network
 * query is still needed. Only then is the "dict" endpoint posted. On success saveToDb upserts the
 * reply into the dict or dict_cn table and showLocalData runs again, so the screen always redraws
 * from the database rather than from the raw reply. The field word_current is shared by the add
 * and pronounce buttons and is set only by English lookups.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import hmj.StringUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Word;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.view.TextView_getWord_withPop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_dancixiangqing extends Activity {

    TextView_getWord_withPop tv_sentence;
    EditText et_input;
    TextView btn_search;
    TextView tv_phonetic;
    TextView tv_result;
    Context context;

    TextView tv_word, tv_meaning, tv_etyma;

    ImageButton ib_add, ib_pronunce;

    /**
     * Assigned only in the English branch of showLocalData. The add and pronounce buttons act on
     * whatever entry it holds at tap time, so after a Chinese search they still refer to the last
     * English word looked up.
     */
    Word word_current;

    /**
     * layout_en and layout_wordinfo belong to English results and layout_cn to Chinese meanings.
     * The sentence and etyma sections are hidden whenever their text is empty.
     */
    LinearLayout layout_sentence, layout_etyma, layout_en, layout_cn, layout_wordinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dict);


        context = this;
        // findView must run before initView, because initView attaches listeners to the views
        // looked up there and may start a search at once.
        findView();
        initView();
    }

    void findView() {

        layout_etyma = (LinearLayout) findViewById(R.id.layout_etyma);
        layout_sentence = (LinearLayout) findViewById(R.id.layout_sentence);
        layout_en = (LinearLayout) findViewById(R.id.layout_en);
        layout_wordinfo = (LinearLayout) findViewById(R.id.layout_wordinfo);
        layout_cn = (LinearLayout) findViewById(R.id.layout_cn);

        et_input = (EditText) findViewById(R.id.et_input);
        btn_search = (TextView) findViewById(R.id.btn_search);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_sentence = (TextView_getWord_withPop) findViewById(R.id.tv_sentence);

        ib_add = (ImageButton) findViewById(R.id.ib_add);
        ib_pronunce = (ImageButton) findViewById(R.id.ib_pronounce);
        tv_word = (TextView) findViewById(R.id.tv_word);
        tv_meaning = (TextView) findViewById(R.id.tv_meaning);
        tv_phonetic = (TextView) findViewById(R.id.tv_phonetic);
        tv_etyma = (TextView) findViewById(R.id.tv_etyma);
    }


    void initView() {
        tv_meaning.setVisibility(View.VISIBLE);
        tv_meaning.setTextColor(Color.parseColor("#444444"));
        tv_word.setTextColor(Color.parseColor("#F0693B"));
        ib_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.addWord(context, word_current, ib_add);

            }
        });

        ib_pronunce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hm.pronounce(word_current.word, context, "true");
            }
        });

        // Pressing the keyboard's Go action searches. Returning false lets the default handling of
        // the action continue.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    search();
                }
                return false;
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search();
            }
        });

        // A caller can pass a "word" extra, and this screen's own Chinese-meaning links do so. A
        // non-empty value is placed in the input and searched immediately.
        String word = getIntent().getStringExtra("word");
        if (word != null && !word.equals("")) {
            et_input.setText(word);
            search();
        }
    }

    /**
     * Normalizes the input by trimming and lowercasing, so " Apple " is looked up as "apple". The
     * server is contacted only when showLocalData returns true.
     */
    void search() {
        String word = et_input.getText().toString().trim().toLowerCase();
        String from = "";
        layout_wordinfo.setVisibility(View.GONE);
        layout_cn.setVisibility(View.GONE);

        // StringUtils decides what counts as English or Chinese. Input matching neither ends the
        // search with a toast and no lookup.
        if (StringUtils.isAllEn(word)) {
            layout_wordinfo.setVisibility(View.VISIBLE);
            from = "en";
        } else if (StringUtils.isAllCn(word)) {
            layout_cn.setVisibility(View.VISIBLE);
            from = "cn";
        } else {
            from = "";
        }

        if (from.equals("")) {
            hm.showToast(context, "仅支持纯英文或者纯中文");
            return;
        }

        // showLocalData returns true only when no example sentence is stored. A cached entry that
        // has a sentence is shown without any request.
        if (!showLocalData(from, word)) {
            return;
        }

        String url = AppUtils.host + "dict";
        RequestParams params = new RequestParams(url);
        params.addParameter("from", from);
        params.addParameter("word", word);

        // The callback needs a final copy of from because from is reassigned above. word is
        // captured as it is, since it is never reassigned.
        final String finalFrom = from;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is never displayed directly. If it fails to parse, saveToDb writes
                // nothing and the redraw shows the same local state as before.
                saveToDb(finalFrom, word, result);
                showLocalData(finalFrom, word);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err("查询失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Parses the server reply as a JSON object and writes it as a single row keyed by word.
     * optString yields "" for missing keys, so absent fields are stored as empty strings. A later
     * showLocalData treats them as absent; for example, an empty sentence triggers another query
     * on the next search.
     */
    void saveToDb(String from, String word, String result) {

        JSONObject json_result = null;
        try {
            json_result = new JSONObject(result);
        } catch (JSONException e) {
            hm.err("json解析失败");
            return;
        }

        // English replies fill four columns, with phonetic taken from ph_am. The existence check
        // chooses UPDATE or INSERT, so this method never adds a second row for the same word.
        if (from.equals("en")) {
            String ph_am = json_result.optString("ph_am");
            String means = json_result.optString("means");
            String etyma = json_result.optString("etyma");
            String sentence = json_result.optString("sentence");

            // The existence check goes through DBU on its own before this method opens its own
            // database handle.
            boolean resultExist = DBU.isRecordExist(AppUtils.getPath_db_dict(context), "select * from dict where word=?", new String[]{word});

            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
            SQLiteStatement stat = null;
            if (resultExist) {
                stat = db.compileStatement("UPDATE dict set means=?,sentence=?,etyma=?,phonetic=? where word = ?");
                stat.bindString(1, means);
                stat.bindString(2, sentence);
                stat.bindString(3, etyma);
                stat.bindString(4, ph_am);
                stat.bindString(5, word);
                stat.execute();
                stat.close();
            } else {
                stat = db.compileStatement("insert into dict (word,means,sentence,etyma,phonetic) values(?,?,?,?,?) ");
                stat.bindString(1, word);
                stat.bindString(2, means);
                stat.bindString(3, sentence);
                stat.bindString(4, etyma);
                stat.bindString(5, ph_am);

                stat.execute();
                stat.close();
            }


            db.close();
        } else {
            String means = json_result.optString("means");
            String sentence = json_result.optString("sentence");

            boolean resultExist = DBU.isRecordExist(AppUtils.getPath_db_dict(context), "select * from dict_cn where word=?", new String[]{word});

            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
            SQLiteStatement stat = null;
            if (resultExist) {
                stat = db.compileStatement("UPDATE dict_cn set means=?,sentence=? where word = ?");
                stat.bindString(1, means);
                stat.bindString(2, sentence);
                stat.bindString(3, word);
                stat.execute();
                stat.close();
            } else {
                stat = db.compileStatement("insert into dict_cn (word,means,sentence) values(?,?,?) ");
                stat.bindString(1, word);
                stat.bindString(2, means);
                stat.bindString(3, sentence);

                stat.execute();
                stat.close();
            }

            db.close();
        }

    }


    /**
     * Hides the result sections, redraws the section for the given language from local data, and
     * returns whether a server query is still needed. The result is true unless a non-empty
     * example sentence was found. Example: a Chinese word missing from dict_cn returns true right
     * after layout_cn is cleared.
     */
    boolean showLocalData(String from, String word) {
        layout_cn.setVisibility(View.GONE);
        layout_en.setVisibility(View.GONE);
        layout_sentence.setVisibility(View.GONE);

        //本地无例句时需要联网查询
        boolean needQuery = true;

        //从本地显示
        if (from.equals("en")) {
            layout_en.setVisibility(View.VISIBLE);

            // English entries come through AppUtils.getWord rather than a direct query. The
            // returned entry's sentence and etyma decide whether their sections show.
            word_current = AppUtils.getWord(context, word);
            tv_word.setText(word);
            tv_phonetic.setText(word_current.getPhonetic_withBracket());
            tv_sentence.setText(word_current.getSentence());
            if (word_current.getSentence().equals("")) {
                layout_sentence.setVisibility(View.GONE);
            } else {
                layout_sentence.setVisibility(View.VISIBLE);
                needQuery = false;
            }

            tv_meaning.setText(word_current.getMeans());
            tv_etyma.setText(word_current.getEtyma());
            if (word_current.getEtyma().equals("")) {
                layout_etyma.setVisibility(View.GONE);
            } else {
                layout_etyma.setVisibility(View.VISIBLE);
            }

            // Refreshes the add button's state for the word just shown.
            AppUtils.addWord_initAddButton(context, ib_add, word_current.getWord());
            return needQuery;
        } else {

            layout_cn.setVisibility(View.VISIBLE);
            // Old meaning lines are removed first, so repeated searches don't stack lines left
            // over from earlier words.
            layout_cn.removeAllViews();
            String sql = "select * from dict_cn where word = ?";

            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
            Cursor c = db.rawQuery(sql, new String[]{word});
            // No row means nothing is cached. The cursor and database are closed before returning
            // true, so the caller goes on to query the server.
            if (c == null || !c.moveToFirst()) {
                if (c != null) {
                    c.close();
                }
                db.close();
                return true;
            }
            // The means column holds a JSON array of strings, and each becomes a tappable line
            // that opens a new instance of this screen for that text.
            String means = c.getString(c.getColumnIndex("means"));
            try {
                JSONArray array = new JSONArray(means);
                for (int i = 0; i < array.length(); i++) {
                    final TextView tv = new TextView(context);
                    tv.setTextColor(Color.parseColor("#F0693B"));
                    tv.setText(array.getString(i));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tv.setMinWidth(100);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到翻译结果
                            Intent it = new Intent();
                            it.setClass(context, A_dancixiangqing.class);
                            it.putExtra("word", tv.getText().toString());
                            startActivity(it);
                        }
                    });
                    layout_cn.addView(tv);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String sentence = c.getString(c.getColumnIndex("sentence"));
            c.close();
            db.close();
            // The stored sentence passes through Word.parseSentence before display. Only whether
            // that result is empty decides needQuery.
            sentence = Word.parseSentence(sentence);

            if (sentence.equals("")) {
                layout_sentence.setVisibility(View.GONE);
            } else {
                layout_sentence.setVisibility(View.VISIBLE);
                needQuery = false;
            }
            tv_sentence.setText(sentence);

        }
        return needQuery;
    }

    @Override
    protected void onResume() {
        // Night styling is applied on resume and day styling restored on pause, so the two calls
        // bracket the time this screen is in the foreground.
        hm.nightModel(context);
        super.onResume();

    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }
}
