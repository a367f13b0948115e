/*
 * Hosts F_zhuanji inside layout_fragmentContainer and closes when iv_back is tapped.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import lorrorex.abcyingyu.R;
import lorrorex.hm.base.FragmentActivity_;

public class A_zhuanji extends FragmentActivity_ {
    @Override
    public void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // replace removes whatever fragment the container already holds before adding a fresh
        // F_zhuanji.
        fragmentTransaction.replace(R.id.layout_fragmentContainer, new F_zhuanji(), null);
        fragmentTransaction.commit();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_zhuanji;
    }
}
