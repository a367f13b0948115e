/*
 * Shows a list of words from the word-record database, filtered by a category label that first
 * comes from the launching intent's "condition" extra and later from the tag of whichever bottom
 * button is tapped. Each category is loaded on a worker thread, which posts "isLoading" messages
 * to myHandler. On the UI thread the handler pulses a loading panel and, when loading ends, binds
 * the cached list to the adapter. Loaded lists are cached in data by label. Tapping a word opens
 * its detail screen, and on return the cached 生词 and 已掌握 lists are patched. For 生词 and 难词 a study
 * button offers six practice modes.
 */
package galsaria.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

public class A_danciguanli extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Used here only for sendmsg, which posts the isLoading flags to myHandler.
	 */
	WordLearningApp glb = new WordLearningApp();

	ElasticListView listview;
	TextView tv_beidanci;
	Button bt_shengci, bt_yishanchu, bt_nanci, bt_quanbu, bt_weixue, bt_yixue;
	Button btn_bendanyuan;

	/**
	 * Static, so every new instance of this screen overwrites both, in findView and initView.
	 */
	static LinearLayout view_loading;
	static AlphaAnimation animation;
	Handler myHandler;
	/**
	 * Starts true, so taps that arrive before the first load finishes are refused with a toast by
	 * onClick and onItemClick.
	 */
	boolean isLoadingData = true;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_danciguanli);
		context = this;
		findView();
		initHandler();
		initView();
	}

	@Override
	protected void onResume() {
		hm.nightModel(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		hm.dayModel(context);
		super.onPause();
	}

	private void initHandler() {
		// Created in onCreate on the UI thread, so handleMessage runs there. The worker in
		// prepareDataForList therefore posts here instead of touching views itself.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String islaoding = msg.getData().getString("isLoading");

				// "true" shows and pulses the panel. Any other value hides it and binds the
				// freshly loaded list through initActivity.
				if (islaoding.equals("true")) {

					view_loading.setVisibility(View.VISIBLE);
					view_loading.startAnimation(animation);

				} else {
					view_loading.clearAnimation();
					view_loading.setVisibility(View.INVISIBLE);
					view_loading.setVisibility(View.GONE);
					initActivity();
				}

			}
		};

	}

	/**
	 * The first call creates the adapter and an observer that relabels the current button with the
	 * list size after every notifyDataSetChanged, e.g. tag 生词 with 12 words becomes "生词(12)".
	 * Later calls only swap the list in.
	 */
	void initActivity() {

		// 执行这个方法的时候，数据已经完全准备好了，可以使用数据准备初始化view
		if (adapter == null) {
			adapter = new adapter_wordManage(context, data.get(condition));

			// condition must be one of the seven labels getCurrentlyButton knows; otherwise btn is
			// null here.
			Button btn = getCurrentlyButton();
			btn.setText(btn.getTag().toString() + "("
					+ String.valueOf(adapter.getCount()) + ")");

			listview.setAdapter(adapter);
			adapter.registerDataSetObserver(new DataSetObserver() {

				@Override
				public void onChanged() {
					Button btn = getCurrentlyButton();
					btn.setText(btn.getTag().toString() + "("
							+ String.valueOf(adapter.getCount()) + ")");
					super.onChanged();
				}

			});

		} else {
			adapter.setData(data.get(condition));
			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * Maps the current label to its button. The labels match the button tags, because onClick
	 * copies condition from the tag.
	 */
	Button getCurrentlyButton() {
		if (condition.equals("本单元"))
			return btn_bendanyuan;
		else if (condition.equals("生词"))
			return bt_shengci;
		else if (condition.equals("难词"))
			return bt_nanci;
		else if (condition.equals("已掌握"))
			return bt_yishanchu;
		else if (condition.equals("已学"))
			return bt_yixue;
		else if (condition.equals("未学"))
			return bt_weixue;
		else if (condition.equals("全部"))
			return bt_quanbu;

		return null;
	}

	HorizontalScrollView scrollView;

	/**
	 * The current category label. It also serves as the key into data.
	 */
	String condition;

	private void initView() {
		// 定义动画
		animation = new AlphaAnimation(1f, 0.3f);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setDuration(1000);

		btn_bendanyuan.setOnClickListener(this);
		bt_yishanchu.setOnClickListener(this);
		bt_nanci.setOnClickListener(this);
		bt_shengci.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		bt_weixue.setOnClickListener(this);
		bt_yixue.setOnClickListener(this);
		bt_quanbu.setOnClickListener(this);
		Intent intent = getIntent();
		// The intent must carry extras with "condition"; getExtras returning null would throw
		// here.
		condition = intent.getExtras().getString("condition");
		setButtonColor(getCurrentlyButton());

		// Reading a whole category from the database happens off the UI thread; the result comes
		// back through myHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				prepareDataForList();

			}
		}).start();

		tv_beidanci.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String sql;
				// 生词 counts words flagged add_; any other label counts the score < -1 set that the
				// 难词 query uses.
				if (condition.equals("生词")) {
					sql = "select count(*) from "
							+ WordLearningApp.getTable(context)
							+ " where add_='true'";
				} else {
					sql = "select count(*) from "
							+ WordLearningApp.getTable(context)
							+ " where score < -1 ";
				}

				Cursor c = mydb.execQuery(
						WordLearningApp.getPath_dbword_record(context), sql);
				int n = c.getInt(0);
				c.close();

				// Practice needs at least 10 words, e.g. a count of 9 only shows the toast.
				if (n < 10) {
					hm.showToast(context, "单词不足10个，暂不能使用本功能");
				} else {
					// The index of each entry is the which value tested below, so this order must
					// match the branches.
					String[] model = new String[] { "浏览", "听单词", "英中选择", "中英选择",
							"多词匹配", "完整解释" };
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("请选择学习模式");
					builder.setItems(model, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							Intent intent = new Intent();
							// A non-numeric preference value would make parseInt throw; the
							// default is 50.
							intent.putExtra(
									"单元的单词数量",
									Integer.parseInt(hm
											.getPreference(context, "单元的单词数量",
													"50")));

							// Every mode has a 生词 screen and a 难词 screen; any label other than 生词
							// goes to the 难词 one.
							if (which == 0) {
								if (condition.equals("生词")) {
									intent.setClass(context,
											A_shengci_liulan.class);
								} else {
									intent.setClass(context,
											A_nanci_liulan.class);
								}
							} else if (which == 1) {
								if (condition.equals("生词")) {
									intent.setClass(context,
											A_tingdanci_shengci.class);
								} else {
									intent.setClass(context,
											A_tingdanci_nanci.class);
								}
							} else if (which == 2) {
								// The choice screens read this direction back through WordLearningApp.getModel
								// to choose which practice count to order by.
								WordLearningApp.setModel(context, "encn");
								if (condition.equals("生词")) {
									intent.setClass(context,
											A_encn_shengci.class);
								} else {
									intent.setClass(context, A_encn_nanci.class);
								}
							} else if (which == 3) {
								WordLearningApp.setModel(context, "cnen");
								if (condition.equals("生词")) {
									intent.setClass(context,
											A_cnen_shengci.class);
								} else {
									intent.setClass(context, A_cnen_nanci.class);
								}
							} else if (which == 4) {
								if (condition.equals("生词")) {
									intent.setClass(context,
											A_pipei_shengci.class);
								} else {
									intent.setClass(context, A_pipei_nanci.class);
								}
							} else if (which == 5) {
								if (condition.equals("生词")) {
									intent.setClass(context,
											A_wanzhengjieshi_shengci.class);
								} else {
									intent.setClass(context,
											A_wanzhengjieshi_nanci.class);
								}
							}
							startActivity(intent);

						}

					});
					builder.create().show();
				}
			}
		});

		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Must run before initView, which attaches listeners to these views.
	 */
	private void findView() {
		tv_beidanci = (TextView) findViewById(R.id.tv_beidanci);

		btn_bendanyuan = (Button) findViewById(R.id.btn_bendanyuan);

		listview = (ElasticListView) findViewById(R.id.lv_home_wordManage);
		view_loading = (LinearLayout) findViewById(R.id.layout_loadingWord);
		// 底部工具栏
		bt_shengci = (Button) findViewById(R.id.wordManage_bt_shengci);

		bt_nanci = (Button) findViewById(R.id.wordManage_bt_nanci);
		bt_yishanchu = (Button) findViewById(R.id.wordManage_bt_yishanchu);
		scrollView = (HorizontalScrollView) findViewById(R.id.wordmanage_layout_bottom);
		bt_yixue = (Button) findViewById(R.id.wordManage_bt_yixue);

		bt_weixue = (Button) findViewById(R.id.wordManage_bt_weixue);
		bt_quanbu = (Button) findViewById(R.id.wordManage_bt_quanbu);
		iv_back = (ImageView) findViewById(R.id.iv_back);
	}

	adapter_wordManage adapter;

	String sql;

	ImageView iv_back;

	/**
	 * Runs on a worker thread. It builds the query for the current label, reads every row into
	 * memory, replaces the cache entry, then posts "false" so initActivity binds the list on the
	 * UI thread.
	 */
	void prepareDataForList() {
		isLoadingData = true;
		glb.sendmsg(myHandler, "isLoading", "true");

		// The empty placeholder makes data.get(condition) non-null from this point, before the
		// real list arrives.
		if (data.get(condition) == null) {
			data.put(condition, new ArrayList<Word>());
		}

		if (condition.equals("本单元")) {
			// Ids from 单元start inclusive to 单元end exclusive, so the defaults give ids 0 to 49.
			// Both values are spliced into the SQL as they stand.
			String start = hm.getPreference(context, "单元start",
					"0");
			String end = hm.getPreference(context, "单元end", "50");
			sql = "select * from " + WordLearningApp.getTable(context)
					+ " where id>=" + start + " and id<" + end
					+ " order by id ASC";
		} else if (condition.equals("生词")) {
			sql = "select * from " + WordLearningApp.getTable(context)
					+ " where add_='true'";
		} else if (condition.equals("难词")) {
			sql = "select * from " + WordLearningApp.getTable(context)
					+ " where score < -1 ";
		} else if (condition.equals("已掌握")) {
			// A word counts as mastered if delete_ is set or its score is above 5.
			sql = "select * from " + WordLearningApp.getTable(context)
					+ " where delete_='true' or score >5 ";
		} else if (condition.equals("已学")) {
			sql = "select * from " + WordLearningApp.getTable(context)
					+ " where count > 0";
		} else if (condition.equals("未学")) {
			sql = "select * from " + WordLearningApp.getTable(context)
					+ " where count =0";
		} else if (condition.equals("全部")) {
			sql = "select * from " + WordLearningApp.getTable(context);

		}

		// sql is a field, so a label matching none of the branches reuses the previous query, or
		// null on the first run.
		cursor_myword = mydb.execQuery(
				WordLearningApp.getPath_dbword_record(context), sql);

		// 一次性读取所有单词
		List<Word> list = new ArrayList<Word>();

		for (int i = 0; i < cursor_myword.getCount(); i++) {
			cursor_myword.moveToPosition(i);
			Word w = WordLearningApp.getWordFromCursor_record(
					WordLearningApp.getTable(context), cursor_myword);
			list.add(w);
		}
		cursor_myword.close();
		data.put(condition, list);
		glb.sendmsg(myHandler, "isLoading", "false");
		isLoadingData = false;
	}

	/**
	 * Resets all seven buttons to white, then marks only the given one orange.
	 */
	private void setButtonColor(Button bt_index) {
		btn_bendanyuan.setTextColor(Color.parseColor("#ffffff"));
		bt_shengci.setTextColor(Color.parseColor("#ffffff"));
		bt_nanci.setTextColor(Color.parseColor("#ffffff"));
		bt_yishanchu.setTextColor(Color.parseColor("#ffffff"));
		bt_yixue.setTextColor(Color.parseColor("#ffffff"));
		bt_weixue.setTextColor(Color.parseColor("#ffffff"));
		bt_quanbu.setTextColor(Color.parseColor("#ffffff"));

		bt_index.setTextColor(Color.parseColor("#F0693B"));
	}

	Context context;
	/**
	 * Cache of word lists keyed by category label. A category already here is shown again without
	 * a new query.
	 */
	Map<String, List<Word>> data = new HashMap<String, List<Word>>();

	boolean needToLoad;

	/**
	 * Registered only on the seven category buttons, so the cast to Button holds. A cached
	 * category swaps into the adapter at once; an uncached one is loaded on a worker and bound
	 * later by initActivity.
	 */
	public void onClick(View v) {
		if (isLoadingData) {
			Toast.makeText(context, "数据加载中，请稍后...", Toast.LENGTH_SHORT).show();
			return;
		}
		needToLoad = false;

		Button btn = (Button) v;
		condition = btn.getTag().toString();
		setButtonColor(btn);
		if (data.get(condition) == null) {
			needToLoad = true;
		} else {
			adapter.setData(data.get(condition));
			adapter.notifyDataSetChanged();
		}

		if (needToLoad) {
			// Set before the thread starts, so a second tap in the meantime is refused.
			isLoadingData = true;

			new Thread(new Runnable() {

				@Override
				public void run() {
					prepareDataForList();
				}
			}).start();

		}

		// The study button is shown only for the two lists that have practice screens.
		if (condition.equals("生词") || condition.equals("难词")) {
			tv_beidanci.setVisibility(View.VISIBLE);
		} else {
			tv_beidanci.setVisibility(View.GONE);
		}

	}

	Word w;
	Cursor cursor_myword;

	/**
	 * A word whose means is empty gets its details loaded in place and the list handed back to the
	 * adapter. Otherwise the detail screen opens with request code 0.
	 */
	public void onItemClick(AdapterView<?> view, View arg1, int position,
			long arg3) {
		if (isLoadingData) {
			Toast.makeText(this, "数据加载中，请稍后...", Toast.LENGTH_SHORT).show();
			return;
		}
		// position indexes the current category's cached list, the same list the adapter was
		// given.
		w = data.get(condition).get(position);

		if (w.means.equals("")) {
			w.init_info(context);
			adapter.setData(data.get(condition));
		} else {
			Intent intent = new Intent();
			// Changes made on the detail screen come back through WordLearningApp.word_wordInfo, which
			// onActivityResult reads.
			WordLearningApp.word_wordInfo = w;
			intent.putExtra("word", w);
			intent.putExtra("showTitleBar", "true");
			intent.setClass(A_danciguanli.this, A_wordinfo.class);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 单词详细界面返回后处理
		if (resultCode == 0) {

			w = WordLearningApp.word_wordInfo;
			if (w.add == null) {
				w.add = "false";
			}
			if (w.delete == null) {
				w.delete = "false";
			}
			if (w.add.equals("true")) {
				add();
			}
			if (w.add.equals("false")) {
				isExist(w.word, "生词", true);
			}
			if (w.delete.equals("true")) {
				delete();
			}
			if (w.delete.equals("false")) {
				isExist(w.word, "已掌握", true);
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Puts the word at the front of the cached 生词 list unless it is already there. A category not
	 * loaded yet is left alone, since its next load queries the database.
	 */
	private void add() {

		if (isExist(w.word, "生词", false)) {
			return;
		}

		// 在生词列表中加入这个单词
		List<Word> list = data.get("生词");

		if (list == null) {
			return;
		} else {
			list.add(0, w);
			data.put("生词", list);
		}
	}

	/**
	 * Linear search by word text in one cached category; null if that category was never loaded.
	 * With delete true, the first match is removed. Returns whether a match was found.
	 */
	private boolean isExist(String word, String condition, boolean delete) {
		List<Word> list = data.get(condition);
		if (list == null) {
			return false;
		} else {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).word.equals(word)) {
					if (delete) {
						list.remove(i);
						data.put(condition, list);

					}
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Same as add but for the 已掌握 cache: no change if that list isn't loaded or already holds the
	 * word.
	 */
	private void delete() {
		List<Word> list = data.get("已掌握");

		if (list == null) {
			return;
		}

		if (isExist(w.word, "已掌握", false)) {
			return;
		}

		if (list == null) {
			return;
		} else {
			list.add(0, w);
			data.put("已掌握", list);
		}
	}
}
