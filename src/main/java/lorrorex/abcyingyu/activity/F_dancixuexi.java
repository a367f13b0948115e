/*
 * Runs a fragment that shows one course word parsed from the JSON given to setData. It can launch
 * word practice or sentence practice with shared-element transitions. setData must run before the
 * view is set up, because displaying the word and both launchers read the stored JSON. The parsed
 * word is kept in a field that the pronunciation button reads.
 */
package lorrorex.abcyingyu.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import lorrorex.abcyingyu.Object.Kechengdanci;
import lorrorex.abcyingyu.Object.TextView_getWord;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONObject;

public class F_dancixuexi extends Fragment_ {

    ImageView iv;
    TextView_getWord tv_danci;
    TextView tv_jieshi;
    TextView tv_jieshiyanshen;
    TextView_getWord tv_en_1;
    TextView tv_cn_1;
    ImageView iv_back;
    ImageView iv_fayin_liju;
    ImageView iv_fayin_danci;

    @Override
    public int getLayoutRes() {
        return R.layout.f_dancixuexi;
    }
    /**
     * Set in f_显示一个单词 and read when the pronunciation button is clicked.
     */
    Kechengdanci danci;

    public void findView() {
        iv_fayin_liju = (ImageView) view.findViewById(R.id.iv_fayin_liju);
        iv_fayin_danci = (ImageView) view.findViewById(R.id.iv_fayin_danci);
        tv_en_1 = (TextView_getWord) view.findViewById(R.id.tv_en_1);
        tv_cn_1 = (TextView) view.findViewById(R.id.tv_cn_1);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv = (ImageView) view.findViewById(R.id.iv);
        tv_danci = (TextView_getWord) view.findViewById(R.id.tv_danci);
        tv_jieshi = (TextView) view.findViewById(R.id.tv_jieshi);
        tv_jieshiyanshen = (TextView) view.findViewById(R.id.tv_jieshiyanshen);
    }
    public void initView() {
        // The word is parsed before the handlers are wired, so danci is set by the time a click
        // can happen.
        f_显示一个单词();
        onClick();
    }
    void onClick(){
        iv_fayin_danci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current word's text and the string "true" to hm.pronounce.
                hm.pronounce(danci.getDanci(), context, "true");
            }
        });
        iv_fayin_liju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * j and pos are filled by setData. j must be non-null before initView and both practice
     * methods, because each of them calls j.toString().
     */
    JSONObject j;
    int pos = 0 ;

    public void setData(JSONObject json, int position) {
        this.j = json;
        this.pos = position;
    }

    public void f_单词练习(ImageView iv_back) {
        Intent intent = new Intent(context, A_dancilianxi.class);
        // The shared views are paired with names such as "iv" and "tv_danci", which must match the
        // transition names in the target screen.
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                        Pair.create(iv, "iv"),
                        Pair.create(tv_jieshi, "tv_jieshi"),
                        Pair.create(tv_jieshiyanshen, "tv_jieshiyanshen"),
                        Pair.create(iv_back, "iv_back"),
                        Pair.create(tv_danci, "tv_danci")
                );
        // The target receives the full word JSON as a string in the "jsonText" extra.
        intent.putExtra("jsonText", j.toString());

        startActivity(intent, options.toBundle());
    }

    /**
     * The iv_back parameter shadows the field, so the caller's image is the one shared, not this
     * fragment's own back view.
     */
    public void f_例句练习(ImageView iv_back) {
        Intent intent = new Intent(context, A_lijulianxi.class);
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                        Pair.create(iv, "iv"),
                        Pair.create(tv_en_1, "tv_en_1"),
                        Pair.create(tv_cn_1, "tv_cn_1"),
                        Pair.create(iv_back, "iv_back")
                );
        intent.putExtra("jsonText", j.toString());

        startActivity(intent, options.toBundle());
    }

    void f_显示一个单词() {
        // Gson maps the JSON into a Kechengdanci, and the result is stored in the field so the
        // click handlers can use it.
        Kechengdanci danci = new Gson().fromJson(j.toString(), Kechengdanci.class);
        this.danci = danci;
        tv_danci.setText(danci.getDanci());
    }

}
