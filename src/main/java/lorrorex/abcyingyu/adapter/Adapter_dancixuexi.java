/*
 * Builds one page per element of the JSONArray given to setData and remembers the fragment the
 * ViewPager makes primary, so callers can reach the page on screen. Since getCount reads ja on
 * each call, setData must come before the pager asks for pages.
 */
package lorrorex.abcyingyu.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.Activity.F_dancixuexi;

import org.json.JSONArray;

/**
 * One F_dancixuexi page per word of the array. getCurrentFragment returns the page on screen.
 */
public class Adapter_dancixuexi extends FragmentPagerAdapter {

    JSONArray ja;
    F_dancixuexi currentFragment;

    public Adapter_dancixuexi(FragmentManager fm) {
        super(fm);
    }

    public void setData(JSONArray ja) {
        this.ja = ja;
    }

    @Override
    public Fragment getItem(int i) {
        F_dancixuexi f = new F_dancixuexi();
        // optJSONObject gives null for an index that holds no object, so a page can get null
        // together with its position.
        f.setData(ja.optJSONObject(i), i);
        return f;
    }

    @Override
    public int getCount() {
        // No array yet means no pages.
        if (ja == null) return 0;
        return ja.length();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (F_dancixuexi) object;
    }

    public F_dancixuexi getCurrentFragment() {
        return currentFragment;
    }
}
