/*
 * Declares the typed view handles and the vm slot for the a_kuaiyuedu layout. It also supplies
 * static entry points that either inflate that layout or attach to a view already inflated from
 * it. Each shorter overload fills in DataBindingUtil.getDefaultComponent() and defers to the
 * overload that takes a component, which calls ViewDataBinding with R.layout.a_kuaiyuedu. A
 * subclass implements setVm and passes the views it found to the protected constructor.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_kuaiyuedu_vm;

public abstract class AKuaiyueduBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutFragmentContainer;
    /**
     * Written by the subclass's setVm and read back by getVm; it is null until setVm is called.
     */
    @Bindable
    protected A_kuaiyuedu_vm mVm;

    /**
     * The views arrive already found and cast by the subclass, and _localFieldCount is passed up
     * unchanged.
     */
    protected AKuaiyueduBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, LinearLayout layoutFragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.layoutFragmentContainer = layoutFragmentContainer;
    }

    public abstract void setVm(@Nullable A_kuaiyuedu_vm vm);

    @Nullable
    public A_kuaiyuedu_vm getVm() {
        return mVm;
    }

    @NonNull
    public static AKuaiyueduBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AKuaiyueduBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated tree is not added to root, which then only supplies
        // layout parameters.
        return ViewDataBinding.<AKuaiyueduBinding>inflateInternal(inflater, R.layout.a_kuaiyuedu,
            root, attachToRoot, component);
    }

    @NonNull
    public static AKuaiyueduBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AKuaiyueduBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false inflates the tree standalone.
        return ViewDataBinding.<AKuaiyueduBinding>inflateInternal(inflater, R.layout.a_kuaiyuedu, null, false, component);
    }

    public static AKuaiyueduBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AKuaiyueduBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view was inflated from R.layout.a_kuaiyuedu, the layout id
        // passed here.
        return (AKuaiyueduBinding)bind(component, view, R.layout.a_kuaiyuedu);
    }
}
