package lorrorex.hm.base;

/**
 * Base screen for pages that hold fragments (getSupportFragmentManager). Otherwise as Activity_.
 */
public abstract class FragmentActivity_ extends Activity_ {

    /** Screens that look their views up in initView leave this as it is. */
    @Override
    public void findView() {
    }
}
