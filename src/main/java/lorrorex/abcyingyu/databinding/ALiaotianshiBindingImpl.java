/*
 * Connects the a_liaotianshi views to their typed fields. mapBindings fills a 6-slot array using
 * the id table, with the root at slot 0. The private constructor casts slots 1 to 5 and passes
 * them in the parent's argument order. After root is tagged, invalidateAll marks the binding dirty
 * and requests a rebind. executeBindings only clears mDirtyFlags under the instance lock, so the
 * stored vm is never applied to a view.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_liaotianshi_vm;

public class ALiaotianshiBindingImpl extends ALiaotianshiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five ids map to slots 1 to 5, and slot 0 is the root LinearLayout, so mapBindings
        // receives 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_shuaxin, 2);
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.et, 4);
        sViewsWithIds.put(R.id.tv_fasong, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ALiaotianshiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Each view found under root is placed at its table index. For example, R.id.et goes to
        // index 4 and becomes the AppCompatEditText field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ALiaotianshiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects et, ivBack, rv, tvFasong, tvShuaxin, so the slots are passed as 4, 1,
        // 3, 5, 2; each cast fails fast if the layout holds another view type there.
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[4]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // The root LinearLayout is kept privately and its tag is cleared before setRootTag links
        // root to this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the requested rebind runs against a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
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
        // Only id 1 is handled, cast to A_liaotianshi_vm; other ids return false without changing
        // anything.
        if (1 == variableId) {
            setVm((A_liaotianshi_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable A_liaotianshi_vm Vm) {
        // Stores the vm only, so setting it neither marks the binding dirty nor schedules a
        // rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags clears the pending state, and no view update happens alongside it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
