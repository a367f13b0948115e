/*
 * Typed handle for the f_kuaiyuedu layout. It holds the layout's one RecyclerView and a bindable
 * F_kuaiyuedu_vm whose setter is left to the subclass. The static inflate and bind factories all
 * pass R.layout.f_kuaiyuedu to the ViewDataBinding helpers. They fall back to the default binding
 * component when none is given.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.activity.kuaiyuedu.F_kuaiyuedu_vm;

public abstract class FKuaiyueduBinding extends ViewDataBinding {

    /**
     * The subclass passes the RecyclerView already found in the inflated tree.
     */
    protected FKuaiyueduBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
    }

    /**
     * Null until setVm runs on the concrete binding.
     */
    @Bindable
    protected F_kuaiyuedu_vm mVm;

    public abstract void setVm(@Nullable F_kuaiyuedu_vm vm);

    public F_kuaiyuedu_vm getVm() {
        return mVm;
    }

    public final RecyclerView rv;

    /**
     * attachToRoot true adds the inflated view to root. A non-null root also supplies layout
     * params.
     */
    public static FKuaiyueduBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FKuaiyueduBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FKuaiyueduBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.f_kuaiyuedu, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment.
     */
    public static FKuaiyueduBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FKuaiyueduBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FKuaiyueduBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.f_kuaiyuedu, null, false, component);
    }
    /**
     * Expects view to be the root of an f_kuaiyuedu layout.
     */
    public static FKuaiyueduBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FKuaiyueduBinding bind(@NonNull View view, @Nullable Object component) {
        return (FKuaiyueduBinding)bind(component, view, lorrorex.abcyingyu.R.layout.f_kuaiyuedu);
    }
}
