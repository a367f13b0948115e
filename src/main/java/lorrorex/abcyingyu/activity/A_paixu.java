/*
 * Runs a sentence-ordering drill over an article passed in the launch intent as JSON. Each
 * "content" entry supplies an English and a Chinese line, and the English line is split into words
 * that the learner must tap in order on six buttons. initButtons prepares one line and is reached
 * from reset, the previous and next buttons, and a delayed step after a line is completed. onClick
 * checks each tap against words[pos_word] and drives applyColor and showWordInfo, which both read
 * pos_line, pos_word and pos_color, so they must run before pos_word advances. A popup toggles
 * hiding the English text, hiding the word panel and auto-pronunciation, while onResume and
 * onPause bracket the study time.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public class A_paixu extends Activity implements android.view.View.OnClickListener
{
	Context context;
	/**
	 * Start of the current timing span in epoch milliseconds; it is set in every onResume and
	 * handed to AppUtils in onPause.
	 */
	private long	shichang_kaishi;

	// xunfei
	String autoPron;
	/**
	 * Created lazily when the first word is spoken with auto-pronunciation on, then reused.
	 */
	SpeechSynthesizer speech;

	JSONObject json;
	AppUtils helper = new AppUtils();

	RelativeLayout layout_wordinfo;
	LinearLayout layout_bts1, layout_bts2, layout_finish;
	Button bt_finish, bt_repeat;
	ImageButton ib_add, ib_pronunce, ib_pre, ib_post,
			ib_back;

	TextView tv_en, tv_word, tv_meaning, tv_phonetic, tv_cn, tv_jindu;
	ImageView iv_more;

	/**
	 * The article's "content" array; its length is the number of lines, and a pos_line equal to
	 * that length means the drill is finished.
	 */
	JSONArray jsonArray_sentence;
	String content;
	/**
	 * Parallel to lines_cn, with one entry per content item; optString turns a missing "en" into
	 * an empty string, which initButtons skips.
	 */
	String[] lines_en;
	String[] lines_cn;

	Button bt1, bt2, bt3, bt4,
			bt5, bt6;
	Button[] bts = new Button[6];

	/**
	 * Tokens of the current English line in reading order; words[pos_word] is the next one the
	 * learner must tap.
	 */
	String[] words;
	Word word_current;
	int pos_word = 0;

	/**
	 * Stays -1 only until the first initButtons call, which then keeps it in
	 * 0..jsonArray_sentence.length().
	 */
	int pos_line = -1;

	/**
	 * Offset in the English line just past the last coloured word; applyColor starts its next
	 * search there.
	 */
	int pos_color = 0;

	/**
	 * Empty if the JSON has no articleId; it is used only to build the practice-counter key.
	 */
	String articleId = "";

	/**
	 * Holds "true" or "false" as stored under "paixu_yincangyingwen"; when "true" the English line
	 * is drawn in white until the line is completed.
	 */
	String yincangyingwen = "false";
	private String yincangdanci;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_shenduxuexi);
		context = this;

		yincangyingwen = hm.getPreference(this, "paixu_yincangyingwen", "false");

		try
		{
			// Newlines travel in the extra encoded as "<-n->" and are restored before parsing; a
			// parse failure is only printed.
			json = new JSONObject(getIntent().getExtras().getString("json").replace("<-n->", "\n"));
			jsonArray_sentence = json.getJSONArray("content");
			articleId = json.optString("articleId");
			lines_en = new String[jsonArray_sentence.length()];
			lines_cn = new String[jsonArray_sentence.length()];
			for (int i = 0; i < jsonArray_sentence.length(); i++)
			{
				lines_en[i] = jsonArray_sentence.getJSONObject(i).optString("en");
				lines_cn[i] = jsonArray_sentence.getJSONObject(i).optString("cn");
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		findView();

		initView();

		// Any value other than "false" for "a_article_changliang" keeps the screen on while this
		// activity is shown.
		if (hm.getPreference(context, "a_article_changliang", "false").equals("false"))
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * The -1 is at once replaced by initButtons(0, true), which also skips forward past leading
	 * lines that yield no words.
	 */
	void reset()
	{
		pos_line = -1;
		pos_word = 0;
		layout_finish.setVisibility(View.GONE);
		layout_bts1.setVisibility(View.VISIBLE);
		layout_bts2.setVisibility(View.VISIBLE);
		initButtons(0, true);
	}

	private void initView()
	{
		// autoPron is read from "arrange_autoPronounce" only here; the popup toggle changes the
		// field for this instance but does not write it back.
		autoPron = hm.getPreference(context, "arrange_autoPronounce", "false");

		yincangdanci = hm.getPreference(context, "shenduxuexi_dancijieshi", "false");
		if (yincangdanci.equals("true"))
		{
			layout_wordinfo.setVisibility(View.GONE);
		}

		reset();

		bt_finish.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both finish and repeat add one to a per-article count stored as a string under
				// "paixucishu_" plus articleId.
				int cishu = Integer.valueOf(hm.getPreference(context, "paixucishu_" + articleId, "0")) + 1;
				hm.setPreference(context, "paixucishu_" + articleId, String.valueOf(cishu));
				finish();
			}
		});
		bt_repeat.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int cishu = Integer.valueOf(hm.getPreference(context, "paixucishu_" + articleId, "0")) + 1;
				hm.setPreference(context, "paixucishu_" + articleId, String.valueOf(cishu));
				reset();
			}
		});

		ib_pronunce.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hm.pronounce(tv_word.getText().toString(), context, "true");
			}
		});

		// Previous and next pass a direction so that initButtons skips wordless lines the same
		// way; it clamps positions outside the article, and next from the last line shows the
		// finish panel.
		ib_pre.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				initButtons(pos_line - 1, false);
			}
		});
		ib_post.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				initButtons(pos_line + 1, true);
			}
		});

		iv_more.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showPop();
			}
		});

		ib_add.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppUtils.addWord(context, word_current, ib_add);
			}
		});

		ib_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * A new full-screen popup is built each time it opens; taps on either close strip or on the
	 * outer layout dismiss it.
	 */
	void showPop()
	{
		final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View contentView = LayoutInflater.from(context).inflate(R.layout.item_paixu_dengduo, null);
		pop.setContentView(contentView);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
		pop.showAtLocation(iv_more, Gravity.TOP, 0, 0);

		TextView tv_close1 = (TextView) contentView.findViewById(R.id.tv_close1);
		TextView tv_close2 = (TextView) contentView.findViewById(R.id.tv_close2);
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);

		// 为popupWiondow的界面空白处添加关闭事件
		ViewGroup.LayoutParams lp = tv_close1.getLayoutParams();
		// tv_close1 is made as tall as the bottom edge of iv_more plus the status bar height, so
		// the strip over the toolbar area closes the popup.
		lp.height = iv_more.getBottom() + AppUtils.getStateBarHeight(context);

		tv_close1.setLayoutParams(lp);

		tv_close1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
			}
		});
		tv_close2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
			}
		});
		layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
			}
		});

		LinearLayout layout_yincangyingwen = (LinearLayout) contentView.findViewById(R.id.layout_yincangyingwen);
		LinearLayout layout_yincangdanci = (LinearLayout) contentView.findViewById(R.id.layout_yincangdanci);
		LinearLayout layout_zidongfayin = (LinearLayout) contentView.findViewById(R.id.layout_zidongfayin);

		layout_yincangyingwen.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hiding works only through the text colour, white for hidden and #333333 for
				// shown; initButtons applies the saved state again for every line.
				if (yincangyingwen.equals("true"))
				{
					yincangyingwen = "false";
					tv_en.setTextColor(Color.parseColor("#333333"));
					Toast.makeText(context, "显示英文句子", Toast.LENGTH_SHORT).show();
				} else
				{
					yincangyingwen = "true";
					tv_en.setTextColor(Color.parseColor("#ffffff"));
					Toast.makeText(context, "隐藏英文句子", Toast.LENGTH_SHORT).show();
				}
				hm.setPreference(context, "paixu_yincangyingwen", yincangyingwen);
			}
		});

		// The stored value is read again so that the panel's visibility matches it each time the
		// popup opens.
		yincangdanci = hm.getPreference(context, "shenduxuexi_dancijieshi", "false");
		if (yincangdanci.equals("true"))
		{
			layout_wordinfo.setVisibility(View.GONE);
		} else
		{
			layout_wordinfo.setVisibility(View.VISIBLE);
		}
		layout_yincangdanci.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (yincangdanci.equals("true"))
				{
					yincangdanci = "false";
					Toast.makeText(context, "显示单词解释", Toast.LENGTH_SHORT).show();
				} else
				{
					yincangdanci = "true";
					Toast.makeText(context, "隐藏单词解释", Toast.LENGTH_SHORT).show();
				}
				hm.setPreference(context, "shenduxuexi_dancijieshi", yincangdanci);
				if (yincangdanci.equals("true"))
				{
					layout_wordinfo.setVisibility(View.GONE);
				} else
				{
					layout_wordinfo.setVisibility(View.VISIBLE);
				}
			}
		});

		layout_zidongfayin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (autoPron.equals("true"))
				{
					Toast.makeText(context, "已关闭", Toast.LENGTH_SHORT).show();
					autoPron = "false";
				} else
				{
					Toast.makeText(context, "已开启：此功能消耗流量较多，建议在WiFi下使用", Toast.LENGTH_LONG).show();
					autoPron = "true";
				}
			}
		});
	}

	/**
	 * Loads line pos_line and deals its first words onto the buttons, with forward deciding which
	 * way to move past lines that yield no words. Values below 0 become 0, and values at or above
	 * the line count become the count, which shows the finish panel instead of the buttons.
	 */
	private void initButtons(final int pos_line, final boolean forward)
	{
		pos_word = 0;
		pos_color = 0;

		resetBtsBackground();
		if (yincangyingwen.equals("true"))
		{
			tv_en.setTextColor(Color.parseColor("#ffffff"));
		} else
		{
			tv_en.setTextColor(Color.parseColor("#333333"));
		}

		this.pos_line = pos_line;
		System.err.println("-------------pos_line:" + this.pos_line);
		if (this.pos_line < 0)
		{
			this.pos_line = 0;
		}
		if (this.pos_line >= jsonArray_sentence.length())
		{
			this.pos_line = jsonArray_sentence.length();
		}
		System.err.println("-------------pos_line:" + this.pos_line);
		if (this.pos_line >= jsonArray_sentence.length())
		{
			layout_bts1.setVisibility(View.INVISIBLE);
			layout_bts2.setVisibility(View.INVISIBLE);
			layout_finish.setVisibility(View.VISIBLE);
			return;
		}
		layout_bts1.setVisibility(View.VISIBLE);
		layout_bts2.setVisibility(View.VISIBLE);
		layout_finish.setVisibility(View.INVISIBLE);
		// For example, index 2 in a ten-line article shows "3/10".
		tv_jindu.setText(this.pos_line + 1 + "/" + lines_en.length);
		String en = lines_en[this.pos_line];
		if (en == null || en.equals(""))
		{
			if (forward)
			{
				initButtons(pos_line + 1, true);
			} else
			{
				if (pos_line == 0)
				{
					Toast.makeText(context, "此句无英文，跳过", Toast.LENGTH_SHORT).show();
					initButtons(1, true);
					return;
				}
				initButtons(pos_line - 1, false);
			}
			return;
		}
		tv_en.setText(lines_en[this.pos_line]);
		tv_cn.setText(lines_cn[this.pos_line]);

		// 分词
		words = lines_en[this.pos_line].replaceAll("[|,|.|，|。|\"|\\-|:|(|)|（|）|一|、|/|\n]", " ").replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ").split("[^'’′A-Za-z]");

		// The split above can leave empty strings. For "Hello, it's 5 pm." it gives "Hello",
		// "it's", "", "", "pm", and the backward loop removes the empties without shifting indices
		// it has yet to check.
		List<String> wordsList = Convert.arrayToList_string(words);
		for (int i = wordsList.size() - 1; i > -1; i--)
		{
			if (wordsList.get(i).equals(""))
			{
				wordsList.remove(i);
			}
		}
		words = Convert.listToArray_string(wordsList);

		// at most the first six words are shown on the buttons
		int count = words.length;
		// With nine words, words 0 to 5 go onto buttons in the order hm.shuffle returns, and words
		// 6 to 8 enter later as buttons are cleared.
		if (count > 6)
		{
			count = 6;
		}
		String[] choices = new String[count];

		for (int i = 0; i < choices.length; i++)
		{
			choices[i] = words[i];
		}

		choices = hm.shuffle(choices);

		// 填充按钮
		for (int i = 0; i < 6; i++)
		{
			// Unused buttons are hidden, so a four-word line shows four buttons.
			if (i >= choices.length)
			{
				bts[i].setVisibility(View.INVISIBLE);
			} else
			{
				bts[i].setText(choices[i]);
				bts[i].setVisibility(View.VISIBLE);
			}
		}

		// A line with no letters, such as one holding only digits, yields no words and is skipped
		// like an empty line.
		if (choices.length == 0)
		{
			System.err.println("没有单词");
			if (forward)
			{
				initButtons(pos_line + 1, true);
			} else
			{
				if (pos_line == 0)
				{
					Toast.makeText(context, "此句无英文，跳过", Toast.LENGTH_SHORT).show();
					initButtons(1, true);
					return;
				}
				initButtons(pos_line - 1, false);
			}
		}

	}

	private void findView()
	{
		ib_pre = (ImageButton) findViewById(R.id.ib_pre);
		ib_post = (ImageButton) findViewById(R.id.ib_post);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		iv_more = (ImageView) findViewById(R.id.iv_more);

		layout_wordinfo = (RelativeLayout) findViewById(R.id.layout_wordinfo);
		layout_bts1 = (LinearLayout) findViewById(R.id.layout_bts1);
		layout_bts2 = (LinearLayout) findViewById(R.id.layout_bts2);
		layout_finish = (LinearLayout) findViewById(R.id.layout_finish);
		bt_finish = (Button) findViewById(R.id.bt_finish);
		bt_repeat = (Button) findViewById(R.id.bt_repeat);
		ib_add = (ImageButton) findViewById(R.id.ib_add);
		ib_pronunce = (ImageButton) findViewById(R.id.ib_pronunce);
		tv_word = (TextView) findViewById(R.id.tv_word);
		tv_meaning = (TextView) findViewById(R.id.tv_meaning);
		tv_phonetic = (TextView) findViewById(R.id.tv_phonetic);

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
		for (int i = 0; i < 6; i++)
		{
			bts[i].setOnClickListener(this);
		}
	}

	/**
	 * Handles taps on the six word buttons. A tap is correct when its text equals words[pos_word],
	 * so with repeated words any button with the same text matches. The visible buttons always
	 * hold the next unanswered words, at most six.
	 */
	@Override
	public void onClick(View v)
	{
		Button b = (Button) v;
		if (b.getText().toString().equals(words[pos_word]))
		{
			resetBtsBackground();
			applyColor();
			showWordInfo();
			// With nine words, a correct tap at pos_word 0 puts words[6] on that button, and
			// pos_word 2 puts words[8]; from pos_word 3 there is no unseen word left to deal.
			if (pos_word + 6 < words.length)
			{
				// the clicked button takes the next word not yet shown
				b.setText(words[pos_word + 6]);
				pos_word++;
			} else if (pos_word + 6 >= words.length && pos_word + 1 < words.length)
			{
				// The button is hidden, and the remaining buttons still hold words pos_word+1 to
				// the end.
				b.setVisibility(View.INVISIBLE);
				pos_word++;
			} else if (pos_word + 1 >= words.length)
			{
				// On the last word the English is shown in #333333 even when hiding is on, and
				// pos_word stays at the last index.
				tv_en.setTextColor(Color.parseColor("#333333"));
				b.setVisibility(View.INVISIBLE);

				// The next line is shown 2000 ms after the last correct word, unless the line
				// has already been changed.
				final int line_done = pos_line;
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (pos_line == line_done)
						{
							initButtons(line_done + 1, true);
						}
					}
				}, 2000);
			}
		} else
		{
			// A wrongly tapped button stays activated until the next correct tap or line change
			// clears all six through resetBtsBackground.
			b.setActivated(true);
		}
	}

	private void resetBtsBackground()
	{
		for (int i = 0; i < 6; i++)
		{
			bts[i].setActivated(false);
		}
	}

	/**
	 * Colours the line from its start to the end of the current word. Searching from pos_color
	 * keeps repeated words in place: in "a cat sat on a mat" the second "a" is found at 13, giving
	 * 14, whereas a search from 0 would find index 0 and shrink the coloured prefix. The words are
	 * runs of letters copied from this line, so each one is found.
	 */
	private void applyColor()
	{
		// 将用户填充的正确单词标色。从以前的位置开始，只判断当前单词，防止重复
		String line = lines_en[pos_line];
		Spannable spannable = new SpannableString(line);

		int length = words[pos_word].length();
		pos_color = line.indexOf(words[pos_word], pos_color) + length;

		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F0693B")), 0, pos_color, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_en.setText(spannable);
	}

	/**
	 * After StringUtils.trim_notEn and lowercasing, a word ending in "'s" loses those two
	 * characters, so "tom's" becomes "tom"; the form with ’ is not stripped.
	 */
	private void showWordInfo()
	{
		String word = words[pos_word];
		word = StringUtils.trim_notEn(word).toLowerCase();
		if (word.endsWith("'s"))
		{
			word = word.substring(0, word.length() - 2);
		}

		word_current = AppUtils.getWord(context, word);
		tv_word.setText(word);

		ib_pronunce.setVisibility(View.VISIBLE);
		if (autoPron.equals("true"))
		{
			if (speech == null)
			{
				speech = AppUtils.xunfei_init(context, "1");
			}
			// If the synthesizer cannot be created, the word is just not spoken.
			if (speech != null)
			{
				speech.startSpeaking(word, null);
			}
		}

		// word_current starts as the getWord result and is replaced by whatever Word the callback
		// delivers, so ib_add acts on the latest one.
		AppUtils.showWordMeaning(context, word_current, ib_add, tv_meaning, tv_phonetic, new Callback_Word()
		{
			@Override
			public void call(Word word, String isNetSuccess)
			{
				word_current = word;
			}
		});

		AppUtils.addWord_initAddButton(context, ib_add, word_current.getWord());
	}
	
	/**
	 * Each visible span is timed separately: onResume records the start, and onPause passes it to
	 * AppUtils.baocunbencixuexishichang under the same "shenduxuexi" key that the Umeng event
	 * uses.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		MobclickAgent.onEvent(context, "shenduxuexi");

		// 刷新时，重置计算时间的起始点
		shichang_kaishi = new Date().getTime();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		AppUtils.baocunbencixuexishichang(context, "shenduxuexi", shichang_kaishi);
	}
}
