/*
 * Shows one chapter for reading practice and counts how often it has been read aloud. The chapter
 * id arrives in the intent; the first line of the cached article is shown in English and Chinese,
 * then the article is fetched from the server, cached under the same id and redrawn. Tapping the
 * "read once" view adds one to the chapter's read count in Cache, which the home screen sums into
 * its progress figures.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.content.Intent;
import androidx.annotation.Nullable;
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

public class A_langduxiangqing extends Activity_transStatus {

    ImageView iv_fanhui;
    TextView_getWord tv_en;
    TextView tv_cn,tv_jindu,tv_yiduwanyici;
    String id;


    @Override
    public int getLayoutRes() {
        return R.layout.a_langduxiangqing;
    }

    @Override
    public void findView() {
        tv_jindu = (TextView) findViewById(R.id.tv_jindu);
        tv_yiduwanyici = (TextView) findViewById(R.id.tv_yiduwanyici);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_en = (TextView_getWord) findViewById(R.id.tv_en);
        tv_cn = (TextView) findViewById(R.id.tv_cn);
    }

    @Override
    public void initView() {
        Intent i=getIntent();
        // The same id is the key for both the cached article and the cached read count.
        id=i.getStringExtra("id");

        // With null, the label shows the count already stored in Cache.
        更新朗读次数(null);

        showLocalData();

        getDataFromServer();

        clickEvent();

    }

    void showLocalData(){
        String str=Cache.getArticle(context,id);
        Article article=new Article();
        article.parseJson(context,str,null);
        // Only the first line is used; a missing or empty cache is handled by the broad catch,
        // which logs the error.
        JSONArray lines=article.getLines();
        try {
            JSONObject line=lines.getJSONObject(0);
            String en= line.optString("en");
            String cn=line.optString("cn");
            tv_en.setText(en);
            tv_cn.setText(cn);
        } catch (Exception e) {
            e.printStackTrace();
            hm.err(e.getMessage());
        }
    }

    void getDataFromServer(){

        // This request goes to hm.bae_mryyyd, not to AppConfig.host as the chapter list does.
        String url= hm.bae_mryyyd+"getArticleJson";
        RequestParams params=new RequestParams(url);
        params.addParameter("id",id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The failure callbacks are empty, so when the request fails the cached text stays
                // on screen.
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

        tv_yiduwanyici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read as a string, incremented, written back, and then passed on
                // directly so the label does not read the cache again.
                int 朗读次数=1+Integer.parseInt(Cache.get朗读次数(context,id));
                Cache.set朗读次数(context,id,String.valueOf(朗读次数));
                更新朗读次数(String.valueOf(朗读次数));
            }
        });
    }

    // 传入null时从缓存读取朗读次数
    void 更新朗读次数(@Nullable String 朗读次数){
        if (朗读次数==null){
            String str=Cache.get朗读次数(context,id);
            tv_jindu.setText("已学"+str+"/50次");
        }
        else {

            // The "/50" matches the 50-read mastery threshold that the home screen uses.
            tv_jindu.setText("已学"+朗读次数+"/50次");
        }

    }
}
