/*
 * Binds a layout of 64 mapped views to a single variable, vm. Slots 2 to 63 are cast into the
 * superclass's view fields, while the root LinearLayout and the TextView in slot 1 stay private
 * here. vm._当前模式, a LiveData string, is watched as local field 0, and its value is written into
 * slot 1. Every change sets bits in mDirtyFlags: 0x1 for the LiveData, 0x2 for vm, 0x4 for full
 * invalidation. requestRebind then leads to executeBindings, which clears the bits under the lock
 * and copies the current text.
 */
package lorrorex.galsaria.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lorrorex.galsaria.lib.BR;
import lorrorex.galsaria.lib.R;

public class FBeidancishouyeBindingImpl extends FBeidancishouyeBinding  {

    /**
     * There are no included sub-layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to its slot in the bindings array; slots 0 and 1 are left out of
     * this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_sousuo, 2);
        sViewsWithIds.put(R.id.ib_shezhi, 3);
        sViewsWithIds.put(R.id.cbw, 4);
        sViewsWithIds.put(R.id.home_tv_progress, 5);
        sViewsWithIds.put(R.id.tv_shengyu, 6);
        sViewsWithIds.put(R.id.tv_jinritongji, 7);
        sViewsWithIds.put(R.id.tv_cikuming, 8);
        sViewsWithIds.put(R.id.layout_qiehuanjindu, 9);
        sViewsWithIds.put(R.id.tv_qiehuanjindu, 10);
        sViewsWithIds.put(R.id.layout_ciku, 11);
        sViewsWithIds.put(R.id.tv_ciku, 12);
        sViewsWithIds.put(R.id.layout_lixianyinpin, 13);
        sViewsWithIds.put(R.id.tv_lixianyinpin, 14);
        sViewsWithIds.put(R.id.home_bt_book, 15);
        sViewsWithIds.put(R.id.tv_qiehuan, 16);
        sViewsWithIds.put(R.id.tv_yijianfankui, 17);
        sViewsWithIds.put(R.id.layout_jinrixuexi, 18);
        sViewsWithIds.put(R.id.tv_jinrixinxue, 19);
        sViewsWithIds.put(R.id.tv_jinrishichang, 20);
        sViewsWithIds.put(R.id.layout_bendanyuandanci, 21);
        sViewsWithIds.put(R.id.tv_bendanyuandanci, 22);
        sViewsWithIds.put(R.id.layout_shengci, 23);
        sViewsWithIds.put(R.id.tv_shengci, 24);
        sViewsWithIds.put(R.id.layout_nanci, 25);
        sViewsWithIds.put(R.id.tv_nanci, 26);
        sViewsWithIds.put(R.id.layout_yizhangwo, 27);
        sViewsWithIds.put(R.id.tv_yizhangwo, 28);
        sViewsWithIds.put(R.id.layout_danyuanxuexicishu, 29);
        sViewsWithIds.put(R.id.tv_mubiaocishu, 30);
        sViewsWithIds.put(R.id.rv_danyuan, 31);
        sViewsWithIds.put(R.id.iv_jihua, 32);
        sViewsWithIds.put(R.id.layout_liulan, 33);
        sViewsWithIds.put(R.id.pb_liulan, 34);
        sViewsWithIds.put(R.id.tv_jindu_liulan, 35);
        sViewsWithIds.put(R.id.tv_liulanzhuangtai, 36);
        sViewsWithIds.put(R.id.iv_liulan, 37);
        sViewsWithIds.put(R.id.layout_tingdanci, 38);
        sViewsWithIds.put(R.id.pb_tingdanci, 39);
        sViewsWithIds.put(R.id.tv_jindu_tingdanci, 40);
        sViewsWithIds.put(R.id.layout_yingzhong, 41);
        sViewsWithIds.put(R.id.pb_yingzhong, 42);
        sViewsWithIds.put(R.id.tv_jindu_yingzhong, 43);
        sViewsWithIds.put(R.id.iv_yingzhong, 44);
        sViewsWithIds.put(R.id.tv_yingzhongzhuangtai, 45);
        sViewsWithIds.put(R.id.layout_zhongying, 46);
        sViewsWithIds.put(R.id.pb_zhongying, 47);
        sViewsWithIds.put(R.id.tv_jindu_zhongying, 48);
        sViewsWithIds.put(R.id.iv_zhongying, 49);
        sViewsWithIds.put(R.id.tv_zhongyingzhuangtai, 50);
        sViewsWithIds.put(R.id.layout_pipei, 51);
        sViewsWithIds.put(R.id.pb_duocipipei, 52);
        sViewsWithIds.put(R.id.tv_jindu_duocipipei, 53);
        sViewsWithIds.put(R.id.iv_duocipipei, 54);
        sViewsWithIds.put(R.id.tv_duocipipeizhuangtai, 55);
        sViewsWithIds.put(R.id.layout_wanzhengjieshi, 56);
        sViewsWithIds.put(R.id.pb_wanzhengjieshi, 57);
        sViewsWithIds.put(R.id.tv_jindu_wanzhengjieshi, 58);
        sViewsWithIds.put(R.id.iv_wanzhengjieshi, 59);
        sViewsWithIds.put(R.id.tv_wanzhengjieshizhuangtai, 60);
        sViewsWithIds.put(R.id.tingdancilayout, 61);
        sViewsWithIds.put(R.id.tv_kaishixuexi, 62);
        sViewsWithIds.put(R.id.fuxilayout, 63);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * Collects the 64 views (slots 0 to 63) under root into one array, placing views by id through
     * sViewsWithIds, and passes it to the private constructor.
     */
    public FBeidancishouyeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }
    private FBeidancishouyeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single LiveData slot 0 used in
        // executeBindings. Each following cast picks one slot for the superclass parameter in the
        // same position, for example slot 4 for the CircleBarView, so the order must follow that
        // constructor.
        super(bindingComponent, root, 1
            , (galsaria.lib.third_party.CircleBarView) bindings[4]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.ProgressBar) bindings[52]
            , (android.widget.ProgressBar) bindings[34]
            , (android.widget.ProgressBar) bindings[39]
            , (android.widget.ProgressBar) bindings[57]
            , (android.widget.ProgressBar) bindings[42]
            , (android.widget.ProgressBar) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[50]
            );
        // Slots 0 and 1 are kept in this class rather than the superclass; slot 1 is the TextView
        // that executeBindings fills, and both tags are reset to null once mapped.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // invalidateAll comes last so that the first rebind finds every view field already
        // assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x4; because executeBindings tests against 0x7, this still
     * forces a full re-read of the text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the writers use. The all-ones starting value is replaced
     * by 0x4 in the constructor, so this stays true until the first executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.vm is accepted: the value is cast to F_beidancishouye_vm, so a non-null object of
     * another type throws ClassCastException, and true is returned. Any other id changes nothing
     * and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((galsaria.lib.F_beidancishouye_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets flag 0x2, notifies BR.vm observers and schedules a rebind; the
     * LiveData subscription moves to the new model only when executeBindings next runs.
     */
    @Override
    public void setVm(@Nullable galsaria.lib.F_beidancishouye_vm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Called when an observed field changes; localFieldId 0 is the slot registered for vm._当前模式,
     * and any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all sets flag 0x1 and returns true, reporting the change to the caller; any other
     * field id leaves the flags alone.
     */
    private boolean onChangeVm(androidx.lifecycle.MutableLiveData<java.lang.String> Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared inside the lock, so a change that lands while views are
            // being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        galsaria.lib.F_beidancishouye_vm Vm = mVm;
        java.lang.String VmCurrentModel = null;

        // Mask 0x7 covers all three flags, so a new vm (0x2), a LiveData change (0x1) or
        // invalidateAll (0x4) each re-reads the current text.
        if ((dirtyFlags & 0x7L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> VmCurrentModelLiveData = null;

                if (Vm != null) {
                    // read Vm._当前模式
                    VmCurrentModelLiveData = Vm._当前模式;
                }
                // Slot 0 is re-registered on every pass, and with a null vm it gets null, so the
                // old LiveData is no longer observed. Example: setVm(null) sets 0x2, this line
                // drops the previous source, and mboundView1 receives null.
                updateLiveDataRegistration(0, VmCurrentModelLiveData);

                // getValue can still be null if the LiveData was never given a value; that null is
                // passed on as the text.
                if (VmCurrentModelLiveData != null) {
                    VmCurrentModel = VmCurrentModelLiveData.getValue();
                }
        }
        // Uses the same mask, so the TextView is written whenever any flag was set, including on
        // the very first bind.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, VmCurrentModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm._当前模式
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
