/*
 * Reads a list of text lines aloud one after another. For each line it plays a cached WAV file if
 * one exists, else uses Android's system TextToSpeech when the "tts" preference is "on", else the
 * iFlytek cloud synthesizer, whose PCM output is then converted into a cached WAV. setData fills
 * contentLines from the "en" field of a JSON array, and initHandler builds the Handler and
 * synthesizer listener that drive playback, so both must run before jumpToLine starts reading.
 * Each Handler message speaks contentLines[lineNum], and each completion path calls
 * onLineReadCompleted, which advances lineNum and posts the next message after 800 ms. Reading
 * continues until the end is reached and either wraps or stops, until autoStop passes, or until
 * stop releases the engines.
 */
package galsaria.lib.tools;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import hmj.TimeUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import lorrorex.hm.a.MediaPlayerUtil;
import lorrorex.hm.a.PcmToWavUtil;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;

public class XunfeiUtils {
    SynthesizerListener listener;
    SpeechSynthesizer speech;
    Context context;

    /**
     * Index into contentLines of the line the next Handler message will speak; the message's own
     * what value is never read, so this field alone decides the line.
     */
    int lineNum = 0;
    Handler handler;
    /**
     * Deadline in epoch milliseconds checked after each finished line; 0 means no deadline.
     */
    long autoStop = 0;
    String contentLines[];
    Callback_String progressCallback;


    /**
     * Field initializers have already run, so voice "xiaoyu" and speed "50" are what the
     * synthesizer gets here; later changes to those fields alter the cache file name but not the
     * cloud parameters, since setParameter is not called again.
     */
    public XunfeiUtils(Context context) {
        this.context = context;

        try {
            SpeechUtility.createUtility(context, SpeechConstant.APPID + "=YOUR_APP_ID");
            speech = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
                @Override
                public void onInit(int i) {
                    System.err.println("-------SpeechSynthesizer.onInit");
                }
            });
            // 设置在线合成发音人
            speech.setParameter(SpeechConstant.VOICE_NAME, fayinren);
            //设置合成语速
            speech.setParameter(SpeechConstant.SPEED, speed);
            //设置合成音量
            speech.setParameter(SpeechConstant.VOLUME, "100");
            speech.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);//设置在线合成
            // 合成音频保存为 pcm，完成后转换为 wav 缓存
            speech.setParameter(SpeechConstant.TTS_AUDIO_PATH, hm.getPath_app(context) + "xunfei.pcm");

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the caller's listener rather than the class listener, so text read this way is neither
     * cached nor followed by the next line.
     */
    public void read(String text, SynthesizerListener listener) {


        // The current synthesis is stopped first so the new text replaces it.
        speech.stopSpeaking();
        speech.startSpeaking(text, listener);
    }

    /**
     * Needs setData and initHandler to have run, since it reads contentLines and posts to handler.
     */
    public void jumpToLine(String key, int index) {
        for (int s = 0; s < contentLines.length; s++) {
            // Whole-line, case-insensitive match, not a substring search; with index 1 the second
            // matching line is chosen, and if there are fewer matches than that nothing happens.
            if (contentLines[s].toLowerCase().equals(key.toLowerCase())) {
                if (index <= 0) {
                    // lineNum must be set before sending, because the handler reads it rather than
                    // the message value.
                    this.lineNum = s;
                    handler.sendEmptyMessage(s);
                    return;
                } else {
                    index--;
                }
            }
        }
    }

    String fayinren = "xiaoyu";
    /**
     * Sent to the cloud engine, mapped to a system TTS rate, and part of every cache file name.
     */
    String speed = "50";


    JSONArray ja_lines;

    public void setData_popBottom(int bottomHeight) {
        this.popBottom = bottomHeight;
    }

    int popBottom = 0;

    public void setData(JSONArray ja_lines) {
        try {
            this.ja_lines = ja_lines;
            String dest = "";
            // Example: en values "a", "", "b" give "a\n\nb\n" and split back to three entries, but
            // "a", "" gives just ["a"], since split drops trailing empty strings; an en containing
            // a newline becomes several lines.
            for (int s = 0; s < ja_lines.length(); s++) {
                String en = "";
                try {
                    en = ja_lines.getJSONObject(s).optString("en");
                } catch (JSONException e) {
                    en = "";
                    e.printStackTrace();
                }
                dest += en + "\n";
            }
            this.contentLines = dest.split("\n");
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure leaves an empty line list, so the handler immediately hits the
            // end-of-list branch.
            this.contentLines = new String[]{};
        }
    }


    public void stop() {
        try {
            speech.stopSpeaking();
            if (localPlayer != null) {
                localPlayer.stop();
                localPlayer.release();
                localPlayer = null;
            }
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initHandler() {
        this.handler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {


                // Any cloud or system TTS speech still running is stopped so a jump interrupts the
                // current line.
                speech.stopSpeaking();
                if (tts != null) {
                    tts.stop();
                }

                try {
                    // Past the last line, lineNum wraps to 0. If read_repeat is "on", which is the
                    // default, a toast is shown and line 0 is queued to play after 2 s. Otherwise all playback
                    // stops. In both cases nothing is spoken for this message.
                    if ((contentLines.length - 1) < (lineNum)) {
                        lineNum = 0;
                        String rr = hm.getPreference(context, "read_repeat", "on");
                        if (rr.equals("on")) {//重复
                            hm.showToast(context, "重播");
                            handler.sendEmptyMessageDelayed(lineNum, 2000);
                        } else {
                            stop();
                        }
                        return;
                    }

                    final String finalText = contentLines[lineNum];
                    //查找本地
                    md5filename = hm.md5(finalText);
                    String localengine = hm.getPreference(context, "tts", "off");

                    // Example: md5 of the line plus "xiaoyu" plus "50" plus ".wav" under
                    // data/xunfeilangdu/, so changing voice or speed misses the cache.
                    String localPath = hm.getPath_app(context) + "data/xunfeilangdu/" + md5filename + fayinren + speed + ".wav";
                    File localFile = new File(localPath);
                    // Files of 1000 bytes or less are treated as absent and the line is
                    // synthesized again.
                    if (localFile.exists() && localFile.length() > 1000) {
                        localPlayer = MediaPlayerUtil.play(context, localPath, new Callback_String() {
                            @Override
                            public void call(String obj) {
                                onLineReadCompleted();
                            }
                        });
                    } else {
                        int ret;
                        // The preference defaults to "off", so the cloud engine is used unless the
                        // user switched it on; system TTS output is never cached.
                        if (localengine.equals("on")) {
                            if (tts == null) {
                                // Engine creation is asynchronous, so on first use this line is
                                // spoken from inside onInit once initialization succeeds.
                                tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                                    @Override
                                    public void onInit(int status) {
                                        if (status == TextToSpeech.SUCCESS) {
                                            System.err.println("---------------初始化成功");
                                            tts.setLanguage(Locale.US);
                                            // Speed strings map to rates: "1" gives 0.5, "25"
                                            // 0.75, "50" 1.0, "75" 1.25, and any other value 1.5.
                                            if (speed.equals("1")) {
                                                tts.setSpeechRate(0.5f);
                                            } else if (speed.equals("25")) {
                                                tts.setSpeechRate(0.75f);
                                            } else if (speed.equals("50")) {
                                                tts.setSpeechRate(1f);
                                            } else if (speed.equals("75")) {
                                                tts.setSpeechRate(1.25f);
                                            } else {
                                                tts.setSpeechRate(1.5f);
                                            }

                                            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                                @Override
                                                public void onStart(String utteranceId) {
                                                    // Only onDone advances to the next line; onStart and
                                                    // onError just log.
                                                    hm.err("onStart:" + utteranceId);
                                                }

                                                @Override
                                                public void onDone(String utteranceId) {
                                                    hm.err("onDone");
                                                    ((Activity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            onLineReadCompleted();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onError(String utteranceId) {
                                                    hm.err("onError：" + utteranceId);
                                                }
                                            });
                                            // The key is the one TextToSpeech uses for utterance
                                            // ids, and progress callbacks are only delivered for
                                            // utterances that have one.
                                            ttsMap.put("utteranceId", TimeUtils.getTimeStamp());
                                            // QUEUE_ADD appends, but the tts.stop call at the
                                            // start of each message clears anything still queued.
                                            tts.speak(finalText, TextToSpeech.QUEUE_ADD, ttsMap);
                                        } else {

                                            Toast.makeText(context, "TTS功能不可用", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                // Later lines reuse the engine and reapply the rate in case speed
                                // changed.
                                if (speed.equals("1")) {
                                    tts.setSpeechRate(0.5f);
                                } else if (speed.equals("25")) {
                                    tts.setSpeechRate(0.75f);
                                } else if (speed.equals("50")) {
                                    tts.setSpeechRate(1f);
                                } else if (speed.equals("75")) {
                                    tts.setSpeechRate(1.25f);
                                } else {
                                    tts.setSpeechRate(1.5f);
                                }
                                ttsMap.put("utteranceId", TimeUtils.getTimeStamp());
                                tts.speak(finalText, TextToSpeech.QUEUE_ADD, ttsMap);
                            }

                        } else {
                            // The class listener is passed so that onCompleted caches the audio
                            // and advances.
                            ret = speech.startSpeaking(finalText, listener);
                            if (ret == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                                hm.showToast(context, "抱歉，您的设备暂时不支持此功能");

                            }
                            System.err.println("speak result:" + ret);
                        }

                    }
                    // Reports the line just started, for all three engines.
                    progressCallback.call(finalText);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    hm.showToast(context, "数据错误");
                    stop();
                }
            }
        };

        listener = new SynthesizerListener() {
            //会话开始
            @Override
            public void onSpeakBegin() {
                hm.err("onSpeakBegin");
            }

            //缓冲进度
            @Override
            public void onBufferProgress(int i, int i1, int i2, String info) {
                hm.err("onBufferProgress");
            }

            @Override
            public void onCompleted(SpeechError speechError) {
                hm.err("onCompleted");
                // On error no WAV is written and the next line is not queued.
                if (speechError != null) {
                    hm.showToast(context, speechError.getErrorDescription());
                    hm.err("-------------------------onCompleted:" + speechError.getErrorDescription());
                    return;
                }
                PcmToWavUtil pwu = new PcmToWavUtil();
                File dir = new File(hm.getPath_app(context) + "data/xunfeilangdu/");
                // Creates the cache directory on first use so the WAV can be written.
                dir.mkdirs();
                pwu.pcmToWav(hm.getPath_app(context) + "xunfei.pcm", hm.getPath_app(context) + "data/xunfeilangdu/" + md5filename + fayinren + speed + ".wav");
                onLineReadCompleted();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onSpeakResumed() {

            }
        };
    }

    private boolean isRepeatMode = false;

    void onLineReadCompleted() {
        long currTime = new Date().getTime();
        // Example: with autoStop set to ten minutes from now, the first line to finish after that
        // resets lineNum to 0, clears the deadline and queues nothing.
        if (autoStop != 0 && currTime > autoStop) {
            lineNum = 0;
            autoStop = 0;
            return;
        }
        // With repeat mode on, lineNum is left unchanged so the same line plays again.
        if (!isRepeatMode) {//如果不是单句重复，则进入下一句
            lineNum++;
        }
        // Pauses 800 ms between lines; lineNum is read when the runnable runs, so a jump during
        // the pause decides what plays next. The new Handler uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(lineNum);
            }
        }, 800);
    }

    private MediaPlayer localPlayer;
    /**
     * Shared between the handler and the cloud onCompleted callback; it always holds the md5 of
     * the line most recently started.
     */
    private String md5filename;
    /**
     * Reused for every utterance, with only the id replaced each time.
     */
    private HashMap<String, String> ttsMap = new HashMap<>();
    private TextToSpeech tts;
}
