/*
 * Binds a schedule layout whose ConstraintLayout root holds an included loading_state layout, an
 * empty-state view, a RecyclerView and a LinearLayout container. The public constructor maps the
 * view tree into a five-slot array, hands the slots to the base class, registers the included
 * LoadingStateBinding as a child and invalidates everything. Setters and child-change callbacks
 * raise bits in mDirtyFlags under this object's lock. executeBindings takes and clears those bits
 * in one step, pushes the current resource into the included binding when bit 0x4 or 0x8 is set,
 * then runs the child's own pending bindings.
 */
package com.pelveria.msggo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelveria.msggo.R;

public class FragmentScheduleChildBindingImpl extends FragmentScheduleChildBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in the bindings array; slot 0, the root, includes loading_state, whose
        // binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"loading_state"},
            new int[] {2},
            new int[] {com.pelveria.msggo.R.layout.loading_state});
        // Views with ids but no expressions get their own slots: empty_state 1,
        // schedule_recycler_view 3, fab_container 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_state, 1);
        sViewsWithIds.put(R.id.schedule_recycler_view, 3);
        sViewsWithIds.put(R.id.fab_container, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentScheduleChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 5-element array from both tables, and the slot
        // numbers must match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentScheduleChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included loading-state binding
        // at local id 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.pelveria.msggo.databinding.LoadingStateBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.scheduleState);
        setRootTag(root);
        // Starts dirty so the first executeBindings pushes the resource into the included state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit and falls inside the 0xc mask in executeBindings,
                // so the next pass re-pushes the resource even if it never changed.
                mDirtyFlags = 0x8L;
        }
        scheduleState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, because executeBindings runs it through
        // executeBindingsOn.
        if (scheduleState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 11 and 12 route to the schedule and schedule-resource setters; any other id returns
        // false so the caller can tell this layout has no such variable.
        if (11 == variableId) {
            setSchedule((com.pelveria.msggo.data.SchedulePage) variable);
        }
        else if (12 == variableId) {
            setScheduleResource((com.pelveria.msggo.data.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSchedule(@Nullable com.pelveria.msggo.data.SchedulePage Schedule) {
        // Only stores the value; unlike setScheduleResource it raises no dirty bit and requests no
        // rebind.
        this.mSchedule = Schedule;
    }
    public void setScheduleResource(@Nullable com.pelveria.msggo.data.Resource ScheduleResource) {
        this.mScheduleResource = ScheduleResource;
        synchronized(this) {
            // Bit 0x4 marks the resource dirty; listeners of id 12 are told next, and
            // requestRebind schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        scheduleState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included LoadingStateBinding, the one field counted by the
                // constructor's field count of 1.
                return onChangeScheduleState((com.pelveria.msggo.databinding.LoadingStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScheduleState(com.pelveria.msggo.databinding.LoadingStateBinding ScheduleState, int fieldId) {
        // fieldId 0 means the whole child changed, so bit 0x1 is raised and true is returned to
        // get a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setter running meanwhile sets bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelveria.msggo.data.Resource scheduleResource = mScheduleResource;

        // 0xc covers 0x4 (resource set) and 0x8 (invalidateAll): after setScheduleResource the
        // flags are 0x4, and 0x4 & 0xc = 0x4, so the resource is pushed; a lone child change (0x1)
        // gives 0 and skips it.
        if ((dirtyFlags & 0xcL) != 0) {
            this.scheduleState.setResource(scheduleResource);
        }
        // Runs whatever the flags are, so the included layout applies any bindings it has pending.
        executeBindingsOn(scheduleState);
    }
    // all bits set: everything needs binding until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
