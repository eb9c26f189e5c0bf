/*
 * Concrete binding for activity_video_detail: it walks the inflated tree into a 21-slot array, one
 * slot for the ConstraintLayout root and twenty for views with ids, casts each slot and passes it
 * to the superclass. Beyond this setup it holds only a dirty-flag word, guarded by
 * synchronized(this), which invalidateAll sets to 0x1, hasPendingBindings tests and
 * executeBindings resets to 0.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class ActivityVideoDetailBindingImpl extends ActivityVideoDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each id to an array slot from 1 to 20, with 0 left for the root. Example:
    // R.id.skipAdButton is 19, so bindings[19] is cast to Button and becomes the last superclass
    // argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chromecastPlayerView, 1);
    sViewsWithIds.put(R.id.ccButton, 2);
    sViewsWithIds.put(R.id.mediaRouteButton, 3);
    sViewsWithIds.put(R.id.cast_to_text, 4);
    sViewsWithIds.put(R.id.castPlayButton, 5);
    sViewsWithIds.put(R.id.rewind_cast, 6);
    sViewsWithIds.put(R.id.forward_cast, 7);
    sViewsWithIds.put(R.id.close_button_cast, 8);
    sViewsWithIds.put(R.id.bitmovinPlayerView, 9);
    sViewsWithIds.put(R.id.centerGuideLine, 10);
    sViewsWithIds.put(R.id.rewind, 11);
    sViewsWithIds.put(R.id.forward, 12);
    sViewsWithIds.put(R.id.bitmovinSubtitle, 13);
    sViewsWithIds.put(R.id.bottomBarrier, 14);
    sViewsWithIds.put(R.id.playerOverlay, 15);
    sViewsWithIds.put(R.id.closeButton, 16);
    sViewsWithIds.put(R.id.adTimeRemainingText, 17);
    sViewsWithIds.put(R.id.moreInfoButton, 18);
    sViewsWithIds.put(R.id.skipAdButton, 19);
    sViewsWithIds.put(R.id.detail_fragment_container, 20);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityVideoDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 covers the root plus the twenty ids; it must exceed the largest index in the map above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityVideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are ordered by the superclass parameter list, so the indexes jump around;
    // bindings[17] comes first because adTimeRemainingText is the first view parameter there.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[17]
        , (com.bitmovin.player.PlayerView) bindings[9]
        , (com.bitmovin.player.SubtitleView) bindings[13]
        , (androidx.constraintlayout.widget.Barrier) bindings[14]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.FrameLayout) bindings[20]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[7]
        , (androidx.mediarouter.app.MediaRouteButton) bindings[3]
        , (android.widget.Button) bindings[18]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.Button) bindings[19]
        );
    // The root ConstraintLayout is kept only in this class; its layout tag is cleared before
    // setRootTag marks root with this binding.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The constructor ends by invalidating, so a fresh binding reports pending bindings until the
    // scheduled executeBindings clears the flag.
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
      // Returns true for any id and stores nothing.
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
        // No variables or observed fields exist, so finishing a rebind is only this reset to 0.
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
