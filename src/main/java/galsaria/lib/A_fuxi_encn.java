package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import lorrorex.hm.a.hm;

public class A_fuxi_encn extends model_choice_new {

	/**
	 * Picks one word with count above 0 and delete_ not 'true', least practised in the direction
	 * set by WordLearningApp.setModel, random among ties. If there is none, it shows an error and closes.
	 */
	@Override
	public boolean prepareWord_3_3_Version(Context context) {
		w33 = null;
		String sql = "";
		if (WordLearningApp.getModel(context).equals("encn")) {
			sql = "select * from "
					+ glb.getTable(context)
					+ " where delete_ !='true' and count>0  order by count_yingzhong ASC,random() limit 1";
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
