/*
 * Runs a two-way English and Chinese translation screen backed by a server endpoint, with a saved
 * list of recent words. Submitting the input or tapping a history entry runs translate. It shows a
 * placeholder, records the word through saveToHistory and posts the text with the current
 * direction; the first trans_result entry of the reply fills the result view. History is kept as a
 * JSON array string in one preference and mirrored in ja_history and the adapter, which reports
 * taps and a clear command back through callback_history. Emptying the input hides the result
 * panel and brings the history back.
 */
package lorrorex.abcyingyu.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_translate_history;
import lorrorex.abcyingyu.databinding.FFanyiBinding;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import galsaria.lib.tools.XunfeiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_fanyi extends Fragment {
    Context context;
    FFanyiBinding binding;
    F_fanyi_vm vm;
    Vm vmg;
    Adapter_translate_history adapter;
    JSONArray ja_history;
    Callback_String callback_history;

    /**
     * The direction sent as from and to. It starts as English to Chinese and is swapped together
     * with the layoutQiehuan tag. pre_translate_historyWord is the preference key that holds the
     * history.
     */
    String  translate_from = "en",
            translate_to = "zh",
            pre_translate_historyWord = "translate_historyWord";

    XunfeiUtils xunfei;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        binding = DataBindingUtil.inflate(inflater, R.layout.f_fanyi,container,false);
        // Both view models are scoped to this fragment, built with the application and handed to
        // the binding. Setting the lifecycle owner lets the layout observe them.
        vm = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(F_fanyi_vm.class);
        vmg = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(Vm.class);
        binding.setVm(vm);
        binding.setVmg(vmg);
        binding.setLifecycleOwner(getViewLifecycleOwner());


        View view = binding.getRoot();
        // initView runs only after binding is inflated, because it reaches every view through
        // binding.
        initView();
        return view;
    }

    public void initView(){
        binding.tvResult.setVisibility(View.GONE);
        binding.layoutJieguocaozuocaidan.setVisibility(View.GONE);

        adapter = new Adapter_translate_history(context);
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(context));
        binding.rvHistory.setAdapter(adapter);

        callback_history = new Callback_String(){
            @Override
            public void call(String content){
                // The adapter sends the literal command:clear to wipe the history. Any other
                // string is taken as a word, put into the input and translated at once, without
                // the blank check that the submit button makes.
                if(content.equals("command:clear")){
                    hm.setPreference(context,pre_translate_historyWord, "");
                    ja_history = new JSONArray();
                    adapter.setData(ja_history,callback_history);
                    adapter.notifyDataSetChanged();
                }else{
                    binding.etContent.setText(content);
                    translate();
                }
            }
        };

        // callback_history and adapter have to exist first, because both are passed to the adapter
        // here.
        showHistoryWord();

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty input restores the history list. Editing to other text leaves an
                // earlier result on screen.
                if(binding.etContent.getText().toString().equals("")){
                    binding.tvResult.setVisibility(View.GONE);
                    binding.layoutJieguocaozuocaidan.setVisibility(View.GONE);
                    binding.rvHistory.setVisibility(View.VISIBLE);
                }
            }
        });

        xunfei = new XunfeiUtils(context);
        onClick();
    }

    void onClick(){
        binding.ivFayin.setOnClickListener(v->{
            String word = binding.tvResult.getText().toString();
            // Blank results are not sent to speech. Every callback of the listener below is empty,
            // so nothing reacts to speech progress or errors.
            if(word.trim().equals("")){
                return;
            }
            xunfei.read(word, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {

                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }

                @Override
                public void onSpeakPaused() {

                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onSpeakProgress(int i, int i1, int i2) {

                }

                @Override
                public void onCompleted(SpeechError speechError) {

                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });
        });

        binding.ivQingkong.setOnClickListener(v->{
            binding.etContent.setText("");
        });

        binding.btnSubmit.setOnClickListener(v->{
            if(binding.etContent.getText().toString().trim().equals("")){
                return;
            }
            translate();
        });

        binding.layoutQiehuan.setOnClickListener(v->{
            // The tag has to be set in the layout, otherwise toString fails on null. Any tag other
            // than encn switches back to English to Chinese.
            if(binding.layoutQiehuan.getTag().toString().equals("encn")){
                binding.layoutQiehuan.setTag("cnen");
                binding.tvZuo.setText("中文");
                binding.tvYou.setText("英文");
                translate_from = "zh";
                translate_to = "en";
            }else{
                binding.layoutQiehuan.setTag("encn");
                binding.tvZuo.setText("英文");
                binding.tvYou.setText("中文");
                translate_from = "en";
                translate_to = "zh";
            }
        });

        binding.tvResult.setOnLongClickListener(v -> {
            // A long press on the result reuses the copy button's listener, and returning true
            // consumes the press.
            binding.ivFuzhi.callOnClick();
            return true;
        });

        binding.ivFuzhi.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("", binding.tvResult.getText().toString());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            hm.showToast(context,"翻译结果已复制");
        });
    }

    private void translate(){
        // This placeholder stays if the request fails, because that path only shows a toast.
        binding.tvResult.setText("翻译中...");
        binding.tvResult.setVisibility(View.VISIBLE);
        binding.layoutJieguocaozuocaidan.setVisibility(View.VISIBLE);
        binding.rvHistory.setVisibility(View.GONE);

        // 隐藏手机键盘：
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etContent.getWindowToken(), 0);

        String api = AppUtils.host + "translate";
        String word = binding.etContent.getText().toString();

        // The word is recorded before the request is sent, so it enters the history even if the
        // translation fails. Its jieshi is always saved empty on this path.
        saveToHistory(word,"",false);

        RequestParams params = new RequestParams(api);
        params.addParameter("word",word);
        params.addParameter("from",translate_from);
        params.addParameter("to",translate_to);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only the first entry of trans_result is shown. A reply without that array or
                    // without its dst field lands in the catch and shows the failure text.
                    json = json.getJSONArray("trans_result").getJSONObject(0);
                    String dst = json.getString("dst");
                    binding.tvResult.setText(dst);
                } catch (JSONException e) {
                    e.printStackTrace();
                    binding.tvResult.setText("操作失败");
                }

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.showToast(context,"操作失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

        });
    }

    private void showHistoryWord(){
        String pre = hm.getPreference(context,pre_translate_historyWord, "");
        try {
            // An empty preference cannot be parsed, so on first use ja_history stays null until
            // saveToHistory creates it.
            ja_history = new JSONArray(pre);
            adapter.setData(ja_history,callback_history);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存到历史记录
     * @param word
     * @param jieshi
     * @param update 是否更新已有记录，否的话，作为新记录追加到末尾
     */
    private void saveToHistory(String word,String jieshi,boolean update) {
        if(ja_history == null) {
            ja_history = new JSONArray();
        }
        // Each entry holds the word under danci, with jieshi beside it. With update, every
        // matching entry gets the new jieshi and the list is saved after each match. Without
        // update, the first match is removed and the loop stops, so the word is appended again at
        // the end as the newest entry.
        for (int i = 0; i < ja_history.length(); i++) {
            try {
                JSONObject json = ja_history.getJSONObject(i);
                if(json.optString("danci").equals(word)){
                    if(update){
                        json.put("jieshi",jieshi);
                        ja_history.put(i,json);
                        hm.setPreference(context, pre_translate_historyWord,ja_history.toString());
                    }else{
                        // JSONArray.remove exists only from API 19. On older systems the matching
                        // entry stays, and the append below adds a duplicate.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            ja_history.remove(i);
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This check runs before the append and drops one entry from the front. With 20 entries
        // nothing is dropped and the list grows to 21. With 21, the oldest goes and the append
        // brings it back to 21.
        if(ja_history.length() > 20 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ja_history.remove(0);
        }
        if(!update){
            JSONObject json = new JSONObject();
            try {
                json.put("danci",word);
                // jieshi is written empty whatever argument was passed.
                json.put("jieshi","");
                ja_history.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Saving and resetting the adapter happen only for new entries. The update path saves
            // inside the loop and leaves the adapter untouched.
            hm.setPreference(context, pre_translate_historyWord,ja_history.toString());
            adapter.setData(ja_history, callback_history);
            adapter.notifyDataSetChanged();
        }
    }


}
