/*
 * Shows the detail card for one course unit: it fills the title and cover from the course JSON,
 * shows the unit's word list and practice progress, and wires taps that open the word screens.
 * Cached data is drawn first, then refreshed from the server. Locally stored practice counts are
 * uploaded first. Only after that upload succeeds, or when there is nothing to upload, are the
 * server totals fetched. The word list in `words` is shared by the progress display and every
 * click handler.
 */
package lorrorex.abcyingyu.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lorrorex.abcyingyu.activity.abc.Kecheng;
import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.abcyingyu.adapter.CardAdapter;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Function_danyuanxiangqing {
    Context context;
    Kecheng kecheng;
    CardAdapter.ViewHolder holder;
    /**
     * Word list parsed from the cached `get_zhangjiedanci` response; it stays null until a cached
     * or fetched response parses, and every click handler returns early while it is null.
     */
    JSONArray words;
    /**
     * Set true only when this instance has received server study counts, so later redraws
     * triggered by the word-list fetch also save progress.
     */
    boolean 已取学习次数;
    User user;
    /**
     * 学习单词，拼写单词，匹配单词
     */
    public void initView(Context context, String kechengJsontext, CardAdapter.ViewHolder holder) {
        this.context = context;
        this.holder = holder;

        // The open id from this user, together with the course id, forms the preference key for
        // the cached study counts.
        user = User.getInstance(context);

        kecheng = new Kecheng();
        kecheng.parseJson(kechengJsontext);

        holder.tv_biaoti_en.setText(kecheng.getEn());
        holder.tv_biaoti_cn.setText(kecheng.getCn());
        hm.showImage(holder.iv_fengmian, kecheng.getFengmian());


        // Listeners are attached before any data exists; they read `words` at tap time, so they
        // pick up whatever list has loaded by then.
        onClick();

        // The cached word list must be loaded before the progress is drawn, because every progress
        // figure is computed from `words.length()`.
        showData();
        getData();

        // The first draw uses only cached counts and does not save progress; saving waits until
        // fresh server counts arrive.
        showData_学习次数(false);
        // Starts the upload-then-fetch chain; both requests complete asynchronously, after this
        // method returns.
        f_上传学习进度();
    }

    /**
     * 显示单词学习、单词拼写、单词匹配的进度
     * save进度 为 true 时同时保存拼写和匹配的进度
     */

    void showData_学习次数(final boolean save进度) {
        // This is the same key that `getData_学习次数` writes the raw server response under, so this
        // reads the last fetched result.
        String prefName = "abc_get_xuexicishu" + user.getOpenId() + "_" + kecheng.getId();
        String json = hm.getPreference(context,prefName, "");

        try {

            // Only the first object of the response array is read. If the cached counts or the
            // word list are missing or fail to parse, the catch swallows the error and the views
            // keep their previous text.
            JSONArray array = new JSONArray(json);
            JSONObject obj = array.getJSONObject(0);
            //======================
            holder.tv_jindu_dancixuexi.setText(words.length() + "");
            //======================
            //dancipinxie
            int 拼写总数=Integer.parseInt(obj.optString("dancipinxie", "0"));
            // Total spell count is split into finished passes and position in the current pass;
            // with 25 spellings and 10 words this gives pass 25/10+1 = 3 and progress 25%10 = 5,
            // shown as "5/10".
            int 拼写遍数=拼写总数/words.length()+1;
            holder.tv_dijibian_dancipinxie.setText("第" + 拼写遍数 + "遍");

            holder.tv_jindu_dancipinxie.setText(拼写总数 % words.length()+ "/" + words.length());
            if (save进度){
                // The position within the current pass is stored per course, where a spelling
                // screen can presumably resume; it is saved only when `save进度` is true.
                hm.setPreference(context, "单词拼写进度_" + kecheng.getId(), (拼写总数%words.length()) + "");
            }
            //======================
            //dancipipei
            int 匹配总数=Integer.parseInt(obj.optString("dancipipei", "0"));
            // Same pass/position arithmetic as for spelling, applied to the match count.
            int 匹配遍数=匹配总数/words.length()+1;
            holder.tv_dijibian_dancipipei.setText("第" + 匹配遍数 + "遍");
            holder.tv_jindu_dancipipei.setText(匹配总数% words.length() + "/" + words.length());
            if (save进度){
                hm.setPreference(context,"单词匹配进度_" + kecheng.getId(),(匹配总数%words.length())+"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getData_学习次数() {
        String url = AppConfig.host + "abc_get_xuexicishu";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", user.getOpenId());
        params.addParameter("kechengid", kecheng.getId());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response is cached before redrawing, because `showData_学习次数` reads only
                // from the preference, not from `result`.
                hm.setPreference(context, "abc_get_xuexicishu" + user.getOpenId() + "_" + kecheng.getId(), result);

                //显示进度，并保存进度
                已取学习次数 = true;
                showData_学习次数(true);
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
     * 1. 读取本地的学习次数
     * 2. 有则提交到接口，成功后重置，再获取学习次数
     * 都为空时直接获取学习次数
     */
    void f_上传学习进度() {

        // Five locally accumulated counters are read per course; together they decide whether an
        // upload is needed.
        String ss1 = AppConfig.f_get_学习次数(context, "单词学习", kecheng.getId());
        String ss2 = AppConfig.f_get_学习次数(context, "单词拼写", kecheng.getId());
        String ss3 = AppConfig.f_get_学习次数(context, "例句拼写", kecheng.getId());
        String ss4 = AppConfig.f_get_学习次数(context, "单词匹配", kecheng.getId());
        String ss5 = AppConfig.f_get_学习次数(context, "例句匹配", kecheng.getId());

        boolean 没有要提交的进度;
        boolean 单词和拼写是空的 = ss1.equals("") & ss2.equals("") & ss3.equals("") & ss4.equals("");
        // Nothing is sent only when all five counters are empty strings; if any one is non-empty,
        // all five are sent, empty ones included.
        没有要提交的进度 = ss5.equals("") & 单词和拼写是空的;

        if (没有要提交的进度) {
            getData_学习次数();
            return;
        }

        String url = AppConfig.host + "abc_xinzeng_xuexicishu";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", user.getOpenId());
        params.addParameter("kechengid", kecheng.getId());
        params.addParameter("dancixuexi", ss1);
        params.addParameter("dancipinxie", ss2);
        params.addParameter("lijupinxie", ss3);
        params.addParameter("dancipipei", ss4);
        params.addParameter("lijupipei", ss5);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //重置学习次数
                AppConfig.f_重置学习次数(context,kecheng.getId());
                //重置完就可以获取
                getData_学习次数();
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
     * 点击事件
     */

    void onClick() {
        holder.layout_danciyuxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (words == null) {
                    return;
                }
                Intent intent = new Intent();
                // Each of the four tiles opens a different screen with the word list serialized as
                // `jsonText`; the last three also pass the course id.
                intent.setClass(context, A_danciyuxi.class);
                intent.putExtra("jsonText", words.toString());
                context.startActivity(intent);
            }
        });

        holder.layout_dancixuexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (words == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, A_danciyulan.class);
                intent.putExtra("biaoti", kecheng.getCn());
                intent.putExtra("jsonText", words.toString());
                intent.putExtra("id",kecheng.getId());
                context.startActivity(intent);
            }
        });

        holder.layout_dancifuxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (words == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, A_dancilianxi_yibian.class);
                intent.putExtra("jsonText", words.toString());
                intent.putExtra("id",kecheng.getId());
                context.startActivity(intent);
            }
        });
        holder.layout_pipei_danci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (words == null) {
                    return;
                }
                Intent intent = new Intent();
                    intent.setClass(context, A_pipei_danci.class);
                intent.putExtra("jsonText", words.toString());
                intent.putExtra("id",kecheng.getId());
                context.startActivity(intent);
            }
        });
    }

    void showData() {
        // Reads the word list cached under this course id; an empty or malformed value throws
        // `JSONException`, which is logged and leaves `words` unchanged.
        String json = hm.getPreference(context, "get_zhangjiedanci" + kecheng.getId(), "");
        try {
            words = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getData() {

        // This request goes to `host2`, while the study-count requests use `host`.
        String url = AppConfig.host2 + "get_zhangjiedanci";
        RequestParams params = new RequestParams(url);

        params.addParameter("id", kecheng.getId());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                hm.setPreference(context, "get_zhangjiedanci" + kecheng.getId(), result);
                showData();
                // The progress is redrawn with the new word count. It saves progress only if
                // server counts were already fetched, so cached counts alone never overwrite the
                // saved progress.
                showData_学习次数(已取学习次数);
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
}
