/*
 * Declares the title-bar view handles and the vm slot for the a_lbdc layout. It also provides the
 * static inflate and bind entry points. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and delegate to the ones taking a component. Those call
 * ViewDataBinding with R.layout.a_lbdc. A subclass implements setVm and passes the found views
 * into the protected constructor.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_lbdc_vm;

public abstract class ALbdcBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutTitlebar;
    @NonNull
    public final TextView tvTitleBar;
    /**
     * Assigned by the subclass's setVm and read by getVm; it is null before the first set.
     */
    @Bindable
    protected A_lbdc_vm mVm;

    /**
     * The three views are already found and cast by the subclass; this only stores them and passes
     * _localFieldCount to ViewDataBinding.
     */
    protected ALbdcBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, LinearLayout layoutTitlebar, TextView tvTitleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.layoutTitlebar = layoutTitlebar;
        this.tvTitleBar = tvTitleBar;
    }

    public abstract void setVm(@Nullable A_lbdc_vm vm);

    @Nullable
    public A_lbdc_vm getVm() {
        return mVm;
    }

    @NonNull
    public static ALbdcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ALbdcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters and the tree is not added to
        // it.
        return ViewDataBinding.<ALbdcBinding>inflateInternal(inflater, R.layout.a_lbdc,
            root, attachToRoot, component);
    }

    @NonNull
    public static ALbdcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ALbdcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false inflate the layout as a detached tree.
        return ViewDataBinding.<ALbdcBinding>inflateInternal(inflater, R.layout.a_lbdc, null, false, component);
    }

    public static ALbdcBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ALbdcBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from R.layout.a_lbdc.
        return (ALbdcBinding)bind(component, view, R.layout.a_lbdc);
    }
}
