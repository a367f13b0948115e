/*
 * Fills one unit card in a list: it parses the course JSON into a Kecheng, shows title and cover,
 * loads the unit's word list into ja, and shows per-mode study counts and progress. Word lists and
 * counts are cached in preferences through hm and refreshed from StudySync's hosts, each
 * successful response overwriting the cache and redrawing from it. Pending local study counts are
 * uploaded first, and server counts are fetched only after that upload succeeds or when nothing is
 * pending. initView must run first, since every other method reads the context, holder, user and
 * kecheng it sets.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Function_danyuanxiangqing {
    User user;
    Kecheng kecheng;

    /**
     * Caches the raw response under a key of openid and course id so showData_学习次数 can read it
     * back; the flag records that server counts arrived, which later lets getData rewrite stored
     * progress. Errors and cancellation leave both cache and flag untouched.
     */
    void getData_学习次数() {
        String url = StudySync.host + "abc_get_xuexicishu";
        RequestParams pa = new RequestParams(url);
        pa.addParameter("openid"    , user.getOpenId());
        pa.addParameter("kechengid" , kecheng.getId());
        x.http().get(pa, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                hm.setPreference(context, "abc_get_xuexicishu" + user.getOpenId() + "_" + kecheng.getId(), json);
                已取学习次数 = true;
                showData_学习次数(true);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }
        });
    }

    /**
     * Takes the first object of the cached counts and derives, for spelling and matching, the pass
     * number and the position within the pass from the word count. Example: 20 words and
     * dancipinxie 45 give pass 45/20+1 = 3 and progress 45%20 = 5, shown as 5/20. With is重置进度 the
     * remainder is saved as the start position the practice screens receive as cishu. An empty
     * cache, a null ja or zero words throws, is caught, and leaves the remaining views unchanged.
     */
    void showData_学习次数(boolean is重置进度) {
        String json = hm.getPreference(context, "abc_get_xuexicishu" + user.getOpenId() + "_" + kecheng.getId(), "");
        try {
            JSONObject jo = new JSONArray(json).getJSONObject(0);
            holder.tv_jindu_dancixuexi.setText(ja.length() + "");

            int dancipinxie = Integer.parseInt(jo.optString("dancipinxie", "0"));
            int dijibian_dancipinxie = (dancipinxie / ja.length()) + 1;//所处第N遍
            holder.tv_dijibian_dancipinxie.setText("第" + dijibian_dancipinxie + "遍");
            holder.tv_jindu_dancipinxie.setText(dancipinxie % ja.length() + "/" + ja.length());//%取剩余
            if(is重置进度) hm.setPreference(context, "单词拼写进度_" + kecheng.getId(), dancipinxie % ja.length() + "");

            int dancipipei = Integer.parseInt(jo.optString("dancipipei", "0"));
            int dijibian_dancipipei = (dancipipei / ja.length()) + 1;//所处第N遍
            holder.tv_dijibian_dancipipei.setText("第" + dijibian_dancipipei + "遍");
            holder.tv_jindu_dancipipei.setText(dancipipei % ja.length() + "/" + ja.length());//%取剩余
            if(is重置进度) hm.setPreference(context, "单词匹配进度_" + kecheng.getId(), dancipipei % ja.length() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    有学习就传来，没学习就取来
     */
    void f_上传学习进度() {
        //openid kechengid   dancixuexi dancipinxie lijupinxie dancipipei lijupipei
        String dancixuexi = StudySync.f_get_未上传的学习次数(context, "单词学习", kecheng.getId());
        String dancipinxie = StudySync.f_get_未上传的学习次数(context, "单词拼写", kecheng.getId());
        String lijupinxie = StudySync.f_get_未上传的学习次数(context, "例句拼写", kecheng.getId());
        String dancipipei = StudySync.f_get_未上传的学习次数(context, "单词匹配", kecheng.getId());
        String lijupipei = StudySync.f_get_未上传的学习次数(context, "例句匹配", kecheng.getId());
        // Matching counts are added to the check separately; the upload is skipped, and counts
        // fetched directly, only when all five pending values are empty.
        boolean 都为空 = dancixuexi.equals("") & dancipinxie.equals("") &
                lijupinxie.equals("") & dancipipei.equals("");
        if (都为空 & lijupipei.equals("")) {
            getData_学习次数();
            return;
        }
        String url = StudySync.host + "abc_xinzeng_xuexicishu";
        RequestParams pa = new RequestParams(url);
        pa.addParameter("openid", user.getOpenId());
        pa.addParameter("kechengid", kecheng.getId());
        pa.addParameter("dancixuexi", dancixuexi);
        pa.addParameter("dancipinxie", dancipinxie);
        pa.addParameter("lijupinxie", lijupinxie);
        pa.addParameter("dancipipei", dancipipei);
        pa.addParameter("lijupipei", lijupipei);
        x.http().get(pa, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Pending counts are cleared only after the server accepts them, so a failed or
                // cancelled upload leaves them pending, and the refetch shows the uploaded totals.
                StudySync.f_重置未上传的学习次数(context, kecheng.getId());
                getData_学习次数();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }
        });
    }

    Context context;
    CardAdapter.ViewHolder holder;

    /**
     * Order matters: showData fills ja from cache before the cached counts are drawn, and drawing
     * passes false so cached counts never overwrite stored progress; getData and the upload start
     * asynchronous requests whose responses redraw the card.
     */
    public void initView(Context context, String jsonText, CardAdapter.ViewHolder holder) {
        this.context = context;
        this.holder = holder;
        user = User.getInstance(context);
        kecheng = new Kecheng();
        kecheng.parseJson(jsonText);
        holder.tv_biaoti_en.setText(kecheng.getEn());
        holder.tv_biaoti_cn.setText(kecheng.getCn());
        hm.showImage(context, holder.iv_fengmian,
                kecheng.getFengmian());

        onClick();
        showData();
        getData();
        showData_学习次数(false);

        f_上传学习进度();
    }

    /**
     * Word list of the unit, null until a cached or fetched list parses; the click handlers and
     * the count display depend on it.
     */
    JSONArray ja;
    boolean 已取学习次数;

    /**
     * Each handler ignores taps while ja is null and hands the word list to the next screen as a
     * JSON string; the spelling and matching screens also get the stored start position,
     * defaulting to "0".
     */
    void onClick() {
        holder.layout_danciyuxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ja == null) return;
                Intent in = new Intent();
                in.setClass(context, A_danciyuxi.class);
                in.putExtra("jsonText", ja.toString());
                context.startActivity(in);
            }
        });
        holder.layout_dancixuexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ja == null) return;
                Intent in = new Intent();
                in.setClass(context, A_danciyulan.class);
                in.putExtra("biaoti", kecheng.getCn());
                in.putExtra("jsonText", ja.toString());
                in.putExtra("id", kecheng.getId());
                context.startActivity(in);
            }
        });
        holder.layout_dancifuxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ja == null) return;
                Intent in = new Intent();
                in.setClass(context, A_dancilianxi_yibian.class);
                in.putExtra("jsonText", ja.toString());
                in.putExtra("id", kecheng.getId());
                in.putExtra("cishu", hm.getPreference(context, "单词拼写进度_" + kecheng.getId(), "0"));
                context.startActivity(in);
            }
        });
        holder.layout_pipei_danci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ja == null) return;
                Intent in = new Intent();
                in.setClass(context, A_pipei_danci.class);
                in.putExtra("jsonText", ja.toString());
                in.putExtra("id", kecheng.getId());
                in.putExtra("cishu", hm.getPreference(context, "单词匹配进度_" + kecheng.getId(), "0"));
                context.startActivity(in);
            }
        });
    }

    /**
     * If the cached text does not parse, including the empty default, ja keeps its previous value.
     */
    void showData() {
        String json = hm.getPreference(context, "get_zhangjiedanci" + kecheng.getId(), "");
        try {
            ja = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getData() {
        String url = StudySync.host2 + "get_zhangjiedanci";
        RequestParams pa = new RequestParams(url);
        pa.addParameter("id", kecheng.getId());
        x.http().get(pa, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                hm.err(json);
                hm.setPreference(context, "get_zhangjiedanci" + kecheng.getId(), json);
                showData();
                // Redraws counts with the new word count; stored progress is rewritten only if
                // server counts have already arrived.
                showData_学习次数(已取学习次数);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }
        });
    }
}
