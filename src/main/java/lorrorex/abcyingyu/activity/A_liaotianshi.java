/*
 * Shows a chat room list and lets the user post to it. Message text comes from a GET to
 * AppUtils.host plus get_liaotianshineirong and is passed to hm.setPreference with the key 聊天室内容.
 * showData parses the string hm.getPreference returns for that key into the adapter. Fetches
 * happen once at start, every ten seconds on a Timer, and when the refresh button is tapped. A
 * successful post stores its response under the same key.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Timer;
import java.util.TimerTask;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_liaotianshi;
import lorrorex.abcyingyu.databinding.ALiaotianshiBinding;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_liaotianshi extends AppCompatActivity implements LifecycleObserver {
    Adapter_liaotianshi adapter;
    Context context;
    ALiaotianshiBinding binding;
    A_liaotianshi_vm vm;
    /**
     * Created with the activity; its tasks run on the Timer's own background thread rather than
     * the main thread, and onDestroy cancels it so the timed fetches stop.
     */
    Timer timer = new Timer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        vm = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(A_liaotianshi_vm.class);
        binding = DataBindingUtil.setContentView(this, R.layout.a_liaotianshi);
        binding.setVm(vm);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(this);

        // onClick runs before initView; the listeners only touch adapter when clicked, by which
        // time initView has created it.
        onClick();
        initView();
    }

    /**
     * Rebuilds the whole list from the stored text, which must parse as a JSON array. If it does
     * not, the JSONException is caught and printed and the adapter keeps its previous data. After
     * loading, it scrolls to the last item so the newest entry is visible.
     */
    void showData(){
        String s = hm.getPreference(context,"聊天室内容","");

        try {
            JSONArray ja = new JSONArray(s);
            adapter.setData(ja);
            adapter.notifyDataSetChanged();
            binding.rv.scrollToPosition(adapter.getItemCount()-1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Issues one GET with no parameters; on success the raw body replaces the stored text and the
     * list is redrawn. Errors and cancellation are ignored, so a failed fetch leaves the current
     * list as it is.
     */
    void getData(){
        hm.err("getData");
        String url = AppUtils.host+"get_liaotianshineirong";
        RequestParams rp = new RequestParams(url);
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hm.setPreference(context,"聊天室内容",s);
                showData();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }
    void initView(){
        adapter = new Adapter_liaotianshi(context);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        // Lays items out from the bottom, so a short list sits against the bottom edge.
        llm.setStackFromEnd(true);
        binding.rv.setLayoutManager(llm);
        binding.rv.setAdapter(adapter);

        showData();

        // This immediate fetch covers the start. schedule then waits 10000 ms before the first
        // timed run and repeats every 10000 ms, so fetches run at 10 s, 20 s, 30 s and so on after
        // start.
        getData();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                getData();
            }
        };
        timer.schedule(tt,10000,10000);
    }

    void onClick(){
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvShuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual refresh does not reset the timer, so the next timed fetch still comes
                // on its fixed schedule.
                getData();
                hm.showToast(context,"APP每10秒会自动刷新");
            }
        });
        binding.tvFasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String neirong = binding.et.getText().toString();
                // Empty input sends nothing; text made only of spaces is still sent.
                if (neirong.equals("")){
                    return;
                }
                String url = AppUtils.host+"put_liaotianshineirong";
                RequestParams rp = new RequestParams(url);
                // The post carries the user id and the typed text. Its response body is stored
                // under the same key as a fetch result, so showData parses it as the full message
                // list.
                rp.addParameter("uid",User.getIns(context).getId());
                rp.addParameter("neirong",neirong);
                x.http().post(rp, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The input is cleared only on success, so a failed send keeps the typed
                        // text.
                        binding.et.setText("");
                        hm.setPreference(context,"聊天室内容",s);
                        showData();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
