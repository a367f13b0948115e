/*
 * Concrete binding for a_danyuanxiangqing that finds its eight id-bearing views through one
 * mapBindings call into a 9-slot array, with slot 0 as the root, and hands them to the parent
 * constructor by slot. A single long of dirty bits, guarded by synchronized blocks on this
 * instance, records whether a binding pass is pending. The view-model is only stored and a binding
 * pass only clears the bits, so no view here is driven by the view-model.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;

public class ADanyuanxiangqingBindingImpl extends ADanyuanxiangqingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_biaoti, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.layout_pinxie, 5);
        sViewsWithIds.put(R.id.tv_pinxiejindu, 6);
        sViewsWithIds.put(R.id.layout_pipei, 7);
        // For example, R.id.tv_pinxiejindu is put at slot 6, so the constructor reads
        // tvPinxiejindu from bindings[6]; changing a slot here means changing the matching cast
        // below.
        sViewsWithIds.put(R.id.tv_pipeijindu, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ADanyuanxiangqingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ADanyuanxiangqingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: layoutPinxie is third but comes from slot
        // 5, and rv is fifth but comes from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever bits were set; hasPendingBindings reads this word under the
                // same lock.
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
        if (1 == variableId) {
            setVm((lorrorex.abcyingyu.activity.abc.A_danyuanxiangqing_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable lorrorex.abcyingyu.activity.abc.A_danyuanxiangqing_vm Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed up is 0, so no
        // change notification is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
