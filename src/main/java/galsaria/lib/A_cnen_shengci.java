/*
 * Runs the same meaning-to-word quiz, fed only from record rows whose add_ column is the string
 * 'true'. prepareWord_3_3_Version picks the added word with the smallest practice counter, with
 * ties broken at random. It stores the pick in w33, or ends the screen when none exists. The
 * counter shows the raw position.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

public class A_cnen_shengci extends model_choice_new {
	@Override
	void setView() {
		setContentView(R.layout.a_cnen);
	}

	@Override
	void refreshActivity_setview() {
		tv_question.animateText(word.means);
		correctanswer = word.word;
		tv_phonetic.setVisibility(View.INVISIBLE);
		tv_phonetic.setText("[" + word.phonetic + "]");
		List<String> strings = new ArrayList<String>();
		strings.add(word.getWord());
		huoquganraoci(strings);// 这里，就是每次获得干扰词了。。
		bt_option1.setText(strings.get(0).toString());
		bt_option2.setText(strings.get(1).toString());
		bt_option3.setText(strings.get(2).toString());
	}

	@Override
	public boolean prepareWord_3_3_Version(Context ctx) {
		w33 = null;
		String sql;
		// Model "encn" ranks rows by count_yingzhong, and any other model by count_zhongying, so
		// each direction takes its own least-practised word first.
		if (WordLearningApp.getModel(ctx).equals("encn"))
			sql = "select * from " + WordLearningApp.getTable(ctx)
					+ " where add_='true' "
					+ " order by count_yingzhong ASC,random() limit 1";// , 一次获取1个词值
		else
			sql = "select * from " + WordLearningApp.getTable(ctx)
					+ " where add_='true' "
					+ " order by count_zhongying ASC,random() limit 1";// , 一次获取1个词值
		Cursor cursor = mydb.execQuery(
				WordLearningApp.getPath_dbword_record(ctx), sql);
		int count = cursor.getCount();
		// The query returns at most one row, so w33 is either that word or still null after the
		// loop.
		for (int i = 0; i < count; i++) { // 这个循环可能执行不了
			cursor.moveToPosition(i);
			Word w = glb.getWordFromCursor_record(
					WordLearningApp.getTable(ctx), cursor);
			w.init_info(ctx);
			w33 = w;
		}
		cursor.close();
		// No added words means nothing to ask, so the screen shows a toast, finishes and returns
		// false.
		if (w33 == null) {
			hm.showToast(ctx, "数据错误");
			finish();
			return false;
		}
		return true;
	}

	@Override
	void _更新右上角进度() {
		tv_count.setText(position + "");
	}

}
