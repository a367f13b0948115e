/*
 * Binds a layout's views to typed fields. The public constructor runs mapBindings over the
 * inflated root using the static id table. The private constructor casts each array slot and hands
 * the views to the parent constructor. Construction ends with invalidateAll, which marks the
 * binding dirty and requests a rebind. executeBindings only clears the flags, so no view is
 * written from the vm. mDirtyFlags is the only mutable state and is always read or written under
 * the instance lock.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.hehuoren.A_hehuorenjihua_vm;

public class AHehuorenjihuaBindingImpl extends AHehuorenjihuaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is taken by the root
        // LinearLayout, so the ids use slots 1 to 17 and mapBindings is sized 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_refresh, 1);
        sViewsWithIds.put(R.id.layout_titlebar, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_titleBar, 4);
        sViewsWithIds.put(R.id.tv_leijishouru, 5);
        sViewsWithIds.put(R.id.tv_weitixian, 6);
        sViewsWithIds.put(R.id.layout_wodetongxue, 7);
        sViewsWithIds.put(R.id.tv_tudishuliang, 8);
        sViewsWithIds.put(R.id.tv_guize, 9);
        sViewsWithIds.put(R.id.tv_tixian, 10);
        sViewsWithIds.put(R.id.tv_yaoqingma, 11);
        sViewsWithIds.put(R.id.tv_shourumingxi, 12);
        sViewsWithIds.put(R.id.tv_wodetongxue, 13);
        sViewsWithIds.put(R.id.rv_shouru, 14);
        sViewsWithIds.put(R.id.rv_wangyoudongtai, 15);
        sViewsWithIds.put(R.id.rv_tongxue, 16);
        sViewsWithIds.put(R.id.layout_ad, 17);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AHehuorenjihuaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 18-slot array, placing each view at the index the id
        // table gives. For example, R.id.iv_back lands at index 3 and R.id.layout_ad at index 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AHehuorenjihuaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot order, and each cast
        // must match the view's type in the layout or a ClassCastException is thrown here. The 0
        // means no observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[17]
            , (SwipeRefreshLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[16]
            , (RecyclerView) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            );
        // Slot 0 is the root itself; its tag is cleared before setRootTag ties this binding to
        // root, so a later bind on the same view finds this instance.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so that the first rebind runs on a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // sets it back to 0.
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
        // Only id 1 is recognised and it is routed to setVm with a cast, so a value of another
        // type throws ClassCastException; every other id leaves the binding untouched and returns
        // false.
        if (1 == variableId) {
            setVm((A_hehuorenjihua_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable A_hehuorenjihua_vm Vm) {
        // Only stores the reference; no dirty flag is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no expression reads mVm into a view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
