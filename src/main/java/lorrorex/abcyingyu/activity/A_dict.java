/*
 * Shows dictionary details for one word by hosting an F_dict fragment inside
 * layout_fragmentContainer. initView reads the word and fromPage extras, picks the page title from
 * fromPage, and hands both values plus a finish callback to the fragment. Only after that does it
 * commit the fragment transaction.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.FragmentActivity_;
import lorrorex.hm.callback.Callback_String;

public class A_dict extends FragmentActivity_ {
    ImageView iv_fanhui;
    LinearLayout layout_fragmentContainer;
    TextView tv_pageTitle;
    String word = "";
    String fromPage="";


    @Override
    public void findView() {
        layout_fragmentContainer = (LinearLayout) findViewById(R.id.layout_fragmentContainer);
        tv_pageTitle = (TextView) findViewById(R.id.tv_pageTitle);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_dict_empty;
    }

    @Override
    public void initView() {
        //修改fromPage
        word = getIntent().getStringExtra("word");
        fromPage = getIntent().getStringExtra("fromPage");

        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Any fromPage other than the two listed values, including a missing extra, is rewritten
        // to "dict" before it reaches the fragment, so F_dict never receives null for it; e.g.
        // "beidanci" is passed on unchanged while null becomes "dict".
        F_dict f_dict=new F_dict();
        if (fromPage != null && fromPage.equals("shengcibenliebiao")) {
            tv_pageTitle.setText("单词详情");
        } else if (fromPage != null && fromPage.equals("beidanci")) {
            tv_pageTitle.setText("单词详情");
        } else {
            fromPage = "dict";
            tv_pageTitle.setText("词典");
        }

        // The callback ends this activity whenever the fragment calls it, whatever type string it
        // passes.
        f_dict.setData_word(fromPage, word, new Callback_String() {
            @Override
            public void call(String type) {
                finish();
            }
        });

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_fragmentContainer, f_dict)
                .commit();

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
