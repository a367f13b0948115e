/*
 * Concrete binding for a_abcshouye. The static id table tells mapBindings which view goes into
 * which slot of an array, and the private constructor casts those slots into the parent's view
 * field and the root field. One long of dirty bits tracks pending work. Setting the view-model
 * only stores it, and a binding pass only clears the dirty bits, so no view in this layout is
 * updated from the view-model.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;

public class AAbcshouyeBindingImpl extends AAbcshouyeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 receives the view with id layout_fragment, and slot 0 is kept for the root, which
        // is why mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.layout_fragment, 1);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AAbcshouyeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AAbcshouyeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag; setRootTag then marks the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests a rebind, so
        // hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 1 is accepted; any other id returns false and leaves mVm unchanged.
        if (1 == variableId) {
            setVm((lorrorex.abcyingyu.activity.A_abcshouye_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable lorrorex.abcyingyu.activity.A_abcshouye_vm Vm) {
        // Stores the value without setting a dirty bit or calling requestRebind, so
        // hasPendingBindings does not change.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets every dirty bit; with no view expressions to evaluate, this is all a binding
            // pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
