/*
 * Exposes the five id'd views of the a_wodetongxue layout, including a SwipeRefreshLayout and a
 * RecyclerView, plus one bindable A_wodetongxue_vm slot. Static factories inflate the layout or
 * bind an existing view, and the overloads without a component delegate with DataBindingUtil's
 * default component. The subclass implements setVm, and getVm reads the protected field it writes,
 * which is null until set.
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

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.hehuoren.A_wodetongxue_vm;

public abstract class AWodetongxueBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutTitlebar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvYemianbiaoti;

  @Bindable
  protected A_wodetongxue_vm mVm;

  /**
   * Position decides which field each view fills. The subclass passes slot 3 first, then slots 1,
   * 2, 5 and 4.
   */
  protected AWodetongxueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, SwipeRefreshLayout layoutRefresh, LinearLayout layoutTitlebar,
      RecyclerView rv, TextView tvYemianbiaoti) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutRefresh = layoutRefresh;
    this.layoutTitlebar = layoutTitlebar;
    this.rv = rv;
    this.tvYemianbiaoti = tvYemianbiaoti;
  }

  public abstract void setVm(@Nullable A_wodetongxue_vm vm);

  @Nullable
  public A_wodetongxue_vm getVm() {
    return mVm;
  }

  @NonNull
  public static AWodetongxueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AWodetongxueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true attaches the inflated layout to root. Otherwise root
    // only lends layout parameters.
    return ViewDataBinding.<AWodetongxueBinding>inflateInternal(inflater, R.layout.a_wodetongxue, root, attachToRoot, component);
  }

  @NonNull
  public static AWodetongxueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AWodetongxueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the result detached, so the caller must attach binding's root view
    // itself.
    return ViewDataBinding.<AWodetongxueBinding>inflateInternal(inflater, R.layout.a_wodetongxue, null, false, component);
  }

  public static AWodetongxueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AWodetongxueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view belongs to an a_wodetongxue layout, because the library builds
    // the binding class for the given layout id.
    return (AWodetongxueBinding)bind(component, view, R.layout.a_wodetongxue);
  }
}
