/*
 * Binds a layout whose only tracked view is its root LinearLayout. No id table is needed, so
 * mapBindings fills a 1-slot array and slot 0 becomes layoutFragment. Construction clears the
 * root's tag, ties the binding to root and calls invalidateAll. executeBindings then just zeroes
 * mDirtyFlags under the instance lock, so the stored vm is not applied to any view.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.activity.kuaiyuedu.A_kuaiyuedushoucangxiangqing_vm;

public class AKuaiyuedushoucangxiangqingBindingImpl extends AKuaiyuedushoucangxiangqingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no child view is looked up by id; only the root is bound.
        sViewsWithIds = null;
    }

    public AKuaiyuedushoucangxiangqingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 means the array holds just the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AKuaiyuedushoucangxiangqingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself becomes the layoutFragment field, so no separate mboundView0 is kept.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        // Clears the root view's tag through the field, since here the field and the root are the
        // same view.
        this.layoutFragment.setTag(null);
        setRootTag(root);
        // Runs after the fields and root tag are set, so the requested rebind sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value reports a pending rebind until executeBindings clears it.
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
        // Only id 1 is accepted, cast to the vm type; other ids return false.
        if (1 == variableId) {
            setVm((A_kuaiyuedushoucangxiangqing_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable A_kuaiyuedushoucangxiangqing_vm Vm) {
        // Stores the vm without setting a dirty bit, so no rebind follows.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind consists only of resetting the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
