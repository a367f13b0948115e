/*
 * Runs the same listening loop, but picks from non-deleted words studied at least once and shows
 * only a running count of words played.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;

import lorrorex.hm.a.hm;

public class A_tingdanci_fuxi  extends  A_tingdanci{
    @Override
    public boolean prepareWord_3_3_Version(Context context) {
        w33 = null;
        // Chooses the least-listened word among those with count>0, with random tie-breaks.
        String sql = "select * from " + glb.getTable(context) + " where " +
                " delete_ !='true' and count>0 " +
                " order by count_tingdanci ASC,random() limit 1";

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
    /**
     * Shows the number of words played so far.
     */
    @Override
    void _更新右上角进度() {
        tv_count.setText(""+position);
    }
}
