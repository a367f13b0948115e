/*
 * Runs a word-matching drill: a JSON array of words arrives in the intent, and the part past the
 * saved progress is shuffled into jaList. Six words at a time are laid out, with meanings in the
 * left column and words in the right column, at shuffled positions. Tapping a meaning and its
 * word, which share one tag object, hides both and advances progress. After six matches, or when
 * the whole list is done, the grid is reset and refilled. A banner ad is shown, and screen time is
 * recorded between resume and pause.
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

public class A_pipei_danci extends Activity_  implements View.OnClickListener {

    ImageView iv_back;
    TextView tv_jindu,tv_lishidanci;//历史单词
    //banner
    LinearLayout layout_adContainer;
    UnifiedBannerView bv;

    //题
    TextView[][] bts =new TextView[2][6];//题目左右侧
    /**
     * Queues of the six slot positions for each column, reshuffled every round; getButton_left and
     * getButton_right pop from the front, so each slot is used once per round.
     */
    List<Integer> list_随机数左,list_随机数右;//控制题目顺序用的。
    List<JSONObject> jaList;//根据学习进度，裁掉传过来的课程词ja中已学习的单词，并打乱顺序
    /**
     * Index 0 holds the first tapped button and index 1 the second; replacing the array with a
     * fresh one means nothing is selected.
     */
    TextView[] bt_clicked=new TextView[2];//同时只能显示两个被点的题目

    //控制题目逻辑用的变量
    int v_已学数量=0;//此课程下的已学数量
    /**
     * Counts matches within the current round; reaching 6 triggers a refill.
     */
    int v_本轮6个单词的已学数量=0;//此轮6个单词的学习个数
    int res_moren=R.drawable.selector_pipei_baidi;//默认底色
    int res_xuanzhong=R.drawable.shape_green_r5;//选中底色
    Kechengdanci danci_上一个;
    String id="";//课程类别id，用于区分存储的已学数量

    /**
     * Full word list from the intent; its length is the total shown in the progress text and the
     * point where progress wraps to 0.
     */
    JSONArray ja=new JSONArray();

    @Override
    public int getLayoutRes() {
        return R.layout.a_pipei_danci;
    }

    @Override
    public void initView() {
        //取本课程的已学数量
        id=getIntent().getStringExtra("id");
        // Saved progress for this course, stored as a string under a key built from the course id;
        // it defaults to "0" when nothing is stored.
        v_已学数量=Integer.parseInt(hm.getPreference(context,"单词匹配进度_"+id,"0"));

        //根据传过来的课程词文本，取出段词库并打乱顺序。
        String jsonText=getIntent().getStringExtra("jsonText");
        try {
            ja=new JSONArray(jsonText);
            // Must run after ja is parsed and v_已学数量 is read, because jaList holds only the
            // entries from that index on.
            resetJaList();

            tv_jindu.setText(v_已学数量+"/"+ja.length());
            tv_jindu.setVisibility(View.VISIBLE);

            f_显示一批();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        onClick();
        showAd_tencent();
    }

    void resetJaList(){
        //从已学数量处开始取ja中的单词组成jaList，并打乱顺序
        try {
            jaList=new ArrayList<>();
            // Example: 20 words with saved progress 8 give a 12-entry jaList taken from indices 8
            // to 19, then shuffled.
            for(int i=v_已学数量;i<ja.length();i++){
                jaList.add(ja.getJSONObject(i));
            }

            Collections.shuffle(jaList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onClick(){
        //题目
        for(int j=0;j<2;j++){
            for(int i=0;i<6;i++){
                bts[j][i].setOnClickListener(this);
            }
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
     * Fills both columns for the next round of up to six words, starting at the current progress.
     * Every loop pass takes one slot from each column, so after six passes both position queues
     * are empty.
     */
    public void f_显示一批(){
        //重置题目队列
        list_随机数左=new ArrayList<>();
        list_随机数右=new ArrayList<>();
        for(int i=0;i<6;i++){
            list_随机数左.add(i);
            list_随机数右.add(i);
        }
        Collections.shuffle(list_随机数左);
        Collections.shuffle(list_随机数右);

        for(int i=0;i<6;i++){
            // Slots past the end of ja are hidden and tagged "nothing"; for example, 20 words and
            // progress 18 show two pairs and hide four slots on each side.
            if(v_已学数量+i>=ja.length()){
                //大于总已学个数，比如总词汇100个 第99个的时候，显示不出6个，就隐藏，
                TextView bt_left = getButton_left();
                bt_left.setVisibility(View.INVISIBLE);
                bt_left.setTag("nothing");

                TextView bt_right = getButton_right();
                bt_right.setVisibility(View.INVISIBLE);
                bt_right.setTag("nothing");
            }else {

                //从打乱顺序的jaList中按本次学习进度取题
                Kechengdanci dd=new Gson().fromJson(jaList.get(v_已学数量-(ja.length()-jaList.size())+i).toString(),Kechengdanci.class);

                // The entry above is read at v_已学数量 minus the number skipped when jaList was built
                // (ja.length() - jaList.size()), plus i. With 20 words, saved progress 8 and 12
                // entries, progress 14 reads jaList[6+i]. Both buttons get the same object as
                // their tag, which is how a match is detected.
                TextView bts_Right = getButton_right();
                bts_Right.setText(dd.getDanci());
                bts_Right.setTag(dd);

                TextView bts_left = getButton_left();
                bts_left.setText(dd.getJieshi());
                bts_left.setTag(dd);
            }

        }
    }

    /**
     * Returns the left-column button at the next queued position and removes that position; it
     * reads index 0, so it may be called at most six times between refills of the queue.
     */
    TextView getButton_left(){
        //不断弹出队头值作为位置来获取新的button
        int v=list_随机数左.get(0);
        list_随机数左.remove(0);

        return bts[0][v];
    }
    TextView getButton_right(){
        //不断弹出队头值作为位置来获取新的button
        int v=list_随机数右.get(0);
        list_随机数右.remove(0);
        return bts[1][v];
    }

    /**
     * Handles taps on the twelve grid buttons. A first tap selects, and tapping the same button
     * again deselects. A second, different button matches only when both carry the very same tag
     * object (a reference comparison), meaning the word and meaning come from one entry. On a
     * mismatch, the first button's highlight is cleared at once and both selections are dropped;
     * the second button is never highlighted.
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
     * Records one match: it counts it via AppConfig, shows the word, hides both buttons and
     * advances progress. When progress reaches the list length, it wraps to 0 and rebuilds jaList
     * from the whole list; otherwise the grid refills after the sixth match of the round. The wrap
     * branch also covers a short last round: with 20 words and progress 18, two matches reach 20
     * and refill without waiting for six.
     */
    private void onOneFinish(Kechengdanci dd) {
        //完成匹配一组数据之后计数，学完词库或本轮6个都消完时刷新。
        AppConfig.f_学习次数加1(context,"单词匹配",id);

        tv_lishidanci.setText(dd.getDanci());
        danci_上一个=dd;

        bt_clicked[0].setVisibility(View.INVISIBLE);
        bt_clicked[1].setVisibility(View.INVISIBLE);
        bt_clicked = new TextView[2];

        //学习单词刚刚好贯穿词库                                  //看不出6个也得刷新
        v_已学数量++;

        if(v_已学数量>=ja.length()){
            v_已学数量=0;

            //刷新jalist
            resetJaList();
            tv_jindu.setText(v_已学数量+"/"+ja.length());

            // resetView must come before f_显示一批, so the new round starts from visible, untagged
            // buttons with default backgrounds.
            resetView();
            f_显示一批();

            v_本轮6个单词的已学数量=0;
        }else {
            v_本轮6个单词的已学数量++;
            tv_jindu.setText(v_已学数量+"/"+ja.length());

            if(v_本轮6个单词的已学数量>=6){
                resetView();
                f_显示一批();

                v_本轮6个单词的已学数量=0;
            }
        }

    }

    /**
     * Restores all twelve buttons to no tag, visible and the default background.
     */
    void resetView(){
        for(int j=0;j<2;j++){
            for(int i=0;i<6;i++){
                bts[j][i].setTag(null);
                bts[j][i].setVisibility(View.VISIBLE);
                bts[j][i].setBackgroundResource(res_moren);//重置
            }
        }
    }

    /**
     * Creates the banner, sizes it to the full screen width and loads it; onNoAD logs the error
     * message, and the other callbacks do nothing.
     */
    public void showAd_tencent(){
        //实例化BannerView对象
        bv = new UnifiedBannerView(this, "YOUR_TENCENT_APP_ID", "YOUR_BANNER_POS_ID_DANCI", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                //banner展示失败时回调
                hm.err("A_pipei_danci onNoAD : "+adError.getErrorMsg());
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
     * Binds the views used elsewhere; initView and onClick() read these fields, so they must be
     * assigned first. bts[0] is the meaning column and bts[1] the word column.
     */
    @Override
    public void findView() {
        layout_adContainer=(LinearLayout)findViewById(R.id.layout_adContainer);
        tv_lishidanci=(TextView)findViewById(R.id.tv_lishidanci);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_jindu=(TextView)findViewById(R.id.tv_jindu);

        bts[0][0]=(TextView)findViewById(R.id.bt_00);
        bts[0][1]=(TextView)findViewById(R.id.bt_01);
        bts[0][2]=(TextView)findViewById(R.id.bt_02);
        bts[0][3]=(TextView)findViewById(R.id.bt_03);
        bts[0][4]=(TextView)findViewById(R.id.bt_04);
        bts[0][5]=(TextView)findViewById(R.id.bt_05);

        bts[1][0]=(TextView)findViewById(R.id.bt_10);
        bts[1][1]=(TextView)findViewById(R.id.bt_11);
        bts[1][2]=(TextView)findViewById(R.id.bt_12);
        bts[1][3]=(TextView)findViewById(R.id.bt_13);
        bts[1][4]=(TextView)findViewById(R.id.bt_14);
        bts[1][5]=(TextView)findViewById(R.id.bt_15);
    }
}
