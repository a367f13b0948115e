/*
 * Sentence-by-sentence reading-aloud practice screen. onCreate parses the article JSON from the
 * "json" extra into parallel English and Chinese line arrays, then findView and initView wire the
 * controls. initButtons redraws the sentence at pos_line, splits it into words and hands it to the
 * xunfei helper. Tapping "next" and long-pressing it move pos_line, clamped to the array bounds,
 * and run initButtons again. The record button toggles startRecord and stopRecord on a single AMR
 * file whose path is kept in filePath, and the play-my-recording button plays that file through a
 * MediaPlayer that is released when stopped, before each replay and in onDestroy. onResume and
 * onPause bracket one span of study time.
 */
package lorrorex.abcyingyu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import hmj.Convert;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.XunfeiUtils_huancun;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_langdu extends Activity {
    Context context;
    String articleId = "";
    ImageView iv_xunfei;
    ImageView iv_yuyinshezhi;
    ImageView iv_luyin;
    ImageView iv_wodeluyin;
    ImageButton ib_back;
    ImageButton ib_more;
    ImageButton ib_popweizhi;
    JSONObject json;
    JSONArray jsonArray_sentence;
    TextView tv_xiayiju;
    TextView tv_cn;
    TextView_getWord tv_en;
    TextView tv_meaning;
    TextView tv_phonetic;
    TextView tv_jindu;
    TextView tv_word;
    ImageView iv_dancijieshi;
    AppUtils helper;
    XunfeiUtils_huancun xunfei;
    int pos_word = -1;
    /**
     * Index of the displayed sentence; the navigation handlers keep it between 0 and the sentence
     * count minus one.
     */
    int pos_line = 0;
    int pos_color = 0;
    String[] words;
    String[] lines_en;
    String[] lines_cn;
    /**
     * Ensures the per-article reading count is raised at most once for each instance of this
     * screen.
     */
    boolean renwuyitijiao = false;
    private MediaRecorder mMediaRecorder;
    /**
     * True from the start of startRecord until stopRecord; the record button uses it to choose
     * start or stop.
     */
    boolean luyinzhong = false;
    private MediaPlayer mediaPlayer;
    private boolean luyinbofangzhong;
    /**
     * Becomes non-empty when the first recording is started, not only when it succeeds; the play
     * button refuses to play while it is empty.
     */
    private String filePath="";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        helper = new AppUtils();//初始化帮助方法
        setContentView(R.layout.a_langdu);
        context = this;
        String rawJson = "";
        try {
            // Every "<-n->" marker in the extra is turned back into a newline before parsing.
            rawJson = getIntent().getExtras().getString("json").replace("<-n->", "\n");
            json = new JSONObject(rawJson);
            articleId = json.optString("articleId");
            jsonArray_sentence = json.getJSONArray("content");
            // lines_en and lines_cn share indexes, so both hold the same sentence at the same
            // index; optString gives an empty string for a missing field. initButtons indexes
            // lines_en, so the extra must carry a "content" array.
            lines_en = new String[jsonArray_sentence.length()];
            lines_cn = new String[jsonArray_sentence.length()];
            for (int i = 0; i < jsonArray_sentence.length(); i++) {
                lines_en[i] = jsonArray_sentence.getJSONObject(i).optString("en");
                lines_cn[i] = jsonArray_sentence.getJSONObject(i).optString("cn");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        findView();
        initView();
        // Only the exact value "false", which is also the default, lets the screen turn off; any
        // other stored value keeps it on.
        String changliang = hm.getPreference(context, "a_article_changliang", "false");//默认屏幕不常亮
        if (changliang.equals("false")) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    private void initView() {
        xunfei = new XunfeiUtils_huancun(context, iv_xunfei, iv_yuyinshezhi, "langdu", new Callback_String() {
            @Override
            public void call(String object) {

            }
        });
        // The helper receives the current sentence in initButtons through setData and is stopped
        // in onDestroy.
        xunfei.setData_pic(R.drawable.bofang_sanjiaoxing, R.drawable.stop);

        // Draws the first sentence; this must come after xunfei is created because initButtons
        // calls xunfei.setData.
        initButtons();

        ib_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "这里什么都没有", Toast.LENGTH_SHORT).show();
            }
        });

        ib_popweizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags a preference to "true", then toggles the position preference: "bottom",
                // which is also the default, becomes "top", and any other value becomes "bottom".
                hm.setPreference(context, "TextView_poptishishifouyixianshi", "true");
                String weizhi = hm.getPreference(context, "TextView_getWord_showAtLocation", "bottom");
                if (weizhi.equals("bottom")) {
                    hm.setPreference(context, "TextView_getWord_showAtLocation", "top");
                    Toast.makeText(context, "点屏查词功能将显示在：顶部", Toast.LENGTH_SHORT).show();
                } else {
                    hm.setPreference(context, "TextView_getWord_showAtLocation", "bottom");
                    Toast.makeText(context, "点屏查词功能将显示在：底部", Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_luyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above, a missing microphone permission triggers the request and
                // returns without toggling, so the user has to tap again once it is granted;
                // onRequestPermissionsResult does not start recording.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int check = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                    if (check != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                        return;
                    }
                }
                if (!luyinzhong) {//开始录音
                    // The speech, playback and next-sentence controls are hidden while recording
                    // and shown again when it stops, so they cannot be used at the same time.
                    iv_xunfei.setVisibility(View.INVISIBLE);
                    iv_wodeluyin.setVisibility(View.INVISIBLE);
                    tv_xiayiju.setVisibility(View.INVISIBLE);
                    startRecord();
                    iv_luyin.setImageResource(R.drawable.stop);
                } else {//结束录音
                    iv_xunfei.setVisibility(View.VISIBLE);
                    iv_wodeluyin.setVisibility(View.VISIBLE);
                    tv_xiayiju.setVisibility(View.VISIBLE);
                    stopRecord();
                    iv_luyin.setImageResource(R.drawable.luyin2);
                }
            }
        });

        iv_wodeluyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filePath.equals("")){
                    Toast.makeText(context, "请先录音", Toast.LENGTH_SHORT).show();
                }else {
                    // Stopping releases the player and nulls it, so the next tap builds a fresh
                    // one in startPlay.
                    if (luyinbofangzhong){
                        luyinbofangzhong=false;
                        mediaPlayer.pause();
                        mediaPlayer.release();
                        mediaPlayer=null;
                        iv_wodeluyin.setImageResource(R.drawable.bofangluyin);
                    }else {
                        luyinbofangzhong=true;
                        startPlay();

                    }
                }
            }
        });


        tv_xiayiju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 sentences and pos_line at 4, a tap raises it to 5, which is clamped back
                // to 4 with a toast, and initButtons redraws the same sentence.
                pos_word = -1;
                pos_line++;
                if (pos_line >= jsonArray_sentence.length()) {
                    pos_line = jsonArray_sentence.length() - 1;
                    Toast.makeText(context, "没有下一句了", Toast.LENGTH_SHORT).show();
                }
                initButtons();
            }
        });

        tv_xiayiju.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pos_word = -1;
                pos_line--;
                if (pos_line < 0) {
                    pos_line = 0;
                    Toast.makeText(context, "没有上一句了", Toast.LENGTH_SHORT).show();
                } else {
                    hm.showToast(context, "上一句");
                }
                initButtons();
                // Returning true consumes the long press, so the click handler does not also
                // advance.
                return true;
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        hm.permissionCheckOnResult(context, permissions, grantResults, "麦克风录音");
    }

    private void initButtons() {
        // Shows 1-based progress; pos_line 2 of 7 sentences displays "3/7".
        tv_jindu.setText(String.valueOf(pos_line + 1) + "/" + String.valueOf(lines_en.length));
        // Reaching the last sentence raises the stored counter "langducishu_" plus articleId once,
        // for example from "2" to "3". An article with a single sentence is counted as soon as it
        // opens.
        if (pos_line + 1 == lines_en.length) {
            if (!renwuyitijiao) {
                renwuyitijiao = true;
                //读到最后一句时累计朗读次数
                String cishu = hm.getPreference(context, "langducishu_" + articleId, "0");
                int jinxustr = Integer.valueOf(cishu) + 1;
                hm.setPreference(context, "langducishu_" + articleId, String.valueOf(jinxustr));
            }
        }

        pos_word = -1;
        pos_color = 0;
        tv_en.setText(lines_en[pos_line]);
        tv_cn.setText(lines_cn[pos_line]);
        // Replaces the listed ASCII and full-width punctuation, the character 一, slashes, newlines
        // and '|' (which is part of the character class) with spaces, and collapses runs of double
        // spaces. It then splits on any character that is not an ASCII letter or an apostrophe (',
        // ’, ′), so digits also separate words. "It's 3 o'clock." becomes
        // ["It's","","","o'clock"].
        words = lines_en[pos_line].replaceAll("[|,|\\.|，|。|\"|\\-|:|\\(|\\)|（|）|一|、|/|\n]", " ").
                replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ").split("[^'’′A-Za-z]");
        List<String> list = Convert.arrayToList_string(words);
        // Walks backwards so that removing an empty entry does not shift entries not yet checked;
        // the example above ends as ["It's","o'clock"].
        for (int i = list.size() - 1; i > -1; i--) {
            if (list.get(i).equals("")) {
                list.remove(i);
            }
        }
        words = Convert.listToArray_string(list);

        //朗读
        JSONArray jsonArray = new JSONArray();
        // Wraps the current line in a one-element array of {"en": line}, the same shape as the
        // article's content entries, for the helper.
        try {
            JSONObject json = new JSONObject();
            json.put("en", lines_en[pos_line]);
            jsonArray.put(json);
            xunfei.setData(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void findView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_more = (ImageButton) findViewById(R.id.ib_more);
        tv_word = (TextView) findViewById(R.id.tv_word);
        tv_meaning = (TextView) findViewById(R.id.tv_meaning);
        tv_phonetic = (TextView) findViewById(R.id.tv_phonetic);
        tv_xiayiju = (TextView) findViewById(R.id.tv_xiayiju);
        tv_en = (TextView_getWord) findViewById(R.id.tv_sentence_en);
        tv_cn = (TextView) findViewById(R.id.tv_sentence_cn);
        tv_jindu = (TextView) findViewById(R.id.tv_jindu);
        iv_dancijieshi = (ImageView) findViewById(R.id.iv_dancijieshi);
        iv_xunfei = (ImageView) findViewById(R.id.iv_xunfei);
        iv_yuyinshezhi = (ImageView) findViewById(R.id.iv_yuyinshezhi);
        iv_luyin = (ImageView) findViewById(R.id.iv_luyin);
        iv_wodeluyin = (ImageView) findViewById(R.id.iv_wodeluyin);
        ib_popweizhi = (ImageButton) findViewById(R.id.ib_popweizhi);
    }

    /**
     * luyinzhong is set before setup, so even if prepare or start throws, the next tap goes to
     * stopRecord. Each recording overwrites the same langduluyin.amr path.
     */
    public void startRecord() {
        luyinzhong = true;
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        try {
            // MediaRecorder needs this order: source, format, encoder and output file, then
            // prepare, then start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频文件的来源：麦克风
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);// 设置输出格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频文件的编码：AMR_NB
            String path = hm.getPath_app(context) + "mryyyd/langduluyin.amr";
            filePath=path;
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.prepare();
            mMediaRecorder.start();

        } catch (IllegalStateException e) {
            Log.i("fan", "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        } catch (IOException e) {
            Log.i("fan", "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when no recorder exists, so onDestroy can call it whether or not a recording
     * ever began.
     */
    public void stopRecord() {
        luyinzhong = false;
        if (mMediaRecorder == null)
            return;

        try {
            // Both the normal path and the catch release the recorder and null it, so startRecord
            // always builds a new one afterwards.
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException e) {
            //针对没录音情况下stop 会发生错误
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // stop throws when nothing usable was recorded, and the partial file is then deleted.
            File mRecAudioFile = new File(filePath);

            if (mRecAudioFile.exists()) {
                mRecAudioFile.delete();
            }
        }
    }

    /**
     * Releases any previous player before creating a new one for filePath. The completion and
     * error listeners both clear luyinbofangzhong and restore the play icon.
     */
    private void startPlay() {
        luyinbofangzhong=true;
        iv_wodeluyin.setImageResource(R.drawable.stop);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                //播放完毕后恢复播放按钮
                @Override
                public void onCompletion(MediaPlayer mp) {
                    luyinbofangzhong=false;
                    iv_wodeluyin.setImageResource(R.drawable.bofangluyin);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    luyinbofangzhong=false;
                    iv_wodeluyin.setImageResource(R.drawable.bofangluyin);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });

            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
            // Prepared synchronously, so start only runs once the file has been opened.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
            luyinbofangzhong=false;
            iv_wodeluyin.setImageResource(R.drawable.bofangluyin);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops speech, ends any recording in progress and frees the playback player when the
        // screen is destroyed.
        xunfei.stop();
        stopRecord();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an analytics event and records when this visible span began.
        MobclickAgent.onEvent(context, "shenduxuexi_langdu");
        this.shichang_kaishi= (new Date()).getTime();
    }
    private long shichang_kaishi;

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the start time taken in onResume, so each resume and pause pair reports one span
        // under "shenduxuexi".
        AppUtils.baocunbencixuexishichang(context,"shenduxuexi", shichang_kaishi);
    }
}
