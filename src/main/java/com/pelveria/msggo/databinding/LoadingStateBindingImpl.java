/*
 * Binds a loading-state layout to a Resource and a RetryCallback. Each setter stores its value,
 * sets a dirty bit and requests a rebind. executeBindings then reads the bits to decide what to
 * update. The resource's status sets the visibility of the progress bar, error text and retry
 * button, and its message fills the error text. The callback drives the retry button's click.
 * Methods read and write the dirty bits only under the object's lock.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelveria.msggo.R;
import com.pelveria.msggo.binding.BindingAdapters;
import com.pelveria.msggo.data.Resource;
import com.pelveria.msggo.data.Status;
import com.pelveria.msggo.ui.common.RetryCallback;

public class LoadingStateBindingImpl extends LoadingStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LoadingStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the layout's four views, and the private constructor reads them by
        // index: 0 is the root layout, 1 the progress bar, 2 the error text and 3 the retry
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoadingStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        this.errorMsg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.retry.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is tested by both masks in executeBindings (0x5 and 0x6), so the next pass
                // refreshes every view and the click listener even when neither variable was set.
                mDirtyFlags = 0x4L;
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
        // Id 6 goes to setResource and id 1 to setCallback, and any other id returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        if (6 == variableId) {
            setResource((Resource) variable);
        }
        else if (1 == variableId) {
            setCallback((RetryCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResource(@Nullable Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Bit 0x1 marks only the resource, so the next pass refreshes the views but leaves the
            // click listener as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setCallback(@Nullable RetryCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setter running during this pass
        // sets fresh bits for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource resource = mResource;
        final RetryCallback callback = mCallback;
        boolean resourceStatusLoading = false;
        boolean resourceStatusError = false;
        String resourceMessage = null;

        // Example: after setResource alone the flags are 0x1. Since 0x1 & 0x5 is nonzero this
        // block runs, while 0x1 & 0x6 is zero, so the listener block below is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null resource leaves both status flags false and the message null.
                if (resource != null) {
                    // read resource.status == Status.LOADING / Status.ERROR
                    resourceStatusLoading = resource.getStatus() == Status.LOADING;
                    resourceStatusError = resource.getStatus() == Status.ERROR;
                    // read resource.message ?? @string/unknown_error
                    resourceMessage = resource.getMessage() != null ? resource.getMessage() : getRoot().getResources().getString(R.string.unknown_error);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.errorMsg, resourceMessage);
            // The error text and retry button both get the ERROR flag while the progress bar gets
            // LOADING, so a status that is neither passes false to all three.
            BindingAdapters.showHide(this.errorMsg, resourceStatusError);
            BindingAdapters.showHide(this.progressBar, resourceStatusLoading);
            BindingAdapters.showHide(this.retry, resourceStatusError);
        }
        // A null callback clears the retry button's listener; otherwise a new listener calls
        // callback.retry() on each click.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.retry.setOnClickListener(callback == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.retry();
                }
            });
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resource
        flag 1 (0x2L): callback
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
