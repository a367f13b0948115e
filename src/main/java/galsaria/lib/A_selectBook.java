/*
 * Lets the user pick a word book. Each book cell carries its table name as its tag, and clicking
 * one stores that table through WordLearningApp.setTable, animates the cell and recolors the list
 * so that one chosen book is green. The current book's display name is shown above the list.
 * Confirming empties the shared word lists, sets the mode to glance and closes the screen, while
 * the back image closes it without resetting anything.
 */
package galsaria.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

public class A_selectBook extends Activity implements OnClickListener {
	Context context;
	TextView tv_currentBook;
	TextView bt_confirm;
	TextView bt_xiaoxue;
	TextView bt_chuzhong;
	TextView bt_gaozhong;
	TextView bt_siji;
	TextView bt_liuji;
	TextView bt_kaoyan;
	TextView bt_kaobo;
	TextView bt_zhuansi;
	TextView bt_zhuanba;
	TextView bt_gonggong5;
	TextView bt_yasi;
	TextView bt_tuofu;
	TextView bt_mba;
	TextView bt_gre;
	TextView bt_sat;
	TextView bt_gmat;
	TextView bt_qiuzhi;
	TextView bt_zhichang;
	TextView bt_shangwu;
	TextView bt_waimao;
	TextView bt_yixue;
	TextView bt_jiaoyou;
	TextView bt_dianhua;
	TextView bt_jisuanji;
	TextView bt_jichu;
	TextView bt_gaoji;
	TextView bt_cigen;
	ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_selectbook);
		context = this;
		// findView fills bts, so it has to run before initView registers listeners on those cells
		// and colors them.
		findView();
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Day mode is applied on pause and night mode on resume, the same pairing A_pipei uses.
		hm.dayModel(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hm.nightModel(this);
	}

	private void initView() {
		// When the stored table is empty, primarySchool becomes the default, so that a book is
		// highlighted and named.
		if (WordLearningApp.getTable(context).equals("")) {
			WordLearningApp.setTable(this, "primarySchool");
		}
		bt_confirm.setOnClickListener(this);

		for (int i = 0; i < bts.size(); i++) {
			bts.get(i).setOnClickListener(this);
		}
		setSelectedTextViewColor();
		tv_currentBook.setText("当前词库：" + WordLearningApp.getTable_cn(context, null));
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	private void findView() {

		tv_currentBook = (TextView) findViewById(R.id.selectBook_tv_currentBook);
		bt_confirm = (TextView) findViewById(R.id.selectBook_bt_confirm);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		bt_xiaoxue = (TextView) findViewById(R.id.selectBook_bt_xiaoxue);
		bt_chuzhong = (TextView) findViewById(R.id.selectBook_bt_chuzhong);
		bt_gaozhong = (TextView) findViewById(R.id.selectBook_bt_gaozhong);
		bt_siji = (TextView) findViewById(R.id.selectBook_bt_siji);
		bt_liuji = (TextView) findViewById(R.id.selectBook_bt_liuji);
		bt_kaoyan = (TextView) findViewById(R.id.selectBook_bt_kaoyan);
		bt_kaobo = (TextView) findViewById(R.id.selectBook_bt_kaobo);
		bt_zhuansi = (TextView) findViewById(R.id.selectBook_bt_zhuansi);
		bt_zhuanba = (TextView) findViewById(R.id.selectBook_bt_zhuanba);
		bt_gonggong5 = (TextView) findViewById(R.id.selectBook_bt_gonggong5);
		bt_yasi = (TextView) findViewById(R.id.selectBook_bt_yasi);
		bt_tuofu = (TextView) findViewById(R.id.selectBook_bt_tuofu);
		bt_mba = (TextView) findViewById(R.id.selectBook_bt_mba);
		bt_gre = (TextView) findViewById(R.id.selectBook_bt_gre);
		bt_sat = (TextView) findViewById(R.id.selectBook_bt_sat);
		bt_gmat = (TextView) findViewById(R.id.selectBook_bt_gmat);
		bt_qiuzhi = (TextView) findViewById(R.id.selectBook_bt_qiuzhi);

		bt_zhichang = (TextView) findViewById(R.id.selectBook_bt_zhichang);
		bt_shangwu = (TextView) findViewById(R.id.selectBook_bt_shangwu);
		bt_waimao = (TextView) findViewById(R.id.selectBook_bt_waimao);
		bt_yixue = (TextView) findViewById(R.id.selectBook_bt_yixue);
		bt_jiaoyou = (TextView) findViewById(R.id.selectBook_bt_jiaoyou);
		bt_dianhua = (TextView) findViewById(R.id.selectBook_bt_dianhua);
		bt_jisuanji = (TextView) findViewById(R.id.selectBook_bt_jisuanji);
		bt_jichu = (TextView) findViewById(R.id.selectBook_bt_base);
		bt_gaoji = (TextView) findViewById(R.id.selectBook_bt_super);
		bt_cigen = (TextView) findViewById(R.id.selectBook_bt_etyma);

		// Twenty-seven book cells; their order here is the order in which listeners are set,
		// colors are reset and the selected book is searched.
		bts.add(bt_xiaoxue);
		bts.add(bt_chuzhong);
		bts.add(bt_gaozhong);
		bts.add(bt_siji);
		bts.add(bt_liuji);
		bts.add(bt_kaoyan);
		bts.add(bt_kaobo);
		bts.add(bt_zhuansi);
		bts.add(bt_zhuanba);
		bts.add(bt_gonggong5);
		bts.add(bt_yasi);
		bts.add(bt_tuofu);
		bts.add(bt_mba);
		bts.add(bt_gre);
		bts.add(bt_sat);
		bts.add(bt_gmat);
		bts.add(bt_zhichang);
		bts.add(bt_qiuzhi);
		bts.add(bt_shangwu);
		bts.add(bt_waimao);
		bts.add(bt_yixue);
		bts.add(bt_jiaoyou);
		bts.add(bt_dianhua);
		bts.add(bt_jisuanji);
		bts.add(bt_jichu);
		bts.add(bt_gaoji);
		bts.add(bt_cigen);
	}

	/**
	 * Filled by findView. Every cell in it is expected to carry a tag, which onClick stores as the
	 * table and setSelectedTextViewColor compares.
	 */
	List<TextView> bts = new ArrayList<TextView>();

	@Override
	public void onClick(View v) {
		// Confirm is matched by view id; it replaces words and wordsState with fresh empty lists
		// and switches the mode to glance before closing.
		if (v.getId() == bt_confirm.getId()) {
			WordLearningApp.words = new ArrayList<Word>();
			WordLearningApp.wordsState = new ArrayList<>();
			WordLearningApp.setModel(context, "glance");
			finish();
			return;
		}
		// 将其他text记为初始色
		ScaleAnimation sa = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, 10.0f, 10.0f);
		// The cell grows from 10% to full size over 300 ms, pivoting on the point 10 px right of
		// and below its top-left corner.
		sa.setDuration(300);
		v.startAnimation(sa);
		// The clicked cell's tag is the table name; saving it before recoloring lets
		// setSelectedTextViewColor find the new choice.
		String table = v.getTag().toString();
		WordLearningApp.setTable(context, table);
		// Every cell goes back to the default gray first, so the previous choice loses its green.
		for (int i = 0; i < bts.size(); i++) {
			bts.get(i).setTextColor(Color.parseColor("#333333"));

		}
		setSelectedTextViewColor();
		String cn = WordLearningApp.getTable_cn(context, null);
		tv_currentBook.setText("当前词库：" + cn);
	}

	/**
	 * Colors green the first cell whose tag equals the stored table and stops there; if no tag
	 * matches, no cell is colored.
	 */
	public void setSelectedTextViewColor() {
		String table = WordLearningApp.getTable(context);
		for (int i = 0; i < bts.size(); i++) {

			TextView tv = bts.get(i);
			if (tv.getTag().equals(table)) {
				tv.setTextColor(Color.parseColor("#4daf7b"));
				break;
			}
		}
	}
}
