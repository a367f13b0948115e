/*
 * Shows one sentence item passed in as a JSON string: its en and cn text, an image sized by a
 * stored aspect value, a read-aloud control, an optional text ad and a star toggle. onCreate
 * parses the extra, then calls findView, initView and refreshView in that order, because the later
 * two use the views and the parsed fields. The star state is painted from saved data first and
 * then updated from the server. showLocalData_shoucang paints from the per-id preference,
 * getDataFromServer_shoucang refreshes that preference and repaints, and shoucang flips it after a
 * successful write. yishoucang is the only in-memory copy of that state and decides whether the
 * next toggle adds or deletes.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.umeng.analytics.MobclickAgent;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.abcyingyu.object.XunfeiUtils_huancun;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_juzixiangqing extends Activity {
    TextView_getWord tv_en;
    TextView tv_cn, tv_ad;
    ImageView iv;
    ImageButton ib_back, ib_share, ib_popweizhi, ib_shouchang;
    ImageView iv_yincangfanyi;

    Context context;
    JSONObject json;

    LinearLayout layout_parent;
    ImageView ib_read, ib_read_setting;

    TextView tv_kongbai;

    String en, cn, id;
    Button btn_learn;

    /**
     * Set only in showLocalData_shoucang, together with the star icon drawn for it.
     */
    boolean yishoucang = false;

    XunfeiUtils_huancun xunfei;
    String _隐藏翻译 = "false";
    /**
     * Width divided by height of the image; 0 means unknown and leaves the image height as the
     * layout gives it.
     */
    float kuanchugao = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_juzixiangqing);
        context = this;

        Intent intent;
        intent = getIntent();
        String jsonstring = intent.getStringExtra("json");

        // Any failure here is caught, including a missing extra or a non-numeric tupiankuanchugao.
        // Fields assigned before the failing line keep their values, and kuanchugao stays 0.
        try {
            json = new JSONObject(jsonstring);

            en = json.optString("en");
            cn = json.optString("cn");
            id = json.optString("id");

            kuanchugao = Float.valueOf(json.optString("tupiankuanchugao", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // findView must come first, since initView and refreshView dereference the views it looks
        // up.
        findView();
        initView();
        refreshView();

        // The saved star state is painted at once and then corrected when the server answers.
        showLocalData_shoucang();
        getDataFromServer_shoucang();

        onClick();
    }

    void onClick() {

        iv_yincangfanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE keeps the translation's space, so the content below
                // does not jump when it is toggled; the new value is saved so initView restores it
                // next time.
                if (_隐藏翻译.equals("true")) {
                    _隐藏翻译 = "false";
                    tv_cn.setVisibility(View.VISIBLE);
                } else {
                    _隐藏翻译 = "true";
                    tv_cn.setVisibility(View.INVISIBLE);
                }
                hm.setPreference(context, "隐藏翻译_句子", _隐藏翻译);
            }
        });
    }

    void refreshView() {
        tv_en.setText(en);
        tv_cn.setText(cn);

        hm.showImage_fromBCE(iv, id, "@w_600");

        // getWidth returns 0 until the parent has been laid out, so the resize is posted to the
        // view's queue to run after layout. Example: a 1080 px wide parent and kuanchugao 1.5 give
        // a height of 720; a width of 1000 and a value of 3 give 333 after the int cast truncates.
        layout_parent.post(new Runnable() {
            @Override
            public void run() {
                hm.err("宽高比：" + kuanchugao);
                // 有宽高比时，按容器宽度算出图片高度
                if (kuanchugao != 0) {
                    int kuan = layout_parent.getWidth();
                    hm.err("屏幕宽：" + kuan);
                    int gao = (int) (kuan / kuanchugao);

                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    layoutParams.height = gao;
                    iv.setLayoutParams(layoutParams);
                }
            }
        });


        // 定义点读语音功能
        xunfei = new XunfeiUtils_huancun(context, ib_read, ib_read_setting, "sentence",
                new Callback_String() {
                    @Override
                    public void call(String s) {
                    }
                });
        // The read-aloud helper gets a one-element array holding only en, shaped like [{"en":
        // en}]; cn is not passed to it.
        JSONArray ja = new JSONArray();
        try {
            JSONObject jo = new JSONObject();
            jo.put("en", en);

            ja.put(jo);

            xunfei.setData(ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Posted for the same reason as the image resize: the settings button's height is 0 until
        // it has been laid out.
        ib_read_setting.post(new Runnable() {
            @Override
            public void run() {
                xunfei.setData_popBottom(ib_read_setting.getHeight());
            }
        });
    }

    void initView() {
        // Only the exact string true hides the translation; any other saved value, or none, leaves
        // it visible.
        _隐藏翻译 = hm.getPreference(context, "隐藏翻译_句子", "false");
        if (_隐藏翻译.equals("true")) {
            tv_cn.setVisibility(View.INVISIBLE);
        }

        showAd_youdao_text();
        tv_kongbai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets tv_en to the en value from the original extra.
                tv_en.setText(json.optString("en"));
            }
        });

        btn_learn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps the single pair as {"content":[{"en":en,"cn":cn}]} and passes it to
                // A_paixu under the json key.
                JSONObject jo = new JSONObject();
                JSONArray ja = new JSONArray();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("en", en);
                    jsonObject.put("cn", cn);
                    ja.put(jsonObject);

                    jo.put("content", ja);

                    Intent intent_paixu = new Intent();
                    intent_paixu.setClass(context, A_paixu.class);
                    intent_paixu.putExtra("json", jo.toString());
                    startActivity(intent_paixu);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hm.showToast(context, "数据错误");
                }
            }
        });
        ib_popweizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重置一下提示信息，以便提示
                hm.setPreference(context, "TextView_poptishishifouyixianshi", "true");

                // With nothing saved, the value counts as bottom, so the first press switches to
                // top and each later press alternates.
                String zhidao_showatlocation = hm.getPreference(context, "TextView_getWord_showAtLocation", "bottom");
                if (zhidao_showatlocation.equals("bottom")) {
                    hm.setPreference(context, "TextView_getWord_showAtLocation", "top");
                    Toast.makeText(context, "点屏查词功能将显示在：顶部", Toast.LENGTH_SHORT).show();
                } else {
                    hm.setPreference(context, "TextView_getWord_showAtLocation", "bottom");
                    Toast.makeText(context, "点屏查词功能将显示在：底部", Toast.LENGTH_SHORT).show();
                }


            }
        });
        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://app.example/sentence.html?id=" + id;
                AppUtils.share(context, ib_share, id, en, url);
            }
        });
        ib_shouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoucang();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.saveImageViewPicture(context, iv, "mryyydPic");
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    void showLocalData_shoucang() {
        // Without an openid nothing is painted, so yishoucang stays false and the layout's default
        // icon remains.
        if (User.getIns(context).getQqOpenId().equals("")) {
            return;
        }


        String shoucang = hm.getPreference(context, "get_juzishoucang_" + id, "");
        // Only the literal true marks the item; both the server reply from
        // getDataFromServer_shoucang and the state written by shoucang land in this key.
        if (shoucang.equals("true")) {
            yishoucang = true;
            ib_shouchang.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.star_green, context.getTheme()));
        } else {
            yishoucang = false;
            ib_shouchang.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.star, context.getTheme()));
        }
    }

    void getDataFromServer_shoucang() {
        final String openid = User.getIns(context).getQqOpenId();
        final String unionid = User.getIns(context).getUnionId();

        if (openid.equals("")) {
            return;
        }


        final String url = AppUtils.host + "get_juzishoucang_danpian";
        RequestParams rp = new RequestParams(url);
        rp.addParameter("openid", openid);
        rp.addParameter("unionid", unionid);
        rp.addParameter("juziid", id);

        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hm.err(s);
                // The raw response body becomes the saved state, so the item shows as marked only
                // when the reply is exactly true.
                hm.setPreference(context, "get_juzishoucang_" + id, s);
                showLocalData_shoucang();
            }


            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    void shoucang() {
        final String openid = User.getIns(context).getQqOpenId();
        final String unionid = User.getIns(context).getUnionId();
        if (openid.equals("")) {
            hm.showToast(context, "请先登录");
            AppUtils.jumpto_denglu(context);
            return;
        }

        String action;
        final String xinzhuangtai;
        // The request follows the displayed state: a marked item sends del and will store false,
        // and an unmarked one sends add and will store true.
        if (yishoucang) {
            xinzhuangtai = "false";
            action = "del";
        } else {
            xinzhuangtai = "true";
            action = "add";
        }
        final String url = AppUtils.host + "put_juzishoucang_danpian";
        RequestParams rp = new RequestParams(url);
        rp.addParameter("openid", openid);
        rp.addParameter("unionid", unionid);
        rp.addParameter("juziid", id);
        rp.addParameter("action", action);

        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The preference and icon change only on success; on error or cancel both stay as
                // they were, so a failed tap can simply be repeated.
                hm.setPreference(context, "get_juzishoucang_" + id, xinzhuangtai);
                showLocalData_shoucang();
            }


            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    void showAd_youdao_text() {
        // Hidden up front so nothing shows until an ad actually loads; an empty saved placeId
        // skips the request entirely.
        tv_ad.setVisibility(View.INVISIBLE);
        String placeId = hm.getPreference(context, "sentenceDetail_youdao_text_placeId", "");
        if (placeId.equals("")) {
            return;
        }
        YouDaoNative youDaoNative = new YouDaoNative(this, placeId, new YouDaoNative.YouDaoNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeResponse nativeResponse) {
                tv_ad.setVisibility(View.VISIBLE);
                String title = nativeResponse.getTitle();
                nativeResponse.getText();

                tv_ad.setText(title + ">>  (推广)");
                // The impression is recorded against the same view that forwards clicks to
                // handleClick.
                nativeResponse.recordImpression(tv_ad);
                tv_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.handleClick(tv_ad);
                    }
                });
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                tv_ad.setVisibility(View.INVISIBLE);
            }
        });

        youDaoNative.makeRequest();
    }

    void findView() {

        layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
        iv_yincangfanyi = (ImageView) findViewById(R.id.iv_yincangfanyi);
        tv_kongbai = (TextView) findViewById(R.id.tv_kongbai);

        btn_learn = (Button) findViewById(R.id.btn_learn);


        tv_en = (TextView_getWord) findViewById(R.id.tv_sentence_en);
        tv_en.setTypeface(MyApp.font);
        tv_cn = (TextView) findViewById(R.id.tv_sentence_cn);
        tv_cn.setTypeface(MyApp.fontc);
        tv_ad = (TextView) findViewById(R.id.tv_ad);
        iv = (ImageView) findViewById(R.id.iv_sentence_img);


        ib_share = (ImageButton) findViewById(R.id.ib_share);
        ib_popweizhi = (ImageButton) findViewById(R.id.ib_popweizhi);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_shouchang = (ImageButton) findViewById(R.id.ib_shouchang);

        ib_read = (ImageView) findViewById(R.id.ib_read);
        ib_read_setting = (ImageView) findViewById(R.id.ib_read_setting);
    }

    /**
     * Logs the sentence_detail event on every resume, including a return from screens started here
     * such as A_paixu.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "sentence_detail");
    }
}
