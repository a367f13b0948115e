/*
 * Holds final references to ten views of the a_cihuiliangceshi_kaishiceshi layout, among them an
 * EvaporateTextView and three numbered ImageView and TextView pairs, together with a slot for an
 * A_cihuiliangceshi_kaishiceshi_vm. A subclass supplies every view through the protected
 * constructor, which stores each one once, and implements setVm. getVm reads back whatever was
 * last stored. The static inflate and bind overloads all use the same layout resource and return
 * the result cast to this type, and the short forms add DataBindingUtil's default component.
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

import com.hanks.htextview.evaporate.EvaporateTextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_cihuiliangceshi_kaishiceshi_vm;

public abstract class ACihuiliangceshiKaishiceshiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTubiao1;

  @NonNull
  public final ImageView ivTubiao2;

  @NonNull
  public final ImageView ivTubiao3;

  @NonNull
  public final LinearLayout layoutXuanxiang;

  /**
   * Declared as EvaporateTextView rather than TextView, so callers can use that class's own
   * methods without a cast.
   */
  @NonNull
  public final EvaporateTextView tvDanci;

  @NonNull
  public final TextView tvJindu;

  /**
   * tvOpt1 to tvOpt3 and ivTubiao1 to ivTubiao3 are separate fields, so code that treats the three
   * as a set has to name each one.
   */
  @NonNull
  public final TextView tvOpt1;

  @NonNull
  public final TextView tvOpt2;

  @NonNull
  public final TextView tvOpt3;

  @Bindable
  protected A_cihuiliangceshi_kaishiceshi_vm mVm;

  protected ACihuiliangceshiKaishiceshiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivTubiao1, ImageView ivTubiao2,
      ImageView ivTubiao3, LinearLayout layoutXuanxiang, EvaporateTextView tvDanci, TextView tvJindu,
      TextView tvOpt1, TextView tvOpt2, TextView tvOpt3) {
    // _localFieldCount sizes the base class's set of observed local fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivTubiao1 = ivTubiao1;
    this.ivTubiao2 = ivTubiao2;
    this.ivTubiao3 = ivTubiao3;
    this.layoutXuanxiang = layoutXuanxiang;
    this.tvDanci = tvDanci;
    this.tvJindu = tvJindu;
    this.tvOpt1 = tvOpt1;
    this.tvOpt2 = tvOpt2;
    this.tvOpt3 = tvOpt3;
  }

  public abstract void setVm(@Nullable A_cihuiliangceshi_kaishiceshi_vm vm);

  @Nullable
  public A_cihuiliangceshi_kaishiceshi_vm getVm() {
    return mVm;
  }

  @NonNull
  public static ACihuiliangceshiKaishiceshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ACihuiliangceshiKaishiceshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ACihuiliangceshiKaishiceshiBinding>inflateInternal(inflater, R.layout.a_cihuiliangceshi_kaishiceshi, root, attachToRoot, component);
  }

  @NonNull
  public static ACihuiliangceshiKaishiceshiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ACihuiliangceshiKaishiceshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root is detached.
    return ViewDataBinding.<ACihuiliangceshiKaishiceshiBinding>inflateInternal(inflater, R.layout.a_cihuiliangceshi_kaishiceshi, null, false, component);
  }

  @NonNull
  public static ACihuiliangceshiKaishiceshiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ACihuiliangceshiKaishiceshiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only valid for a view tree inflated from a_cihuiliangceshi_kaishiceshi; for any other tree
    // the cast fails.
    return (ACihuiliangceshiKaishiceshiBinding)bind(component, view, R.layout.a_cihuiliangceshi_kaishiceshi);
  }
}
