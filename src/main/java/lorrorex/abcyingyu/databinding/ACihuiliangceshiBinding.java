/*
 * Gives typed, final access to seven views of the a_cihuiliangceshi layout, including a
 * CircleBarView, a SwipeRefreshLayout and a RecyclerView, plus an A_cihuiliangceshi_vm slot. The
 * protected constructor is the only place the view fields are set, so a subclass must pass every
 * view in the fixed parameter order. Every inflate and bind overload ends in inflateInternal or
 * bind with this same layout resource and returns the result as this type. The plain overloads
 * supply DataBindingUtil's default component.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_cihuiliangceshi_vm;

import galsaria.lib.third_party.CircleBarView;

public abstract class ACihuiliangceshiBinding extends ViewDataBinding {
  @NonNull
  public final CircleBarView cbw;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvKaishiceshi;

  @NonNull
  public final TextView tvPingjun;

  @NonNull
  public final TextView tvZuixin;

  /**
   * getVm reads this field; only the subclass implementation of setVm writes it.
   */
  @Bindable
  protected A_cihuiliangceshi_vm mVm;

  protected ACihuiliangceshiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleBarView cbw, ImageView ivBack, SwipeRefreshLayout layoutRefresh, RecyclerView rv,
      TextView tvKaishiceshi, TextView tvPingjun, TextView tvZuixin) {
    // _localFieldCount sizes the base class's table of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbw = cbw;
    this.ivBack = ivBack;
    this.layoutRefresh = layoutRefresh;
    this.rv = rv;
    this.tvKaishiceshi = tvKaishiceshi;
    this.tvPingjun = tvPingjun;
    this.tvZuixin = tvZuixin;
  }

  public abstract void setVm(@Nullable A_cihuiliangceshi_vm vm);

  @Nullable
  public A_cihuiliangceshi_vm getVm() {
    return mVm;
  }

  @NonNull
  public static ACihuiliangceshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ACihuiliangceshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ACihuiliangceshiBinding>inflateInternal(inflater, R.layout.a_cihuiliangceshi, root, attachToRoot, component);
  }

  @NonNull
  public static ACihuiliangceshiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ACihuiliangceshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated tree stands alone until the caller
    // adds it somewhere.
    return ViewDataBinding.<ACihuiliangceshiBinding>inflateInternal(inflater, R.layout.a_cihuiliangceshi, null, false, component);
  }

  @NonNull
  public static ACihuiliangceshiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ACihuiliangceshiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tree was inflated from a_cihuiliangceshi.
    return (ACihuiliangceshiBinding)bind(component, view, R.layout.a_cihuiliangceshi);
  }
}
