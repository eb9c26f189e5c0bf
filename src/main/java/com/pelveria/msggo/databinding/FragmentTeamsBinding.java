/*
 * Declares the typed binding for the fragment_teams layout. It exposes the two included
 * loading-state bindings, the tab strip and the pager as final view fields. It also holds six
 * bindable variables: config, teams, two Resource values and two retry callbacks. Their setters
 * are abstract, and FragmentTeamsBindingImpl decides how each change reaches the views, while the
 * getters only read back the protected fields. Every static inflate and bind overload ends in
 * ViewDataBinding with R.layout.fragment_teams, so callers always receive this type.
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

import com.google.android.material.tabs.TabLayout;
import com.pelveria.msggo.R;
import com.pelveria.msggo.data.Config;
import com.pelveria.msggo.data.Resource;
import com.pelveria.msggo.data.TeamsResponse;
import com.pelveria.msggo.ui.common.RetryCallback;
import com.pelveria.msggo.ui.teams.PassiveViewPager;

public abstract class FragmentTeamsBinding extends ViewDataBinding {
  @NonNull
  public final LoadingStateBinding configState;

  @NonNull
  public final TabLayout scheduleTabs;

  @NonNull
  public final LoadingStateBinding teamsState;

  @NonNull
  public final PassiveViewPager viewPager;

  @Bindable
  protected Config mConfig;

  @Bindable
  protected TeamsResponse mTeams;

  @Bindable
  protected Resource mConfigResource;

  @Bindable
  protected Resource mTeamsResource;

  @Bindable
  protected RetryCallback mRetryConfigCallback;

  @Bindable
  protected RetryCallback mRetryTeamsCallback;

  /**
   * Receives views the subclass has already resolved from the layout and assigns each final field
   * once; _localFieldCount tells ViewDataBinding how many observable local fields the subclass
   * will track.
   */
  protected FragmentTeamsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingStateBinding configState, TabLayout scheduleTabs, LoadingStateBinding teamsState,
      PassiveViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configState = configState;
    this.scheduleTabs = scheduleTabs;
    this.teamsState = teamsState;
    this.viewPager = viewPager;
  }

  /**
   * Left abstract so the implementing class decides whether a new value marks a dirty bit and
   * schedules a rebind; getConfig below only returns what was stored.
   */
  public abstract void setConfig(@Nullable Config Config);

  @Nullable public Config getConfig() {
    return mConfig;
  }

  public abstract void setTeams(@Nullable TeamsResponse Teams);

  @Nullable public TeamsResponse getTeams() {
    return mTeams;
  }

  public abstract void setConfigResource(@Nullable Resource ConfigResource);

  @Nullable public Resource getConfigResource() {
    return mConfigResource;
  }

  public abstract void setTeamsResource(@Nullable Resource TeamsResource);

  @Nullable public Resource getTeamsResource() {
    return mTeamsResource;
  }

  public abstract void setRetryConfigCallback(@Nullable RetryCallback RetryConfigCallback);

  @Nullable public RetryCallback getRetryConfigCallback() {
    return mRetryConfigCallback;
  }

  public abstract void setRetryTeamsCallback(@Nullable RetryCallback RetryTeamsCallback);

  @Nullable public RetryCallback getRetryTeamsCallback() {
    return mRetryTeamsCallback;
  }

  /**
   * Convenience overload that supplies the default binding component and otherwise behaves like
   * the deprecated four-argument form.
   */
  @NonNull
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamsBinding>inflateInternal(inflater, R.layout.fragment_teams, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout parameters are applied to
   * the root view.
   */
  @NonNull
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamsBinding>inflateInternal(inflater, R.layout.fragment_teams, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_teams; the cast in the overload below assumes the
   * view really came from that layout.
   */
  public static FragmentTeamsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTeamsBinding)bind(component, view, R.layout.fragment_teams);
  }
}
