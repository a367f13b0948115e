/*
 * Runs a four-choice vocabulary quiz over the word list passed as the intent extra data. refresh
 * shuffles that list and builds Word objects for its first four entries from
 * AppUtils.get_danciJson. It makes the first entry the question and spreads the four meanings over
 * the buttons in random order. A correct pick turns green, locks every button and, two seconds
 * later, updates the score and the last-word panel and calls refresh again. A wrong pick changes
 * color and disables only that button.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Word;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

/**
 * 背单词的四选一
 */
public class A_beidanci extends Activity_ {
    ImageButton ib_back;
    TextView tv_question, tv_phonetic;
    Button btn_option1, btn_option2, btn_option3, btn_option4;
    ImageButton ib_pronounce;
    /**
     * Filled in initView from the four option fields, so findView must have run first or the array
     * holds nulls.
     */
    Button[] btn_options;
    List<Word> words;
    TextView tv_count, tv_historyWord, tv_historyMeaning;
    LinearLayout layout_history;
    /**
     * Number of correct answers in this session; it starts at 0 and is not stored.
     */
    int count = 0;
    Word word_correct;
    String[] xuanzhongdanci;

    TextView tv_kongbaifayin;//空白发音按钮
    ImageView iv_zidongfayin;
    /**
     * Held as the string true or false and compared with equals, so any other stored value counts
     * as off.
     */
    String zidongfayin = "false";

    @Override
    public void initView() {
        btn_options = new Button[]{btn_option1, btn_option2, btn_option3, btn_option4};
        xuanzhongdanci = getIntent().getStringArrayExtra("data");

        zidongfayin = hm.getPreference(context, "bdc_zidongfayin", "false");

        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ib_pronounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hm.pronounce(word_correct.getWord(), context, "true");
            }
        });

        tv_kongbaifayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ib_pronounce.callOnClick();
            }
        });

        iv_zidongfayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zidongfayin.equals("true")) {
                    zidongfayin = "false";
                    hm.showToast(context, "自动发音：已关闭");
                } else {
                    zidongfayin = "true";
                    hm.showToast(context, "自动发音：已开启");
                }
                hm.setPreference(context, "bdc_zidongfayin", zidongfayin);
            }
        });

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button selected = (Button) v;
                // Answers are matched by meaning text, so if two of the four words share a
                // meaning, either button counts as correct.
                if (selected.getText().toString().equals(word_correct.getMeans())) {
                    selected.setTextColor(getResources().getColor(R.color.main_green));
                    count++;
                    for (int i = 0; i < btn_options.length; i++) {
                        btn_options[i].setClickable(false);
                    }
                    // The delay keeps the green answer on screen, and the buttons stay unclickable
                    // until refresh re-enables them.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_count.setText(String.valueOf(count));
                            tv_historyWord.setText(word_correct.getWord());
                            tv_historyMeaning.setText(word_correct.getMeans());
                            refresh();
                        }
                    }, 2000);
                } else {
                    // A wrong button stays disabled for the rest of the question, so at most three
                    // wrong picks are possible before only the right answer is left.
                    selected.setTextColor(Color.parseColor("#f2693d"));
                    selected.setClickable(false);
                }
            }
        };
        for (int i = 0; i < btn_options.length; i++) {
            btn_options[i].setOnClickListener(l);
        }

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = tv_historyWord.getText().toString();
                // An empty history word means no question has been answered yet, so tapping the
                // panel does nothing.
                if (word.equals("")) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, A_dict.class);
                intent.putExtra("word", word);
                intent.putExtra("fromPage", "beidanci");
                startActivity(intent);
            }
        });


        refresh();
    }

    /**
     * 选定新的单词和四种选择
     */
    void refresh() {
        // Undoes the colors and locks left by the previous answer before the new question is
        // shown.
        for (int i = 0; i < btn_options.length; i++) {
            btn_options[i].setClickable(true);
            btn_options[i].setTextColor(Color.parseColor("#676767"));
        }

        words = new ArrayList<Word>();
        // The whole list is reshuffled each round, so the four picks are a fresh random subset.
        // The list must be non-null and hold at least four entries, or the indexing below fails.
        xuanzhongdanci = hm.shuffle(xuanzhongdanci);//随机乱序xuanzhongdanci
        for (int i = 0; i < 4; i++) {
            String danci = xuanzhongdanci[i];
            Word word = new Word();
            String dict_json = AppUtils.get_danciJson(context, danci);
            word.parseFromDictJson(context, dict_json);
            words.add(word);
        }

        // The question is chosen before words is shuffled, so it is a random word. The shuffle
        // afterwards moves its meaning to a random button.
        word_correct = words.get(0);
        tv_question.setText(word_correct.getWord());
        tv_phonetic.setText("[" + word_correct.getPhonetic() + "]");

        if (zidongfayin.equals("true")) {
            hm.pronounce(word_correct.getWord(), context, "false");
        }
        Collections.shuffle(words);// 乱序words

        // words always holds four entries here, one for each button.
        for (int i = 0; i < words.size(); i++) {
            btn_options[i].setText(words.get(i).getMeans());
        }
    }

    @Override
    public void findView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_phonetic = (TextView) findViewById(R.id.tv_phonetic);
        ib_pronounce = (ImageButton) findViewById(R.id.ib_pronounce);
        btn_option1 = (Button) findViewById(R.id.btn_option1);
        btn_option2 = (Button) findViewById(R.id.btn_option2);
        btn_option3 = (Button) findViewById(R.id.btn_option3);
        btn_option4 = (Button) findViewById(R.id.btn_option4);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_historyWord = (TextView) findViewById(R.id.tv_historyWord);
        tv_historyMeaning = (TextView) findViewById(R.id.tv_historyMeaning);
        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        tv_kongbaifayin = (TextView) findViewById(R.id.tv_kongbaifayin);
        iv_zidongfayin = (ImageView) findViewById(R.id.iv_zidongfayin);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_beidanci_xuanze;
    }
}
