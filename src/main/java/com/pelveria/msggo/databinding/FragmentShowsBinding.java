/*
 * Declares the binding for the shows layout: one RecyclerView handle and two bindable slots, a
 * schedule resource and a show item. Getters live here and the concrete subclass supplies the
 * setters. The static inflate and bind overloads all resolve against R.layout.fragment_shows, and
 * the shorter forms fill in the default component.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.Resource;
import com.pelveria.msggo.data.WatchPage;

public abstract class FragmentShowsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView showsRecyclerView;

  /**
   * Both protected fields are written only through the subclass setters; the getters return
   * whatever was last stored, null until then.
   */
  @Bindable
  protected Resource mScheduleResource;

  @Bindable
  protected WatchPage.ShowItem mShows;

  /**
   * The subclass finds the RecyclerView and passes it in, so the field is final and set once.
   */
  protected FragmentShowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView showsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showsRecyclerView = showsRecyclerView;
  }

  public abstract void setScheduleResource(@Nullable Resource scheduleResource);

  @Nullable
  public Resource getScheduleResource() {
    return mScheduleResource;
  }

  public abstract void setShows(@Nullable WatchPage.ShowItem shows);

  @Nullable
  public WatchPage.ShowItem getShows() {
    return mShows;
  }

  @NonNull
  public static FragmentShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<FragmentShowsBinding>inflateInternal(inflater, R.layout.fragment_shows, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShowsBinding>inflateInternal(inflater, R.layout.fragment_shows, null, false, component);
  }

  public static FragmentShowsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShowsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the lookup yields this type for fragment_shows, so view should come from
    // that layout.
    return (FragmentShowsBinding)bind(component, view, R.layout.fragment_shows);
  }
}
