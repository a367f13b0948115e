/*
 * Shows one album's detail screen: book info and chapter rows in a RecyclerView, a star icon for
 * the user's favourite state, and a one-tap cache of every chapter's article. Each kind of data
 * follows the same pattern: a showLocalData_* method renders the string last stored under a key
 * built from id, and the matching getDataFromServer_* request stores the server reply under that
 * same key and calls the show method again. The favourite state is kept in yishoucang, which only
 * showLocalData_shoucang sets. ja_chapter is filled by showLocalData_chapter and read by both the
 * adapter and the background loop that startDownload starts.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidubce.BceServiceException;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoNativeAdPositioning;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;
import com.youdao.sdk.nativeads.YouDaoRecyclerAdapter;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_zhuanjixiangqing;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.abcyingyu.object.Constant;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.BCE;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 专辑详情
 */
public class A_zhuanjixiangqing extends Activity {
    Context context;
    AppUtils helper = new AppUtils();

    /**
     * Starts as an empty array, so a cache run started before any chapter data is parsed loops
     * zero times; it is replaced each time showLocalData_chapter parses data.
     */
    JSONArray ja_chapter = new JSONArray();

    /**
     * These book-info fields are set only by showLocalData_info, from the same parsed JSON that is
     * passed to the adapter.
     */
    JSONObject j_bookInfo;
    /**
     * The intent extra "id"; it is part of every preference key and every request this screen
     * makes.
     */
    String id;
    String category_cn;
    String category_en;
    String title;

    RecyclerView rv;
    Adapter_zhuanjixiangqing adapter;
    LayoutInflater inflater;
    ImageView iv_fav;
    ImageButton ib_back;
    LinearLayout layout_download;
    /**
     * Reflects whether the stored favourite state is exactly "true"; shoucang reads it to choose
     * between the "del" and "add" actions.
     */
    boolean yishoucang = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_zhuanjixiangqing);

        context = this;
        inflater = LayoutInflater.from(this);
        // id must be read before initView, because the adapter and the first requests use it.
        id = getIntent().getStringExtra("id");

        // findView must run first, since initView uses rv and the buttons. initView must run
        // before refreshActivity, because the show methods call into the adapter that initView
        // creates.
        findView();
        initView();
        refreshActivity();
    }

    void initView() {

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_zhuanjixiangqing(context);
        adapter.setData_tushuid(id);
        rv.setAdapter(adapter);

        if (AppUtils.isNeedTo显示广告(context)) {
            String place_id = Ad.getInfo(context, "youdao_zhuanjixiangqing_placeid");
            // One fixed ad position, 4. showAd_youdao also enables repeating positions with an
            // interval of 5.
            int[] numbers = {4};
            showAd_youdao(place_id, numbers);
        }

        // The cached favourite state is drawn at once, and the server reply then overwrites it and
        // redraws the icon.
        showLocalData_shoucang();
        getDataFromServer_shoucang();
        onClick();
    }

    void onClick() {
        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoucang();
            }
        });

        layout_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("一键缓存");
                builder.setMessage("确定缓存所有文章？\n" +
                        "ps:每篇文章大约需要10kb的流量，已缓存的文章将会自动跳过。");
                builder.setPositiveButton("确定缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startDownload();
                    }
                });
                builder.setNegativeButton("取消", null);

                // Not cancelable, so only the two buttons close the confirm dialog; only the
                // positive button starts the cache.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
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
        // With no login (empty openid), the icon keeps its layout default and yishoucang stays
        // false.
        if (User.getIns(context).getQqOpenId().equals("")) {
            return;
        }

        String string = hm.getPreference(context, "get_zhuanjishoucang_" + id, "");
        if (string.equals("true")) {
            yishoucang = true;
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.star_green, context.getTheme());
            iv_fav.setImageDrawable(drawable);
        } else {
            yishoucang = false;
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.star, context.getTheme());
            iv_fav.setImageDrawable(drawable);
        }
    }

    void getDataFromServer_shoucang() {
        //获取用户信息
        String openid = User.getIns(context).getQqOpenId();
        String unionid = User.getIns(context).getUnionId();
        if (openid.equals("")) {
            return;
        }

        // Error, cancel and finish do nothing, so a failed request leaves the cached state on
        // screen.
        String url = AppUtils.host + "get_zhuanjishoucang_danpian";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("unionid", unionid);
        params.addParameter("zhuanjiid", id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                // The raw response body becomes the stored state, so the server must reply "true"
                // for the star to turn green.
                hm.setPreference(context, "get_zhuanjishoucang_" + id, result);
                showLocalData_shoucang();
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

    void shoucang() {
        String openid = User.getIns(context).getQqOpenId();
        String unionid = User.getIns(context).getUnionId();
        // A user who is not logged in gets a toast and is sent to the login screen, and no request
        // is sent.
        if (openid.equals("")) {
            hm.showToast(context, "请先登录");
            AppUtils.jumpto_denglu(context);
            return;
        }

        final String xinzhuangtai;
        String action;
        // Example: if yishoucang is true, the request sends action "del" and the state to store is
        // "false"; otherwise it sends "add" and stores "true".
        if (yishoucang) {
            action = "del";
            xinzhuangtai = "false";
        } else {
            action = "add";
            xinzhuangtai = "true";
        }

        String url = AppUtils.host + "put_zhuanjishoucang_danpian";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("unionid", unionid);
        params.addParameter("zhuanjiid", id);
        params.addParameter("action", action);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The new state is stored only on success and whatever the body says; the icon and
                // yishoucang are then refreshed from it.
                hm.setPreference(context, "get_zhuanjishoucang_" + id, xinzhuangtai);
                showLocalData_shoucang();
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

    void showAd_youdao(String place_id, int[] numbers) {
        //不设置占位不显示广告
        if (place_id.equals("")) {
            return;
        }

        YouDaoNativeAdPositioning.Builder builder = YouDaoNativeAdPositioning.newBuilder();
        for (int i = 0; i < numbers.length; i++) {
            try {
                builder.addFixedPosition(numbers[i]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        builder.enableRepeatingPositions(5);
        YouDaoNativeAdPositioning.YouDaoClientPositioning positioning = builder.build();
        // The ad adapter wraps the chapter adapter and takes its place on rv. Later data calls
        // still go to adapter.
        YouDaoRecyclerAdapter adAdapter = new YouDaoRecyclerAdapter(this, adapter, positioning);
        // Ad rows use the item_book_chapter_ad layout, with the ad title bound to tv_title.
        adAdapter.registerAdRenderer(new YouDaoNativeAdRenderer(new ViewBinder.Builder(R.layout.item_book_chapter_ad).titleId(R.id.tv_title).build()));
        rv.setAdapter(adAdapter);
        adAdapter.loadAds(place_id);
    }

    void startDownload() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_book_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // The progress dialog can't be dismissed by back or by an outside touch, so only the
        // cancel button or loop completion closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        final TextView tv_progress = view.findViewById(R.id.tv_progress);
        // Created on the UI thread, so the progress text is set there. msg.what carries the
        // chapter index: with what=0 and 12 chapters, the text reads "正在缓存1/12".
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int xuhao = msg.what;
                String s = "正在缓存" + String.valueOf(xuhao + 1) + "/" + String.valueOf(ja_chapter.length());
                tv_progress.setText(s);
            }
        };
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. The interrupt flag is checked only at the start of each
                // chapter, so a fetch already under way finishes before cancel takes effect.
                for (int i = 0; i < ja_chapter.length(); i++) {
                    //取消后停止缓存
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    try {
                        h.sendEmptyMessage(i);
                        JSONObject j_chapter = ja_chapter.getJSONObject(i);
                        // This local id is the chapter's id and hides the album id field inside
                        // the loop.
                        String id = j_chapter.optString("id");

                        //如果之前下载过的话就跳过
                        String json = AppUtils.getArticle(context, id);
                        // An article already stored under this chapter id is skipped, which keeps
                        // the dialog's promise that cached articles are passed over.
                        if (!json.equals("")) {
                            System.out.println("------------跳过");
                            continue;
                        }

                        // Each chapter is fetched as the object named id + ".json". A JSON or BCE
                        // failure on one chapter is printed, and the loop moves on to the next.
                        String article = BCE.getObjectString(Constant.mryyyd_article, id + ".json");
                        AppUtils.setArticle(context, id, article);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (BceServiceException e) {
                        e.printStackTrace();
                    }
                }

                // Reached only when the loop ends normally; a cancel returns early, so no "done"
                // toast is shown.
                dialog.dismiss();
                hm.showToast(context, "缓存完成");
            }
        });
        thread.start();
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Interrupting sets the flag that the loop checks. The dialog is closed here
                // because the early return skips the dismiss at the end of the loop.
                thread.interrupt();
                dialog.dismiss();
            }
        });
    }


    /**
     * 刷新
     */
    void refreshActivity() {
        // Both data kinds show their cache first, and each server success redraws through the same
        // show method.
        showLocalData_info();
        getDataFromServer_info();

        showLocalData_chapter();
        getDataFromServer_chapter();
    }

    /**
     * 从本地加载页面数据
     */
    boolean showLocalData_info() {
        //重新加载数据
        String bookInfo = hm.getPreference(context, "bookInfo_" + id, "");
        // With nothing cached it returns false and changes nothing. It also returns false when the
        // cached text is not valid JSON.
        if (bookInfo.equals("")) {
            return false;
        }

        try {
            j_bookInfo = new JSONObject(bookInfo);
            category_cn = j_bookInfo.optString("category_cn");
            category_en = j_bookInfo.optString("category_en");
            title = AppUtils.getTitle(j_bookInfo);
            adapter.setData_info(j_bookInfo);
            adapter.notifyDataSetChanged();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从服务器加载页面数据
     */
    public void getDataFromServer_info() {

        String url = AppUtils.host + "getBookJson";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //保存到本地
                hm.setPreference(context, "bookInfo_" + id, result);
                showLocalData_info();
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

    /**
     * 从本地加载页面数据
     */
    boolean showLocalData_chapter() {
        // There is no empty check here: an empty string makes the JSONObject constructor throw,
        // which is caught, so ja_chapter and the adapter keep their earlier data.
        String json = hm.getPreference(context, "bookChapter_" + id, "");

        try {
            JSONObject result = new JSONObject(json);
            // The chapter list is read from the reply's "data" array.
            ja_chapter = result.optJSONArray("data");
            adapter.setData_chapter(ja_chapter);
            adapter.notifyDataSetChanged();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从服务器加载页面数据
     */
    void getDataFromServer_chapter() {

        String url = AppUtils.host + "getChapters";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //保存到本地
                hm.setPreference(context, "bookChapter_" + id, result);
                showLocalData_chapter();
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


    @Override
    protected void onPause() {
        super.onPause();
        hm.dayModel(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hm.nightModel(context);
        //刷新显示列表
        adapter.notifyDataSetChanged();
    }

    void findView() {
        rv = findViewById(R.id.rv);
        iv_fav = findViewById(R.id.iv_fav);
        ib_back = findViewById(R.id.ib_back);
        layout_download = findViewById(R.id.layout_download);
    }
}
