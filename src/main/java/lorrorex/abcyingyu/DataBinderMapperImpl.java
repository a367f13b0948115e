/*
 * Maps layouts to their generated binding classes in two steps: getLayoutId turns the tag on a
 * layout's root view into a layout id, and getDataBinder turns that id and the view into a new
 * binding object. Both are plain chains of equality tests with matching entries, so a layout is
 * supported only when it appears in both. A miss gives null or 0, and convertBrIdToString names
 * the three binding variable ids.
 */
package lorrorex.abcyingyu;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The app's data-binding mapper, as the data-binding compiler would generate it: from a layout id,
 * the committed *BindingImpl class that binds it. The layouts are in processed form, their root
 * tagged layout/NAME_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each call builds a new binding for the given root view and passes the component through
     * unchanged. The ids are compared one by one, so the cost grows with the list, but the result
     * does not depend on the order, because each layout id appears once.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // To add a layout, add an entry here and one with its tag in getLayoutId; the binding
        // class must take a DataBindingComponent and a View.
        if (layoutId == lorrorex.abcyingyu.R.layout.a_abcshouye) {
            return new lorrorex.abcyingyu.databinding.AAbcshouyeBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_cihuiliangceshi) {
            return new lorrorex.abcyingyu.databinding.ACihuiliangceshiBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_cihuiliangceshi_kaishiceshi) {
            return new lorrorex.abcyingyu.databinding.ACihuiliangceshiKaishiceshiBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_danyuanxiangqing) {
            return new lorrorex.abcyingyu.databinding.ADanyuanxiangqingBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_dict) {
            return new lorrorex.abcyingyu.databinding.ADictBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_haoyou) {
            return new lorrorex.abcyingyu.databinding.AHaoyouBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_hehuorenjihua) {
            return new lorrorex.abcyingyu.databinding.AHehuorenjihuaBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_kuaiyuedu) {
            return new lorrorex.abcyingyu.databinding.AKuaiyueduBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_kuaiyuedushoucangxiangqing) {
            return new lorrorex.abcyingyu.databinding.AKuaiyuedushoucangxiangqingBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_lbdc) {
            return new lorrorex.abcyingyu.databinding.ALbdcBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_liaotianshi) {
            return new lorrorex.abcyingyu.databinding.ALiaotianshiBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_liulanjilu) {
            return new lorrorex.abcyingyu.databinding.ALiulanjiluBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_quanxian) {
            return new lorrorex.abcyingyu.databinding.AQuanxianBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_shouye_pager) {
            return new lorrorex.abcyingyu.databinding.AShouyePagerBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.a_wodetongxue) {
            return new lorrorex.abcyingyu.databinding.AWodetongxueBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.f_fanyi) {
            return new lorrorex.abcyingyu.databinding.FFanyiBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.f_kuaiyuedu) {
            return new lorrorex.abcyingyu.databinding.FKuaiyueduBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.f_sousuowenzhang) {
            return new lorrorex.abcyingyu.databinding.FSousuowenzhangBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.f_sousuozhuanji) {
            return new lorrorex.abcyingyu.databinding.FSousuozhuanjiBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.f_wode) {
            return new lorrorex.abcyingyu.databinding.FWodeBindingImpl(component, view);
        }
        if (layoutId == lorrorex.abcyingyu.R.layout.f_zhutimulu) {
            return new lorrorex.abcyingyu.databinding.FZhutimuluBindingImpl(component, view);
        }
        // This is the one entry from the library module: its id comes from lorrorex.galsaria.lib.R
        // and its binding class from that module's databinding package, so the library's layout is
        // bound through this app mapper.
        if (layoutId == lorrorex.galsaria.lib.R.layout.f_beidancishouye) {
            return new lorrorex.galsaria.lib.databinding.FBeidancishouyeBindingImpl(component, view);
        }
        // Any other id, including 0, returns null, which MergedDataBinderMapper treats as no match
        // from this mapper.
        return null;
    }

    /**
     * This form takes the several top-level views of a layout whose root is a merge tag; no layout
     * here is mapped through it, so every call returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * This is the inverse of the first chain's keys: the tag is "layout/" plus the layout name
     * plus "_0", so "layout/a_lbdc_0" gives R.layout.a_lbdc. A null tag throws nothing and ends at
     * 0, because each test calls equals on the literal.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/a_abcshouye_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_abcshouye;
        }
        if ("layout/a_cihuiliangceshi_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_cihuiliangceshi;
        }
        if ("layout/a_cihuiliangceshi_kaishiceshi_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_cihuiliangceshi_kaishiceshi;
        }
        if ("layout/a_danyuanxiangqing_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_danyuanxiangqing;
        }
        if ("layout/a_dict_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_dict;
        }
        if ("layout/a_haoyou_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_haoyou;
        }
        if ("layout/a_hehuorenjihua_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_hehuorenjihua;
        }
        if ("layout/a_kuaiyuedu_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_kuaiyuedu;
        }
        if ("layout/a_kuaiyuedushoucangxiangqing_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_kuaiyuedushoucangxiangqing;
        }
        if ("layout/a_lbdc_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_lbdc;
        }
        if ("layout/a_liaotianshi_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_liaotianshi;
        }
        if ("layout/a_liulanjilu_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_liulanjilu;
        }
        if ("layout/a_quanxian_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_quanxian;
        }
        if ("layout/a_shouye_pager_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_shouye_pager;
        }
        if ("layout/a_wodetongxue_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.a_wodetongxue;
        }
        if ("layout/f_fanyi_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.f_fanyi;
        }
        if ("layout/f_kuaiyuedu_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.f_kuaiyuedu;
        }
        if ("layout/f_sousuowenzhang_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.f_sousuowenzhang;
        }
        if ("layout/f_sousuozhuanji_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.f_sousuozhuanji;
        }
        if ("layout/f_wode_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.f_wode;
        }
        if ("layout/f_zhutimulu_0".equals(tag)) {
            return lorrorex.abcyingyu.R.layout.f_zhutimulu;
        }
        if ("layout/f_beidancishouye_0".equals(tag)) {
            return lorrorex.galsaria.lib.R.layout.f_beidancishouye;
        }
        // 0 is never a valid resource id, so it signals that the tag names no layout known here.
        return 0;
    }

    /**
     * Turns a BR id back into its variable name: 0 is the "_all" id used for a change to every
     * field, and 1 and 2 are the variables vm and vmg. Any other id, including a negative one,
     * gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : id == 1 ? "vm" : id == 2 ? "vmg" : null;
    }
}
