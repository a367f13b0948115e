/*
 * Concrete binding for the f_wode layout that only locates its views. The 45-slot bindings array
 * is filled from the root and 44 id mappings, and the entries are passed to the base constructor
 * as typed view fields. There are no binding expressions, so no field is observed, the model
 * setters only store their values, and executeBindings just clears the dirty flags. invalidateAll
 * sets one bit, the next pass clears it, and hasPendingBindings reports only on that bitmask.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.F_wode_vm;
import lorrorex.abcyingyu.activity.Vm;

public class FWodeBindingImpl extends FWodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to a fixed slot of the bindings array: slot 0 is the root and these fill 1
        // to 44. Adding a view with an id therefore means updating this table, the array size and
        // the constructor casts together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_refresh, 1);
        sViewsWithIds.put(R.id.layout_denglu, 2);
        sViewsWithIds.put(R.id.iv_touxiang, 3);
        sViewsWithIds.put(R.id.iv_vip, 4);
        sViewsWithIds.put(R.id.tv_nicheng, 5);
        sViewsWithIds.put(R.id.layout_dakaqingkuang, 6);
        sViewsWithIds.put(R.id.tv_leijidaka, 7);
        sViewsWithIds.put(R.id.tv_zongshichang, 8);
        sViewsWithIds.put(R.id.tv_zhoushichang, 9);
        sViewsWithIds.put(R.id.tv_lishizongjifen, 10);
        sViewsWithIds.put(R.id.tv_zhoujifen, 11);
        sViewsWithIds.put(R.id.tv_qianyima, 12);
        sViewsWithIds.put(R.id.iv_fenxiang, 13);
        sViewsWithIds.put(R.id.iv_ewaijifen, 14);
        sViewsWithIds.put(R.id.layout_juzishoucang, 15);
        sViewsWithIds.put(R.id.tv_juzishuliang, 16);
        sViewsWithIds.put(R.id.layout_wenzhangshoucang, 17);
        sViewsWithIds.put(R.id.tv_wenzhangshuliang, 18);
        sViewsWithIds.put(R.id.layout_kuaiyuedu, 19);
        sViewsWithIds.put(R.id.tv_kuaiyuedu, 20);
        sViewsWithIds.put(R.id.layout_zhuanjishoucang, 21);
        sViewsWithIds.put(R.id.tv_zhuanjishuliang, 22);
        sViewsWithIds.put(R.id.layout_shengci, 23);
        sViewsWithIds.put(R.id.tv_shengcishuliang, 24);
        sViewsWithIds.put(R.id.layout_duanluoshoucang, 25);
        sViewsWithIds.put(R.id.tv_duanluoshoucang, 26);
        sViewsWithIds.put(R.id.layout_wodexiazai, 27);
        sViewsWithIds.put(R.id.tv_xiazaishuliang, 28);
        sViewsWithIds.put(R.id.layout_liulanjilu, 29);
        sViewsWithIds.put(R.id.tv_liulanjilu, 30);
        sViewsWithIds.put(R.id.layout_daka, 31);
        sViewsWithIds.put(R.id.iv_yidaka, 32);
        sViewsWithIds.put(R.id.layout_quguanggao, 33);
        sViewsWithIds.put(R.id.layout_jifenbang, 34);
        sViewsWithIds.put(R.id.layout_haoyou, 35);
        sViewsWithIds.put(R.id.layout_tongbushuju, 36);
        sViewsWithIds.put(R.id.layout_yejian_fu, 37);
        sViewsWithIds.put(R.id.layout_yejianmoshi, 38);
        sViewsWithIds.put(R.id.layout_yingyinmeiyin, 39);
        sViewsWithIds.put(R.id.iv_yingyinmeiyin, 40);
        sViewsWithIds.put(R.id.tv_yingyinmeiyin, 41);
        sViewsWithIds.put(R.id.layout_yijianfankui, 42);
        sViewsWithIds.put(R.id.layout_shezhi, 43);
        sViewsWithIds.put(R.id.layout_ewaijifen, 44);
    }

    /**
     * The root LinearLayout at slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set, so hasPendingBindings is true before the first pass. The
     * constructor narrows it to 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FWodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 is the size of the bindings array: one root plus 44 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private FWodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves zero local field slots because nothing is observed. The casts follow the base
        // constructor's parameter order, not slot order. For example, the first parameter,
        // ivEwaijifen, takes bindings[14] because R.id.iv_ewaijifen was mapped to 14.
        super(bindingComponent, root, 0
                , (ImageView) bindings[14]
                , (ImageView) bindings[13]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[32]
                , (ImageView) bindings[40]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[44]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[33]
                , (SwipeRefreshLayout) bindings[1]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[43]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[37]
                , (LinearLayout) bindings[38]
                , (LinearLayout) bindings[42]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[21]
                , (TextView) bindings[26]
                , (TextView) bindings[16]
                , (TextView) bindings[20]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[30]
                , (TextView) bindings[5]
                , (TextView) bindings[12]
                , (TextView) bindings[24]
                , (TextView) bindings[18]
                , (TextView) bindings[28]
                , (TextView) bindings[41]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[22]
                , (TextView) bindings[8]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag from the root LinearLayout; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 stands for a full invalidation. The rebind it requests ends in
            // executeBindings, which clears the bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 maps to vm and id 2 to vmg; any other id returns false.
        if (1 == variableId) {
            setVm((F_wode_vm) variable);
        } else if (2 == variableId) {
            setVmg((Vm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable F_wode_vm Vm) {
        // Stores the model only. No expression reads it, so nothing is marked dirty or rebound.
        this.mVm = Vm;
    }

    @Override
    public void setVmg(@Nullable Vm Vmg) {
        this.mVmg = Vmg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered in any slot.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing all bits is the whole pass. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
