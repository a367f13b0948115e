package lorrorex.abcyingyu.View;

import android.content.Context;
import android.util.AttributeSet;

import lorrorex.hm.view.Hm_StripViewPager;

/**
 * The tab strip over a ViewPager of lorrorex.hm.view.Hm_StripViewPager, under the name the
 * search and favourites screens use.
 */
public class Hm_StripViewPager_sousuo extends Hm_StripViewPager {

    public Hm_StripViewPager_sousuo(Context context) {
        super(context);
    }

    public Hm_StripViewPager_sousuo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
