/*
 * Feeds a list of favorite articles from a JSONArray. Each row shows the entry's "title_cn" and
 * "category_cn" values, and the date field is hidden.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lorrorex.abcyingyu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_fav_article extends BaseAdapter {

    JSONArray data;
    LayoutInflater inflater;
    Context context;

    /**
     * Context and data arrive together, and the inflater is created here. Because getCount is zero
     * until data is set, getView is not reached before this method has run.
     */
    public void setData(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.length();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call with no parent, so the view passed in is replaced
        // rather than reused.
        view = inflater.inflate(R.layout.item_daily_article, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        try {
            JSONObject o = data.getJSONObject(i);
            tv_title.setText(o.optString("title_cn"));
            tv_category.setText(o.optString("category_cn"));
            tv_date.setVisibility(View.INVISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

}
