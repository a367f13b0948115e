/*
 * Exposes the a_abcshouye layout's layoutFragment view and an A_abcshouye_vm variable as a typed
 * ViewDataBinding. Every inflate and bind overload ends in either inflateInternal or bind on that
 * one layout resource and casts the result to this type. The short overloads add DataBindingUtil's
 * default component. A subclass fills the view field through the protected constructor and
 * implements setVm, and getVm reads back what was stored.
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
import lorrorex.abcyingyu.activity.A_abcshouye_vm;

public abstract class AAbcshouyeBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor and never reassigned; it refers to the layout_fragment
   * view of the inflated tree.
   */
  @NonNull
  public final LinearLayout layoutFragment;

  /**
   * getVm reads this field; only the subclass setVm writes it.
   */
  @Bindable
  protected A_abcshouye_vm mVm;

  protected AAbcshouyeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFragment = layoutFragment;
  }

  public abstract void setVm(@Nullable A_abcshouye_vm vm);

  @Nullable
  public A_abcshouye_vm getVm() {
    return mVm;
  }

  @NonNull
  public static AAbcshouyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument form, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AAbcshouyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AAbcshouyeBinding>inflateInternal(inflater, R.layout.a_abcshouye, root, attachToRoot, component);
  }

  @NonNull
  public static AAbcshouyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AAbcshouyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated without being attached anywhere; the
    // caller adds it to a parent itself.
    return ViewDataBinding.<AAbcshouyeBinding>inflateInternal(inflater, R.layout.a_abcshouye, null, false, component);
  }

  @NonNull
  public static AAbcshouyeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AAbcshouyeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tree was inflated from a_abcshouye.
    return (AAbcshouyeBinding)bind(component, view, R.layout.a_abcshouye);
  }
}
