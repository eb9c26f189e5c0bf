/*
 * Typed access to the activity_startup_permissions layout: an icon ImageView, a Button and a body
 * TextView. Callers either inflate the layout through the inflate overloads or wrap an existing
 * view through bind; every route passes the activity_startup_permissions layout id to
 * ViewDataBinding, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class ActivityStartupPermissionsBinding extends ViewDataBinding {

  public final ImageView imageMsgIcon;

  public final Button startupPermissionsButton;

  public final TextView textStartupPermissionsBody;

  /**
   * The three views are assigned once here from an already inflated tree; a subclass must pass
   * them in this parameter order, since the two ImageView or TextView slots are not
   * interchangeable by type alone.
   */
  protected ActivityStartupPermissionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageMsgIcon, Button startupPermissionsButton,
      TextView textStartupPermissionsBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMsgIcon = imageMsgIcon;
    this.startupPermissionsButton = startupPermissionsButton;
    this.textStartupPermissionsBody = textStartupPermissionsBody;
  }

  @NonNull
  public static ActivityStartupPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true attaches the inflated view to root; false returns it detached, with root,
    // if not null, used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartupPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStartupPermissionsBinding>inflateInternal(inflater, R.layout.activity_startup_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartupPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartupPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root view has no parent-derived layout parameters and must be
    // added to a container by the caller.
    return ViewDataBinding.<ActivityStartupPermissionsBinding>inflateInternal(inflater, R.layout.activity_startup_permissions, null, false, component);
  }

  public static ActivityStartupPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartupPermissionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view rather than inflating, and casts the result of ViewDataBinding.bind
    // to this type.
    return (ActivityStartupPermissionsBinding)bind(component, view, R.layout.activity_startup_permissions);
  }
}
