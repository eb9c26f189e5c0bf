/*
 * Fills the schedule row from an EpisodeItem: the title, formatted time and subtitle go into three
 * text views, and the subtitle view is hidden when the item has no subtitle. setEpisodeItem ORs
 * bit 0x2 into mDirtyFlags under the instance lock and requests a rebind. executeBindings then
 * copies and clears the flags and reads the item once. If bit 0x2 or the invalidate-all bit 0x4 is
 * set, it writes all four view properties. The public constructor locates the views once through
 * mapBindings and hands them to the superclass by slot index.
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

public class HolderShowScheduleItemBindingImpl extends HolderShowScheduleItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the ids of the views that have no binding expressions to their slots in the bindings
   * array: the bell image goes to 4 and the guideline to 5. The root and the three text views take
   * slots 0 to 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.schedule_bell_image_view, 4);
    sViewsWithIds.put(R.id.guideline, 5);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public HolderShowScheduleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array. Slots 0 to 5 cover the root layout, the time, title and
    // subtitle text views, the bell image and the guideline.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private HolderShowScheduleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The indexes follow the superclass parameter order: 5 guideline, 4 bell, 3 subtitle, 1 time,
    // 2 title. A wrong text view index casts without error but writes text into the wrong view.
    super(bindingComponent, root, 0
        , (Guideline) bindings[5]
        , (AppCompatImageView) bindings[4]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleTextView.setTag(null);
    this.timeTextView.setTag(null);
    this.titleTextView.setTag(null);
    // Stores this binding on the root view, so that later lookups from that view return this
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit. executeBindings tests the mask 0x6, which covers both
        // this bit and the episode item bit 0x2.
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
    // Returns false for any id other than 4 or 5, which tells the caller that the variable does
    // not belong to this layout.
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
    this.mEpisodeItemResource = EpisodeItemResource;
  }
  @Override
  public void setEpisodeItem(@Nullable EpisodeItem EpisodeItem) {
    // The field is stored before the dirty bit is set, so the pass triggered by requestRebind
    // reads the new item.
    this.mEpisodeItem = EpisodeItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the constructor passes 0 local fields, so no field
    // change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means that a setEpisodeItem call arriving
    // during this pass sets bit 0x2 again and schedules another pass, so the change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The item is read once into a local, so every view in this pass gets values from the same
    // item.
    EpisodeItem episodeItem = mEpisodeItem;
    int episodeItemSubtitleTextViewVisibility = 0;
    String episodeItemItemSubtitle = null;
    boolean episodeItemHasSubtitle = false;
    String episodeItemFormattedAMPMString = null;
    String episodeItemShowItemTitle = null;

    if ((dirtyFlags & 0x6L) != 0) {


        // With a null item the strings stay null and hasSubtitle is false. The pass then clears
        // all three text views and sets the subtitle to GONE.
        if (episodeItem != null) {
          // read episodeItem.itemSubtitle
          episodeItemItemSubtitle = episodeItem.getItemSubtitle();
          // read episodeItem.formattedAMPMString
          episodeItemFormattedAMPMString = episodeItem.getFormattedAMPMString();
          // read episodeItem.showItemTitle
          episodeItemShowItemTitle = episodeItem.getShowItemTitle();
        }


        // read episodeItem.hasSubtitle
        episodeItemHasSubtitle = (episodeItem != null) ? episodeItem.hasSubtitle() : false;
        if((dirtyFlags & 0x6L) != 0) {
          if(episodeItemHasSubtitle) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }


        // read episodeItem.hasSubtitle ? View.VISIBLE : View.GONE
        episodeItemSubtitleTextViewVisibility = (episodeItemHasSubtitle) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x6L) != 0) {

      TextViewBindingAdapter.setText(this.subtitleTextView, episodeItemItemSubtitle);
      this.subtitleTextView.setVisibility(episodeItemSubtitleTextViewVisibility);
      TextViewBindingAdapter.setText(this.timeTextView, episodeItemFormattedAMPMString);
      TextViewBindingAdapter.setText(this.titleTextView, episodeItemShowItemTitle);
    }
  }
  /**
   * Starts with every bit set, but the constructor's call to invalidateAll replaces this with 0x4
   * before any binding pass.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
