/*
 * Builds one scrollable text page per category from the same data layout as the fragment version.
 * The "categorys" array names the keys, and each key's array of items is flattened into one HTML
 * string of bold titles and grey briefs. Pages are plain views inflated from
 * item_bulletin_textview, added to the container on creation and removed on destroy, so the view
 * itself serves as the page key.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.TextView_getWord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_bulletin_pager extends PagerAdapter {

    LayoutInflater inflater;
    Context context;
    JSONArray ja_category;
    JSONObject jsonObject;

    public Adapter_bulletin_pager(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }


    public void setData(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        try {
            ja_category = jsonObject.getJSONArray("categorys");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with no parent; addView below attaches it.
        final View view = inflater.inflate(R.layout.item_bulletin_textview, null);

        final TextView_getWord tv =(TextView_getWord) view.findViewById(R.id.tv) ;

        String category = ja_category.optString(position);

        try {
            JSONArray ja = jsonObject.getJSONArray(category);

            initView(ja,tv);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        container.addView(view);
        return view;
    }
    

    void initView(JSONArray ja,TextView_getWord tv){

        // Each item adds a bold title line, a grey brief line and a blank line, so title "A" with
        // brief "B" yields "<b>A</b><br><font color='#444444'>B</font><br><br>". An element that
        // is not an object is skipped while the rest still render.
        String content = "";
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject json = ja.getJSONObject(i);
                content += "<b>"+json.optString("title") + "</b><br>";
                content += "<font color='#444444'>" +json.optString("brief") + "</font><br>";
                content += "<br>";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        tv.setText(Html.fromHtml(content));
        // Turns off the word popup that would otherwise show when this text is clicked.
        tv.setAutoShowWordPopWhenClick(false);

    }

    @Override
    public int getCount() {
        if (ja_category == null) {
            return 0;
        }
        return ja_category.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The identity test works because instantiateItem returns the page view itself.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
