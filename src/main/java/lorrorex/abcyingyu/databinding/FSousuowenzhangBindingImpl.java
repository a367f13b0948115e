/*
 * Concrete binding for f_sousuowenzhang that keeps etInput and the static LiveData
 * Vm.sousuodeneirong in two-way sync. This is the same LiveData that FFanyiBindingImpl binds, so
 * both edit texts read and write one shared value. setVmg and LiveData callbacks set bits in
 * mDirtyFlags. executeBindings snapshots and clears those bits, then pushes the value into
 * etInput. The inverse listener writes each edit back to the LiveData.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.F_sousuowenzhang_vm;
import lorrorex.abcyingyu.activity.Vm;

public class FSousuowenzhangBindingImpl extends FSousuowenzhangBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 hold views found by id. Slot 0 (the root) and slot 1 (etInput) are located
        // by tag.
        sViewsWithIds.put(R.id.layout_search, 2);
        sViewsWithIds.put(R.id.tv_sousuo, 3);
        sViewsWithIds.put(R.id.rv, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FSousuowenzhangBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FSousuowenzhangBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the LiveData registered under id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the lookup tags once the views are captured.
        this.etInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and both masks in executeBindings include it.
                mDirtyFlags = 0x8L;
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
        // Id 1 is vm and id 2 is vmg. Any other id returns false.
        if (1 == variableId) {
            setVm((F_sousuowenzhang_vm) variable);
        }
        else if (2 == variableId) {
            setVmg((Vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable F_sousuowenzhang_vm Vm) {
        this.mVm = Vm;
    }
    /**
     * Here vmg's bit is 0x4. Neither mask in executeBindings includes it, so setting vmg alone
     * leaves etInput unchanged.
     */
    public void setVmg(@Nullable Vm Vmg) {
        this.mVmg = Vmg;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmgSousuodeneirong((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmgSousuodeneirong(androidx.lifecycle.MutableLiveData<java.lang.String> VmgSousuodeneirong, int fieldId) {
        // fieldId 0 marks a change to the LiveData itself. Bit 0x1 forces a reread, and returning
        // true has the base class schedule the pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock, so a change arriving mid-pass sets bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmgSousuodeneirong = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmgSousuodeneirongLiveData = null;

        // For example, a LiveData change gives 0x1 & 0x9 = 0x1 and rereads the value, while a
        // setVmg-only pass gives 0x4 & 0x9 = 0 and skips it.
        if ((dirtyFlags & 0x9L) != 0) {
                vmgSousuodeneirongLiveData = Vm.sousuodeneirong;
                // Binds local field 0 to the current LiveData so that its changes reach
                // onFieldChange.
                updateLiveDataRegistration(0, vmgSousuodeneirongLiveData);

                if (vmgSousuodeneirongLiveData != null) {
                    // read livedata value
                    vmgSousuodeneirong = vmgSousuodeneirongLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The adapter skips the set when the text is unchanged, which stops the listener's
            // write-back from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, vmgSousuodeneirong);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only a full rebind installs the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInputandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener etInputandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each edit of etInput and stores the text in the static Vm.sousuodeneirong. The
        // edit is not stored when that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of Vm.sousuodeneirong
            //         is Vm.sousuodeneirong.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInput);
            // vmg
            Vm vmg = mVmg;
            // Vm.sousuodeneirong != null
            boolean vmgSousuodeneirongJavaLangObjectNull = false;
            // Vm.sousuodeneirong
            androidx.lifecycle.MutableLiveData<java.lang.String> vmgSousuodeneirong = null;

            vmgSousuodeneirong = Vm.sousuodeneirong;

            vmgSousuodeneirongJavaLangObjectNull = (vmgSousuodeneirong) != (null);
            if (vmgSousuodeneirongJavaLangObjectNull) {
                vmgSousuodeneirong.setValue(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.sousuodeneirong
        flag 2 (0x4L): vmg
        flag 3 (0x8L): null
    flag mapping end*/
}
