/*
 * Binds the live item layout. Its RelativeLayout root holds seven child views, and each is located
 * by id. The constructor maps eight slots, passes the children to the parent in that parent's
 * parameter order, clears the root's tag and calls invalidateAll. Nothing is bound from variables,
 * so executeBindings only clears the dirty flags, and all content comes from callers using the
 * public view fields.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class HolderLiveItemBindingImpl extends HolderLiveItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Every child has an id and no expressions, so all seven are found by id in slots 1 to 7. The
    // root in slot 0 is found by its tag.
    sViewsWithIds.put(R.id.jumbotron_image_view, 1);
    sViewsWithIds.put(R.id.play_image_view, 2);
    sViewsWithIds.put(R.id.jumbotron_details_linear_layout, 3);
    sViewsWithIds.put(R.id.jumbotron_is_live_text_view, 4);
    sViewsWithIds.put(R.id.team_vs_team_textview, 5);
    sViewsWithIds.put(R.id.jumbotron_title_text_view, 6);
    sViewsWithIds.put(R.id.jumbotron_description_text_view, 7);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public HolderLiveItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: the root plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private HolderLiveItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are matched to the parent's alphabetical parameters. For example, the description is
    // slot 7 and the details layout is slot 3.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (LinearLayoutCompat) bindings[3]
        , (AppCompatImageView) bindings[1]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[6]
        , (AppCompatImageView) bindings[2]
        , (AppCompatTextView) bindings[5]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Removes the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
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
    // No views are updated here; resetting the flags is what makes hasPendingBindings return false
    // afterward.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
