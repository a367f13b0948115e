/*
 * Data-binding holder for the f_zhutimulu layout: it keeps the layout's ImageView, two
 * RecyclerViews and two TextViews as final fields, plus one bindable F_zhutimulu_vm variable.
 * Every static inflate and bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.f_zhutimulu. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass locates the views and implements
 * setVm, so callers get instances only through these factories.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.abc.F_zhutimulu_vm;

public abstract class FZhutimuluBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RecyclerView rvLetf;
    @NonNull
    public final TextView tvBiaoti;
    @NonNull
    public final TextView tvWeidenglu;
    /**
     * getVm returns this as is, so it stays null until a view model is set.
     */
    @Bindable
    protected F_zhutimulu_vm mVm;

    /**
     * The generated subclass calls this once it has located each view, so the view references are
     * fixed for the binding's lifetime.
     */
    protected FZhutimuluBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, RecyclerView rv, RecyclerView rvLetf, TextView tvBiaoti,
        TextView tvWeidenglu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rv = rv;
        this.rvLetf = rvLetf;
        this.tvBiaoti = tvBiaoti;
        this.tvWeidenglu = tvWeidenglu;
    }

    public abstract void setVm(@Nullable F_zhutimulu_vm vm);

    @Nullable
    public F_zhutimulu_vm getVm() {
        return mVm;
    }

    @NonNull
    public static FZhutimuluBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FZhutimuluBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FZhutimuluBinding>inflateInternal(inflater, R.layout.f_zhutimulu, root, attachToRoot, component);
    }
    @NonNull
    public static FZhutimuluBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FZhutimuluBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<FZhutimuluBinding>inflateInternal(inflater, R.layout.f_zhutimulu, null, false, component);
    }
    public static FZhutimuluBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FZhutimuluBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in is expected to be the root of an f_zhutimulu layout, since the result
        // is cast to this binding type.
        return (FZhutimuluBinding)bind(component, view, R.layout.f_zhutimulu);
    }
}
