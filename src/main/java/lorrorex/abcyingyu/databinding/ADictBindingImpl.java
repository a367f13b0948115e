/*
 * Connects the a_dict views to data: it maps each view into an array slot, pushes the static
 * LiveData Vm.sousuodeneirong into etInput, and writes edits made in etInput back into that same
 * LiveData. Pending work lives in the mDirtyFlags bit set: invalidateAll, setVmg and the LiveData
 * callback each set bits under the object lock and request a rebind, and executeBindings later
 * takes and clears the bits and applies only the work they call for. The constructor maps every
 * view before the super call, then calls invalidateAll so the first pass both fills the text and
 * installs the text watcher.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ADictBindingImpl extends ADictBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 (the root) and slot 1 (etInput) are
     * absent because they carry binding expressions and are found by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_titleBar, 2);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.ib_back, 3);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_pageTitle, 4);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_search, 5);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.btn_search, 6);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.rv_history, 7);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.sv_wordInfo, 8);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_en, 9);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_wordinfo, 10);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_word, 11);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.ib_add, 12);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.ib_pronounce, 13);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_phonetic, 14);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_meaning, 15);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.btn_dianwoshishikan, 16);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.wordinfo_tv_root_, 17);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_etyma, 18);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_etyma, 19);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_cn, 20);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.layout_sentence, 21);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.tv_sentence, 22);
        sViewsWithIds.put(lorrorex.abcyingyu.R.id.btn_jixu, 23);
    }
    /**
     * The root LinearLayout from slot 0, kept so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * View-to-data direction of the two-way binding: fires when the text watcher sees etInput
     * change, reads the current text and stores it into the static LiveData.
     */
    private InverseBindingListener etInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mVmg.sousuodeneirong
            //         is mVmg.sousuodeneirong.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInput);
            lorrorex.abcyingyu.activity.Vm mVmg = ADictBindingImpl.this.mVmg;
            // sousuodeneirong is a static field of Vm
            androidx.lifecycle.MutableLiveData<java.lang.String> mVmgSousuodeneirong = lorrorex.abcyingyu.activity.Vm.sousuodeneirong;
            // When the static field is null the edit is dropped and nothing is written.
            boolean mVmgSousuodeneirongJavaLangObjectNull = (mVmgSousuodeneirong) != (null);
            if (mVmgSousuodeneirongJavaLangObjectNull) {
                mVmgSousuodeneirong.setValue((java.lang.String) (callbackArg_0));
            }
        }
    };

    /**
     * Bit set of pending work: 0x1 means the LiveData value changed, 0x4 means setVmg ran, and 0x8
     * means a full pass. It starts with every bit set, and the constructor's invalidateAll narrows
     * it to 0x8.
     */
    private  long mDirtyFlags = -1L;
    public ADictBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 24-slot array: slot 0 is the root, slot 1 is etInput, and slots 2 to 23 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ADictBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // A local field count of 1 reserves a single observer slot, index 0, for the LiveData.
        // Each cast takes a view from its slot, so this order must match the id table.
        super(bindingComponent, root
            , 1
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (lorrorex.hm.view.TextView_getWord_withPop) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tags that mapBindings used to locate these two views.
        this.etInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full pass with flag 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the bits rather than ORing them, since a 0x8 pass already does all the work
            // that 0x1 calls for.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example right after construction, or after setVmg
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the variable ids for vm and vmg; any other id is reported back as not
        // handled.
        if (1 == variableId) {
            setVm((lorrorex.abcyingyu.activity.F_dict_vm) variable);
        }
        else if (2 == variableId) {
            setVmg((lorrorex.abcyingyu.activity.Vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable lorrorex.abcyingyu.activity.F_dict_vm Vm) {
        // Only stores the value: no bit is set and no rebind is requested, because no binding
        // expression here reads vm.
        this.mVm = Vm;
    }

    @Override
    public void setVmg(@Nullable lorrorex.abcyingyu.activity.Vm Vmg) {
        // Sets 0x4, notifies observers of property 2 and schedules a rebind. etInput reads the
        // static LiveData rather than this instance, so a pass with only 0x4 set changes nothing:
        // 0x4 & 0x9 and 0x4 & 0x8 are both 0.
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
            // Slot 0 is the only observed field: the LiveData registered in executeBindings.
            case 0 :
                return onChangeVmgSousuodeneirong((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmgSousuodeneirong(androidx.lifecycle.MutableLiveData<java.lang.String> VmgSousuodeneirong, int fieldId) {
        // Field id 0 stands for the LiveData value as a whole. Returning true makes the base class
        // schedule a rebind, and that pass then sees bit 0x1.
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
            // Copies and zeroes the bits under the lock, so changes that arrive during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmgSousuodeneiVmgSousuodeneirongGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmgSousuodeneirong = null;

        // Runs for 0x1 (value changed) or 0x8 (full pass). Registering the LiveData at slot 0 on
        // each run keeps the observer attached to the current instance.
        if ((dirtyFlags & 0x9L) != 0) {
            // sousuodeneirong is a static field of Vm
            vmgSousuodeneirong = lorrorex.abcyingyu.activity.Vm.sousuodeneirong;

            updateLiveDataRegistration(0, vmgSousuodeneirong);

            // A null LiveData leaves the text value null.
            if (vmgSousuodeneirong != null) {
                vmgSousuodeneiVmgSousuodeneirongGetValue = vmgSousuodeneirong.getValue();
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // The setText adapter leaves the field alone when the text already matches, so a value
            // that came from the inverse listener does not loop back into etInput.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, vmgSousuodeneiVmgSousuodeneirongGetValue);
        }
        // The watcher is installed only on a full pass; a plain value change (0x1 & 0x8 == 0)
        // keeps the existing watcher.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInputandroidTextAttrChanged);
        }
    }
}
