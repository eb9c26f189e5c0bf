/*
 * Typed access to the activity_provider_notification layout: a ConstraintLayout container, a
 * message TextView and the providerList RecyclerView. The static inflate and bind overloads all
 * reach ViewDataBinding with that one layout id; those without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.msggo.R;

public abstract class ActivityProviderNotificationBinding extends ViewDataBinding {

  public final ConstraintLayout container;

  public final TextView message;

  public final RecyclerView providerList;

  /**
   * Fields are final and set only here, from views a subclass has already found in the inflated
   * tree.
   */
  protected ActivityProviderNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, TextView message,
      RecyclerView providerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.message = message;
    this.providerList = providerList;
  }

  @NonNull
  public static ActivityProviderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view under root; with false, root, if given, only lends
    // layout parameters to the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProviderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProviderNotificationBinding>inflateInternal(inflater, R.layout.activity_provider_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProviderNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProviderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout parameters are not applied until the
    // caller adds the view to a container.
    return ViewDataBinding.<ActivityProviderNotificationBinding>inflateInternal(inflater, R.layout.activity_provider_notification, null, false, component);
  }

  public static ActivityProviderNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProviderNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating one, casting the result of
    // ViewDataBinding.bind for this layout id.
    return (ActivityProviderNotificationBinding)bind(component, view, R.layout.activity_provider_notification);
  }
}
