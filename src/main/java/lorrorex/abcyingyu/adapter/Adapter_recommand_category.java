/*
 * Shows a JSON array of category strings as centred text rows, tidying each label before display.
 * The adapter has no rows until setData supplies an array, and getData returns the array it holds.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

public class Adapter_recommand_category extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    JSONArray data;
    public Adapter_recommand_category(Context context){
        this.context=context;
        inflater =LayoutInflater.from(context);
    }

    public JSONArray getData() {
        return data;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        if(data==null) return 0;
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a fresh TextView with a fixed colour, 25-pixel vertical padding and
        // full-width layout params, ignoring convertView.
        TextView tv=new TextView(context);
        tv.setTextColor(Color.parseColor("#444444"));
        tv.setPadding(0,25,0,25);
        AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        try {
            String category=data.getString(position);
            // Any label containing "其他" anywhere is collapsed to exactly "其他", so "其他类别" becomes
            // "其他". That result does not end in "en", so the next step leaves it unchanged.
            if(category.contains("其他")){
                category="其他";
            }

            // Only labels ending in "en" change, and only that trailing "en" is removed. For
            // example, "sporten" becomes "sport".
            String newCategory=category.endsWith("en")?category.substring(0,category.length()-2):category;

            tv.setText(newCategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tv;
    }
}
