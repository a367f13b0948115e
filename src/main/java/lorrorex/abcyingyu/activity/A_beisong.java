/*
 * Runs a sentence-by-sentence recitation screen for one article passed in as JSON. onCreate parses
 * the English and Chinese lines, findView binds the widgets, and initView wires the listeners and
 * loads the first line through initButtons. Taps on the reveal area either uncover the sentence
 * word by word (highlighting a growing prefix and looking up each word) or show the whole sentence
 * at once, depending on a persisted mode. The fields pos_line, pos_word, pos_color and words are
 * shared state that initButtons resets whenever the line changes.
 */
package lorrorex.abcyingyu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechSynthesizer;
import com.umeng.analytics.MobclickAgent;

import hmj.Convert;
import hmj.StringUtils;

import java.util.Date;
import java.util.List;

import lorrorex.abcyingyu.Callback.Callback_Word;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Word;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class A_beisong extends Activity {
	Context context;
	
	RelativeLayout layout_dianwo, layout_wordinfo;
	Button btn_shangyiju, btn_xiayiju;	
	ImageButton ib_back, ib_yincang, ib_more, ib_huiche, ib_add, ib_pronunce;
	TextView tv_word, tv_meaning ,tv_phonetic, tv_en, tv_cn, tv_jindu;
	ImageView iv_dancijieshi;
	
	JSONObject json;
	JSONArray jsonArray_sentence;
	String articleId;
	
	//英文句子
	String[] lines_en;
	String[] lines_cn;
	
	/**
	 * Tokens of the current English line with punctuation and digits removed; rebuilt by
	 * initButtons and indexed by pos_word.
	 */
	String[] words;
	
	AppUtils wordHelper = new AppUtils();
	/**
	 * pos_word is -1 before any word is revealed and words.length once the whole sentence is
	 * shown; pos_color is the end offset of the highlighted prefix and the search start for the
	 * next word.
	 */
	int pos_word = -1, pos_line = 0, pos_color = 0;
	SpeechSynthesizer speech;//科大讯飞语音工具
	
	//是否自动发音
	String autoPron;
	//当前单词
	Word word_current;
	
	private long shichang_kaishi;
	
	private String yincangdanci;
	private String beisongmoshi;
	
	boolean renwuyitijiao=false;//该任务是否已提交过
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_shenduxuexi2);

		context = this;
		
		articleId = "";
		
		try {
			// The extra encodes line breaks as "<-n->", so they are turned back into real newlines
			// before parsing; each "content" element supplies an "en" and a "cn" line.
			json = new JSONObject(getIntent().getExtras().getString(
					"json").replace("<-n->", "\n"));
			
			articleId = json.optString("articleId");
			
			jsonArray_sentence = json.getJSONArray("content");
			
			lines_en = new String[jsonArray_sentence.length()];
			lines_cn = new String[jsonArray_sentence.length()];
		
			for (int i = 0; i < jsonArray_sentence.length(); i++) {
				lines_en[i] = jsonArray_sentence.getJSONObject(i).optString(
						"en");
				lines_cn[i] = jsonArray_sentence.getJSONObject(i).optString(
						"cn");
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// findView must run before initView, because initView calls initButtons, which writes to
		// the bound text views and reads lines_en.
		findView();
		
		initView();
		
		// Screen-on is set from a preference each time the screen is created, defaulting to
		// letting the screen sleep.
		if(hm.getPreference(context,"a_article_changliang", "false").equals("false")){
			//允许屏幕休眠
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}else{
			//设置屏幕常亮
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	private void initView(){
		
        // The reveal mode is read before the first line loads; "danci" means word by word, and any
        // other value reveals the whole sentence.
        beisongmoshi=hm.getPreference(context, "beisongmoshi", "danci");
		
		initButtons();

		autoPron = hm.getPreference(context, "arrange_autoPronounce", "false");
		
		//点击
		layout_dianwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(beisongmoshi.equals("danci")){
					xianshiyigedanci();
				}else{
					xianshiyiju();
				}
			}
		});
		// A long press flips the mode and saves it, so the next screen opens in the same mode.
		layout_dianwo.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(beisongmoshi.equals("danci")){
					Toast.makeText(context, "已切换至整句显示模式", Toast.LENGTH_SHORT).show();
					beisongmoshi="zhengju";
				}else{
					Toast.makeText(context, "已切换至单词显示模式", Toast.LENGTH_SHORT).show();
					beisongmoshi="danci";
				}
				hm.setPreference(context, "beisongmoshi", beisongmoshi);
				return true;
			}
		});
		btn_shangyiju.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pos_word = -1;
				
				// Moving lines clamps at both ends and then reloads through initButtons, which
				// also resets the word and highlight positions.
				pos_line--;
				if (pos_line < 0) {
					pos_line = 0;
					Toast.makeText(context, "没有上一句了", Toast.LENGTH_SHORT).show();
				}
				initButtons();
			}
		});

		btn_xiayiju.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pos_word = -1;
				
				pos_line++;
				if (pos_line >= jsonArray_sentence.length()) {
					pos_line = jsonArray_sentence.length() - 1;
					Toast.makeText(context, "没有下一句了", Toast.LENGTH_SHORT).show();
				}
				initButtons();
			}
		});
		
		

		

		
		//设置英文句子的颜色（隐藏时为白色）
		if (hm.getPreference(context, "shenduxuexi2_yincang", "true").equals("true")) {
			tv_en.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tv_en.setTextColor(Color.parseColor("#333333"));
		}
		
		//提示:点击隐藏图标看看
		if (hm.getPreference(context, "yincang_tishi", "true").equals("true")) {
			Builder builder=new AlertDialog.Builder(context);
			builder.setMessage("点击右上角的‘小眼睛’试试看");
			builder.setNegativeButton("好咧", null);
			builder.create().show();
			
			hm.setPreference(context, "yincang_tishi","false");
		}	
		
		//隐藏/显示英文原文
		ib_yincang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preference is the single source of the hidden state; initButtons reads it
				// again on every line change.
				if (hm.getPreference(context, "shenduxuexi2_yincang", "true")
						.equals("true")) {
					hm.setPreference(context, "shenduxuexi2_yincang","false");
					tv_en.setTextColor(Color.parseColor("#333333"));
				} else {
					hm.setPreference(context, "shenduxuexi2_yincang", "true");
					tv_en.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		});
		
		
		// Unlike the hide preference, this flag is cached in a field and updated together with the
		// stored value on each toggle.
		yincangdanci = hm.getPreference(context, "shenduxuexi_dancijieshi", "false");
		if (yincangdanci.equals("true")) {
			layout_wordinfo.setVisibility(View.GONE);
		} else {
			layout_wordinfo.setVisibility(View.VISIBLE);
		}

		//隐藏单词解释
		iv_dancijieshi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yincangdanci.equals("true")) {
					yincangdanci="false";
					Toast.makeText(context, "显示单词解释", Toast.LENGTH_SHORT).show();
				} else {
					yincangdanci="true";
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
		
		//回车按钮，后退一词
		ib_huiche.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "后退一词", Toast.LENGTH_SHORT).show();
				// applyColor_houtuiyici indexes words, so a line with no tokens has nothing to
				// step back from.
				if (words.length == 0) {
					return;
				}
				// Example for "Hi, Tom." at pos_word 1: the highlight shrinks to "Hi, ", the info
				// panel shows "hi", and pos_word becomes 0.
				applyColor_houtuiyici();
				showWordInfo(pos_word - 1);
				pos_word--;
			}
		});
		
		
		ib_pronunce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hm.pronounce(tv_word.getText().toString(), context, "true");
			}
		});
		
		
		//更多
		ib_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPop();
			}
		});
		
		//单词添加按钮
		ib_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppUtils.addWord(context, word_current,ib_add);
			}
		});

		//返回按钮
		ib_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 显示一个单词
	 */
	void xianshiyigedanci(){
		// With 3 words, taps 1 to 3 highlight words 0 to 2, tap 4 (pos_word 3) shows the whole
		// sentence, and tap 5 (pos_word 4) restarts the same line.
		pos_word++;
		
		if (pos_word >= words.length) {
			// Setting the text from its own string drops the highlight span before the whole line
			// is recolored.
			if (pos_word == words.length) {
				//整句完成后，显示整个句子
				tv_en.setText(tv_en.getText().toString());
				tv_en.setTextColor(Color.parseColor("#4daf7b"));//设置整个句子为淡绿色
			}else{
				// initButtons reloads the same line with pos_word -1; applyColor then moves it to
				// 0, so showWordInfo receives the first word.
				initButtons();
				applyColor();
				showWordInfo(pos_word);			
			}
			System.err.println("----");
		}else{
			applyColor();
			showWordInfo(pos_word);
		}
	}
	
	/**
	 * 显示整句
	 */
	void xianshiyiju(){
		// Alternates between revealing and resetting: setting pos_word to words.length makes the
		// next tap take the reset branch, and switching to word mode afterwards makes the next tap
		// restart the line.
		if(pos_word<words.length){
			//显示整个句子
			tv_en.setText(tv_en.getText().toString());
			tv_en.setTextColor(getResources().getColor(R.color.orange));//设置整个句子颜色
			pos_word=words.length;
		}else{
			initButtons();
			pos_word=-1;
		}
	}
	/** 
	 * 显示更多的pop
	 */
	void showPop(){
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_arrange, null);
		final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout_autoPron);
		final TextView tv_autoPron = (TextView) contentView.findViewById(R.id.tv_autoPron);
		// The popup label mirrors the cached autoPron value, and each tap on its row flips both
		// the label and the stored preference.
		if (autoPron.equals("true")) {
			tv_autoPron.setText("已开启");
		}else{
			tv_autoPron.setText("已关闭");
		}
		
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tv_autoPron.getText().toString().equals("已开启")) {
					tv_autoPron.setText("已关闭");
					autoPron = "false";
				}else{
					tv_autoPron.setText("已开启");
					autoPron = "true";
				}
				hm.setPreference(context, "arrange_autoPronounce",autoPron);
			}
		});
		
		final PopupWindow pop = new PopupWindow(context);
		pop.setWidth(LayoutParams.WRAP_CONTENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(new OnDismissListener() {
			@SuppressLint("NewApi")
			@Override
			public void onDismiss() {
				// The button stays disabled while the popup is open and is re-enabled 100 ms after
				// dismissal, so it cannot open a second popup while one is showing.
				new Handler().postDelayed(new Runnable() {
				    @Override
				    public void run() {
				    	ib_more.setClickable(true);
				    }
				}, 100);
			}
		});
		pop.setContentView(contentView);
		pop.showAsDropDown(ib_more);
		ib_more.setClickable(false);
	}
	
	private void initButtons() {
		// Loads the line at pos_line: progress text, recitation count, colour reset, both texts
		// and the word tokens.
		tv_jindu.setText(String.valueOf(pos_line + 1) + "/" + String.valueOf(lines_en.length));
		
		// Reaching the last line increments the stored count for this article at most once per
		// screen instance, guarded by renwuyitijiao.
		if (pos_line+1 == lines_en.length&&!renwuyitijiao) {
			renwuyitijiao=true;
			int beisongcishu=Integer.valueOf(hm.getPreference(context, "beisongcishu_"+articleId, "0"))+1;
			hm.setPreference(context, "beisongcishu_"+articleId, String.valueOf(beisongcishu));
		}
		
		//设置英文句子的颜色（隐藏时为白色）
		if (hm.getPreference(context, "shenduxuexi2_yincang", "true").equals("true")) {
			tv_en.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tv_en.setTextColor(Color.parseColor("#333333"));
		}

		// The resets are needed because applyColor searches forward from pos_color and the tap
		// handlers count up from pos_word.
		pos_word = -1;
		pos_color = 0;

		tv_en.setText(lines_en[pos_line]);
		tv_cn.setText(lines_cn[pos_line]);

		// 根据英文，拆分出单词数组（去掉标点符号）
		String str_line=lines_en[pos_line].replaceAll("[|,|.|，|。|\"|\\-|:|(|)|（|）|一|、|/|\n]", " ")
				.replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ");
		// Listed punctuation becomes spaces, then the split keeps only runs of ASCII letters and
		// apostrophes; "It's 5 o'clock." yields "It's", "", "", "o'clock", and the empty entries
		// are removed below.
		List<String> list=Convert.arrayToList_string(str_line.split("[^'’′A-Za-z]"));
		
		for(int i=list.size()-1;i>-1;i--){
			if (list.get(i).equals("")) {
				list.remove(i);
			}
		}
		words=Convert.listToArray_string(list);
	}

	private void findView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_more = (ImageButton) findViewById(R.id.ib_more);
		ib_yincang = (ImageButton) findViewById(R.id.ib_yincang);
		layout_wordinfo = (RelativeLayout) findViewById(R.id.layout_wordinfo);
		btn_shangyiju = (Button) findViewById(R.id.btn_shangyiju);
		btn_xiayiju = (Button) findViewById(R.id.btn_xiayiju);
		layout_dianwo = (RelativeLayout) findViewById(R.id.layout_dianwo);
		
		ib_huiche = (ImageButton) findViewById(R.id.ib_huiche);
		ib_add = (ImageButton) findViewById(R.id.ib_add);
		ib_pronunce = (ImageButton) findViewById(R.id.ib_pronunce);
		
		tv_word = (TextView) findViewById(R.id.tv_word);
		tv_meaning = (TextView) findViewById(R.id.tv_meaning);
		tv_phonetic = (TextView) findViewById(R.id.tv_phonetic);
		
		tv_en = (TextView) findViewById(R.id.tv_sentence_en);
		tv_cn = (TextView) findViewById(R.id.tv_sentence_cn);
		tv_jindu = (TextView) findViewById(R.id.tv_jindu);
		
		iv_dancijieshi = (ImageView) findViewById(R.id.iv_dancijieshi);
	}

	/**
	 * 应用颜色
	 */
	private void applyColor() {
		// The span always starts at offset 0, so the highlight covers everything up to and
		// including the current word.
		String str_line = lines_en[pos_line];
		Spannable spannable = new SpannableString(str_line);
		
		// A first tap arrives with pos_word -1, and the clamp turns it into index 0.
		if(pos_word<0){
			pos_word=0;
		}
		
		// A line without word tokens is skipped by simulating the next-line button.
		if(words.length==0){
			btn_xiayiju.performClick();
			return;
		}
		
		int sum = words[pos_word].length();
		
		// Searching from the previous end offset matches repeated words in order; for "Hi, Tom."
		// word 0 gives 0 + 2 = 2.
		pos_color = str_line.indexOf(words[pos_word], pos_color) + sum;

		// The last word extends the highlight to the line end, so trailing punctuation is coloured
		// too ("Hi, Tom." gives 8).
		if (pos_word >= words.length-1) {
			pos_color = str_line.length();
		}

		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F0693B")), 0, pos_color, 33);// 红色字体
		
		tv_en.setText(spannable);
	}
	/**
	 * 后退一次颜色
	 */
	void applyColor_houtuiyici(){
		// Clamps handle stepping back before any reveal and after the whole sentence was shown.
		if(pos_word<0){
			pos_word=0;
			pos_color=0;
		}
		if(pos_word>=words.length){
			pos_word=words.length-1;
		}
		String word=words[pos_word];
		
		String str_line = lines_en[pos_line];
		Spannable spannable = new SpannableString(str_line);
		
		// Searching backwards from the current end finds where the current word starts, so the
		// span ends just before it; with "Tom" and pos_color 8 this gives 4.
		pos_color = str_line.lastIndexOf(word, pos_color);
		if(pos_color<0){
			pos_color=0;
		}
		

		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F0693B")), 0, pos_color, 33);// 红色字体
		
		tv_en.setText(spannable);
	}
	
	/**
	 * 显示单词详细信息
	 */
	private void showWordInfo(int pos_word) {
		// The parameter shadows the field; callers pass pos_word - 1, which can be -1, and that is
		// clamped to the first word.
		if (pos_word < 0) {
			pos_word = 0;
		}
		// The token is trimmed by StringUtils.trim_notEn and lowercased before lookup, so the
		// dictionary query and the spoken text use the same form.
		String word = StringUtils.trim_notEn(words[pos_word]).toLowerCase();//小写
		
		// A trailing possessive is dropped, so "Tom's" is looked up as "tom".
		if(word.endsWith("'s")){
			word=word.substring(0, word.length()-2);
		}

		// word_current is also what the add button and the callback below work with.
		word_current = AppUtils.getWord(context, word);//查询单词
		tv_word.setText(word);
		
		ib_pronunce.setVisibility(View.VISIBLE);
		
		// 科大讯飞语音朗读
		if (autoPron.equals("true")) {
			// The synthesizer is created lazily on the first auto-pronounced word and reused
			// afterwards.
			if (speech == null) {
				speech = AppUtils.xunfei_init(context, "1");
				// Without a synthesizer the word is not spoken, but the meaning and the add button
				// are still refreshed for this word.
			}
			if (speech != null) {
				speech.startSpeaking(word, null);
			}
		}
		
		// The callback replaces word_current with the word returned by the meaning lookup.
		AppUtils.showWordMeaning(context, word_current, ib_add, tv_meaning, tv_phonetic, new Callback_Word() {
			@Override
			public void call(Word word, String explains) {
				word_current=word;
			}
		});
		
		//单词添加按钮
		AppUtils.addWord_initAddButton(context, ib_add, word_current.getWord());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(context, "shenduxuexi_beisong");//页面统计
		// The start time recorded here is what onPause hands on, so each resume starts a new timed
		// span.
		shichang_kaishi = new Date().getTime();

	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Passes the "shenduxuexi" category and the onResume start time to
		// AppUtils.baocunbencixuexishichang on every pause.
		AppUtils.baocunbencixuexishichang(context, "shenduxuexi", shichang_kaishi);
	}
}
