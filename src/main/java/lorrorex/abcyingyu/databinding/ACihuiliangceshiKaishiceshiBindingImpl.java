/*
 * Concrete binding for a_cihuiliangceshi_kaishiceshi. Ten view ids are mapped to slots 1 to 10 of
 * an 11-slot array that mapBindings fills in one walk of the tree, with slot 0 holding the root.
 * The private constructor casts those slots into the parent's ten fields and the root field, then
 * marks the binding dirty. View-model changes are only stored and a binding pass only clears the
 * dirty word, so the view-model never updates these views.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lorrorex.abcyingyu.R;

public class ACihuiliangceshiKaishiceshiBindingImpl extends ACihuiliangceshiKaishiceshiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_jindu, 2);
        sViewsWithIds.put(R.id.tv_danci, 3);
        sViewsWithIds.put(R.id.layout_xuanxiang, 4);
        sViewsWithIds.put(R.id.iv_tubiao1, 5);
        sViewsWithIds.put(R.id.tv_opt1, 6);
        sViewsWithIds.put(R.id.iv_tubiao2, 7);
        sViewsWithIds.put(R.id.tv_opt2, 8);
        sViewsWithIds.put(R.id.iv_tubiao3, 9);
        // Slot numbers follow this table: R.id.tv_opt3 is put at 10, so the constructor reads
        // tvOpt3 from bindings[10]; the 11 passed to mapBindings is these ten plus the root.
        sViewsWithIds.put(R.id.tv_opt3, 10);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ACihuiliangceshiKaishiceshiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ACihuiliangceshiKaishiceshiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameters run in the parent's order, which differs from slot order: ivTubiao1 is the
        // second argument yet comes from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hanks.htextview.evaporate.EvaporateTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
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
        // Any other id returns false without touching mVm.
        if (1 == variableId) {
            setVm((lorrorex.abcyingyu.activity.A_cihuiliangceshi_kaishiceshi_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable lorrorex.abcyingyu.activity.A_cihuiliangceshi_kaishiceshi_vm Vm) {
        // No dirty bit is set and requestRebind is not called, so assigning the view-model
        // triggers no binding pass.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
