/*
 * Binding for fragment_mvpd_notification that exposes one button and three text views, with
 * factory methods that either inflate that layout or wrap a view already built from it. Each
 * overload ends in a base-class call carrying R.layout.fragment_mvpd_notification; those without a
 * component argument first add DataBindingUtil's default one.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

/**
 * Declares no layout variables, so any text or click handling on these views has to be set by
 * callers through the fields.
 */
public abstract class FragmentMvpdNotificationBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonTapToAllow;

  @NonNull
  public final TextView textBottom;

  @NonNull
  public final TextView textNotificationInstructions;

  @NonNull
  public final TextView textTop;

  /**
   * Fields are final and assigned once; the concrete subclass decides which view goes into which
   * parameter.
   */
  protected FragmentMvpdNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonTapToAllow, TextView textBottom,
      TextView textNotificationInstructions, TextView textTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonTapToAllow = buttonTapToAllow;
    this.textBottom = textBottom;
    this.textNotificationInstructions = textNotificationInstructions;
    this.textTop = textTop;
  }

  @NonNull
  public static FragmentMvpdNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMvpdNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the returned root has no parent, and the caller adds
    // getRoot() to a container.
    return ViewDataBinding.<FragmentMvpdNotificationBinding>inflateInternal(inflater, R.layout.fragment_mvpd_notification, null, false, component);
  }

  @NonNull
  public static FragmentMvpdNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent, if given, supplies the layout params for the root whether or not it is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMvpdNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMvpdNotificationBinding>inflateInternal(inflater, R.layout.fragment_mvpd_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMvpdNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMvpdNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from fragment_mvpd_notification, because the base
    // bind selects the binding class by that layout id.
    return (FragmentMvpdNotificationBinding)bind(component, view, R.layout.fragment_mvpd_notification);
  }
}
