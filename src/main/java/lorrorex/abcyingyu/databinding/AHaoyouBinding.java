/*
 * Holds typed references to the six identified views of the a_haoyou layout and one bindable
 * variable, mVm, for a subclass to bind against. The non-deprecated inflate and bind factories
 * fill in DataBindingUtil's default component and delegate to deprecated overloads. Those
 * overloads ask ViewDataBinding to inflate the a_haoyou layout or map an existing one. The
 * subclass supplies every view through the constructor and implements setVm.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import lorrorex.abcyingyu.activity.A_haoyou_vm;

public abstract class AHaoyouBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout layoutAd;

  @NonNull
  public final ViewPager layoutPager;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvQuguanzhu;

  /**
   * Written by the subclass's setVm and returned by getVm; it stays null until a value is set.
   */
  @Bindable
  protected A_haoyou_vm mVm;

  protected AHaoyouBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibBack, LinearLayout layoutAd, ViewPager layoutPager, TextView tvFans,
      TextView tvFollow, TextView tvQuguanzhu) {
    // The local field count tells the base class how many observable fields the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.ibBack = ibBack;
    this.layoutAd = layoutAd;
    this.layoutPager = layoutPager;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvQuguanzhu = tvQuguanzhu;
  }

  public abstract void setVm(@Nullable A_haoyou_vm vm);

  @Nullable
  public A_haoyou_vm getVm() {
    return mVm;
  }

  @NonNull
  public static AHaoyouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AHaoyouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AHaoyouBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.a_haoyou, root, attachToRoot, component);
  }

  @NonNull
  public static AHaoyouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AHaoyouBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<AHaoyouBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.a_haoyou, null, false, component);
  }

  public static AHaoyouBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AHaoyouBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an a_haoyou layout; the base bind returns the binding for that
    // layout id, which is cast here.
    return (AHaoyouBinding)bind(component, view, lorrorex.abcyingyu.R.layout.a_haoyou);
  }
}
