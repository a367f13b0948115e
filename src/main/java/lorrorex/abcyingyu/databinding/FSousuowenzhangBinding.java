/*
 * Typed handle for the f_sousuowenzhang layout. It holds four views, including the etInput edit
 * text and a RecyclerView. It also holds two bindable variables, a Vm and an F_sousuowenzhang_vm,
 * whose setters are abstract and implemented by the subclass. The static factories inflate or bind
 * against R.layout.f_sousuowenzhang and default the binding component when none is passed.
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

import lorrorex.abcyingyu.activity.F_sousuowenzhang_vm;
import lorrorex.abcyingyu.activity.Vm;

public abstract class FSousuowenzhangBinding extends ViewDataBinding {

    /**
     * The subclass passes the views already located and cast. _localFieldCount is the number of
     * observables it tracks.
     */
    protected FSousuowenzhangBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatEditText etInput, LinearLayout layoutSearch, RecyclerView rv, TextView tvSousuo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.layoutSearch = layoutSearch;
        this.rv = rv;
        this.tvSousuo = tvSousuo;
    }

    /**
     * Null until setVmg runs.
     */
    @Bindable
    protected Vm mVmg;

    public abstract void setVmg(@Nullable Vm vmg);

    public Vm getVmg() {
        return mVmg;
    }

    /**
     * Null until setVm runs.
     */
    @Bindable
    protected F_sousuowenzhang_vm mVm;

    public abstract void setVm(@Nullable F_sousuowenzhang_vm vm);

    public F_sousuowenzhang_vm getVm() {
        return mVm;
    }

    public final AppCompatEditText etInput;
    public final LinearLayout layoutSearch;
    public final RecyclerView rv;
    public final TextView tvSousuo;

    /**
     * attachToRoot true adds the inflated tree to root. A non-null root also supplies layout
     * params.
     */
    public static FSousuowenzhangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FSousuowenzhangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FSousuowenzhangBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.f_sousuowenzhang, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment.
     */
    public static FSousuowenzhangBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FSousuowenzhangBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FSousuowenzhangBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.f_sousuowenzhang, null, false, component);
    }
    /**
     * Expects view to be the root of an f_sousuowenzhang layout.
     */
    public static FSousuowenzhangBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FSousuowenzhangBinding bind(@NonNull View view, @Nullable Object component) {
        return (FSousuowenzhangBinding)bind(component, view, lorrorex.abcyingyu.R.layout.f_sousuowenzhang);
    }
}
