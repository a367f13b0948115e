/*
 * Study screen variant that loads one word at a time from the record table. It takes only rows
 * marked add_='true', prefers the lowest count_wanzheng and breaks ties randomly, and the corner
 * counter shows the raw position.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import lorrorex.hm.a.hm;

public class A_wanzhengjieshi_shengci extends A_wanzhengjieshi{
    @Override
    public boolean prepareWord_3_3_Version(Context context) {
        w33 = null;
        String sql = "select * from " + glb.getTable(context) + " where add_='true'  order by count_wanzheng ASC,random() limit 1";

        Cursor c = mydb.execQuery(glb.getPath_dbword_record(context), sql);
        for (int i1 = 0; i1 < c.getCount(); i1++) {
            c.moveToPosition(i1);
            Word word = glb.getWordFromCursor_record(glb.getTable(context), c);
            word.init_info(context);
            w33 = word;
        }
        c.close();
        // With no matching row, w33 stays null, so the screen closes and false is returned.
        if (w33 == null) {
            hm.showToast(context, "数据错误");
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
