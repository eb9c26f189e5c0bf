/*
 * Exposes the selection ring frame, the alert image view and the alert text view of the
 * holder_profile_team_alerts layout through final fields that are set once in the constructor. The
 * static inflate and bind factories give two ways to obtain the binding. One inflates the layout,
 * with or without a parent; the other attaches the binding to a view that already exists. The
 * shorter overloads supply DataBindingUtil's default component and delegate to the overloads that
 * take a component.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class HolderProfileTeamAlertsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout selectedRingLayout;

  @NonNull
  public final AppCompatImageView watchTeamAlertsImageView;

  @NonNull
  public final AppCompatTextView watchTeamAlertsTextView;

  /**
   * The views must be given in the parameter order shown, because each one is stored in the field
   * of the same name with no check of which view it is.
   */
  protected HolderProfileTeamAlertsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout selectedRingLayout,
      AppCompatImageView watchTeamAlertsImageView, AppCompatTextView watchTeamAlertsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedRingLayout = selectedRingLayout;
    this.watchTeamAlertsImageView = watchTeamAlertsImageView;
    this.watchTeamAlertsTextView = watchTeamAlertsTextView;
  }

  @NonNull
  public static HolderProfileTeamAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderProfileTeamAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed to the binding, so any binding adapters it provides are used when
    // bindings run. The default component passed by the shorter overloads may be null if none was
    // ever set.
    return ViewDataBinding.<HolderProfileTeamAlertsBinding>inflateInternal(inflater, R.layout.holder_profile_team_alerts, root, attachToRoot, component);
  }

  @NonNull
  public static HolderProfileTeamAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderProfileTeamAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters are not resolved against a container and the
    // caller must attach the root view.
    return ViewDataBinding.<HolderProfileTeamAlertsBinding>inflateInternal(inflater, R.layout.holder_profile_team_alerts, null, false, component);
  }

  public static HolderProfileTeamAlertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderProfileTeamAlertsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is holder_profile_team_alerts.
    return (HolderProfileTeamAlertsBinding)bind(component, view, R.layout.holder_profile_team_alerts);
  }
}
