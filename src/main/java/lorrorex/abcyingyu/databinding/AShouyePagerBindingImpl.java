/*
 * Connects the a_shouye_pager layout to AShouyePagerBinding. A static table assigns slots 1 to 20
 * to the id'd views, mapBindings fills a 21-slot array, and the private constructor casts each
 * slot to its field type for the superclass. A single A_shouye_pager_vm variable can be set by id.
 * executeBindings writes nothing to any view, so a rebind only clears the dirty flag.
 */
package lorrorex.abcyingyu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_shouye_pager_vm;

public class AShouyePagerBindingImpl extends AShouyePagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run from 1 for layout_titleBar to 20 for tv_wode. Slot 0 is kept for the
        // root, so 21 slots are requested below.
        sViewsWithIds.put(R.id.layout_titleBar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_gengduo, 3);
        sViewsWithIds.put(R.id.iv_sousuo, 4);
        sViewsWithIds.put(R.id.layout_pager, 5);
        sViewsWithIds.put(R.id.layout_shouye, 6);
        sViewsWithIds.put(R.id.tv_shouye, 7);
        sViewsWithIds.put(R.id.layout_shopping, 8);
        sViewsWithIds.put(R.id.layout_xinwen, 9);
        sViewsWithIds.put(R.id.tv_xinwen, 10);
        sViewsWithIds.put(R.id.layout_zhuti, 11);
        sViewsWithIds.put(R.id.tv_zhuanji, 12);
        sViewsWithIds.put(R.id.layout_beidanci, 13);
        sViewsWithIds.put(R.id.tv_beidanci, 14);
        sViewsWithIds.put(R.id.layout_zhutidanci, 15);
        sViewsWithIds.put(R.id.tv_zhutidanci, 16);
        sViewsWithIds.put(R.id.layout_daka, 17);
        sViewsWithIds.put(R.id.tv_daka, 18);
        sViewsWithIds.put(R.id.layout_wode, 19);
        sViewsWithIds.put(R.id.tv_wode, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AShouyePagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private AShouyePagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot the table assigned, for example bindings[3] is iv_gengduo,
        // bindings[5] is layout_pager and bindings[1] is layout_titleBar. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (lorrorex.hm.view.ViewPagerTabHost) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            );
        // The root sits in slot 0 and is cast to LinearLayout, so the layout's root element must
        // be one or construction throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending in hasPendingBindings until executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable. Other ids return false, and a non-A_shouye_pager_vm value
        // fails the cast.
        if (1 == variableId) {
            setVm((A_shouye_pager_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable A_shouye_pager_vm Vm) {
        // Stores the reference only, with no dirty bit and no rebind request.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count is 0, so nothing is ever observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A full rebind resets the flags to 0 and updates no view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
