/*
 * Declares the binding for the team-watch layout. It holds an included LoadingStateBinding and a
 * RecyclerView as final view handles, plus three bindable slots for the page, its resource and a
 * retry callback. Getters read the protected fields, while the concrete subclass supplies the
 * setters and so decides which changes trigger a rebind. All inflate and bind overloads use
 * R.layout.fragment_team_watch, and the shorter forms fill in the default component.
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
import com.pelveria.msggo.data.TeamWatchPage;
import com.pelveria.msggo.ui.common.RetryCallback;

public abstract class FragmentTeamWatchBinding extends ViewDataBinding {
  /**
   * Binding of an included layout rather than a plain View; the subclass registers it as a child
   * so its pending work runs along with this one.
   */
  @NonNull
  public final LoadingStateBinding teamState;

  @NonNull
  public final RecyclerView teamsRecyclerView;

  @Bindable
  protected TeamWatchPage mTeamWatchPage;

  @Bindable
  protected Resource mTeamWatchPageResource;

  /**
   * The subclass calls this when the loading state asks for a retry; while it is null, a retry
   * does nothing.
   */
  @Bindable
  protected RetryCallback mRetryTeamCallback;

  /**
   * The subclass passes the views in a fixed order: the loading state first, the recycler second.
   */
  protected FragmentTeamWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingStateBinding teamState, RecyclerView teamsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamState = teamState;
    this.teamsRecyclerView = teamsRecyclerView;
  }

  public abstract void setTeamWatchPage(@Nullable TeamWatchPage teamWatchPage);

  @Nullable
  public TeamWatchPage getTeamWatchPage() {
    return mTeamWatchPage;
  }

  public abstract void setTeamWatchPageResource(@Nullable Resource teamWatchPageResource);

  @Nullable
  public Resource getTeamWatchPageResource() {
    return mTeamWatchPageResource;
  }

  public abstract void setRetryTeamCallback(@Nullable RetryCallback retryTeamCallback);

  @Nullable
  public RetryCallback getRetryTeamCallback() {
    return mRetryTeamCallback;
  }

  @NonNull
  public static FragmentTeamWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false inflates a detached tree; true adds the inflated root to root.
    return ViewDataBinding.<FragmentTeamWatchBinding>inflateInternal(inflater, R.layout.fragment_team_watch, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamWatchBinding>inflateInternal(inflater, R.layout.fragment_team_watch, null, false, component);
  }

  public static FragmentTeamWatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamWatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout-id lookup yields this type for view.
    return (FragmentTeamWatchBinding)bind(component, view, R.layout.fragment_team_watch);
  }
}
