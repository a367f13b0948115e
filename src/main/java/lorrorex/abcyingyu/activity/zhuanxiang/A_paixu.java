/*
 * Runs a sentence-ordering drill over an article passed in the launching intent as JSON, where
 * each entry of its "content" array gives an English line and its Chinese line. initButtons splits
 * the current English line into words and puts the first six, shuffled, on six buttons. onClick
 * accepts only the next word in order, colors the sentence up to it, looks the word up through
 * showWordInfo and refills the button from further along the line. After the last word a Handler
 * moves to the next line two seconds later, and stepping past the final line shows the finish
 * panel. The hide-English, hide-word-info and keep-screen-on choices are stored as preferences.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import hmj.Convert;
import hmj.StringUtils;

import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.hm.Object.Word;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_transStatus;
import lorrorex.hm.callback.Callback_Word;
import lorrorex.hm.commonMethod.Dict;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_paixu extends Activity_transStatus implements OnClickListener {
	ImageButton ib_pre;
	ImageButton ib_post;
	ImageButton ib_back;
	TextView tv_word;// 单词
	TextView tv_meaning;// 单词释义
	TextView tv_phonetic;// 音标
	ImageButton ib_pronunce;// 读单词

	TextView tv_en;
	TextView tv_cn;
	TextView tv_jindu;

	FrameLayout layout_yincangyingwen;
	FrameLayout layout_yincangdanci;
	RelativeLayout layout_wordinfo;

	/**
	 * Holds bt1 to bt6 in order once findView has run; initButtons and onClick reach the buttons
	 * only through this array.
	 */
	Button[] bts = new Button[6];
	Button bt1;// 按钮1
	Button bt2;
	Button bt3;
	Button bt4;
	Button bt5;
	Button bt6;
	Button bt_repeat;
	Button bt_finish;

	int pos_word = 0;
	int pos_line = -1;
	int pos_color = 0;

	String articleId = "";
	String[] lines_en;
	String[] lines_cn;
	JSONArray jsonArray_sentence;
	JSONObject json;

	LinearLayout layout_bts1;
	LinearLayout layout_bts2;
	LinearLayout layout_finish;

	String yincangyingwen = "false";

	/**
	 * Letter tokens of the current English line, rebuilt by initButtons; onClick compares button
	 * text against words[pos_word].
	 */
	String[] words;
	String content;

	@Override
	public int getLayoutRes() {
		return R.layout.a_paixu;
	}

	void beforeInit() {
		yincangyingwen = hm.getPreference(context, "paixu_yincangyingwen", "false");
		try {
			// The "<-n->" marker is turned back into line breaks before parsing; a parse failure
			// is only printed.
			json = new JSONObject(getIntent().getExtras().getString("json").replace("<-n->", "\n"));
			jsonArray_sentence = json.getJSONArray("content");
			articleId = json.optString("articleId");
			lines_en = new String[jsonArray_sentence.length()];
			lines_cn = new String[jsonArray_sentence.length()];
			for (int i = 0; i < jsonArray_sentence.length(); i++) {
				lines_en[i] = jsonArray_sentence.getJSONObject(i).optString("en");
				lines_cn[i] = jsonArray_sentence.getJSONObject(i).optString("cn");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any stored value other than "false" keeps the screen on while this activity is shown.
		if (hm.getPreference(context, "a_article_changliang", "false").equals("false")) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	private String yincangdanci;

	@Override
	public void initView() {
		beforeInit();
		reset();
		// White text hides the English sentence and #333333 shows it; the choice is saved, so
		// later lines and later sessions keep it.
		layout_yincangyingwen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (yincangyingwen.equals("true")) {
					yincangyingwen = "false";
					tv_en.setTextColor(Color.parseColor("#333333"));
					Toast.makeText(context, "显示英文句子", Toast.LENGTH_SHORT).show();
				} else {
					yincangyingwen = "true";
					tv_en.setTextColor(Color.parseColor("#ffffff"));
					Toast.makeText(context, "隐藏英文句子", Toast.LENGTH_SHORT).show();
				}
				hm.setPreference(context, "paixu_yincangyingwen", yincangyingwen);
			}
		});

		yincangdanci = hm.getPreference(context, "shenduxuexi_dancijieshi", "false");
		if (yincangdanci.equals("true")) {
			layout_wordinfo.setVisibility(View.GONE);
		} else {
			layout_wordinfo.setVisibility(View.VISIBLE);
		}
		layout_yincangdanci.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hm.showToast(context, "aaa");
				if (yincangdanci.equals("true")) {
					yincangdanci = "false";
					Toast.makeText(context, "显示单词解释", Toast.LENGTH_SHORT).show();
				} else {
					yincangdanci = "true";
					Toast.makeText(context, "隐藏单词解释", Toast.LENGTH_SHORT).show();
				}
				hm.setPreference(context, "shenduxuexi_dancijieshi", yincangdanci);

				if (yincangdanci.equals("true")) {
					layout_wordinfo.setVisibility(View.GONE);
				} else {
					layout_wordinfo.setVisibility(View.VISIBLE);
				}
			}
		});
		bt_finish.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The count is a string stored under a key ending in articleId, so each article
				// has its own tally; a missing value reads as "0", so the first finish stores "1".
				int value = Integer.valueOf(hm.getPreference(context, "深度学习次数" + articleId, "0")) + 1;
				hm.setPreference(context, "深度学习次数" + articleId, String.valueOf(value));
				finish();
			}
		});
		bt_repeat.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int value = Integer.valueOf(hm.getPreference(context, "深度学习次数" + articleId, "0")) + 1;
				hm.setPreference(context, "深度学习次数" + articleId, String.valueOf(value));
				reset();
			}
		});
		ib_pronunce.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Speaks the last word set by showWordInfo, which is lowercased and has any
				// trailing 's removed.
				hm.pronounce(tv_word.getText().toString(), context, "true");
			}
		});
		ib_pre.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initButtons(pos_line - 1, false);
			}
		});
		ib_post.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initButtons(pos_line + 1, true);
			}
		});
		ib_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	void reset() {
		pos_line = -1;
		pos_word = 0;
		layout_finish.setVisibility(View.GONE);
		layout_bts1.setVisibility(View.VISIBLE);
		layout_bts2.setVisibility(View.VISIBLE);
		initButtons(0, true);
	}

	private void initButtons(int pos_line, boolean forword) {
		// Drops any pending two-second advance, so a manual jump is not followed by an automatic
		// one.
		handler.removeCallbacksAndMessages(null);
		pos_word = 0;
		pos_color = 0;
		resetBtsBackground();
		if (yincangyingwen.equals("true")) {
			tv_en.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tv_en.setTextColor(Color.parseColor("#333333"));
		}
		this.pos_line = pos_line;
		System.err.println("-------------pos_line:" + this.pos_line);
		// Clamps into 0..length; a value equal to length means every line is done, so only the
		// finish panel is shown.
		if (this.pos_line < 0) {
			this.pos_line = 0;
		}
		if (this.pos_line >= jsonArray_sentence.length()) {
			this.pos_line = jsonArray_sentence.length();
		}
		System.err.println("-------------pos_line:" + this.pos_line);
		if (this.pos_line >= jsonArray_sentence.length()) {
			layout_bts1.setVisibility(View.INVISIBLE);
			layout_bts2.setVisibility(View.INVISIBLE);
			layout_finish.setVisibility(View.VISIBLE);
			return;
		}
		layout_bts1.setVisibility(View.VISIBLE);
		layout_bts2.setVisibility(View.VISIBLE);
		layout_finish.setVisibility(View.INVISIBLE);
		tv_jindu.setText(String.valueOf(this.pos_line + 1) + "/" + String.valueOf(lines_en.length));

		String line = lines_en[this.pos_line];
		if (line == null || line.equals("")) {
			if (forword) {
				initButtons(pos_line + 1, true);
			} else {
				if (pos_line == 0) {
					Toast.makeText(context, "此句无英文，跳过", Toast.LENGTH_SHORT).show();
					initButtons(1, true);
				} else {
					initButtons(pos_line - 1, false);
				}
			}
			return;
		}
		tv_en.setText(lines_en[this.pos_line]);
		tv_cn.setText(lines_cn[this.pos_line]);
		// 标点替换为空格后按非字母拆分出单词
		line = line.replaceAll("[|,|.|，|。|\"|\\-|:|(|)|（|）|一|、|/|\n]", " ");
		line = line.replaceAll("  ", " ");
		line = line.replaceAll("  ", " ");
		line = line.replaceAll("  ", " ");

		// Splits on anything except ASCII letters and the three apostrophe forms, so digits
		// vanish: "It's 5 o'clock." yields It's and o'clock once empty tokens are dropped.
		List<String> undoWords = Convert.arrayToList_string(line.split("[^'’′A-Za-z]"));

		for (int i = undoWords.size() - 1; i > -1; i--) {
			if (undoWords.get(i).equals("")) {
				undoWords.remove(i);
			}
		}
		words = Convert.listToArray_string(undoWords);

		// Only the first min(6, words.length) words start on buttons, so the buttons hold the next
		// unmatched words; onClick tops them up from index pos_word + 6.
		int shuliang = words.length < 6 ? words.length : 6;
		String[] ls = new String[shuliang];
		for (int i = 0; i < ls.length; i++) {
			ls[i] = words[i];
		}
		ls = hm.shuffle(ls);
		for (int i = 0; i < 6; i++) {
			if (i >= ls.length) {
				bts[i].setVisibility(View.INVISIBLE);
			} else {
				bts[i].setText(ls[i]);
				bts[i].setVisibility(View.VISIBLE);
			}
		}
		// A line with no letter tokens is skipped the same way as an empty line.
		if (ls.length == 0) {
			System.err.println("没有单词");
			if (forword) {
				initButtons(pos_line + 1, true);
			} else {
				if (pos_line == 0) {
					Toast.makeText(context, "此句无英文，跳过", Toast.LENGTH_SHORT).show();
					initButtons(1, true);
					return;
				}
				initButtons(pos_line - 1, false);
			}
		}
	}

	@Override
	public void findView() {
		ib_pre = (ImageButton) findViewById(R.id.ib_pre);
		ib_post = (ImageButton) findViewById(R.id.ib_post);
		ib_back = (ImageButton) findViewById(R.id.ib_back);

		layout_yincangyingwen = (FrameLayout) findViewById(R.id.layout_yincangyingwen);
		layout_yincangdanci = (FrameLayout) findViewById(R.id.layout_yincangdanci);
		layout_wordinfo = (RelativeLayout) findViewById(R.id.layout_wordinfo);/** 单词信息 */
		layout_bts1 = (LinearLayout) findViewById(R.id.layout_bts1);/** 按钮第1行 */
		layout_bts2 = (LinearLayout) findViewById(R.id.layout_bts2);/** 按钮第2行 */
		layout_finish = (LinearLayout) findViewById(R.id.layout_finish);
		bt_finish = (Button) findViewById(R.id.bt_finish);
		bt_repeat = (Button) findViewById(R.id.bt_repeat);

		ib_pronunce = (ImageButton) findViewById(R.id.ib_pronunce);
		tv_word = (TextView) findViewById(R.id.tv_word);// 单词
		tv_meaning = (TextView) findViewById(R.id.tv_meaning);// 单词释义
		tv_phonetic = (TextView) findViewById(R.id.tv_phonetic);// 音标

		tv_en = (TextView) findViewById(R.id.tv_sentence_en);
		tv_cn = (TextView) findViewById(R.id.tv_sentence_cn);
		tv_jindu = (TextView) findViewById(R.id.tv_jindu);
		bt1 = (Button) findViewById(R.id.bt1);
		bt2 = (Button) findViewById(R.id.bt2);
		bt3 = (Button) findViewById(R.id.bt3);
		bt4 = (Button) findViewById(R.id.bt4);
		bt5 = (Button) findViewById(R.id.bt5);
		bt6 = (Button) findViewById(R.id.bt6);
		bts[0] = bt1;
		bts[1] = bt2;
		bts[2] = bt3;
		bts[3] = bt4;
		bts[4] = bt5;
		bts[5] = bt6;
		for (int i = 0; i < 6; i++) {
			bts[i].setOnClickListener(this);
		}
	}

	/** 设置句子文字颜色 */
	private void applyColor() {
		// Colors the original line, not the punctuation-stripped one, so punctuation before the
		// current word is colored too.
		String line = lines_en[pos_line];
		Spannable sp = new SpannableString(line);

		int len = words[pos_word].length();
		pos_color = line.indexOf(words[pos_word], pos_color) + len;
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F0693B")), 0, pos_color, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_en.setText(sp);
	}

	Word word_current;

	private final Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		Button bt = (Button) v;
		// Matching is by text, so if the same word sits on two buttons either one is accepted. A
		// wrong tap only marks its button activated as a hint, and the next correct tap or new
		// line clears the mark.
		if (!bt.getText().toString().equals(words[pos_word])) {
			// 如果具体的某一个单词没有被选到，让它自己显示一个底板，提示作用。
			bt.setActivated(true);
			return;
		}

		resetBtsBackground();
		applyColor();
		showWordInfo();
		// The buttons hold words pos_word to pos_word+5, so the tapped button takes the first word
		// not yet shown. With eight words, taps on words 0 and 1 bring in words 6 and 7; from word
		// 2 onward each tapped button is hidden, and the tap on word 7 ends the line.
		if (pos_word + 6 < words.length) {
			bt.setText(words[pos_word + 6]);
			pos_word++;
		} else if (pos_word + 6 >= words.length && pos_word + 1 < words.length) {
			bt.setVisibility(View.INVISIBLE);
			pos_word++;
		} else if (pos_word + 1 >= words.length) {
			// 恭喜，已经完成这个句子。
			tv_en.setTextColor(Color.parseColor("#333333"));
			bt.setVisibility(View.INVISIBLE);
			// initButtons cancels this advance if the user navigates first, and it restores the
			// English color from the hide setting when the next line loads.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					initButtons(pos_line + 1, true);
				}
			};
			handler.postDelayed(runnable, 2000);

		}
	}

	private void resetBtsBackground() {
		for (int i = 0; i < 6; i++) {
			bts[i].setActivated(false);
		}
	}

	private void showWordInfo() {
		// Turns the token into a lookup key, so "Tom's" becomes "tom".
		String wordString = StringUtils.trim_notEn(words[pos_word]).toLowerCase();
		if (wordString.endsWith("'s")) {
			wordString = wordString.substring(0, wordString.length() - 2);
		}
		word_current = Dict.getWordFromDatabase(context, wordString);
		tv_word.setText(wordString);
		ib_pronunce.setVisibility(View.VISIBLE);
		// word_current is first read from the local database, then replaced by the Word the
		// callback hands back.
		Dict.showWordMeaning(context, word_current, tv_meaning, tv_phonetic, new Callback_Word() {
			public void call(Word word, String error) {
				word_current = word;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records an analytics event each time the screen comes to the front.
		MobclickAgent.onEvent(context, "shenduxuexi");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes any pending advance so that it cannot reach views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
