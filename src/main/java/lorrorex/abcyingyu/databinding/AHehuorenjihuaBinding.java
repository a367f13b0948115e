/*
 * Holds typed references to the seventeen identified views of the a_hehuorenjihua layout, among
 * them a SwipeRefreshLayout and three RecyclerViews, plus one bindable variable, mVm. A subclass
 * constructor supplies every view and implements setVm, while getVm reads the protected field
 * back. Callers obtain an instance through the static factories. The non-deprecated inflate and
 * bind overloads fill in DataBindingUtil's default component and delegate to deprecated overloads.
 * Those overloads ask ViewDataBinding to inflate this layout or map an existing one.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.activity.hehuoren.A_hehuorenjihua_vm;

public abstract class AHehuorenjihuaBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor; the NonNull marks promise each view
   * was found in the layout.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutAd;

  /**
   * Pull-to-refresh container from the swiperefreshlayout library.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutTitlebar;

  @NonNull
  public final LinearLayout layoutWodetongxue;

  /**
   * The three RecyclerViews get no adapter here; code that uses this binding must attach adapters
   * itself.
   */
  @NonNull
  public final RecyclerView rvShouru;

  @NonNull
  public final RecyclerView rvTongxue;

  @NonNull
  public final RecyclerView rvWangyoudongtai;

  @NonNull
  public final TextView tvGuize;

  @NonNull
  public final TextView tvLeijishouru;

  @NonNull
  public final TextView tvShourumingxi;

  @NonNull
  public final TextView tvTitleBar;

  @NonNull
  public final TextView tvTixian;

  @NonNull
  public final TextView tvTudishuliang;

  @NonNull
  public final TextView tvWeitixian;

  @NonNull
  public final TextView tvWodetongxue;

  @NonNull
  public final TextView tvYaoqingma;

  /**
   * Written by the subclass's setVm and returned by getVm; it stays null until a value is set.
   */
  @Bindable
  protected A_hehuorenjihua_vm mVm;

  protected AHehuorenjihuaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout layoutAd, SwipeRefreshLayout layoutRefresh,
      LinearLayout layoutTitlebar, LinearLayout layoutWodetongxue, RecyclerView rvShouru,
      RecyclerView rvTongxue, RecyclerView rvWangyoudongtai, TextView tvGuize,
      TextView tvLeijishouru, TextView tvShourumingxi, TextView tvTitleBar, TextView tvTixian,
      TextView tvTudishuliang, TextView tvWeitixian, TextView tvWodetongxue,
      TextView tvYaoqingma) {
    // The local field count tells the base class how many observable fields the subclass will
    // register listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutAd = layoutAd;
    this.layoutRefresh = layoutRefresh;
    this.layoutTitlebar = layoutTitlebar;
    this.layoutWodetongxue = layoutWodetongxue;
    this.rvShouru = rvShouru;
    this.rvTongxue = rvTongxue;
    this.rvWangyoudongtai = rvWangyoudongtai;
    this.tvGuize = tvGuize;
    this.tvLeijishouru = tvLeijishouru;
    this.tvShourumingxi = tvShourumingxi;
    this.tvTitleBar = tvTitleBar;
    this.tvTixian = tvTixian;
    this.tvTudishuliang = tvTudishuliang;
    this.tvWeitixian = tvWeitixian;
    this.tvWodetongxue = tvWodetongxue;
    this.tvYaoqingma = tvYaoqingma;
  }

  /**
   * The subclass decides whether storing a new value marks bindings dirty and schedules a rebind.
   */
  public abstract void setVm(@Nullable A_hehuorenjihua_vm vm);

  @Nullable
  public A_hehuorenjihua_vm getVm() {
    return mVm;
  }

  @NonNull
  public static AHehuorenjihuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AHehuorenjihuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.a_hehuorenjihua and returns its binding; the component lets binding
    // adapters come from a custom DataBindingComponent.
    return ViewDataBinding.<AHehuorenjihuaBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.a_hehuorenjihua, root, attachToRoot, component);
  }

  @NonNull
  public static AHehuorenjihuaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AHehuorenjihuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<AHehuorenjihuaBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.a_hehuorenjihua, null, false, component);
  }

  public static AHehuorenjihuaBinding bind(@NonNull View view) {
    // Wraps an already inflated view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AHehuorenjihuaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an a_hehuorenjihua layout; the base bind returns the binding
    // for that layout id, which is cast here.
    return (AHehuorenjihuaBinding)bind(component, view, lorrorex.abcyingyu.R.layout.a_hehuorenjihua);
  }
}
