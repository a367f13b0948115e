/*
 * Binds a title-bar layout to its typed fields. mapBindings fills a 4-slot array from the id
 * table, and the private constructor casts slots 1 to 3 to the title-bar views. Slot 0 is kept as
 * the root. Construction then tags root and calls invalidateAll to mark the binding dirty and
 * request a rebind. executeBindings only zeroes mDirtyFlags under the instance lock, so the vm
 * reaches no view.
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

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_lbdc_vm;

public class ALbdcBindingImpl extends ALbdcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 3, and slot 0 is reserved for the root LinearLayout, giving the
        // array size 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_titlebar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_titleBar, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ALbdcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings places each view at its table index. For example, R.id.tv_titleBar goes to
        // index 3, which later becomes tvTitleBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ALbdcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order is iv_back, layout_titlebar, tv_titleBar, so the slots are passed as 2, 1,
        // 3.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // Keeps the root view privately; its tag is cleared so that setRootTag can then attach
        // this binding to root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the rebind it requests sees all fields assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero marks a pending rebind that hasPendingBindings reports.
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
        // Id 1 is cast to A_lbdc_vm and stored; any other id returns false and leaves state
        // unchanged.
        if (1 == variableId) {
            setVm((A_lbdc_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable A_lbdc_vm Vm) {
        // Only the reference changes; no dirty bit is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags ends the pending state and is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
