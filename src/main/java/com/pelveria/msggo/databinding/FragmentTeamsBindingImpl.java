/*
 * Implements the teams binding by feeding two Resource values and two retry wrappers into the
 * included configState and teamsState bindings. Setters record a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits under the lock, clears them, copies
 * only the values whose bits are set, and then runs both child bindings. Retry clicks from the
 * children come back through two wrapper callbacks into _internalCallbackRetry, which reads the
 * current retry field at click time. invalidateAll, hasPendingBindings and setLifecycleOwner
 * forward to both children so they stay in step with this binding.
 */
package com.pelveria.msggo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTeamsBindingImpl extends FragmentTeamsBinding implements com.pelveria.msggo.generated.callback.RetryCallback.Listener {

    /**
     * The root (slot 0) contains two loading_state includes placed in binding slots 1 and 2; the 5
     * is the slot count shared with mapBindings in the public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"loading_state", "loading_state"},
            new int[] {1, 2},
            new int[] {com.pelveria.msggo.R.layout.loading_state,
                com.pelveria.msggo.R.layout.loading_state});
        // Views found by id go to slot 3 (pager) and slot 4 (tabs); the private constructor casts
        // from these same slot numbers, so the two must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelveria.msggo.R.id.view_pager, 3);
        sViewsWithIds.put(com.pelveria.msggo.R.id.schedule_tabs, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final com.pelveria.msggo.ui.common.RetryCallback mCallback5;
    /**
     * mCallback4 and mCallback5 are created once in the constructor with source ids 1 and 2;
     * _internalCallbackRetry uses those ids to route a click to the config or the teams retry
     * callback.
     */
    @Nullable
    private final com.pelveria.msggo.ui.common.RetryCallback mCallback4;

    public FragmentTeamsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 5-element array: slot 0 the root
        // ConstraintLayout, slots 1 and 2 the includes, slots 3 and 4 the id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTeamsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 means the two included bindings are tracked as local fields 0
        // and 1, which are the two cases handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.pelveria.msggo.databinding.LoadingStateBinding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.pelveria.msggo.databinding.LoadingStateBinding) bindings[2]
            , (com.pelveria.msggo.ui.teams.PassiveViewPager) bindings[3]
            );
        // Attaches the include to this binding so its pending work is run from this binding's
        // executeBindings; teamsState is attached the same way below.
        setContainedBinding(this.configState);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view, now that a field holds the
        // reference.
        this.mboundView0.setTag(null);
        setContainedBinding(this.teamsState);
        setRootTag(root);
        // listeners
        mCallback5 = new com.pelveria.msggo.generated.callback.RetryCallback(this, 2);
        mCallback4 = new com.pelveria.msggo.generated.callback.RetryCallback(this, 1);
        // Sets the full-refresh bit so the first pass pushes every value, including the retry
        // wrappers, into both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask tested in executeBindings, so a full invalidation
                // reapplies all three child updates; plain assignment drops older bits because
                // this bit covers them.
                mDirtyFlags = 0x100L;
        }
        // The children keep their own dirty flags, so they are invalidated separately from this
        // binding.
        configState.invalidateAll();
        teamsState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (configState.hasPendingBindings()) {
            return true;
        }
        if (teamsState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps numeric variable ids onto the typed setters; each id matches the one that setter
        // passes to notifyPropertyChanged, for example 19 for setTeamsResource. An id this layout
        // does not declare returns false and stores nothing.
        boolean variableSet = true;
        if (19 == variableId) {
            setTeamsResource((com.pelveria.msggo.data.Resource) variable);
        }
        else if (7 == variableId) {
            setRetryConfigCallback((com.pelveria.msggo.ui.common.RetryCallback) variable);
        }
        else if (18 == variableId) {
            setTeams((com.pelveria.msggo.data.TeamsResponse) variable);
        }
        else if (9 == variableId) {
            setRetryTeamsCallback((com.pelveria.msggo.ui.common.RetryCallback) variable);
        }
        else if (3 == variableId) {
            setConfigResource((com.pelveria.msggo.data.Resource) variable);
        }
        else if (2 == variableId) {
            setConfig((com.pelveria.msggo.data.Config) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeamsResource(@Nullable com.pelveria.msggo.data.Resource TeamsResource) {
        this.mTeamsResource = TeamsResource;
        synchronized(this) {
            // Bit 0x4 falls in the 0x104 mask, so the next pass hands this Resource to teamsState;
            // requestRebind schedules that pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setRetryConfigCallback(@Nullable com.pelveria.msggo.ui.common.RetryCallback RetryConfigCallback) {
        this.mRetryConfigCallback = RetryConfigCallback;
        synchronized(this) {
            // Bit 0x8 is recorded, but no executeBindings mask tests it: the config wrapper reads
            // mRetryConfigCallback when clicked, so swapping the callback needs no view update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setTeams(@Nullable com.pelveria.msggo.data.TeamsResponse Teams) {
        this.mTeams = Teams;
    }
    @Override
    public void setRetryTeamsCallback(@Nullable com.pelveria.msggo.ui.common.RetryCallback RetryTeamsCallback) {
        this.mRetryTeamsCallback = RetryTeamsCallback;
        synchronized(this) {
            // As with the config callback, bit 0x20 is recorded, but the teams wrapper reads
            // mRetryTeamsCallback itself at click time.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setConfigResource(@Nullable com.pelveria.msggo.data.Resource ConfigResource) {
        this.mConfigResource = ConfigResource;
        synchronized(this) {
            // Bit 0x40 falls in the 0x140 mask, so the next pass calls configState.setResource
            // with this value.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable com.pelveria.msggo.data.Config Config) {
        this.mConfig = Config;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same lifecycle owner to both included bindings so they follow this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        configState.setLifecycleOwner(lifecycleOwner);
        teamsState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is configState and local field 1 is teamsState, as registered through the
        // count of 2; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigState((com.pelveria.msggo.databinding.LoadingStateBinding) object, fieldId);
            case 1 :
                return onChangeTeamsState((com.pelveria.msggo.databinding.LoadingStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigState(com.pelveria.msggo.databinding.LoadingStateBinding ConfigState, int fieldId) {
        // Only fieldId 0 counts as a change; it records bit 0x1, which no mask in executeBindings
        // includes, and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTeamsState(com.pelveria.msggo.databinding.LoadingStateBinding TeamsState, int fieldId) {
        // Same rule for teamsState, recording bit 0x2 instead.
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
        // Reads and clears the flags under the lock, so a setter running during the pass sets
        // fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies each field to a local so every branch below uses one consistent read.
        com.pelveria.msggo.data.Resource teamsResource = mTeamsResource;
        com.pelveria.msggo.ui.common.RetryCallback retryConfigCallback = mRetryConfigCallback;
        com.pelveria.msggo.ui.common.RetryCallback retryTeamsCallback = mRetryTeamsCallback;
        com.pelveria.msggo.data.Resource configResource = mConfigResource;

        // Example: after only setConfigResource the flags are 0x40. 0x40 & 0x140 is nonzero, so
        // configState gets the resource, while 0x40 & 0x104 is 0, so teamsState is left alone.
        if ((dirtyFlags & 0x140L) != 0) {
            // read configState.resource = configResource
            this.configState.setResource(configResource);
        }
        // Only a full invalidation installs the wrappers: mCallback4 (source 1) goes to
        // configState and mCallback5 (source 2) to teamsState. Nothing else replaces them
        // afterwards.
        if ((dirtyFlags & 0x100L) != 0) {
            // read configState.callback = retryConfigCallback
            this.configState.setCallback(mCallback4);
            // read teamsState.callback = retryTeamsCallback
            this.teamsState.setCallback(mCallback5);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // read teamsState.resource = teamsResource
            this.teamsState.setResource(teamsResource);
        }
        // Runs the children's pending bindings now, after their inputs were set, so they update in
        // the same pass.
        executeBindingsOn(configState);
        executeBindingsOn(teamsState);
    }
    // callback impls
    @Override
    public final void _internalCallbackRetry(int sourceId) {
        // localize variables for thread safety
        // retryTeamsCallback != null
        boolean retryTeamsCallbackJavaLangObjectNull = false;
        // retryTeamsCallback
        com.pelveria.msggo.ui.common.RetryCallback retryTeamsCallback = mRetryTeamsCallback;
        // retryConfigCallback != null
        boolean retryConfigCallbackJavaLangObjectNull = false;
        // retryConfigCallback
        com.pelveria.msggo.ui.common.RetryCallback retryConfigCallback = mRetryConfigCallback;



        // A wrapper passes its source id: 2 forwards to the teams retry callback and 1 to the
        // config one. Each callback is read at click time and skipped when null, and any other id
        // does nothing.
        switch(sourceId) {
            case 2: {
                // retryTeamsCallback != null
                retryTeamsCallbackJavaLangObjectNull = (retryTeamsCallback) != (null);
                if (retryTeamsCallbackJavaLangObjectNull) {



                    retryTeamsCallback.retry();
                }
                break;
            }
            case 1: {
                // retryConfigCallback != null
                retryConfigCallbackJavaLangObjectNull = (retryConfigCallback) != (null);
                if (retryConfigCallbackJavaLangObjectNull) {



                    retryConfigCallback.retry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): configState
        flag 1 (0x2L): teamsState
        flag 2 (0x4L): teamsResource
        flag 3 (0x8L): retryConfigCallback
        flag 5 (0x20L): retryTeamsCallback
        flag 6 (0x40L): configResource
        flag 8 (0x100L): null
    flag mapping end*/
}
