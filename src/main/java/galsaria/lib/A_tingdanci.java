/*
 * Runs a hands-free listening drill that repeatedly picks a word, shows its details, reads it
 * aloud and then spells it and reads its meaning. Two handlers drive the loop: the word handler
 * advances to and displays the next word, then posts to the meaning handler 1.5 s later. The
 * meaning handler speaks the spelled letters and meaning through the speech engine, and when
 * speech completes it records progress and posts back to the word handler 2 s later. Pausing,
 * leaving the screen and opening the previous word all cut this loop by clearing both handlers'
 * queues and stopping the engine.
 */
package galsaria.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

import galsaria.lib.tools.XunfeiUtils;

public class A_tingdanci extends model_choice_new {

    ImageView iv_gengduo;
    TextView tv_zanting;

    /**
     * Flags hold the strings "true" or "false", matching the stored preference values, and are
     * checked on every loop step, so a toggle takes effect from the next word.
     */
    String v_朗读字母 = "true";
    String v_朗读单词 = "true";
    String v_朗读解释 = "true";
    XunfeiUtils xunfei;
    /**
     * Both come from the launching intent and are used only to compute the pass and position shown
     * in the counter.
     */
    int 已学次数;
    int 单元的单词数量;

    @Override
    void setView() {
        setContentView(R.layout.a_tingdanci);
    }


    /**
     * Each handler only posts to the other, so clearing both queues is enough to halt the loop.
     */
    Handler h_bofangjieshi;
    Handler h_bofangyigedanci;
    @Override
    void initView() {
        super.initView();
        tv_biaoti.setText("听单词");

        xunfei =new XunfeiUtils(context);
        已学次数=getIntent().getIntExtra("已学次数",0);
        单元的单词数量=getIntent().getIntExtra("单元的单词数量",0);
        v_朗读单词 = hm.getPreference(context, "听单词_朗读单词", "true");
        v_朗读字母 = hm.getPreference(context, "听单词逐字", "true");
        v_朗读解释 = hm.getPreference(context, "听单词_朗读解释", "true");




        // The reminder appears only on the first launch, because it clears its own preference
        // flag.
        显示流量提醒框();






        onClick2();

        // The shared auto-pronounce control is overridden here, since this mode always drives its
        // own speech.
        layout_zidongfayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hm.showToast(context, "此功能在当前模式下不可用");
            }
        });


        layout_xuanxiang.setVisibility(View.GONE);
        layout_xiangqing.setVisibility(View.VISIBLE);
        btn_jixu.setVisibility(View.VISIBLE);
        tv_liju.setVisibility(View.GONE);

        // The button label doubles as the play state: "暂停" means playing and "继续" means paused.
        btn_jixu.setText("暂停");
        btn_jixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btn_jixu.getText().toString().equals("暂停")){
                    // Clearing both queues as well as stopping speech keeps a pending delayed step
                    // from restarting the loop after the pause.
                    xunfei.stop();
                    h_bofangjieshi.removeCallbacksAndMessages(null);
                    h_bofangyigedanci.removeCallbacksAndMessages(null);
                    btn_jixu.setText("继续");
                    // The button stays disabled until the last delayed stop at 1000 ms, so a
                    // resume cannot start speech that a pending stop would then cut off.
                    btn_jixu.setEnabled(false);
                    // 延迟后再次停止，确保朗读完全停下
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xunfei.stop();
                        }
                    },300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xunfei.stop();
                        }
                    },600);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xunfei.stop();
                            btn_jixu.setEnabled(true);
                        }
                    },1000);
                }else{
                    // Resuming goes through the word handler, which advances to a new word rather
                    // than replaying the one that was interrupted.
                    h_bofangjieshi.removeCallbacksAndMessages(null);
                    h_bofangyigedanci.removeCallbacksAndMessages(null);
                    h_bofangyigedanci.sendEmptyMessage(0);
                    btn_jixu.setText("暂停");
                }

            }
        });



        // Builds one comma-separated utterance; the commas make the engine pause between the
        // parts.
        h_bofangjieshi = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String binyin = ",";
                if (v_朗读字母.equals("true")) {
                    // 逐个字母朗读，字母 a 按 "ei" 发音
                    for (int i = 0; i < word.word.length(); i++) {
                        binyin += word.word.charAt(i) + ",";
                    }
                    // The replacement runs before the whole word is appended, so only the spelled
                    // letters change: "cat" gives ",c,ei,t," and then ",c,ei,t,,cat,", followed by
                    // the cleaned meaning if that flag is on.
                    binyin = binyin.replaceAll("a", "ei");
                    binyin += "," + word.word + ",";
                }
                if (v_朗读解释.equals("true")) {
                    binyin += chulicixing(word.means) + ",";
                }
                xunfei.read(binyin, new SynthesizerListener() {
                    @Override
                    public void onSpeakBegin() {

                    }

                    @Override
                    public void onBufferProgress(int i, int i1, int i2, String s) {

                    }

                    @Override
                    public void onSpeakPaused() {

                    }

                    @Override
                    public void onSpeakResumed() {

                    }

                    @Override
                    public void onSpeakProgress(int i, int i1, int i2) {

                    }

                    // The error argument is not checked, so progress is recorded and the loop
                    // continues even when synthesis fails.
                    @Override
                    public void onCompleted(SpeechError speechError) {
                        更新进度();
                        Message message  =new Message();
                        h_bofangyigedanci.sendMessageDelayed(message,2000);
                    }

                    @Override
                    public void onEvent(int i, int i1, int i2, Bundle bundle) {

                    }
                });

            }
        };
        (h_bofangyigedanci= new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Picks and shows the next word; the handler is started once right after it is
                // created.
                显示单词信息();
                // An empty or missing word stops the loop here, because nothing is posted to the
                // meaning handler.
                if(word!=null&&!word.word.equals("")){
                    if (v_朗读单词.equals("true")) {
                        hm.pronounce(word.word,context,"false");
                    }
                    Message message2=new Message();
                    // Leaves 1.5 s after the word's own pronunciation before the spelled and
                    // meaning utterance starts.
                    h_bofangjieshi.sendMessageDelayed(message2,1500);
                }
            }
        }).sendEmptyMessage(0);

        tv_shangyigedanci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_shangyigedanci.getText().toString().equals("")){return;}
                // Playback is paused first so that speech does not continue behind the detail
                // page.
                if(btn_jixu.getText().toString().equals("暂停")){
                    btn_jixu.callOnClick();
                }
                gotodancixiangqing(shangyige);
            }
        });
    }

    /**
     * Holds the word shown before the current one, so the previous-word link can open it.
     */
    Word shangyige=new Word();
    /**
     * Each option flips its flag, persists it under the same key that initView reads, and closes
     * the dialog.
     */
    void  onClick2() {
        iv_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override   //显示一个弹窗，在弹窗上面提供多个选择，
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View item = LayoutInflater.from(context).inflate(R.layout.item_tingdancitanchuang,
                        null);
                builder.setView(item);
                final AlertDialog dialog = builder.create();
                dialog.show();

                final TextView tv_danci = (TextView) item.findViewById(R.id.tv_danci);
                final TextView tv_zimu = (TextView) item.findViewById(R.id.tv_zimu);
                final TextView tv_jieshi = (TextView) item.findViewById(R.id.tv_jieshi);
                if(v_朗读单词.equals("true")){  tv_danci.setText("朗读单词：开");
                } else { tv_danci.setText("朗读单词：关");}
                if(v_朗读字母.equals("true")){tv_zimu.setText("朗读字母：开");
                }else { tv_zimu.setText("朗读字母：关");}
                if(v_朗读解释.equals("true")){tv_jieshi.setText("朗读解释：开");
                }else { tv_jieshi.setText("朗读解释：关");}
                tv_danci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v_朗读单词.equals("true")){v_朗读单词 =  "false"; hm.showToast(context,"朗读单词：已关闭");
                        }else{v_朗读单词 =  "true";hm.showToast(context,"朗读单词："+"已开启");}
                        hm.setPreference(context,"听单词_朗读单词",v_朗读单词);
                        dialog.cancel();
                    }});
                tv_zimu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v_朗读字母.equals("true")){v_朗读字母 =  "false"; hm.showToast(context,"朗读字母：已关闭");
                        }else{v_朗读字母 =  "true";hm.showToast(context,"朗读字母："+"已开启");}
                        hm.setPreference(context,"听单词逐字",v_朗读字母);
                        dialog.cancel();
                    }});
                tv_jieshi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v_朗读解释.equals("true")){v_朗读解释 =  "false"; hm.showToast(context,"朗读解释：已关闭");
                        }else{v_朗读解释 =  "true";hm.showToast(context,"朗读解释："+"已开启");}
                        hm.setPreference(context,"听单词_朗读解释",v_朗读解释);
                        dialog.cancel();
                    }});
            }
        });
    }

    void 显示流量提醒框(){
        if (hm.getPreference(context, "听单词流量提醒", "true").equals("false")){ return;}
        // The flag is written before the dialog is shown, so the reminder is never repeated, even
        // if the screen closes without a tap.
        hm.setPreference(context, "听单词流量提醒", "false");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("本功能消耗流量较多，建议在WiFi环境下使用。（不限流量的同学请忽略）");
        builder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog can be dismissed only by its button.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    void findView() {
        super.findView();
        tv_zanting = (TextView) findViewById(R.id.tv_zanting);
        iv_gengduo = (ImageView) findViewById(R.id.iv_gengduo);
    }

    /**
     * The position grows by one for every word shown, including after a resume, and this feeds the
     * counter.
     */
    void 显示单词信息(){
        try {
            onceWrong = false;
            position++;
            // A false result means the activity is already finishing, so the UI is left untouched.
            if (prepareWord_3_3_Version(context) == false) {
                return;
            }

            // The outgoing word becomes the previous word before the newly picked word replaces
            // it.
            shangyige=word;
            tv_shangyigedanci.setText(shangyige.word);
            word = w33;
            glb.initTitleBar(word, ib_add, ib_delete);


            _更新右上角进度();
            tv_question.animateText(word.getWord());
            tv_phonetic.setText("[" +word.phonetic+"]");
            tv_sentence_en.setText(word.getSentence_en());
            tv_sentence_cn.setText(word.getSentence_cn());

            // "||" must be replaced before "|"; in the other order each "||" would become two
            // spaces instead of a line break.
            tv_root.setText(word.getRoot().replace("||","\n").replace("|", " "));
            if(tv_root.getText().toString().equals(""))tv_root.setText("暂无助记内容");
            tv_jieshi.setText(word.getMeans());

        } catch (IndexOutOfBoundsException e) {
            // Any missing field or bad index in the word data ends this step with a "数据错误" toast
            // instead of a crash.
            Toast.makeText(context, "数据错误", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(context, "数据错误", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Adds one to both the overall count and the listening count of the word just spoken, then
     * updates the day's tally through the helper.
     */
    @Override
    void 更新进度() {
        String sql;
        // Single quotes are doubled for the SQL literal, so don't becomes 'don''t'.
        sql = "update " + WordLearningApp.getTable(context) + " set count=count+1,count_tingdanci=count_tingdanci+1 where word='" + this.word.word.replace("'", "''") +"'";
        DBU.execUpdate(WordLearningApp.getPath_dbword_record(context), sql);
        glb.gengxinjinrixinxue(context);
    }




    /**
     * This mode has nothing to refresh.
     */
    @Override
    void refreshActivity() {
    }
    /**
     * This needs a nonzero unit size from the intent. With 45 words already learned, position 7
     * and 50 words per unit, (45+7)/50+1 gives pass 2 and 52%50 gives 2, so the counter shows "第2遍
     * 2/50".
     */
    @Override
    void _更新右上角进度() {
        int 当前遍 = (已学次数 + position)/单元的单词数量+1;
        int 第几个=(已学次数 + position)%单元的单词数量;
        tv_count.setText("第"+当前遍+"遍 "+第几个+"/" + 单元的单词数量);
    }

    /**
     * Part-of-speech tags and "&" are removed so they are not read aloud. The order matters:
     * "pron." and "adv." are removed before "n." and "v.", otherwise "pro" and "ad" would be left
     * behind.
     */
    String chulicixing(String means) {
        return means.replace("adv.","").replace("prep.","").replace("pron.","").replace("n.","").replace("v.","")
                .replace("conj.","").replace("s.","").replace("vi.","").replace("vt.","")
                .replace("aux.","").replace("adj.","").replace("adv.","").replace("art.","")
                .replace("num.","").replace("int.","").replace("u.","").replace("c.","")
                .replace("pl.","").replace("&","");
    }

    /**
     * Picks at most one word by using limit 1, and leaves it in w33. If no row matches, it shows a
     * toast, finishes the activity and returns false.
     */
    @Override
    public boolean prepareWord_3_3_Version(Context context) {
        w33 = null;
        String 单元start=hm.getPreference(context, "单元start", "0");
        String 单元end=hm.getPreference(context, "单元end", "50");
        // Limits the pick to non-deleted words whose id falls in the stored unit range [start,
        // end), which defaults to 0–50. It takes the least-listened word first and breaks ties
        // randomly.
        String sql = "select * from " + glb.getTable(context) + " where " +
                " delete_ !='true'  and id>=" + 单元start+" and "+"id<"+单元end+
                " order by count_tingdanci ASC,random() limit 1";

        Cursor cursor = mydb.execQuery(glb.getPath_dbword_record(context), sql);
        for(int j=0; j<cursor.getCount(); ++j){
            cursor.moveToPosition(j);
            Word word = glb.getWordFromCursor_record(glb.getTable(context), cursor);
            word.init_info(context);
            w33 = word;
        }
        cursor.close();
        if (w33 == null) {
            hm.showToast(context, "没有可复习的单词");
            finish();
            return false;
        }
        return true;
    }

    /**
     * Stops the loop for good: it clears both queues, then stops speech at once and again at 300,
     * 600 and 1000 ms. Any exception during this is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if(h_bofangjieshi!=null){ h_bofangjieshi.removeCallbacksAndMessages(null); }
            if(h_bofangyigedanci!=null){ h_bofangyigedanci.removeCallbacksAndMessages(null); }
            if(xunfei!=null){
                xunfei.stop();   //先停止第一遍
            }
            // 延迟后再次停止，确保朗读完全停下
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(xunfei!=null){   xunfei.stop(); }
                }
            },300);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(xunfei!=null){   xunfei.stop(); }
                }
            },600);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(xunfei!=null){   xunfei.stop(); }
                }
            },1000);
        }catch (Exception e){ }
    }



}
