/*
 * Searches articles by keyword and lists the results. Tapping the search label, or pressing Done
 * on the keyboard, hides the keyboard and posts the typed text. A JSON array reply replaces the
 * adapter's data, and a failed request clears the list. The two ViewModels are only handed to the
 * data binding layout.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_sousuo_wenzhang;
import lorrorex.abcyingyu.databinding.FSousuowenzhangBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_sousuowenzhang extends Fragment {

    Context context;
    FSousuowenzhangBinding binding;
    F_sousuowenzhang_vm vm;
    Vm globalViewModel;
    Adapter_sousuo_wenzhang adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getActivity();
        binding= DataBindingUtil.inflate(inflater,R.layout.f_sousuowenzhang, container,false);
        // Both ViewModels are scoped to this fragment through ViewModelProvider(this, ...), so
        // they live as long as the fragment, not the hosting activity.
        vm = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(F_sousuowenzhang_vm.class);
        globalViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(Vm.class);
        binding.setVm(vm);
        binding.setVmg(globalViewModel);
        // Ties bound observable values to the view lifecycle, so they stop updating once the view
        // is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        View  view=binding.getRoot();
        initView();
        return view;
    }
    public void initView(){
        adapter=new Adapter_sousuo_wenzhang(context);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 1 pixel gap under every row.
                outRect.bottom= 1;
            }
        });
        binding.rv.setAdapter(adapter);

        binding.tvSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(binding.etInput.getWindowToken(),0);

                String url= AppUtils.host+"get_sousuowenzhang";
                RequestParams params=new RequestParams(url);
                // The keyword is sent as typed, even when the field is empty.
                params.addParameter("keyword",binding.etInput.getText().toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        System.err.println("-----------------"+result);
                        try {
                            // The reply must be a JSON array; anything else is printed and leaves
                            // the list as it was. An empty array clears the list and shows a
                            // no-results toast.
                            JSONArray array=new JSONArray(result);
                            adapter.setData(array);
                            adapter.notifyDataSetChanged();
                            if(array.length()==0){
                                Toast.makeText(context,"暂无相关文章",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        System.err.println("-----------------"+ex.getMessage());
                        // Clears earlier results so they are not taken for the answer to this
                        // search.
                        adapter.setData(new JSONArray());
                        adapter.notifyDataSetChanged();
                        Toast.makeText(context,"搜索失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }
                    @Override
                    public void onFinished() {

                    }
                });

            }
        });

        binding.etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    binding.tvSousuo.callOnClick();
                }
                // Returns true for every action, so the editor consumes all of them even though
                // only Done starts a search.
                return true;
            }
        });
    }
}
