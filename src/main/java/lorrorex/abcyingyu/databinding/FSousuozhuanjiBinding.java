/*
 * Exposes the views and two bindable model variables of the f_sousuozhuanji layout, and provides
 * factories that inflate or attach that layout to produce a binding. The concrete subclass
 * supplies the setters and the update logic. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.f_sousuozhuanji, so callers get the subclass instance back typed
 * as this class.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.F_sousuozhuanji_vm;
import lorrorex.abcyingyu.activity.Vm;

public abstract class FSousuozhuanjiBinding extends ViewDataBinding {

    public final AppCompatEditText etInput;


    public final LinearLayout layoutSearch;


    public final RecyclerView rv;


    public final TextView tvSousuo;

    @Bindable
    protected F_sousuozhuanji_vm mVm;

    @Bindable
    protected Vm mVmg;

    /**
     * Receives the views the subclass has already located and stores each of them once.
     * _localFieldCount tells ViewDataBinding how many observed-field slots to reserve.
     */
    protected FSousuozhuanjiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatEditText etInput, LinearLayout layoutSearch, RecyclerView rv, TextView tvSousuo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.layoutSearch = layoutSearch;
        this.rv = rv;
        this.tvSousuo = tvSousuo;
    }

    /**
     * Implemented by the subclass, which decides whether storing a new value also schedules a
     * rebind.
     */
    public abstract void setVm(F_sousuozhuanji_vm vm);

    public F_sousuozhuanji_vm getVm() {
        return mVm;
    }



    public abstract void setVmg(Vm vmg);

    public Vm getVmg() {
        return mVmg;
    }

    @NonNull
    public static FSousuozhuanjiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil. With attachToRoot true,
        // the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FSousuozhuanjiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<FSousuozhuanjiBinding>inflateInternal(inflater, R.layout.f_sousuozhuanji, root, attachToRoot, component);
    }
    @NonNull
    public static FSousuozhuanjiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FSousuozhuanjiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no container layout parameters are applied and the caller
        // must attach the root view itself.
        return ViewDataBinding.<FSousuozhuanjiBinding>inflateInternal(inflater, R.layout.f_sousuozhuanji, null, false, component);
    }
    public static FSousuozhuanjiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FSousuozhuanjiBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast relies on that view coming from
        // f_sousuozhuanji.
        return (FSousuozhuanjiBinding)bind(component, view, R.layout.f_sousuozhuanji);
    }
}
