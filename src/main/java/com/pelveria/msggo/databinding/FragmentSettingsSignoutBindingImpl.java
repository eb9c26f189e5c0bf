/*
 * Concrete binding for the sign-out layout. It fills six slots, the RelativeLayout root at 0 and
 * the header, image container, image, button and progress bar at 1 to 5, and hands the views to
 * the base class. Nothing is observed, and executeBindings only clears the dirty flags, so the
 * view model stored by setViewModel is not pushed into any view in this class.
 */
package com.pelveria.msggo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public class FragmentSettingsSignoutBindingImpl extends FragmentSettingsSignoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts; each id'd view gets a slot.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_sign_out_header, 1);
    sViewsWithIds.put(R.id.mvpd_image_container, 2);
    sViewsWithIds.put(R.id.mvpd_image, 3);
    sViewsWithIds.put(R.id.signout_button, 4);
    sViewsWithIds.put(R.id.progress_bar, 5);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentSettingsSignoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 = the root plus the five id'd views in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentSettingsSignoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0, so onFieldChange never has a field to report.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only invalidate bit here; the next rebind just clears it.
        mDirtyFlags = 0x2L;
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
    // Only id 20 is accepted; any other id yields false.
    if (20 == variableId) {
      setViewModel((com.pelveria.msggo.ui.adobe.SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelveria.msggo.ui.adobe.SettingsViewModel ViewModel) {
    // Stores the model without marking anything dirty or requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the lock makes hasPendingBindings report false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // all bits set: everything needs binding until the first rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
