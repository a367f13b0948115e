/*
 * Shows three leaderboards, labelled 日榜, 周榜 and 总榜, in three grids filled from one server
 * response. Data goes through the cache first: initView draws whatever JSON is stored under
 * "abc_get_paihangbang" and then requests fresh data. On success the request stores the body under
 * that key and calls showLocalData again, so both paths draw from the same parse. A
 * pull-to-refresh repeats the request. Tapping a board's header, or any tile in its grid, opens
 * A_paihangbang with a "which" extra naming that board. initView uses the view fields that only
 * findView assigns, so findView must run before it.
 */
package lorrorex.abcyingyu.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import lorrorex.abcyingyu.activity.A_paihangbang;
import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_yizhoubang;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;
import lorrorex.hm.base.GridView_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_paihangbang extends Fragment_ {
    LinearLayout layout_zuixindaka;
    LinearLayout layout_yizhouquanguo;
    LinearLayout layout_yizhoutongcheng;
    GridView_ grid_zuixindaka;
    GridView_ grid_yizhouquanguo;
    GridView_ grid_yizhoutongcheng;
    LayoutInflater inflater;
    Adapter_yizhoubang adapter_zuixindaka;
    Adapter_yizhoubang adapter_yizhouquanguo;
    Adapter_yizhoubang adapter_yizhoutongcheng;
    SwipeRefreshLayout layout_refresh;

    @Override
    public void initView() {
        hm.SwipeRefreshLayout_setScheme(layout_refresh);
        // A swipe re-runs the same request; the spinner it shows is cleared in onFinished whether
        // the request succeeds or fails.
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        inflater = LayoutInflater.from(context);
        // All three adapters are the same class and differ only by label. showLocalData feeds 日榜
        // from "ribang", 周榜 from "zhoubang" and 总榜 from "zongbang".
        adapter_zuixindaka = new Adapter_yizhoubang(context, "日榜");
        adapter_yizhouquanguo = new Adapter_yizhoubang(context, "周榜");
        adapter_yizhoutongcheng = new Adapter_yizhoubang(context, "总榜");
        grid_zuixindaka.setAdapter(adapter_zuixindaka);
        grid_yizhouquanguo.setAdapter(adapter_yizhouquanguo);
        grid_yizhoutongcheng.setAdapter(adapter_yizhoutongcheng);

        // Each header sends its own "which" value ("ribang", "zhoubang" or "zongbang"), the same
        // names as the JSON keys of the response.
        layout_zuixindaka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_paihangbang.class);
                intent.putExtra("which", "ribang");
                startActivity(intent);
            }
        });
        layout_yizhouquanguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_paihangbang.class);
                intent.putExtra("which", "zhoubang");
                startActivity(intent);
            }
        });
        layout_yizhoutongcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_paihangbang.class);
                intent.putExtra("which", "zongbang");
                startActivity(intent);
            }
        });

        // Item clicks ignore the position and re-fire the header's listener, so any tile opens the
        // full board for its grid, not the tapped entry.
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
        grid_yizhoutongcheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                layout_yizhoutongcheng.callOnClick();
            }
        });
        // Cached data is drawn first so the grids fill before the network answers. On a first
        // launch the stored string is empty, parsing fails and the grids stay empty until the
        // request succeeds.
        showLocalData();
        getDataFromServer();
    }

    /**
     * 将View转换成Bitmap.
     */

    private Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        // createBitmap throws IllegalArgumentException when width or height is 0, for example
        // before the view has been laid out. RGB_565 stores no alpha.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenshot);
        // Shifting by the negative scroll offset draws the scrolled-into-view part at the bitmap's
        // origin. With scrollY 200, content row 200 lands on bitmap row 0.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    @Override
    public void onResume() {
        super.onResume();
        hm.err("排行榜onResume");
    }

    /**
     * A single request with openid and which="shouyepaihangbang" returns all three boards
     * together.
     */
    void getDataFromServer() {
        User user = User.getInstance(context);
        String url = AppConfig.host + "abc_get_paihangbang";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("openid", user.getOpenId());
        requestParams.addParameter("which", "shouyepaihangbang");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                // The raw body is stored under the key showLocalData reads, so the display always
                // goes cache → parse. A body that fails to parse leaves the grids unchanged.
                hm.setPreference(context, "abc_get_paihangbang", result);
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
                layout_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * All three arrays are read before anything is written. A missing key therefore throws before
     * any preference or adapter changes, so the boards update all together or not at all.
     */
    void showLocalData() {
        User user = User.getInstance(context);
        String s = hm.getPreference(context, "abc_get_paihangbang", "");
        JSONObject jo = new JSONObject();
        try {
            jo = new JSONObject(s);

            JSONArray ribang = jo.getJSONArray("ribang");
            JSONArray zhoubang = jo.getJSONArray("zhoubang");
            JSONArray zongbang = jo.getJSONArray("zongbang");

            // Each board is also stored under its own "排行榜_" key; nothing in this file reads these
            // keys.
            hm.setPreference(context, "排行榜_ribang", ribang.toString());
            hm.setPreference(context, "排行榜_zhoubang", zhoubang.toString());
            hm.setPreference(context, "排行榜_zongbang", zongbang.toString());
            adapter_zuixindaka.setData(ribang);
            adapter_zuixindaka.notifyDataSetChanged();
            adapter_yizhouquanguo.setData(zhoubang);
            adapter_yizhouquanguo.notifyDataSetChanged();
            adapter_yizhoutongcheng.setData(zongbang);
            adapter_yizhoutongcheng.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns every view field that initView dereferences. The ids belong to
     * R.layout.f_paihangbang, returned by getLayoutRes.
     */
    @Override
    public void findView() {
        grid_zuixindaka = (GridView_) view.findViewById(R.id.grid_zuixindaka);
        grid_yizhouquanguo = (GridView_) view.findViewById(R.id.grid_yizhouquanguo);
        grid_yizhoutongcheng = (GridView_) view.findViewById(R.id.grid_yizhoutongcheng);
        layout_zuixindaka = (LinearLayout) view.findViewById(R.id.layout_zuixindaka);
        layout_yizhouquanguo = (LinearLayout) view.findViewById(R.id.layout_yizhouquanguo);
        layout_yizhoutongcheng = (LinearLayout) view.findViewById(R.id.layout_yizhoutongcheng);
        layout_refresh = (SwipeRefreshLayout) view.findViewById(R.id.layout_refresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_paihangbang;
    }
}
