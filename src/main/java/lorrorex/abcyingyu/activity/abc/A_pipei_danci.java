/*
 * Runs a word-matching game on a 2×6 grid of buttons. initView reads an id, an earlier count and a
 * JSON array of words from the launching intent, then f_显示一批 deals six entries: getJieshi text
 * goes into row 0 and getDanci text into row 1, each at a shuffled position. Both buttons of a
 * pair carry the same Kechengdanci instance as their tag, which is how onClick recognises a match.
 * onOneFinish hides the matched pair, records it through StudySync and advances the counters, and
 * once six pairs are gone it deals the next batch; onResume and onPause bracket each visible
 * stretch with StudySync timing calls.
 */
package lorrorex.abcyingyu.activity.abc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_pipei_danci extends Activity_ implements View.OnClickListener {

    LinearLayout layout_adContainer;
    TextView tv_lishidanci, tv_jindu;
    ImageView iv_back;
    /**
     * Running match count: the intent's count plus the StudySync value, plus one per match. It
     * sets where the next batch starts in ja and is the left number in tv_jindu; it is never
     * reset, so it can pass ja.length(), as in "12/10".
     */
    int v_已学数量 = 0;

    int cishu_之前的 = 0;
    /**
     * Row 0 is the getJieshi column and row 1 the getDanci column; findView fills all twelve
     * slots, and initView depends on that having run first.
     */
    TextView bts[][] = new TextView[2][6];

    /**
     * Slot 0 holds the first tapped button and slot 1 the second; a selection is cleared by
     * replacing the array with a new empty one.
     */
    TextView[] bt_clicked = new TextView[2];
    /**
     * Matches within the current batch; when it reaches 6, the next batch is dealt and it goes
     * back to 0.
     */
    int v_本轮6个单词的已学数量 = 0;

    List<JSONObject> jaList;

    /**
     * Queues of positions 0–5 in shuffled order; getButton_left and getButton_right each remove
     * one position per call.
     */
    List<Integer> list_随机数左, list_随机数右;

    int res_moren = R.drawable.selector_pipei_baidi, res_xuanzhong = R.drawable.shape_green_r5;
    String id = "";
    JSONArray ja = new JSONArray();

    @Override
    public void initView() {

        id = getIntent().getStringExtra("id");
        // The "cishu" extra must hold a numeric string, and the StudySync result below must parse
        // as an int, because neither conversion is inside the try.
        cishu_之前的 = Integer.valueOf(getIntent().getStringExtra("cishu"));
        v_已学数量 = cishu_之前的+Integer.parseInt( StudySync.f_get_未上传的学习次数(context, "\u5355\u8bcd\u5339\u914d",id) );

        String jsonText = getIntent().getStringExtra("jsonText");

        try {
            ja = new JSONArray(jsonText);

            tv_jindu.setText(v_已学数量 + "/" + ja.length());
            tv_jindu.setVisibility(View.VISIBLE);

            // With an empty array no batch is dealt, every tag stays null, and onClick ignores all
            // taps.
            if (ja.length() > 0) f_显示一批();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is the no-argument overload, which only registers listeners; taps on the grid
        // arrive at onClick(View).
        onClick();
    }

    void resetJaList() {
        try {
            jaList = new ArrayList<>();

            // take the next 6 words after the ones already learned, wrapping around
            for (int i = 0; i < 6; i++) {

                // Example: with 10 entries and 8 already learned, the batch takes positions 8, 9,
                // 0, 1, 2, 3; after six more matches, 14 % 10 = 4 gives 4 to 9. With 3 entries,
                // each entry appears twice.
                int pos = v_已学数量 % ja.length() + i;

                // Modulo wraps correctly for any non-empty ja, including fewer than 6 entries.
                pos = pos % ja.length();

                jaList.add(ja.getJSONObject(pos));
            }

            Collections.shuffle(jaList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onClick() {

        for (int x = 0; x < bts.length; x++) {
            for (int y = 0; y < bts[x].length; y++) {
                bts[x][y].setOnClickListener(this);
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

    public void f_显示一批() {

        resetJaList();

        // shuffled button positions for each column
        list_随机数左 = new ArrayList<>();
        list_随机数右 = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list_随机数左.add(i);
            list_随机数右.add(i);
        }
        Collections.shuffle(list_随机数左);
        Collections.shuffle(list_随机数右);

        for (int i = 0; i < 6; i++) {
            Gson gson = new Gson();
            // Each Gson parse creates a new object, so repeated entries still give each pair its
            // own instance, and each tag stays unique to one pair.
            Kechengdanci kechengdanci = gson.fromJson(jaList.get(i).toString(), Kechengdanci.class);
            // Every pass uses one position from each queue, so the six passes empty both queues
            // exactly.
            TextView v = getButton_right();
            v.setText(kechengdanci.getDanci());
            v.setTag(kechengdanci);

            v = getButton_left();
            v.setText(kechengdanci.getJieshi());
            v.setTag(kechengdanci);

        }

    }

    TextView getButton_left() {
        // Takes the head of the shuffled queue. A seventh call before f_显示一批 refills the queue
        // would throw IndexOutOfBoundsException.
        int int_位置 = list_随机数左.get(0);
        list_随机数左.remove(0);
        return bts[0][int_位置];
    }

    TextView getButton_right() {
        int int_位置 = list_随机数右.get(0);
        list_随机数右.remove(0);
        return bts[1][int_位置];
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        // Buttons with no tag have not been dealt a word yet, so their taps are ignored.
        if (tv.getTag() == null) return;

        // First tap: highlight the button and wait for a second tap.
        if (bt_clicked[0] == null) {
            Kechengdanci kechengdanci = (Kechengdanci) tv.getTag();
            bt_clicked[0] = tv;

            tv.setBackgroundResource(res_xuanzhong);
        } else if (tv == bt_clicked[0]) {   // clicking the selected button again deselects it
            tv.setBackgroundResource(res_moren);
            bt_clicked = new TextView[2];
        } else {
            bt_clicked[1] = tv;
            // Compares by reference. This works because f_显示一批 put one shared instance on both
            // buttons of a pair; two buttons in the same row never share a tag, so tapping both
            // counts as a mismatch.
            if (bt_clicked[0].getTag() == bt_clicked[1].getTag()) {
                Kechengdanci kechengdanci = (Kechengdanci) tv.getTag();
                onOneFinish(kechengdanci);
            } else {
                // On a mismatch only the first button is un-highlighted, because the second was
                // never highlighted; the next tap then starts a new selection.
                bt_clicked[0].setBackgroundResource(res_moren);
                bt_clicked = new TextView[2];
            }
        }

    }

    Kechengdanci danci_上一个;

    private void onOneFinish(Kechengdanci kechengdanci) {

        StudySync.f_未上传的学习次数加1(context, "\u5355\u8bcd\u5339\u914d",id);

        tv_lishidanci.setText(kechengdanci.getDanci());
        danci_上一个 = kechengdanci;

        bt_clicked[0].setVisibility(View.INVISIBLE);
        bt_clicked[1].setVisibility(View.INVISIBLE);

        // Clear the selection before the counters change, so the next tap starts fresh even if a
        // new batch is dealt.
        bt_clicked = new TextView[2];

        v_已学数量++;

        v_本轮6个单词的已学数量++;

        tv_jindu.setText(v_已学数量 + "/" + ja.length());

        // resetView must run before f_显示一批, because it sets every tag to null; run afterwards, it
        // would wipe the batch just dealt.
        if( v_本轮6个单词的已学数量 >= 6 ){ // all 6 pairs matched, show the next batch
            resetView();
            f_显示一批();
            v_本轮6个单词的已学数量 = 0;
        }

    }

    /**
     * Returns all twelve buttons to visible, untagged and unselected, which undoes the hiding done
     * in onOneFinish.
     */
    void resetView(){
        for (int x = 0; x < bts.length; x++) {
            for (int y = 0; y < bts[x].length; y++) {
                bts[x][y].setTag(null);
                bts[x][y].setVisibility(View.VISIBLE);
                bts[x][y].setBackgroundResource(res_moren);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the end call in onPause, so each timed stretch covers only the time the
        // screen is in the foreground.
        StudySync.f_记录时长_开始(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StudySync.f_记录时长_结束(context);
    }

    @Override
    public void findView() {
        layout_adContainer = (LinearLayout) findViewById(R.id.layout_adContainer);

        tv_lishidanci = (TextView) findViewById(R.id.tv_lishidanci);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_jindu = (TextView) findViewById(R.id.tv_jindu);

        bts[0][0] = (TextView) findViewById(R.id.bt_00);
        bts[0][1] = (TextView) findViewById(R.id.bt_01);
        bts[0][2] = (TextView) findViewById(R.id.bt_02);
        bts[0][3] = (TextView) findViewById(R.id.bt_03);
        bts[0][4] = (TextView) findViewById(R.id.bt_04);
        bts[0][5] = (TextView) findViewById(R.id.bt_05);

        bts[1][0] = (TextView) findViewById(R.id.bt_10);
        bts[1][1] = (TextView) findViewById(R.id.bt_11);
        bts[1][2] = (TextView) findViewById(R.id.bt_12);
        bts[1][3] = (TextView) findViewById(R.id.bt_13);
        bts[1][4] = (TextView) findViewById(R.id.bt_14);
        bts[1][5] = (TextView) findViewById(R.id.bt_15);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_pipei_danci;
    }

}
