/*
 * Gives typed access to the id'd views of the a_liulanjilu layout and holds two bindable
 * view-model slots, one typed A_liulanjilu_vm and one typed Vm. Each inflate or bind overload
 * without a component passes DataBindingUtil's default component to the overload that takes one,
 * and that overload hands the layout id to ViewDataBinding. The setters are abstract, so the
 * subclass decides how a view model is stored, and the getters return null until it has stored
 * one.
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
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_liulanjilu_vm;
import lorrorex.abcyingyu.activity.Vm;

public abstract class ALiulanjiluBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutTitlebar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvQingchujilu;

  @NonNull
  public final TextView tvTitleBar;

  @Bindable
  protected Vm mVmg;

  @Bindable
  protected A_liulanjilu_vm mVm;

  /**
   * The subclass finds the views and passes them in this parameter order. Each is kept in a final
   * field, so the references stay fixed for the life of the binding.
   */
  protected ALiulanjiluBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout layoutTitlebar, RecyclerView rv, TextView tvQingchujilu,
      TextView tvTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutTitlebar = layoutTitlebar;
    this.rv = rv;
    this.tvQingchujilu = tvQingchujilu;
    this.tvTitleBar = tvTitleBar;
  }

  public abstract void setVmg(@Nullable Vm vmg);

  @Nullable
  public Vm getVmg() {
    return mVmg;
  }

  public abstract void setVm(@Nullable A_liulanjilu_vm vm);

  @Nullable
  public A_liulanjilu_vm getVm() {
    return mVm;
  }

  @NonNull
  public static ALiulanjiluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ALiulanjiluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. With
    // false, root only supplies layout parameters.
    return ViewDataBinding.<ALiulanjiluBinding>inflateInternal(inflater, R.layout.a_liulanjilu, root, attachToRoot, component);
  }

  @NonNull
  public static ALiulanjiluBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ALiulanjiluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ALiulanjiluBinding>inflateInternal(inflater, R.layout.a_liulanjilu, null, false, component);
  }

  public static ALiulanjiluBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ALiulanjiluBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an a_liulanjilu layout, because the layout id
    // tells the library which binding class to create.
    return (ALiulanjiluBinding)bind(component, view, R.layout.a_liulanjilu);
  }
}
