/*
 * Runs the same listening loop over hard words, meaning those with a score below -1, and shows
 * only a running count of words played.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import lorrorex.hm.a.hm;

public class A_tingdanci_nanci  extends  A_tingdanci{
    @Override
    public boolean prepareWord_3_3_Version(Context context) {
        w33 = null;
        // Takes the lowest score first with random tie-breaks, so the hardest words repeat most
        // often.
        String sql = "select * from " + glb.getTable(context) + " where " +
                " score < -1 " +
                " order by score ASC,random() limit 1";

        Cursor cursor = mydb.execQuery(glb.getPath_dbword_record(context), sql);
        for(int j=0; j<cursor.getCount(); ++j){
            cursor.moveToPosition(j);
            Word word = glb.getWordFromCursor_record(glb.getTable(context), cursor);
            word.init_info(context);
            w33 = word;
        }
        cursor.close();
        if (w33 == null) {
            hm.showToast(context, "没有可复习的单词");
            finish();
            return false;
        }
        return true;
    }
    @Override
    void _更新右上角进度() {
        tv_count.setText(""+position);
    }
}
