/*
 * Declares the typed handles for a chat-style layout and the vm slot for the a_liaotianshi layout.
 * The handles cover an edit field, a back image, a list and two text views. It also provides
 * static entry points that inflate R.layout.a_liaotianshi or bind to a view already inflated from
 * it. Overloads without a component pass DataBindingUtil.getDefaultComponent() and delegate to
 * those taking one, which call ViewDataBinding. A subclass implements setVm and supplies the views
 * to the protected constructor.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_liaotianshi_vm;

public abstract class ALiaotianshiBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText et;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final TextView tvFasong;
    @NonNull
    public final TextView tvShuaxin;
    /**
     * Written by the subclass's setVm and returned by getVm; it is null until the first set.
     */
    @Bindable
    protected A_liaotianshi_vm mVm;

    /**
     * All five views are located and cast by the subclass before this runs; the constructor just
     * assigns them and passes _localFieldCount upward.
     */
    protected ALiaotianshiBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatEditText et, ImageView ivBack, RecyclerView rv, TextView tvFasong, TextView tvShuaxin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.et = et;
        this.ivBack = ivBack;
        this.rv = rv;
        this.tvFasong = tvFasong;
        this.tvShuaxin = tvShuaxin;
    }

    public abstract void setVm(@Nullable A_liaotianshi_vm vm);

    @Nullable
    public A_liaotianshi_vm getVm() {
        return mVm;
    }

    @NonNull
    public static ALiaotianshiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ALiaotianshiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is false, root only supplies layout parameters and the returned tree
        // stays detached.
        return ViewDataBinding.<ALiaotianshiBinding>inflateInternal(inflater, R.layout.a_liaotianshi,
            root, attachToRoot, component);
    }

    @NonNull
    public static ALiaotianshiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ALiaotianshiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the tree has no container.
        return ViewDataBinding.<ALiaotianshiBinding>inflateInternal(inflater, R.layout.a_liaotianshi, null, false, component);
    }

    public static ALiaotianshiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ALiaotianshiBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only if view came from R.layout.a_liaotianshi.
        return (ALiaotianshiBinding)bind(component, view, R.layout.a_liaotianshi);
    }
}
