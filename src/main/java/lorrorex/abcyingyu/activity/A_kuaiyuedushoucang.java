/*
 * Shows the user's saved quick-reading items as a list. initView wires the list, the
 * pull-to-refresh gesture and the back icon, then draws whatever response is cached under the
 * preference key "get_kuaiyuedushoucang" before asking the server for a fresh copy. A successful
 * response overwrites that cached string and re-runs showLocalData, so the list is drawn from the
 * preference and not straight from the network result. The inner Adapter shows each entry's title
 * and the first English sentence of its nested content. Tapping a row stores its position in a
 * preference and opens the detail activity without putting any extras in the intent.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.View.Hm_StripViewPager_sousuo;
import lorrorex.abcyingyu.activity.kuaiyuedu.A_kuaiyuedushoucangxiangqing;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_kuaiyuedushoucang extends Activity_ implements AdapterView.OnItemClickListener {
    ListView lv;
    TextView tv_wuneirong;
    LinearLayout layout_ad;
    SwipeRefreshLayout layout_refresh;
    Adapter adapter;
    ImageView iv_back;
    AppUtils helper=new AppUtils();
    /**
     * Starts as an empty array so the adapter has something to count before any cached data is
     * parsed.
     */
    JSONArray ja_data = new JSONArray();
    Hm_StripViewPager_sousuo svp;
    /**
     * openid and anhao stay empty until initView reads them from User; every request sends both.
     */
    String openid = "";
    String anhao = "";

    public void setData(Hm_StripViewPager_sousuo svp) {
        this.svp = svp;
    }

    @Override
    public void initView() {
        // initView uses lv, layout_refresh and the other views, so findView must have set those
        // fields before it runs.
        openid = User.getIns(context).getQqOpenId();
        anhao = User.getIns(context).getAnHao();

        adapter = new Adapter();
        adapter.setData(context, ja_data);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        //下拉刷新
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        // Pulling down re-requests the list; the spinner is switched off in onFinished whatever
        // the outcome.
        layout_refresh.setOnRefreshListener(() -> getDataFromServer());
        iv_back.setOnClickListener(v -> finish());

        // Cached data is drawn first so the list is not blank while the request is pending.
        showLocalData();
        getDataFromServer();
    }

    void showLocalData(){
        // If nothing is cached yet, or the text is not a JSON object with a "data" array, parsing
        // throws and the catch leaves the list and the empty-state views as they were.
        String data = hm.getPreference(context, "get_kuaiyuedushoucang", "");
        try {
            JSONObject jsonObject = new JSONObject(data);
            ja_data = jsonObject.getJSONArray("data");
            if (ja_data==null||ja_data.length()==0){
                tv_wuneirong.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }else {
                tv_wuneirong.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
            // showLocalData replaces ja_data with a new array, so the adapter must be handed the
            // new reference; otherwise it would keep drawing the old array.
            adapter.setData(context,ja_data);
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer() {
        String url = AppUtils.host + "get_kuaiyuedushoucang";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("anhao", anhao);
        hm.err(params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                // The raw response is cached before it is parsed; if it is not valid JSON,
                // showLocalData's catch absorbs the error and the screen keeps its current rows.
                hm.setPreference(context, "get_kuaiyuedushoucang", result);
                showLocalData();
            }

            // Errors and cancellations are ignored, so whatever was cached stays on screen.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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

    @Override
    public void findView() {
        layout_refresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        lv = (ListView) findViewById(R.id.fav_listview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_wuneirong = (TextView) findViewById(R.id.tv_wuneirong);
        layout_ad = (LinearLayout) findViewById(R.id.layout_ad);
    }

    /**
     * Holds a reference to the caller's array, not a copy, so a new array only takes effect after
     * setData followed by notifyDataSetChanged.
     */
    public class Adapter extends BaseAdapter {
        Context context;
        JSONArray data;
        LayoutInflater inflater;

        public void setData(Context context, JSONArray data) {
            this.context = context;
            this.data = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            } else {
                return data.length();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the JSON entry; callers needing the data must index
            // the array themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.item_kuaiyuedushoucang, null);
            TextView tv_title=v.findViewById(R.id.tv_title);
            TextView tv_yulan=v.findViewById(R.id.tv_yulan);
            try {
                JSONObject json=data.getJSONObject(i);
                String title=json.optString("title_cn");
                tv_title.setText(title);
                // "content" holds a JSON string that is parsed again, and the preview is the "en"
                // text of its first sentence. For example {"content":[{"en":"Hello."}]} gives
                // "Hello.". If the string or the array is empty, the exception is caught after the
                // title is already set, so the preview keeps its layout default.
                String content=json.optString("content");
                JSONObject jcontent=new JSONObject(content);
                String yulan=jcontent.getJSONArray("content").getJSONObject(0).getString("en");
                tv_yulan.setText(yulan);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return v;
        }


    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position travels to the detail screen only through this preference, stored as
        // a decimal string such as "3".
        hm.setPreference(context,"快阅读收藏点击位置",""+position);
        Intent intent = new Intent();
        intent.setClass(context, A_kuaiyuedushoucangxiangqing.class);
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_kuaiyuedushoucang;
    }


}
