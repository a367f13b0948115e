/*
 * Holds direct references to the views of the f_beidancishouye layout and to its
 * F_beidancishouye_vm view model, so code can reach the views without findViewById. The static
 * inflate methods create the layout and its binding together, while the bind methods wrap a view
 * that was already inflated; both go through ViewDataBinding with R.layout.f_beidancishouye. The
 * subclass supplies setVm, and getVm reads back mVm, the @Bindable field whose id is BR.vm.
 */
package lorrorex.galsaria.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galsaria.lib.F_beidancishouye_vm;
import galsaria.lib.third_party.CircleBarView;

import lorrorex.galsaria.lib.R;

/**
 * Typed holder for the f_beidancishouye layout: one final field per view id (tv_cikuming becomes
 * tvCikuming) and the view model, set through the abstract setter.
 */
public abstract class FBeidancishouyeBinding extends ViewDataBinding {

    /**
     * Like every view field here, it is public and final and set once in the constructor, so a
     * view added to or removed from the layout needs a matching field and constructor parameter.
     */
    public final CircleBarView cbw;

    public final LinearLayout fuxilayout;

    public final TextView homeBtBook;

    public final TextView homeTvProgress;

    public final ImageButton ibShezhi;

    /**
     * Fields are sorted by name, not by their place in the layout, so the groups of types seen
     * here come from the name prefixes iv, layout, pb and tv.
     */
    public final ImageView ivDuocipipei;

    public final ImageView ivJihua;

    public final ImageView ivLiulan;

    public final ImageView ivSousuo;

    public final ImageView ivWanzhengjieshi;

    public final ImageView ivYingzhong;

    public final ImageView ivZhongying;

    public final LinearLayout layoutBendanyuandanci;

    public final LinearLayout layoutCiku;

    public final LinearLayout layoutDanyuanxuexicishu;

    public final LinearLayout layoutJinrixuexi;

    public final LinearLayout layoutLiulan;

    public final LinearLayout layoutLixianyinpin;

    public final LinearLayout layoutNanci;

    public final LinearLayout layoutPipei;

    public final LinearLayout layoutQiehuanjindu;

    public final LinearLayout layoutShengci;

    public final LinearLayout layoutTingdanci;

    public final LinearLayout layoutWanzhengjieshi;

    public final LinearLayout layoutYingzhong;

    public final LinearLayout layoutYizhangwo;

    public final LinearLayout layoutZhongying;

    /**
     * The six pb ProgressBars share their suffixes with the six tvJindu TextViews further down,
     * from Duocipipei to Zhongying.
     */
    public final ProgressBar pbDuocipipei;

    public final ProgressBar pbLiulan;

    public final ProgressBar pbTingdanci;

    public final ProgressBar pbWanzhengjieshi;

    public final ProgressBar pbYingzhong;

    public final ProgressBar pbZhongying;

    /**
     * Only the reference is held; nothing in this class gives the RecyclerView an adapter or a
     * layout manager.
     */
    public final RecyclerView rvDanyuan;

    /**
     * Its name ends in layout rather than starting with it, so it sorts among the t names, after
     * rvDanyuan and before the tv fields.
     */
    public final LinearLayout tingdancilayout;

    public final TextView tvBendanyuandanci;

    public final TextView tvCiku;

    public final TextView tvCikuming;

    public final TextView tvDuocipipeizhuangtai;

    public final TextView tvJinduDuocipipei;

    public final TextView tvJinduLiulan;

    public final TextView tvJinduTingdanci;

    public final TextView tvJinduWanzhengjieshi;

    public final TextView tvJinduYingzhong;

    public final TextView tvJinduZhongying;

    public final TextView tvJinrishichang;

    public final TextView tvJinritongji;

    public final TextView tvJinrixinxue;

    public final TextView tvKaishixuexi;

    public final TextView tvLiulanzhuangtai;

    public final TextView tvLixianyinpin;

    public final TextView tvMubiaocishu;

    public final TextView tvNanci;

    public final TextView tvQiehuan;

    public final TextView tvQiehuanjindu;

    public final TextView tvShengci;

    public final TextView tvShengyu;

    public final TextView tvWanzhengjieshizhuangtai;

    public final TextView tvYijianfankui;

    public final TextView tvYingzhongzhuangtai;

    public final TextView tvYizhangwo;

    public final TextView tvZhongyingzhuangtai;

    @Bindable
    protected F_beidancishouye_vm mVm;

    /**
     * The views arrive in alphabetical order of field name, the order FBeidancishouyeBindingImpl
     * passes them in.
     */
    protected FBeidancishouyeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleBarView cbw, LinearLayout fuxilayout, TextView homeBtBook, TextView homeTvProgress
        , ImageButton ibShezhi, ImageView ivDuocipipei, ImageView ivJihua, ImageView ivLiulan
        , ImageView ivSousuo, ImageView ivWanzhengjieshi, ImageView ivYingzhong
        , ImageView ivZhongying, LinearLayout layoutBendanyuandanci, LinearLayout layoutCiku
        , LinearLayout layoutDanyuanxuexicishu, LinearLayout layoutJinrixuexi
        , LinearLayout layoutLiulan, LinearLayout layoutLixianyinpin, LinearLayout layoutNanci
        , LinearLayout layoutPipei, LinearLayout layoutQiehuanjindu, LinearLayout layoutShengci
        , LinearLayout layoutTingdanci, LinearLayout layoutWanzhengjieshi
        , LinearLayout layoutYingzhong, LinearLayout layoutYizhangwo, LinearLayout layoutZhongying
        , ProgressBar pbDuocipipei, ProgressBar pbLiulan, ProgressBar pbTingdanci
        , ProgressBar pbWanzhengjieshi, ProgressBar pbYingzhong, ProgressBar pbZhongying
        , RecyclerView rvDanyuan, LinearLayout tingdancilayout, TextView tvBendanyuandanci
        , TextView tvCiku, TextView tvCikuming, TextView tvDuocipipeizhuangtai
        , TextView tvJinduDuocipipei, TextView tvJinduLiulan, TextView tvJinduTingdanci
        , TextView tvJinduWanzhengjieshi, TextView tvJinduYingzhong, TextView tvJinduZhongying
        , TextView tvJinrishichang, TextView tvJinritongji, TextView tvJinrixinxue
        , TextView tvKaishixuexi, TextView tvLiulanzhuangtai, TextView tvLixianyinpin
        , TextView tvMubiaocishu, TextView tvNanci, TextView tvQiehuan, TextView tvQiehuanjindu
        , TextView tvShengci, TextView tvShengyu, TextView tvWanzhengjieshizhuangtai
        , TextView tvYijianfankui, TextView tvYingzhongzhuangtai, TextView tvYizhangwo
        , TextView tvZhongyingzhuangtai
        ) {
        // ViewDataBinding keeps the binding component and the root view, and _localFieldCount
        // tells it how many observable local fields it must track for changes.
        super(_bindingComponent, _root, _localFieldCount);
        // Each parameter goes to the field of the same name; since many parameters share a type,
        // such as the TextViews, an argument passed in the wrong slot would still compile and put
        // the wrong view in a field.
        this.cbw = cbw;
        this.fuxilayout = fuxilayout;
        this.homeBtBook = homeBtBook;
        this.homeTvProgress = homeTvProgress;
        this.ibShezhi = ibShezhi;
        this.ivDuocipipei = ivDuocipipei;
        this.ivJihua = ivJihua;
        this.ivLiulan = ivLiulan;
        this.ivSousuo = ivSousuo;
        this.ivWanzhengjieshi = ivWanzhengjieshi;
        this.ivYingzhong = ivYingzhong;
        this.ivZhongying = ivZhongying;
        this.layoutBendanyuandanci = layoutBendanyuandanci;
        this.layoutCiku = layoutCiku;
        this.layoutDanyuanxuexicishu = layoutDanyuanxuexicishu;
        this.layoutJinrixuexi = layoutJinrixuexi;
        this.layoutLiulan = layoutLiulan;
        this.layoutLixianyinpin = layoutLixianyinpin;
        this.layoutNanci = layoutNanci;
        this.layoutPipei = layoutPipei;
        this.layoutQiehuanjindu = layoutQiehuanjindu;
        this.layoutShengci = layoutShengci;
        this.layoutTingdanci = layoutTingdanci;
        this.layoutWanzhengjieshi = layoutWanzhengjieshi;
        this.layoutYingzhong = layoutYingzhong;
        this.layoutYizhangwo = layoutYizhangwo;
        this.layoutZhongying = layoutZhongying;
        this.pbDuocipipei = pbDuocipipei;
        this.pbLiulan = pbLiulan;
        this.pbTingdanci = pbTingdanci;
        this.pbWanzhengjieshi = pbWanzhengjieshi;
        this.pbYingzhong = pbYingzhong;
        this.pbZhongying = pbZhongying;
        this.rvDanyuan = rvDanyuan;
        this.tingdancilayout = tingdancilayout;
        this.tvBendanyuandanci = tvBendanyuandanci;
        this.tvCiku = tvCiku;
        this.tvCikuming = tvCikuming;
        this.tvDuocipipeizhuangtai = tvDuocipipeizhuangtai;
        this.tvJinduDuocipipei = tvJinduDuocipipei;
        this.tvJinduLiulan = tvJinduLiulan;
        this.tvJinduTingdanci = tvJinduTingdanci;
        this.tvJinduWanzhengjieshi = tvJinduWanzhengjieshi;
        this.tvJinduYingzhong = tvJinduYingzhong;
        this.tvJinduZhongying = tvJinduZhongying;
        this.tvJinrishichang = tvJinrishichang;
        this.tvJinritongji = tvJinritongji;
        this.tvJinrixinxue = tvJinrixinxue;
        this.tvKaishixuexi = tvKaishixuexi;
        this.tvLiulanzhuangtai = tvLiulanzhuangtai;
        this.tvLixianyinpin = tvLixianyinpin;
        this.tvMubiaocishu = tvMubiaocishu;
        this.tvNanci = tvNanci;
        this.tvQiehuan = tvQiehuan;
        this.tvQiehuanjindu = tvQiehuanjindu;
        this.tvShengci = tvShengci;
        this.tvShengyu = tvShengyu;
        this.tvWanzhengjieshizhuangtai = tvWanzhengjieshizhuangtai;
        this.tvYijianfankui = tvYijianfankui;
        this.tvYingzhongzhuangtai = tvYingzhongzhuangtai;
        this.tvYizhangwo = tvYizhangwo;
        this.tvZhongyingzhuangtai = tvZhongyingzhuangtai;
    }

    /**
     * Abstract here; the subclass decides how the model is stored and how the views are refreshed
     * from it, and getVm sees only what ends up in mVm.
     */
    public abstract void setVm(@Nullable F_beidancishouye_vm vm);

    /**
     * Returns the last model stored in mVm, or null if there is none yet.
     */
    @Nullable
    public F_beidancishouye_vm getVm() {
        return mVm;
    }

    @NonNull
    public static FBeidancishouyeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the app-wide default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FBeidancishouyeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        // inflateInternal inflates f_beidancishouye into root, attaching it only when attachToRoot
        // is true, and returns the binding made for that layout, typed as this class.
        return ViewDataBinding.<FBeidancishouyeBinding>inflateInternal(inflater, R.layout.f_beidancishouye, root, attachToRoot, component);
    }

    @NonNull
    public static FBeidancishouyeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new root is left unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FBeidancishouyeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater has no container to build LayoutParams for, so the
        // root's layout_ attributes do not take effect until the view is added somewhere.
        return ViewDataBinding.<FBeidancishouyeBinding>inflateInternal(inflater, R.layout.f_beidancishouye, null, false, component);
    }

    /**
     * The view must be the root of an inflated f_beidancishouye layout.
     */
    public static FBeidancishouyeBinding bind(@NonNull View view) {
        // Wraps a view that already exists instead of inflating one, using the default binding
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FBeidancishouyeBinding bind(@NonNull View view, @Nullable Object component) {
        // The superclass bind finds the binding by the layout id; the cast holds as long as that
        // id maps to this class.
        return (FBeidancishouyeBinding)bind(component, view, R.layout.f_beidancishouye);
    }
}
