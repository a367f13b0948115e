/*
 * Meaning-to-word choice screen for review on model_choice_new. It uses the a_cnen layout, shows a
 * word's meaning as the question, and fills three answer buttons from the word plus distractors.
 * Words come from those already studied (count above 0) and not flagged delete_.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

public class A_fuxi_cnen extends model_choice_new {
	@Override
	void setView() {
		setContentView(R.layout.a_cnen);
	}

	@Override
	void refreshActivity_setview() {
		// The answer to match is the English word. The phonetic is filled in but stays hidden.
		tv_question.animateText(word.means);
		correctanswer = word.word;
		tv_phonetic.setVisibility(View.INVISIBLE);
		tv_phonetic.setText("[" + word.phonetic + "]");

		List<String> list = new ArrayList<String>();
		list.add(word.getWord());
		// The list starts with the correct word. huoquganraoci must leave at least three entries,
		// or get(2) below throws.
		huoquganraoci(list);

		bt_option1.setText(list.get(0).toString());
		bt_option2.setText(list.get(1).toString());
		bt_option3.setText(list.get(2).toString());
	}

	@Override
	public boolean prepareWord_3_3_Version(Context context) {
		w33 = null;
		String sql = "";
		// encn orders by count_yingzhong, anything else by count_zhongying, least practised first
		// with random order among ties.
		if (WordLearningApp.getModel(context).equals("encn")) {
			sql = "select * from "
					+ glb.getTable(context)
					+ " where delete_ !='true' and count>0 order by count_yingzhong ASC,random() limit 1";
		} else {
			sql = "select * from "
					+ glb.getTable(context)
					+ " where delete_ !='true' and count>0 order by count_zhongying ASC,random() limit 1";
		}

		Cursor cursor_indexlist = mydb.execQuery(
				WordLearningApp.getPath_dbword_record(context), sql);

		for (int i = 0; i < cursor_indexlist.getCount(); i++) {
			cursor_indexlist.moveToPosition(i);

			Word w = glb.getWordFromCursor_record(glb.getTable(context),
					cursor_indexlist);

			w.init_info(context);

			w33 = w;

		}
		cursor_indexlist.close();

		if (w33 == null) {
			hm.showToast(context, "数据错误");
			finish();
			return false;
		} else {
			return true;
		}
	}

	@Override
	void _更新右上角进度() {
		tv_count.setText("" + position);

	}
}
