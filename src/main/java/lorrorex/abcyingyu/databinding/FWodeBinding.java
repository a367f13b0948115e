/*
 * Holds typed references to the views of the f_wode layout plus two bindable model slots, and
 * offers the factory methods that inflate or bind that layout. Every view field is final and
 * assigned once in the constructor from references the subclass looks up, so the fields do not
 * change for the binding's lifetime. The model setters are abstract, and the getters only return
 * the protected fields. The factory overloads all end in ViewDataBinding with R.layout.f_wode and
 * differ only in whether a parent, an attach flag or a binding component is passed.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.F_wode_vm;
import lorrorex.abcyingyu.activity.Vm;

public abstract class FWodeBinding extends ViewDataBinding {

    /**
     * Image views of the layout. Like every view field below, each is resolved by id in the
     * subclass and handed to the constructor.
     */
    public final ImageView ivEwaijifen;


    public final ImageView ivFenxiang;


    public final ImageView ivTouxiang;


    public final ImageView ivVip;


    public final ImageView ivYidaka;


    public final ImageView ivYingyinmeiyin;


    /**
     * Linear container views taken from the layout by id. This class only exposes them and sets no
     * listener or value on them.
     */
    public final LinearLayout layoutDaka;


    public final LinearLayout layoutDakaqingkuang;


    public final LinearLayout layoutDenglu;


    public final LinearLayout layoutDuanluoshoucang;


    public final LinearLayout layoutEwaijifen;


    public final LinearLayout layoutHaoyou;


    public final LinearLayout layoutJifenbang;


    public final LinearLayout layoutJuzishoucang;


    public final LinearLayout layoutKuaiyuedu;


    public final LinearLayout layoutLiulanjilu;


    public final LinearLayout layoutQuguanggao;


    /**
     * The layout's SwipeRefreshLayout. The binding sets nothing on it, so its refresh state and
     * listener are left to callers.
     */
    public final SwipeRefreshLayout layoutRefresh;


    public final LinearLayout layoutShengci;


    public final LinearLayout layoutShezhi;


    public final LinearLayout layoutTongbushuju;


    public final LinearLayout layoutWenzhangshoucang;


    public final LinearLayout layoutWodexiazai;


    public final LinearLayout layoutYejianFu;


    public final LinearLayout layoutYejianmoshi;


    public final LinearLayout layoutYijianfankui;


    public final LinearLayout layoutYingyinmeiyin;


    public final LinearLayout layoutZhuanjishoucang;


    /**
     * Text views of the layout. No binding expression writes to them, so their text must be set by
     * whatever code holds the binding.
     */
    public final TextView tvDuanluoshoucang;


    public final TextView tvJuzishuliang;


    public final TextView tvKuaiyuedu;


    public final TextView tvLeijidaka;


    public final TextView tvLishizongjifen;


    public final TextView tvLiulanjilu;


    public final TextView tvNicheng;


    public final TextView tvQianyima;


    public final TextView tvShengcishuliang;


    public final TextView tvWenzhangshuliang;


    public final TextView tvXiazaishuliang;


    public final TextView tvYingyinmeiyin;


    public final TextView tvZhoujifen;


    public final TextView tvZhoushichang;


    public final TextView tvZhuanjishuliang;


    public final TextView tvZongshichang;

    @Bindable
    protected Vm mVmg;

    /**
     * Screen model slot, held the same way as mVmg and likewise null until set.
     */
    @Bindable
    protected F_wode_vm mVm;

    /**
     * Parameters arrive in field declaration order, and the subclass must pass its bindings array
     * entries in exactly this order. _localFieldCount is forwarded to reserve observed-field
     * slots.
     */
    protected FWodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivEwaijifen, ImageView ivFenxiang, ImageView ivTouxiang, ImageView ivVip, ImageView ivYidaka
        , ImageView ivYingyinmeiyin, LinearLayout layoutDaka, LinearLayout layoutDakaqingkuang
        , LinearLayout layoutDenglu, LinearLayout layoutDuanluoshoucang, LinearLayout layoutEwaijifen
        , LinearLayout layoutHaoyou, LinearLayout layoutJifenbang, LinearLayout layoutJuzishoucang
        , LinearLayout layoutKuaiyuedu, LinearLayout layoutLiulanjilu, LinearLayout layoutQuguanggao
        , SwipeRefreshLayout layoutRefresh, LinearLayout layoutShengci, LinearLayout layoutShezhi
        , LinearLayout layoutTongbushuju, LinearLayout layoutWenzhangshoucang, LinearLayout layoutWodexiazai
        , LinearLayout layoutYejianFu, LinearLayout layoutYejianmoshi, LinearLayout layoutYijianfankui
        , LinearLayout layoutYingyinmeiyin, LinearLayout layoutZhuanjishoucang, TextView tvDuanluoshoucang
        , TextView tvJuzishuliang, TextView tvKuaiyuedu, TextView tvLeijidaka, TextView tvLishizongjifen
        , TextView tvLiulanjilu, TextView tvNicheng, TextView tvQianyima, TextView tvShengcishuliang
        , TextView tvWenzhangshuliang, TextView tvXiazaishuliang, TextView tvYingyinmeiyin
        , TextView tvZhoujifen, TextView tvZhoushichang, TextView tvZhuanjishuliang, TextView tvZongshichang
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEwaijifen = ivEwaijifen;
        this.ivFenxiang = ivFenxiang;
        this.ivTouxiang = ivTouxiang;
        this.ivVip = ivVip;
        this.ivYidaka = ivYidaka;
        this.ivYingyinmeiyin = ivYingyinmeiyin;
        this.layoutDaka = layoutDaka;
        this.layoutDakaqingkuang = layoutDakaqingkuang;
        this.layoutDenglu = layoutDenglu;
        this.layoutDuanluoshoucang = layoutDuanluoshoucang;
        this.layoutEwaijifen = layoutEwaijifen;
        this.layoutHaoyou = layoutHaoyou;
        this.layoutJifenbang = layoutJifenbang;
        this.layoutJuzishoucang = layoutJuzishoucang;
        this.layoutKuaiyuedu = layoutKuaiyuedu;
        this.layoutLiulanjilu = layoutLiulanjilu;
        this.layoutQuguanggao = layoutQuguanggao;
        this.layoutRefresh = layoutRefresh;
        this.layoutShengci = layoutShengci;
        this.layoutShezhi = layoutShezhi;
        this.layoutTongbushuju = layoutTongbushuju;
        this.layoutWenzhangshoucang = layoutWenzhangshoucang;
        this.layoutWodexiazai = layoutWodexiazai;
        this.layoutYejianFu = layoutYejianFu;
        this.layoutYejianmoshi = layoutYejianmoshi;
        this.layoutYijianfankui = layoutYijianfankui;
        this.layoutYingyinmeiyin = layoutYingyinmeiyin;
        this.layoutZhuanjishoucang = layoutZhuanjishoucang;
        this.tvDuanluoshoucang = tvDuanluoshoucang;
        this.tvJuzishuliang = tvJuzishuliang;
        this.tvKuaiyuedu = tvKuaiyuedu;
        this.tvLeijidaka = tvLeijidaka;
        this.tvLishizongjifen = tvLishizongjifen;
        this.tvLiulanjilu = tvLiulanjilu;
        this.tvNicheng = tvNicheng;
        this.tvQianyima = tvQianyima;
        this.tvShengcishuliang = tvShengcishuliang;
        this.tvWenzhangshuliang = tvWenzhangshuliang;
        this.tvXiazaishuliang = tvXiazaishuliang;
        this.tvYingyinmeiyin = tvYingyinmeiyin;
        this.tvZhoujifen = tvZhoujifen;
        this.tvZhoushichang = tvZhoushichang;
        this.tvZhuanjishuliang = tvZhuanjishuliang;
        this.tvZongshichang = tvZongshichang;
    }

    /**
     * Left abstract so the subclass decides whether a new value schedules a rebind.
     */
    public abstract void setVmg(Vm vmg);

    public Vm getVmg() {
        return mVmg;
    }

    public abstract void setVm(F_wode_vm vm);

    public F_wode_vm getVm() {
        return mVm;
    }

    @NonNull
    public static FWodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil. With attachToRoot true,
        // the inflated hierarchy is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FWodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                       @Nullable Object component) {
        // The component argument is passed on to the binding for use by binding adapters that need
        // one.
        return ViewDataBinding.<FWodeBinding>inflateInternal(inflater, R.layout.f_wode, root, attachToRoot, component);
    }

    @NonNull
    public static FWodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view is not attached and gets no layout parameters
        // from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FWodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FWodeBinding>inflateInternal(inflater, R.layout.f_wode, null, false, component);
    }

    public static FWodeBinding bind(@NonNull View view) {
        // Wraps a view already inflated from f_wode, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FWodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from f_wode; a view from another layout does not
        // yield this type.
        return (FWodeBinding)bind(component, view, R.layout.f_wode);
    }
}
