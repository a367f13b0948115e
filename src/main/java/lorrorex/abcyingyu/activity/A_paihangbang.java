/*
 * Shows user rankings under three tabs, keyed by period "all", "week" and "new", plus a row with
 * the user's own rank. A reply for a period is stored in the datas map and passed to
 * hm.setPreference under "getUserRank2_" plus the period. showLocalData draws whatever
 * hm.getPreference returns for the current period. getDataFromServer only sends a request when
 * datas has no non-empty entry for that period. Switching tabs draws the stored copy first and
 * then fetches. onResume empties datas after a login so replies are requested again for the user.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_userRank_zhoubang;
import lorrorex.abcyingyu.adapter.Adapter_userRank_zongbang;
import lorrorex.abcyingyu.adapter.Adapter_userRank_zuixindaka;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_paihangbang extends Activity {

    Context context;
    RecyclerView rv;
    LinearLayout layout_myRank;

    TextView tv_rank;
    ImageView iv_vip;
    ImageView iv_portrait;
    TextView tv_nickname;
    TextView tv_point;
    private TextView tv_quanguozongbang;
    private TextView tv_quanguozhoubang;
    private TextView tv_zuixindaka;
    ImageButton ib_back;

    User user;


    Adapter_userRank_zhoubang adapter_zhoubang;
    Adapter_userRank_zongbang adapter_zongbang;
    Adapter_userRank_zuixindaka adapter_zuixindaka;
    JSONArray ja_data = new JSONArray();

    /**
     * Current tab: "all", "week" or "new". It selects which part of the reply showLocalData
     * renders and is the suffix of the stored key, e.g. "getUserRank2_week".
     */
    String period = "all";
    /**
     * Reply text per period for this screen instance. A non-empty entry stops getDataFromServer
     * from requesting that period again until onResume replaces the map.
     */
    Map<String, String> datas = new HashMap<>();
    /**
     * Whether the last full render saw a logged-in user; onResume uses it to notice a login that
     * happened while this screen was in the background.
     */
    private boolean yidenglu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_paihangbang);
        context = this;
        User.getIns(this).parseUserInfo();
        user = User.getIns(context);
        String which = this.getIntent().getStringExtra("which");
        findView();
        // With no extra, the default "all" tab is highlighted. "zuixindaka" selects "new" and
        // hides the personal row, and "yizhouquanguo" selects "week". Any other value leaves
        // period at "all" and highlights no tab. findView must run first because resetColor reads
        // the tab views.
        if (which == null) {
            resetColor(tv_quanguozongbang);
        } else {
            if (which.equals("zuixindaka")) {
                layout_myRank.setVisibility(View.GONE);
                period = "new";
                resetColor(tv_zuixindaka);
            } else if (which.equals("yizhouquanguo")) {
                resetColor(tv_quanguozhoubang);
                period = "week";
            }
        }
        initView();
    }

    void findView() {

        rv = (RecyclerView) findViewById(R.id.rv);

        layout_myRank = (LinearLayout) findViewById(R.id.layout_myRank);
        tv_rank = (TextView) findViewById(R.id.tv_rank);

        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        iv_portrait = (ImageView) findViewById(R.id.iv_portrait);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_point = (TextView) findViewById(R.id.tv_point);

        tv_quanguozongbang = (TextView) findViewById(R.id.tv_quanguozongbang);
        tv_quanguozhoubang = (TextView) findViewById(R.id.tv_quanguozhoubang);
        tv_zuixindaka = (TextView) findViewById(R.id.tv_zuixindaka);
        ib_back = (ImageButton) findViewById(R.id.ib_back);

    }

    void initView() {
        if (user.is_vip()) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        adapter_zhoubang = new Adapter_userRank_zhoubang(context);
        adapter_zongbang = new Adapter_userRank_zongbang(context);
        adapter_zuixindaka = new Adapter_userRank_zuixindaka(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Starts on the overall adapter; showLocalData swaps in the adapter for the current
        // period.
        rv.setAdapter(adapter_zongbang);

        tv_quanguozongbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_myRank.setVisibility(View.VISIBLE);
                resetColor(tv_quanguozongbang);
                period = "all";
                // Stored data for the new tab is drawn at once; a request then runs only if this
                // screen has not yet loaded that period.
                showLocalData();
                getDataFromServer();
            }
        });

        tv_quanguozhoubang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_myRank.setVisibility(View.VISIBLE);
                resetColor(tv_quanguozhoubang);
                period = "week";
                showLocalData();
                getDataFromServer();
            }
        });

        tv_zuixindaka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The personal rank row is hidden on the "new" tab only.
                layout_myRank.setVisibility(View.GONE);
                resetColor(tv_zuixindaka);
                period = "new";
                showLocalData();
                getDataFromServer();
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showLocalData();
        getDataFromServer();

    }

    void getDataFromServer() {
        if (datas.get(period) == null || datas.get(period).equals("")) {
            String url = AppUtils.host + "getUserRank_4";
            RequestParams rp = new RequestParams(url);
            rp.addParameter("period", period);
            // The period is captured because the user may switch tabs before the reply arrives.
            // For example, request "week", then tap the "new" tab: the week reply is stored under
            // "getUserRank2_week" and datas["week"], and showLocalData then draws "new" from its
            // own stored copy.
            final String reqPeriod = period;
            // The uid is taken from getQqOpenId, so the reply can differ per user.
            rp.addParameter("uid", User.getIns(context).getQqOpenId());

            x.http().get(rp, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    hm.err(s);
                    hm.setPreference(context, "getUserRank2_" + (reqPeriod), s);
                    datas.put(reqPeriod, s);
                    showLocalData();
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failure only logs. datas keeps no entry for the period, so the next tap on
                    // that tab requests it again.
                    hm.err(throwable.getMessage());
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            showLocalData();
        }

    }

    /**
     * Parses the stored text for the current period as an object holding "all" and "mine" objects.
     * Inside "all", "zongbang" is an array, "zhoubang" an object and "zuixindaka" an array, one
     * for each adapter. A missing key or text that does not parse throws JSONException, which is
     * caught, and every step after it is skipped.
     */
    void showLocalData() {
        JSONArray ja_temp;
        JSONObject jo_mine;

        String s = hm.getPreference(context, "getUserRank2_" + (period), "");
        try {
            JSONObject jo = new JSONObject(s);
            JSONObject jo_all = jo.getJSONObject("all");
            if (period.equals("all")) {
                ja_temp = jo_all.getJSONArray("zongbang");
                adapter_zongbang.setData(ja_temp);
                adapter_zongbang.notifyDataSetChanged();
                rv.setAdapter(adapter_zongbang);
            } else if (period.equals("week")) {
                JSONObject jo_temp = jo_all.getJSONObject("zhoubang");
                adapter_zhoubang.setData(jo_temp);
                adapter_zhoubang.notifyDataSetChanged();
                rv.setAdapter(adapter_zhoubang);
            } else if (period.equals("new")) {
                ja_temp = jo_all.getJSONArray("zuixindaka");
                adapter_zuixindaka.setData(ja_temp);
                adapter_zuixindaka.notifyDataSetChanged();
                rv.setAdapter(adapter_zuixindaka);
            }

            //我的
            jo_mine = jo.getJSONObject("mine");

            // Logged-out users see placeholder text and a "??" rank. optString gives empty text
            // when "jifen" or "paiming" is absent.
            if (!user.is_yidenglu()) {
                tv_nickname.setText("请登录后查看自己的排名");
                tv_point.setText("");
                tv_rank.setText("??");
                yidenglu = false;
            } else {
                yidenglu = true;
                hm.showImage(context, iv_portrait, User.getIns(context).getFigureurl());
                tv_nickname.setText(User.getIns(context).getNickname());
                tv_point.setText(jo_mine.optString("jifen"));
                tv_rank.setText(jo_mine.optString("paiming"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hm.nightModel(this);
        // When yidenglu is false but the user is now logged in, datas is replaced by an empty map.
        // getDataFromServer then requests the current period again with the user's uid instead of
        // reusing a reply fetched while logged out.
        if (!yidenglu) {
            if (User.getIns(context).is_yidenglu()) {
                yidenglu = true;
                datas = new HashMap<>();
                showLocalData();
                getDataFromServer();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        hm.dayModel(this);
    }

    /**
     * Sets every tab to the shared default color, then the given tab to the highlight color; it
     * must only be called after findView.
     */
    void resetColor(TextView tv) {
        tv_quanguozongbang.setTextColor(Color.parseColor("#333333"));
        tv_quanguozhoubang.setTextColor(Color.parseColor("#333333"));
        tv_zuixindaka.setTextColor(Color.parseColor("#333333"));
        tv.setTextColor(Color.parseColor("#4daf7b"));
    }
}
