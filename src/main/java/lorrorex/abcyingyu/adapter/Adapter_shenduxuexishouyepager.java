/*
 * Supplies four F_fenjixuexi pages, each given the zhuanjiid of the JSON object at its page index;
 * ja must be set before the pager requests pages.
 */
package lorrorex.abcyingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.activity.F_fenjixuexi;

import org.json.JSONArray;
import org.json.JSONException;

public class Adapter_shenduxuexishouyepager extends FragmentPagerAdapter {


    @Override
    public Fragment getItem(int i) {
        F_fenjixuexi f_fenjixuexi = new F_fenjixuexi();
        try {
            f_fenjixuexi.setData(ja.getJSONObject(i).optString("zhuanjiid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return f_fenjixuexi;
    }

    @Override
    public int getCount() {
        // Fixed at 4 regardless of ja; a page index past the array's end makes getJSONObject
        // throw, and that page's fragment is returned without data.
        return 4;
    }


    public void setData(JSONArray ja){
        this.ja=ja;
    }
    JSONArray ja;

    public Adapter_shenduxuexishouyepager(FragmentManager fm) {
        super(fm);
    }
}
