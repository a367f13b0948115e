/*
 * Connects the a_quanxian layout to AQuanxianBinding. Id'd views get slot numbers from a static
 * table, mapBindings collects them into a 5-slot array, and the constructor hands the slots to the
 * superclass. Only one variable, the Quanxian_vm, can be set, and executeBindings touches no view,
 * so the dirty flag is the only state a rebind changes.
 */
package lorrorex.abcyingyu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.Quanxian_vm;

public class AQuanxianBindingImpl extends AQuanxianBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 hold the id'd views and slot 0 is the root, which gives the array size of
        // 5.
        sViewsWithIds.put(R.id.tv_kongbai, 1);
        sViewsWithIds.put(R.id.tv_xieyi, 2);
        sViewsWithIds.put(R.id.tv_tongyi, 3);
        sViewsWithIds.put(R.id.tv_butongyi, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AQuanxianBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AQuanxianBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as bindings[4] to tv_butongyi, [1] to tv_kongbai, [3] to tv_tongyi and [2]
        // to tv_xieyi, in the superclass's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag associates this binding with the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes hasPendingBindings report true until executeBindings resets
                // the flags.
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
        // Only id 1 is known. Any other id returns false so the caller can tell this layout lacks
        // that variable.
        if (1 == variableId) {
            setVm((Quanxian_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable Quanxian_vm Vm) {
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A full rebind here only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
