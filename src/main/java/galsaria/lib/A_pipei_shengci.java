/*
 * Matching drill over words flagged add_='true': it loads up to six of them, least-matched first
 * by count_pipei with random ties, finishes with a toast when none are flagged, and shows progress
 * as the bare count of matches made.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import lorrorex.hm.a.hm;

public class A_pipei_shengci extends A_pipei {
	
	
	@Override
	public boolean prepareWord_3_3_Version(Context context) {
		words = new ArrayList<Word>();

		String sql = "select * from " + app.getTable(context) + " where add_='true' "+" order by count_pipei ASC,random() limit 6";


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
