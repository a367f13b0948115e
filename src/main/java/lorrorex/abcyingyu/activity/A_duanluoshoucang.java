/*
 * Lets the user edit a saved paragraph and send it back to the server. On start it reads the
 * user's openid and anhao, then xianshiintentshuju loads the article from the jsonText extra and
 * flattens its content into the text box. Saving wraps the edited text in a JSON object with the
 * article id and title. It posts with action "add" when no id extra was given, otherwise with
 * action "update" and that id as wenzhangid. A successful post sets a preference flag, shows a
 * toast and closes the page.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Article;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_duanluoshoucang extends Activity_ {
    EditText et_neirong;
    ImageView iv_back;
    TextView tv_shoucang, tv_yuanwen;
    /**
     * Server id of the saved paragraph; "" when the intent has none, which selects the add action.
     */
    private String id;
    Article article;
    String openid = "";
    String anhao = "";

    @Override
    public int getLayoutRes() {
        return R.layout.a_shoucangduanluo;
    }

    @Override
    public void findView() {
        et_neirong = (EditText) findViewById(R.id.et_neirong);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        tv_yuanwen = (TextView) findViewById(R.id.tv_yuanwen);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void initView() {
        openid = User.getIns(context).getQqOpenId();
        anhao = User.getIns(context).getAnHao();
        xianshiintentshuju();
        hm.err("id:" + id);

        //收藏点击
        tv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //文章转成json
                String neirong = et_neirong.getText().toString();
                JSONObject jo_neirong = new JSONObject();
                try {
                    jo_neirong.put("diglossia", "false");
                    jo_neirong.put("articleId", article.getId());
                    jo_neirong.put("title", article.getTitle());
                    jo_neirong.put("title_cn", article.getTitle());
                    // title_cn gets the same value as title, and content is rebuilt from the
                    // edited text by AppUtils.content2JsonArray.
                    jo_neirong.put("content", AppUtils.content2JsonArray(neirong));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = AppUtils.host + "put_duanluoshoucang_danpian";
                RequestParams params = new RequestParams(url);
                params.addParameter("openid", openid);
                params.addParameter("neirong", jo_neirong.toString());
                params.addParameter("anhao", anhao);
                if (id.equals("")) {
                    params.addParameter("action", "add");
                } else {
                    params.addParameter("wenzhangid", id);
                    params.addParameter("action", "update");
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hm.setPreference(context, "刷新段落收藏列表", "true");
                        hm.showToast(context, "收藏成功");
                        finish();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hm.showToast(context, "操作失败");
                    }
                });


            }
        });

        // Opens A_article with the id of the article parsed from jsonText.
        tv_yuanwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_article.class);
                intent.putExtra("id", article.getId());
                startActivity(intent);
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
     * Reads the id and jsonText extras, mapping a null id to "", and parses jsonText into article.
     * It then writes the en and cn text of each content sentence into the text box as separate
     * lines, skipping empty ones. For example, [{"en":"Hi","cn":""},{"en":"","cn":"你好"}] gives
     * "Hi\n你好\n". A jsonText that does not parse or has no content array is caught, and the box
     * stays empty.
     */
    private void xianshiintentshuju() {
        String jsonText = getIntent().getStringExtra("jsonText");
        id = getIntent().getStringExtra("id");
        if(id==null){
            id = "";
        }
        article = new Article();
        article.parseJson(context, jsonText, null);

        try {
            JSONObject jo_neirong = new JSONObject(jsonText);
            JSONArray ja_content = jo_neirong.getJSONArray("content");
            String content = "";
            for (int i = 0; i < ja_content.length(); i++) {
                JSONObject jo_sentence = ja_content.getJSONObject(i);
                String en = jo_sentence.optString("en");
                String cn = jo_sentence.optString("cn");
                if(!en.equals("")){
                    content += en + "\n";
                }
                if(!cn.equals("")){
                    content += cn + "\n";
                }
            }
            et_neirong.setText(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
