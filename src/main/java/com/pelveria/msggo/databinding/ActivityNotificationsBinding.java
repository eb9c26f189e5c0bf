/*
 * Gives typed, final references to the allow button and the recycler of the activity_notifications
 * layout. An instance comes from inflate, which builds a new view tree, or from bind, which
 * attaches to a tree that is already inflated. Every overload ends in inflateInternal or bind with
 * the same layout id. The concrete subclass looks the two views up, and this constructor only
 * stores them.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.msggo.R;

public abstract class ActivityNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final Button notificationsAllowButton;

  @NonNull
  public final RecyclerView notificationsRecycler;

  protected ActivityNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button notificationsAllowButton,
      RecyclerView notificationsRecycler) {
    // The base constructor sizes its table of observed fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationsAllowButton = notificationsAllowButton;
    this.notificationsRecycler = notificationsRecycler;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent yields whatever DataBindingUtil.setDefaultComponent stored app-wide, or
    // null if nothing was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root comes back detached, with no parent, so adding it to a window or container is left
    // to the caller.
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, null, false, component);
  }

  public static ActivityNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated activity_notifications tree.
    return (ActivityNotificationsBinding)bind(component, view, R.layout.activity_notifications);
  }
}
