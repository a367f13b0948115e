/*
 * Turns one JSON object into pages. Its "categorys" array lists key names, and each name keys an
 * array in the same object that becomes the data of a new F_bulletin page. The page count follows
 * the category count and stays zero until setData finds that array.
 */
package lorrorex.abcyingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.activity.F_bulletin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_bulletin_fragment extends FragmentPagerAdapter {

    JSONArray ja_category;
    JSONObject jsonObject;

    public Adapter_bulletin_fragment(FragmentManager fragmentManager) {
        super(fragmentManager);

    }


    public void setData(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        try {
            // If the array is missing, ja_category keeps its previous value, so the old count
            // remains.
            ja_category = jsonObject.getJSONArray("categorys");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public Fragment getItem(int position) {
        // Past the end, optString returns an empty string; getJSONArray below then throws, and the
        // page is returned without data.
        String category = ja_category.optString(position);

        F_bulletin f_bulletin = new F_bulletin();

        try {
            JSONArray ja = jsonObject.getJSONArray(category);
            f_bulletin.setData(ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return f_bulletin;
    }


    @Override
    public int getCount() {
        if (ja_category == null) {
            return 0;
        }
        return ja_category.length();
    }
}
