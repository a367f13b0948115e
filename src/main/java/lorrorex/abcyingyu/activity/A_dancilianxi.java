/*
 * A spelling drill that decodes a word from a JSON extra with Gson and splits it into single
 * letters. Up to six of those letters go on buttons, in the order returned by hm.shuffle, and must
 * be tapped in spelling order. A correct tap colours the next letter in the progress text, then
 * either refills that button with the letter six places ahead or hides it. pos_word and pos_color
 * carry progress between taps, and initButtons resets them for both the first display and a retry.
 * Subclasses override initView and on_答题完成 to chain several words.
 */
package lorrorex.abcyingyu.Activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;

import lorrorex.abcyingyu.Object.Kechengdanci;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

public class A_dancilianxi extends Activity_ implements View.OnClickListener {

    LinearLayout layout_adContainer;
    TextView tv_zailaiyibain;
    TextView tv_fanhui;
    LinearLayout layout_tishi;
    LinearLayout layout_dibucaidan;
    ImageView iv_back;
    ImageView iv;
    TextView tv_danci;
    TextView tv_jieshi;
    TextView tv_jieshiyanshen;
    TextView tv_danci_yonghushuru;
    LinearLayout layout_bts1;
    LinearLayout layout_bts2;
    Button bt1;
    Button bt2;
    Button bt3;
    Button bt4;
    Button bt5;
    Button bt6;
    Kechengdanci danci;
    /**
     * Holds the one-character letters of the word with spaces removed, rebuilt by initButtons.
     */
    String[] v_字母 = new String[6];
    Button[] bts = new Button[6];
    /**
     * pos_word indexes v_字母 at the next letter to tap. pos_color is the exclusive end of the
     * coloured prefix in the word with its spaces.
     */
    int pos_word = 0;
    int pos_color = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.a_dancilianxi;
    }

    @Override
    public void initView() {
        String json = getIntent().getStringExtra("jsonText");
        f_显示一个(json);
        onClick();
    }

    void f_显示一个(String json) {
        danci = new Gson().fromJson(json, Kechengdanci.class);
        tv_danci.setText(danci.getDanci());
        // The full word stays hidden and is revealed only while the hint area is held down.
        tv_danci.setVisibility(View.GONE);
        tv_jieshi.setText(danci.getJieshi());
        initButtons();
    }

    private void initButtons() {
        tv_danci_yonghushuru.setText("");
        layout_tishi.setVisibility(View.VISIBLE);
        layout_dibucaidan.setVisibility(View.GONE);
        layout_bts1.setVisibility(View.VISIBLE);
        layout_bts2.setVisibility(View.VISIBLE);
        pos_word = 0;
        pos_color = 0;
        resetBtsBackground();
        // Spaces are dropped, so "ice cream" gives 8 letters and no button ever carries a space.
        String danci_nospace = danci.getDanci().replaceAll(" ", "");
        v_字母 = new String[danci_nospace.length()];
        for (int i = 0; i < danci_nospace.length(); i++) {
            String v = String.valueOf(danci_nospace.charAt(i));
            v_字母[i] = v;
        }
        int demandSize;
        if (danci_nospace.length() > 6) demandSize = 6;//如果单词字母超过6个，则取前6个
        else demandSize = danci_nospace.length();
        // Letters past the sixth are not placed yet; onClick feeds them in one at a time as
        // buttons are used.
        String[] v_按钮字母 = new String[demandSize];
        for (int i = 0; i < v_按钮字母.length; i++) v_按钮字母[i] = v_字母[i];
        v_按钮字母 = hm.shuffle(v_按钮字母);
        for (int i = 0; i < 6; i++)
            if (i >= v_按钮字母.length) {
                // INVISIBLE rather than GONE keeps the button grid's layout fixed for short words.
                bts[i].setVisibility(View.INVISIBLE);
            } else {
                bts[i].setText(v_按钮字母[i]);
                bts[i].setVisibility(View.VISIBLE);
            }
    }

    private void resetBtsBackground() {
        for (int i = 0; i < bts.length; i++) {
            Button b = bts[i];
            b.setActivated(false);
        }
    }

    @Override
    public void onClick(View view) {
        Button bt = (Button) view;
        // Matching is by text, so for a repeated letter either button showing it is accepted.
        if (bt.getText().toString().equals(v_字母[pos_word])) {
            resetBtsBackground();
            // applyColor reads v_字母[pos_word], so it must run before pos_word advances.
            applyColor();
            // For "elephant" (8 letters), tapping the first 'e' puts v_字母[6]='n' on that button.
            // The buttons then always hold letters pos_word to pos_word+5, so the next needed one
            // is on screen.
            if (pos_word + 6 < v_字母.length) {
                bt.setText(v_字母[pos_word + 6]);
                pos_word++;
            } else if (pos_word + 6 >= v_字母.length && pos_word + 1 < v_字母.length) {
                // No letter is left to feed in but more remain to tap, so the button is simply
                // hidden.
                bt.setVisibility(View.INVISIBLE);
                pos_word++;
            } else if (pos_word + 1 >= v_字母.length) {
                bt.setVisibility(View.INVISIBLE);
                on_答题完成();
            }
        } else {
            // A wrong tap changes only the activated state; progress is untouched and the next
            // correct tap clears it.
            bt.setActivated(true);
        }
    }

    public void on_答题完成() {
        layout_dibucaidan.setVisibility(View.VISIBLE);
        layout_tishi.setVisibility(View.GONE);
        layout_bts1.setVisibility(View.GONE);
        layout_bts2.setVisibility(View.GONE);
    }

    public void onClick() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Runs the shell command "input keyevent 4", the Android back key code; an
                    // IOException is only printed.
                    Runtime.getRuntime().exec("input keyevent 4");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Runtime.getRuntime().exec("input keyevent 4");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        tv_zailaiyibain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the same word without decoding it again.
                initButtons();
            }
        });

        layout_tishi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_danci.setVisibility(View.VISIBLE);
                        tv_danci_yonghushuru.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        tv_danci.setVisibility(View.GONE);
                        tv_danci_yonghushuru.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets this listener also
                // receive the matching ACTION_UP.
                return true;
            }
        });

    }

    //pos_word-当前字母位置
    //pos_color-单词上字母颜色被标记到的位置
    //v_字母[pos_word]-点击的这个字母
    private void applyColor() {
        Spannable word = new SpannableString(danci.getDanci());
        // For "ice cream" after "ice" (pos_color 3), the next 'c' makes pos_color 4, so the search
        // starts at 3 (the space). indexOf finds 4, pos_color becomes 5, and "ice c" turns black.
        pos_color += v_字母[pos_word].length();
        int id = danci.getDanci().indexOf(v_字母[pos_word], pos_color - 1);
        pos_color = id + v_字母[pos_word].length();
        word.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, pos_color, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_danci_yonghushuru.setText(word);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the AppConfig call in onPause, so it brackets the time the screen is in the
        // foreground.
        AppConfig.f_记录时长_开始(context);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppConfig.f_记录时长_结束(context);
    }

    @Override
    public void findView() {

        layout_adContainer = findViewById(R.id.layout_adContainer);
        tv_zailaiyibain = findViewById(R.id.tv_zailaiyibain);
        tv_fanhui = findViewById(R.id.tv_fanhui);
        layout_tishi = findViewById(R.id.layout_tishi);
        layout_dibucaidan = findViewById(R.id.layout_dibucaidan);
        iv_back = findViewById(R.id.iv_back);
        iv = findViewById(R.id.iv);
        tv_danci = findViewById(R.id.tv_danci);
        tv_jieshi = findViewById(R.id.tv_jieshi);
        tv_jieshiyanshen = findViewById(R.id.tv_jieshiyanshen);
        tv_danci_yonghushuru = findViewById(R.id.tv_danci_yonghushuru);
        layout_bts1 = findViewById(R.id.layout_bts1);
        layout_bts2 = findViewById(R.id.layout_bts2);
        bt1 = findViewById(R.id.bt1);
        bt2 = findViewById(R.id.bt2);
        bt3 = findViewById(R.id.bt3);
        bt4 = findViewById(R.id.bt4);
        bt5 = findViewById(R.id.bt5);
        bt6 = findViewById(R.id.bt6);
        // This order fixes the slot index that initButtons uses when it fills and hides buttons.
        bts[0] = bt1;
        bts[1] = bt2;
        bts[2] = bt3;
        bts[3] = bt4;
        bts[4] = bt5;
        bts[5] = bt6;

        for (int i = 0; i < bts.length; i++) {
            Button bt = bts[i];
            bt.setOnClickListener(this);
        }

    }
}
