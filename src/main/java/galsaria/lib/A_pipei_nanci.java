/*
 * Matching drill for hard words: it loads up to six words whose score is below -1, most negative
 * first with random order among ties, finishes with a toast when none qualify, and shows progress
 * as the bare number of matches made.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import lorrorex.hm.a.hm;

public class A_pipei_nanci extends A_pipei {
	
	@Override
	public boolean prepareWord_3_3_Version(Context context) {
		words = new ArrayList<Word>();

		//难词，score排在前面的词。越负，越靠前。
		String sql = "select * from " + app.getTable(context) + " where score < -1  order by score ASC,random() limit 6";

		Cursor cursor = mydb.execQuery(app.getPath_dbword_record(context), sql);

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Word word = app.getWordFromCursor_record(app.getTable(context), cursor);
			word.init_info(context);
			words.add(word);
		}

		cursor.close();


		if (words.size() == 0) {
			
			hm.showToast(context, "没有可复习的单词");
			finish();
			return false;
		}
		return true;
	}

	@Override
	void _更新右上角进度() {
		
		tv_count.setText(totalCount+"");
	}

	
}
