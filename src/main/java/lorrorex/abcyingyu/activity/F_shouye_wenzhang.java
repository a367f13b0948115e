/*
 * Builds a home screen out of sections described by a cached JSON document and keeps it in step
 * with the server. onCreateView draws the cached copy first, then starts an article fetch and a
 * comment check. When the fetch succeeds, showLocalData runs again and rebuilds every section only
 * if the cached text changed. Each show_ method inflates one section and appends it to
 * layout_parent in document order. Native ads are layered over the article list by wrapping its
 * adapter, so they have to be reloaded whenever that list is rebuilt.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoNativeAdLoadedListener;
import com.youdao.sdk.nativeads.YouDaoNativeAdPositioning;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;
import com.youdao.sdk.nativeads.YouDaoRecyclerAdapter;

import hmj.StringUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_recommand_recycler;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.abcyingyu.object.Sentence;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_shouye_wenzhang extends Fragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        // context and the inflater field must be set before showLocalData, because every show_
        // method inflates through this.inflater and passes context on. findView must come before
        // initView, which uses layout_refresh.
        context=getActivity();
        View  view=inflater.inflate(R.layout.f_recommand_pager,null);
        this.inflater=inflater;
        findView(view);
        initView();
        // The cached layout is drawn before any network call, so the screen has content at once;
        // getDataFromServer redraws it only if the stored text changes.
        showLocalData();
        getDataFromServer();
        getDataFromServer_rijipinglun();
        //是否显示广告
        if(AppUtils.isNeedTo显示广告(context)){
            // Runs after showLocalData because it wraps the rv and adapter that show_文章 created; a
            // refresh that changes the data calls it again from getDataFromServer.
            showAd_youdao_withImage(Ad.getInfo(context,"sy_placeid_yd"),Ad.getInfo(context,"sy_placeid_yd2"));
        }

        return view;
    }

    /**
     * Parsed home document from the last showLocalData call that got past the equality check.
     */
    private JSONObject json;
    /**
     * Receives "1" or "2" from the two learning buttons in show_功能; it must be set through
     * setCallback before those buttons are tapped.
     */
    Callback_String callback;
    /**
     * Held as the text "true" or "false"; show_功能 reads it when building the dot and
     * getDataFromServer_rijipinglun sets it.
     */
    String shifouyouxinpinglun="false";

    public void setCallback(Callback_String callback) {
        this.callback = callback;
    }

    Context context;
    AppUtils globalHelper=new AppUtils();
    LayoutInflater inflater;
    LinearLayout layout_parent;
    SwipeRefreshLayout layout_refresh;
    RecyclerView rv;

    Adapter_recommand_recycler adapter;

    void findView(View view) {
        layout_parent=view.findViewById(R.id.layout_parent);
        layout_refresh=view.findViewById(R.id.layout_refresh);
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
    }

    void initView(){
        layout_refresh.setOnRefreshListener(this);
    }

    /**
     * Wraps the article list adapter in a YouDao ad adapter and loads ads into it. placeId2 is a
     * fallback: if loading with placeId fails, the method calls itself with (placeId2, ""), so
     * there is at most one retry. For example (A, B) failing leads to (B, ""), and if B also fails
     * the empty second id stops the chain. "close" or an empty id skips ads. An exception thrown
     * before setAdapter is printed and leaves rv on its previous adapter.
     */
    void showAd_youdao_withImage(String placeId, String placeId2) {
        if(placeId.equals("close")){
            return;
        }
        try {
            if(placeId.equals("close")||placeId.equals("")){
                return;
            }
            // A non-numeric start or repeat value throws NumberFormatException and ends the method
            // through the catch below.
            int start=Integer.parseInt(Ad.getInfo(context,"sy_start_yd"));
            int step=Integer.parseInt(Ad.getInfo(context,"sy_repeat_yd"));

            YouDaoNativeAdPositioning.Builder builder = YouDaoNativeAdPositioning.newBuilder();
            builder.addFixedPosition(start);     //入参值从0开始
            builder.enableRepeatingPositions(step);   //每隔step条显示

            YouDaoNativeAdPositioning.YouDaoClientPositioning positioning = builder.build();
            // Wraps the adapter field, so show_文章 must already have run; each call builds a fresh
            // wrapper around the current inner adapter and replaces whatever rv showed before.
            YouDaoRecyclerAdapter moPubAdapter = new YouDaoRecyclerAdapter(getActivity(), adapter, positioning);    //用封装的adapter重新封装
            final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.item_shouyewenzhang_ad)   //提供一个普通的xml文件
                    .titleId(R.id.tv_title)
                    .textId(R.id.tv_text)
                    .mainImageId(R.id.iv)
                    .build();
            YouDaoNativeAdRenderer adRenderer = new YouDaoNativeAdRenderer(viewBinder);    //元素与ViewHolder绑定
            moPubAdapter.registerAdRenderer(adRenderer);    //向列表中注册广告渲染

            rv.setAdapter(moPubAdapter);
            moPubAdapter.loadAds(placeId);
            moPubAdapter.setAdLoadedListener(new YouDaoNativeAdLoadedListener() {
                @Override
                public void onAdLoaded(int position) {
                }
                //广告被移除时的回调
                @Override
                public void onAdRemoved(int position) {
                }

                //加载广告失败回调
                @Override
                public void onAdFailed(NativeErrorCode errorCode) {
                    System.err.println("---------------onAdFailed:"+errorCode.toString());
                    // Only a non-empty fallback is tried; the retry passes "" as its own fallback,
                    // which ends the chain.
                    if(!placeId2.equals("")){
                        showAd_youdao_withImage(placeId2,"");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a book row from title_cn, synopsis and id; it is returned to the caller rather than
     * added to layout_parent.
     */
    public View getView_book(JSONObject jsonObject) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_daily_book,null);
        TextView tv_title=view.findViewById(R.id.tv_title);
        TextView tv_category=view.findViewById(R.id.tv_category);
        TextView tv_desc=view.findViewById(R.id.tv_desc);
        ImageView iv_thumb=view.findViewById(R.id.iv_thumb);

        tv_title.setText(jsonObject.optString("title_cn"));
        tv_category.setText(jsonObject.optString(""));
        tv_desc.setText(jsonObject.optString("synopsis"));

        hm.showImage_fromBCE(iv_thumb, jsonObject.optString("id"),"");
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row tag must be a string with the article id between two "<id>" markers. Rows
        // without a tag are ignored, and an IndexOutOfBoundsException during the lookup shows a
        // data error toast instead of crashing.
        try {
            String data=(String) view.getTag();
            if(data==null){
                return;
            }
            String wz_id= StringUtils.substring(data,"<id>","<id>");
            // Position 0 never opens an article, even with a valid tag.
            if(position==0){
                return;
            }
            Intent intent=new Intent();
            intent.setClass(context,A_article.class);
            intent.putExtra("id",wz_id);
            startActivity(intent);
        }catch (IndexOutOfBoundsException e){
            hm.showToast(context,"数据错误...");
        }

    }

    /**
     * Red dot on the diary entry, assigned again each time show_功能 runs.
     */
    TextView tv_rijihongdian;

    /**
     * Each call creates a new rv and adapter and overwrites the fields, so showAd_youdao_withImage
     * always wraps the list from the latest call.
     */
    public void show_文章(JSONArray jsonArray) {
        //是否显示广告
        if(AppUtils.isNeedTo显示广告(context)){
            // Appends one empty object when ads are on, so the list has one extra item at the end.
            // The array is the one held inside json, so the append changes it in place.
            jsonArray.put(new JSONObject());
        }

        View view=inflater.inflate(R.layout.item_shouye_wenzhang,null);

        rv=view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        adapter=new Adapter_recommand_recycler(context);
        adapter.setData(jsonArray);
        rv.setAdapter(adapter);
        layout_parent.addView(view);
    }
    /**
     * The two learning buttons only report "1" or "2" through callback. Chat, self-made articles
     * and the vocabulary test require a logged-in user and otherwise show a login prompt and open
     * the login screen. The rest start their activities directly.
     */
    public void show_功能() {
        View view=inflater.inflate(R.layout.item_shouye_gongneng,null);
        LinearLayout layout_beidanci=view.findViewById(R.id.layout_beidanci);
        LinearLayout layout_zhutixuexi=view.findViewById(R.id.layout_zhutixuexi);
        LinearLayout layout_fenji=view.findViewById(R.id.layout_fenji);
        LinearLayout layout_kuaiyuedu=view.findViewById(R.id.layout_kuaiyuedu);
        LinearLayout layout_riji=view.findViewById(R.id.layout_riji);
        LinearLayout layout_zichuangwenzhang=view.findViewById(R.id.layout_zichuangwenzhang);
        LinearLayout layout_liaotianshi=view.findViewById(R.id.layout_liaotianshi);
        LinearLayout layout_cihuiliang=view.findViewById(R.id.layout_cihuiliang);
        tv_rijihongdian=view.findViewById(R.id.tv_rijihongdian);
        // The dot reflects shifouyouxinpinglun at build time. onCreateView builds the sections
        // before getDataFromServer_rijipinglun updates the field, so a new value is seen only when
        // the sections are rebuilt.
        if(shifouyouxinpinglun.equals("true")){
            tv_rijihongdian.setVisibility(View.VISIBLE);
        }else{
            tv_rijihongdian.setVisibility(View.GONE);
        }

        layout_beidanci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.call("2");
            }
        });
        layout_zhutixuexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.call("1");
            }
        });
        layout_liaotianshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(User.getIns(context).is_yidenglu()==false){
                    hm.showToast(context,"请先登录");
                    AppUtils.jumpto_denglu(context);
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(context,A_liaotianshi.class);
                context.startActivity(intent);
            }
        });
        layout_fenji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context,A_renwu.class);
                context.startActivity(intent);
            }
        });
        layout_kuaiyuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"dj_beidanci1");
                Intent intent=new Intent();
                intent.setClass(context,A_kuaiyuedu.class);
                startActivity(intent);
            }
        });
        layout_riji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context,A_diary.class);
                context.startActivity(intent);
                // Hides the dot in this view only; shifouyouxinpinglun and its stored copy keep
                // their value, so a rebuild can show the dot again.
                tv_rijihongdian.setVisibility(View.GONE);
            }
        });
        layout_zichuangwenzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(User.getIns(context).is_yidenglu()==false){
                    hm.showToast(context,"请先登录");
                    AppUtils.jumpto_denglu(context);
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(context,A_zichuangwenzhangliebiao.class);
                context.startActivity(intent);
            }
        });
        layout_cihuiliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(User.getIns(context).is_yidenglu()==false){
                    hm.showToast(context,"请先登录");
                    AppUtils.jumpto_denglu(context);
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(context,A_cihuiliangceshi.class);
                context.startActivity(intent);
            }
        });

        layout_parent.addView(view);
    }
    /**
     * Maps the section's data object onto Sentence with Gson. data must be present: a null object
     * fails at toString, and that exception is not a JSONException, so showLocalData does not
     * catch it.
     */
    public void show_句子(JSONObject jsonObject) {
        View view = inflater.inflate(R.layout.item_shouye_meiju, null);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tv_en = (TextView) view.findViewById(R.id.tv_en);
        TextView tv_cn = (TextView) view.findViewById(R.id.tv_cn);

        Sentence sentence = new Gson().fromJson(jsonObject.toString(), new TypeToken<Sentence>() {
        }.getType());
        tv_en.setText(sentence.getEn());
        tv_cn.setText(sentence.getCn());

        hm.showImage_fromBCE(iv, sentence.getId(), "");

        //------进入美句页
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context,A_sentence_more.class);
                context.startActivity(intent);
            }
        });
        layout_parent.addView(view);
    }
    /**
     * Reads en and cn from the section object itself, not from a data field; missing keys give
     * empty text.
     */
    public void show_口语(JSONObject jsonObject) {
        View view = inflater.inflate(R.layout.item_shouye_kouyu, null);

        TextView tv_en = (TextView) view.findViewById(R.id.tv_en);
        TextView tv_cn = (TextView) view.findViewById(R.id.tv_cn);

        tv_en.setText(jsonObject.optString("en"));
        tv_cn.setText(jsonObject.optString("cn"));

        layout_parent.addView(view);
    }
    /**
     * Like show_口语, reads danci and jieshuo straight from the section object.
     */
    public void show_单词(JSONObject jsonObject) {
        View view = inflater.inflate(R.layout.item_shouye_danci, null);

        TextView tv_danci = (TextView) view.findViewById(R.id.tv_danci);
        TextView tv_jieshuo = (TextView) view.findViewById(R.id.tv_jieshuo);

        tv_danci.setText(jsonObject.optString("danci"));
        tv_jieshuo.setText(jsonObject.optString("jieshuo"));

        layout_parent.addView(view);
    }
    /**
     * Adds nothing when ads are off; otherwise appends the inflated container.
     */
    public void show_广告(JSONObject jsonObject) {
        if(AppUtils.isNeedTo显示广告(context)== false){
            return;
        }

        String placeid=jsonObject.optString("placeid");
        View view=inflater.inflate(R.layout.item_shouye_guanggao,null);
        LinearLayout iv=view.findViewById(R.id.layout_container);
        layout_parent.addView(view);
    }
    /**
     * A newer server version takes priority. If version.versionCode is above the installed
     * version, that entry's msg, url and browser are used; otherwise one entry of special is
     * picked, and an empty special hides the bar. A missing version or special object throws
     * JSONException, which also hides the bar. For example, server 12 against local 11 shows the
     * update message, and with no browser key a tap opens its url in the in-app web view.
     */
    public void show_公告(JSONObject jsonObject) {
        View view = inflater.inflate(R.layout.item_shouye_gonggao, null);

        TextView tv_gonggao = view.findViewById(R.id.tv);

        String url = "";
        String xiaochengxuyuanshiid = "";
        String browser="neizhi";
        try {
            JSONObject jsonObject_version=jsonObject.getJSONObject("version");
            JSONArray jsonArray_special=jsonObject.getJSONArray("special");
            int versionCode_server=Integer.valueOf(jsonObject_version.getString("versionCode"));
            int versionCode_local=AppUtils.getVersion(context);
            //如果服务器上有 新版本，优先显示
            if(versionCode_server>versionCode_local){
                tv_gonggao.setText(jsonObject_version.optString("msg"));
                url=jsonObject_version.optString("url");
                browser=jsonObject_version.optString("browser");

            }else{
                if (jsonArray_special.length() <= 0) {
                    view.setVisibility(View.GONE);
                } else {
                    //随机显示一个
                    int random = hm.getRandomNumber(0, jsonArray_special.length() - 1);
                    JSONObject jo_gonggao = jsonArray_special.getJSONObject(random);
                    tv_gonggao.setText(jo_gonggao.optString("msg"));
                    tv_gonggao.setVisibility(View.VISIBLE);
                    url = jo_gonggao.optString("url");

                    // Only special entries can carry a mini program id; the version branch leaves
                    // it empty, so update notices always go through the url path.
                    xiaochengxuyuanshiid = jo_gonggao.optString("xcxysid");
                    browser=jo_gonggao.optString("browser");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            view.setVisibility(View.GONE);
        }
        // Copied into final locals because the click listener below captures them.
        String final_小程序原始id = xiaochengxuyuanshiid;
        String finalBrowser = browser;
        String finalUrl = url;
        tv_gonggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mini program id wins over the url. Otherwise browser "xitong" opens the url
                // with the system VIEW intent, and any other value, including a missing one, uses
                // the in-app web view.
                if (final_小程序原始id.equals("") == false) {
                    //调用微信小程序
                    IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = final_小程序原始id; // 填小程序原始id
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                } else {
                    MobclickAgent.onEvent(context, "specialinfo_click");

                    //是系统浏览器跳转
                    if (finalBrowser.equals("xitong")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(finalUrl);
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(context, A_webView_x5.class);
                        intent.putExtra("url", finalUrl);
                        context.startActivity(intent);
                    }
                }
            }
        });
        layout_parent.addView(view);
    }
    /**
     * Rebuilds the whole screen from the cached home JSON. If the text equals lastDataString,
     * nothing is redrawn and true is returned. Otherwise sections 0 to count-1 are read under
     * their index as key (count 3 reads "0", "1", "2") and dispatched on type; unknown types are
     * skipped. The "ad" object is then passed to Ad.setInfoJsonObject. A JSONException returns
     * false and keeps any sections already added.
     */
    boolean showLocalData() {
        try {
            String jsonData=hm.getPreference(context,"getHomeJson_15","");
            if(lastDataString!=null){
                if(jsonData.equals(lastDataString)){
                    return true;
                }
            }
            // Recorded before parsing, so text that fails to parse is not tried again until it
            // changes.
            lastDataString=jsonData;
            json = new JSONObject(jsonData);
            // Without this clear, a rebuild would append a second copy of every section.
            layout_parent.removeAllViews();
            for (int i = 0; i < json.optInt("count", 0); i++) {
                JSONObject jsonObject = json.getJSONObject(String.valueOf(i));
                String type = jsonObject.optString("type");
                if (type.equals("每日文章")) {
                    show_文章(jsonObject.optJSONArray("data"));
                } else if (type.equals("功能")) {
                    show_功能();
                } else if (type.equals("美图美句")) {
                    show_句子(jsonObject.optJSONObject("data"));
                } else if (type.equals("公告2")) {
                    show_公告(jsonObject);
                } else if (type.equals("单词")) {
                    show_单词(jsonObject);
                } else if (type.equals("口语")) {
                    show_口语(jsonObject);
                }else if (type.equals("腾讯大图广告")) {
                    show_广告(jsonObject);
                }
            }
            JSONObject jsonObject=json.getJSONObject("ad");
            Ad.setInfoJsonObject(context,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        layout_refresh.setRefreshing(true);
        // Only the article data is reloaded; the comment check is not repeated.
        getDataFromServer();
    }
    /**
     * Text of the home JSON last seen by showLocalData; compared before and after a fetch to
     * detect new content.
     */
    String lastDataString;
    void getDataFromServer() {
        globalHelper.getArticleFromServer_inThread(context, "auto", new Callback_String() {
            @Override
            public void call(String s) {
                // The spinner stops on every result, not only on success.
                layout_refresh.setRefreshing(false);
                if(s.equals("success")){
                    // A changed lastDataString means showLocalData rebuilt the sections with a new
                    // rv and adapter, so the ad wrapper has to be built again on the new list.
                    String before=lastDataString;
                    showLocalData();
                    if(!lastDataString.equals(before)&&AppUtils.isNeedTo显示广告(context)){
                        showAd_youdao_withImage(Ad.getInfo(context,"sy_placeid_yd"),Ad.getInfo(context,"sy_placeid_yd2"));
                    }
                }

            }
        });
    }
    /**
     * Checks whether the signed-in user has a new diary comment. Without a user id it does
     * nothing. Once "true" is stored for that user, the stored value is used and no request is
     * sent. Otherwise a GET carries the id, and a youxinpinglun of "true" is stored and copied
     * into shifouyouxinpinglun. The dot is not touched here, so the value appears only when
     * show_功能 runs again. Errors and cancellations are ignored.
     */
    void getDataFromServer_rijipinglun(){
        String userid=User.getIns(context).getQqOpenId();
        if (userid==null||userid.equals("")){
            return;
        }
        shifouyouxinpinglun=hm.getPreference(context,"shifouyouxinpinglun_"+userid,"false");
        if(shifouyouxinpinglun.equals("true")){
            return;
        }
        String url= AppUtils.host+"get_rijishifouyouxinpinglun";
        RequestParams params=new RequestParams(url);
        params.addParameter("beitongzhiren",userid);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optString("youxinpinglun").equals("true")){
                        hm.setPreference(context,"shifouyouxinpinglun_"+userid,"true");
                        shifouyouxinpinglun="true";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
    public void onDestroy() {
        super.onDestroy();
    }
}
