/*
 * Typed binding for fragment_watch. It exposes two included loading-state bindings, a message
 * TextView and a RecyclerView as final fields. It holds six bindable variables: config, the watch
 * page, two Resource values and two retry callbacks. Their setters are abstract so an implementing
 * class decides how each change reaches the views, and the getters just return the protected
 * fields. Every static inflate and bind overload passes R.layout.fragment_watch to
 * ViewDataBinding; the ones taking an explicit component are deprecated and the others supply the
 * default.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.Config;
import com.pelveria.msggo.data.Resource;
import com.pelveria.msggo.data.WatchPage;
import com.pelveria.msggo.ui.common.RetryCallback;

public abstract class FragmentWatchBinding extends ViewDataBinding {
  @NonNull
  public final LoadingStateBinding configState;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView watchRecylcerView;

  @NonNull
  public final LoadingStateBinding watchState;

  /**
   * The bindable fields are protected so the implementing setters can write them directly; the
   * public getters below only read them back.
   */
  @Bindable
  protected Config mConfig;

  @Bindable
  protected WatchPage mWatch;

  @Bindable
  protected Resource mConfigResource;

  @Bindable
  protected Resource mWatchResource;

  @Bindable
  protected RetryCallback mRetryConfigCallback;

  @Bindable
  protected RetryCallback mRetryWatchCallback;

  /**
   * Receives the included bindings and views already resolved from the layout and assigns each
   * final field once; _localFieldCount is passed on for ViewDataBinding to track observable
   * fields.
   */
  protected FragmentWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingStateBinding configState, TextView message, RecyclerView watchRecylcerView,
      LoadingStateBinding watchState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configState = configState;
    this.message = message;
    this.watchRecylcerView = watchRecylcerView;
    this.watchState = watchState;
  }

  public abstract void setConfig(@Nullable Config Config);

  @Nullable public Config getConfig() {
    return mConfig;
  }

  public abstract void setWatch(@Nullable WatchPage Watch);

  @Nullable public WatchPage getWatch() {
    return mWatch;
  }

  public abstract void setConfigResource(@Nullable Resource ConfigResource);

  @Nullable public Resource getConfigResource() {
    return mConfigResource;
  }

  /**
   * Like the other abstract setters, this one is paired with a getter that returns the stored
   * field; whether a change triggers a rebind is left to the implementing class.
   */
  public abstract void setWatchResource(@Nullable Resource WatchResource);

  @Nullable public Resource getWatchResource() {
    return mWatchResource;
  }

  public abstract void setRetryConfigCallback(@Nullable RetryCallback RetryConfigCallback);

  @Nullable public RetryCallback getRetryConfigCallback() {
    return mRetryConfigCallback;
  }

  public abstract void setRetryWatchCallback(@Nullable RetryCallback RetryWatchCallback);

  @Nullable public RetryCallback getRetryWatchCallback() {
    return mRetryWatchCallback;
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWatchBinding>inflateInternal(inflater, R.layout.fragment_watch, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so no parent layout parameters are
    // applied.
    return ViewDataBinding.<FragmentWatchBinding>inflateInternal(inflater, R.layout.fragment_watch, null, false, component);
  }

  public static FragmentWatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_watch.
    return (FragmentWatchBinding)bind(component, view, R.layout.fragment_watch);
  }
}
