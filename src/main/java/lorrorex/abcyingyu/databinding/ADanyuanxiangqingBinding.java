/*
 * Exposes eight views of the a_danyuanxiangqing layout as final fields, including a RecyclerView,
 * two LinearLayout containers and three TextViews, plus an A_danyuanxiangqing_vm slot from the
 * activity.abc package. The protected constructor is the only place these views are set, and it
 * stores each one once. A subclass implements setVm, while getVm reads the stored value. All
 * inflate and bind overloads resolve to inflateInternal or bind on this one layout resource and
 * cast the result to this type.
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
import lorrorex.abcyingyu.activity.abc.A_danyuanxiangqing_vm;

public abstract class ADanyuanxiangqingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutPinxie;

  @NonNull
  public final LinearLayout layoutPipei;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBiaoti;

  @NonNull
  public final TextView tvPinxiejindu;

  @NonNull
  public final TextView tvPipeijindu;

  /**
   * Written only by the subclass setVm and read by getVm.
   */
  @Bindable
  protected A_danyuanxiangqing_vm mVm;

  protected ADanyuanxiangqingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, ImageView ivBack, LinearLayout layoutPinxie, LinearLayout layoutPipei,
      RecyclerView rv, TextView tvBiaoti, TextView tvPinxiejindu, TextView tvPipeijindu) {
    // The base class receives the component, root and observed-field count before any view field
    // is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivBack = ivBack;
    this.layoutPinxie = layoutPinxie;
    this.layoutPipei = layoutPipei;
    this.rv = rv;
    this.tvBiaoti = tvBiaoti;
    this.tvPinxiejindu = tvPinxiejindu;
    this.tvPipeijindu = tvPipeijindu;
  }

  public abstract void setVm(@Nullable A_danyuanxiangqing_vm vm);

  @Nullable
  public A_danyuanxiangqing_vm getVm() {
    return mVm;
  }

  @NonNull
  public static ADanyuanxiangqingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so both overloads inflate the same
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ADanyuanxiangqingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ADanyuanxiangqingBinding>inflateInternal(inflater, R.layout.a_danyuanxiangqing, root, attachToRoot, component);
  }

  @NonNull
  public static ADanyuanxiangqingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ADanyuanxiangqingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ADanyuanxiangqingBinding>inflateInternal(inflater, R.layout.a_danyuanxiangqing, null, false, component);
  }

  @NonNull
  public static ADanyuanxiangqingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ADanyuanxiangqingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view tree inflated from a_danyuanxiangqing.
    return (ADanyuanxiangqingBinding)bind(component, view, R.layout.a_danyuanxiangqing);
  }
}
