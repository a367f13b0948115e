/*
 * Binds the a_haoyou layout without any data expressions. The constructor only maps the root and
 * six views into array slots, and executeBindings does nothing but clear the pending flag. setVm
 * stores the variable without a rebind, and no observable fields are registered, so onFieldChange
 * always reports no change.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AHaoyouBindingImpl extends AHaoyouBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 come from this id table; slot 0 is the root, located by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.ib_back, 1);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_quguanzhu, 2);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_follow, 3);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_fans, 4);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_pager, 5);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_ad, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private  long mDirtyFlags = -1L;
    public AHaoyouBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AHaoyouBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // A local field count of 0 means nothing in this layout is observed.
        super(bindingComponent, root
            , 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit used, and it marks a full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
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
            setVm((lorrorex.abcyingyu.activity.A_haoyou_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable lorrorex.abcyingyu.activity.A_haoyou_vm Vm) {
        // Only stores the value; no bit is set and nothing reads it during binding.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, a pass only clears the pending bit.
            mDirtyFlags = 0;
        }
    }
}
