/*
 * Browsing mode for words marked as added: each call loads the one added word with the lowest
 * browse count, breaking ties at random, and the progress label shows the current position.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import lorrorex.hm.a.hm;

public class A_shengci_liulan extends A_liulanmoshi {
	@Override
	public boolean prepareWord_3_3_Version(Context context){
		w33 = null;
		String sql ="select * from "+glb.getTable(context)+
				" where add_ ='true' "+
				" order by count_liulan ASC,random() limit 1";
		Cursor cursor = mydb.execQuery(glb.getPath_dbword_record(context), sql);
		for(int i=0;i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			Word w= glb.getWordFromCursor_record(glb.getTable(context),cursor);
			w.init_info(context);
			w33 = w;
		}
		cursor.close();
		// No matching row leaves w33 null; the toast, finish and false result end browsing.
		if (w33==null) {
			hm.showToast(context, "数据错误");
			finish();
			return false;
		}else {
			return true;
		}
	}
	@Override
	public void _更新右上角进度() {
		tv_count.setText(position+"");
	}
}
