/*
 * Backs a list of favorite books from a JSONArray through the BaseAdapter interface. Each row
 * shows the book's "title_cn" and a thumbnail requested with the book's "id". Rows come from
 * CommonViewHolder with the item_book_ver layout, and the count stays zero until setData supplies
 * an array.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.adapter.CommonViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_favBook extends BaseAdapter {

    JSONArray data;
    Context context;

    public Adapter_favBook(Context context) {
        this.context = context;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        if(data==null){
            return 0;
        }else {
            return data.length();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, rather than the JSON object, so callers that need
        // the book must read the array by index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CommonViewHolder commonViewHolder = CommonViewHolder.get(context, view, viewGroup, R.layout.item_book_ver, i);
        TextView tv_title = (TextView) commonViewHolder.getView(R.id.tv_title);
        ImageView iv_thumb = (ImageView) commonViewHolder.getView(R.id.iv_thumb);

        try {
            JSONObject o = data.getJSONObject(i);
            tv_title.setText(o.optString("title_cn"));

            hm.showImage_fromBCE(iv_thumb,o.optString("id"),"");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commonViewHolder.getConvertView();
    }

}
