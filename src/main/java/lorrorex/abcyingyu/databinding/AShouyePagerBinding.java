/*
 * Gives typed access to the twenty id'd views of the a_shouye_pager layout and holds one bindable
 * A_shouye_pager_vm slot. The views are a RelativeLayout title bar with a title TextView and two
 * ImageViews, a ViewPagerTabHost, and several LinearLayouts and TextViews. Static factories
 * inflate that layout or bind a view already inflated, and the overloads without a component
 * delegate with DataBindingUtil's default component. setVm is abstract, so the subclass decides
 * how the view model is stored. getVm only returns that stored value, or null before any set.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_shouye_pager_vm;
import lorrorex.hm.view.ViewPagerTabHost;

public abstract class AShouyePagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGengduo;

  @NonNull
  public final ImageView ivSousuo;

  @NonNull
  public final LinearLayout layoutBeidanci;

  @NonNull
  public final LinearLayout layoutDaka;

  /**
   * Typed as ViewPagerTabHost from the lorrorex.hm.view package. The subclass fills this field
   * from its slot 5.
   */
  @NonNull
  public final ViewPagerTabHost layoutPager;

  @NonNull
  public final LinearLayout layoutShopping;

  @NonNull
  public final LinearLayout layoutShouye;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  @NonNull
  public final LinearLayout layoutWode;

  @NonNull
  public final LinearLayout layoutXinwen;

  @NonNull
  public final LinearLayout layoutZhuti;

  @NonNull
  public final LinearLayout layoutZhutidanci;

  @NonNull
  public final TextView tvBeidanci;

  @NonNull
  public final TextView tvDaka;

  @NonNull
  public final TextView tvShouye;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWode;

  @NonNull
  public final TextView tvXinwen;

  @NonNull
  public final TextView tvZhuanji;

  @NonNull
  public final TextView tvZhutidanci;

  /**
   * Null until the subclass's setVm stores a value. Nothing in this class writes it.
   */
  @Bindable
  protected A_shouye_pager_vm mVm;

  /**
   * The views arrive in alphabetical field order, not slot order. Many parameters share
   * LinearLayout or TextView, so a swapped argument would compile and put the wrong view in a
   * field, and only the position keeps each field correct.
   */
  protected AShouyePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGengduo, ImageView ivSousuo, LinearLayout layoutBeidanci,
      LinearLayout layoutDaka, ViewPagerTabHost layoutPager, LinearLayout layoutShopping,
      LinearLayout layoutShouye, RelativeLayout layoutTitleBar, LinearLayout layoutWode,
      LinearLayout layoutXinwen, LinearLayout layoutZhuti, LinearLayout layoutZhutidanci,
      TextView tvBeidanci, TextView tvDaka, TextView tvShouye, TextView tvTitle, TextView tvWode,
      TextView tvXinwen, TextView tvZhuanji, TextView tvZhutidanci) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGengduo = ivGengduo;
    this.ivSousuo = ivSousuo;
    this.layoutBeidanci = layoutBeidanci;
    this.layoutDaka = layoutDaka;
    this.layoutPager = layoutPager;
    this.layoutShopping = layoutShopping;
    this.layoutShouye = layoutShouye;
    this.layoutTitleBar = layoutTitleBar;
    this.layoutWode = layoutWode;
    this.layoutXinwen = layoutXinwen;
    this.layoutZhuti = layoutZhuti;
    this.layoutZhutidanci = layoutZhutidanci;
    this.tvBeidanci = tvBeidanci;
    this.tvDaka = tvDaka;
    this.tvShouye = tvShouye;
    this.tvTitle = tvTitle;
    this.tvWode = tvWode;
    this.tvXinwen = tvXinwen;
    this.tvZhuanji = tvZhuanji;
    this.tvZhutidanci = tvZhutidanci;
  }

  public abstract void setVm(@Nullable A_shouye_pager_vm vm);

  @Nullable
  public A_shouye_pager_vm getVm() {
    return mVm;
  }

  @NonNull
  public static AShouyePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AShouyePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the layout is added as a child of root. With
    // false, root only supplies layout parameters.
    return ViewDataBinding.<AShouyePagerBinding>inflateInternal(inflater, R.layout.a_shouye_pager, root, attachToRoot, component);
  }

  @NonNull
  public static AShouyePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AShouyePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned binding's root is detached until the caller adds
    // it somewhere.
    return ViewDataBinding.<AShouyePagerBinding>inflateInternal(inflater, R.layout.a_shouye_pager, null, false, component);
  }

  public static AShouyePagerBinding bind(@NonNull View view) {
    // Uses the default component. The two-argument overload then casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AShouyePagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of an a_shouye_pager layout, because the layout
    // id picks the binding class.
    return (AShouyePagerBinding)bind(component, view, R.layout.a_shouye_pager);
  }
}
