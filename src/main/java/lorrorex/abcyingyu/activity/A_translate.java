/*
 * Translation screen. The user types text, picks English to Chinese or Chinese to English, and
 * submits it as a POST to the app server's translate endpoint; the dst of the first trans_result
 * entry is shown as the result. Each submitted word is first recorded in a history JSON array,
 * which is kept in a preference string and shown in a RecyclerView. Tapping a history entry fills
 * it back in and translates it again, and a clear command from the adapter empties the history.
 * ja_history is the state shared by showHistoryWord, saveToHistory and the history callback.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_translate_history;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_translate extends Activity {
    Context context;
    TextView tv_switch, tv_language,tv_result,btn_submit;
    EditText et_content;
    /**
     * Language codes sent as the from and to parameters. They start as English to Chinese and the
     * tv_switch listener swaps them as a pair.
     */
    String translate_from = "en",  translate_to = "zh";
    private LinearLayout layout_ad;
    Adapter_translate_history adapter;
    RecyclerView rv_history;
    /**
     * History as an array of objects with danci and jieshi keys, oldest first. It stays null until
     * it is parsed from the preference or created by saveToHistory.
     */
    JSONArray ja_history;
    Callback_String callback_history;
    String pre_translate_historyWord = "translate_historyWord";
    ImageButton ib_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_translate);
        context = this;
        findView();
        initView();
    }

    void findView() {
        tv_language = (TextView) findViewById(R.id.tv_language);
        tv_switch = (TextView) findViewById(R.id.tv_switch);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_result = (TextView) findViewById(R.id.tv_result);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        layout_ad =(LinearLayout)findViewById(R.id.layout_ad);
    }
    void initView(){
        adapter = new Adapter_translate_history(context);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setAdapter(adapter);
        // The adapter passes either the literal command:clear or the word of a tapped entry to
        // this callback. The same instance goes back with every setData, so later lists still
        // report here.
        callback_history = new Callback_String() {
            @Override
            public void call(String str) {
                // Clearing stores an empty string. showHistoryWord cannot parse it, so the next
                // start shows no history until a word is saved.
                if (str.equals("command:clear")){
                    hm.setPreference(context, pre_translate_historyWord,"");
                    ja_history = new JSONArray();
                    adapter.setData(ja_history, callback_history);
                    adapter.notifyDataSetChanged();
                }
                else {
                    // Translating a tapped word saves it again, which moves it to the end of the
                    // history.
                    et_content.setText(str);
                    translate();
                }
            }
        };
        showHistoryWord();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate();
            }
        });

        tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current direction. Any tag other than encn switches to English
                // to Chinese, and the label, tag and codes always change together.
                if (tv_switch.getTag().toString().equals("encn")) {
                    tv_switch.setTag("cnen");
                    tv_language.setText("翻译语言 : 中文->英文");
                    translate_from = "zh";
                    translate_to = "en";
                } else {
                    tv_switch.setTag("encn");
                    tv_language.setText("翻译语言 : 英文->中文");
                    translate_from = "en";
                    translate_to = "zh";
                }
            }
        });

        tv_result.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip gets an empty label. Returning true consumes the long press, so no
                // click follows it.
                cm.setPrimaryClip(ClipData.newPlainText("", tv_result.getText().toString()));
                hm.showToast(context,"翻译结果已复制");
                return true;
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the input and direction at call time. The word is recorded before the request, so it
     * enters the history even if the translation fails, and tv_result is filled later when the
     * response arrives.
     */
    private void translate() {
       String url=  AppUtils.host+"translate";
        String word = et_content.getText().toString();
        saveToHistory(word,"",false);
        RequestParams params = new RequestParams(url);
        params.addParameter("word",word);
        params.addParameter("from",translate_from);
        params.addParameter("to",translate_to);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                try {
                    // Expects a body like {trans_result:[{dst:...}]}. A missing key or an empty
                    // array throws JSONException, and the catch then blanks the old result.
                    String result = new JSONObject(res).getJSONArray("trans_result").getJSONObject(0).getString("dst");
                    tv_result.setText(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_result.setText("");
                    hm.showToast(context,"操作失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error leaves the previous result on screen; only a parse error blanks
                // it.
                hm.showToast(context,"操作失败");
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
     * An empty or malformed preference makes the JSONArray constructor throw, leaving ja_history
     * null and the adapter without data.
     */
    private void showHistoryWord() {
        String his = hm.getPreference(context,pre_translate_historyWord,"");
        try {
            ja_history = new JSONArray(his);
            adapter.setData(ja_history, callback_history);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves danci to the newest slot. An equal entry is removed first, the oldest entry is dropped
     * when more than 20 remain, and a new object with an empty jieshi is appended. Example: with
     * 21 entries and a new word, index 0 is dropped and the append brings the count back to 21.
     * With onlySaveJieshi set, it only updates jieshi on matching entries and appends nothing.
     */
    private void saveToHistory(String danci, String jieshi,boolean onlySaveJieshi) {
        if (ja_history==null){
            ja_history = new JSONArray();
        }

        for (int i = 0; i < ja_history.length(); i++) {
            try {
                JSONObject jo = ja_history.getJSONObject(i);
                if (jo.optString("danci").equals(danci)){
                    if (onlySaveJieshi) {
                        jo.put("jieshi",jieshi);
                        ja_history.put(i,jo);
                        hm.setPreference(context,pre_translate_historyWord,ja_history.toString());
                    }
                    else{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // JSONArray.remove exists only from API 19. On older versions the
                            // duplicate stays and the word is appended again. Breaking right after
                            // the removal stops the loop from reading the shifted index.
                            ja_history.remove(i);
                        }

                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (ja_history.length()>20 ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ja_history.remove(0);
            }
        }
        if (!onlySaveJieshi) {
            JSONObject jo= new JSONObject();
            try {
                jo.put("danci",danci);
                jo.put("jieshi","");
                ja_history.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Persisting and rebinding happen only when a word is appended; the jieshi-only path
            // writes the preference inside the loop instead.
            hm.setPreference(context,pre_translate_historyWord,ja_history.toString());
            adapter.setData(ja_history, callback_history);
            adapter.notifyDataSetChanged();
        }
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
