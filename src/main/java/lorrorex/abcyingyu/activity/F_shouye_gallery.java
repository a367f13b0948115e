/*
 * Home screen with a horizontal, scaling card carousel of chapters, a left drawer holding a
 * two-column grid of the same chapters, an account header (avatar, nickname) and usage-time
 * figures. Each of the three data sets follows the same cycle: a show method parses a stored
 * string and fills views, and a fetch method requests fresh data, stores it under the same key and
 * calls the show method again. The carousel position is kept in "上次位置_首页"; the scroll listener and
 * the drawer callback both write it and update the "n/total" text from ja. onResume uploads the
 * stored unuploaded usage time in whole minutes.
 */
package lorrorex.abcyingyu.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.jameson.androidrecyclerviewcard.util.BlurBitmapUtils;
import com.view.jameson.androidrecyclerviewcard.util.ViewSwitchUtils;
import com.view.jameson.library.CardScaleHelper;

import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_shouye_mulu;
import lorrorex.abcyingyu.adapter.CardAdapter;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_shouye_gallery extends Fragment_ {
    DrawerLayout drawer;
    RecyclerView rv_mulu;
    Adapter_shouye_mulu adapter_mulu;
    LinearLayout layout_mulu;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private ImageView mBlurView;
    private CardScaleHelper mCardScaleHelper = null;
    private int mLastPos = -1;
    /**
     * Kept in a field so a later call of f_模糊背景 can cancel a still-pending earlier post.
     */
    private Runnable mBlurRunnable;
    /**
     * The last chapter array parsed by showLocalData. It stays null until a parse succeeds, and
     * every "n/total" text divides positions by its length.
     */
    private JSONArray ja;
    TextView tv_qqqun;
    LinearLayout layout_dengluxinxi;
    ImageView iv_refresh;
    TextView tv_jindu;
    CardAdapter adapter;
    SwipeRefreshLayout layout_refresh;

    TextView tv_paiming;
    TextView tv_leijishichang;
    TextView tv_jinrishichang;
    TextView tv_nicheng;
    ImageView iv_touxiang;

    @Override
    public void initView() {
        // Kept in a field because the scroll listener reads the visible position from it and the
        // drawer callback scrolls with it.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CardAdapter(context);
        mRecyclerView.setAdapter(adapter);

        rv_mulu.setLayoutManager(new GridLayoutManager(context, 2));
        adapter_mulu = new Adapter_shouye_mulu(context, new Callback_String() {
            @Override
            public void call(String position) {
                // The drawer adapter reports the tapped index as a String. It is parsed, the
                // carousel jumps there, and the index is stored as the resume position.
                int mPosition = Integer.valueOf(position);
                linearLayoutManager.scrollToPosition(mPosition);
                // Shown as one-based: a tap on index 4 of a 20-chapter array gives "5/20".
                tv_jindu.setText((mPosition + 1) + "/" + ja.length());
                hm.setPreference(context, "上次位置_首页", String.valueOf(mPosition));
                drawer.closeDrawer(Gravity.LEFT);
            }
        });
        rv_mulu.setAdapter(adapter_mulu);


        //mRecyclerView绑定scale效果
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
        hm.SwipeRefreshLayout_setScheme(layout_refresh);
        // Swiping is disabled, so onRefresh below does not fire from a gesture. iv_refresh shows
        // the spinner itself and calls the same three loaders directly.
        layout_refresh.setEnabled(false);//不需要下拉刷新功能
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
                getDataFromServer_账号信息();
                getData_时长();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Handled only once scrolling settles, so the position is saved once per fling,
                // not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        //获取 RecyclerView 当前第一个完整显示的item的position
                        int mPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // findFirstCompletelyVisibleItemPosition gives -1 when no card is fully on
                        // screen; this is clamped to the first card.
                        if (mPosition < 0) {
                            mPosition = 0;
                        }
                        hm.err("当前位置：" + mPosition);
                        tv_jindu.setText((mPosition + 1) + "/" + ja.length());

                        hm.setPreference(context, "上次位置_首页", String.valueOf(mPosition));
                    } catch (Exception ex) {
                        // Also catches the NullPointerException from ja.length() when no chapter
                        // data has been parsed yet.
                        hm.err(ex.getMessage());
                    }
                }
            }
        });
        // Each cached data set is drawn before its request is sent, so the screen is filled
        // immediately and then replaced when the responses arrive.
        f_模糊背景();
        showLocalData();
        getDataFromServer();
        showLocalData_账号信息();
        getDataFromServer_账号信息();
        showData_时长();
        getData_时长();
        onClick();
    }

    void onClick() {
        layout_mulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_refresh.setRefreshing(true);
                getDataFromServer();
                getDataFromServer_账号信息();
                getData_时长();
            }
        });
        layout_dengluxinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_wodezhanghao.class);
                startActivity(intent);
            }
        });
        tv_qqqun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed string with an empty label to the clipboard, then confirms with a
                // toast.
                ClipData clipData = ClipData.newPlainText("", "123456789");
                // 把数据集设置（复制）到剪贴板
                cm.setPrimaryClip(clipData);
                hm.showToast(context, "QQ群号已复制");
            }
        });
    }

    void showLocalData() {
        // Empty on first launch; new JSONArray("") throws, so ja, the carousel and the drawer all
        // stay as they were.
        String s = hm.getPreference(context, "get_zhangjie", "");
        try {
            JSONArray data = new JSONArray(s);
            ja = data;
            adapter.setData(data);
            adapter.notifyDataSetChanged();

            String s1 = hm.getPreference(context, "上次位置_首页", "0");
            int position = Integer.valueOf(s1);
            hm.err("v_上次位置：" + s1);
            // A saved position is restored only if it still fits the new array. If the list has
            // shrunk below it, the carousel stays where it is and the counter is not updated.
            if (ja != null && position < ja.length()) {
                mRecyclerView.scrollToPosition(position);
                tv_jindu.setText((position + 1) + "/" + ja.length());
            }

            // The drawer grid gets the same array as the carousel, so drawer indices match card
            // positions.
            adapter_mulu.setData(data);
            adapter_mulu.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer() {
        // Uses AppConfig.host2, unlike the account and usage-time requests, which use
        // AppConfig.host.
        String url = AppConfig.host2 + "get_zhangjie";
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                hm.setPreference(context, "get_zhangjie", result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The spinner is hidden 800 ms after the request ends, success or failure, so it
                // stays visible briefly even on a fast response.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        layout_refresh.setRefreshing(false);
                    }
                };
                handler.postDelayed(runnable, 800);
            }
        });
    }


    void showLocalData_账号信息() {
        // The cache key includes the openid, so each account keeps its own stored profile. The
        // parsed values go into the User singleton, and the avatar and nickname are read back from
        // it.
        String s = hm.getPreference(context, "abc_getYonghuxinxi_" + User.getInstance(context).getOpenId(), "");
        User.getInstance(context).parseUserInfo(s);
        hm.showImage(iv_touxiang, User.getInstance(context).getFigureurl());
        tv_nicheng.setText(User.getInstance(context).getNickname());
    }

    /**
     * Failures are ignored, so the header keeps showing the cached profile.
     */
    void getDataFromServer_账号信息() {
        String url = AppConfig.host + "abc_getYonghuxinxi";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("openid", User.getInstance(context).getOpenId());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hm.err(s);
                hm.setPreference(context, "abc_getYonghuxinxi_" + User.getInstance(context).getOpenId(), s);
                showLocalData_账号信息();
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


    void showData_时长() {
        // The key is "abc_get_shiyongshichang" with the openid appended directly, and it must
        // match the key written in getData_时长. The default "0" is not a JSON object, so a first
        // run throws and the views keep their layout text.
        String s = hm.getPreference(context, "abc_get_shiyongshichang" + User.getInstance(context).getOpenId(), "0");
        try {
            JSONObject jo = new JSONObject(s);
            // Missing fields fall back to "0", or "999+" for the rank.
            String leijishichang = jo.optString("leijishichang", "0");
            String paiming = jo.optString("paiming", "999+");
            String jinrishichang = jo.optString("jinrishichang", "0");

            tv_jinrishichang.setText(jinrishichang);
            tv_leijishichang.setText(leijishichang);
            tv_paiming.setText(paiming);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getData_时长() {
        // The openid is read once and used for both the request and the cache key, so the response
        // is stored under the account that asked for it.
        String openid = User.getInstance(context).getOpenId();
        String url = AppConfig.host + "abc_get_shiyongshichang";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("openid", openid);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hm.err(s);
                hm.setPreference(context, "abc_get_shiyongshichang" + openid, s);
                showData_时长();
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

    /**
     * 延迟加载 模糊背景
     */
    private void f_模糊背景() {
        //加载模糊布局
        mBlurView.removeCallbacks(mBlurRunnable);
        // Decoding and blurring are deferred 500 ms through the blur view's queue, and any
        // runnable still pending from an earlier call is removed first.
        mBlurRunnable = new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mohubeijing);
                ViewSwitchUtils.startSwitchBackgroundAnim(mBlurView, BlurBitmapUtils.getBlurBitmap(context, bitmap, 15));

            }
        };
        mBlurView.postDelayed(mBlurRunnable, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        // The flag is reset before refetching, so each time it is set the profile and usage time
        // are reloaded once.
        if (hm.getPreference(context, "需要刷新用户信息", "false").equals("true")) {
            hm.setPreference(context, "需要刷新用户信息", "false");
            getDataFromServer_账号信息();
            getData_时长();
        }

        final String s_未上传时长 = hm.getPreference(context, "未上传时长", "0");
        // Integer.valueOf throws NumberFormatException if the stored value is not an integer.
        int i_未上传时长 = Integer.valueOf(s_未上传时长);
        // The value is treated as milliseconds. For 150000: the remainder is 30000, whole minutes
        // are 150000/1000/60 = 2, and "2" is uploaded. Below 60000 nothing is sent.
        int v_余数 = i_未上传时长 % 60000;
        hm.err("v_余数:" + v_余数);
        i_未上传时长 = i_未上传时长 / 1000 / 60;
        if (i_未上传时长 > 0) {
            String url = AppConfig.host + "abc_xinzeng_shiyongshichang";
            RequestParams requestParams = new RequestParams(url);
            requestParams.addParameter("openid", User.getInstance(context).getOpenId());
            requestParams.addParameter("shichang", String.valueOf(i_未上传时长));
            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Only the leftover below one minute (30000 in the example) is kept, so it
                    // carries over to the next upload. The usage-time figures are then refetched.
                    hm.setPreference(context, "未上传时长", String.valueOf(v_余数));
                    getData_时长();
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
    }

    @Override
    public void findView() {
        rv_mulu = (RecyclerView) view.findViewById(R.id.rv_mulu);
        layout_mulu = (LinearLayout) view.findViewById(R.id.layout_mulu);

        drawer = (DrawerLayout) view.findViewById(R.id.layout_drawer);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        tv_jindu = (TextView) view.findViewById(R.id.tv_jindu);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mBlurView = (ImageView) view.findViewById(R.id.blurView);
        tv_qqqun = (TextView) view.findViewById(R.id.tv_qqqun);
        layout_dengluxinxi = (LinearLayout) view.findViewById(R.id.layout_dengluxinxi);
        layout_refresh = (SwipeRefreshLayout) view.findViewById(R.id.layout_refresh);

        tv_leijishichang = (TextView) view.findViewById(R.id.tv_leijishichang);
        tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
        tv_jinrishichang = (TextView) view.findViewById(R.id.tv_jinrishichang);
        tv_nicheng = (TextView) view.findViewById(R.id.tv_nicheng);
        iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_shouye_gallery;
    }
}
