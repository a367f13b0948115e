/*
 * Runs a word-matching drill on a 2×6 grid of text cells. Each round loads up to six words and
 * puts every word and its meaning in two randomly chosen free cells, both tagged with the same
 * Word object; a match is two clicks on cells sharing that tag. onCreate finds the views, deals
 * the first round through refreshView and shows progress. onClick drives selection, and
 * onOneFinish records a match, updates the record database and deals a new round once every word
 * of the round is matched. A timer started in onResume counts seconds, and onPause writes the
 * session's time and counts through WordLearningApp.addRecord and resets them; subclasses change
 * only which words are loaded and how progress is shown.
 */
package galsaria.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

import net.tsz.afinal.FinalDb;

public class A_pipei extends Activity implements OnClickListener {
	LinearLayout layout_ad;
	FinalDb db;
	List<Word> words;
	/**
	 * Cells indexed [row][column]. A null tag marks a cell free for getButton, a Word tag marks a
	 * dealt word or meaning, and "nothing" marks a cell hidden because the round has fewer than
	 * six words.
	 */
	TextView bts[][] = new TextView[2][6];
	/**
	 * Index 0 holds the first selected cell and index 1 the second; both null means nothing is
	 * selected, and onClick and onOneFinish clear the selection by allocating a fresh array.
	 */
	TextView bt_clicked[] = new TextView[2];
	/**
	 * Matches made in the current round; when it reaches words.size() a new round is dealt.
	 */
	int correctlyCount = 0;
	WordLearningApp app;
	LinearLayout layout_more;
	LinearLayout layout_history;
	LinearLayout layout_zidongfayin;
	TextView tv_zidongfayin;
	/**
	 * Session statistics, flushed to addRecord and zeroed in onPause; time is in seconds and is
	 * incremented by the timer task under the activity's lock.
	 */
	int count = 0;
	int count_right = 0;
	int count_wrong;
	int time = 0;
	TextView tv_count;
	int 已学次数;
	int 单元的单词数量;
	/**
	 * totalCount is lastCount plus currentCount, the matches made here; it drives the progress
	 * label and the exit check in onOneFinish.
	 */
	int totalCount;
	int lastCount;
	int currentCount = 0;
	Context context;
	TextView tv_lastword;
	TextView tv_lastmeans;
	Word lastWord;
	Timer timer;
	ImageButton ib_back;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.model_match_15);
		context = this;
		// Both extras default to 0 when absent and are read only by _更新右上角进度 to compute the pass
		// number and the position in the unit.
		已学次数 = getIntent().getIntExtra("已学次数", 0);
		单元的单词数量 = getIntent().getIntExtra("单元的单词数量", 0);
		db = FinalDb.create(context);
		// findView has to run before anything touches the views, including initLastWord and
		// initView below.
		findView();
		lastWord = new Word();
		app = new WordLearningApp();

		app.initLastWord(lastWord, tv_lastword, tv_lastmeans);

		_更新右上角进度();
		initView();
		refreshView();

	}

	/**
	 * Shows which pass through the unit this is and how far into it. With 已学次数 45, totalCount 10
	 * and 50 words, 55/50+1 gives pass 2 and 55%50 gives 5, so the label reads 第2遍 5/50.
	 */
	void _更新右上角进度() {
		int 遍数 = (已学次数 + totalCount) / 单元的单词数量 + 1;
		int 剩余的词 = (已学次数 + totalCount) % 单元的单词数量;
		tv_count.setText("第" + 遍数 + "遍 " + 剩余的词 + "/" + (单元的单词数量));

	}

	public void onClick_historyWord(View v) {
		// Without a previous word, only a toast appears; otherwise the Word is passed as an extra
		// to A_wordinfo with the title bar flag set.
		if (lastWord.word.equals("")) {
			Toast.makeText(A_pipei.this, "暂无历史单词", 0).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("word", lastWord);
		intent.putExtra("showTitleBar", "true");
		intent.setClass(A_pipei.this, A_wordinfo.class);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		hm.dayModel(this);
		MobclickAgent.onPause(context);
		// Holding the activity lock keeps the timer task from incrementing time between recording
		// it and zeroing it; nulling timer makes any tick still running fail its timer == t check.
		synchronized (this) {
			WordLearningApp.addRecord(context, time, count, count_right, count_wrong);
			count = 0;
			count_right = 0;
			count_wrong = 0;
			time = 0;
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		hm.nightModel(this);
		MobclickAgent.onResume(context);
		// A new Timer is made on every resume because a cancelled Timer cannot be rescheduled. The
		// task captures its own timer in t, so ticks count only while it is still the current one;
		// the first tick runs at once, then one per second.
		timer = new Timer();
		final Timer t = timer;
		timer.schedule(new TimerTask() {// 该线程用于计时

					@Override
					public void run() {
						synchronized (A_pipei.this) {
							if (timer == t)
								time++;
						}

					}
				}, 0, 1000);
		super.onResume();
	}

	private void initView() {
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		layout_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				app.showPop_notGlance(context, layout_more);
			}

		});

		// 1、判断是否要自动朗读。
		boolean isAuto = WordLearningApp.getAutoPronounce(context).equals("true");
		// The auto-pronounce flag is stored as the string "true" or "false"; the label mirrors it
		// here, and the click handler below flips both together.
		if (isAuto) {
			tv_zidongfayin.setText("自动发音:on");
		} else
			tv_zidongfayin.setText("自动发音:off");

		layout_zidongfayin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isAuto = WordLearningApp.getAutoPronounce(context).equals("true");
				if (isAuto) {
					WordLearningApp.setAutoPronounce(context, "false");
					tv_zidongfayin.setText("自动发音:off");
				} else {
					WordLearningApp.setAutoPronounce(context, "true");
					tv_zidongfayin.setText("自动发音:on");
				}
			}
		});

		// Every grid cell shares this activity's onClick.
		for (int i = 0; i < 2; i++)

		{
			for (int j = 0; j < 6; j++) {
				bts[i][j].setOnClickListener(this);
			}
		}
	}

	/**
	 * Clearing each tag frees the cell for getButton, and visibility 0 (View.VISIBLE) plus the
	 * unselected background undo hiding and highlighting; this has to run before refreshView deals
	 * a new round.
	 */
	void resetView() {
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 6; j++) {
				bts[i][j].setTag(null);

				bts[i][j].setVisibility(0);
				bts[i][j].setBackgroundResource(R.drawable.selector_ff_2_orange);
			}

		}
	}

	void findView() {
		layout_ad = (LinearLayout) findViewById(R.id.adContainer);
		tv_count = (TextView) findViewById(R.id.titlebar_bt_count);
		layout_more = (LinearLayout) findViewById(R.id.layout_more);
		layout_zidongfayin = (LinearLayout) findViewById(R.id.layout_zidongfayin);
		layout_history = (LinearLayout) findViewById(R.id.match_layout_history);
		tv_lastword = (TextView) layout_history.findViewById(R.id.history_word);
		tv_lastmeans = (TextView) layout_history.findViewById(R.id.history_means);

		tv_zidongfayin = (TextView) findViewById(R.id.tv_zidongfayin);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		bts[0][0] = (TextView) findViewById(R.id.bt_00);
		bts[0][1] = (TextView) findViewById(R.id.bt_01);
		bts[0][2] = (TextView) findViewById(R.id.bt_02);
		bts[0][3] = (TextView) findViewById(R.id.bt_03);
		bts[0][4] = (TextView) findViewById(R.id.bt_04);
		bts[0][5] = (TextView) findViewById(R.id.bt_05);
		bts[1][0] = (TextView) findViewById(R.id.bt_10);
		bts[1][1] = (TextView) findViewById(R.id.bt_11);
		bts[1][2] = (TextView) findViewById(R.id.bt_12);
		bts[1][3] = (TextView) findViewById(R.id.bt_13);
		bts[1][4] = (TextView) findViewById(R.id.bt_14);
		bts[1][5] = (TextView) findViewById(R.id.bt_15);

	}

	List<Integer> list_showOrderA;
	List<Integer> list_showOrderB;

	/**
	 * Each word takes two getButton calls, the first for the word and the second for its meaning,
	 * so a full round of six fills all twelve cells. When fewer words come back, the unused pairs
	 * are hidden and given a non-null tag so they count as taken.
	 */
	void refreshView() {
		initList();
		Collections.shuffle(list_showOrderA);
		Collections.shuffle(list_showOrderB);

		// When no words are found, prepareWord_3_3_Version has already finished the activity, so
		// the grid is left as is.
		if (!prepareWord_3_3_Version(context))
			return;

		for (int i = 0; i < 6; i++) {
			if (i >= words.size()) {
				TextView bt = getButton();
				bt.setVisibility(View.INVISIBLE);
				bt.setTag("nothing");
				bt = getButton();
				bt.setVisibility(View.INVISIBLE);
				bt.setTag("nothing");
				continue;
			}

			Word w = words.get(i);
			TextView bt = getButton();
			bt.setText(w.word);
			bt.setTag(words.get(i));

			bt = getButton();
			bt.setText(w.means);
			bt.setTag(words.get(i));
		}

	}

	/**
	 * Handles a correct pair: it hides both cells, bumps the word's in-memory and database
	 * counters (quotes in the word are doubled for the SQL literal), refreshes the progress label,
	 * and deals a new round once correctlyCount reaches the round size.
	 */
	private void onOneFinish(Word w) {
		bt_clicked[0].setVisibility(View.INVISIBLE);
		bt_clicked[1].setVisibility(View.INVISIBLE);
		bt_clicked = new TextView[2];

		count++;
		count_right++;
		// count is held as a string, so it is parsed, incremented and turned back into text.
		w.count = Integer.valueOf(w.count) + 1 + "";
		w.right += 1;

		String sql = "update " + WordLearningApp.getTable(context) + " set count=count+1,score=score+1,count_pipei=count_pipei+1,score_pipei=score_pipei+1 where word='" + String.valueOf(w.word).replace("'", "''") + "'";
		DBU.execUpdate(WordLearningApp.getPath_dbword_record(context), sql);

		app.gengxinjinrixinxue(context);
		currentCount++;
		totalCount = lastCount + currentCount;

		_更新右上角进度();

		System.err.println("总：" + totalCount + ";上次：" + lastCount + ";本次：" + currentCount);

		correctlyCount++;

		// correctlyCount is zeroed after refreshView, so the new round starts counting from 0.
		if (correctlyCount == words.size()) {
			resetView();
			refreshView();
			correctlyCount = 0;
		}
		lastWord = w;
		app.initLastWord(lastWord, tv_lastword, tv_lastmeans);
		// When the matches made equal the size of the shared word list, the list is emptied, the
		// mode stored through setModel is cleared and the activity closes.
		if (totalCount == WordLearningApp.words.size()) {
			WordLearningApp.words = new ArrayList<Word>();
			WordLearningApp.setModel(context, "");
			finish();
			return;
		}
	}

	/**
	 * Picks a random row and the column at the head of list_showOrderB, and falls back to the
	 * other row if that cell is taken. Each column appears twice in list_showOrderB, once per row,
	 * and an entry is removed only when a cell of that column is handed out, so within one round
	 * the head column always has a free cell.
	 */
	TextView getButton() {
		Collections.shuffle(list_showOrderA);
		int a = list_showOrderA.get(0);
		int b = list_showOrderB.get(0);
		for (int i = 0; i < 2; i++) {// 找一个可以用的
			if (bts[a][b].getTag() == null) {
				list_showOrderB.remove(0);
				return bts[a][b];
			} else {
				a++;
				if (a == 2)
					a = 0;
			}
		}
		return null;
	}

	/**
	 * Builds a row list {0,1} and a column list holding 0..5 twice, twelve entries for twelve
	 * cells; it is rebuilt for every round because getButton consumes the column list.
	 */
	void initList() {
		list_showOrderA = new ArrayList<Integer>();
		list_showOrderB = new ArrayList<Integer>();
		for (int i = 0; i < 2; i++) {
			list_showOrderA.add(i);
		}
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 6; j++) {
				list_showOrderB.add(j);
			}
		}
	}

	/**************** 处理返回键 ***********************/
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// When the back key is released, the round counter is reset and the activity finishes
		// before the default key handling runs.
		if (event.KEYCODE_BACK == keyCode) {// 返回键

			是不是关闭界面(context);
		}
		return super.onKeyUp(keyCode, event);
	}

	void 是不是关闭界面(Context context) {
		correctlyCount = 0;
		finish();
	}

	@Override
	public void onClick(View v) {
		// A first click selects and highlights a cell and preloads the word's audio, and clicking
		// the same cell again deselects it. A second, different cell is a match only when both
		// tags are the same Word object, since each pair shares one instance.
		if (!(v instanceof TextView))
			return;
		TextView tv = (TextView) v;
		if (bt_clicked[0] == null) {
			Word w = (Word) tv.getTag();
			app.preloadWordMp3_inThread(context,w.word);
			bt_clicked[0] = (TextView) v;
			((TextView) v).setBackgroundResource(R.color.main_orange2);
		} else if (tv == bt_clicked[0]) {
			// 取消点击
			((TextView) v).setBackgroundResource(R.drawable.selector_ff_2_orange);
			bt_clicked = new TextView[2];
		} else {
			bt_clicked[1] = (TextView) v;
			if (bt_clicked[0].getTag() == bt_clicked[1].getTag()) {
				Word w = (Word) tv.getTag();
				if (WordLearningApp.getAutoPronounce(context).equals("true")) {
					hm.pronounce(w.getWord(), context, "false");
				}
				// 匹配成功，将被选中的两个按钮隐藏
				onOneFinish(w);
			} else {
				// count_wrong进行加1
				count_wrong++;
				// On a mismatch, both words get a wrong mark in the round list and in the shared
				// list and lose one point of score and score_pipei in the database. Only the first
				// cell was highlighted, so only its background is reset.
				Word w = (Word) bt_clicked[0].getTag(); // 拿到词
				w.wrong+=1;
				WordLearningApp.updateWordList(words, w);
				WordLearningApp.updateWordList(WordLearningApp.words, w);
				String sql = "update " + WordLearningApp.getTable(context) + " set score=score-1, score_pipei=score_pipei-1 where word='" + String.valueOf(w.word).replace("'", "''") + "'";
				DBU.execUpdate(WordLearningApp.getPath_dbword_record(context), sql);
				

				Word w1 = (Word) bt_clicked[1].getTag(); // 拿到词
				w1.wrong+=1;
				WordLearningApp.updateWordList(words, w1);
				WordLearningApp.updateWordList(WordLearningApp.words, w1);
				
				String sql1 = "update " + WordLearningApp.getTable(context) + " set score=score-1, score_pipei=score_pipei-1 where word='" + String.valueOf(w1.word).replace("'", "''") + "'";
				DBU.execUpdate(WordLearningApp.getPath_dbword_record(context), sql1);

				bt_clicked[0].setBackgroundResource(R.drawable.selector_ff_2_orange);
				bt_clicked = new TextView[2]; // 清空
			}

		}
	}

	/** 准备匹配车轱辘的单词表 */
	public boolean prepareWord_3_3_Version(Context context) {
		words = new ArrayList<Word>();
		// The unit's id range, half-open [start, end), is read from preferences with defaults 0
		// and 50.
		String start = hm.getPreference(context, "单元start", "0");
		String end = hm.getPreference(context, "单元end", "50");

		// Selects at most six non-deleted words from the unit, least-matched first by count_pipei,
		// with random order among ties.
		String sql = "select * from " + WordLearningApp.getTable(context) + " where delete_ !='true' and id>=" + start + " and id<" + end + " order by count_pipei ASC,random() limit 6";

		Cursor cursor = mydb.execQuery(WordLearningApp.getPath_dbword_record(context), sql);

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Word word = WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context), cursor);
			word.init_info(context);
			words.add(word);
		}

		cursor.close();


		// An empty result shows a toast and finishes the activity; returning false tells
		// refreshView to stop.
		if (words.size() == 0) {

			hm.showToast(context, "没有可复习的单词");
			finish();
			return false;
		}
		return true;
	}
}
