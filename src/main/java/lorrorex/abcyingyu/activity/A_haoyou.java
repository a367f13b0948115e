/*
 * Shows a two-page friend list in a ViewPager with two tab labels, tvFollow and tvFans, using data
 * binding and a view model. onCreate builds the view model, binds the layout and sets the
 * lifecycle owner before wiring views, because the listeners use the binding. Selecting a page
 * highlights its label, and tapping a label switches the page. hm.nightModel runs on resume and
 * hm.dayModel on pause.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_friend_pager;
import lorrorex.abcyingyu.databinding.AHaoyouBinding;
import lorrorex.hm.a.hm;

public class A_haoyou extends AppCompatActivity {


    Context context;
    Adapter_friend_pager adapter;
    AHaoyouBinding binding;
    A_haoyou_vm vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context=this;
        // The Application factory is needed because A_haoyou_vm takes an Application in its
        // constructor.
        ViewModelProvider.AndroidViewModelFactory factory=new ViewModelProvider.AndroidViewModelFactory(getApplication());
        vm=new ViewModelProvider(this,factory).get(A_haoyou_vm.class);
        binding= DataBindingUtil.setContentView(this, R.layout.a_haoyou);
        binding.setVm(vm);
        binding.setLifecycleOwner(this);
        initView();
        onClick();
    }
    /**
     * Not a view callback; it only wires tvQuguanzhu to open A_diary.
     */
    void onClick(){
        binding.tvQuguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, A_diary.class);
                startActivity(intent);
            }
        });

    }

    public void initView(){
        adapter = new Adapter_friend_pager(getSupportFragmentManager());
        binding.layoutPager.setAdapter(adapter);
        binding.layoutPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 0 highlights tvFollow and any other page highlights tvFans. ViewPager does not
            // call this for the page shown first, so the starting colors come from the layout.
            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    binding.tvFollow.setTextColor(Color.parseColor("#F0693B"));
                    binding.tvFans.setTextColor(Color.parseColor("#333333"));
                }else {
                    binding.tvFollow.setTextColor(Color.parseColor("#333333"));
                    binding.tvFans.setTextColor(Color.parseColor("#F0693B"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutPager.setCurrentItem(0);
            }
        });
        binding.tvFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutPager.setCurrentItem(1);
            }
        });

        binding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
