/*
 * Concrete binding for a_cihuiliangceshi that finds its seven id-bearing views in one pass and
 * keeps a dirty-bit word for rebinding. The static table maps each view id to a slot, and
 * mapBindings fills an 8-slot array with the root in slot 0. The private constructor casts each
 * slot into the parent's field. No view reads from the view-model: setVm only stores it and
 * executeBindings only clears the flags.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;

public class ACihuiliangceshiBindingImpl extends ACihuiliangceshiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.cbw, 2);
        sViewsWithIds.put(R.id.tv_zuixin, 3);
        sViewsWithIds.put(R.id.tv_pingjun, 4);
        sViewsWithIds.put(R.id.layout_refresh, 5);
        sViewsWithIds.put(R.id.rv, 6);
        // Slots 1 to 7 follow this table and slot 0 is the root, hence the size of 8 passed to
        // mapBindings; adding an id means raising that count and adding the matching cast.
        sViewsWithIds.put(R.id.tv_kaishiceshi, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ACihuiliangceshiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ACihuiliangceshiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: cbw comes first but is
        // read from slot 2, because the table puts R.id.cbw at 2.
        super(bindingComponent, root, 0
            , (galsaria.lib.third_party.CircleBarView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs last, so the dirty word is set and a rebind is requested only after every
        // field is in place.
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
        // Id 1 is the only variable accepted; an object of another type under that id fails the
        // cast with ClassCastException.
        if (1 == variableId) {
            setVm((lorrorex.abcyingyu.activity.A_cihuiliangceshi_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable lorrorex.abcyingyu.activity.A_cihuiliangceshi_vm Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state that invalidateAll set, since there are no view expressions
            // to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
