/*
 * Binds an EpisodeItem to a featured game schedule row. The constructor walks the inflated view
 * tree once and fills fixed slots with views. The setters record changed inputs as bits in
 * mDirtyFlags under the instance lock and then request a rebind. Later, executeBindings reads and
 * clears those bits and copies the item's away and home tricodes, formatted time and network into
 * four text views. The mask is only read or written inside synchronized(this), because the setters
 * and the library's rebind can touch it from different calls.
 */
package com.pelveria.msggo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class HolderFeaturedGameScheduleItemBindingImpl extends HolderFeaturedGameScheduleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 5 to 12 of the bindings array. Slots 1 to 4 hold the bound
     * text views, which mapBindings locates by their binding tags rather than by id, and slot 0 is
     * the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.schedule_away_team_linear_layout, 5);
        sViewsWithIds.put(R.id.schedule_away_team_image_view, 6);
        sViewsWithIds.put(R.id.schedule_home_team_linear_layout, 7);
        sViewsWithIds.put(R.id.schedule_home_team_image_view, 8);
        sViewsWithIds.put(R.id.linearLayoutCompat, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.schedule_bell_image_view, 11);
        sViewsWithIds.put(R.id.schedule_share_image_view, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HolderFeaturedGameScheduleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, one more than the highest index used (12), so any new slot index
        // must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HolderFeaturedGameScheduleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its view type in the order the superclass constructor expects. The 0
        // is the number of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views, once they are
        // captured in fields.
        this.mboundView0.setTag(null);
        this.scheduleAwayTeamTextView.setTag(null);
        this.scheduleHomeTeamTextView.setTag(null);
        this.scheduleTimeTextView.setTag(null);
        this.scheduleTypeTextView.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass sees a complete
        // object and fills all four text views even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 acts as the everything-changed bit. It replaces the initial all-ones value
                // and is covered by the 0x6 mask in executeBindings.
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
        // Variable id 5 goes to the resource setter and id 4 to the item setter. Any other id
        // returns false, telling the caller this layout has no such variable.
        if (5 == variableId) {
            setEpisodeItemResource((com.pelveria.msggo.data.Resource) variable);
        }
        else if (4 == variableId) {
            setEpisodeItem((com.pelveria.msggo.data.EpisodeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEpisodeItemResource(@Nullable com.pelveria.msggo.data.Resource EpisodeItemResource) {
        // Only stores the value. No dirty bit is set, no rebind is requested, and executeBindings
        // never reads it, so setting it alone leaves the views unchanged.
        mEpisodeItemResource = EpisodeItemResource;
    }

    @Override
    public void setEpisodeItem(@Nullable com.pelveria.msggo.data.EpisodeItem EpisodeItem) {
        this.mEpisodeItem = EpisodeItem;
        synchronized(this) {
            // OR-ing keeps bits set by earlier calls that have not been bound yet.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter that runs during this
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // episodeItem
        com.pelveria.msggo.data.EpisodeItem episodeItem = mEpisodeItem;
        // episodeItem != null
        boolean episodeItemJavaLangObjectNull = false;
        // episodeItem.getHomeTeamNameTricode()
        java.lang.String episodeItemGetHomeTeamNameTricode = null;
        // episodeItem.getNetwork()
        java.lang.String episodeItemGetNetwork = null;
        // episodeItem.getAwayTeamNameTricode()
        java.lang.String episodeItemGetAwayTeamNameTricode = null;
        // episodeItem.getFormattedAMPMString()
        java.lang.String episodeItemGetFormattedAMPMString = null;

        // Example: after only setEpisodeItem the flags are 0x2, and 0x2 & 0x6 is nonzero, so the
        // getters run. After invalidateAll the flags are 0x4, with the same result. A value of 0x1
        // alone would skip both blocks.
        if ((dirtyFlags & 0x6L) != 0) {
            episodeItemJavaLangObjectNull = (episodeItem) != (null);
            // With a null item the four strings stay null, and the text views below are passed
            // null.
            if (episodeItemJavaLangObjectNull) {

                episodeItemGetHomeTeamNameTricode = episodeItem.getHomeTeamNameTricode();
                episodeItemGetNetwork = episodeItem.getNetwork();
                episodeItemGetAwayTeamNameTricode = episodeItem.getAwayTeamNameTricode();
                episodeItemGetFormattedAMPMString = episodeItem.getFormattedAMPMString();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleAwayTeamTextView, episodeItemGetAwayTeamNameTricode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleHomeTeamTextView, episodeItemGetHomeTeamNameTricode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTimeTextView, episodeItemGetFormattedAMPMString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTypeTextView, episodeItemGetNetwork);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
