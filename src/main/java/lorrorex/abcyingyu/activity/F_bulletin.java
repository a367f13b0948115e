/*
 * Renders a list of bulletin entries as one HTML-formatted block inside a single word-lookup text
 * view. The caller hands in a JSON array through setData before the view is built. If the fragment
 * is recreated without that array, onCreateView restores it from the saved state bundle, which
 * onSaveInstanceState fills with the array's JSON text.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import lorrorex.abcyingyu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F_bulletin extends Fragment {

    Context context;
    TextView_getWord tv;

    /**
     * Set by setData or restored from the "jsonArray" bundle entry; initView loops over it, so it
     * must be non-null by the time the view is created.
     */
    JSONArray jsonArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // Restores only when nothing was set directly, so data passed through setData takes
        // priority over the saved bundle.
        if (jsonArray == null && savedInstanceState != null) {
            String saved = savedInstanceState.getString("jsonArray");
            if (saved != null) {
                try {
                    jsonArray = new JSONArray(saved);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        View view = inflater.inflate(R.layout.item_bulletin_textview, null);
        findView(view);
        initView();
        return view;
    }

    void findView(View view) {
        tv = (TextView_getWord) view.findViewById(R.id.tv);
    }

    void initView() {
        String content = "";
        // Each entry adds a bold title line, a grey brief line and a blank line; missing keys show
        // as empty text because optString returns "" for them, and an element that is not an
        // object is skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                String title = json.optString("title");
                String brief = json.optString("brief");

                content += "<b>" + title + "</b><br>";
                content += "<font color='#444444'>" + brief + "</font><br>";
                content += "<br>";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        tv.setText(Html.fromHtml(content));
        tv.setAutoShowWordPopWhenClick(true);
    }

    public void setData(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonArray != null) {
            outState.putString("jsonArray", jsonArray.toString());
        }
    }
}
