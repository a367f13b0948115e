/*
 * Hosts the favourites reading screen. It inflates its data-bound layout and binds a stateless
 * AndroidViewModel. It then puts a new F_kuaiyuedushoucangxiangqing into the layout_fragment
 * container. The fragment does all loading and display; the activity only supplies the container.
 */
package lorrorex.abcyingyu.activity.kuaiyuedu;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.databinding.AKuaiyuedushoucangxiangqingBinding;

public class A_kuaiyuedushoucangxiangqing extends AppCompatActivity {

    A_kuaiyuedushoucangxiangqing_vm vm;
    AKuaiyuedushoucangxiangqingBinding binding;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context=this;
        binding= DataBindingUtil.setContentView(this,R.layout.a_kuaiyuedushoucangxiangqing);
        vm = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())
        ).get(A_kuaiyuedushoucangxiangqing_vm.class);
        binding.setVm(vm);

        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        Fragment fragment=new F_kuaiyuedushoucangxiangqing();
        // Uses replace rather than add, so any fragment already in the container is swapped out
        // and not stacked.
        ft.replace(R.id.layout_fragment,fragment);
        ft.commit();
    }
}
