/*
 * Declares the typed binding for the holder_watch_team_alerts layout, exposing a FrameLayout, an
 * image view and a text view as public final fields. The protected constructor takes those three
 * views from a subclass after ViewDataBinding has done its own setup. Callers obtain a binding in
 * one of two ways: by inflating through the static inflate overloads, which route to
 * inflateInternal with this layout id, or by calling bind on a view already inflated from this
 * layout. The overloads that take a component argument are marked deprecated.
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

public abstract class HolderWatchTeamAlertsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout selectedRingLayout;

  @NonNull
  public final AppCompatImageView watchTeamAlertsImageView;

  @NonNull
  public final AppCompatTextView watchTeamAlertsTextView;

  protected HolderWatchTeamAlertsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout selectedRingLayout,
      AppCompatImageView watchTeamAlertsImageView,
      AppCompatTextView watchTeamAlertsTextView) {
    // The parent constructor runs first, so the three fields are still unset while
    // ViewDataBinding's own constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedRingLayout = selectedRingLayout;
    this.watchTeamAlertsImageView = watchTeamAlertsImageView;
    this.watchTeamAlertsTextView = watchTeamAlertsTextView;
  }

  @NonNull
  public static HolderWatchTeamAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated row is added to root. With false, root is only used to
    // resolve layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchTeamAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderWatchTeamAlertsBinding>inflateInternal(inflater, R.layout.holder_watch_team_alerts, root, attachToRoot, component);
  }

  @NonNull
  public static HolderWatchTeamAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchTeamAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderWatchTeamAlertsBinding>inflateInternal(inflater, R.layout.holder_watch_team_alerts, null, false, component);
  }

  public static HolderWatchTeamAlertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderWatchTeamAlertsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view against this layout id and casts it to this type.
    return (HolderWatchTeamAlertsBinding)bind(component, view, R.layout.holder_watch_team_alerts);
  }
}
