/*
 * Writes an episode item's formatted time and match-up title into the schedule row's two text
 * views. The constructor collects the layout's five views into an array, passes them to the parent
 * and calls invalidateAll, which sets dirty bit 0x4 and requests a rebind. setEpisodeItem sets bit
 * 0x2 and also requests a rebind. executeBindings takes and clears the flags under the lock, and
 * when either bit is set it reads both strings from the item and pushes them to the views. The
 * resource variable is stored but is never read while binding.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.EpisodeItem;
import com.pelveria.msggo.data.Resource;

public class HolderGameScheduleItemBindingImpl extends HolderGameScheduleItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids of views that carry no binding expressions, each mapped to its slot in the bindings
    // array. The root and the two text views get slots 0 to 2 from their layout tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.schedule_bell_image_view, 3);
    sViewsWithIds.put(R.id.guideline2, 4);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public HolderGameScheduleItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: 0 root, 1 time text, 2 title text, 3 bell image, 4 guideline.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private HolderGameScheduleItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Guideline) bindings[4]
        , (AppCompatImageView) bindings[3]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views, so they hold no binding markers
    // afterward.
    this.mboundView0.setTag(null);
    this.timeTextView.setTag(null);
    this.titleTextView.setTag(null);
    setRootTag(root);
    // Sets bit 0x4 so that the first executeBindings fills both text views, even before any item
    // has been set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment replaces any pending bits. 0x4 falls inside the 0x6 mask that
        // executeBindings checks, so a full rebind follows.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 5: episodeItemResource, 4: episodeItem
    if (5 == variableId) {
      setEpisodeItemResource((Resource) variable);
    }
    else if (4 == variableId) {
      setEpisodeItem((EpisodeItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEpisodeItemResource(@Nullable Resource EpisodeItemResource) {
    // Only stores the value. No dirty bit is set and no rebind is requested, which fits
    // executeBindings never reading this field.
    this.mEpisodeItemResource = EpisodeItemResource;
  }
  @Override
  public void setEpisodeItem(@Nullable EpisodeItem EpisodeItem) {
    this.mEpisodeItem = EpisodeItem;
    synchronized(this) {
      // Marks the item as changed. For example, flags 0 become 0x2, and 0x2 & 0x6 is nonzero, so
      // both text views are refreshed on the next pass.
      mDirtyFlags |= 0x2L;
    }
    // Tells property observers of variable 4 that the item changed.
    notifyPropertyChanged(4);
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags inside one lock means a setter that runs during binding sets
      // fresh bits for the next pass rather than losing them.
      mDirtyFlags = 0;
    }
    EpisodeItem episodeItem = mEpisodeItem;
    java.lang.String episodeItemFormattedAMPMString = null;
    java.lang.String episodeItemGameMatchUpTitle = null;

    if ((dirtyFlags & 0x6L) != 0) {
                // With a null item both strings stay null, so both text views are cleared instead
                // of keeping the previous row's text.
                if (episodeItem != null) {
                    // read episodeItem.gameMatchUpTitle
                    episodeItemGameMatchUpTitle = episodeItem.getGameMatchUpTitle();
                    // read episodeItem.formattedAMPMString
                    episodeItemFormattedAMPMString = episodeItem.getFormattedAMPMString();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.timeTextView, episodeItemFormattedAMPMString);
        TextViewBindingAdapter.setText(this.titleTextView, episodeItemGameMatchUpTitle);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
