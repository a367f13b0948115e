/*
 * Profile page for the user whose id arrives in the userId extra. A header with nickname, gender,
 * city, portrait and follow state sits above a ListView of that user's diary entries. Each of the
 * three data sets is first drawn from a preference cache and then fetched from the server. A
 * successful response overwrites its cache entry and is redrawn from it, so the views always
 * render from the cache. Pull-to-refresh sends all three requests again, and refresh_onOneFinish
 * stops the spinner after three replies. When the viewed id is the signed-in user's own id, the
 * follow button is hidden and private diary entries are requested.
 */
package lorrorex.abcyingyu.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_diary;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_userHome extends Activity_{
    ListView lv;
    Adapter_diary adapter;
    User user;
    String userId;
    TextView tv_follow, tv_nickname,tv_gender,tv_city;
    TextView tv_noData;
    ImageView iv_portrait;
    /**
     * Header layout. findView looks up its child views here rather than in the activity layout, so
     * it must already be inflated when findView runs.
     */
    View view_header;
    ImageButton ib_back;
    SwipeRefreshLayout layout_refresh;

    @Override
    public int getLayoutRes() {
        // Inflated with no parent, so the header exists before findView reads it.
        view_header = LayoutInflater.from(context).inflate(R.layout.item_userinfo,null);
        return R.layout.a_userhome;
    }

    @Override
    public void findView() {
        ib_back = (ImageButton)findViewById(R.id.ib_back);
        layout_refresh = (SwipeRefreshLayout)findViewById(R.id.layout_refresh);
        lv = (ListView)findViewById(R.id.lv);
        tv_follow = (TextView)view_header.findViewById(R.id.tv_follow);
        tv_nickname = (TextView)view_header.findViewById(R.id.tv_nickname);
        tv_gender = (TextView)view_header.findViewById(R.id.tv_gender);
        tv_city = (TextView)view_header.findViewById(R.id.tv_city);
        tv_noData = (TextView)findViewById(R.id.tv_noData);
        iv_portrait = (ImageView) view_header.findViewById(R.id.iv_portrait);

    }


    @Override
    public void initView() {
        // The header is added before setAdapter, which older ListView versions require.
        lv.addHeaderView(view_header);
        user = User.getIns(context);
        userId = getIntent().getStringExtra("userId");
        // When the viewed id equals the signed-in QQ open id, the follow button is hidden but
        // keeps its layout space.
        if (user.getQqOpenId().equals(userId)) {
            tv_follow.setVisibility(View.INVISIBLE);
        }
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        adapter = new Adapter_diary(context);
        adapter.setData_fromPage("userHome");
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a signed-in user. Otherwise a toast asks the user to log in and
                // the login screen opens.
                if (!user.is_yidenglu()){toast("请先登录"); AppUtils.jumpto_denglu(context);return;}
                AppUtils.follow_onClick(context,tv_follow,user.getQqOpenId(),userId, new Callback_String() {
                    @Override
                    public void call(String str) {
                        if (str.equals("success")){

                        }
                    }
                });
            }
        });


        tv_noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cached data is drawn first, so the page has content while the three requests run.
        showLocalData();
        getDataFromServer();

        showLocalData_followInfo();
        getDataFromServer_followInfo();

        showLocalData_userInfo();
        getDataFromServer_userInfo();


        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each of the three requests reports once, on success or on error. The counter
                // restarts so that the third report clears the spinner.
                refreshFinishCount = 0;
                getDataFromServer();
                getDataFromServer_followInfo();
                getDataFromServer_userInfo();
            }
        });

    }


    /**
     * The cache key is 用户信息 followed by the viewed id. An empty cache fails to parse and leaves
     * the header unchanged. Missing fields come back from optString as empty text, so the city
     * line can be a single space.
     */
    void showLocalData_userInfo() {
        String userInfo = hm.getPreference(context,"用户信息"+userId,"");
        try {
            JSONObject jo = new JSONObject(userInfo);
            tv_nickname.setText(jo.optString("nickname"));
            tv_gender.setText(jo.optString("gender"));
            tv_city.setText(jo.optString("province") + " "+ jo.optString("city"));
            hm.showImage(context,iv_portrait, jo.optString("figureurl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer_userInfo() {
        String url = AppUtils.host+"getUserInfo";
        RequestParams params = new RequestParams(url);
        params.addParameter("qqOpenId",userId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                refresh_onOneFinish();
                hm.setPreference(context,"用户信息"+userId,result);
                showLocalData_userInfo();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refresh_onOneFinish();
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
     * The cache key pairs the signed-in id with the viewed id, so each viewer keeps a separate
     * state per profile. followState true shows the followed label, both shows the mutual label,
     * and any other value shows the plain follow label. A cache that cannot be parsed blanks the
     * button.
     */
    void showLocalData_followInfo() {
        String followInfo = hm.getPreference(context,"follow_"+user.getQqOpenId()+"_"+userId,"");
        try {
            JSONObject jo = new JSONObject(followInfo);
            String state = jo.optString("followState");
            if (state.equals("true")){
                tv_follow.setText("已关注");
            }
            else if (state.equals("both")){
                tv_follow.setText("互相关注");
            }
            else{
                tv_follow.setText("关注");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tv_follow.setText("");
        }
    }

    void getDataFromServer_followInfo() {
        String url = AppUtils.host+"getFollowState";
        RequestParams params = new RequestParams(url);
        params.addParameter("usera",user.getQqOpenId());
        params.addParameter("userb",userId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                refresh_onOneFinish();
                hm.setPreference(context,"follow_"+user.getQqOpenId()+"_"+userId,result);
                showLocalData_followInfo();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refresh_onOneFinish();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private String diaryCacheKey() {
        // Own and other views of the same user cache separately. For example, userId abc viewed by
        // abc gives diary_content_abc_private, and viewed by anyone else gives
        // diary_content_abc_public. This matches the isPrivate flag that getDataFromServer sends.
        return "diary_content_" + userId + (userId.equals(user.getQqOpenId()) ? "_private" : "_public");
    }

    void showLocalData() {
        String content = hm.getPreference(context,diaryCacheKey(), "");
        try {
            JSONArray ja = new JSONArray(content);
            adapter.setData(ja, "");
            adapter.notifyDataSetChanged();
            // The no-data label appears only for a parsed empty array. A cache that cannot be
            // parsed leaves both the list and the label unchanged.
            if (ja.length() == 0) {
                tv_noData.setVisibility(View.VISIBLE);

            } else
                tv_noData.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer() {
        String url = AppUtils.host+"getDiaryContent";
        RequestParams params = new RequestParams(url);
        params.addParameter("qqOpenId",userId);
        // Own page asks for private entries as well; any other viewer gets isPrivate false.
        if (userId.equals(user.getQqOpenId())) {
            params.addParameter("isPrivate","true");
        }
        else {
            params.addParameter("isPrivate","false");
        }
        // The key is computed when the request is made, so the reply is stored under the key that
        // matches the isPrivate flag it was fetched with.
        final String key = diaryCacheKey();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                refresh_onOneFinish();
                hm.err(result);
                hm.setPreference(context,key,result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err("onFailure");
                refresh_onOneFinish();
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
     * Counts finished requests since the last refresh. Only the exact value 3 stops the spinner,
     * and the first load also counts up to 3.
     */
    int refreshFinishCount = 0;
    void refresh_onOneFinish() {
        refreshFinishCount++;
        if (refreshFinishCount==3)
            layout_refresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the diary list from its cache each time the page resumes.
        showLocalData();
        hm.nightModel(context);
    }
    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }
}
