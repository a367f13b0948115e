/*
 * Lets the user write a new self-authored article or edit an existing one, and posts it to the
 * server as JSON. xianshiintentshuju reads the optional "jsonText" and "id" extras first,
 * prefilling the fields and setting id, which decides whether the publish click sends action "add"
 * or "update". On publish, the body text is split into lines, each becoming an item with the line
 * as en and an empty cn, wrapped with the title and a "diglossia" value of "false". A successful
 * post sets the "刷新自创文章列表" flag to "true", opens A_article_zichuangwenzhang with the title, a
 * <br>-joined body and the JSON, and closes this screen.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_fabuzichuangwenzhang extends Activity_ {

    EditText et_biaoti,et_neirong;
    TextView tv_fabu;
    ImageView iv_back;

    String id="";//为空的时候是添加，有值的时候是修改
    String openid="";
    String anhao="";

    @Override
    public void initView() {
        openid= User.getIns(context).getQqOpenId();
        anhao= User.getIns(context).getAnHao();
        // Must run before the publish handler can fire, since it sets id, which selects add or
        // update.
        xianshiintentshuju();
        hm.err(id);
        tv_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title field is sent as "无标题" rather than an empty string.
                String biaoti=et_biaoti.getText().toString();
                if(biaoti.equals("")){
                    biaoti="无标题";
                }
                String neirong=et_neirong.getText().toString();
                final JSONObject jo=new JSONObject();
                try {
                    jo.put("title_cn",biaoti);
                    jo.put("diglossia","false");
                    JSONArray ja=new JSONArray();
                    // Each line becomes one content item, e.g. "Hello\nWorld" gives two items with
                    // en "Hello" and "World"; String.split drops trailing empty strings, so a
                    // final newline adds no item, while an empty body still yields one item with
                    // an empty en.
                    String[] cc=neirong.split("\n");
                    for(int i=0;i<cc.length;i++){
                        JSONObject jj=new JSONObject();
                        jj.put("en",cc[i]);
                        jj.put("cn","");
                        ja.put(jj);
                    }
                    jo.put("content",ja);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url= AppUtils.host+"put_zichuangwenzhang_danpian";
                RequestParams rp=new RequestParams(url);
                rp.addParameter("openid",openid);
                rp.addParameter("neirong",jo.toString());
                rp.addParameter("anhao",anhao);
                // An empty id means a new article, so only update requests carry wenzhangid.
                if(id.equals("")){
                    //添加
                    rp.addParameter("action","add");
                }else{
                    //修改
                    rp.addParameter("wenzhangid",id);
                    rp.addParameter("action","update");
                }
                // biaoti is reassigned above and so cannot be captured by the anonymous callback;
                // this final copy carries the title, including the "无标题" default, into the Intent.
                final String finalBiaoti = biaoti;
                x.http().post(rp, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The flag is stored as the string "true" before navigating.
                        hm.setPreference(context,"刷新自创文章列表","true");
                        Intent it=new Intent();
                        it.setClass(context,A_article_zichuangwenzhang.class);
                        it.putExtra("title", finalBiaoti);
                        // Newlines become <br> for the content extra, while the json extra keeps
                        // the per-line structure that was posted.
                        it.putExtra("content",neirong.replace("\n","<br>"));
                        it.putExtra("json",jo.toString());
                        startActivity(it);
                        finish();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hm.showToast(context,"操作失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reverses the publish format: every non-empty en and every non-empty cn is appended as its
     * own line, so an item holding both texts yields two lines, which a republish sends as two
     * separate en items.
     */
    private void xianshiintentshuju() {
        String json = getIntent().getStringExtra("jsonText");
        id = getIntent().getStringExtra("id");//有id代表修改
        // A missing extra becomes "", so the later id.equals check can't hit null and picks add
        // mode.
        if(id==null)id="";
        if(json!=null&&!json.equals("")){
            try {
                JSONObject jo = new JSONObject(json);
                String title_cn = jo.optString("title_cn");
                JSONArray content = jo.getJSONArray("content");
                String neirong = "";
                for (int i = 0; i < content.length(); i++) {
                    JSONObject jo2 = content.getJSONObject(i);
                    String en = jo2.optString("en");
                    String cn = jo2.optString("cn");
                    // Each kept value ends with "\n", so the prefilled body ends in a newline,
                    // which split later discards.
                    if (!en.equals("")) neirong += en + "\n";
                    if (!cn.equals("")) neirong += cn + "\n";
                }
                et_biaoti.setText(title_cn);
                et_neirong.setText(neirong);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void findView() {
        et_biaoti=findViewById(R.id.et_biaoti);
        et_neirong=findViewById(R.id.et_neirong);
        tv_fabu=findViewById(R.id.tv_fabu);
        iv_back=findViewById(R.id.iv_back);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_fabuzichuangwenzhang;
    }
}
