/*
 * Builds a cache of synthesized WAV audio, one file per text line, using an iFlytek
 * SpeechSynthesizer. The required order is to construct it, call setData to collect the "en" text
 * of each JSON line, then call startDownload. The handler processes contentLines[lineNum]. A
 * cached file larger than 1000 bytes is skipped. Otherwise the line is synthesized to a shared PCM
 * file, and the listener converts that file into the line's WAV. onLineReadCompleted then advances
 * lineNum and posts the next message after 50 ms. progressCallback receives each line's text,
 * "[1[fail]1]" on a synthesis error, and "[1[2]3]" once every line is done.
 */
package lorrorex.abcyingyu.object;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.File;

import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.PcmToWavUtil;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XunfeiUtils_xiazai {



    Callback_String progressCallback;
    Context context;
    int lineNum = 0;
    Handler handler;
     JSONArray ja_lines;

    SpeechSynthesizer  speech;
    String speed = "1";
    private String fayinren;

    public XunfeiUtils_xiazai(Context context, Callback_String callback) {
        this.context = context;
        progressCallback = callback;
        fayinren = hm.getPreference(context,"xunfei_fayinren","henry");

        // speed is assigned inside the argument and is reused later in cache file names. When
        // xunfei_init returns null the handler is never created, so startDownload would throw.
        speech= AppUtils.xunfei_init( context,speed = hm.getPreference(context,"xunfei_speed","1"));
        if(speech==null ) return;
        initHandler();
    }

    String[]   contentLines;
    public void setData(JSONArray ja_lines) {
        try{
            this.ja_lines = ja_lines;
            String content = "";
            for(int i=0;i< ja_lines.length();i++){
                String en = "";
                try {
                    JSONObject jo_line = ja_lines.getJSONObject(i);
                    en = jo_line.optString("en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The lines are joined and then split on "\n". This drops trailing empty strings,
                // so the split gives [""] for an empty array and an empty array when every "en" is
                // empty. An "en" that itself contains "\n" becomes several lines.
                content +=en + "\n";
            }
            contentLines = content.split("\n");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void startDownload(){
        handler.sendEmptyMessage(0);
    }

    SynthesizerListener listener ;

    private String filename,filename_pcm,md5filename;
    void initHandler() {
        handler = new  Handler() {
            @Override
            public void handleMessage(Message msg) {
                try{

                    // msg.what is not read. The line to process is always taken from the lineNum
                    // field.
                    speech.stopSpeaking();
                    // all lines processed: reset and report completion
                    if(contentLines.length-1 < lineNum ){
                        // lineNum is reset before reporting, so a later startDownload starts again
                        // from the first line.
                        lineNum = 0;
                        progressCallback.call("[1[2]3]");
                        return;
                    }
                    String words = contentLines[lineNum];
                    hm.err(words);
                        md5filename = AppUtils.md5(words);
                        hm.err(md5filename);
                        // The cache name combines the md5 of the text, the voice and the speed.
                        // Changing either setting therefore synthesizes every line again instead
                        // of reusing the old files.
                        filename = hm.getPath_app(context) + "data/xunfeilangdu/"+md5filename+fayinren+speed+".wav";
                        hm.setPreference(context,"hcyp_"+md5filename+fayinren+speed,"save") ;
                        // A single PCM path is shared by all lines. That works only because the
                        // next line is started after onCompleted has finished converting the
                        // current one.
                        filename_pcm = hm.getPath_app(context) + "xunfei_xiazai.pcm";

                        File ff = new File(filename);
                        hm.err("length:"+ff.length());
                        // skip synthesis when a cached wav already exists
                        if(ff.exists() && ff.length() > 1000 ){
                            onLineReadCompleted();
                        }else{
                            int ret = speech.synthesizeToUri(words, filename_pcm, listener);
                            if(ret==ErrorCode.ERROR_COMPONENT_NOT_INSTALLED){
                                hm.showToast(context,"抱歉，您的设备暂时不支持此功能");
                            }
                        }

                    // This is reported both for cached lines and for lines whose synthesis has
                    // only just started, not when their audio is finished.
                    progressCallback.call(words);
                }catch (NullPointerException e){
                    e.printStackTrace();
                    hm.showToast(context,"数据错误");
                }

            }
        };

        listener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                hm.err("onSpeakBegin");
            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {
            }

            @Override
            public void onCompleted(SpeechError speechError) {
                hm.err("onCompleted");
                if (speechError != null) {
                    hm.showToast(context,speechError.getErrorDescription());
                    hm.err("-------------------------onCompleted:"+speechError.getErrorDescription());
                    // lineNum is not advanced on an error, so the chain stops here until
                    // startDownload is called again, which then retries the same line.
                    progressCallback.call("[1[fail]1]");
                }else{
                    PcmToWavUtil pcmtowav = new PcmToWavUtil();
                      // The target directory is created before conversion, since the WAV is
                      // written there while the PCM file lives in the app root.
                      new File(hm.getPath_app(context) + "data/xunfeilangdu/").mkdirs();
                    // This relies on filename still pointing to the line that was just
                    // synthesized. Only one line is ever in progress at a time, so the handler
                    // does not overwrite it in the meantime.
                    pcmtowav.pcmToWav(filename_pcm,filename);
                    onLineReadCompleted();
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        };
    }

    void onLineReadCompleted() {
        lineNum++;
        // The no-argument Handler uses the calling thread's Looper, and the 50 ms delay lets the
        // current callback return before the next line starts.
        Handler handler_temp = new Handler();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                handler.sendEmptyMessage(lineNum);
            }
        };
        handler_temp.postDelayed(runnable,50);
    }
}
