/*
 * Concrete binding for the shows layout. mapBindings fills two slots, the ConstraintLayout root
 * and shows_recycler_view, and the RecyclerView goes to the base class. Variables 13 and 12 are
 * stored by their setters without raising dirty bits, and executeBindings only clears mDirtyFlags,
 * so no view is updated from them in this class.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class FragmentShowsBindingImpl extends FragmentShowsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.shows_recycler_view, 1);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentShowsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 slots: the root at 0 and the recycler at 1 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentShowsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed local fields, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the single invalidate bit used in this class.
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
    // 13 routes to setShows and 12 to setScheduleResource; anything else returns false so the
    // caller can tell the variable isn't part of this layout.
    if (13 == variableId) {
      setShows((com.pelveria.msggo.data.WatchPage.ShowItem) variable);
    }
    else if (12 == variableId) {
      setScheduleResource((com.pelveria.msggo.data.Resource) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShows(@Nullable com.pelveria.msggo.data.WatchPage.ShowItem Shows) {
    this.mShows = Shows;
  }

  @Override
  public void setScheduleResource(@Nullable com.pelveria.msggo.data.Resource ScheduleResource) {
    this.mScheduleResource = ScheduleResource;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Bindings count as done once the flags are zero, and hasPendingBindings then reports false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // all bits set: everything needs binding until the first rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
