/*
 * Lists the word-book categories in a vertical RecyclerView. The adapter is created once in
 * initView, and the category rows are re-queried from the database on every resume. This keeps the
 * list current with changes made while the fragment was hidden.
 */
package lorrorex.abcyingyu.activity;

import android.database.Cursor;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_shengcibenfenlei;
import lorrorex.hm.a.DBU;
import lorrorex.hm.base.Fragment_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;

public class F_shengciben extends Fragment_ {

    RecyclerView rv_fenlei;
    Adapter_shengcibenfenlei adapter_fenlei;

    @Override
    public int getLayoutRes() {
        return R.layout.f_shengciben;
    }

    @Override
    public void findView() {
        rv_fenlei = (RecyclerView) view.findViewById(R.id.rv_fenlei);
    }

    @Override
    public void initView() {
        // The callback receives a category id but does nothing with it here.
        adapter_fenlei = new Adapter_shengcibenfenlei(context, new Callback_String() {
            @Override
            public void call(String categoryId) {
            }
        });
        rv_fenlei.setLayoutManager(new LinearLayoutManager(context));
        rv_fenlei.setAdapter(adapter_fenlei);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cursor is converted to JSON and closed before the adapter gets the data, so the
        // adapter never holds an open cursor.
        Cursor cursor = AppUtils.db_favWord_categorys_listAll(context);
        JSONArray jsonArray = DBU.cursorToJsonArray(cursor);
        cursor.close();
        adapter_fenlei.setData(jsonArray);
        adapter_fenlei.notifyDataSetChanged();
    }
}
