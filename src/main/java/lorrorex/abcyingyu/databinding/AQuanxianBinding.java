/*
 * Exposes the four TextViews of the a_quanxian layout and one bindable Quanxian_vm slot, with
 * static factories that inflate the layout or bind a view already inflated. Each overload without
 * a component uses DataBindingUtil's default component and delegates to the overload that takes
 * one. setVm is left to the subclass, and getVm returns whatever that subclass last stored, or
 * null.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.Quanxian_vm;

public abstract class AQuanxianBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvButongyi;

  @NonNull
  public final TextView tvKongbai;

  @NonNull
  public final TextView tvTongyi;

  @NonNull
  public final TextView tvXieyi;

  @Bindable
  protected Quanxian_vm mVm;

  /**
   * All four parameters share the TextView type, so position alone decides which field each view
   * lands in. A swapped argument would still compile.
   */
  protected AQuanxianBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvButongyi, TextView tvKongbai, TextView tvTongyi, TextView tvXieyi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvButongyi = tvButongyi;
    this.tvKongbai = tvKongbai;
    this.tvTongyi = tvTongyi;
    this.tvXieyi = tvXieyi;
  }

  public abstract void setVm(@Nullable Quanxian_vm vm);

  @Nullable
  public Quanxian_vm getVm() {
    return mVm;
  }

  @NonNull
  public static AQuanxianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AQuanxianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated layout becomes a child of root.
    return ViewDataBinding.<AQuanxianBinding>inflateInternal(inflater, R.layout.a_quanxian, root, attachToRoot, component);
  }

  @NonNull
  public static AQuanxianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AQuanxianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached layout, which the caller must add to a
    // view hierarchy itself.
    return ViewDataBinding.<AQuanxianBinding>inflateInternal(inflater, R.layout.a_quanxian, null, false, component);
  }

  public static AQuanxianBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AQuanxianBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails the cast if the view's layout is not a_quanxian, since the layout id selects the
    // binding class that gets built.
    return (AQuanxianBinding)bind(component, view, R.layout.a_quanxian);
  }
}
