/*
 * Concrete binding for f_fanyi that keeps the etContent edit text and the static LiveData
 * Vm.sousuodeneirong in two-way sync. Bits in mDirtyFlags record what changed. setVmg and LiveData
 * callbacks set these bits and request a rebind, and executeBindings reads and clears them in one
 * locked step before pushing the LiveData value into etContent. An inverse listener, installed on
 * a full rebind, writes the typed text back into the same LiveData on every edit. setVm only
 * stores its argument.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.F_fanyi_vm;
import lorrorex.abcyingyu.activity.TextView_getWord;
import lorrorex.abcyingyu.activity.Vm;

public class FFanyiBindingImpl extends FFanyiBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags, so mapBindings has no included bindings to resolve.
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 hold the root and etContent,
        // which are located by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_titleBar, 2);
        sViewsWithIds.put(R.id.ib_back, 3);
        sViewsWithIds.put(R.id.textView1, 4);
        sViewsWithIds.put(R.id.iv_qingkong, 5);
        sViewsWithIds.put(R.id.layout_qiehuan, 6);
        sViewsWithIds.put(R.id.tv_zuo, 7);
        sViewsWithIds.put(R.id.tv_you, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
        sViewsWithIds.put(R.id.tv_result, 10);
        sViewsWithIds.put(R.id.layout_jieguocaozuocaidan, 11);
        sViewsWithIds.put(R.id.iv_fuzhi, 12);
        sViewsWithIds.put(R.id.iv_fayin, 13);
        sViewsWithIds.put(R.id.rv_history, 14);
        sViewsWithIds.put(R.id.layout_ad, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FFanyiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slots 0 to 15, with 15 being the highest index put into
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FFanyiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the LiveData registered under id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (TextView_getWord) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The lookup tags have served their purpose once the views are captured, so they are
        // cleared.
        this.etContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root so a later bind on this view can find this binding.
        setRootTag(root);
        // Sets the 0x8 bit so the first pass both sets the text and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. Both masks in executeBindings include it, e.g. 0x8 &
                // 0x9 = 0x8, so every branch runs.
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
        // Id 2 is vmg and id 1 is vm. Any other id returns false so the caller knows nothing was
        // set.
        if (2 == variableId) {
            setVmg((Vm) variable);
        }
        else if (1 == variableId) {
            setVm((F_fanyi_vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2 and notifies property 2. executeBindings tests only 0x9 and 0x8, and the
     * LiveData it reads is static, so this bit alone leads to no view change.
     */
    public void setVmg(@Nullable Vm Vmg) {
        this.mVmg = Vmg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Stores the reference only: no dirty bit, notification or rebind follows.
     */
    public void setVm(@Nullable F_fanyi_vm Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered observable.
        switch (localFieldId) {
            case 0 :
                return onChangeVmgSousuodeneirong((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmgSousuodeneirong(androidx.lifecycle.MutableLiveData<java.lang.String> VmgSousuodeneirong, int fieldId) {
        // fieldId 0 marks a change to the LiveData itself. Bit 0x1 makes the next pass reread the
        // value, and returning true tells the base class to schedule that pass.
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
            // Snapshot and reset happen under one lock, so a change arriving mid-pass sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmgSousuodeneirong = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmgSousuodeneirongLiveData = null;

        // Runs on a LiveData change (0x1) or a full rebind (0x8). For example, dirtyFlags 0x2 from
        // setVmg alone gives 0x2 & 0x9 = 0 and skips this block.
        if ((dirtyFlags & 0x9L) != 0) {
                vmgSousuodeneirongLiveData = Vm.sousuodeneirong;
                // Registers local field 0 against the current LiveData so that its later changes
                // reach onFieldChange.
                updateLiveDataRegistration(0, vmgSousuodeneirongLiveData);

                // A null LiveData leaves the text null.
                if (vmgSousuodeneirongLiveData != null) {
                    // read livedata value
                    vmgSousuodeneirong = vmgSousuodeneirongLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The adapter compares against the current text before setting it, which stops the
            // inverse listener's write-back from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, vmgSousuodeneirong);
        }
        // Only a full rebind installs the watcher, so LiveData updates alone do not re-add it.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener etContentandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each edit of etContent and copies the current text into the static
        // Vm.sousuodeneirong. If that LiveData is null, the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of Vm.sousuodeneirong
            //         is Vm.sousuodeneirong.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            // Vm.sousuodeneirong != null
            boolean vmgSousuodeneirongJavaLangObjectNull = false;
            // Vm.sousuodeneirong
            androidx.lifecycle.MutableLiveData<java.lang.String> vmgSousuodeneirong = null;
            // vmg
            Vm vmg = mVmg;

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
        flag 1 (0x2L): vmg
        flag 3 (0x8L): null
    flag mapping end*/
}
