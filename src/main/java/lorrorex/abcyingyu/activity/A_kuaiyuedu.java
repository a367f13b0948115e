/*
 * Sets up a data-bound screen that hosts F_kuaiyuedu in a container, binds A_kuaiyuedu_vm as vm,
 * and closes when the back icon is tapped.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.kuaiyuedu.F_kuaiyuedu;
import lorrorex.abcyingyu.databinding.AKuaiyueduBinding;

public class A_kuaiyuedu extends AppCompatActivity {


    AKuaiyueduBinding binding;
    A_kuaiyuedu_vm vm;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.a_kuaiyuedu);
        // The provider keeps the view model across configuration changes, so a recreated activity
        // binds the same vm.
        vm = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(A_kuaiyuedu_vm.class);
        binding.setVm(vm);


        // replace runs on every onCreate, so after recreation a new F_kuaiyuedu replaces whatever
        // fragment the container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragmentContainer, new F_kuaiyuedu()).commit();


        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause are paired so the analytics agent can track the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
