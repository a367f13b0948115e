package lorrorex.hm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import lorrorex.hm.a.hm;

/**
 * Base page: onCreateView inflates getLayoutRes() into view, then calls findView() to bind the
 * views and initView() to fill them.
 */
public abstract class Fragment_ extends Fragment {
    public View view;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutRes(), container, false);
        context = getActivity();
        findView();
        initView();
        return view;
    }

    public abstract int getLayoutRes();

    public abstract void findView();

    public abstract void initView();

    public void toast(String text) {
        hm.showToast(context, text);
    }

    public void err(String text) {
        hm.err(text);
    }
}
