/*
 * Binds the header date layout, whose only view is also its root. The constructor maps a single
 * slot, stores the text view, clears its tag and calls invalidateAll. No expressions are bound, so
 * executeBindings only clears the dirty flags. The text view keeps whatever the layout or the
 * caller put in it.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HolderHeaderDateTextViewBindingImpl extends HolderHeaderDateTextViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public HolderHeaderDateTextViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot: the root text view at index 0. sViewsWithIds is null because no other view has to
    // be found.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private HolderHeaderDateTextViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[0]
        );
    // Removes the tag that mapBindings used to locate the view.
    this.headerDateTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 keeps hasPendingBindings true until the next executeBindings clears it.
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no views to update; clearing the flags is what makes hasPendingBindings return
    // false afterward.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces it with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
