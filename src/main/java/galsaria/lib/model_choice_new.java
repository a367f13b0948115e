/*
 * Runs a three-option multiple-choice word quiz. Each round, refreshActivity asks
 * prepareWord_3_3_Version for the least-practised undeleted word in the unit's id range.
 * refreshActivity_setview then shows either the word or its meaning as the question, depending on
 * glb.model ("encn" or "cnen"), and huoquganraoci adds random distractors and shuffles them. The
 * one listener built in anniudianji grades each tap against correctanswer: a wrong tap sets
 * onceWrong and disables that option, while a right tap locks all options, writes progress through
 * 更新进度, and then either opens the detail pane or moves on after a delay. The session counters
 * right, wrong, count and timeCounter build up between onResume and onPause, where they go to
 * WordLearningApp.addRecord and are reset.
 */
package galsaria.lib;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hanks.htextview.evaporate.EvaporateTextView;
import com.umeng.analytics.MobclickAgent;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;
import com.youdao.sdk.nativeads.YouDaoNative.YouDaoNativeNetworkListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.view.TextView_getWord_withPop;
import lorrorex.galsaria.lib.R;

/**
 * The activity reads 已学次数 and 单元的单词数量 from its launching Intent; both default to 0 when absent.
 */
public class model_choice_new extends FragmentActivity {
    Context context;
    /**
     * Unit size, used as the divisor in _更新右上角进度, so it must be non-zero by the time the first
     * question is shown.
     */
    int 单元的单词数量;
    /**
     * Offset added to position when computing the round and index shown in tv_count.
     */
    int 已学次数;
    /**
     * Reset to false at the start of every question and set to true by any wrong tap; it decides
     * whether the final correct tap raises the score or the database update lowers it.
     */
    Boolean onceWrong;
    /**
     * The option text that counts as correct: the meaning in "encn" mode and the word in "cnen"
     * mode, set in refreshActivity_setview.
     */
    String correctanswer;
    /**
     * Result slot for prepareWord_3_3_Version; it is null when the query returned no row.
     */
    Word w33;
    LinearLayout layout_titlebar;
    ImageView ib_add, ib_delete, iv_yejianmoshi, iv_back, iv_tubiao1, iv_tubiao2, iv_tubiao3, iv_xiangqingkaiguan;
    LinearLayout layout_add, layout_delete, layout_zidongfayin, layout_xuanxiang, layout_fayin, layout_jietu, layout_more,
            layout_spell;
    ScrollView layout_xiangqing;
    TextView bt_option1, bt_option2, bt_option3, tv_zidongfayin, tv_phonetic, btn_jixu, tv_count, tv_root, tv_jieshi,
            tv_shangyigedanci, tv_ad, tv_biaoti;
    TextView_getWord_withPop tv_sentence_en;
    EvaporateTextView tv_question;
    TextView tv_sentence_cn, tv_liju, tv_lijubiaoqian, tv_lijufengexian;
    /**
     * The word shown before the current one; its text is placed in tv_shangyigedanci so a tap can
     * open its details.
     */
    Word lastWord;
    WordLearningApp glb = new WordLearningApp();
    /**
     * Starts at -1 because refreshActivity increments it before use, which makes the first
     * question position 0.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before findView, because findViewById only finds views after
        // setContentView, and context must be set before initView reads fonts and preferences
        // through it.
        super.onCreate(savedInstanceState);
        setView();
        context = this;
        已学次数 = getIntent().getIntExtra("已学次数", 0);
        单元的单词数量 = getIntent().getIntExtra("单元的单词数量", 0);
        findView();
        initView();
        if (word == null) {
            word = new Word();
        }

        refreshActivity();
    }

    void setView() {
        setContentView(R.layout.model_choice_new);
    }

    /**
     * Replaced with a new Timer in every onResume and cancelled and nulled in onPause; the tick
     * task compares against this field to know whether it is still current.
     */
    Timer timer = null;

    /**
     * Wires every button, picks which detail views are visible for the mode and table, and starts
     * the ad request; findView must already have run.
     */
    void initView() {
        anniudianji();
        // The phonetic font is loaded from a file under the app path rather than from resources.
        Typeface typeFace1 = Typeface.createFromFile(hm.getPath_app(context)
                + "mryyyd/beidanci/u.ttf");
        tv_phonetic.setTypeface(typeFace1);

        // In "cnen" mode the phonetic line is INVISIBLE rather than GONE, so it keeps its space;
        // the "etyma" table instead removes all sentence views entirely.
        if (glb.model.equals("cnen")) {
            tv_phonetic.setVisibility(View.INVISIBLE);
        } else {
            if (glb.getTable(context).equals("etyma")) {
                tv_phonetic.setVisibility(View.GONE);
                tv_sentence_cn.setVisibility(View.GONE);
                tv_sentence_en.setVisibility(View.GONE);
                tv_lijubiaoqian.setVisibility(View.GONE);
                tv_lijufengexian.setVisibility(View.GONE);
                tv_root.setLineSpacing(0, (float) 1.3);
            } else {
                tv_phonetic.setVisibility(View.VISIBLE);
                tv_sentence_cn.setVisibility(View.VISIBLE);
                tv_sentence_en.setVisibility(View.VISIBLE);
                tv_lijubiaoqian.setVisibility(View.VISIBLE);
                tv_lijufengexian.setVisibility(View.VISIBLE);
            }
        }
        // shifouxianshixiangqing holds "true" or "false", starts from hm.getPreference with
        // default "false", and is written back with hm.setPreference on each toggle; the
        // correct-answer handler reads it to choose between the detail pane and auto-advance.
        shifouxianshixiangqing = hm.getPreference(context,
                "浏览模式是否显示详情", "false");
        if (iv_xiangqingkaiguan != null) {
            iv_xiangqingkaiguan.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (shifouxianshixiangqing.equals("true")) {
                        shifouxianshixiangqing = "false";
                        hm.showToast(context, "答对后不显示详情");
                    } else {
                        shifouxianshixiangqing = "true";
                        hm.showToast(context, "答对后显示详情");
                    }
                    hm.setPreference(context, "浏览模式是否显示详情",
                            shifouxianshixiangqing);
                }
            });
        }
        layout_spell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot of layout_jietu is taken 30 ms later on a Handler. The bitmap is
                // copied out of the drawing cache before the cache is disabled, left in
                // glb.beidancipinxiebeijing for A_pinxie, and the current word is passed as a
                // Serializable extra.
                Handler handler = new Handler();
                Runnable runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        layout_jietu.setDrawingCacheEnabled(true);
                        layout_jietu.buildDrawingCache();
                        glb.beidancipinxiebeijing = Bitmap.createBitmap(layout_jietu
                                .getDrawingCache());
                        layout_jietu.setDrawingCacheEnabled(false);
                        Intent intent = new Intent();
                        intent.setClass(context, A_pinxie.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("word", word);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                };
                handler.postDelayed(runnable3, 30);
            }
        });
        layout_fayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hm
                        .pronounce(word.word, context, "true");
            }
        });

        tv_question.setOnClickListener(new View.OnClickListener() { // 点击题目时发音

            @Override
            public void onClick(View v) {
                hm
                        .pronounce(word.word, context, "true");
            }
        });
        // 点击音标朗读
        tv_phonetic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hm
                        .pronounce(word.word, context, "true");
            }
        });
        // The tag records which language tv_liju is showing; refreshActivity_setview sets it to
        // "en" for each question, so the first tap always switches to the Chinese sentence.
        tv_liju.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 切换例句中英文
                if (tv_liju.getTag().equals("en")) {
                    tv_liju.setText(word.getSentence_cn());
                    tv_liju.setTag("cn");
                } else {
                    tv_liju.setText(word.getSentence_en());
                    tv_liju.setTag("en");
                }
            }
        });
        if (WordLearningApp.getNightMode(context).equals("true")) {
            iv_yejianmoshi.setImageResource(R.drawable.yejianmoshi2);
        } else {
            iv_yejianmoshi.setImageResource(R.drawable.rijianmoshi2);
        }
        // The branch follows hm.isNightModelOn rather than the stored preference, while the icon
        // set at startup follows WordLearningApp.getNightMode.
        iv_yejianmoshi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hm.isNightModelOn) {
                    glb.setNightMode(context, "false");
                    hm.dayModel(context);
                    iv_yejianmoshi.setImageResource(R.drawable.rijianmoshi2);
                } else {
                    glb.setNightMode(context, "true");
                    hm.nightModel(context);
                    iv_yejianmoshi.setImageResource(R.drawable.yejianmoshi2);
                }

            }
        });
        layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop_notGlance(context, layout_more);
            }
        });
        // The continue button only appears when the detail pane is shown after a correct answer,
        // and it moves on to the next question.
        btn_jixu.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                refreshActivity();
            }
        });
        iv_back.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        // glb.onClick_addOrDelete returns the word object that replaces the current one, so later
        // handlers see its updated state.
        layout_add.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                word = glb.onClick_addOrDelete(context, word, ib_add, ib_add, ib_delete,
                        true);
            }
        });
        // After a delete the quiz moves on at once; prepareWord_3_3_Version filters out rows whose
        // delete_ is 'true'.
        layout_delete.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                word = glb.onClick_addOrDelete(context, word, ib_delete, ib_add, ib_delete,
                        true);
                refreshActivity();
            }
        });
        // A non-empty built-in ad id always wins. Otherwise the id fetched from WordLearningApp.getAdInfo is
        // used: "close" shows no ad, and an empty value falls back to the default id. adid2 is
        // kept as a single fallback.
        if (!Constant.adid_xuanzemoshi.equals("")) {
            showAd_youdao(Constant.adid_xuanzemoshi, "");
        } else {
            String adid1 = WordLearningApp.getAdInfo(context, "xuanzemoshi");
            String adid2 = WordLearningApp.getAdInfo(context, "xuanzemoshi2");
            if (!adid1.equals("close")) {
                if (adid1.equals("")) {
                    // moren是直接没有得到的情况，保底
                    adid1 = Constant.adid_xuanzemoshi_moren;
                }
                showAd_youdao(adid1, adid2);
            }
        }
        // --------------------------------------------------------------自动发音
        if (WordLearningApp.getAutoPronounce(context).equals("true")) {
            tv_zidongfayin.setText("自动发音:on");
        } else {
            tv_zidongfayin.setText("自动发音:off");
        }
        // This toggle and the one in the settings popup write the same WordLearningApp
        // auto-pronounce value, but each updates only its own label.
        layout_zidongfayin.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (WordLearningApp.getAutoPronounce(context).equals("true")) {
                    WordLearningApp.setAutoPronounce(context, "false");
                    tv_zidongfayin.setText("自动发音:off");
                } else {
                    WordLearningApp.setAutoPronounce(context, "true");
                    tv_zidongfayin.setText("自动发音:on");
                }
            }
        });
        // --------------------------------------------------------------上一个单词
        tv_shangyigedanci.setOnClickListener(new OnClickListener() {
            // The label is empty until a previous word exists, and a tap on an empty label does
            // nothing.
            public void onClick(View view) {
                if (tv_shangyigedanci.getText().toString().equals("")) {
                    return;
                }
                gotodancixiangqing(lastWord);
            }
        });
    }

    /**
     * Builds the settings popup with only the auto-pronounce and night-mode rows visible. It
     * anchors the popup at the bottom-right of the window, raised by the title bar height, and
     * blocks the more button while the popup is open.
     */
    public void showPop_notGlance(final Context context, final View ib_more) {
        PopupWindow pop = new PopupWindow(context);
        View popView = LayoutInflater.from(context).inflate(
                R.layout.pop_learning_setting, null);
        LinearLayout layout_autoFlip = (LinearLayout) popView
                .findViewById(R.id.learningPop_layout_autoFlip);
        LinearLayout layout_hideMeaning = (LinearLayout) popView
                .findViewById(R.id.learningPop_layout_hideMeaning);

        final LinearLayout layout_autoPron = (LinearLayout) popView
                .findViewById(R.id.learningPop_layout_autoPron);
        // The auto-flip and hide-meaning rows of the shared popup layout do not apply to this
        // quiz, so they are hidden.
        layout_autoFlip.setVisibility(View.GONE);
        layout_hideMeaning.setVisibility(View.GONE);

        // ------------------夜间模式开关
        final LinearLayout layout_nightMode = (LinearLayout) popView
                .findViewById(R.id.learningPop_layout_nightMode);
        final TextView tv_nightMode = (TextView) popView
                .findViewById(R.id.learningPop_tv_nightMode);
        final TextView tv_autoPron = (TextView) popView
                .findViewById(R.id.learningPop_tv_autoPron);
        TextView tv_divider1 = (TextView) popView
                .findViewById(R.id.learningPop_tv_divider1);
        tv_divider1.setVisibility(View.VISIBLE);

        if (WordLearningApp.getAutoPronounce(context).equals("true")) {
            tv_autoPron.setText("已开启");
        } else {
            tv_autoPron.setText("已关闭");
        }

        layout_autoPron.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WordLearningApp.getAutoPronounce(context).equals("true")) {
                    WordLearningApp.setAutoPronounce(context, "false");
                    tv_autoPron.setText("已关闭");
                } else {
                    WordLearningApp.setAutoPronounce(context, "true");
                    tv_autoPron.setText("已开启");
                }

            }
        });

        layout_nightMode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hm.isNightModelOn) {
                    glb.setNightMode(context, "false");
                    hm.dayModel(context);
                    tv_nightMode.setText("已关闭");
                } else {
                    glb.setNightMode(context, "true");
                    hm.nightModel(context);
                    tv_nightMode.setText("已开启");
                }

            }

        });
        if (WordLearningApp.getNightMode(context).equals("true")) {
            tv_nightMode.setText("已开启");
        } else {
            tv_nightMode.setText("已关闭");
        }
        pop.setWidth(LayoutParams.WRAP_CONTENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        // The more button is made clickable again 100 ms after dismissal; showPop_notGlance sets
        // it unclickable right after showing the popup.
        pop.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ib_more.setClickable(true);
                    }
                };
                handler.postDelayed(runnable, 100);
            }
        });
        /* setContentView */
        pop.setContentView(popView);
        /* 设置弹出位置 */
        pop.showAtLocation(layout_more, Gravity.BOTTOM | Gravity.RIGHT, 0,
                layout_titlebar.getHeight());
        // Disabling the anchor keeps repeated taps from stacking several popups.
        ib_more.setClickable(false);
    }

    @Override
    protected void onResume() {
        // Every resume starts a fresh one-second timer for the session length that onPause later
        // records.
        super.onResume();
        hm.nightModel(context);
        MobclickAgent.onResume(context);
        timer = new Timer();
        // Each task captures the timer it belongs to, so a tick from a cancelled or replaced timer
        // no longer increments the counter. The check runs under the same lock onPause takes.
        final Timer thisTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (model_choice_new.this) {
                    if (timer == thisTimer) {
                        timeCounter++;
                    }
                }
            }
        };
        // With zero initial delay the first tick comes at once; for example, pausing 2.5 s after
        // resume has ticked at 0, 1 and 2 s, so timeCounter is 3.
        timer.schedule(task, 0, 1000);// 1秒执行一次
    }

    /**
     * Seconds counted by the resume timer; it is passed to addRecord and reset in onPause.
     */
    int timeCounter;

    /**
     * Binds every view field. initView and refreshActivity dereference most of them, so this must
     * run first.
     */
    void findView() {
        iv_xiangqingkaiguan = (ImageView) findViewById(R.id.iv_xiangqingkaiguan);
        tv_shangyigedanci = (TextView) findViewById(R.id.tv_shangyigedanci);
        tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
        layout_jietu = (LinearLayout) findViewById(R.id.layout_jietu);
        iv_yejianmoshi = (ImageView) findViewById(R.id.iv_yejianmoshi);
        iv_tubiao1 = (ImageView) findViewById(R.id.iv_tubiao1);
        iv_tubiao2 = (ImageView) findViewById(R.id.iv_tubiao2);
        iv_tubiao3 = (ImageView) findViewById(R.id.iv_tubiao3);
        tv_lijubiaoqian = (TextView) findViewById(R.id.wordinfo_tv_sentence_tag);
        tv_lijufengexian = (TextView) findViewById(R.id.tv_lijufengexian);

        bt_option1 = (TextView) findViewById(R.id.choice_bt_option1);
        bt_option2 = (TextView) findViewById(R.id.choice_bt_option2);
        bt_option3 = (TextView) findViewById(R.id.choice_bt_option3);
        tv_question = (EvaporateTextView) findViewById(R.id.choice_tv_question);
        tv_phonetic = (TextView) findViewById(R.id.choice_tv_phonetic);
        tv_liju = (TextView) findViewById(R.id.tv_liju);
        tv_zidongfayin = (TextView) findViewById(R.id.tv_zidongfayin);
        layout_titlebar = (LinearLayout) findViewById(R.id.layout_titlebar);
        layout_fayin = (LinearLayout) findViewById(R.id.layout_fayin);
        layout_xiangqing = (ScrollView) findViewById(R.id.layout_xiangqing);
        layout_add = (LinearLayout) findViewById(R.id.layout_add);
        ib_delete = (ImageView) findViewById(R.id.titlebar_ib_delete);
        ib_add = (ImageView) findViewById(R.id.ib_add);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_count = (TextView) findViewById(R.id.titlebar_bt_count);
        layout_more = (LinearLayout) findViewById(R.id.layout_more);
        layout_spell = (LinearLayout) findViewById(R.id.layout_spell);

        layout_delete = (LinearLayout) findViewById(R.id.layout_delete);
        layout_zidongfayin = (LinearLayout) findViewById(R.id.layout_zidongfayin);
        layout_xuanxiang = (LinearLayout) findViewById(R.id.layout_xuanxiang);
        tv_sentence_en = (TextView_getWord_withPop) findViewById(R.id.tv_sentence_en);
        tv_sentence_cn = (TextView) findViewById(R.id.tv_sentence_cn);
        tv_root = (TextView) findViewById(R.id.tv_root);
        tv_jieshi = (TextView) findViewById(R.id.tv_jieshi);
        tv_ad = (TextView) findViewById(R.id.tv_ad);
        btn_jixu = (TextView) findViewById(R.id.btn_jixu);

    }

    @Override
    protected void onPause() {
        super.onPause();
        hm.dayModel(context);
        MobclickAgent.onPause(context);
        // Under the same lock as the tick task, the timer is cancelled and nulled before the
        // record is written. This stops a late tick from counting into the next session, and all
        // four counters start from zero on the next resume.
        synchronized (this) {
            timer.cancel();
            timer = null;
            WordLearningApp.addRecord(context, timeCounter, count, right, wrong);
            count = 0;
            right = 0;
            wrong = 0;
            timeCounter = 0;
        }
    }

    public void anniudianji() {
        // One shared listener grades all three options by comparing the tapped text with
        // correctanswer; the matching tick or cross icon and text colour are chosen by which
        // TextView was tapped.
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView option = (TextView) v;
                // Ignores any view that is not one of the three option buttons.
                if (option != bt_option1 && option != bt_option2 && option != bt_option3) {
                    return;
                }
                if (option.getText().equals(correctanswer)) {

                    if (option == bt_option1) {
                        iv_tubiao1.setVisibility(View.VISIBLE);
                        iv_tubiao1.setImageResource(R.drawable.xuandui);
                        bt_option1.setTextColor(color_xuandui);
                    } else if (option == bt_option2) {
                        iv_tubiao2.setVisibility(View.VISIBLE);
                        iv_tubiao2.setImageResource(R.drawable.xuandui);
                        bt_option2.setTextColor(color_xuandui);
                    } else {
                        iv_tubiao3.setVisibility(View.VISIBLE);
                        iv_tubiao3.setImageResource(R.drawable.xuandui);
                        bt_option3.setTextColor(color_xuandui);
                    }
                    // After a correct answer all three options are locked until refreshActivity
                    // re-enables them for the next question.
                    bt_option1.setClickable(false);
                    bt_option2.setClickable(false);
                    bt_option3.setClickable(false);
                    tv_sentence_en.setText(word.getSentence_en());
                    tv_sentence_cn.setText(word.getSentence_cn());
                    // "||" is turned into a line break before single "|" becomes a space; in the
                    // opposite order "a||b|c" would give "a  b c" instead of "a\nb c".
                    tv_root.setText(word.getRoot().replace("||", "\n").replace("|", " "));
                    if(tv_root.getText().toString().equals("")){
                        tv_root.setText("暂无助记内容");
                    }
                    tv_jieshi.setText(word.getMeans());
                    // The score and the session's right count rise only when the word was answered
                    // without any wrong tap this round. The attempt count and the word's own count
                    // rise on every correct answer.
                    if (!onceWrong) {
                        word.score =String.valueOf(Integer.valueOf(word.score) + 1) ;
                        word.right += 1;
                        right++;
                    }
                    // count therefore counts completed questions, not taps.
                    count++;
                    word.count=String.valueOf(Integer.valueOf(word.count) + 1) ;
                    word.isLearned="true";
                    更新进度();

                    if (WordLearningApp.getAutoPronounce(context)
                            .equals("true")) {
                        hm.pronounce(word.word, context, "false");
                    }
                    // After 800 ms the screen either shows the detail pane (and, in "cnen" mode,
                    // animates the word into the question) or waits another 700 ms and loads the
                    // next question, 1.5 s in all.
                    Handler handler2 = new Handler();
                    Runnable runnable2 = new Runnable() {
                        @Override
                        public void run() {
                            if (shifouxianshixiangqing.equals("true")) {
                                tv_phonetic.setVisibility(View.VISIBLE);
                                layout_xiangqing.setVisibility(View.VISIBLE);
                                layout_xuanxiang.setVisibility(View.GONE);
                                if (glb.model.equals("cnen")) {
                                    tv_liju.setVisibility(View.GONE);
                                }
                                btn_jixu.setVisibility(View.VISIBLE);
                                if (glb.model.equals("cnen")) {
                                    tv_question.animateText(word.getWord());
                                }

                            } else {
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshActivity();
                                    }
                                };
                                handler.postDelayed(runnable, 700);

                            }
                        }
                    };
                    handler2.postDelayed(runnable2, 800);
                } else {
                    // A wrong tap marks the chosen option with the cross icon and the wrong
                    // colour, and the question stays open.
                    if (option == bt_option1) {
                        iv_tubiao1.setVisibility(View.VISIBLE);
                        iv_tubiao1.setImageResource(R.drawable.xuancuo);
                        bt_option1.setTextColor(color_xuancuo);
                    } else if (option == bt_option2) {
                        iv_tubiao2.setVisibility(View.VISIBLE);
                        iv_tubiao2.setImageResource(R.drawable.xuancuo);
                        bt_option2.setTextColor(color_xuancuo);
                    } else {
                        iv_tubiao3.setVisibility(View.VISIBLE);
                        iv_tubiao3.setImageResource(R.drawable.xuancuo);
                        bt_option3.setTextColor(color_xuancuo);
                    }
                    // Each wrong tap lowers word.score by 1 in memory, but 更新进度 lowers the
                    // database score only once per question. For example, two wrong taps then a
                    // right one move word.score by -2 and the stored score by -1.
                    onceWrong = true;
                    wrong++;
                    word.wrong +=1;
                    word.score = String.valueOf(Integer.valueOf(word.score) - 1);

                    // Only the tapped wrong option is disabled, so the same choice cannot be
                    // counted twice; with three options there can be at most two wrong taps per
                    // question.
                    option.setClickable(false);
                }
            }
        };
        bt_option1.setOnClickListener(listener1);
        bt_option2.setOnClickListener(listener1);
        bt_option3.setOnClickListener(listener1);
    }

    /**
     * Opens A_wordinfo for the given word, passing "true" for showTitleBar.
     */
    void gotodancixiangqing(Word word) {
        Intent intent = new Intent();
        intent.putExtra("word", word);
        intent.putExtra("showTitleBar", "true");
        intent.setClass(this, A_wordinfo.class);
        startActivity(intent);
    }

    /**
     * Session counters of first-try correct answers and wrong taps, written by onPause through
     * addRecord and then reset.
     */
    int right = 0;
    int wrong = 0;

    int count = 0;
    Word word = new Word();

    /**
     * Builds one UPDATE keyed on the escaped word, in the record database table named by
     * glb.getTable. It always bumps the general count and count for the current direction, and
     * moves both scores by +1 on a clean answer or -1 if onceWrong is set.
     */
    void 更新进度() {
        String sql;
        String wordSql = escapeSql(word.word);
        // "encn" updates the _yingzhong columns; any other model value falls into the "cnen"
        // branch and updates the _zhongying columns.
        if (glb.model.equals("encn")) {
            if (onceWrong) {
                sql = "update " + glb.getTable(context) + " set count=count+1,score=score-1,count_yingzhong=count_yingzhong+1,score_yingzhong=score_yingzhong-1 where word='"
                        + wordSql + "'";
            } else {
                sql = "update " + glb.getTable(context) + " set count=count+1,score=score+1,count_yingzhong=count_yingzhong+1,score_yingzhong=score_yingzhong+1 where word='"
                        + wordSql + "'";
            }
        } else {// cnen
            if (onceWrong) {
                sql = "update " + glb.getTable(context) + " set count=count+1,score=score-1,count_zhongying=count_zhongying+1,score_zhongying=score_zhongying-1 where word='"
                        + wordSql + "'";
            } else {
                sql = "update " + glb.getTable(context) + " set count=count+1,score=score+1,count_zhongying=count_zhongying+1,score_zhongying=score_zhongying+1 where word='"
                        + wordSql + "'";
            }
        }
        // The write goes to the same record database that prepareWord_3_3_Version reads, so the
        // next question's ordering by count sees this increment.
        DBU.execUpdate(WordLearningApp.getPath_dbword_record(context),
                sql);
        gengxinjinrixinxue();
    }

    // 单引号转义，避免单词中的撇号破坏SQL语句
    static String escapeSql(String s) {
        // Each single quote is doubled, so "don't" becomes "don''t" inside the quoted literal; a
        // null word is returned as null.
        return s == null ? null : s.replace("'", "''");
    }

    public void gengxinjinrixinxue() {
        glb.gengxinjinrixinxue(context);
    }

    /**
     * Resets the option area and icons, hides the detail pane, loads the next word, and refreshes
     * the title bar and progress label. Any exception while loading is caught and shown in a long
     * toast instead of ending the activity.
     */
    void refreshActivity() {

        layout_xuanxiang.setVisibility(View.VISIBLE);
        iv_tubiao1.setVisibility(View.INVISIBLE);
        iv_tubiao2.setVisibility(View.INVISIBLE);
        iv_tubiao3.setVisibility(View.INVISIBLE);
        layout_xiangqing.setVisibility(View.GONE);
        btn_jixu.setVisibility(View.INVISIBLE);

        if (glb.model.equals("cnen")) {
            tv_liju.setVisibility(View.GONE);
        } else {
            tv_liju.setVisibility(View.VISIBLE);
        }
        try {
            onceWrong = false;
            // position advances before the word is fetched, so the progress label for the first
            // question uses position 0.
            position++;
            bt_option1.setClickable(true);
            bt_option2.setClickable(true);
            bt_option3.setClickable(true);
            bt_option1.setTextColor(color_moren);
            bt_option2.setTextColor(color_moren);
            bt_option3.setTextColor(color_moren);

            // When no word is found, prepareWord_3_3_Version has already called finish, so nothing
            // more is updated.
            if (!prepareWord_3_3_Version(context)) {
                return;
            }
            // The outgoing word becomes lastWord before word is replaced, which lets the
            // previous-word label open the one just answered.
            lastWord = word;
            tv_shangyigedanci.setText(lastWord.word);
            word = w33;
            glb.initTitleBar(word, ib_add, ib_delete);
            _更新右上角进度();

            int rem = position % 10;
            if (position % 10 == 0) {

            } else {
            }

            // Must run after word is replaced, since it fills the question and options from the
            // new word.
            refreshActivity_setview();
            // 如果是英文模式
            if (WordLearningApp.getAutoPronounce(context).equals("true")) {
                // Only in "encn" mode is the question an English word, so the auto-pronounce call
                // is skipped in "cnen" mode, where the question is the meaning.
                if (glb.model.equals("encn")) {
                    hm.pronounce(word.word, context, "false");
                }
            }

        } catch (Exception e) {
            // This also catches failures from the helpers, such as a zero unit size in _更新右上角进度 or
            // too few options in refreshActivity_setview.
            Toast.makeText(context, "数据错误:"
                    + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Turns the total number of words seen into a pass number and a zero-based index within the
     * unit.
     */
    void _更新右上角进度() {
        // For example, with 已学次数 = 45, 单元的单词数量 = 20 and position = 15, the sum 60 gives round
        // 60/20+1 = 4 and index 0, shown as "第4遍 0/20"; a unit size of 0 throws
        // ArithmeticException.
        int round = (已学次数 + position) / 单元的单词数量 + 1;
        int index = (已学次数 + position) % 单元的单词数量;
        tv_count.setText("第" + round + "遍 " + index + "/" + 单元的单词数量);
    }

    /**
     * Fills the question text, the phonetic line and the three options for the current word, and
     * resets the example sentence to English.
     */
    void refreshActivity_setview() {

        tv_liju.setText(word.getSentence_en());
        tv_liju.setTag("en");

        tv_phonetic.setText("[" + word.phonetic + "]");
        if (glb.model.equals("encn")) {
            tv_question.animateText(word.word);
            correctanswer = word.means;
        } else {
            tv_question.animateText(word.means);
            correctanswer = word.word;
        }

        // The correct answer goes in first; huoquganraoci then appends distractors and shuffles,
        // so the answer can end up on any button.
        List<String> ganraoci = new ArrayList<String>();
        // 先放正确答案
        if (glb.model.equals("encn")) {
            ganraoci.add(word.getMeans());
        } else {
            ganraoci.add(word.getWord() );
        }

        // After this call the list must hold at least three entries, or the get calls below throw;
        // refreshActivity's catch then reports it.
        huoquganraoci(ganraoci);

        bt_option1.setText(ganraoci.get(0).toString());
        bt_option2.setText(ganraoci.get(1).toString());
        bt_option3.setText(ganraoci.get(2).toString());

    }

    /**
     * Text colours for an untouched option, a wrong choice and the right choice; refreshActivity
     * restores the first at the start of each question.
     */
    int color_moren = Color.parseColor("#333333");
    int color_xuancuo = Color.parseColor("#f2693d");
    int color_xuandui = Color.parseColor("#4daf7b");
    /**
     * Holds the text "true" or "false", not a boolean; it is compared with equals.
     */
    String shifouxianshixiangqing = "false";

    /**
     * Requests one native ad for adid1. On success it shows the title with a label, records the
     * impression, and routes clicks through the response. On failure it retries once with adid2,
     * passing "" so the retry cannot chain further.
     */
    void showAd_youdao(final String adid1, final String adid2) {
        YouDaoNative nativeAd = new YouDaoNative(context, adid1,
                new YouDaoNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(
                            final NativeResponse nativeResponse) {
                        // Analytics events are sent separately for a shown ad and a clicked ad.
                        tv_ad.setText(nativeResponse.getTitle() + ">>  (" + "推广"
                                + ")");
                        nativeResponse.realRecordImpression(tv_ad);
                        MobclickAgent.onEvent(context, "ad_xuanze_yd_zs");
                        tv_ad.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(context,
                                        "ad_xuanze_yd_dj");
                                nativeResponse.handleClick(tv_ad);
                            }
                        });
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        System.err
                                .println("----------------------------on youdao ad fail:"
                                        + errorCode.toString());
                        // An empty adid2 means there is no fallback, so a failed request leaves
                        // the ad line unchanged.
                        if (!adid2.equals("")) {
                            showAd_youdao(adid2, "");
                        }
                    }
                });
        nativeAd.makeRequest();

    }

    /**
     * Selects the next word and stores it in w33, returning true. If nothing matches, it shows a
     * toast, finishes the activity and returns false.
     */
    public boolean prepareWord_3_3_Version(Context context) {
        w33 = null;
        String 单元start, 单元end;
        // The unit range comes from the 单元start and 单元end preferences, defaulting to "0" and "50".
        // They are spliced into the query unquoted, so they must hold numbers.
        单元start = hm.getPreference(
                context, "单元start", "0");
        单元end = hm.getPreference(
                context, "单元end", "50");
        String sql = "";
        // Ids are matched in the half-open range [start, end); with the defaults, ids 0 to 49.
        // Ordering by the current direction's count puts the least-practised word first, and
        // random() breaks ties among words with equal counts.
        if (WordLearningApp.getModel(context).equals("encn")) {
            sql = "select * from " + WordLearningApp.getTable(context)
                    + " where delete_ !='true' and id>=" + 单元start + " and id<" + 单元end
                    + " order by count_yingzhong ASC,random() limit 1";
        } else {// cnen
            sql = "select * from " + WordLearningApp.getTable(context)
                    + " where delete_ !='true' and id>=" + 单元start + " and id<" + 单元end
                    + " order by count_zhongying ASC,random() limit 1";
        }
        // The query runs through mydb against the record database path.
        Cursor cursor = mydb.execQuery(
                WordLearningApp.getPath_dbword_record(context), sql);

        // With "limit 1" the loop runs at most once, and w33 stays null when the cursor is empty.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            Word w = WordLearningApp.getWordFromCursor_record(
                    WordLearningApp.getTable(context), cursor);
            w.init_info(context);
            w33 = w;
        }
        cursor.close();
        // A null w33 here means no undeleted word lies in the configured id range.
        if (w33 == null) {
            hm.showToast(context, "数据错误");
            finish();
            return false;
        }
        return true;
    }

    /**
     * Appends distractor options to a list that already holds the correct answer, then shuffles it
     * in place.
     */
    void huoquganraoci(List<String> ganraoci) {
        Cursor cursor = null;
        String sql;
        // Distractors come from the info database, from the "etyma" table when that is the active
        // table and from "word" otherwise.
        if (WordLearningApp.getTable(context).equals("etyma")) {
            sql = "select * from etyma order by random() limit 3";
        } else {
            sql = "select * from word order by random() limit 3";
        }
        cursor = mydb.execQuery(WordLearningApp.getPath_dbword_info(context), sql);
        if (cursor == null) {
            return;

        }
        // Each row supplies its "explain" column in "encn" mode or its "word" column in "cnen"
        // mode, and a model of any other value adds nothing.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String word = "";
            String means = "";
            word = cursor.getString(cursor.getColumnIndex("word"));
            means = cursor.getString(cursor.getColumnIndex("explain"));
            if (WordLearningApp.getModel(context).equals("encn")) {
                ganraoci.add(means);
            } else if (WordLearningApp.getModel(context).equals("cnen")) {
                ganraoci.add(word);
            }

            // With the correct answer already in the list, this stops after two distractors, so
            // the list ends with exactly three entries when at least two rows came back.
            if (ganraoci.size() >= 3) {
                break;
            }
        }
        // Shuffling spreads the correct answer over the three buttons. For example, [answer, d1,
        // d2] might become [d2, answer, d1], putting it on bt_option2.
        Collections.shuffle(ganraoci);// 打乱顺序
        cursor.close();
    }

}
