/*
 * Reads an English text aloud one line at a time. setData splits a JSON array into contentLines,
 * and a Handler plays whichever line lineNum points at. When a line finishes, onLineReadCompleted
 * waits 800 ms, moves lineNum on and sends the next message. Each line comes from a cached WAV
 * named from the text's MD5, voice and speed if one exists; otherwise Android TextToSpeech speaks
 * it when the "tts" preference is "on", or else the SpeechSynthesizer speaks it and its PCM output
 * is saved as that WAV. The read button toggles playback, stop() halts every engine and clears
 * queued steps, and a settings popup stores engine, repeat, auto-stop, speed and voice choices
 * that handleMessage reads again at each line. progressCallback receives the index of each line as
 * it starts and "-1" on stop.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechConstant;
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
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.MediaPlayerUtil;
import lorrorex.hm.a.PcmToWavUtil;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;

public class XunfeiUtils_huancun
{
    Context context;
    /**
     * Index into contentLines of the current line. The navigation buttons, jumpToLine and
     * onLineReadCompleted write it, and handleMessage plays it. stop() leaves it unchanged.
     */
    int lineNum = 0;
    Callback_String progressCallback;
    /**
     * Null until setData runs; before that, handleMessage ends in its NullPointerException catch
     * and calls stop().
     */
    String[] contentLines;
    SpeechSynthesizer speech;
    /**
     * Speed string matching the tag of one of the five speed buttons, stored under "xunfei_speed"
     * with default "1". It goes to the synthesizer, is mapped to a TextToSpeech rate and is part
     * of the cache file name.
     */
    String speed = "1";
    /**
     * Auto-stop deadline in epoch milliseconds, where 0 means none. It is only checked in
     * onLineReadCompleted, between lines, so the line in progress finishes.
     */
    long autoStop = 0;
    JSONArray ja_lines;
    private TextToSpeech tts;
    /**
     * The value "article" enables the one-time hint dialog after the first read tap; other values
     * skip it.
     */
    String fromPage = "article";
    /**
     * Y offset passed to showAtLocation for the settings popup, counted up from the bottom edge.
     */
    int popBottom = 0;
    /**
     * Read-button icon shown while idle; pic_zanting is set when a run starts.
     */
    int pic_kaishi = R.drawable.play;
    int pic_zanting = R.drawable.pause;
    private boolean isRepeatMode = false;
    /**
     * One parameter map reused for every TextToSpeech.speak call; only the utterance id entry is
     * replaced each time.
     */
    private HashMap<String, String> ttsMap = new HashMap<>();


    ImageView ib_read;
    ImageView ib_read_setting;
    TextView tv_content_line;
    LinearLayout layout_bofang;
    ImageButton ib_danju;
    ImageButton ib_shangyiju;
    ImageButton ib_xiayiju;




    /**
     * Full player bound to the page's views. It loads the stored speed, creates the synthesizer
     * with it, runs initHandler and then wires the repeat, previous and next buttons. initHandler
     * must run before any button can post, because it creates handler and the synthesizer
     * listener.
     */
    public XunfeiUtils_huancun(final Context context, final ImageButton ib_read, final ImageButton ib_read_setting, final LinearLayout layout_bofang, final ImageButton ib_danju, final ImageButton ib_shangyiju, final ImageButton ib_xiayiju, TextView tv_content_line, Callback_String callback_string)
    {
        this.context = context;
        this.ib_read = ib_read;
        this.ib_read_setting = ib_read_setting;
        this.progressCallback = callback_string;
        this.tv_content_line = tv_content_line;
        this.layout_bofang = layout_bofang;
        this.ib_danju = ib_danju;
        this.ib_shangyiju = ib_shangyiju;
        this.ib_xiayiju = ib_xiayiju;


        speed = hm.getPreference(context, "xunfei_speed", "1");
        this.speech = AppUtils.xunfei_init(context, speed);
        initHandler();

        // Toggles single-line repeat. While it is on, onLineReadCompleted leaves lineNum
        // unchanged, so the same line plays again after each 800 ms pause.
        ib_danju.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (isRepeatMode)
                {
                    isRepeatMode = false;
                    ib_danju.setImageResource(R.drawable.danjuxunhuan);
                }
                else
                {
                    isRepeatMode = true;
                    ib_danju.setImageResource(R.drawable.danjuxunhuan_pressed);
                }
            }
        });
        ib_shangyiju.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                lineNum--;
                if (lineNum < 0)
                    lineNum = 0;
                handler.sendEmptyMessage(lineNum);
            }
        });

        ib_xiayiju.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                lineNum++;
                if (lineNum > contentLines.length - 1)
                    lineNum = contentLines.length - 1;
                handler.sendEmptyMessage(lineNum);
            }
        });
    }

    /**
     * Variant for pages without the line display and navigation controls. It creates detached
     * TextView, LinearLayout and ImageButton objects so that stop() and the handler can still set
     * visibility on them. None of these buttons gets a listener, so repeat mode stays off and only
     * the read and setting buttons act.
     */
    public XunfeiUtils_huancun(final Context context, final ImageView ib_read, ImageView ib_read_setting, String fromPage, Callback_String callback_string)
    {
        this.context = context;
        this.ib_read = ib_read;
        this.ib_read_setting = ib_read_setting;
        this.progressCallback = callback_string;

        tv_content_line = new TextView(context);
        layout_bofang = new LinearLayout(context);

        ib_danju = new ImageButton(context);
        ib_shangyiju = new ImageButton(context);
        ib_xiayiju = new ImageButton(context);

        this.fromPage = fromPage;

        speed = hm.getPreference(context, "xunfei_speed", "1");
        this.speech = AppUtils.xunfei_init(context, speed);
        // The handler and listeners are set up even without a synthesizer; the read button retries it.
        initHandler();
    }

    public void jumpToLine(String txt, int lineIndex)
    {
        for (int i = 0; i < contentLines.length; i++)
        {
            if (contentLines[i].toLowerCase().equals(txt.toLowerCase()))
            {
                if (lineIndex <= 0)
                {
                    this.lineNum = i;
                    handler.sendEmptyMessage(i);
                    break;
                }
                lineIndex--;
            }
        }
    }

    /**
     * Sets and plays the given index with no range check; an index past the last line takes the
     * handler's end-of-text path.
     */
    public void jumpToLine(int lineIndex)
    {
        this.lineNum = lineIndex;
        handler.sendEmptyMessage(lineIndex);
    }

    public void setData_pic(int pic_kaishi, int pic_zanting)
    {
        this.pic_kaishi = pic_kaishi;
        this.pic_zanting = pic_zanting;
    }

    public void setData_popBottom(int popBottom)
    {
        this.popBottom = popBottom;
    }

    /**
     * Builds contentLines by joining each element's "en" value with the "fgf" marker and splitting
     * again. An element that is not an object, or has no "en", contributes an empty string.
     * String.split drops trailing empty strings, so "A", "", "B", "" gives three lines, and
     * indices match the array only up to that point. An empty array gives one empty line, and a
     * null array ends in the catch with no lines.
     */
    public void setData(JSONArray ja_lines)
    {
        try
        {
            this.ja_lines = ja_lines;
            String content_en = "";
            for (int i = 0; i < ja_lines.length(); i++)
            {
                String en = "";
                try
                {
                    en = ja_lines.getJSONObject(i).optString("en");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                content_en += en + "fgf";
            }
            contentLines = content_en.split("fgf");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            contentLines = new String[]{};
        }
    }


    /**
     * Halts all three engines and resets the UI: the line text and controls are hidden, the idle
     * icon is set and "-1" goes to the progress callback. TextToSpeech is shut down and set to
     * null, so the next spoken line creates a new engine. An exception here is shown as a toast,
     * and the icon, layout and callback steps after the try still run.
     */
    public void stop()
    {
        tv_content_line.setVisibility(View.GONE);
        try
        {
            // Removing every queued message and runnable cancels a pending 800 ms advance or 2 s
            // replay, which would otherwise start a line after stop.
            handler.removeCallbacksAndMessages(null);
            if (speech != null) speech.stopSpeaking();
            if (localPlayer != null)
            {
                localPlayer.stop();
                localPlayer.release();
                localPlayer = null;
            }

            if (tts != null)
            {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        }
        catch (Exception e)
        {
            hm.showToast(context, e.getMessage());
            e.printStackTrace();
        }
        ib_read.setImageResource(pic_kaishi);
        layout_bofang.setVisibility(View.GONE);

        progressCallback.call("-1");

    }


    /**
     * Created in initHandler with the no-argument constructor, so it binds to the Looper of the
     * thread that builds this object. All line starts pass through its queue.
     */
    Handler handler;
    /**
     * MD5 of the line being played. It is set in handleMessage before speaking, and the
     * synthesizer listener reads it to name the saved WAV.
     */
    private String md5filename;

    /**
     * Creates the handler that plays lineNum, the synthesizer listener, and the click listeners of
     * the read and setting buttons. Each constructor calls it once.
     */
    void initHandler()
    {
        handler = new Handler()
        {
            public void handleMessage(final Message msg)
            {
                // Any line still playing on the synthesizer, system TTS or local player is cut off
                // before the new one starts.
                if (speech != null) speech.stopSpeaking();
                if (tts != null) tts.stop();
                if (localPlayer != null)
                {
                    try
                    {
                        localPlayer.stop();
                        localPlayer.release();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    localPlayer = null;
                }
                try
                {
                    // The line played is always lineNum, never msg.what, so callers must set
                    // lineNum before sending. Reaching past the last line means the text has
                    // ended: line 0 comes next, and it either replays after a 2 s delay or stops.
                    if (contentLines.length - 1 < lineNum)
                    {
                        ib_read.setImageResource(pic_kaishi);
                        lineNum = 0;

                        if (hm.getPreference(context, "read_repeat", "on").equals("on"))
                        {
                            hm.showToast(context, "重播");
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    ib_read_onClick();
                                }
                            }, 2000);
                        }
                        else
                        {
                            stop();
                        }

                        return;
                    }
                    final String finalText = contentLines[lineNum];
                    md5filename = AppUtils.md5(finalText);
                    String ttson = hm.getPreference(context, "tts", "off");
                    //首先判断本地音频
                    fayinren = hm.getPreference(context, "xunfei_fayinren", "henry");
                    // The cache name joins the MD5 with voice and speed, for example MD5 + "henry"
                    // + "1" + ".wav". The same sentence in another voice or speed therefore gets
                    // its own file.
                    String filePath = hm.getPath_app(context) + "data/xunfeilangdu/" + md5filename + fayinren + speed + ".wav";
                    File localFile = new File(filePath);
                    // A cached file is used only when it is over 1000 bytes; smaller or missing
                    // files fall through. The cache is checked before the "tts" preference, so a
                    // cached line plays from file even with system TTS chosen.
                    if (localFile.exists() && localFile.length() > 1000)
                    {
                        localPlayer = MediaPlayerUtil.play(context, filePath, new Callback_String()
                        {
                            @Override
                            public void call(String s)
                            {
                                onLineReadCompleted();
                            }
                        });
                    }
                    else if (ttson.equals("on"))
                    {
                            // The first spoken line creates the engine. Initialisation is
                            // asynchronous, so that line is spoken from onInit once the status is
                            // SUCCESS; later lines reuse the engine.
                            if (tts == null)
                            {
                                tts = new TextToSpeech(context, new TextToSpeech.OnInitListener()
                                {
                                    @Override
                                    public void onInit(int status)
                                    {
                                        if (status == TextToSpeech.SUCCESS)
                                        {
                                            System.err.println("---------------初始化成功");


                                            tts.setLanguage(Locale.US);
                                            // Maps the speed tag to a rate: "1" gives 0.5, "25"
                                            // 0.75, "50" 1.0, "75" 1.25 and any other value 1.5.
                                            // The same mapping is repeated below for the reused
                                            // engine.
                                            if (speed.equals("1")){
                                                tts.setSpeechRate(0.5f);
                                            } else if (speed.equals("25")){
                                                tts.setSpeechRate(3.0f/4);// 设置语速
                                            }else if (speed.equals("50")){
                                                tts.setSpeechRate(1.0f);// 设置语速
                                            }else if (speed.equals("75")){
                                                tts.setSpeechRate(1.25f);// 设置语速
                                            } else {
                                                tts.setSpeechRate(1.5f);// 设置语速
                                            }

                                            UtteranceProgressListener listener = new UtteranceProgressListener()
                                            {
                                                @Override
                                                public void onStart(String utteranceId)
                                                {
                                                    hm.err("onStart:" + utteranceId);
                                                }

                                                // onDone arrives off the main thread, so the advance
                                                // is posted to the UI thread through the context,
                                                // which this cast requires to be an Activity.
                                                @Override
                                                public void onDone(String utteranceId)
                                                {
                                                    hm.err("onDone");
                                                    ((Activity) context).runOnUiThread(new Runnable()
                                                    {
                                                        public void run()
                                                        {
                                                            onLineReadCompleted();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onError(String utteranceId)
                                                {
                                                    hm.err("onError：" + utteranceId);
                                                    hm.showToast(context, utteranceId);
                                                }
                                            };
                                            tts.setOnUtteranceProgressListener(listener);
                                            // A timestamp serves as the utterance id; without an
                                            // id in the params the progress listener gets no
                                            // callbacks for this utterance.
                                            ttsMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TimeUtils.getTimeStamp());
                                            tts.speak(finalText, TextToSpeech.QUEUE_ADD, ttsMap);
                                        }
                                        else
                                        {
                                            Toast.makeText(context, "TTS功能不可用", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                            else
                            {
                                // The rate is reapplied on every line, so a speed picked in the
                                // popup takes effect from the next line.
                                if (speed.equals("1")){
                                    tts.setSpeechRate(0.5f);
                                } else if (speed.equals("25")){
                                    tts.setSpeechRate(3.0f/4);// 设置语速
                                }else if (speed.equals("50")){
                                    tts.setSpeechRate(1.0f);// 设置语速
                                }else if (speed.equals("75")){
                                    tts.setSpeechRate(1.25f);// 设置语速
                                } else {
                                    tts.setSpeechRate(1.5f);// 设置语速
                                }
                                ttsMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TimeUtils.getTimeStamp());
                                tts.speak(finalText, TextToSpeech.QUEUE_ADD, ttsMap);
                            }
                    }
                    else
                    {
                        // Synthesizer path: listener is the SynthesizerListener built below, whose
                        // onCompleted saves the audio and advances. If speech is null, the
                        // NullPointerException lands in the catch below.
                        int result = speech.startSpeaking(finalText, listener);
                        if (result == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED)
                        {
                            hm.showToast(context, "抱歉，您的设备暂时不支持此功能");
                        }
                        System.err.println("speak result:" + result);
                    }
                    // Reports the index of the line just started. The end-of-text path returns
                    // before this point.
                    progressCallback.call(lineNum + "");


                }
                catch (NullPointerException e)
                {
                    // Only NullPointerException is caught, for example when contentLines is still
                    // null. The line plays nothing and the whole run is stopped.
                    e.printStackTrace();
                    hm.showToast(context, "数据错误");
                    stop();
                }
            }
        };

        // Only onCompleted acts; the other callbacks log or do nothing.
        listener = new SynthesizerListener()
        {
            @Override
            public void onSpeakBegin()
            {
                hm.err("onSpeakBegin");
            }

            @Override
            public void onSpeakPaused()
            {

            }

            @Override
            public void onSpeakResumed()
            {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s)
            {
                hm.err("onBufferProgress");
            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2)
            {

            }

            @Override
            public void onCompleted(SpeechError speechError)
            {
                hm.err("onCompleted");
                // On error the error text is shown and the idle icon is set, but lineNum, the
                // controls and the handler queue are left as they are, and no advance is
                // scheduled.
                if (speechError != null)
                {
                    hm.showToast(context, speechError.getErrorDescription());
                    hm.err("-------------------------onCompleted:" + speechError.getErrorDescription());


                    ib_read.setImageResource(pic_kaishi);
                }
                else
                {
                    // On success, "xunfei.pcm" under the app path is converted into the cache WAV,
                    // named from md5filename, fayinren and speed as they are now, so the next play
                    // of this line takes the file path. The folder is created first so the
                    // converter has a place to write.
                    PcmToWavUtil pw = new PcmToWavUtil();
                    File file = new File(hm.getPath_app(context) + "data/xunfeilangdu/");
                    file.mkdirs();
                    pw.pcmToWav(hm.getPath_app(context) + "xunfei.pcm", hm.getPath_app(context) + "data/xunfeilangdu/" + md5filename + fayinren + speed + ".wav");

                    onLineReadCompleted();

                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle)
            {

            }


        };


        // Each tap toggles playback through ib_read_onClick.
        ib_read.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                ib_read_onClick();

                //第一次点击之后，给个教学提示吧。
                if (hm.getPreference(context, "tv_content_line_clickCount", "0").equals("0") && fromPage.equals("article"))
                {
                    // Shown once: the "tv_content_line_clickCount" preference is set to "1" right
                    // after, and only when fromPage is "article".
                    AlertDialog.Builder b = new AlertDialog.Builder(context);
                    b.setMessage("点击右边空白处，可定位播放位置哦，试试看吧");
                    b.setPositiveButton("知道了", null);
                    b.show();
                    hm.setPreference(context, "tv_content_line_clickCount", "1");
                }
            }
        });


        // A new popup is inflated on each tap. Each control writes its preference at once, and
        // handleMessage reads the "tts" choice, voice and speed again when the next line starts.
        ib_read_setting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final View outerView = LayoutInflater.from(context).inflate(R.layout.pop_article_xunfei_setting, null);
                final PopupWindow pop_readSetting = new PopupWindow(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

                final LinearLayout layout_fayinren = (LinearLayout) outerView.findViewById(R.id.layout_fayinren);
                final LinearLayout layout_zhuyi = (LinearLayout) outerView.findViewById(R.id.layout_zhuyi);
                final LinearLayout layout_xiazai = (LinearLayout) outerView.findViewById(R.id.layout_xiazai);


                final TextView tv_close = (TextView) outerView.findViewById(R.id.tv_close);
                tv_close.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        pop_readSetting.dismiss();
                    }
                });


                //设置浮窗
                final TextView tv_tts_on = (TextView) outerView.findViewById(R.id.tv_tts_on);
                final TextView tv_tts_off = (TextView) outerView.findViewById(R.id.tv_tts_off);
                // With system TTS on, the voice, notice and download sections become INVISIBLE
                // rather than GONE, so they keep their space in the layout.
                if (hm.getPreference(context, "tts", "off").equals("on"))
                {
                    tv_tts_on.setTextColor(context.getResources().getColor(R.color.main_green));
                    tv_tts_off.setTextColor(Color.parseColor("#ffffff"));
                    layout_fayinren.setVisibility(View.INVISIBLE);
                    layout_zhuyi.setVisibility(View.INVISIBLE);
                    layout_xiazai.setVisibility(View.INVISIBLE);
                }
                else
                {
                    tv_tts_off.setTextColor(context.getResources().getColor(R.color.main_green));
                    tv_tts_on.setTextColor(Color.parseColor("#ffffff"));
                    layout_fayinren.setVisibility(View.VISIBLE);
                    layout_zhuyi.setVisibility(View.VISIBLE);
                    layout_xiazai.setVisibility(View.VISIBLE);
                }
                tv_tts_on.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tv_tts_on.setTextColor(context.getResources().getColor(R.color.main_green));
                        tv_tts_off.setTextColor(Color.parseColor("#ffffff"));
                        // Takes effect at the next line, because handleMessage reads "tts" each
                        // time after checking the cache; A_article.shuaxinTTStubiao is then called
                        // with the context.
                        hm.setPreference(context, "tts", "on");
                        layout_fayinren.setVisibility(View.INVISIBLE);
                        layout_zhuyi.setVisibility(View.INVISIBLE);
                        layout_xiazai.setVisibility(View.INVISIBLE);
                        //更新设置图标
                        A_article.shuaxinTTStubiao(context);
                    }
                });
                tv_tts_off.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tv_tts_off.setTextColor(context.getResources().getColor(R.color.main_green));
                        tv_tts_on.setTextColor(Color.parseColor("#ffffff"));
                        hm.setPreference(context, "tts", "off");
                        layout_fayinren.setVisibility(View.VISIBLE);
                        layout_zhuyi.setVisibility(View.VISIBLE);
                        layout_xiazai.setVisibility(View.VISIBLE);
                        //更新设置图标
                        A_article.shuaxinTTStubiao(context);
                    }
                });


                //repeat_on/repeat_off
                final TextView tv_repeat_on = (TextView) outerView.findViewById(R.id.tv_repeat_on);
                final TextView tv_repeat_off = (TextView) outerView.findViewById(R.id.tv_repeat_off);
                final TextView tv_zidongguanbi = (TextView) outerView.findViewById(R.id.tv_zidongguanbi);
                final TextView tv_zidongguanbi_fengexian = (TextView) outerView.findViewById(R.id.tv_zidongguanbi_fengexian);
                // The auto-stop control is shown only while repeat is on.
                if (hm.getPreference(context, "read_repeat", "on").equals("on"))
                {
                    tv_repeat_on.setTextColor(Color.parseColor("#4daf7b"));
                    tv_repeat_off.setTextColor(Color.parseColor("#ffffff"));
                    tv_zidongguanbi.setVisibility(View.VISIBLE);
                    tv_zidongguanbi_fengexian.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_repeat_on.setTextColor(Color.parseColor("#ffffff"));
                    tv_repeat_off.setTextColor(Color.parseColor("#4daf7b"));
                    tv_zidongguanbi.setVisibility(View.INVISIBLE);
                    tv_zidongguanbi_fengexian.setVisibility(View.INVISIBLE);
                }
                tv_repeat_on.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        hm.setPreference(context, "read_repeat", "on");
                        tv_repeat_on.setTextColor(Color.parseColor("#4daf7b"));
                        tv_repeat_off.setTextColor(Color.parseColor("#ffffff"));
                        tv_zidongguanbi.setVisibility(View.VISIBLE);
                        tv_zidongguanbi_fengexian.setVisibility(View.VISIBLE);
                    }
                });
                tv_repeat_off.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        hm.setPreference(context, "read_repeat", "off");
                        tv_repeat_on.setTextColor(Color.parseColor("#ffffff"));
                        tv_repeat_off.setTextColor(Color.parseColor("#4daf7b"));
                        tv_zidongguanbi.setVisibility(View.INVISIBLE);
                        tv_zidongguanbi_fengexian.setVisibility(View.INVISIBLE);
                        // Turning repeat off also clears the deadline and resets the tag to "0",
                        // so the auto-stop button starts again at 15 minutes.
                        autoStop = 0;
                        tv_zidongguanbi.setText("不自动关闭");
                        tv_zidongguanbi.setTag("0");
                    }
                });


                // If the deadline is 0 or past, the label shows no auto-stop and the tag keeps its
                // value. While a deadline is pending, the label shows its HH:mm time and the tag
                // is reset to "0", so the next tap sets 15 minutes from that tap.
                if (new Date().getTime() > autoStop)
                {
                    tv_zidongguanbi.setText("不自动关闭");
                }
                else
                {
                    String zidongguanbiTitleTime = TimeUtils.stampToString(autoStop, "HH:mm");
                    tv_zidongguanbi.setText(zidongguanbiTitleTime + "关闭");
                    tv_zidongguanbi.setTag("0");
                }
                // Cycles the tag through 0, 15, 30, 60 and back to 0. Each step sets the deadline
                // that many minutes from the tap, not from the previous deadline. Example: taps at
                // 10:00 and 10:01 give 10:15 and then 10:31, and a fourth tap clears it. Any other
                // tag value leaves everything unchanged.
                tv_zidongguanbi.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String oldTime = tv_zidongguanbi.getTag().toString();
                        long now = new Date().getTime();

                        if (oldTime.equals("0"))
                        {
                            tv_zidongguanbi.setTag("15");
                            autoStop = now + 15 * 60 * 1000;
                            String zidongguanbiTitleTime = TimeUtils.stampToString(autoStop, "HH:mm");
                            tv_zidongguanbi.setText(zidongguanbiTitleTime + "关闭(15分钟后)");
                        }
                        else if (oldTime.equals("15"))
                        {
                            tv_zidongguanbi.setTag("30");
                            autoStop = now + 30 * 60 * 1000;
                            String zidongguanbiTitleTime = TimeUtils.stampToString(autoStop, "HH:mm");
                            tv_zidongguanbi.setText(zidongguanbiTitleTime + "关闭(30分钟后)");
                        }
                        else if (oldTime.equals("30"))
                        {
                            tv_zidongguanbi.setTag("60");
                            autoStop = now + 60 * 60 * 1000;
                            String zidongguanbiTitleTime = TimeUtils.stampToString(autoStop, "HH:mm");
                            tv_zidongguanbi.setText(zidongguanbiTitleTime + "关闭(60分钟后)");
                        }
                        else if (oldTime.equals("60"))
                        {
                            tv_zidongguanbi.setTag("0");
                            autoStop = 0;
                            tv_zidongguanbi.setText("不自动关闭");
                        }
                    }
                });

                final TextView speed1 = (TextView) outerView.findViewById(R.id.speed1);
                final TextView speed2 = (TextView) outerView.findViewById(R.id.speed2);
                final TextView speed3 = (TextView) outerView.findViewById(R.id.speed3);
                final TextView speed4 = (TextView) outerView.findViewById(R.id.speed4);
                final TextView speed5 = (TextView) outerView.findViewById(R.id.speed5);
                final TextView[] speeds = new TextView[]{speed1, speed2, speed3, speed4, speed5};
                // Each speed button's tag holds its speed string; the one equal to the current
                // speed is highlighted.
                for (int i = 0; i < 5; i++)
                {
                    if (speeds[i].getTag().toString().equals(speed))
                    {
                        speeds[i].setTextColor(Color.parseColor("#4daf7b"));
                    }
                    else
                    {
                        speeds[i].setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                for (int i = 0; i < 5; i++)
                {
                    final int finalI = i;
                    speeds[i].setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (speed == null)
                            {
                                hm.showToast(context, "抱歉，您的设备不支持此功能。如果您愿意协助我们调试此功能，请在‘意见反馈’中留下您的QQ号码。谢谢！", 1);
                                return;
                            }
                            // The tag becomes the new speed and is stored, so from the next line
                            // the cache name and the TextToSpeech rate use it.
                            speed = speeds[finalI].getTag().toString();
                            hm.setPreference(context, "xunfei_speed", speed);
                            // Applied to the synthesizer at once, if it started; one made later
                            // reads the stored speed. System TTS picks up the new rate at the next
                            // line it plays.
                            if (speech != null) speech.setParameter(SpeechConstant.SPEED, speed);
                            for (int j = 0; j < speeds.length; j++)
                            {
                                if (j == finalI)
                                {
                                    speeds[j].setTextColor(Color.parseColor("#4daf7b"));
                                }
                                else
                                {
                                    speeds[j].setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                        }
                    });
                }

                final TextView ren1 = (TextView) outerView.findViewById(R.id.ren1);
                final TextView ren2 = (TextView) outerView.findViewById(R.id.ren2);
                final TextView ren3 = (TextView) outerView.findViewById(R.id.ren3);
                final TextView[] rens = new TextView[]{ren1, ren2, ren3};

                // The voice buttons work like the speed buttons: their tags are voice names,
                // stored under "xunfei_fayinren" with "henry" as the default.
                fayinren = hm.getPreference(context, "xunfei_fayinren", "henry");
                for (int i = 0; i < 3; i++)
                {
                    if (rens[i].getTag().toString().equals(fayinren))
                    {
                        rens[i].setTextColor(Color.parseColor("#4daf7b"));
                    }
                    else
                    {
                        rens[i].setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                for (int i = 0; i < 3; i++)
                {
                    final int finalI = i;
                    rens[i].setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (fayinren == null)
                            {
                                hm.showToast(context, "抱歉，您的设备不支持此功能。如果您愿意协助我们调试此功能，请在‘意见反馈’中留下您的QQ号码。谢谢！", 1);
                                return;
                            }
                            // The new voice is stored, sent to the synthesizer if one exists, and
                            // changes the cache file name from the next line, so WAVs cached for
                            // another voice are not played.
                            fayinren = rens[finalI].getTag().toString();
                            hm.setPreference(context, "xunfei_fayinren", fayinren);
                            if (speech != null) speech.setParameter(SpeechConstant.VOICE_NAME, fayinren);
                            for (int j = 0; j < rens.length; j++)
                            {
                                if (j == finalI)
                                {
                                    rens[j].setTextColor(Color.parseColor("#4daf7b"));
                                }
                                else
                                {
                                    rens[j].setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                        }
                    });


                }


                // ColorDrawable(0) is a fully transparent background; it is set together with
                // outside-touch handling before the popup is shown.
                pop_readSetting.setContentView(outerView);
                pop_readSetting.setOutsideTouchable(true);
                pop_readSetting.setBackgroundDrawable(new ColorDrawable(0));
                // Placed at the bottom of the window that holds ib_read_setting, raised by
                // popBottom.
                pop_readSetting.showAtLocation(ib_read_setting, Gravity.BOTTOM, 0, popBottom);


                // While the popup is open the setting button ignores taps. It is re-enabled 100 ms
                // after dismissal through a Handler on the current thread.
                ib_read_setting.setEnabled(false);
                pop_readSetting.setOnDismissListener(new PopupWindow.OnDismissListener()
                {
                    @Override
                    public void onDismiss()
                    {
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ib_read_setting.setEnabled(true);
                            }
                        }, 100);
                    }
                });




                //设置浮窗结束


            }
        });
    }

    //读完一句话
    void onLineReadCompleted()
    {
        //本句读完，跳到下一句
        long currentTime = new Date().getTime();
        // Runs after each line finishes. With no deadline (0) or one not yet reached, lineNum
        // moves on by one, or stays put in repeat mode, and the next line is sent. Example: with
        // autoStop at 10:15, a line ending at 10:14:59 advances and one ending at 10:15:01 ends
        // the run.
        if (autoStop == 0 || currentTime <= autoStop)
        {
            //自动关闭时间未到
            if (isRepeatMode)
            {
                //单句循环的话，就不自动++了
            }
            else
                lineNum++;
            // The 800 ms delay puts a gap between lines; stop() and a new start remove it with
            // removeCallbacksAndMessages. The runnable reads lineNum when it runs, not when it was
            // posted.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    handler.sendEmptyMessage(lineNum);
                }
            }, 800);
        }
        else
        {
            //自动关闭时间到，关闭
            ib_read.setImageResource(pic_kaishi);
            // Past the deadline, only the icon, line index and deadline are reset; stop() is not
            // called here.
            lineNum = 0;
            autoStop = 0;
        }
    }

    /**
     * Handles both a read tap and the 2 s replay. It rereads voice and speed, creates the
     * synthesizer if there is none, and returns if there still is none; that return also blocks
     * cached files and system TTS. If TextToSpeech, the synthesizer or the local player is busy,
     * it stops; otherwise it starts playback.
     */
    void ib_read_onClick()
    {
        fayinren = hm.getPreference(context, "xunfei_fayinren", "henry");
        speed = hm.getPreference(context, "xunfei_speed", "1");
        if (this.speech == null)
            this.speech = AppUtils.xunfei_init(context, speed);

        if (this.speech == null)
            return;

        if (tts != null && tts.isSpeaking())
        {
            stop();
        }
        else if (speech.isSpeaking())
        {
            stop();
        }
        else
        {
            try
            {
                // isPlaying can throw on a player in the wrong state. The catch stops the run and
                // shows a toast, and the start steps below still run.
                if (localPlayer != null && localPlayer.isPlaying())
                {
                    stop();
                    return;
                }
            }
            catch (Exception e)
            {
                stop();
                Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(0);
            ib_read.setImageResource(pic_zanting);
            layout_bofang.setVisibility(View.VISIBLE);
            tv_content_line.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Voice name from "xunfei_fayinren". It is refreshed before each line and read by the
     * synthesizer listener for the cache file name.
     */
    private String fayinren;
    /**
     * Assigned in initHandler and passed to every startSpeaking call.
     */
    SynthesizerListener listener;

    /**
     * Plays cached WAV lines. stop() and handleMessage release it and set it to null before each
     * new line.
     */
    private MediaPlayer localPlayer;
}
