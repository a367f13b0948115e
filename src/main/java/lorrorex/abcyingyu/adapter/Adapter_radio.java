/*
 * Turns a JSON array of objects into plain text rows for an AdapterView, each row a centred
 * TextView showing the entry's "name". The array comes from setData and can be read back with
 * getData; with none set there are no rows.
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
import org.json.JSONObject;

public class Adapter_radio extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    JSONArray data;
    public Adapter_radio(Context context){
        this.context=context;
        inflater =LayoutInflater.from(context);
    }

    public JSONArray getData() {
        // Returns the same array reference the adapter holds.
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
        // A new TextView is built on every call, so convertView is never reused and every row gets
        // the same fixed colour, centring and padding.
        TextView tv=new TextView(context);
        tv.setTextColor(Color.parseColor("#444444"));
        // Padding values are in pixels: 25 above and 25 below the text.
        tv.setPadding(0,25,0,25);
        AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        try {
            // An element that is not a JSON object leaves the row's text empty after the exception
            // is printed.
            JSONObject jsonObject=data.getJSONObject(position);
            String name=jsonObject.optString("name");

            tv.setText(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tv;
    }
}
