/*
 * Shows one article, picked by the `id` extra, and lets the user record practice passes against a
 * target of 20. The article is drawn from `Cache` first, then refetched and redrawn. The pass
 * count is stored per id in the same `Cache` entry that `A_fanyi` totals.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.object.Article;
import lorrorex.abcyingyu.Object.TextView_getWord;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_transStatus;
import lorrorex.hm.commonMethod.Cache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_fanyixiangqing extends Activity_transStatus {
    ImageView iv_fanhui;
    TextView_getWord tv_en;
    TextView tv_cn;
    TextView tv_xianshifanyi,tv_jindu,tv_yiduwanyici;

    String id;

    @Override
    public int getLayoutRes() {
        return R.layout.a_fanyixiangqing;
    }

    @Override
    public void findView() {
        tv_xianshifanyi=(TextView) findViewById(R.id.tv_xianshifanyi);
        tv_jindu=(TextView) findViewById(R.id.tv_jindu);
        tv_yiduwanyici=(TextView) findViewById(R.id.tv_yiduwanyici);

        iv_fanhui=(ImageView)findViewById(R.id.iv_fanhui);
        tv_en=(TextView_getWord)findViewById(R.id.tv_en);
        tv_cn=(TextView)findViewById(R.id.tv_cn);
    }

    @Override
    public void initView() {
        id=getIntent().getStringExtra("id");

        // Passing null makes the label read the stored count, so it is correct before any tap.
        更新翻译次数(null);


        showLocalData();
        getDataFromServer();

        clickEvent();
    }

    /**
     * Only the first line of the parsed article is shown; a missing cache or an empty line list
     * throws inside the try and is logged.
     */
    void showLocalData(){
        String json=Cache.getArticle(context,id);
        Article article=new Article();
        article.parseJson(context,json,null);
        JSONArray array=article.getLines();

        try {
            JSONObject o=array.getJSONObject(0);
            String en=o.optString("en");
            String cn=o.optString("cn");

            tv_en.setText(en);
            tv_cn.setText(cn);
        } catch (Exception e) {
            e.printStackTrace();
            hm.err(e.getMessage());
        }
    }

    void getDataFromServer(){
        String url = hm.bae_mryyyd + "getArticleJson";
        RequestParams params = new RequestParams(url);

        params.addParameter("id",id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The fetched article overwrites the cache before redrawing, because
                // `showLocalData` reads only from the cache.
                Cache.setArticle(context,id,result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    void clickEvent(){
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_xianshifanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is chosen by comparing the label text, so the label strings double as
                // the toggle state; this toggles `tv_en` between visible and invisible.
                if (tv_xianshifanyi.getText().equals("显示翻译")){
                    tv_en.setVisibility(View.VISIBLE);
                    tv_xianshifanyi.setText("隐藏翻译");
                }else {
                    tv_en.setVisibility(View.INVISIBLE);
                    tv_xianshifanyi.setText("显示翻译");
                }
            }
        });

        tv_yiduwanyici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count=Cache.get翻译次数(context,id);
                // The count is incremented without a cap, and it is stored before the label is
                // updated; a value above 20 is shown as is.
                int c=Integer.parseInt(count);
                c++;
                Cache.set翻译次数(context,id,String.valueOf(c));
                更新翻译次数(String.valueOf(c));
            }
        });
    }

    void 更新翻译次数(String c){
        // A null argument means the count is read from `Cache`; otherwise the passed value is
        // shown, which avoids a second read right after a save.
        if (c==null){
            String count=Cache.get翻译次数(context,id);

            tv_jindu.setText("已学"+count+"/20次");
        }else {
            tv_jindu.setText("已学"+c+"/20次");
        }
    }
}
