/*
 * Subclasses get a `binding` field, copied from super.getViewBinding() after the parent creates
 * the view and set to null after the parent destroys it. Subclasses should touch binding only
 * between onCreateView and onDestroyView.
 */
package lorrorex.hm.base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.AndroidViewModel;

/**
 * MVVM 基础版本
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends AndroidViewModel> extends BaseFragmentCore<B, VM> {

    protected B binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Read only after super.onCreateView returns, so the field holds whatever binding the
        // parent exposes once view creation has finished.
        binding = super.getViewBinding();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * 判断界面是否还存在
     */
    protected boolean isUiActive() {
        // Returns true only while the fragment is added and not detached.
        return isAdded() && !isDetached();
    }
}
