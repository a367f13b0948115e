/*
 * Feeds an AdapterView with rows of saved sentences from a JSON array, showing each entry's "en"
 * text and passing its "id" with "@w_400" to hm.showImage_fromBCE. setData must run before the
 * first getView, because it also creates the inflater the rows are built with.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_juzishoucang extends BaseAdapter {
    Context context;
    JSONArray data;
    LayoutInflater inflater;
    public void setData(Context context,JSONArray data){
        this.context=context;
        this.data=data;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        if(data==null) return 0;
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the JSON entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflated rows keep their Holder as the view tag, so a recycled convertView skips the
        // findViewById lookups.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_fav_sentence,null);
            holder=new Holder();
            holder.tv_en=convertView.findViewById(R.id.tv_en);
            holder.iv=convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        try {
            // If the element is not a JSON object, the exception is printed and a recycled row
            // keeps its previous text.
            JSONObject jo=data.getJSONObject(position);
            holder.tv_en.setText(jo.optString("en"));
            hm.showImage_fromBCE(holder.iv,jo.optString("id"),"@w_400");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }
    class Holder{
        TextView tv_en;
        ImageView iv;
    }
}
