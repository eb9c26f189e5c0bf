/*
 * Binds a Team to a filter row by writing the team's name into the title text view. The
 * constructor fills a four-slot view array once, assigns the fields and then marks everything
 * dirty. setTeam sets a bit in mDirtyFlags and requests a rebind, and executeBindings later takes
 * and clears the bits under the instance lock. The image and checkmark views are captured but
 * never written here.
 */
package com.pelveria.msggo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class HolderFilterTeamItemBindingImpl extends HolderFilterTeamItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.checkmark, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HolderFilterTeamItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HolderFilterTeamItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Sets the everything-dirty bit after all fields exist, so the first pass runs even if
        // setTeam is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 15 routes to the resource setter and id 14 to the team setter. Any other id returns
        // false.
        if (15 == variableId) {
            setTeamResource((com.pelveria.msggo.data.Resource) variable);
        }
        else if (14 == variableId) {
            setTeam((com.pelveria.msggo.data.Team) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeamResource(@Nullable com.pelveria.msggo.data.Resource TeamResource) {
        // Only stores the value: no dirty bit and no rebind, so this alone does not change the
        // row.
        mTeamResource = TeamResource;
    }

    @Override
    public void setTeam(@Nullable com.pelveria.msggo.data.Team Team) {
        this.mTeam = Team;
        synchronized(this) {
            // 0x2 records the team change. OR-ing keeps other pending bits.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners with the same id, 14, that setVariable routes here.
        notifyPropertyChanged(14);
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
            // Taking and clearing the flags together under the lock keeps a concurrent setTeam's
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // team
        com.pelveria.msggo.data.Team team = mTeam;
        // team != null
        boolean teamJavaLangObjectNull = false;
        // team.getName()
        java.lang.String teamGetName = null;

        // Example: 0x2 from setTeam or 0x4 from invalidateAll each give a nonzero result with 0x6,
        // so the name is read and applied.
        if ((dirtyFlags & 0x6L) != 0) {
            teamJavaLangObjectNull = (team) != (null);
            // A null team leaves the name null, and the title view is then passed null.
            if (teamJavaLangObjectNull) {

                teamGetName = team.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, teamGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
