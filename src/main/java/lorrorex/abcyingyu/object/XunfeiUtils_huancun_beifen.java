/*
 * Reads a list of English sentences aloud one at a time, and drives a play button, a settings
 * popup and optional previous/next/repeat buttons. setData fills contentLines, and each line
 * starts when the Handler gets a message. handleMessage reads the shared lineNum field, stops
 * whatever is still sounding, then plays that line from a cached WAV file, the system TextToSpeech
 * engine or the Xunfei SDK. The MediaPlayerUtil callback, TTS onDone and an error-free SDK
 * onCompleted all call onLineReadCompleted, which moves lineNum on and posts the next message 800
 * ms later, so playback is a chain of messages. stop() empties the queue and halts all three
 * sources.
 */
package lorrorex.abcyingyu.object;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import hmj.TimeUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.TextView_getWord;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.MediaPlayerUtil;
import lorrorex.hm.a.PcmToWavUtil;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the whole playback state in plain fields that the Handler, the button listeners and the
 * engine callbacks all share. Every UI call is expected on the main thread; TTS onDone is
 * marshalled back with runOnUiThread for that reason.
 */
public class XunfeiUtils_huancun_beifen {
    Context context;
    //控件
    ImageView ib_read,ib_read_setting;
    /**
     * Receives the index of each line as a string when that line starts, for example "3" for the
     * fourth line.
     */
    Callback_String progressCallback;
    TextView tv_content_line;
    TextView_getWord tv_content;
    LinearLayout layout_bofang;
    ImageButton ib_danju,ib_shangyiju,ib_xiayiju;
    //运行时参数
    Handler handler;
    SpeechSynthesizer speech;
    SynthesizerListener listener;
    /**
     * Index into contentLines of the line to play next. handleMessage reads this field and ignores
     * msg.what, so the value passed to sendEmptyMessage does not choose the line. stop() leaves it
     * unchanged, so a later play resumes at the same line.
     */
    int lineNum=0;
    JSONArray ja_lines;
    private TextToSpeech tts;
    /**
     * Voice name. It is reloaded from the "xunfei_fayinren" preference (default "henry") by
     * ib_read_onClick and when the settings popup opens, and it forms part of the cache file name.
     */
    private String fayinren;
    /**
     * Speed tag as stored in the "xunfei_speed" preference. It is passed to the SDK as-is, mapped
     * to a TextToSpeech rate, and appended to the cache file name.
     */
    String speed="1";
    /**
     * Epoch milliseconds after which playback ends at the next line boundary; 0 means no
     * auto-stop.
     */
    long autoStop=0;
    String fromPage="article";//调用功能的页面
    /**
     * Y offset in pixels used when the settings popup is shown at the bottom of the screen.
     */
    int popBottom=0;
    int pic_kaishi = R.drawable.play;
    int pic_zanting= R.drawable.pause;
    /**
     * When true, onLineReadCompleted does not advance lineNum, so the same line is replayed after
     * each 800 ms gap.
     */
    private boolean isRepeatMode=false;
    /**
     * Player for a cached WAV line. Each new message and stop() stop it, release it and set it to
     * null before anything else plays.
     */
    private MediaPlayer localPlayer;
    /**
     * MD5 of the line being spoken. It is kept in a field because the SDK's onCompleted runs later
     * and must write the WAV under the same name the handler checks as cache.
     */
    private String md5filename;
    /**
     * Wires a full control bar: the three buttons below step through lines and toggle repeat.
     * initHandler runs even if the SDK failed to initialise, unlike in the other constructor.
     */
    public XunfeiUtils_huancun_beifen(Context context, ImageButton ib_read, ImageButton ib_read_setting, LinearLayout layout_bofang, ImageButton ib_danju, ImageButton ib_shangyiju, ImageButton ib_xiayiju, TextView tv_content_line, TextView_getWord tv_content, Callback_String progressCallback){
        this.context=context;
        this.ib_read=ib_read;
        this.ib_read_setting=ib_read_setting;
        this.progressCallback=progressCallback;
        this.tv_content_line=tv_content_line;
        this.layout_bofang=layout_bofang;
        this.ib_danju=ib_danju;
        this.ib_shangyiju=ib_shangyiju;
        this.ib_xiayiju=ib_xiayiju;
        this.tv_content=tv_content;
        speed=hm.getPreference(context,"xunfei_speed","1");
        speech= AppUtils.xunfei_init(context,speed);
        initHandler();

        //重复模式按钮事件
        ib_danju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the icon along with the flag, so the pressed image marks repeat mode as
                // on.
                if(isRepeatMode){
                    isRepeatMode=false;
                    ib_danju.setImageResource(R.drawable.danjuxunhuan);
                }else {
                    isRepeatMode = true;
                    ib_danju.setImageResource(R.drawable.danjuxunhuan_pressed);
                }
            }
        });
        //上一句按钮事件
        ib_shangyiju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamps at 0. The message stops the current audio and speaks the chosen line at
                // once, even if playback was stopped, and it does not change the ib_read icon.
                lineNum=lineNum-1;
                if(lineNum<0)lineNum=0;
                handler.sendEmptyMessage(lineNum);
            }
        });
        //下一句按钮事件
        ib_xiayiju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads contentLines.length, so setData must run before this button is tapped.
                // With 5 lines and lineNum 4 the value becomes 5 and is clamped back to 4, which
                // replays the last line.
                lineNum=lineNum+1;
                if(lineNum>contentLines.length-1)lineNum=contentLines.length-1;
                handler.sendEmptyMessage(lineNum);
            }
        });
    }
    /**
     * Constructor for pages without the control bar. It creates views that are never attached, so
     * shared code such as stop() can call setVisibility and setImageResource on them without null
     * checks.
     */
    public XunfeiUtils_huancun_beifen(Context context, ImageView ib_read, ImageView ib_read_setting, TextView_getWord tv_content, String fromPage, Callback_String progressCallback){
        this.context=context;
        this.ib_read=ib_read;
        this.ib_read_setting=ib_read_setting;
        this.progressCallback=progressCallback;
        this.tv_content_line=new TextView(context);
        this.layout_bofang=new LinearLayout(context);
        this.ib_danju=new ImageButton(context);
        this.ib_shangyiju=new ImageButton(context);
        this.ib_xiayiju=new ImageButton(context);
        this.tv_content=tv_content;
        this.fromPage=fromPage;
        speed=hm.getPreference(context,"xunfei_speed","1");
        speech= AppUtils.xunfei_init(context,speed);
        // If the SDK cannot be created it returns before initHandler, so handler and listener stay
        // null and ib_read gets no click listener.
        if(speech==null)return;
        initHandler();
    }

    //跳转到与word相同（不区分大小写）的第index+1个句子处
    public void jumpToLine(String word,int index){
        // Counts matches only; a word with no exact case-insensitive match leaves lineNum
        // untouched and sends nothing. Example: lines ["Hi","ok","hi"], word "HI", index 1: the
        // match at 0 decrements index to 0, and the match at 2 is chosen.
        for(int i=0;i<contentLines.length;i++){
            if(contentLines[i].toLowerCase().equals(word.toLowerCase())){
                if(index<=0){
                    lineNum=i;
                    handler.sendEmptyMessage(i);
                    break;
                }else{
                    index = index - 1;
                }
            }
        }
    }
    /**
     * No range check is made here; an index at or past the end reaches handleMessage's end-of-list
     * branch, which replays from 0 or stops.
     */
    public void jumpToLine(int lineNumber){
        lineNum=lineNumber;
        handler.sendEmptyMessage(lineNumber);
    }

    //对外接口：动态更换播放和暂停按钮的图片
    public void setData_pic(int pic_kaishi, int pic_zanting){
        this.pic_kaishi=pic_kaishi;
        this.pic_zanting=pic_zanting;
    }
    //对外接口：动态更改设置面板的弹出位置
    public void setData_popBottom(int bottom){
        this.popBottom=bottom;
    }
    //对外接口：动态添加内容
    String[] contentLines;

    /**
     * Joins every "en" field with "\n" and splits again, so one entry can produce several lines
     * and indices may drift from ja_lines. Example: [{"en":"A"},{"en":""},{"en":"B\nC"}] gives
     * "A\n\nB\nC\n" and then ["A","","B","C"]. Trailing empty entries are dropped by split, and an
     * empty array yields one empty string.
     */
    public void setData(JSONArray ja_lines) {
        try{
            this.ja_lines =ja_lines;
            String fileNames_pinjie="";
            for(int i=0;i<ja_lines.length();i++){
                String file="";
                try{
                    // optString returns "" for a missing key. An element that is not an object
                    // throws here and also contributes "".
                    file=ja_lines.getJSONObject(i).optString("en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fileNames_pinjie=fileNames_pinjie+file+"\n";
            }
            contentLines = fileNames_pinjie.split("\n");
        }catch (Exception e){
            e.printStackTrace();
            contentLines =new String[0];
        }
    }


    public void stop(){
        tv_content_line.setVisibility(View.GONE);

        try{
            // Clearing the queue first drops the pending 800 ms next-line post and the 2 s replay
            // runnable, so nothing restarts after the engines are stopped.
            handler.removeCallbacksAndMessages(null);
            if(speech!=null)speech.stopSpeaking();
            if(localPlayer!=null){
                localPlayer.stop();
                localPlayer.release();
                localPlayer=null;
            }
            if(tts!=null)tts.stop();
        }catch (Exception e){
            hm.showToast(context,e.getMessage());
            e.printStackTrace();
        }

        ib_read.setImageResource(pic_kaishi);
        layout_bofang.setVisibility(View.GONE);
        // Gives the right padding the value of the left padding, undoing the zero right padding
        // that ib_read_onClick sets on the article page.
        if(fromPage.equals("article")){
            tv_content.setPadding(tv_content.getPaddingLeft(),tv_content.getPaddingTop(),tv_content.getPaddingLeft(),tv_content.getPaddingBottom());
        }
        tv_content.backToOriginalEditable();
    }
    void initHandler(){
        // Every message starts by silencing all three sources, so a jump or skip never overlaps
        // two lines.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(speech!=null)speech.stopSpeaking();
                if(tts!=null)tts.stop();
                if(localPlayer!=null){
                    try{
                        localPlayer.stop();
                        localPlayer.release();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    localPlayer=null;
                }

                try {
                    // True once lineNum is at or past contentLines.length, for example lineNum 5
                    // with 5 lines.
                    if (contentLines.length-1 < lineNum) {
                        ib_read.setImageResource(pic_kaishi);
                        lineNum = 0;//播放结束时
                        //重播
                        if (hm.getPreference(context, "read_repeat", "on").equals("on")) {
                            hm.showToast(context, "重播");
                            // Nothing is speaking at this point, so this toggle starts playback
                            // again from line 0, 2 s later.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ib_read_onClick();
                                }
                            }, 2000);
                        } else {
                            XunfeiUtils_huancun_beifen.this.stop();
                        }
                    } else {
                        final String finalText = contentLines[lineNum];
                        //检查是否有缓存
                         md5filename= AppUtils.md5(finalText);
                        String checkTTS = hm.getPreference(context, "tts", "off");
                        String voiceFilePath= hm.getPath_app(context)+"data/xunfeilangdu/"+md5filename+fayinren+speed+".wav";
                        final File file_voice = new File(voiceFilePath);
                        // Files of 1000 bytes or less are ignored, and the line is spoken by TTS
                        // or the SDK instead.
                        if (file_voice.exists() && file_voice.length() > 1000) {
                            //存在离线缓存
                            localPlayer=MediaPlayerUtil.play(context,voiceFilePath, new Callback_String() {
                                @Override
                                public void call(String s) {
                                    onLineReadCompleted();
                                }
                            });
                        } else if (checkTTS.equals("on")) {
                            //系统TTS
                            if (tts == null) {
                                // TextToSpeech initialises asynchronously, so on first use the
                                // rate, language, listener and speak call all happen inside
                                // onInit. Later lines take the else branch and speak directly.
                                tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                                    @Override
                                    public void onInit(int status) {
                                        if (status == TextToSpeech.SUCCESS) {
                                            System.err.println("---------------初始化成功");
                                            tts.setLanguage(Locale.US);
                                            // Maps the speed tags to TTS rates: "1"→0.5,
                                            // "25"→0.75, "50"→1.0, "75"→1.25, and anything
                                            // else→1.5.
                                            if (speed.equals("1")) {
                                                tts.setSpeechRate(0.5f);
                                            } else if (speed.equals("25")) {
                                                tts.setSpeechRate(0.75f);
                                            } else if (speed.equals("50")) {
                                                tts.setSpeechRate(1.0f);
                                            } else if (speed.equals("75")) {
                                                tts.setSpeechRate(1.25f);
                                            } else {
                                                tts.setSpeechRate(1.5f);
                                            }
                                            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                                @Override
                                                public void onStart(String s) {
                                                    hm.err("onStart:" + s);
                                                }

                                                @Override
                                                public void onDone(String s) {
                                                    hm.err("onDone");
                                                    ((Activity)context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            onLineReadCompleted();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onError(String s) {
                                                    // Only logs and toasts; it does not call
                                                    // onLineReadCompleted, so no next line is queued.
                                                    hm.err("onError：" + s);
                                                    hm.showToast(context, s);
                                                }
                                            });
                                            // The utterance ID is what makes the engine report
                                            // progress to the listener above. A fresh timestamp
                                            // goes into the shared ttsMap each time.
                                            ttsMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TimeUtils.getTimeStamp());
                                            tts.speak(finalText, TextToSpeech.QUEUE_ADD, ttsMap);
                                        } else {
                                            Toast.makeText(context, "TTS功能不可用", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                if (speed.equals("1")) {
                                    tts.setSpeechRate(0.5f);
                                } else if (speed.equals("25")) {
                                    tts.setSpeechRate(0.75f);
                                } else if (speed.equals("50")) {
                                    tts.setSpeechRate(1.0f);
                                } else if (speed.equals("75")) {
                                    tts.setSpeechRate(1.25f);
                                } else {
                                    tts.setSpeechRate(1.5f);
                                }
                                ttsMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TimeUtils.getTimeStamp());
                                tts.speak(finalText, TextToSpeech.QUEUE_ADD, ttsMap);
                            }
                        } else {
                            //没有缓存且未开启TTS时，调用讯飞SDK
                            int code = speech.startSpeaking(finalText, listener);
                            if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                                hm.showToast(context, "抱歉，您的设备暂时不支持此功能");
                            }
                            System.err.println("speak result:" + code);
                        }

                        // Runs right after a source is started, not when it finishes, and for all
                        // three sources.
                        progressCallback.call(lineNum + "");
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                    hm.showToast(context,"数据错误");
                    stop();
                }
            }
        };

        listener=new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                hm.err("onSpeakBegin");
            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {
                hm.err("onBufferProgress");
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

            @Override
            public void onCompleted(SpeechError speechError) {
                hm.err("onCompleted");
                // On an error only the icon is reset; no next message is posted, so playback ends
                // on this line while other views stay visible.
                if(speechError!= null){
                    hm.showToast(context,speechError.getErrorDescription());
                    hm.err("-------------------------onCompleted:"+speechError.getErrorDescription());
                    ib_read.setImageResource(pic_kaishi);
                    return;
                }

                PcmToWavUtil ptwUtil = new PcmToWavUtil();
                File d=new File(hm.getPath_app(context)+"data/xunfeilangdu/");
                d.mkdirs();
                // Converts the PCM file at xunfei.pcm under the app path into the same WAV path
                // the handler checks, so the next play of this text, voice and speed uses the
                // cache branch.
                ptwUtil.pcmToWav(hm.getPath_app(context)+"xunfei.pcm",hm.getPath_app(context)+"data/xunfeilangdu/"+md5filename+fayinren+speed+".wav");

                onLineReadCompleted();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }


        };


        // The play button toggles: ib_read_onClick stops if anything is sounding, otherwise it
        // starts.
        ib_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ib_read_onClick();

                //引导
                if(hm.getPreference(context,"tv_content_line_clickCount","0").equals("0")){
                    if(fromPage.equals("article")){
                        AlertDialog.Builder builder=new AlertDialog.Builder(context);
                        builder.setMessage("点击右边空白处，可定位播放位置哦，试试看吧");
                        builder.setPositiveButton("知道了",null);
                        builder.show();
                        hm.setPreference(context,"tv_content_line_clickCount","1");
                    }
                }
            }
        });
        // Builds a fresh settings popup on each tap and initialises every option from the stored
        // preferences.
        ib_read_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View layout = LayoutInflater.from(context).inflate(R.layout.pop_article_xunfei_setting, null);
                final PopupWindow pop_readSetting = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                final LinearLayout layout_fayinren=layout.findViewById(R.id.layout_fayinren);
                final LinearLayout layout_zhuyi=layout.findViewById(R.id.layout_zhuyi);
                final LinearLayout layout_xiazai=layout.findViewById(R.id.layout_xiazai);

                ((TextView)layout.findViewById(R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop_readSetting.dismiss();
                    }
                });

                final TextView tv_tts_on=layout.findViewById(R.id.tv_tts_on);
                final TextView tv_tts_off=layout.findViewById(R.id.tv_tts_off);
                // In TTS mode the voice, notice and download sections are hidden with INVISIBLE,
                // which keeps their space so the layout does not jump.
                if(hm.getPreference(context,"tts","off").equals("on")) {
                    tv_tts_on.setTextColor(context.getResources().getColor(R.color.main_green));
                    tv_tts_off.setTextColor(Color.parseColor("#ffffff"));
                    layout_fayinren.setVisibility(View.INVISIBLE);
                    layout_zhuyi.setVisibility(View.INVISIBLE);
                    layout_xiazai.setVisibility(View.INVISIBLE);
                }else{
                    tv_tts_off.setTextColor(context.getResources().getColor(R.color.main_green));
                    tv_tts_on.setTextColor(Color.parseColor("#ffffff"));
                    layout_fayinren.setVisibility(View.VISIBLE);
                    layout_zhuyi.setVisibility(View.VISIBLE);
                    layout_xiazai.setVisibility(View.VISIBLE);
                }


                //朗读模式事件
                tv_tts_on.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_tts_on.setTextColor(context.getResources().getColor(R.color.main_green));
                        tv_tts_off.setTextColor(Color.parseColor("#ffffff"));
                        hm.setPreference(context, "tts", "on");

                        layout_fayinren.setVisibility(View.INVISIBLE);
                        layout_zhuyi.setVisibility(View.INVISIBLE);
                        layout_xiazai.setVisibility(View.INVISIBLE);

                        A_article.shuaxinTTStubiao(context);
                    }
                });
                tv_tts_off.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_tts_off.setTextColor(context.getResources().getColor(R.color.main_green));
                        tv_tts_on.setTextColor(Color.parseColor("#ffffff"));
                        hm.setPreference(context, "tts", "off");

                        layout_fayinren.setVisibility(View.VISIBLE);
                        layout_zhuyi.setVisibility(View.VISIBLE);
                        layout_xiazai.setVisibility(View.VISIBLE);

                        A_article.shuaxinTTStubiao(context);
                    }
                });

                //连续播放
                final TextView tv_repeat_on=layout.findViewById(R.id.tv_repeat_on);
                final TextView tv_repeat_off=layout.findViewById(R.id.tv_repeat_off);
                final TextView tv_zidongguanbi=layout.findViewById(R.id.tv_zidongguanbi);
                final TextView tv_zidongguanbi_fengexian=layout.findViewById(R.id.tv_zidongguanbi_fengexian);
                if(hm.getPreference(context,"read_repeat","on").equals("on")) {
                    tv_repeat_on.setTextColor(Color.parseColor("#4daf7b"));
                    tv_repeat_off.setTextColor(Color.parseColor("#ffffff"));
                    tv_zidongguanbi.setVisibility(View.VISIBLE);
                    tv_zidongguanbi_fengexian.setVisibility(View.VISIBLE);
                }else{
                    tv_repeat_on.setTextColor(Color.parseColor("#ffffff"));
                    tv_repeat_off.setTextColor(Color.parseColor("#4daf7b"));
                    tv_zidongguanbi.setVisibility(View.INVISIBLE);
                    tv_zidongguanbi_fengexian.setVisibility(View.INVISIBLE);
                }
                tv_repeat_on.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hm.setPreference(context, "read_repeat", "on");
                        tv_repeat_on.setTextColor(Color.parseColor("#4daf7b"));
                        tv_repeat_off.setTextColor(Color.parseColor("#ffffff"));
                        tv_zidongguanbi.setVisibility(View.VISIBLE);
                        tv_zidongguanbi_fengexian.setVisibility(View.VISIBLE);
                    }
                });
                tv_repeat_off.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hm.setPreference(context, "read_repeat", "off");
                        tv_repeat_on.setTextColor(Color.parseColor("#ffffff"));
                        tv_repeat_off.setTextColor(Color.parseColor("#4daf7b"));
                        tv_zidongguanbi.setVisibility(View.INVISIBLE);
                        tv_zidongguanbi_fengexian.setVisibility(View.INVISIBLE);

                        autoStop=0;
                        tv_zidongguanbi.setText("不自动关闭");
                        tv_zidongguanbi.setTag("0");
                    }
                });
                //自动关闭
                if(new Date().getTime()>autoStop){
                    tv_zidongguanbi.setText("不自动关闭");
                }else{
                    tv_zidongguanbi.setText(TimeUtils.stampToString(autoStop,"HH:mm")+"关闭");
                    tv_zidongguanbi.setTag("0");
                }
                tv_zidongguanbi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the current step and each tap moves on 0→15→30→60→0
                        // minutes. Example: a tap on tag "0" sets autoStop to now+900000 ms and
                        // the tag to "15".
                        String close_time=tv_zidongguanbi.getTag().toString();
                        long now = new Date().getTime();
                        if(close_time.equals("0")){
                            //切换到15分钟后关闭
                            tv_zidongguanbi.setTag("15");
                            autoStop=now+15*60*1000;
                            tv_zidongguanbi.setText(TimeUtils.stampToString(autoStop,"HH:mm")+"关闭(15分钟后)");
                        }else if(close_time.equals("15")){
                            //切换到30分钟后关闭
                            tv_zidongguanbi.setTag("30");
                            autoStop=now+30*60*1000;
                            tv_zidongguanbi.setText(TimeUtils.stampToString(autoStop,"HH:mm")+"关闭(30分钟后)");
                        }else if(close_time.equals("30")){
                            //切换到60分钟后关闭
                            tv_zidongguanbi.setTag("60");
                            autoStop=now+60*60*1000;
                            tv_zidongguanbi.setText(TimeUtils.stampToString(autoStop,"HH:mm")+"关闭(60分钟后)");
                        }else if(close_time.equals("60")){
                            //切换到不自动关闭
                            tv_zidongguanbi.setTag("0");
                            autoStop=0;
                            tv_zidongguanbi.setText("不自动关闭");
                        }
                    }
                });
                //朗读速度
                final TextView[] speeds=new TextView[]{
                        layout.findViewById(R.id.speed1),
                        layout.findViewById(R.id.speed2),
                        layout.findViewById(R.id.speed3),
                        layout.findViewById(R.id.speed4),
                        layout.findViewById(R.id.speed5)
                };
                // Each speed view's tag holds its speed value; the one equal to the current speed
                // is highlighted in green.
                for(int i=0;i<5;i++) {
                    if(speeds[i].getTag().toString().equals(speed)) {
                        speeds[i].setTextColor(Color.parseColor("#4daf7b"));
                    }else{
                        speeds[i].setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                for (int i=0;i<5;i++) {
                    final int finalI = i;
                    speeds[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(speed==null) {
                                hm.showToast(context, "抱歉，您的设备不支持此功能。如果您愿意协助我们调试此功能，请在‘意见反馈’中留下您的QQ号码。谢谢！", 1);
                                return;
                            }

                            // Saves the tag as the new speed and pushes it to the SDK. The next
                            // line uses it, both as TTS rate and as part of the cache name.
                            speed=speeds[finalI].getTag().toString();
                            hm.setPreference(context, "xunfei_speed", speed);
                            if(speech!=null)speech.setParameter(SpeechConstant.SPEED, speed);
                            for (int j=0;j<speeds.length;j++){
                                if(j==finalI){
                                    speeds[j].setTextColor(Color.parseColor("#4daf7b"));
                                }else{
                                    speeds[j].setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                        }
                    });
                }
                //发音人
                final TextView[] rens=new TextView[]{
                        layout.findViewById(R.id.ren1),
                        layout.findViewById(R.id.ren2),
                        layout.findViewById(R.id.ren3)
                };
                // Each voice view's tag holds a voice name; the saved voice, default "henry", is
                // highlighted.
                fayinren = hm.getPreference(context, "xunfei_fayinren", "henry");
                for (int i=0;i<3;i++) {
                    if(rens[i].getTag().toString().equals(fayinren)) {
                        rens[i].setTextColor(Color.parseColor("#4daf7b"));
                    }else{
                        rens[i].setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                for (int i=0;i<3;i++) {
                    final int finalI = i;
                    rens[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(fayinren==null) {
                                hm.showToast(context, "抱歉，您的设备不支持此功能。如果您愿意协助我们调试此功能，请在‘意见反馈’中留下您的QQ号码。谢谢！", 1);
                                return;
                            }

                            fayinren=rens[finalI].getTag().toString();
                            hm.setPreference(context, "xunfei_fayinren", fayinren);
                            // VOICE_NAME is changed on the live SDK instance, so the next
                            // synthesised line uses the new voice.
                            if(speech!=null)speech.setParameter(SpeechConstant.VOICE_NAME, fayinren);
                            for (int j=0;j<rens.length;j++){
                                if(j==finalI){
                                    rens[j].setTextColor(Color.parseColor("#4daf7b"));
                                }else{
                                    rens[j].setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                        }
                    });
                }

                pop_readSetting.setContentView(layout);
                pop_readSetting.setOutsideTouchable(true);
                // Full-screen, with a transparent background and outside touches enabled, so a tap
                // anywhere outside the content dismisses it.
                pop_readSetting.setBackgroundDrawable(new ColorDrawable(0));
                pop_readSetting.showAtLocation(ib_read_setting, Gravity.BOTTOM,0,popBottom);
                // The button stays disabled while the popup is up and for 100 ms after it closes,
                // so a tap on the button that dismisses the popup cannot reopen it at once.
                ib_read_setting.setEnabled(false);
                pop_readSetting.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ib_read_setting.setEnabled(true);
                            }
                        },100);
                    }
                });
            }
        });
    }
    /**
     * Shared parameter map for TextToSpeech.speak; only the utterance ID is ever put in, and it is
     * overwritten per line.
     */
    private HashMap<String,String> ttsMap=new HashMap<>();

    //一句读完后的共同处理（缓存播放、系统TTS、讯飞SDK都回调这里）
    void onLineReadCompleted(){
        // Checked only between lines, so auto-stop lets the current line finish. Example: autoStop
        // at 10:15 and a line ending at 10:15:03 resets the icon, lineNum and autoStop, and posts
        // nothing further.
        long now = new Date().getTime();
        if(autoStop!=0&&now>autoStop){
            //自动关闭生效：到点了
            ib_read.setImageResource(pic_kaishi);
            lineNum=0;
            autoStop=0;
        }else{
            //按流水播放
            if(!isRepeatMode)lineNum=lineNum+1;

            //延迟触发下一句
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(lineNum);
                }
            },800);
        }
    }
    /**
     * Reloads voice and speed from preferences before anything else, so handleMessage builds cache
     * names with the saved values.
     */
    void ib_read_onClick() {
        fayinren = hm.getPreference(context, "xunfei_fayinren", "henry");
        speed = hm.getPreference(context, "xunfei_speed", "1");

        // Retries creating the SDK when an earlier attempt returned null, and gives up silently if
        // it fails again.
        if(speech==null){
            speech = AppUtils.xunfei_init(context, speed);
            if(speech==null)return;
        }
        //系统TTS正在朗读
        if(tts!=null && tts.isSpeaking()==true){
            stop();
            return;
        }
        //讯飞SDK正在朗读
        if(speech.isSpeaking()){
            stop();
            return;
        }
        try{
            if(localPlayer!=null&&localPlayer.isPlaying()){
                stop();
                return;
            }
        }catch (Exception e){
            stop();
            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Drops the pending next-line post before starting, so the chain is not doubled. Playback
        // resumes at the stored lineNum; the 0 sent here is not read.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
        ib_read.setImageResource(pic_zanting);
        layout_bofang.setVisibility(View.VISIBLE);
        tv_content_line.setVisibility(View.VISIBLE);

        if(fromPage.equals("article")) {
            // Sets the right padding to 0 while playing on the article page; stop() puts it back.
            tv_content.setPadding(tv_content.getPaddingLeft(), tv_content.getPaddingTop(), 0, tv_content.getPaddingBottom());
        }
    }

}
