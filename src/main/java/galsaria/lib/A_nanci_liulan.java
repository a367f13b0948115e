/*
 * Variant of the browse screen that picks only words with score below -1, lowest score first and
 * random among ties, without the unit range or delete_ filter, and shows the raw position count as
 * its progress text.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import lorrorex.hm.a.hm;

public class A_nanci_liulan extends A_liulanmoshi {

	@Override
	public boolean prepareWord_3_3_Version(Context context) {
		w33 = null;
		String sql="select * from "+glb.getTable(context)+"  where score < -1 " + "  order by score ASC,random() limit 1";
		Cursor cursor=mydb.execQuery(glb.getPath_dbword_record(context),sql);

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Word temp = glb.getWordFromCursor_record(glb.getTable(context), cursor);
			temp.init_info(context);
			w33 = temp;
		}
		cursor.close();
		if(w33==null){
			hm.showToast(context, "数据错误");
			finish();
			return false;
		}else{
			return true;
		}
	}
	@Override
	public void _更新右上角进度(){
				tv_count.setText(position+"");
	}
}
