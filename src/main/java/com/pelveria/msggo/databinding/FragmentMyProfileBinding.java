/*
 * Binding for fragment_my_profile that exposes nine views and a MyProfileViewModel layout
 * variable, plus the inflate and bind factories for that layout. The subclass's setViewModel
 * stores the model in mViewModel, and the layout's expressions read from it when bindings execute;
 * getViewModel returns whatever was last set. Factory overloads without a component add
 * DataBindingUtil's default component and forward to the deprecated overloads, which call the base
 * class with R.layout.fragment_my_profile.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.msggo.R;
import com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel;

public abstract class FragmentMyProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button myProfileEditButton;

  @NonNull
  public final TextView myProfileEmailAddress;

  /**
   * Editable partner of myProfileEmailAddress; the bound code sets the visibility of each of the
   * two from the view model.
   */
  @NonNull
  public final EditText myProfileEmailAddressEditable;

  @NonNull
  public final FrameLayout myProfileEmailAddressHolder;

  @NonNull
  public final TextView myProfileEmailAddressTitleTextView;

  @NonNull
  public final RecyclerView myProfileRecyclerView;

  @NonNull
  public final View myProfileSeparatorView;

  @NonNull
  public final TextView myProfileTitleTextView;

  @NonNull
  public final TextView teamAlertsTextView;

  /**
   * Null until setViewModel is called; the bound code checks for null before reading from it.
   */
  @Bindable
  protected MyProfileViewModel mViewModel;

  protected FragmentMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button myProfileEditButton, TextView myProfileEmailAddress,
      EditText myProfileEmailAddressEditable, FrameLayout myProfileEmailAddressHolder,
      TextView myProfileEmailAddressTitleTextView, RecyclerView myProfileRecyclerView,
      View myProfileSeparatorView, TextView myProfileTitleTextView, TextView teamAlertsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myProfileEditButton = myProfileEditButton;
    this.myProfileEmailAddress = myProfileEmailAddress;
    this.myProfileEmailAddressEditable = myProfileEmailAddressEditable;
    this.myProfileEmailAddressHolder = myProfileEmailAddressHolder;
    this.myProfileEmailAddressTitleTextView = myProfileEmailAddressTitleTextView;
    this.myProfileRecyclerView = myProfileRecyclerView;
    this.myProfileSeparatorView = myProfileSeparatorView;
    this.myProfileTitleTextView = myProfileTitleTextView;
    this.teamAlertsTextView = teamAlertsTextView;
  }

  /**
   * The concrete binding implements this and must also flag itself dirty, otherwise a new model
   * would not reach the views.
   */
  public abstract void setViewModel(@Nullable MyProfileViewModel viewModel);

  @Nullable
  public MyProfileViewModel getViewModel() {
    // Returns the last model passed to setViewModel, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false: the root is unattached and the caller adds getRoot() to
    // a container.
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, null, false, component);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent, if given, supplies the root's layout params even when it is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_my_profile, as the base bind selects
    // the binding class by that layout id.
    return (FragmentMyProfileBinding)bind(component, view, R.layout.fragment_my_profile);
  }
}
