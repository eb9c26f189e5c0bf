/*
 * Concrete binding for the main activity layout, whose root is a DrawerLayout: it maps eleven
 * views with ids plus the root into a 12-slot array and hands them, cast to their widget types, to
 * the superclass constructor. After setup the class only tracks a dirty-flag word under
 * synchronized(this), which invalidateAll sets, hasPendingBindings tests and executeBindings
 * clears, since no values are bound into the views.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
    // take 1 to 11. For example R.id.bottom_nav maps to 11, and bindings[11] is then cast to
    // BottomNavigationView. Adding a view needs a new id entry, a new index and a larger array
    // size in the constructor below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.toolbar_container, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.msg_header, 4);
    sViewsWithIds.put(R.id.providerLogo, 5);
    sViewsWithIds.put(R.id.msgLogo, 6);
    sViewsWithIds.put(R.id.navProfile, 7);
    sViewsWithIds.put(R.id.mediaRouteButton, 8);
    sViewsWithIds.put(R.id.presentedByAd, 9);
    sViewsWithIds.put(R.id.mainNavigationFragment, 10);
    sViewsWithIds.put(R.id.bottom_nav, 11);
  }

  public ActivityMainBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the array length: the root plus the eleven mapped ids; an index at or past this size
    // would not fit.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not index order, so each index must match
    // the id mapped above or the cast fails at runtime; bindings[0] is the DrawerLayout root.
    super(bindingComponent, root, 0
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[10]
        , (androidx.mediarouter.app.MediaRouteButton) bindings[8]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.ImageView) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        );
    // Clears the layout tag data binding left on the root DrawerLayout before setRootTag stores
    // this binding on the root.
    this.mainDrawerLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x1 and requests a rebind, whose executeBindings only resets them to 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default :
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
      flag mapping end*/
}
