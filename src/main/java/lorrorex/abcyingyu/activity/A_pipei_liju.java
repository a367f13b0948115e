/*
 * Runs a pair-matching drill on a single grid of six buttons. The JSON list from the intent is
 * kept in order, and each round takes up to three consecutive entries starting at the current
 * progress. Each entry fills two buttons at shuffled positions, one with its text and one with its
 * meaning. Matching two buttons that carry the same entry hides them and advances progress; once
 * all the round's pairs are matched, the grid is reset and refilled, wrapping around the list.
 * Progress starts at 0 each time the screen opens.
 */
package lorrorex.abcyingyu.Activity;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorrorex.abcyingyu.Object.Kechengdanci;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_pipei_liju extends Activity_  implements View.OnClickListener {

    ImageView iv_back;
    TextView tv_jindu,tv_lishidanci;//历史单词
    //banner
    LinearLayout layout_adContainer;
    UnifiedBannerView bv;

    //题
    TextView[] bts =new TextView[6];//题目
    /**
     * Shuffled queue of the six slot positions for the current round; getButton pops from it.
     */
    List<Integer> list_showOrderB;//控制题目顺序用的。
    List<JSONObject> jaList;//传过来的课程词ja
    TextView[] bt_clicked=new TextView[2];//同时只能显示两个被点的题目

    //控制题目逻辑用的变量
    int v_已学数量=0;//此课程下的已学数量
    int v_本轮6个单词的已学数量=0;//此轮单词的学习个数
    int res_moren=R.drawable.selector_pipei_baidi;//默认底色
    int res_xuanzhong=R.color.main_green;//选中底色
    Kechengdanci danci_上一个;
    String id="";//课程类别id

    @Override
    public int getLayoutRes() {
        return R.layout.a_pipei_liju;
    }

    @Override
    public void initView() {
        id=getIntent().getStringExtra("id");

        //根据传过来的课程词文本，取出词库。
        String jsonText=getIntent().getStringExtra("jsonText");
        try {
            JSONArray ja=new JSONArray(jsonText);
            jaList=new ArrayList<>();
            for(int i=0;i<ja.length();i++){
                jaList.add(ja.getJSONObject(i));
            }

            // Progress is not loaded from storage here, so the count starts at zero on every open.
            tv_jindu.setText("0/"+ja.length());
            tv_jindu.setVisibility(View.VISIBLE);

            f_显示一批();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        onClick();
        showAd_tencent();
    }

    public void onClick(){
        //题目
        for(int i=0;i<6;i++){
            bts[i].setOnClickListener(this);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_lishidanci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Builds a fresh shuffled slot queue, assigns two slots per entry, then drains the queue,
     * hiding the leftover slots and tagging them "nothing". It expects every button to have a null
     * tag beforehand, as after resetView or on first open, because getButton pops only untagged
     * slots.
     */
    public void f_显示一批(){
        //重置题目队列：6个位置打乱
        list_showOrderB=new ArrayList<>();
        for(int i=0;i<6;i++){
            list_showOrderB.add(i);
        }
        Collections.shuffle(list_showOrderB);

        // One round holds the next pairs from the current progress on, the sentence on one button
        // and its meaning on another; the slots no pair takes are hidden.
        int lefts=jaList.size()>3?3:jaList.size();
        for(int i=0;i<lefts;i++){
            // The index wraps with modulo: with 5 entries and progress 3, this round uses entries
            // 3, 4 and 0. With an empty list, lefts is 0, the modulo is never reached and all six
            // slots are hidden.
            Kechengdanci dd=new Gson().fromJson(jaList.get((v_已学数量+i)%jaList.size()).toString(),Kechengdanci.class);
            TextView bt_en=getButton();
            bt_en.setText(dd.getDanci());
            bt_en.setTag(dd);
            TextView bt_cn=getButton();
            bt_cn.setText(dd.getJieshi());
            bt_cn.setTag(dd);
        }
        while(!list_showOrderB.isEmpty()){
            TextView bt=getButton();
            bt.setVisibility(View.INVISIBLE);
            bt.setTag("nothing");
        }
    }

    /**
     * Returns the button at the head of the slot queue and removes that position, but only when
     * the button has no tag yet; otherwise it leaves the queue unchanged and returns null.
     */
    TextView getButton(){
        //弹出队头位置对应的按钮；该按钮已有tag时返回null
        int v=list_showOrderB.get(0);

        if(bts[v].getTag()==null){
            list_showOrderB.remove(0);
            return bts[v];
        }else {
            return null;
        }
    }

    /**
     * Uses the same selection rule as the word drill: a first tap selects and a repeat tap
     * deselects. Two different buttons match only when their tags are the same object; a mismatch
     * clears the highlight immediately.
     */
    @Override
    public void onClick(View v) {
        final TextView clicked=(TextView)v;

        if(bt_clicked[0]==null){
            //没有点过按钮的时候，准备要点两个
            Kechengdanci dd=(Kechengdanci)clicked.getTag();

            bt_clicked[0]=clicked;
            clicked.setBackgroundResource(res_xuanzhong);
        }else {
            if (clicked==bt_clicked[0]) {
                clicked.setBackgroundResource(res_moren);
                bt_clicked=new TextView[2];
            }else{
                //点的不是自己,判断是否匹配----------------------------
                bt_clicked[1]=clicked;
                if(bt_clicked[0].getTag()==bt_clicked[1].getTag()){
                    onOneFinish((Kechengdanci)clicked.getTag());

                }else {
                    //当两个选中时，检查tag是否匹配，没有匹配上也取消。（一碰就取消，不延迟）
                    bt_clicked[0].setBackgroundResource(res_moren);
                    bt_clicked=new TextView[2];
                }
            }
        }
    }

    /**
     * Counts the match, shows the entry's text, hides both buttons and advances progress. The
     * progress count keeps growing past the list length (for example 7/5), since rounds wrap by
     * modulo rather than resetting it. The round ends when its match count equals lefts, the
     * number of pairs f_显示一批 placed.
     */
    private void onOneFinish(Kechengdanci dd) {
        //完成匹配一组数据之后计数，本轮都消完时刷新。
        AppConfig.f_学习次数加1(context,"例句匹配",id);

        tv_lishidanci.setText(dd.getDanci());
        danci_上一个=dd;

        bt_clicked[0].setVisibility(View.INVISIBLE);
        bt_clicked[1].setVisibility(View.INVISIBLE);
        bt_clicked=new TextView[2];

        v_已学数量++;
        tv_jindu.setText(v_已学数量+"/"+jaList.size());
        v_本轮6个单词的已学数量++;

        int lefts=jaList.size()>3?3:jaList.size();//每轮最多3组，词库不足3个时以词库大小为上限
        if(v_本轮6个单词的已学数量==lefts){
            // resetView clears the tags first; otherwise getButton would meet tagged buttons and
            // not pop their positions.
            resetView();
            f_显示一批();
            v_本轮6个单词的已学数量=0;
        }

    }

    /**
     * Restores all six buttons to no tag, visible and the default background.
     */
    void resetView(){
        for(int i=0;i<6;i++){
            bts[i].setTag(null);
            bts[i].setVisibility(View.VISIBLE);
            bts[i].setBackgroundResource(res_moren);//重置
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the end call in onPause, so each period the screen is in front is timed.
        AppConfig.f_记录时长_开始(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.f_记录时长_结束(context);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down; bv stays null if showAd_tencent
        // never ran.
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
        super.onDestroy();
    }

    /**
     * Creates the banner, sizes it to the full screen width and loads it; only onNoAD acts, by
     * logging the error message.
     */
    public void showAd_tencent(){
        //实例化BannerView对象
        bv = new UnifiedBannerView(this, "YOUR_TENCENT_APP_ID", "YOUR_BANNER_POS_ID_LIJU", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                //banner展示失败时回调
                hm.err("A_例句匹配 onNoAD : "+adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                //banner成功获得广告时回调
            }

            @Override
            public void onADExposure() {
                //banner展示给用户时回调
            }

            @Override
            public void onADClosed() {
                //关闭banner时回调
            }

            @Override
            public void onADClicked() {
                //点击banner时回调
            }

            @Override
            public void onADLeftApplication() {
                //因点击广告离开应用时回调
            }

            @Override
            public void onADOpenOverlay() {
                //用户点击出现的全屏覆盖物时回调
            }

            @Override
            public void onADCloseOverlay() {
                //用户关闭弹出的全屏覆盖物时回调
            }
        });

        //获得屏幕大小
        Point p= new Point();
        getWindowManager().getDefaultDisplay().getSize(p);

        //设置广告尺寸 Banner宽高比为6.4:1
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(p.x, Math.round(p.x/6.4f));
        // The height is the width divided by 6.4 and rounded: a screen 1080 pixels wide gives 169.
        layout_adContainer.addView(bv, ll);

        //加载广告
        bv.loadAD();
    }

    /**
     * Binds the views; initView reads tv_jindu and onClick() reads bts, so this must run before
     * them.
     */
    @Override
    public void findView() {
        layout_adContainer=(LinearLayout)findViewById(R.id.layout_adContainer);
        tv_lishidanci=(TextView)findViewById(R.id.tv_lishidanci);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_jindu=(TextView)findViewById(R.id.tv_jindu);

        bts[0]=(TextView)findViewById(R.id.bt_00);
        bts[1]=(TextView)findViewById(R.id.bt_01);
        bts[2]=(TextView)findViewById(R.id.bt_02);
        bts[3]=(TextView)findViewById(R.id.bt_03);
        bts[4]=(TextView)findViewById(R.id.bt_04);
        bts[5]=(TextView)findViewById(R.id.bt_05);
    }
}
