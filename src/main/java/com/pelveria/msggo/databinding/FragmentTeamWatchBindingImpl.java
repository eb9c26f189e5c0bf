/*
 * Concrete binding for the team-watch layout that wires an included loading-state layout to a
 * resource and a retry action. The constructor maps three slots, registers the included binding as
 * a child, creates one RetryCallback whose retries come back to _internalCallbackRetry with id 1,
 * and invalidates everything. Setting the resource or the retry callback raises a dirty bit and
 * requests a rebind. executeBindings pushes the resource, and on a full invalidate the fixed
 * mCallback1, into the loading state, then runs the child's bindings. Retries read
 * mRetryTeamCallback at the moment they happen, so replacing it needs no new callback object.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;
import com.pelveria.msggo.generated.callback.RetryCallback;

public class FragmentTeamWatchBindingImpl extends FragmentTeamWatchBinding implements RetryCallback.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: the root at 0 includes loading_state in slot 1, and teams_recycler_view takes
    // slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"loading_state"},
            new int[] {1},
            new int[] {R.layout.loading_state});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.teams_recycler_view, 2);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // forwards the loading state's retry to the bound retryTeamCallback
  private final com.pelveria.msggo.ui.common.RetryCallback mCallback1;

  public FragmentTeamWatchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentTeamWatchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: the included binding is observed as local field 0.
    super(bindingComponent, root, 1
        , (com.pelveria.msggo.databinding.LoadingStateBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.teamState);
    setRootTag(root);
    // Built before invalidateAll, so the first executeBindings (bit 0x10) hands it to teamState;
    // the 1 comes back as callbackArg_0.
    mCallback1 = new com.pelveria.msggo.generated.callback.RetryCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the invalidate-all bit and satisfies both masks in executeBindings, so a full
        // rebind pushes both the resource and the callback.
        mDirtyFlags = 0x10L;
    }
    teamState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending bindings in the included layout also count, because executeBindings runs them.
    if (teamState.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 17, 8 and 16 select the resource, retry-callback and page setters; other ids return false.
    if (17 == variableId) {
      setTeamWatchPageResource((com.pelveria.msggo.data.Resource) variable);
    }
    else if (8 == variableId) {
      setRetryTeamCallback((com.pelveria.msggo.ui.common.RetryCallback) variable);
    }
    else if (16 == variableId) {
      setTeamWatchPage((com.pelveria.msggo.data.TeamWatchPage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTeamWatchPageResource(@Nullable com.pelveria.msggo.data.Resource TeamWatchPageResource) {
    this.mTeamWatchPageResource = TeamWatchPageResource;
    synchronized(this) {
      // 0x2 marks the resource dirty; the 0x12 mask in executeBindings includes it, so the next
      // pass pushes the new resource.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setRetryTeamCallback(@Nullable com.pelveria.msggo.ui.common.RetryCallback RetryTeamCallback) {
    this.mRetryTeamCallback = RetryTeamCallback;
    synchronized(this) {
      // executeBindings does not test 0x4, because mCallback1 reads this field on each retry and a
      // new callback takes effect without rebinding teamState.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setTeamWatchPage(@Nullable com.pelveria.msggo.data.TeamWatchPage TeamWatchPage) {
    // Only stores the page; no dirty bit is raised and no rebind is requested.
    this.mTeamWatchPage = TeamWatchPage;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so both observe under one lifecycle.
    teamState.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTeamState((com.pelveria.msggo.databinding.LoadingStateBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTeamState(com.pelveria.msggo.databinding.LoadingStateBinding TeamState,
      int fieldId) {
    // A whole-child change (field 0) raises 0x1 and returns true so a rebind is scheduled; other
    // field ids are ignored.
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
    // Copy and clear under the lock, so bits a setter raises after this point belong to the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelveria.msggo.data.Resource teamWatchPageResource = mTeamWatchPageResource;
    com.pelveria.msggo.ui.common.RetryCallback retryTeamCallback = mRetryTeamCallback;

    // After setTeamWatchPageResource the flags are 0x2, and 0x2 & 0x12 = 0x2, so the resource is
    // pushed; a child-only change (0x1) gives 0 and skips it.
    if ((dirtyFlags & 0x12L) != 0) {
      this.teamState.setResource(teamWatchPageResource);
    }
    // Only a full invalidate (0x10) attaches the callback, which is enough because mCallback1
    // never changes.
    if ((dirtyFlags & 0x10L) != 0) {
      this.teamState.setCallback(mCallback1);
    }
    // Always runs, so the included layout applies its own pending bindings, including the resource
    // and callback just set.
    executeBindingsOn(teamState);
  }

  @Override
  public final void _internalCallbackRetry(int callbackArg_0) {
    // read once so a concurrent change can't null it between check and call
    boolean retryTeamCallbackJavaLangObjectNull = false;
    com.pelveria.msggo.ui.common.RetryCallback retryTeamCallback = mRetryTeamCallback;

    retryTeamCallbackJavaLangObjectNull = (retryTeamCallback) != (null);
    // With no retry callback set, the retry is dropped.
    if (retryTeamCallbackJavaLangObjectNull) {
      retryTeamCallback.retry();
    }
  }
  // all bits set: everything needs binding until the first rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
