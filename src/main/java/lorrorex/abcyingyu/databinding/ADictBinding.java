/*
 * Holds typed references to the views of the a_dict layout and two bindable variables, mVm and
 * mVmg, for a data-binding subclass to bind against. Callers get an instance through the static
 * inflate or bind factories. Each non-deprecated overload fills in DataBindingUtil's default
 * component and hands off to a deprecated overload, which asks ViewDataBinding to inflate or map
 * the a_dict layout. The subclass constructor supplies every view and implements the abstract
 * setters, which decide whether a new value schedules a rebind; the getters only read the
 * protected fields back.
 */
package lorrorex.abcyingyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.activity.F_dict_vm;
import lorrorex.abcyingyu.activity.Vm;
import lorrorex.hm.view.TextView_getWord_withPop;

public abstract class ADictBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor; the NonNull marks promise that each
   * of these views was found in the layout.
   */
  @NonNull
  public final Button btnDianwoshishikan;

  @NonNull
  public final Button btnJixu;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final ImageButton ibAdd;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibPronounce;

  @NonNull
  public final LinearLayout layoutCn;

  @NonNull
  public final LinearLayout layoutEn;

  @NonNull
  public final LinearLayout layoutEtyma;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSentence;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  @NonNull
  public final LinearLayout layoutWordinfo;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final ScrollView svWordInfo;

  @NonNull
  public final TextView tvEtyma;

  @NonNull
  public final TextView tvMeaning;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvPhonetic;

  /**
   * The only view here with a project-specific type; callers use it through this field like any
   * other view.
   */
  @NonNull
  public final TextView_getWord_withPop tvSentence;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView wordinfoTvRoot;

  /**
   * Written by the subclass's setVm and returned by getVm; it stays null until a value is set.
   */
  @Bindable
  protected F_dict_vm mVm;

  /**
   * Same pattern for the second variable, written by setVmg and read by getVmg.
   */
  @Bindable
  protected Vm mVmg;

  protected ADictBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDianwoshishikan, Button btnJixu, TextView btnSearch, AppCompatEditText etInput,
      ImageButton ibAdd, ImageButton ibBack, ImageButton ibPronounce, LinearLayout layoutCn,
      LinearLayout layoutEn, LinearLayout layoutEtyma, LinearLayout layoutSearch,
      LinearLayout layoutSentence, RelativeLayout layoutTitleBar, LinearLayout layoutWordinfo,
      RecyclerView rvHistory, ScrollView svWordInfo, TextView tvEtyma, TextView tvMeaning,
      TextView tvPageTitle, TextView tvPhonetic, TextView_getWord_withPop tvSentence, TextView tvWord,
      TextView wordinfoTvRoot) {
    // The local field count tells the base class how many observable fields the subclass will
    // register listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDianwoshishikan = btnDianwoshishikan;
    this.btnJixu = btnJixu;
    this.btnSearch = btnSearch;
    this.etInput = etInput;
    this.ibAdd = ibAdd;
    this.ibBack = ibBack;
    this.ibPronounce = ibPronounce;
    this.layoutCn = layoutCn;
    this.layoutEn = layoutEn;
    this.layoutEtyma = layoutEtyma;
    this.layoutSearch = layoutSearch;
    this.layoutSentence = layoutSentence;
    this.layoutTitleBar = layoutTitleBar;
    this.layoutWordinfo = layoutWordinfo;
    this.rvHistory = rvHistory;
    this.svWordInfo = svWordInfo;
    this.tvEtyma = tvEtyma;
    this.tvMeaning = tvMeaning;
    this.tvPageTitle = tvPageTitle;
    this.tvPhonetic = tvPhonetic;
    this.tvSentence = tvSentence;
    this.tvWord = tvWord;
    this.wordinfoTvRoot = wordinfoTvRoot;
  }

  /**
   * The subclass decides whether storing this value marks bindings dirty and schedules a rebind.
   */
  public abstract void setVm(@Nullable F_dict_vm vm);

  @Nullable
  public F_dict_vm getVm() {
    return mVm;
  }

  public abstract void setVmg(@Nullable Vm vmg);

  @Nullable
  public Vm getVmg() {
    return mVmg;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ADictBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ADictBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.a_dict and returns its binding; the component lets binding adapters come
    // from a custom DataBindingComponent instead of the default one.
    return ViewDataBinding.<ADictBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.a_dict, root, attachToRoot, component);
  }

  @NonNull
  public static ADictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ADictBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ADictBinding>inflateInternal(inflater, lorrorex.abcyingyu.R.layout.a_dict, null, false, component);
  }

  /**
   * Wraps an already inflated a_dict view tree instead of inflating a new one.
   */
  public static ADictBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ADictBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for the a_dict layout id and the result is cast; the view
    // passed in must be the root of that layout.
    return (ADictBinding)bind(component, view, lorrorex.abcyingyu.R.layout.a_dict);
  }
}
