/*
 * Binds the watch screen: a root ConstraintLayout, a message text, a recycler and two included
 * loading_state layouts, one for the config request and one for the watch request. Setters store
 * values and set bits in mDirtyFlags, and request a rebind. executeBindings then reads those bits
 * and pushes resources and click relays into the two included bindings. A retry click in either
 * included layout comes back through _internalCallbackRetry, which picks the config or watch retry
 * callback by source id. Every flag read and write happens under the instance lock, so setters can
 * run while a binding pass is in progress.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class FragmentWatchBindingImpl extends FragmentWatchBinding implements com.pelveria.msggo.generated.callback.RetryCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0 (the root) includes loading_state twice, into slots 1 and 2; sViewsWithIds puts
        // the message text in slot 3 and the recycler in slot 4, so mapBindings fills a five-slot
        // array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"loading_state", "loading_state"},
            new int[] {1, 2},
            new int[] {R.layout.loading_state,
                R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.watch_recylcer_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click relays made once in the constructor. mCallback2 carries source id 1 (config) and
     * mCallback3 carries id 2 (watch); _internalCallbackRetry uses that id to choose which stored
     * retry callback runs.
     */
    @Nullable
    private final com.pelveria.msggo.ui.common.RetryCallback mCallback3;
    @Nullable
    private final com.pelveria.msggo.ui.common.RetryCallback mCallback2;

    /**
     * Maps the view tree into an array indexed as in the static tables, then hands it to the
     * private constructor.
     */
    public FragmentWatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1; onFieldChange maps them back
        // to configState and watchState.
        super(bindingComponent, root, 2
            , (com.pelveria.msggo.databinding.LoadingStateBinding) bindings[1]
            , (TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.pelveria.msggo.databinding.LoadingStateBinding) bindings[2]
            );
        setContainedBinding(this.configState);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.watchState);
        setRootTag(root);
        // listeners
        mCallback3 = new com.pelveria.msggo.generated.callback.RetryCallback(this, 2);
        mCallback2 = new com.pelveria.msggo.generated.callback.RetryCallback(this, 1);
        // Sets bit 0x100 so the first executeBindings wires both relays and passes both resources.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them; 0x100 alone is enough because
                // every mask tested in executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        // The included bindings are invalidated as well, so their own views refresh when
        // executeBindingsOn runs them.
        configState.invalidateAll();
        watchState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if it is pending here or in either included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (configState.hasPendingBindings()) {
            return true;
        }
        if (watchState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id to the typed setters; the ids 7, 3, 22 and 10 match the ones
        // those setters pass to notifyPropertyChanged. Returns false for any other id, and a value
        // of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setRetryConfigCallback((com.pelveria.msggo.ui.common.RetryCallback) variable);
        }
        else if (21 == variableId) {
            setWatch((com.pelveria.msggo.data.WatchPage) variable);
        }
        else if (3 == variableId) {
            setConfigResource((com.pelveria.msggo.data.Resource) variable);
        }
        else if (22 == variableId) {
            setWatchResource((com.pelveria.msggo.data.Resource) variable);
        }
        else if (2 == variableId) {
            setConfig((com.pelveria.msggo.data.Config) variable);
        }
        else if (10 == variableId) {
            setRetryWatchCallback((com.pelveria.msggo.ui.common.RetryCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryConfigCallback(@Nullable com.pelveria.msggo.ui.common.RetryCallback RetryConfigCallback) {
        this.mRetryConfigCallback = RetryConfigCallback;
        synchronized(this) {
            // No mask in executeBindings contains bit 0x4. The retry callback is read from its
            // field only when a click reaches _internalCallbackRetry.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setWatch(@Nullable com.pelveria.msggo.data.WatchPage Watch) {
        // Only stores the value; executeBindings never reads mWatch.
        this.mWatch = Watch;
    }
    @Override
    public void setConfigResource(@Nullable com.pelveria.msggo.data.Resource ConfigResource) {
        this.mConfigResource = ConfigResource;
        synchronized(this) {
            // Bit 0x10 makes the next pass hand the resource to configState, through the mask
            // 0x110.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setWatchResource(@Nullable com.pelveria.msggo.data.Resource WatchResource) {
        this.mWatchResource = WatchResource;
        synchronized(this) {
            // Bit 0x20 selects the watchState resource update, through the mask 0x120.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable com.pelveria.msggo.data.Config Config) {
        this.mConfig = Config;
    }
    @Override
    public void setRetryWatchCallback(@Nullable com.pelveria.msggo.ui.common.RetryCallback RetryWatchCallback) {
        this.mRetryWatchCallback = RetryWatchCallback;
        synchronized(this) {
            // Like 0x4, bit 0x80 drives no binding step; the callback is looked up on click.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both included bindings so that their observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        configState.setLifecycleOwner(lifecycleOwner);
        watchState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot: 0 is configState and 1 is watchState. Any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigState((com.pelveria.msggo.databinding.LoadingStateBinding) object, fieldId);
            case 1 :
                return onChangeWatchState((com.pelveria.msggo.databinding.LoadingStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigState(com.pelveria.msggo.databinding.LoadingStateBinding ConfigState, int fieldId) {
        // Only fieldId 0 is treated as a change. executeBindingsOn still runs both includes on
        // every pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWatchState(com.pelveria.msggo.databinding.LoadingStateBinding WatchState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock, so a setter called mid-pass sets
        // its bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so the whole pass works with one consistent set of values.
        com.pelveria.msggo.ui.common.RetryCallback retryConfigCallback = mRetryConfigCallback;
        com.pelveria.msggo.data.Resource configResource = mConfigResource;
        com.pelveria.msggo.data.Resource watchResource = mWatchResource;
        com.pelveria.msggo.ui.common.RetryCallback retryWatchCallback = mRetryWatchCallback;
        // For example, after only setConfigResource, dirtyFlags is 0x10. The mask 0x110 matches,
        // while 0x100 and 0x120 do not, so only configState gets a new resource.
        if ((dirtyFlags & 0x110L) != 0) {
            configState.setResource(configResource);
        }
        // The relays never change after construction, so they are set only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            configState.setCallback(mCallback2);
            watchState.setCallback(mCallback3);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            watchState.setResource(watchResource);
        }
        // Runs the included bindings after their variables are set, so they bind the new values in
        // this same pass.
        executeBindingsOn(configState);
        executeBindingsOn(watchState);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackRetry(int sourceId) {
        // For example, a retry click in the config loading layout arrives with sourceId 1 and
        // calls mRetryConfigCallback.retry(). If that callback is null, the click does nothing,
        // and an unknown id matches no case.
        boolean retry;
        switch(sourceId) {
            case 1: {
                retry = (((com.pelveria.msggo.ui.common.RetryCallback) mRetryConfigCallback) != (null));
                if (retry) {
                    ((com.pelveria.msggo.ui.common.RetryCallback) mRetryConfigCallback).retry();
                }
                break;
            }
            case 2: {
                retry = (((com.pelveria.msggo.ui.common.RetryCallback) mRetryWatchCallback) != (null));
                if (retry) {
                    ((com.pelveria.msggo.ui.common.RetryCallback) mRetryWatchCallback).retry();
                }
                break;
            }
        }
    }
    // dirty flag; bit 0x100 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
