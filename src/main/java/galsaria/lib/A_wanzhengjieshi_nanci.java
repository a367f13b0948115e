/*
 * The word query picks among rows with score below -1, lowest score first with random ties,
 * ignoring the unit range and the deleted flag; the progress label shows the running position
 * counter.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import lorrorex.hm.a.hm;

/**
 * 全部解释的难词复习
 *
 */
public class A_wanzhengjieshi_nanci extends A_wanzhengjieshi {

	@Override
	public boolean prepareWord_3_3_Version(Context context){
		w33=null;
		String sql="select * from "+WordLearningApp.getTable(context)+" where score < -1 " +
				" order by score ASC,random() limit 1";
		Cursor cursor=mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
		for(int i=0;i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			Word w=WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context),cursor);
			w.init_info(context);
			w33=w;
		}
		cursor.close();
		if(w33==null){
			hm.showToast(context, "数据错误");
			finish();
			return false;
		}
		return true;
	}
	
	@Override
	void _更新右上角进度() {
		tv_count.setText(position+"");	
	}
}
