/*
 * Reads one sentence from the "jsonText" extra with Gson and runs the tap-in-order drill over its
 * words. initButtons resets the shared state and deals the first words onto the buttons. That
 * state is the word array v_单词, the expected index pos_word and the end of the coloured prefix,
 * pos_color. The click handler checks each tap against v_单词[pos_word], colours the sentence
 * through applyColor, then refills or hides the button, and the last word calls on_答题完成. The
 * bottom menu then offers a retry, which calls initButtons again, or back, while a banner loads
 * into layout_adContainer and onResume and onPause bracket the screen's time through AppConfig.
 */
package lorrorex.abcyingyu.Activity;

import android.graphics.Color;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import lorrorex.abcyingyu.Object.Kechengdanci;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

/**
 * Sentence spelling drill, the sentence twin of A_dancilianxi: the words of the sentence sit
 * shuffled on six buttons, at most six at a time, and must be tapped in order.
 */
public class A_lijulianxi extends Activity_ implements View.OnClickListener {

    LinearLayout layout_adContainer;
    UnifiedBannerView bv;
    TextView tv_zailaiyibain;
    TextView tv_fanhui;
    LinearLayout layout_tishi;
    LinearLayout layout_dibucaidan;
    ImageView iv_back;
    ImageView iv;
    TextView tv_en_1;
    TextView tv_cn_1;
    TextView tv_danci_yonghushuru;
    LinearLayout layout_bts1;
    LinearLayout layout_bts2;
    /**
     * The six answer buttons, bt1 to bt6 in order; findView fills them and sets this activity as
     * their click listener.
     */
    Button[] bts = new Button[6];
    Kechengdanci juzi;
    /**
     * Every word of the sentence in order; initButtons replaces it, so its starting length of six
     * has no meaning.
     */
    String[] v_单词 = new String[6];
    /**
     * Index into v_单词 of the word the next correct tap must match.
     */
    int pos_word = 0;
    /**
     * Character offset in the sentence where the black prefix ends; applyColor searches from here,
     * so a repeated word is found at its next place rather than its first.
     */
    int pos_color = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.a_lijulianxi;
    }

    @Override
    public void initView() {
        // Read once; a retry reuses juzi instead of parsing the extra again.
        String json = getIntent().getStringExtra("jsonText");
        f_显示一个(json);
        onClick();
        showAd_tencent();
    }

    /**
     * json holds a single Kechengdanci whose danci is the English sentence and jieshi its meaning.
     * The sentence starts hidden, and the hint area shows it while held.
     */
    void f_显示一个(String json) {
        // Each call replaces the sentence, and initButtons below resets all progress.
        juzi = new Gson().fromJson(json, Kechengdanci.class);
        tv_en_1.setText(juzi.getDanci());
        tv_en_1.setVisibility(View.GONE);
        tv_cn_1.setText(juzi.getJieshi());
        initButtons();
    }

    private void initButtons() {
        // Clears the coloured progress text left from any earlier round.
        tv_danci_yonghushuru.setText("");
        layout_tishi.setVisibility(View.VISIBLE);
        // The bottom menu stays hidden until the last word is tapped.
        layout_dibucaidan.setVisibility(View.GONE);
        layout_bts1.setVisibility(View.VISIBLE);
        layout_bts2.setVisibility(View.VISIBLE);
        pos_word = 0;
        pos_color = 0;
        // Clears wrong-tap marks left from an earlier round.
        resetBtsBackground();
        String s = juzi.getDanci().trim();
        // Trimming first and splitting on runs of whitespace keeps empty tokens out: "  I  like it
        // " gives three words, and an empty sentence gives none, which hides all six buttons.
        v_单词 = s.isEmpty() ? new String[0] : s.split("\\s+");
        // Only the first six words start on buttons; the rest arrive as buttons are used.
        int demandSize = Math.min(v_单词.length, 6);
        String[] v_按钮单词 = new String[demandSize];
        for (int i = 0; i < v_按钮单词.length; i++) v_按钮单词[i] = v_单词[i];
        // Only the dealt words are shuffled; later words join in sentence order as used buttons
        // are refilled.
        v_按钮单词 = hm.shuffle(v_按钮单词);
        for (int i = 0; i < 6; i++)
            if (i >= v_按钮单词.length) {
                // INVISIBLE rather than GONE keeps the remaining buttons in their places in the
                // two rows.
                bts[i].setVisibility(View.INVISIBLE);
            } else {
                bts[i].setText(v_按钮单词[i]);
                bts[i].setVisibility(View.VISIBLE);
            }
    }

    private void resetBtsBackground() {
        for (Button b : bts) b.setActivated(false);
    }

    @Override
    public void onClick(View view) {
        Button bt = (Button) view;
        // Matching is by text, so when a word repeats, any button showing it counts as correct.
        if (bt.getText().toString().equals(v_单词[pos_word])) {
            // Clears every wrong-tap mark before the progress is coloured.
            resetBtsBackground();
            // applyColor runs before pos_word moves on, so it colours the word just matched.
            applyColor();
            // The used button takes the word six ahead, which keeps the next unplaced words on
            // screen.
            if (pos_word + 6 < v_单词.length) {
                // With eight words, tapping word 0 puts word 6 on that button, and tapping word 1
                // puts word 7.
                bt.setText(v_单词[pos_word + 6]);
                pos_word++;
            } else if (pos_word + 1 < v_单词.length) {
                bt.setVisibility(View.INVISIBLE);
                pos_word++;
            } else {
                // pos_word is the last index here, so the whole sentence has been placed.
                bt.setVisibility(View.INVISIBLE);
                on_答题完成();
            }
        } else {
            // A wrong tap only marks the button; the mark clears on the next correct tap.
            bt.setActivated(true);
        }
    }

    public void on_答题完成() {
        // Swaps the hint and the two button rows for the bottom menu of retry and back.
        layout_dibucaidan.setVisibility(View.VISIBLE);
        layout_tishi.setVisibility(View.GONE);
        layout_bts1.setVisibility(View.GONE);
        layout_bts2.setVisibility(View.GONE);
    }

    public void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_zailaiyibain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the same sentence from its first word.
                initButtons();
            }
        });

        // Holding the hint shows the whole sentence, and releasing restores the typed progress.
        layout_tishi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_en_1.setVisibility(View.VISIBLE);
                        tv_danci_yonghushuru.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        tv_en_1.setVisibility(View.GONE);
                        tv_danci_yonghushuru.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning true claims the gesture from ACTION_DOWN on, which lets this listener
                // receive the matching ACTION_UP.
                return true;
            }
        });
    }

    // Colours black the part of the sentence up to the word just tapped; pos_color ends after it.
    private void applyColor() {
        // A fresh SpannableString on each call, so only one span exists and it always starts at
        // index 0.
        Spannable s = new SpannableString(juzi.getDanci());
        int id = juzi.getDanci().indexOf(v_单词[pos_word], pos_color);
        pos_color = id + v_单词[pos_word].length();
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, pos_color, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_danci_yonghushuru.setText(s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each start here is matched by the end call in onPause.
        AppConfig.f_记录时长_开始(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.f_记录时长_结束(context);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed and dropped before the activity's own teardown runs.
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
        super.onDestroy();
    }

    public void showAd_tencent() {
        bv = new UnifiedBannerView(this, "YOUR_TENCENT_APP_ID", "YOUR_BANNER_POS_ID_LIJU", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Only the no-ad case is handled, and only by logging; the container stays empty.
                hm.err("A_例句练习 onNoAD : " + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        // Full screen width, banner ratio 6.4:1.
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        // Example: a 1080 px wide screen gives a banner 169 px high, since 1080 / 6.4 = 168.75
        // rounds to 169.
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(p.x, Math.round(p.x / 6.4f));
        layout_adContainer.addView(bv, ll);
        bv.loadAD();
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
        tv_en_1 = findViewById(R.id.tv_en_1);
        tv_cn_1 = findViewById(R.id.tv_cn_1);
        tv_danci_yonghushuru = findViewById(R.id.tv_danci_yonghushuru);
        layout_bts1 = findViewById(R.id.layout_bts1);
        layout_bts2 = findViewById(R.id.layout_bts2);
        bts[0] = findViewById(R.id.bt1);
        bts[1] = findViewById(R.id.bt2);
        bts[2] = findViewById(R.id.bt3);
        bts[3] = findViewById(R.id.bt4);
        bts[4] = findViewById(R.id.bt5);
        bts[5] = findViewById(R.id.bt6);
        // Every answer button goes to onClick(View), which casts the tapped view to Button.
        for (Button bt : bts) bt.setOnClickListener(this);
    }
}
