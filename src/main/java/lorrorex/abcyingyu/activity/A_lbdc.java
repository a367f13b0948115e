/*
 * Screen whose layout is bound through data binding to an A_lbdc_vm from ViewModelProvider. The
 * activity is set as the binding's lifecycle owner so the layout can observe it, and the back icon
 * finishes the activity.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.databinding.ALbdcBinding;

public class A_lbdc extends AppCompatActivity {
    ALbdcBinding binding;
    Context context;
    A_lbdc_vm vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // AndroidViewModelFactory is needed because A_lbdc_vm's constructor takes the Application;
        // the provider keeps one instance across configuration changes.
        vm=new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(A_lbdc_vm.class);
        binding = DataBindingUtil.setContentView(this, R.layout.a_lbdc);
        binding.setVm(vm);
        binding.setLifecycleOwner(this);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
