/*
 * Reads the browsing history once in initView and shows it in a list. Clearing calls
 * AppUtils.del_liulanjilu, empties the adapter locally rather than reading again, and sets the
 * count held in a second ViewModel, Vm, to zero.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_liulanjilu;
import lorrorex.abcyingyu.databinding.ALiulanjiluBinding;

import org.json.JSONArray;

/**
 * Browsing history screen. It lists the entries returned by AppUtils.get_liulanjilu and can clear them.
 */
public class A_liulanjilu extends AppCompatActivity {
    Adapter_liulanjilu adapter;
    Context context;
    ALiulanjiluBinding binding;
    A_liulanjilu_vm vm;
    /**
     * Vm instance from this activity's ViewModelProvider, used only to reset _liulanjilushuliang
     * after a clear.
     */
    Vm vmg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.a_liulanjilu);
        vm = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(A_liulanjilu_vm.class);
        vmg = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(Vm.class);
        binding.setVm(vm);
        binding.setLifecycleOwner(this);

        initView();
        onClick();
    }

    void onClick(){
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvQingchujilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.del_liulanjilu(context);
                // The adapter gets a new empty array instead of a fresh read of the history, so
                // the list empties without another read.
                adapter.setData(new JSONArray());
                adapter.notifyDataSetChanged();

                vmg._liulanjilushuliang.setValue(0);
            }
        });
    }

    void initView(){
        // Any exception from reading the history is caught and printed; the layout manager and
        // adapter are attached only when the read succeeds.
        try {
            JSONArray ja = AppUtils.get_liulanjilu(context);
            binding.rv.setLayoutManager(new LinearLayoutManager(context));
            adapter = new Adapter_liulanjilu(context);
            adapter.setData(ja);
            binding.rv.setAdapter(adapter);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
