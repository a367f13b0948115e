/*
 * Keeps the search EditText and the static LiveData Vm.sousuodeneirong in step in both directions.
 * LiveData changes are marked in a dirty bitmask and written into the field on the next
 * executeBindings pass. Text the user types goes back into the LiveData through an inverse
 * listener. Setters and field-change callbacks only set bits and request a rebind, and
 * executeBindings consumes those bits. Bit 0x1 marks the LiveData, 0x4 the vmg variable and 0x8 a
 * full invalidation.
 */
package lorrorex.abcyingyu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.F_sousuozhuanji_vm;
import lorrorex.abcyingyu.activity.Vm;

public class FSousuozhuanjiBindingImpl extends FSousuozhuanjiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are looked up by id and put at these fixed slots of
        // the bindings array. etInput is found through its binding tag at slot 1, and the root
        // sits at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_search, 2);
        sViewsWithIds.put(R.id.tv_sousuo, 3);
        sViewsWithIds.put(R.id.rv, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Runs when the field's text changes and copies the current text into the LiveData. That
     * raises bit 0x1 and a rebind, and the adapter's setText leaves the field untouched when the
     * content is already equal.
     */
    private InverseBindingListener etInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Vm.sousuodeneirong.getValue()
            //         is Vm.sousuodeneirong.setValue(callbackArg_0)
            String callbackArg0 = TextViewBindingAdapter.getTextString(etInput);
            Vm vmg = mVmg;
            MutableLiveData<String> vmgSousuodeneirong = Vm.sousuodeneirong;

            if (vmgSousuodeneirong != null) {
                vmgSousuodeneirong.setValue(callbackArg0);
            }
        }
    };

    // 1 {sousuodeneirong}
    private long mDirtyFlags = -1L;
    public FSousuozhuanjiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a five-slot array: slot 0 for the root and
        // slots 1 to 4 for the tagged and id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FSousuozhuanjiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, which executeBindings uses at index 0 for the LiveData
        // registration.
        super(bindingComponent, root, 1
            , (AppCompatEditText) bindings[1]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clearing the binding tags releases them from the views. invalidateAll then schedules the
        // first full bind.
        this.etInput.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the initial -1L with only the
                // full-invalidation bit.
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
        // Id 1 goes to setVm and id 2 to setVmg; any other id returns false.
        if (1 == variableId) {
            setVm((F_sousuozhuanji_vm) variable);
        }
        else if (2 == variableId) {
            setVmg((Vm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable F_sousuozhuanji_vm Vm) {

        // Only stores the model. No dirty bit is set and no rebind is requested, so this call does
        // not refresh the views.
        this.mVm = Vm;
    }

    @Override
    public void setVmg(@Nullable Vm Vmg) {
        this.mVmg = Vmg;
        synchronized(this) {
            // Bit 0x4 is outside the 0x9 mask tested in executeBindings, because the text is read
            // from the static Vm.sousuodeneirong and not through this instance. Setting vmg
            // therefore triggers a pass that writes nothing to the views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmgSousuodeneirong((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmgSousuodeneirong(MutableLiveData<String> VmgSousuodeneirong, int fieldId) {
        // Field id 0 is the catch-all change notice sent for LiveData value updates.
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
            // Snapshots and clears the flags under the lock, so a change that arrives while
            // bindings run sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> vmgSousuodeneirong = null;
        String vmgSousuodeneirongValue = null;

        if ((dirtyFlags & 0x9L) != 0) {

                // read Vm.sousuodeneirong
                vmgSousuodeneirong = Vm.sousuodeneirong;
                // Registers the LiveData in slot 0, replacing any earlier registration. Updates
                // are observed only while the binding has a lifecycle owner.
                updateLiveDataRegistration(0, vmgSousuodeneirong);


                if (vmgSousuodeneirong != null) {
                    // read Vm.sousuodeneirong.getValue()
                    vmgSousuodeneirongValue = vmgSousuodeneirong.getValue();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.etInput, vmgSousuodeneirongValue);
        }
        // Only a full invalidation attaches the watcher. For example, the constructor's flags 0x8
        // pass both checks, so the text is set and the watcher attached. A later LiveData update
        // sets 0x1, which passes only the text check.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etInputandroidTextAttrChanged);
        }
    }
}
