/*
 * Wraps an Android TextToSpeech engine for reading English. The constructor starts the engine,
 * whose asynchronous init callback sets US English once it reports success. speak(String) queues
 * any text, while speak() joins the en field of every line from setData into one utterance, so
 * setData must come first. stop, shutdown and isSpeaking pass through to the engine, and
 * onActivityResult handles the voice-data check tagged with REQ_TTS_STATUS_CHECK.
 */
package lorrorex.abcyingyu.object;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTSUtils
{
    int REQ_TTS_STATUS_CHECK = 342;
    private TextToSpeech tts;
    private Context context;

    public TTSUtils(final Context context)
    {
        this.context = context;
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS)
                {
                    // 默认设定语言为英语
                    System.err.println("---------------初始化成功");
                    tts.setLanguage(Locale.US);
                }

            }
        });

        // Runs right after construction, possibly before onInit has fired.
        tts.setSpeechRate((float) 1.0);

    }

    public void setData(JSONArray ja) {
        this.ja_lines = ja;
    }

    JSONArray ja_lines;

    public void speak(String text)
    {
        // QUEUE_ADD appends behind anything already queued instead of interrupting it.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    public void speak() {
        String s = "";
        for (int i = 0; i < ja_lines.length(); i++) {


            try {
                JSONObject jo = ja_lines.getJSONObject(i);
                // Each en text ends with a full stop and newline so consecutive lines are read as
                // separate sentences; a line that isn't a JSON object is skipped.
                s += jo.optString("en") + ".\n";
                hm.err(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        tts.speak(s, TextToSpeech.QUEUE_ADD, null);

    }
    public void stop()
    {
        tts.stop();
    }
    public void shutdown()
    {
        tts.shutdown();
    }
    public boolean isSpeaking()
    {
        return tts.isSpeaking();
    }

    /** 处理TTS语音数据检查的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 final Context activity, android.speech.tts.TextToSpeech.OnInitListener init)
    {
        if (requestCode == REQ_TTS_STATUS_CHECK)
        {
            switch (resultCode)
            {
                case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
                    // On success the current engine is shut down and replaced by one built with
                    // the caller's listener, so US English is set again only if that listener sets
                    // it.
                    tts.shutdown();
                    tts = new android.speech.tts.TextToSpeech(activity,
                            init
                    );
                    Log.e("", "TTS Engine is installed!");
                    break;

                case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
                case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
                case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
                    Log.e("", "Need language stuff:" + resultCode);
                    //缺少资源时发起一个缺少的资源请求
                    Intent dataIntent = new Intent();
                    dataIntent
                            .setAction(android.speech.tts.TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    activity.startActivity(dataIntent);
                    break;

                case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
                default:
                    Log.e("", "Got a failure. TTS apparently not available");
                    break;
            }
        }

    }

}
