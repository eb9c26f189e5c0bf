/*
 * Declares the view handles and view-model slot for the sign-out settings layout, along with the
 * static entry points that inflate or bind it. A concrete subclass finds the views and passes them
 * to the constructor, which keeps them in final fields, and the subclass also supplies
 * setViewModel. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_settings_signout, and both bind overloads pass the same layout id, so the
 * data-binding lookup for that id decides which concrete class is built.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;
import com.pelveria.msggo.ui.adobe.SettingsViewModel;

public abstract class FragmentSettingsSignoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mvpdImage;

  @NonNull
  public final FrameLayout mvpdImageContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button signoutButton;

  @NonNull
  public final TextView textSignOutHeader;

  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive in the order the subclass passes them.
   */
  protected FragmentSettingsSignoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mvpdImage, FrameLayout mvpdImageContainer, ProgressBar progressBar,
      Button signoutButton, TextView textSignOutHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mvpdImage = mvpdImage;
    this.mvpdImageContainer = mvpdImageContainer;
    this.progressBar = progressBar;
    this.signoutButton = signoutButton;
    this.textSignOutHeader = textSignOutHeader;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingsSignoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsSignoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<FragmentSettingsSignoutBinding>inflateInternal(inflater, R.layout.fragment_settings_signout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsSignoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsSignoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached tree; the caller adds the root
    // view itself.
    return ViewDataBinding.<FragmentSettingsSignoutBinding>inflateInternal(inflater, R.layout.fragment_settings_signout, null, false, component);
  }

  public static FragmentSettingsSignoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsSignoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_settings_signout inflation, since the cast assumes the
    // lookup yields this type for that layout id.
    return (FragmentSettingsSignoutBinding)bind(component, view, R.layout.fragment_settings_signout);
  }
}
