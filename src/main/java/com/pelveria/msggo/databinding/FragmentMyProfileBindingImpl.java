/*
 * Concrete binding for fragment_my_profile that pushes MyProfileViewModel values into the edit
 * button, the read-only email text and the editable email field. setViewModel stores the model,
 * sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock, then, when either bit is set, reads every value from the model
 * and applies them all. The views without expressions are found through sViewsWithIds, and slots 1
 * to 3 hold the three views that receive values.
 */
package com.pelveria.msggo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelveria.msggo.R;

public class FragmentMyProfileBindingImpl extends FragmentMyProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the six views without binding expressions are listed here, in slots 4 to 9; slot 0
        // is the root and slots 1 to 3 are the three bound views, so mapBindings gets 10 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_profile_title_text_view, 4);
        sViewsWithIds.put(R.id.my_profile_email_address_title_text_view, 5);
        sViewsWithIds.put(R.id.my_profile_email_address_holder, 6);
        sViewsWithIds.put(R.id.my_profile_separator_view, 7);
        sViewsWithIds.put(R.id.team_alerts_text_view, 8);
        sViewsWithIds.put(R.id.my_profile_recycler_view, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMyProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the parent constructor's order: the button from slot 3, the read-only email from
        // 1, the editable email from 2, then the id-mapped views; the 0 means no observable
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags on the root and on the three bound views once mapping has used them.
        this.mboundView0.setTag(null);
        this.myProfileEditButton.setTag(null);
        this.myProfileEmailAddress.setTag(null);
        this.myProfileEmailAddressEditable.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings writes the views even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the word with the invalidate bit 0x2 and drops 0x1; executeBindings
                // tests the mask 0x3, so either bit alone causes a full rebind.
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
        // 20 is the binding variable id of viewModel
        if (20 == variableId) {
            // The cast throws ClassCastException if variable is not a MyProfileViewModel; null is
            // accepted.
            setViewModel((com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel) variable);
        }
        else {
            // Any other id is reported as not set, because this layout declares only one variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel ViewModel) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in bit 0x1 so a pending invalidate bit is kept; right after construction the
            // word goes from 0x2 to 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change listeners that variable 20 changed.
        notifyPropertyChanged(20);
        // Only schedules executeBindings; the views are not updated before this call returns.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so in this code only setViewModel or invalidateAll
        // mark the binding dirty; changes inside the model need one of those to reach the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setViewModel that lands during the
            // rest of this method sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailAddress = null;
        int viewModelShowEditEmailAddress = 0;
        java.lang.String viewModelEmailPlaceholder = null;
        int viewModelShowEmailAddress = 0;
        // Reads the field once, so every value below comes from the same model even if
        // setViewModel runs at the same time.
        com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel viewModel = mViewModel;
        java.lang.String viewModelButtonLabel = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelEmailAddressWatcher = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: the texts become null and both
                // visibilities stay 0, which is View.VISIBLE, so both email views show.
                if (viewModel != null) {
                    // read viewModel.emailAddress
                    viewModelEmailAddress = viewModel.getEmailAddress();
                    // read viewModel.showEditEmailAddress()
                    viewModelShowEditEmailAddress = viewModel.showEditEmailAddress();
                    // read viewModel.emailPlaceholder
                    viewModelEmailPlaceholder = viewModel.getEmailPlaceholder();
                    // read viewModel.showEmailAddress()
                    viewModelShowEmailAddress = viewModel.showEmailAddress();
                    // read viewModel.buttonLabel
                    viewModelButtonLabel = viewModel.getButtonLabel();
                    // read viewModel.emailAddressWatcher
                    viewModelEmailAddressWatcher = viewModel.getEmailAddressWatcher();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myProfileEditButton, viewModelButtonLabel);
            // The read-only view gets the placeholder string, not the address; the address goes to
            // the editable field below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myProfileEmailAddress, viewModelEmailPlaceholder);
            // The model's int is used directly as a View visibility, so showEmailAddress must
            // return VISIBLE, INVISIBLE or GONE.
            this.myProfileEmailAddress.setVisibility(viewModelShowEmailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myProfileEmailAddressEditable, viewModelEmailAddress);
            this.myProfileEmailAddressEditable.setVisibility(viewModelShowEditEmailAddress);
            // Only the on-text-changed callback is passed; the before and after callbacks and the
            // inverse listener are null, so edits reach the model only through that watcher and
            // are not written back by two-way binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.myProfileEmailAddressEditable, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelEmailAddressWatcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
