/*
 * Gives typed, final references to the get-more button and the recycler view of the
 * fragment_alerts_center layout. A caller obtains it through inflate, which builds a fresh tree,
 * or through bind, which reuses one already inflated. Each overload reaches inflateInternal or
 * bind with the same layout id. The subclass looks the two views up and passes them to the
 * constructor, which only stores them.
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

public abstract class FragmentAlertsCenterBinding extends ViewDataBinding {
  @NonNull
  public final Button alertsCenterGetMoreButton;

  @NonNull
  public final RecyclerView alertsCenterRecyclerView;

  protected FragmentAlertsCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button alertsCenterGetMoreButton,
      RecyclerView alertsCenterRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsCenterGetMoreButton = alertsCenterGetMoreButton;
    this.alertsCenterRecyclerView = alertsCenterRecyclerView;
  }

  @NonNull
  public static FragmentAlertsCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is the one set app-wide through DataBindingUtil, or null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlertsCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertsCenterBinding>inflateInternal(inflater, R.layout.fragment_alerts_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlertsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlertsCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view returns detached and the caller must add it.
    return ViewDataBinding.<FragmentAlertsCenterBinding>inflateInternal(inflater, R.layout.fragment_alerts_center, null, false, component);
  }

  public static FragmentAlertsCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlertsCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated fragment_alerts_center tree.
    return (FragmentAlertsCenterBinding)bind(component, view, R.layout.fragment_alerts_center);
  }
}
