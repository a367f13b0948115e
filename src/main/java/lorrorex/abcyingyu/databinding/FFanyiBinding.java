/*
 * Declares the typed handle for the f_fanyi layout. A subclass passes fifteen already-located
 * views to the constructor, which stores them in public final fields. Two bindable variables, a Vm
 * and an F_fanyi_vm, live in protected fields whose setters are left abstract for that subclass.
 * Callers get an instance only through the static inflate and bind factories. Each factory passes
 * R.layout.f_fanyi to ViewDataBinding.inflateInternal or bind, and uses the default binding
 * component when none is given.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.activity.F_fanyi_vm;
import lorrorex.abcyingyu.activity.TextView_getWord;
import lorrorex.abcyingyu.activity.Vm;

public abstract class FFanyiBinding extends ViewDataBinding {

    /**
     * Views arrive already cast, in this parameter order. _localFieldCount tells the base class
     * how many observables the subclass tracks by local field id.
     */
    protected FFanyiBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnSubmit, AppCompatEditText etContent, ImageButton ibBack, ImageView ivFayin, ImageView ivFuzhi, ImageView ivQingkong, LinearLayout layoutAd, LinearLayout layoutJieguocaozuocaidan, LinearLayout layoutQiehuan, RelativeLayout layoutTitleBar, RecyclerView rvHistory, TextView textView1, TextView_getWord tvResult, TextView tvYou, TextView tvZuo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etContent = etContent;
        this.ibBack = ibBack;
        this.ivFayin = ivFayin;
        this.ivFuzhi = ivFuzhi;
        this.ivQingkong = ivQingkong;
        this.layoutAd = layoutAd;
        this.layoutJieguocaozuocaidan = layoutJieguocaozuocaidan;
        this.layoutQiehuan = layoutQiehuan;
        this.layoutTitleBar = layoutTitleBar;
        this.rvHistory = rvHistory;
        this.textView1 = textView1;
        this.tvResult = tvResult;
        this.tvYou = tvYou;
        this.tvZuo = tvZuo;
    }

    /**
     * Only the subclass setter assigns this, so getVmg returns null until setVmg has run.
     */
    @Bindable
    protected Vm mVmg;

    public abstract void setVmg(@Nullable Vm vmg);

    public Vm getVmg() {
        return mVmg;
    }

    /**
     * Null until setVm is called on the concrete binding.
     */
    @Bindable
    protected F_fanyi_vm mVm;

    public abstract void setVm(@Nullable F_fanyi_vm vm);

    public F_fanyi_vm getVm() {
        return mVm;
    }

    public final TextView btnSubmit;
    public final AppCompatEditText etContent;
    public final ImageButton ibBack;
    public final ImageView ivFayin;
    public final ImageView ivFuzhi;
    public final ImageView ivQingkong;
    public final LinearLayout layoutAd;
    public final LinearLayout layoutJieguocaozuocaidan;
    public final LinearLayout layoutQiehuan;
    public final RelativeLayout layoutTitleBar;
    public final RecyclerView rvHistory;
    public final TextView textView1;
    public final TextView_getWord tvResult;
    public final TextView tvYou;
    public final TextView tvZuo;

    /**
     * With attachToRoot true the inflated tree is added to root. Either way, a non-null root
     * supplies layout params.
     */
    public static FFanyiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FFanyiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FFanyiBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.f_fanyi, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so nothing is attached and no parent layout params apply.
     */
    public static FFanyiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FFanyiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FFanyiBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.f_fanyi, null, false, component);
    }
    /**
     * Expects view to be the root of a layout inflated from f_fanyi.
     */
    public static FFanyiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FFanyiBinding bind(@NonNull View view, @Nullable Object component) {
        return (FFanyiBinding)bind(component, view, lorrorex.abcyingyu.R.layout.f_fanyi);
    }
}
