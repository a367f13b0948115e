/*
 * Builds the screen by getting A_abcshouye_vm from a ViewModelProvider and inflating
 * R.layout.a_abcshouye through data binding. It then hands the binding that view model and the
 * activity as lifecycle owner. The activity also registers itself as an observer of its own
 * lifecycle.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.databinding.AAbcshouyeBinding;

public class A_abcshouye extends AppCompatActivity implements LifecycleObserver {
    Context context;
    AAbcshouyeBinding binding;
    A_abcshouye_vm vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // ViewModelProvider keeps the instance across configuration changes, so a recreated
        // activity gets the same view model.
        vm = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(A_abcshouye_vm.class);

        binding = DataBindingUtil.setContentView(this, R.layout.a_abcshouye);
        binding.setVm(vm);
        // With a lifecycle owner set, the binding can observe LiveData used in layout expressions
        // and stops observing when the activity is destroyed.
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(this);

    }


}
