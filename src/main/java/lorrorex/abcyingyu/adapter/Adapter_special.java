/*
 * Lists books, building each row view once and caching it by position in the static views map;
 * convertView is never used. setData must run first, because it creates the inflater that getView
 * needs. If the new array's JSON text matches the current one it does nothing; otherwise it resets
 * the cache and notifies the list.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_special extends BaseAdapter {
    Context context;
    AppUtils glb=new AppUtils();
    JSONArray data=new JSONArray();
    LayoutInflater inflater;
    /**
     * Static, so one cache is shared by all instances; setData swaps in a fresh map whenever the
     * data changes.
     */
    static Map<Integer, View> views=new HashMap<Integer, View>();
    public void setData(Context context,JSONArray data){
        this.context=context;
        // Compared by JSON text, so an equal list passed as a new object leaves the cache
        // untouched and skips notifyDataSetChanged. The data argument must be non-null.
        if (this.data.toString().equals(data.toString())) {
            return;
        }
        this.data=data;

        inflater = LayoutInflater.from(context);

        views=new HashMap<Integer, View>();
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A cached view is returned unchanged, so a row's content only updates after setData
        // clears the cache.
        View view=views.get(position);
        if (view!=null) {
            return view;
        }else {
            System.err.println("-----------------加载啦");
            view=inflater.inflate(R.layout.item_book, null);
            ImageView iv_thumb=(ImageView)view.findViewById(R.id.iv_thumb);
            TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
            TextView tv_chapterCount=(TextView) view.findViewById(R.id.tv_chapterCount);

            try {
                JSONObject json=data.getJSONObject(position);


                tv_title.setText(AppUtils.getTitle(json));
                // The label is followed by the raw chapterCount value, so "12" shows as "章节：12".
                tv_chapterCount.setText("章节："+json.optString("chapterCount"));
                hm.showImage_fromBCE(iv_thumb,json.optString("id"),"");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        views.put(position, view);	
        return views.get(position);
    }
}
