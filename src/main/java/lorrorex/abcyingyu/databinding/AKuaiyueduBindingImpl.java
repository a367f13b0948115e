/*
 * Wires the a_kuaiyuedu views into their typed fields. mapBindings places each view into a 3-slot
 * array using the id table, and the private constructor casts the slots and passes them up.
 * invalidateAll then marks the binding dirty and requests a rebind. executeBindings only zeroes
 * mDirtyFlags, so the vm is stored but never pushed into a view. All reads and writes of the flags
 * happen under the instance lock.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_kuaiyuedu_vm;

public class AKuaiyueduBindingImpl extends AKuaiyueduBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two ids map to slots 1 and 2, while slot 0 is the root FrameLayout, hence the size 3
        // given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_fragmentContainer, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public AKuaiyueduBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AKuaiyueduBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor rather than the slots: slot 2 (iv_back) goes first
        // as the ImageView, then slot 1 as the container LinearLayout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        // The root is a FrameLayout here, so casting slot 0 to anything else would fail at
        // construction.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags root with this binding after its tag is cleared, so a later bind on root returns
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means a rebind is pending, which keeps hasPendingBindings true.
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
        // Id 1 is cast to A_kuaiyuedu_vm; any other id returns false and changes nothing.
        if (1 == variableId) {
            setVm((A_kuaiyuedu_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable A_kuaiyuedu_vm Vm) {
        // No dirty bit is set, so assigning a new vm triggers no rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all a rebind does here, which ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
