/*
 * Exposes the single bound view and the vm slot for the a_kuaiyuedushoucangxiangqing layout. It
 * also provides the static inflate and bind entry points for that layout. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() and delegate to those that take one. Those
 * in turn call ViewDataBinding with R.layout.a_kuaiyuedushoucangxiangqing. A subclass supplies
 * setVm and hands the found view to the protected constructor.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.kuaiyuedu.A_kuaiyuedushoucangxiangqing_vm;

public abstract class AKuaiyuedushoucangxiangqingBinding extends ViewDataBinding {
    /**
     * The only view handle this binding exposes.
     */
    @NonNull
    public final LinearLayout layoutFragment;
    /**
     * Set through the subclass's setVm and returned by getVm; it stays null until set.
     */
    @Bindable
    protected A_kuaiyuedushoucangxiangqing_vm mVm;

    /**
     * Receives the view already located and cast by the subclass; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected AKuaiyuedushoucangxiangqingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutFragment = layoutFragment;
    }

    public abstract void setVm(@Nullable A_kuaiyuedushoucangxiangqing_vm vm);

    @Nullable
    public A_kuaiyuedushoucangxiangqing_vm getVm() {
        return mVm;
    }

    @NonNull
    public static AKuaiyuedushoucangxiangqingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AKuaiyuedushoucangxiangqingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root is used only for layout parameters and the tree is
        // returned unattached.
        return ViewDataBinding.<AKuaiyuedushoucangxiangqingBinding>inflateInternal(inflater, R.layout.a_kuaiyuedushoucangxiangqing,
            root, attachToRoot, component);
    }

    @NonNull
    public static AKuaiyuedushoucangxiangqingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AKuaiyuedushoucangxiangqingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the tree is inflated standalone.
        return ViewDataBinding.<AKuaiyuedushoucangxiangqingBinding>inflateInternal(inflater, R.layout.a_kuaiyuedushoucangxiangqing, null, false, component);
    }

    public static AKuaiyuedushoucangxiangqingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AKuaiyuedushoucangxiangqingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view inflated from the layout id passed here.
        return (AKuaiyuedushoucangxiangqingBinding)bind(component, view, R.layout.a_kuaiyuedushoucangxiangqing);
    }
}
