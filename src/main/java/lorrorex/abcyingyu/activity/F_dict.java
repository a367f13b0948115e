/*
 * Looks up an English or Chinese word, showing stored data from the local dictionary database
 * first and asking the server's dict endpoint only when that data lacks an example sentence.
 * search runs the steps in order: saveToHistory moves the word to the end of the history,
 * showLocalData fills the view and says whether to reload, and a successful POST goes through
 * saveToDb and then showLocalData again. The history is a JSON array of up to 20 {danci, jieshi}
 * entries kept under the dict_historyWord key and shown in rvHistory. Callers that use
 * setData_word must call it before the view is created, since onCreateView runs initView, which
 * reads fromPage and word.
 */
package lorrorex.abcyingyu.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import hmj.StringUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_dict_history;
import lorrorex.abcyingyu.databinding.ADictBinding;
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

/**
 * 备背单词跳转过来的时候，背完一个需要点击“继续”
 */

public class F_dict extends Fragment {
    /**
     * Set from getActivity() in onCreateView; every other method relies on it being non-null.
     */
    Context context;
    F_dict_vm vm;
    Vm globalViewModel;
    ADictBinding binding;
    /**
     * Set only by the English branch of showLocalData; the add and pronounce buttons read it.
     */
    Word word_current;
    Callback_String callback_history, callback_jixu;
    Adapter_dict_history adapter;
    JSONArray ja_history;
    /**
     * Key under which the search history JSON array is saved and read.
     */
    String pre_dict_historyWord = "dict_historyWord";
    /**
     * Meaning segments for the step-by-step reveal button; null means the next click starts a new
     * split.
     */
    String[] text_dianwoshishikan;

    //从外部传进来的
    String fromPage, word;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        binding = DataBindingUtil.inflate(inflater, R.layout.a_dict,
                container, false);
        // Both view models are obtained with this fragment as the owner, so they live as long as
        // the fragment and not the activity.
        vm = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(F_dict_vm.class);

        globalViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(Vm.class);

        binding.setVm(vm);
        binding.setVmg(globalViewModel);
        // The view lifecycle owner lets the binding observe LiveData only while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        View view = binding.getRoot();

        initView();
        return view;
    }

    public void initView() {

        binding.layoutTitleBar.setVisibility(View.GONE);
        binding.rvHistory.setVisibility(View.GONE);
        // Only the two known caller pages hide the search bar; any other fromPage, including null,
        // is overwritten with "dict", the one mode in which saveToHistory records words.
        if (fromPage != null && fromPage.equals("shengcibenliebiao")) {
            binding.tvPageTitle.setText("单词详情");
            binding.layoutSearch.setVisibility(View.GONE);
        } else if(fromPage != null && fromPage.equals("beidanci")){
            binding.tvPageTitle.setText("单词详情");
            binding.layoutSearch.setVisibility(View.GONE);
            binding.btnJixu.setVisibility(View.VISIBLE);
        }else {
            fromPage = "dict";
            callback_history = new Callback_String() {
                @Override
                public void call(String data) {
                    // "command:clear" is a reserved value from the history list that empties the
                    // saved history instead of searching; any other value is a word to look up.
                    if (data.equals("command:clear")) {
                        hm.setPreference(context, pre_dict_historyWord, "");
                        ja_history = new JSONArray();
                        adapter.setData(ja_history, callback_history);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    binding.etInput.setText(data);
                    search();
                }
            };
            showHistoryWord();

        }

        binding.layoutCn.setVisibility(View.GONE);
        binding.layoutEn.setVisibility(View.GONE);
        binding.layoutSentence.setVisibility(View.GONE);

        binding.tvMeaning.setVisibility(View.VISIBLE);

        binding.tvMeaning.setTextColor(Color.parseColor("#444444"));
        binding.tvWord.setTextColor(Color.parseColor("#F0693B"));


        binding.ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.addWord(context, word_current, binding.ibAdd);
                // Stores the string "true" under isNeedToUpdate_favWord after each add click.
                hm.setPreference(context, "isNeedToUpdate_favWord", "true");
            }
        });

        binding.ibPronounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hm.pronounce(word_current.word, context, "true");
            }
        });
        binding.etInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryWord();
            }
        });
        binding.etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE; the listener returns true for every action, so
                // no other action falls through to default handling.
                if (actionId == 6) {
                    search();
                }
                return true;
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        binding.btnDianwoshishikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On a first click the current meaning is split on ';' after turning full-width
                // '；' into ';'. The min line count is fixed to the current height so the view does
                // not shrink while the text is rebuilt. The button's tag holds the index of the
                // last shown segment.
                if (text_dianwoshishikan == null || text_dianwoshishikan.length == 0) {
                    binding.tvMeaning.setMinLines(binding.tvMeaning.getLineCount());
                    String es = binding.tvMeaning.getText().toString();
                    es = es.replace("；", ";");
                    text_dianwoshishikan = es.split(";");
                    v.setTag(0);
                    // String.split drops trailing empty strings, so text made only of separators,
                    // such as ";;", gives an empty array.
                    if (text_dianwoshishikan == null || text_dianwoshishikan.length == 0) {
                        Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    binding.tvMeaning.setText(text_dianwoshishikan[0] + ";");
                } else {
                    int index = (int) v.getTag();
                    index++;
                    v.setTag(index);
                    // For example "a；b;c" splits into 3 parts: clicks show "a;", "a;b;" and
                    // "a;b;c;", and the fourth click reaches index 3 and resets the array, so the
                    // next click splits the current text again.
                    if (index >= text_dianwoshishikan.length) {
                        hm.showToast(context, "就这么多啦");
                        text_dianwoshishikan = null;
                    } else {
                        binding.tvMeaning.setText(binding.tvMeaning.getText().toString() + text_dianwoshishikan[index] + ";");
                    }

                }
            }
        });
        binding.btnJixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback_jixu != null){
                    callback_jixu.call("");
                }
            }
        });

        //如果从外部传进来了单词
        if (word != null && !word.equals("")) {
            binding.etInput.setText(word);
            search();
        }
    }

    /**
     * Must be called before the fragment's view is created, because initView reads these values
     * only once.
     */
    public void setData_word(String fromPage, String word, Callback_String callback_jixu) {
        this.fromPage = fromPage;
        this.word = word;
        this.callback_jixu = callback_jixu;
    }

    //显示历史单词列表
    private void showHistoryWord() {
        binding.rvHistory.setVisibility(View.VISIBLE);
        binding.svWordInfo.setVisibility(View.GONE);

        // A new adapter is built from the saved history on each call, so the list always matches
        // the saved JSON; unparsable saved text leaves the list unchanged.
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(context));
        String his = hm.getPreference(context, pre_dict_historyWord, "");
        try {
            ja_history = new JSONArray(his);
            adapter = new Adapter_dict_history(context);
            adapter.setData(ja_history, callback_history);
            binding.rvHistory.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void search() {
        // Undoes the fixed height set by the reveal button, and the reveal state is cleared below,
        // so a new word starts with a fresh split.
        binding.tvMeaning.setMinLines(1);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etInput.getWindowToken(), 0);


        binding.rvHistory.setVisibility(View.GONE);
        binding.svWordInfo.setVisibility(View.VISIBLE);
        text_dianwoshishikan = null;

        String from = "";
        // The word is trimmed and lower-cased before lookup, so history, database and request all
        // use that one form.
        final String word = binding.etInput.getText().toString().trim().toLowerCase();
        binding.layoutWordinfo.setVisibility(View.GONE);
        binding.layoutCn.setVisibility(View.GONE);
        //判断是中文还是英文
        if (StringUtils.isAllEn(word)) {
            from = "en";
            binding.layoutWordinfo.setVisibility(View.VISIBLE);
        } else if (StringUtils.isAllCn(word)) {
            from = "cn";
            binding.layoutCn.setVisibility(View.VISIBLE);
        }

        // Text that is neither all English nor all Chinese, for example mixed text, stops here
        // without touching history or the database.
        if (from.equals("")) {
            hm.showToast(context, "仅支持纯英文或者纯中文");
            return;
        }
        //新词保存到历史列表
        saveToHistory(word, "", false);
        //先加载本地数据
        boolean isNeedToReload = showLocalData(from, word);
        hm.err("isNeedToReload:" + isNeedToReload);

        // Returns without a request when the local data already has an example sentence.
        if (!isNeedToReload) {
            return;
        }

        String url = AppUtils.host + "dict";
        RequestParams params = new RequestParams(url);
        params.addParameter("from", from);
        params.addParameter("word", word);
        final String finalLanguage = from;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                // The response is stored first and then read back through showLocalData, so the
                // view always shows what the database holds; the second call's return value is
                // ignored, so no further request follows.
                saveToDb(finalLanguage, word, result);
                showLocalData(finalLanguage, word);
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


    private void saveToHistory(String danci, String jieshi, boolean bl_cover) {
        // Only the standalone dictionary mode keeps history; the other modes return before
        // touching the list.
        if (!fromPage.equals("dict")) return;
        if (ja_history == null) {
            ja_history = new JSONArray();
        }
        for (int i = 0; i < ja_history.length(); i++) {
            try {
                JSONObject jo = ja_history.getJSONObject(i);
                String word_old = jo.optString("danci");
                if (word_old.equals(danci)) {
                    // With bl_cover the matching entry's meaning is updated and saved, and the
                    // loop keeps scanning; without it the entry is removed and the loop stops, so
                    // the word is appended again at the end below. JSONArray.remove exists only
                    // from KITKAT, so older systems skip the removal.
                    if (bl_cover) {
                        jo.put("jieshi", jieshi);
                        ja_history.put(i, jo);
                        hm.setPreference(context, pre_dict_historyWord, ja_history.toString());
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            ja_history.remove(i);
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The oldest entry is dropped before a new word is appended, so the list holds at most 20.
        if (!bl_cover && ja_history.length() >= 20) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ja_history.remove(0);
            }
        }
        // A bl_cover call for a word not in the list changes nothing, since only this branch
        // appends.
        if (bl_cover == false) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("danci", danci);
                jo.put("jieshi", "");
                ja_history.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hm.setPreference(context, pre_dict_historyWord, ja_history.toString());
        }
    }


    void saveToDb(String from, String word, String result) {
        JSONObject jo;
        try {
            // A response that is not a JSON object is dropped, so the database and history stay as
            // they were.
            jo = new JSONObject(result);
        } catch (JSONException e) {
            hm.err("json解析失败");
            return;
        }
        if (from.equals("en")) {
            AppUtils.saveWordToDb_en(context, result, word);
        } else {
            // optString yields "" for a missing field, so a Chinese record is still written with
            // empty columns.
            String means = jo.optString("means");
            String sentence = jo.optString("sentence");
            boolean isWordExist = DBU.isRecordExist(AppUtils.getPath_db_dict(context), "select * from dict_cn where word=?", new String[]{word});
            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
            SQLiteStatement stat;
            // Checks for an existing row first, then updates it or inserts a new one, so dict_cn
            // keeps one row per word.
            if (isWordExist) {
                stat = db.compileStatement("UPDATE dict_cn set means=?,sentence=? where word = ?");
                stat.bindString(1, means);
                stat.bindString(2, sentence);
                stat.bindString(3, word);

                stat.execute();
            } else {
                stat = db.compileStatement("insert into dict_cn (word,means,sentence) values(?,?,?) ");
                stat.bindString(1, word);
                stat.bindString(2, means);
                stat.bindString(3, sentence);

                stat.execute();
            }
            stat.close();
            db.close();
        }
    }

    /**
     * 先加载本地数据，
     *
     * @param from 如果是en，则是英文词典，否则是中文词典
     * @return 是否需要重新从网络加载
     */
    boolean showLocalData(String from, final String word) {
        binding.layoutCn.setVisibility(View.GONE);
        binding.layoutEn.setVisibility(View.GONE);
        binding.layoutSentence.setVisibility(View.GONE);
        boolean isNeedToReload = true;
        // English data decides reload only by whether the sentence is empty; the meaning is saved
        // to history with newlines turned into two spaces so it fits on one line.
        if (from.equals("en")) {
            binding.layoutEn.setVisibility(View.VISIBLE);
            word_current = AppUtils.getWord(context, word);
            //设置单词
            binding.tvWord.setText(word);
            //音标
            binding.tvPhonetic.setText(word_current.getPhonetic_withBracket());
            //例句
            binding.tvSentence.setText(word_current.getSentence());
            if (word_current.getSentence().equals("")) {
                binding.layoutSentence.setVisibility(View.GONE);
                isNeedToReload = true;
            } else {
                binding.layoutSentence.setVisibility(View.VISIBLE);
                isNeedToReload = false;
            }
            //中文释义
            binding.tvMeaning.setText(word_current.getMeans());
            saveToHistory(word, word_current.getMeans().replace("\n", "  "), true);

            //词根
            binding.tvEtyma.setText(word_current.getEtyma());
            if (word_current.getEtyma().equals("")) {
                binding.layoutEtyma.setVisibility(View.GONE); //词根
            } else {
                binding.layoutEtyma.setVisibility(View.VISIBLE); //词根
            }
            AppUtils.addWord_initAddButton(context, binding.ibAdd, word_current.word);
        } else {
            binding.layoutCn.setVisibility(View.VISIBLE);
            binding.layoutCn.removeAllViews();
            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
            Cursor cursor = db.rawQuery("select * from dict_cn where word =?", new String[]{word});
            // No row for the Chinese word means nothing is shown and a server request is needed.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                db.close();
                return true;
            }
            String means = cursor.getString(cursor.getColumnIndex("means"));
            try {
                // The means column holds a JSON array of English words. Each becomes a tappable
                // text that opens A_dict with that word, and all are joined for history; for
                // example ["apple","malus"] gives "apple;malus;".
                JSONArray ja = new JSONArray(means);
                String en = "";
                for (int i = 0; i < ja.length(); i++) {
                    final TextView tv = new TextView(context);
                    tv.setTextColor(Color.parseColor("#F0693B"));
                    tv.setText(ja.getString(i));
                    en += ja.getString(i) + ";";
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tv.setMinWidth(100);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            i.setClass(context, A_dict.class);
                            i.putExtra("word", tv.getText().toString());
                            startActivity(i);
                        }
                    });
                    binding.layoutCn.addView(tv);
                }
                saveToHistory(word, en, true);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String sentence = cursor.getString(cursor.getColumnIndex("sentence"));
            cursor.close();
            db.close();
            sentence = Word.parseSentence(sentence);
            // A row with meanings but no sentence still returns true, so the word is requested
            // again on each search.
            if (sentence.equals("")) {
                binding.layoutSentence.setVisibility(View.GONE);
            } else {
                binding.layoutSentence.setVisibility(View.VISIBLE);
                isNeedToReload = false;
            }
            binding.tvSentence.setText(sentence);
        }
        return isNeedToReload;
    }

}
