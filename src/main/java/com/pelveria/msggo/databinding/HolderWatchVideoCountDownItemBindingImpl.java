/*
 * Binds the countdown row: a ConstraintLayout root holding nine views with ids, including team
 * images and names, a CountdownTimerView, a bell icon and day and time texts. The public
 * constructor has mapBindings fill a ten-slot array from the root. The private constructor casts
 * slots 1 to 9 into the parent's fields, keeps slot 0 as the root, registers the binding on the
 * root and queues a pass with invalidateAll. The layout binds no variables, so the lock-guarded
 * dirty flag only signals a pending pass, and executeBindings clears it without touching the
 * views.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class HolderWatchVideoCountDownItemBindingImpl extends HolderWatchVideoCountDownItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The nine views with ids take slots 1 to 9 in the order they are put. The casts in the
        // private constructor read the same indexes, so slot 6 must be the CountdownTimerView and
        // slot 1 the LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_day_time_text, 1);
        sViewsWithIds.put(R.id.countdown_away_team_image_view, 2);
        sViewsWithIds.put(R.id.countdown_away_team_text_view, 3);
        sViewsWithIds.put(R.id.countdown_home_team_image_view, 4);
        sViewsWithIds.put(R.id.countdown_home_team_text_view, 5);
        sViewsWithIds.put(R.id.countdown_timer_view, 6);
        sViewsWithIds.put(R.id.watch_video_count_down_bell_image_view, 7);
        sViewsWithIds.put(R.id.watch_video_count_down_day_of_week_text_view, 8);
        sViewsWithIds.put(R.id.watch_video_count_down_time_text_view, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public HolderWatchVideoCountDownItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root at index 0 plus nine views. For example, a tenth id would need 11 here
        // and a put with index 10 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HolderWatchVideoCountDownItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.pelveria.msggo.ui.watch.CountdownTimerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag on the inflated root registers this binding for
        // later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed inside one lock. A concurrent invalidateAll either lands
        // before and is cleared here, or lands after and sets the bit again for a new pass. No
        // view is written in this method.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
