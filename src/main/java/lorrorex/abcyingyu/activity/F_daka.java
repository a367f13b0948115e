/*
 * Drives the check-in screen: a calendar of the user's daily points, the selected day's point
 * breakdown, the user's profile summary and two 15-person leaderboards. Each getData_ method
 * fetches one endpoint and, on success, stores the raw body in preferences before calling its
 * matching showData_ method, which reads only from that cache. This lets initView paint cached
 * data at once and then refresh it. Per-user caches are keyed by the QQ open id and leaderboard
 * caches by fixed keys. Nothing is set up until an open id exists, and onResume runs initView the
 * first time it sees one.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.View.CalendarView;
import lorrorex.abcyingyu.adapter.Adapter_yizhoubang;
import lorrorex.abcyingyu.adapter.Adapter_zuixindaka;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.ShareUtils;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;
import lorrorex.hm.base.GridView_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_daka extends Fragment_ {

    GridView_ grid_zuixindaka, grid_yizhouquanguo;
    LinearLayout layout_zuixindaka, layout_yizhouquanguo;
    Adapter_zuixindaka adapter_zuixindaka;
    Adapter_yizhoubang adapter_yizhouquanguo;
    LayoutInflater inflater;
    private TextView tv_ydjf;
    private TextView tv_sdjf;
    private TextView tv_dcjf;
    private TextView tv_zongjifen;
    private TextView tv_xuanzhongriqi;
    Callback_String callback_rilidianji;
    private CalendarView calendarView;
    TextView tv_zongshichang;
    TextView tv_zhoushichang;
    TextView tv_zhoujifen;
    TextView tv_leijidaka;
    TextView tv_lishizongjifen;

    ImageView iv_ewaijifen;

    SwipeRefreshLayout layout_refresh;
    ImageView iv_yidaka;
    ImageView iv_touxiang;
    TextView tv_nicheng;
    ImageView iv_vip;

    LinearLayout layout_calendar;
    LinearLayout layout_weidenglu;
    /**
     * Records that initView has already run for a logged-in user, so later resumes do not rebuild
     * adapters and listeners or fire the requests again.
     */
    private boolean yidenglu = false;
    LinearLayout layout_jinridakaxinxi;

    /**
     * Made visible just before the share capture and hidden in onResume, so they appear in the
     * shared image but are gone from the screen once the user returns.
     */
    TextView tv_fenxiangdibu, tv_fenxiangdingbu;
    ImageView iv_fenxiang;
    LinearLayout layout_jietu;

    @Override
    public void initView() {

        // Without a QQ open id nothing is wired up; onResume calls this method again once an id is
        // present.
        if (User.getIns(context).getQqOpenId().equals("")) {
            return;
        }

        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // These are four independent requests, and only the calendar request's onFinished
                // stops the refresh spinner, so the spinner can disappear before the other
                // sections have redrawn.
                getData_userInfo();
                getData_dakaqingkuang();
                getData_zhoubang();
                getData_zuixindaka();

                hm.showToast(context, "数据每2分钟刷新一次");
            }
        });

        iv_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captions must be on screen before the capture; the 300 ms delay gives the
                // layout pass time to draw them into layout_jietu before loadBitmapFromView copies
                // it.
                tv_fenxiangdibu.setVisibility(View.VISIBLE);
                tv_fenxiangdingbu.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap2 = loadBitmapFromView(layout_jietu);
                        ShareUtils.image(context, bitmap2);
                        iv_fenxiang.setDrawingCacheEnabled(false);
                    }
                }, 300);

            }
        });
        // Both the extra-points icon and today's summary block open the same video activity with
        // the same extras, and the placement id is looked up through Ad.getInfo at click time, not
        // cached.
        iv_ewaijifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String placeid = Ad.getInfo(context, "dkewjfding_placeid_yd");
                Intent intent = new Intent();
                intent.setClass(context, A_youdaoshipin.class);
                intent.putExtra("fromPage", "guize");
                intent.putExtra("placeid", placeid);
                startActivity(intent);
            }
        });
        // Same target and extras as the extra-points icon above.
        layout_jinridakaxinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String placeid = Ad.getInfo(context, "dkewjfding_placeid_yd");
                Intent intent = new Intent();
                intent.setClass(context, A_youdaoshipin.class);
                intent.putExtra("fromPage", "guize");
                intent.putExtra("placeid", placeid);
                startActivity(intent);
            }
        });

        inflater = LayoutInflater.from(context);
        adapter_zuixindaka = new Adapter_zuixindaka(context);
        adapter_yizhouquanguo = new Adapter_yizhoubang(context);
        grid_zuixindaka.setAdapter(adapter_zuixindaka);
        grid_yizhouquanguo.setAdapter(adapter_yizhouquanguo);
        layout_zuixindaka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, A_paihangbang.class);
                intent.putExtra("which", "zuixindaka");
                startActivity(intent);
            }
        });
        layout_yizhouquanguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, A_paihangbang.class);
                intent.putExtra("which", "yizhouquanguo");
                startActivity(intent);
            }
        });
        // Tapping any cell opens the full ranking, not the tapped person, by forwarding to the
        // section header's click handler.
        grid_zuixindaka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                layout_zuixindaka.callOnClick();
            }
        });
        grid_yizhouquanguo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                layout_yizhouquanguo.callOnClick();

            }
        });
        // Cached data is drawn first so the screen fills immediately; each request then overwrites
        // its cache and redraws when it returns.
        showData_dakaqingkuang();
        showData_zhoubang();
        showData_zuixindaka();

        getData_dakaqingkuang();//从服务器获取最新数据
        getData_zhoubang();
        getData_zuixindaka();

        showData_userInfo();
        getData_userInfo();

    }

    /**
     * 将view转换成bitmap格式，需在UI线程中调用
     *
     * @param view 被转换的view
     * @return 转换后的bitmap
     */
    private Bitmap loadBitmapFromView(View view) {
        if (view == null) return null;
        // RGB_565 stores 2 bytes per pixel with no alpha, so a 1080×1920 view takes about 4 MB
        // instead of about 8 MB with ARGB_8888, and areas the view leaves transparent come out
        // black.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume so a user who logs in and comes back gets the screen
        // initialized; while logged out the overlay stays visible and a tap on it calls
        // AppUtils.jumpto_denglu.
        if (User.getIns(context).getQqOpenId().equals("")) {
            yidenglu = false;

            layout_weidenglu.setVisibility(View.VISIBLE);
            layout_weidenglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.jumpto_denglu(context);
                }
            });

        } else {
            layout_weidenglu.setVisibility(View.GONE);
            if (!yidenglu) {
                yidenglu = true;
                initView();
            }
        }

        // Resets the share captions after the user returns from the share flow.
        tv_fenxiangdibu.setVisibility(View.GONE);
        tv_fenxiangdingbu.setVisibility(View.GONE);

    }

    void getData_userInfo() {
        String UrlString = AppUtils.host + "getUserInfo";
        RequestParams params = new RequestParams(UrlString);
        params.addParameter("qqOpenId", User.getIns(context).getQqOpenId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The cache key is "用户信息" followed by the open id, so each account keeps and shows
                // its own cached profile.
                hm.setPreference(context, "用户信息" + User.getIns(context).getQqOpenId(), result);
                showData_userInfo();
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

    public void showData_userInfo() {
        hm.err("showData_userInfo" + User.getIns(context).getQqOpenId());
        String result = hm.getPreference(context, "用户信息" + User.getIns(context).getQqOpenId(), "");
        hm.err("showData_userInfo:" + result);
        try {
            // An empty or malformed cache fails here and is only logged, and the views keep
            // whatever they showed. Fields are read with optString, so a missing one shows as
            // empty text: a missing dakacishu shows "累计打卡  天".
            JSONObject json = new JSONObject(result);
            String figureurl = json.optString("figureurl");
            String nickname = json.optString("nickname");
            String jf_zonghe = json.optString("jf_zonghe");
            String jf_zhou = json.optString("jf_zhou");
            String dakacishu = json.optString("dakacishu");
            String quguanggao = json.optString("quguanggao");

            hm.showImage(context, iv_touxiang, figureurl);
            tv_nicheng.setText(nickname);
            tv_leijidaka.setText("累计打卡 " + dakacishu + " 天");
            tv_lishizongjifen.setText("总积分: " + jf_zonghe);
            tv_zhoujifen.setText("周积分: " + jf_zhou);
            tv_zongshichang.setText("总时长：" + json.optString("sc_zonghe") + " min");
            tv_zhoushichang.setText("周时长：" + json.optString("sc_zhou") + " min");

            // AppUtils.is_vip decides from the quguanggao value whether the badge is shown.
            if (AppUtils.is_vip(quguanggao)) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            hm.err(e.getMessage());
        }

    }

    void getData_dakaqingkuang() {
        User user = User.getIns(context);
        String UrlString = AppUtils.host + "get_dakaqingkuang";//获取打卡日历日期信息
        RequestParams params = new RequestParams(UrlString);
        // The uid parameter carries the QQ open id, and the response is cached under
        // "get_dakaqingkuang" plus that same id.
        params.addParameter("uid", user.getQqOpenId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String key = "get_dakaqingkuang" + user.getQqOpenId();
                hm.setPreference(context, key, result);
                showData_dakaqingkuang();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The spinner is stopped here rather than in onSuccess so that a failed request
                // also clears it.
                layout_refresh.setRefreshing(false);
            }
        });
    }

    private void showData_dakaqingkuang() {
        User user = User.getIns(context);
        String key = "get_dakaqingkuang" + user.getQqOpenId();
        String result = hm.getPreference(context, key, "");

        try {
            // Expects an array of day records, each with a riqi key. json2 re-indexes them by
            // riqi, mapping each date string to that record's JSON text; CalendarView.setData and
            // the "fgf" string below both use this map. A record without riqi makes getString
            // throw, and the whole calendar is then skipped.
            JSONArray jsonArray = new JSONArray(result);
            JSONObject json2 = new JSONObject();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String riqi = json.getString("riqi");
                json2.put(riqi, json.toString());
            }

            //显示日历点击后的内容回调
            if (callback_rilidianji == null) {
                // Created once and reused on every redraw; the calendar passes its string straight
                // to xianshiyitiandeqingkuang.
                callback_rilidianji = new Callback_String() {
                    @Override
                    public void call(String content) {
                        xianshiyitiandeqingkuang(content);
                    }
                };
            }

            //显示当前的打卡情况
            String today = TimeUtils.getTime("yyyyMMdd");
            // The date and the record are joined with the "fgf" separator; when today has no
            // record, optString yields "" and the string is just the date followed by "fgf".
            String jsonString = today + "fgf" + json2.optString(today);
            xianshiyitiandeqingkuang(jsonString);


            // The old calendar is removed and a new one is built on every redraw, so the layout
            // never holds more than one.
            layout_calendar.removeAllViews();
            calendarView = new CalendarView(context);
            calendarView.setData(json2, callback_rilidianji);
            layout_calendar.addView(calendarView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void getData_zuixindaka() {
        // The result is cached globally under "get_zuixindaka_15ren", not per user, so every
        // account sees the same list.
        String UrlString = AppUtils.host + "get_zuixindaka_15ren";
        RequestParams params = new RequestParams(UrlString);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                String key = "get_zuixindaka_15ren";
                hm.setPreference(context, key, result);
                showData_zuixindaka();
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

    private void showData_zuixindaka() {
        String key = "get_zuixindaka_15ren";
        String result = hm.getPreference(context, key, "");
        try {
            // The response must be an object whose "data" key holds the array; any other shape is
            // logged and the grid keeps its rows.
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("data");
            adapter_zuixindaka.setData(jsonArray);
            adapter_zuixindaka.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    void getData_zhoubang() {
        String UrlString = AppUtils.host + "get_zhoubang_15ren";
        RequestParams params = new RequestParams(UrlString);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err("周榜" + result);
                String key = "get_zhoubang_15ren";
                hm.setPreference(context, key, result);
                showData_zhoubang();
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

    private void showData_zhoubang() {
        String key = "get_zhoubang_15ren";
        String result = hm.getPreference(context, key, "");
        try {
            // Unlike the latest-check-in list, the whole weekly object goes to the adapter, and
            // the adapter picks its own fields.
            JSONObject json = new JSONObject(result);
            adapter_yizhouquanguo.setData(json);
            adapter_yizhouquanguo.notifyDataSetChanged();
        } catch (JSONException e) {
            hm.err("一周全国：" + e);
        }

    }

    /**
     * Takes a date string, the "fgf" separator and a record's JSON, and fills the selected-day
     * panel.
     */
    void xianshiyitiandeqingkuang(String jsonString) {
        //日期
        String riqi = "";
        // split drops trailing empty strings, so a date with no record yields a one-element array.
        // array[1] then throws, json stays an empty object and every figure below falls back to
        // "0".
        String[] array = jsonString.split("fgf");
        JSONObject json = new JSONObject();
        try {
            riqi = array[0];
            String content = array[1];
            json = new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_xuanzhongriqi.setText(TimeUtils.changePatern(riqi, "yyyyMMdd", "yyyy-MM-dd"));

        try {
            //总计积分
            String jf_zonghe = json.optString("jf_zonghe", "0");
            // A day counts as checked in at 30 points or more out of 90, which is 30 each for
            // jf_yuedu, jf_beidanci and jf_shenduxuexi. For example, "45" shows the yidaka image
            // with "45/90积分", while "20" shows weidaka. A non-numeric value falls into the catch
            // and shows 0/90.
            if (Integer.valueOf(jf_zonghe) >= 30) {
                iv_yidaka.setImageResource(R.drawable.yidaka);
            } else {
                iv_yidaka.setImageResource(R.drawable.weidaka);
            }
            tv_zongjifen.setText(jf_zonghe + "/90积分");
        } catch (Exception e) {
            e.printStackTrace();
            iv_yidaka.setImageResource(R.drawable.weidaka);
            tv_zongjifen.setText("0/90积分");
        }

        tv_ydjf.setText(json.optString("jf_yuedu", "0") + "/30积分");
        tv_dcjf.setText(json.optString("jf_beidanci", "0") + "/30积分");
        tv_sdjf.setText(json.optString("jf_shenduxuexi", "0") + "/30积分");
    }

    @Override
    public void findView() {
        tv_zongshichang = (TextView) view.findViewById(R.id.tv_zongshichang);
        tv_zhoushichang = (TextView) view.findViewById(R.id.tv_zhoushichang);
        iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
        layout_jietu = (LinearLayout) view.findViewById(R.id.layout_jietu);
        layout_jinridakaxinxi = (LinearLayout) view.findViewById(R.id.layout_jinridakaxinxi);
        layout_weidenglu = (LinearLayout) view.findViewById(R.id.layout_weidenglu);
        layout_calendar = (LinearLayout) view.findViewById(R.id.layout_calendar);
        grid_zuixindaka = (GridView_) view.findViewById(R.id.grid_zuixindaka);
        grid_yizhouquanguo = (GridView_) view.findViewById(R.id.grid_yizhouquanguo);
        layout_zuixindaka = (LinearLayout) view.findViewById(R.id.layout_zuixindaka);
        layout_yizhouquanguo = (LinearLayout) view.findViewById(R.id.layout_yizhouquanguo);
        iv_ewaijifen = (ImageView) view.findViewById(R.id.iv_ewaijifen);
        tv_xuanzhongriqi = (TextView) view.findViewById(R.id.tv_xuanzhongriqi);
        tv_ydjf = (TextView) view.findViewById(R.id.tv_ydjf);
        tv_sdjf = (TextView) view.findViewById(R.id.tv_sdjf);
        tv_dcjf = (TextView) view.findViewById(R.id.tv_dcjf);
        tv_lishizongjifen = (TextView) view.findViewById(R.id.tv_lishizongjifen);
        tv_zhoujifen = (TextView) view.findViewById(R.id.tv_zhoujifen);
        tv_leijidaka = (TextView) view.findViewById(R.id.tv_leijidaka);
        tv_nicheng = (TextView) view.findViewById(R.id.tv_nicheng);
        tv_zongjifen = (TextView) view.findViewById(R.id.tv_zongjifen);
        tv_fenxiangdibu = (TextView) view.findViewById(R.id.tv_fenxiangdibu);
        tv_fenxiangdingbu = (TextView) view.findViewById(R.id.tv_fenxiangdingbu);
        layout_refresh = (SwipeRefreshLayout) view.findViewById(R.id.layout_refresh);
        iv_yidaka = (ImageView) view.findViewById(R.id.iv_yidaka);
        iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
        iv_fenxiang = (ImageView) view.findViewById(R.id.iv_fenxiang);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_daka;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
