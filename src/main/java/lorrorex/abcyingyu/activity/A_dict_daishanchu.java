/*
 * Looks up a word, typed by the user or passed in the word extra, in a local SQLite dictionary,
 * and asks the server when the local entry has no sentence. search() checks that the input is all
 * English or all Chinese, records it in a JSON history kept in preferences, and calls
 * showLocalData. If that reports no sentence, it posts to the dict endpoint, writes the reply with
 * saveToDb and calls showLocalData again. fromPage chooses the mode, and only "dict" mode shows
 * and saves history. word_current, ja_history and text_dianwoshishikan are shared between these
 * steps and the click handlers.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hmj.StringUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_dict_history;
import lorrorex.abcyingyu.object.Word;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_dict_daishanchu extends Activity {
    EditText et_input;
    TextView btn_search;
    LinearLayout layout_en, layout_wordinfo, layout_sentence, layout_etyma, layout_cn, layout_search;
    TextView tv_result, tv_word, tv_meaning, tv_phonetic, tv_etyma, tv_sentence;
    ImageButton ib_add, ib_back, ib_pronunce;
    Button btn_jixu;
    /**
     * Set by showLocalData on each English lookup and read by the add and pronounce buttons; it
     * stays null until the first English word has been shown.
     */
    Word word_current;
    Button btn_dianwoshishikan;
    /**
     * Pieces of the meaning text that are revealed one click at a time; null means the next click
     * starts again from the first piece.
     */
    String[] text_dianwoshishikan;
    ScrollView sv_wordInfo;
    RecyclerView rv_history;
    Adapter_dict_history adapter;
    TextView tv_pageTitle;

    //修改fromPage，根据跳转页
    String fromPage;
    /**
     * Search history as an array of objects with danci and jieshi keys, newest at the end; written
     * back to the pre_dict_historyWord preference after each change.
     */
    JSONArray ja_history;
    Callback_String callback_history;
    String pre_dict_historyWord = "dict_historyWord";
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findView looks up views, and initView needs those views,
        // so the three steps run in this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dict);
        context = this;
        findView();
        initView();
    }

    void findView() {
        rv_history = findViewById(R.id.rv_history);
        sv_wordInfo = findViewById(R.id.sv_wordInfo);
        ib_back = findViewById(R.id.ib_back);

        layout_etyma = findViewById(R.id.layout_etyma);
        layout_sentence = findViewById(R.id.layout_sentence);
        layout_en = findViewById(R.id.layout_en);
        layout_wordinfo = findViewById(R.id.layout_wordinfo);
        layout_cn = findViewById(R.id.layout_cn);

        et_input = findViewById(R.id.et_input);
        btn_search = findViewById(R.id.btn_search);
        tv_result = findViewById(R.id.tv_result);
        tv_sentence = findViewById(R.id.tv_sentence);

        ib_add = findViewById(R.id.ib_add);
        ib_pronunce = findViewById(R.id.ib_pronounce);
        tv_word = findViewById(R.id.tv_word);
        tv_meaning = findViewById(R.id.tv_meaning);
        tv_phonetic = findViewById(R.id.tv_phonetic);
        tv_etyma = findViewById(R.id.tv_etyma);

        btn_dianwoshishikan = findViewById(R.id.btn_dianwoshishikan);
        tv_pageTitle = findViewById(R.id.tv_pageTitle);
        layout_search = findViewById(R.id.layout_search);
        btn_jixu = findViewById(R.id.btn_jixu);
    }

    /**
     * Sets up the page from the fromPage extra and wires every button. Only at the end does it run
     * a search for a non-empty word extra, so the lookup sees the final mode and listeners.
     */
    void initView() {
        //修改fromPage
        fromPage = getIntent().getStringExtra("fromPage");
        rv_history.setVisibility(View.GONE);

        // The two word-list modes hide the search bar, and "beidanci" also shows btn_jixu, which
        // only closes the page. Any other or missing value becomes "dict", the only mode that gets
        // a history callback and shows history at start.
        if (fromPage != null && fromPage.equals("shengcibenliebiao")) {
            tv_pageTitle.setText("单词详情");
            layout_search.setVisibility(View.GONE);
        } else if (fromPage != null && fromPage.equals("beidanci")) {
            tv_pageTitle.setText("单词详情");
            layout_search.setVisibility(View.GONE);
            btn_jixu.setVisibility(View.VISIBLE);
        } else {
            fromPage = "dict";
            callback_history = new Callback_String() {
                @Override
                public void call(String word) {
                    // The adapter sends "command:clear" to wipe history, which empties both the
                    // stored preference and the in-memory array. Any other string is a history
                    // word: it is put back into the input and searched.
                    if (word.equals("command:clear")) {
                        hm.setPreference(context, pre_dict_historyWord, "");
                        ja_history = new JSONArray();
                        adapter.setData(ja_history, callback_history);
                        adapter.notifyDataSetChanged();
                    } else {
                        et_input.setText(word);
                        search();
                    }
                }
            };
            showHistoryWord();
        }

        layout_cn.setVisibility(View.GONE);
        layout_en.setVisibility(View.GONE);
        layout_sentence.setVisibility(View.GONE);

        tv_meaning.setVisibility(View.VISIBLE);
        tv_meaning.setTextColor(Color.parseColor("#444444"));
        tv_word.setTextColor(Color.parseColor("#F0693B"));

        ib_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.addWord(context, word_current, ib_add);
                hm.setPreference(context, "isNeedToUpdate_favWord", "true");
            }
        });

        ib_pronunce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hm.pronounce(word_current.word, context, "true");
            }
        });

        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryWord();

            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Go key starts a search, but true is returned for every action, so the
                // editor consumes all of them.
                if (i == EditorInfo.IME_ACTION_GO) {
                    search();
                }
                return true;
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        btn_dianwoshishikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the meaning one segment per click, with the current index kept in the
                // button's tag. The first click converts "；" to ";", splits the text on ";" and
                // shows segment 0. Later clicks append the next segment. For "a；b；c" the clicks
                // give "a;", then "a;b;", then "a;b;c;". The fourth click shows a toast and resets
                // the array to null, so the fifth click starts again at "a;".
                if (text_dianwoshishikan == null || text_dianwoshishikan.length == 0) {
                    String temp = tv_meaning.getText().toString().replace("；", ";");
                    text_dianwoshishikan = temp.split(";");
                    view.setTag(0);
                    tv_meaning.setText(text_dianwoshishikan[0] + ";");
                } else {
                    int i = (int) view.getTag();
                    i++;
                    view.setTag(i);
                    if (i >= text_dianwoshishikan.length) {
                        hm.showToast(context, "就这么多啦");
                        text_dianwoshishikan = null;
                    } else {
                        tv_meaning.setText(tv_meaning.getText().toString() + text_dianwoshishikan[i] + ";");
                    }
                }
            }
        });
        btn_jixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A non-empty word extra fills the input and runs the search at once; null or "" leaves
        // the page waiting for input.
        String word = getIntent().getStringExtra("word");
        if (word != null && !word.equals("")) {
            et_input.setText(word);
            search();
        }

    }

    /**
     * Shows the history list in place of the word panel and builds a new adapter from the stored
     * JSON text. If that text does not parse as a JSON array, the exception is only logged and no
     * new adapter is set.
     */
    private void showHistoryWord() {
        rv_history.setVisibility(View.VISIBLE);
        sv_wordInfo.setVisibility(View.GONE);

        rv_history.setLayoutManager(new LinearLayoutManager(context));
        String string_history = hm.getPreference(context, pre_dict_historyWord, "");
        try {
            ja_history = new JSONArray(string_history);
            adapter = new Adapter_dict_history(context);
            adapter.setData(ja_history, callback_history);
            rv_history.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * The input is trimmed and lowercased before it is classified, so " Apple " is looked up as
     * "apple". Input that mixes English and Chinese, or passes neither test, ends with a toast and
     * no lookup.
     */
    void search() {
        rv_history.setVisibility(View.GONE);
        sv_wordInfo.setVisibility(View.VISIBLE);
        // Resetting the segments makes the meaning-reveal button start fresh for the new word.
        text_dianwoshishikan = null;
        final String word = et_input.getText().toString().trim().toLowerCase();
        final String language;
        layout_wordinfo.setVisibility(View.GONE);
        layout_cn.setVisibility(View.GONE);


        if (StringUtils.isAllEn(word)) {
            language = "en";
            layout_wordinfo.setVisibility(View.VISIBLE);
        } else if (StringUtils.isAllCn(word)) {
            language = "cn";
            layout_cn.setVisibility(View.VISIBLE);
        } else {
            language = "";
        }

        if (language.equals("")) {
            hm.showToast(context, "仅支持纯英文或者纯中文");
            return;
        }


        //历史记录
        saveToHistory(word, "", false);

        // saveToHistory has already run, so the entry exists when showLocalData fills in its
        // jieshi. A false result means the local record has a sentence and counts as complete, so
        // no request is sent. A true result, which includes a missing Chinese record, leads to the
        // network lookup.
        if (!showLocalData(language, word)) {
            return;
        }

        String url = AppUtils.host + "dict";
        RequestParams params = new RequestParams(url);
        params.addParameter("from", language);
        params.addParameter("word", word);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The reply is written to the database first, because showLocalData reads only
                // from there.
                saveToDb(language, word, s);
                //保存完毕，再show
                showLocalData(language, word);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hm.err("查询失败");
            }
        });


    }

    /**
     * Maintains the dict-mode history. With hasJieshi false it moves or adds the word as the last
     * element and saves. With hasJieshi true it only writes jieshi into entries already holding
     * that word, then saves. It returns at once outside dict mode, and needs initView to have set
     * fromPage.
     */
    private void saveToHistory(String word, String jieshi, boolean hasJieshi) {
        if (!fromPage.equals("dict")) {
            return;
        }
        if (ja_history == null) {
            ja_history = new JSONArray();
        }
        JSONObject jo_newWord = null;

        for (int i = 0; i < ja_history.length(); i++) {
            try {
                jo_newWord = ja_history.getJSONObject(i);
                String dancici = jo_newWord.optString("danci");
                if (dancici.equals(word)) {
                    //已经存在，将其调整到最前面
                    if (!hasJieshi) {
                        // JSONArray.remove exists only from API 19, so on older versions the
                        // earlier copy stays in the array.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            ja_history.remove(i);
                        }
                        break;
                    } else {
                        //第二次，已经做了第一次，下面的保存不会再执行，这里存储解释
                        jo_newWord.put("jieshi", jieshi);
                        ja_history.put(i, jo_newWord);
                        hm.setPreference(context, pre_dict_historyWord, ja_history.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //只保留20条记录
        if (!hasJieshi && ja_history.length() >= 20) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ja_history.remove(0);
            }
        }


        //将记录加到最前面
        if (!hasJieshi) {
            jo_newWord = new JSONObject();
            try {
                jo_newWord.put("danci", word);
                jo_newWord.put("jieshi", "");
                // put appends, so the newest word sits at the end with an empty jieshi, which the
                // later call with hasJieshi true fills in.
                ja_history.put(jo_newWord);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //存储历史
            hm.setPreference(context, pre_dict_historyWord, ja_history.toString());
        }


    }

    /**
     * Parses the server reply and writes it to the dict table for English (means, sentence, etyma,
     * and ph_am as phonetic) or to dict_cn for Chinese (means and sentence). optString turns
     * missing keys into empty strings. A reply that is not a JSON object goes to hm.err and
     * nothing is written.
     */
    void saveToDb(String language, String word, String json) {
        JSONObject jo_totalJson = null;
        try {
            jo_totalJson = new JSONObject(json);
        } catch (JSONException e) {
            hm.err("json解析失败");
            return;
        }
        if (language.equals("en")) {
            String phonetic = jo_totalJson.optString("ph_am");
            String means = jo_totalJson.optString("means");
            String etyma = jo_totalJson.optString("etyma");
            String sentence = jo_totalJson.optString("sentence");
            // The existence check chooses between UPDATE and INSERT, so a word already stored is
            // updated rather than inserted again.
            boolean isExist = DBU.isRecordExist(AppUtils.getPath_db_dict(context), "select * from dict where word=?", new String[]{word});
            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
            if (isExist) {
                SQLiteStatement statement = db.compileStatement("UPDATE dict set means=?,sentence=?,etyma=?,phonetic=? where word = ?");
                statement.bindString(1, means);
                statement.bindString(2, sentence);
                statement.bindString(3, etyma);
                statement.bindString(4, phonetic);
                statement.bindString(5, word);
                statement.execute();
                statement.close();
            } else {
                SQLiteStatement statement = db.compileStatement("insert into dict (word,means,sentence,etyma,phonetic) values(?,?,?,?,?) ");
                statement.bindString(1, word);
                statement.bindString(2, means);
                statement.bindString(3, sentence);
                statement.bindString(4, etyma);
                statement.bindString(5, phonetic);
                statement.execute();
                statement.close();
            }
            db.close();
        } else {
            String means = jo_totalJson.optString("means");
            String sentence = jo_totalJson.optString("sentence");
            boolean isExist = DBU.isRecordExist(AppUtils.getPath_db_dict(context), "select * from dict_cn where word=?", new String[]{word});
            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
            if (isExist) {
                SQLiteStatement statement = db.compileStatement("UPDATE dict_cn set means=?,sentence=? where word = ?");
                statement.bindString(1, means);
                statement.bindString(2, sentence);
                statement.bindString(3, word);
                statement.execute();
                statement.close();
            } else {
                SQLiteStatement statement = db.compileStatement("insert into dict_cn (word,means,sentence) values(?,?,?) ");
                statement.bindString(1, word);
                statement.bindString(2, means);
                statement.bindString(3, sentence);
                statement.execute();
                statement.close();
            }
            db.close();
        }

    }

    /**
     * Fills the word panel from the local database and returns true when no sentence was shown;
     * search() reads true as the signal to fetch from the server. English goes through
     * AppUtils.getWord. Chinese queries dict_cn directly and returns true straight away when no
     * row matches.
     */
    boolean showLocalData(String language, String word) {
        layout_cn.setVisibility(View.GONE);
        layout_en.setVisibility(View.GONE);
        layout_sentence.setVisibility(View.GONE);
        boolean hasSetSentenceGone = true;
        if (language.equals("en")) {
            layout_en.setVisibility(View.VISIBLE);
            word_current = AppUtils.getWord(context, word);
            tv_word.setText(word);
            tv_phonetic.setText(word_current.getPhonetic_withBracket());
            tv_sentence.setText(word_current.getSentence());
            if (word_current.getSentence().equals("")) {
                layout_sentence.setVisibility(View.GONE);
                hasSetSentenceGone = true;
            } else {
                layout_sentence.setVisibility(View.VISIBLE);
                hasSetSentenceGone = false;
            }
            tv_meaning.setText(word_current.getMeans());
            // Newlines become two spaces, so the jieshi stored in history has no line breaks.
            saveToHistory(word, word_current.getMeans().replace("\n", "  "), true);
            tv_etyma.setText(word_current.getEtyma());
            if (word_current.getEtyma().equals("")) {
                layout_etyma.setVisibility(View.GONE);
            } else {
                layout_etyma.setVisibility(View.VISIBLE);
            }
            AppUtils.addWord_initAddButton(context, ib_add, word_current.getWord());
        } else {
            layout_cn.setVisibility(View.VISIBLE);
            layout_cn.removeAllViews();
            // escape single quotes so the word cannot break out of the SQL literal
            String sql = "select * from dict_cn where word ='" + word.replace("'", "''") + "'";
            Cursor cursor = DBU.execQuery(AppUtils.getPath_db_dict(context), sql);
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return true;
            }
            String means = cursor.getString(cursor.getColumnIndex("means"));
            try {
                // means holds a JSON array of strings. Each string becomes a tappable TextView
                // that opens another instance of this activity with that string as the word. All
                // of them are joined for history, so ["apple","apple tree"] gives jieshi
                // "apple;apple tree;".
                JSONArray ja_means = new JSONArray(means);
                String jieshi = "";
                for (int i = 0; i < ja_means.length(); i++) {
                    final TextView tv = new TextView(context);
                    tv.setTextColor(Color.parseColor("#F0693B"));
                    tv.setText(ja_means.getString(i));
                    jieshi += ja_means.getString(i) + ";";
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tv.setMinWidth(100);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(context, A_dict_daishanchu.class);
                            intent.putExtra("word", tv.getText().toString());
                            startActivity(intent);
                        }
                    });
                    layout_cn.addView(tv);
                }
                //历史记录
                saveToHistory(word, jieshi, true);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The stored sentence goes through Word.parseSentence; an empty result hides the
            // sentence block and makes the method return true.
            String sentence = Word.parseSentence(cursor.getString(cursor.getColumnIndex("sentence")));
            cursor.close();
            if (sentence.equals("")) {
                layout_sentence.setVisibility(View.GONE);
                hasSetSentenceGone = true;
            } else {
                layout_sentence.setVisibility(View.VISIBLE);
                hasSetSentenceGone = false;
            }
            tv_sentence.setText(sentence);

        }
        return hasSetSentenceGone;
    }


    @Override
    protected void onResume() {
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }
}
