/*
 * Binds an EpisodeItem to a featured show schedule row, putting its title, description, formatted
 * time and network into four text views. The constructor maps the view tree into a nine-slot array
 * once and then marks every binding dirty. setEpisodeItem sets a bit in mDirtyFlags and asks for a
 * rebind, and executeBindings later takes and clears those bits under the instance lock before
 * reading the item. Work is skipped when none of the bits it checks are set.
 */
package com.pelveria.msggo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class HolderFeaturedShowScheduleItemBindingImpl extends HolderFeaturedShowScheduleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 5 to 8. Slots 1 to 4 are found by binding tag: 1 is the title, 2
     * the subtitle, 3 the time and 4 the type text view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutCompat, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.schedule_bell_image_view, 7);
        sViewsWithIds.put(R.id.schedule_share_image_view, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HolderFeaturedShowScheduleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HolderFeaturedShowScheduleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scheduleTimeTextView.setTag(null);
        this.scheduleTypeTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty as the last step, so the first pass fills every text view even
        // before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x4 alone is enough for executeBindings to redo
                // every view.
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
        // Id 5 routes to the resource setter and id 4 to the item setter. Other ids report false.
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
        // Stores the value without setting a dirty bit or requesting a rebind. No binding in this
        // class reads it.
        mEpisodeItemResource = EpisodeItemResource;
    }

    @Override
    public void setEpisodeItem(@Nullable com.pelveria.msggo.data.EpisodeItem EpisodeItem) {
        this.mEpisodeItem = EpisodeItem;
        synchronized(this) {
            // 0x2 is the item-changed bit. OR-ing keeps any bit still waiting to be bound.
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing together under the lock means a setter racing with this pass
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // episodeItem
        com.pelveria.msggo.data.EpisodeItem episodeItem = mEpisodeItem;
        // episodeItem != null
        boolean episodeItemJavaLangObjectNull = false;
        // episodeItem.getItemTitle()
        java.lang.String episodeItemGetItemTitle = null;
        // episodeItem.getNetwork()
        java.lang.String episodeItemGetNetwork = null;
        // episodeItem.getItemDescription()
        java.lang.String episodeItemGetItemDescription = null;
        // episodeItem.getFormattedAMPMString()
        java.lang.String episodeItemGetFormattedAMPMString = null;

        // Example: flags 0x2 from setEpisodeItem, or 0x4 from invalidateAll, give a nonzero result
        // with 0x6, so the four getters run.
        if ((dirtyFlags & 0x6L) != 0) {
            episodeItemJavaLangObjectNull = (episodeItem) != (null);
            // A null item leaves all four strings null, and the text views are then passed null.
            if (episodeItemJavaLangObjectNull) {

                episodeItemGetItemTitle = episodeItem.getItemTitle();
                episodeItemGetNetwork = episodeItem.getNetwork();
                episodeItemGetItemDescription = episodeItem.getItemDescription();
                episodeItemGetFormattedAMPMString = episodeItem.getFormattedAMPMString();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTimeTextView, episodeItemGetFormattedAMPMString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTypeTextView, episodeItemGetNetwork);
            // The item's description fills the subtitle view, and its title fills the title view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, episodeItemGetItemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, episodeItemGetItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
