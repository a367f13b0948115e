/*
 * Shows a reading feed as a vertical RecyclerView that snaps one row per page. Each row shows one
 * article's first English and Chinese sentence pair, its title and its image. getData fetches
 * get_kuaiyueduliebiao and hands the body to hm.setPreference. showData reads the body back
 * through hm.getPreference and appends it into ja, which the inner Adapter reads; binding the row
 * five from the end fetches again. The string in sharedVm.kuaiyueduxianshimoshi decides which
 * language line is visible, and each row's translate button cycles it. When ads are allowed, the
 * inner adapter is wrapped in a YouDaoRecyclerAdapter, and that wrapper becomes the RecyclerView's
 * adapter.
 */
package lorrorex.abcyingyu.activity.kuaiyuedu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.umeng.analytics.MobclickAgent;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoNativeAdLoadedListener;
import com.youdao.sdk.nativeads.YouDaoNativeAdPositioning;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;
import com.youdao.sdk.nativeads.YouDaoRecyclerAdapter;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.activity.TextView_getWord;
import lorrorex.abcyingyu.activity.Vm;
import lorrorex.abcyingyu.databinding.FKuaiyueduBinding;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.abcyingyu.object.Article;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_kuaiyuedu extends Fragment {

    Context context;
    FKuaiyueduBinding binding;
    F_kuaiyuedu_vm vm;
    Vm sharedVm;
    /**
     * The merged list that Adapter reads by position. It stays null until the first successful
     * parse, and getItemCount reports 0 until then.
     */
    JSONArray ja;
    Adapter adapter;
    /**
     * The favourites subclass sets this to true before initView runs; onBindViewHolder reads it.
     */
    boolean _从收藏过来 =false;
    /**
     * Cleared when the primary place id is "close" or empty, or when ad loading fails with no
     * fallback id left.
     */
    boolean _有道广告开启 =true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context=getActivity();
        binding= DataBindingUtil.inflate(
                inflater, R.layout.f_kuaiyuedu,container,false
        );
        vm = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())
        ).get(F_kuaiyuedu_vm.class);
        // Both models use this fragment as owner, so each fragment instance gets its own sharedVm.
        sharedVm= new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())
        ).get(Vm.class);


        binding.setVm(vm);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        View view=binding.getRoot();
        // Runs before the root view is returned, so binding.rv already exists; a subclass's
        // initView and getData overrides also run from here.
        initView();
        return  view;
    }

    void initView(){

        // The default "encn" shows both language lines on the first run. Later runs start in the
        // mode saved by the translate button.
        String kuaiyueduxianshimoshi=hm.getPreference(context,"快阅读显示模式","encn");
        sharedVm.kuaiyueduxianshimoshi.postValue(kuaiyueduxianshimoshi);

        // PagerSnapHelper makes each fling settle on one whole row, which gives page-by-page
        // reading.
        SnapHelper helper=new PagerSnapHelper();
        helper.attachToRecyclerView(binding.rv);

        adapter=new Adapter();
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(adapter);

        // Only when ads are allowed is the plain Adapter set above replaced by the ad wrapper;
        // otherwise it stays as the RecyclerView's adapter.
        if(AppUtils.isNeedTo显示广告(context)){
            showAd_youdao_withImage(
                    Ad.getInfo(context,"sy_placeid_yd"),
                    Ad.getInfo(context,"sy_placeid_yd2")
            );
        }
        getData();
    }

    void showAd_youdao_withImage(final String placeid,final String placeid2){
        try {
            // An id of "close" or empty returns before any wrapper is built, so binding.rv keeps
            // the plain adapter.
            if(placeid.equals("close")||placeid.equals("")){
                _有道广告开启=false;
                return;
            }

            // Both values come from Ad.getInfo as strings. A non-numeric value throws
            // NumberFormatException, which the catch below handles; the plain adapter stays in
            // place and _有道广告开启 stays true.
            int sy_start_yd=Integer.parseInt(Ad.getInfo(context,"sy_start_yd"));
            int sy_repeat_yd=Integer.parseInt(Ad.getInfo(context,"sy_repeat_yd"));
            // Ads start at a fixed position, then repeat at a fixed interval.
            final YouDaoNativeAdPositioning.YouDaoClientPositioning positioning =
                    YouDaoNativeAdPositioning.newBuilder()
                            .addFixedPosition(sy_start_yd)
                            .enableRepeatingPositions(sy_repeat_yd)
                            .build();

            // The wrapper takes the plain adapter as its inner adapter; binding.rv is switched to
            // it only after the renderer is registered.
            YouDaoRecyclerAdapter youDaoAdapter =
                    new YouDaoRecyclerAdapter(getActivity(), adapter, positioning);


            // Register ViewBinder of Big Image.
            final YouDaoNativeAdRenderer bigImageAdRenderer =
                    new YouDaoNativeAdRenderer(
                            new ViewBinder.Builder(R.layout.item_kuaiyuedu_ad)
                                    .titleId(R.id.tv_title)
                                    .mainImageId(R.id.iv)
                                    .build()
                    );
            // The renderer fills the ad row's tv_title and iv in item_kuaiyuedu_ad.
            youDaoAdapter.registerAdRenderer(bigImageAdRenderer);

            binding.rv.setAdapter(youDaoAdapter);

            youDaoAdapter.loadAds(placeid);
            youDaoAdapter.setAdLoadedListener(new YouDaoNativeAdLoadedListener() {
                @Override
                public void onAdLoaded(int index) {

                }

                @Override
                public void onAdRemoved(int index) {

                }

                @Override
                public void onAdFailed(NativeErrorCode errorCode) {
                    System.err.println("---------------onAdFailed:"+errorCode.toString());
                    // Fallback chain: a failure with a non-empty placeid2 reruns this method with
                    // (placeid2, ""). A second failure therefore finds the empty id and clears the
                    // flag, so at most two place ids are tried. Each retry builds and installs a
                    // new wrapper.
                    if(placeid2.equals("")){
                        _有道广告开启 =false;
                    }else{
                        showAd_youdao_withImage(placeid2,"");
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    void showData(){
        String str = hm.getPreference(context, "get_kuaiyueduliebiao", "");
        try {
            // An empty or non-array cached value throws JSONException here, and ja is left
            // unchanged.
            JSONArray ja_zitiao = new JSONArray(str);
            // The first parse adopts the array as it is. Later parses append each object in place,
            // so two 10-item responses give 20 rows, with no check for repeats.
            if(ja==null){
                ja=ja_zitiao;
            }else{
                for(int i=0;i<ja_zitiao.length();i++){
                    ja.put(ja_zitiao.getJSONObject(i));
                }
            }

            // A full refresh is used because the number of appended rows is not tracked.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getData(){
        String url = AppUtils.host + "get_kuaiyueduliebiao";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                // The body is stored and then read back by showData, which is why showData takes
                // no argument.
                hm.setPreference(context, "get_kuaiyueduliebiao", result);
                showData();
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
     * An inner class, so it reads the enclosing fragment's ja, flags, context and sharedVm
     * directly.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root= LayoutInflater.from(context).inflate(
            R.layout.item_kuaiyuedu,parent,false
            );
            return new Holder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            hm.err(position);
            // Logs an analytics event on every bind, so scrolling back to a row counts it again.
            MobclickAgent.onEvent(context, "kuaiyuedu");
            // Prefetch trigger: with 20 rows, binding position 15 calls getData. With fewer than 5
            // rows the target is negative and no fetch starts. If the same row is bound again
            // before new data arrives, it requests again.
            if(position==ja.length()-5){
                getData();
            }

            if(!_从收藏过来 && !_有道广告开启){
                if(position!=0 && (position%5==0)){
                    // 每5页一个广告位，当前不做处理
                }
            }

            final JSONObject item_temp;
            try {
                item_temp = ja.getJSONObject(position);
                // The item's content field is a JSON string holding an object whose "content" key
                // is the sentence array, so it is parsed twice.
                JSONArray content=new JSONObject(item_temp.getString("content")).
                        getJSONArray("content");

                // A copy made through toString keeps ja's item untouched. The copy, with the
                // parsed array in place of the string, is what Article.parseJson and the pid
                // lookups read.
                final JSONObject real_content_json=new JSONObject(item_temp.toString());
                real_content_json.put("content",content);

                // Only the first sentence pair is shown. An empty array throws JSONException,
                // which the catch at the end handles.
                final JSONObject first_content=content.getJSONObject(0);
                final String en=first_content.optString("en");
                String cn=first_content.optString("cn");

                final Article a=new Article();
                a.parseJson(context,real_content_json.toString(),null);

                holder.tv.setText(en);
                holder.tv_cn.setText(cn);
                holder.tv_title.setText(a.getTitle());

                hm.showImage_fromBCE(holder.iv,real_content_json.optString("pid"),"@w_800");

                // Applies the current mode at once. The observer below applies it again each time
                // any row's translate button posts a new value, so visible rows switch together.
                chulizhongyingxianshi(holder);
                sharedVm.kuaiyueduxianshimoshi.observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        chulizhongyingxianshi(holder);
                    }
                });

                //中=》英，英=》中，互用一个按钮
                holder.iv_fanyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //中英-》英
                        //英-》中
                        String str1="encn";
                        // The mode cycles encn → en → cn → encn; any value other than "encn" or
                        // "en", including "cn", becomes "encn". The value is saved so the next
                        // launch starts in it.
                        if(sharedVm.kuaiyueduxianshimoshi.getValue().equals("encn")){
                            str1="en";
                        }else if(sharedVm.kuaiyueduxianshimoshi.getValue().equals("en")){
                            str1="cn";
                        }
                        hm.setPreference(context,"快阅读显示模式",str1);
                        sharedVm.kuaiyueduxianshimoshi.postValue(str1);
                    }
                });

                //查看原文
                holder.tv_yuanwen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.setClass(context, A_article.class);
                        // pid is passed as the article id, and the same pid is used for this row's
                        // image.
                        intent.putExtra("id",real_content_json.optString("pid"));
                        startActivity(intent);
                    }
                });

                //收藏
                holder.iv_shoucang.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.star,context.getTheme()));
                // Because holders are recycled, the star icon is reset first; the favourite status
                // is requested only when a QQ open id is present.
                final String qqopenid= User.getIns(context).getQqOpenId();
                final String qqunionid=User.getIns(context).getUnionId();
                // A one-element array, because anonymous classes can capture only effectively
                // final locals and this flag must be written by both the status callback and the
                // click handler of this bind.
                final boolean yishoucang[]=new boolean[1];
                yishoucang[0]=false;
                if(!(qqopenid.equals(""))){
                    //获取收藏情况
                    String url = AppUtils.host + "get_wenzhangshoucang_danpian";
                    RequestParams params = new RequestParams(url);
                    params.addParameter("openid",qqopenid);
                    params.addParameter("unionid",qqunionid);
                    params.addParameter("wenzhangid",a.getId());
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                            // Only the exact body "true" marks the article as favourited; any
                            // other body, such as "false", resets the icon and flag.
                            if (result.equals("true")) {
                                yishoucang[0] =true;
                                holder.iv_shoucang.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.shoucang_lv,context.getTheme()));
                            } else {
                                yishoucang[0] =false;
                                holder.iv_shoucang.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.star,context.getTheme()));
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

                holder.iv_shoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Read again at click time, so a login made after the row was bound is
                        // picked up.
                        String qqopenid= User.getIns(context).getQqOpenId();
                        String qqunionid=User.getIns(context).getUnionId();
                        if(qqopenid.equals("")){
                            hm.showToast(context,"请先登录");
                            AppUtils.jumpto_denglu(context);
                        }else{
                            String xinzhuangtai="";
                            String action="";
                            // The action toggles: a favourited article sends "del" with target
                            // false; otherwise it sends "add" with target true.
                            if(yishoucang[0] ==true){
                                xinzhuangtai="false";
                                action="del";
                            }else{
                                xinzhuangtai="true";
                                action="add";
                            }

                            String url = AppUtils.host + "put_wenzhangshoucang_danpian2";
                            RequestParams params = new RequestParams(url);
                            params.addParameter("openid",qqopenid);
                            params.addParameter("unionid",qqunionid);
                            params.addParameter("wenzhangid",a.getId());
                            params.addParameter("action",action);
                            // Copied into a final local so the callback can capture it.
                            final String finalXinzhuangtai = xinzhuangtai;
                            x.http().get(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // The state is set from the intended target, not from the
                                    // response body; on error or cancel, the icon and flag stay as
                                    // they were.
                                    if(finalXinzhuangtai.equals("true")) {
                                        yishoucang[0] =true;
                                        holder.iv_shoucang.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.shoucang_lv,context.getTheme()));
                                    }else{
                                        yishoucang[0] =false;
                                        holder.iv_shoucang.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.star,context.getTheme()));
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

                    }
                });

            } catch (Exception e) {
                // Any parse or setup failure is only logged; views already set before the failure
                // keep their values, and the later ones keep whatever the recycled holder had.
                hm.err(e.getMessage());
            }

        }

        /**
         * Substring test on the mode: "encn" shows both lines, "en" shows only tv, and "cn" shows
         * only tv_cn.
         */
        void chulizhongyingxianshi(Holder holder){
            if(sharedVm.kuaiyueduxianshimoshi.getValue().contains("en")) {
                holder.tv.setVisibility(View.VISIBLE);
            }else{
                holder.tv.setVisibility(View.GONE);
            }

            if(sharedVm.kuaiyueduxianshimoshi.getValue().contains("cn")) {
                holder.tv_cn.setVisibility(View.VISIBLE);
            }else{
                holder.tv_cn.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            if(ja==null){
                return  0;
            }
            return ja.length();
        }

        /**
         * Looks up each row view once, so binding does not repeat findViewById.
         */
        class Holder extends RecyclerView.ViewHolder{

            ImageView iv_fanyi;//切换中英显示
            LinearLayout layout_adContainer;
            TextView tv_yuanwen;//查看原文

            ImageView iv;
            ImageView iv_shoucang;
            TextView_getWord tv;
            TextView tv_title;
            TextView tv_cn;

            public Holder(@NonNull View itemView) {
                super(itemView);

                iv_fanyi=itemView.findViewById(R.id.iv_fanyi);
                layout_adContainer=itemView.findViewById(R.id.layout_adContainer);
                tv_yuanwen=itemView.findViewById(R.id.tv_yuanwen);

                iv=itemView.findViewById(R.id.iv);
                iv_shoucang =itemView.findViewById(R.id.iv_shoucang);
                tv=itemView.findViewById(R.id.tv);
                tv_title=itemView.findViewById(R.id.tv_title);
                tv_cn=itemView.findViewById(R.id.tv_cn);

            }
        }

    }
}
