/*
 * Holds the views of the game schedule row layout and the two variables that feed it: an episode
 * item and a resource. Subclasses implement the two setters, so they decide whether and when a new
 * value reaches the views. The getters only return the last stored value. The static inflate and
 * bind overloads create a binding or attach one to an existing view. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated forms, which hand the
 * layout id to ViewDataBinding.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.EpisodeItem;
import com.pelveria.msggo.data.Resource;

public abstract class HolderGameScheduleItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView scheduleBellImageView;

  @NonNull
  public final AppCompatTextView timeTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Last value passed to setEpisodeItem; it is protected so the subclass can store it and read it
   * back while binding views.
   */
  @Bindable
  protected EpisodeItem mEpisodeItem;

  @Bindable
  protected Resource mEpisodeItemResource;

  /**
   * Receives views that the subclass has already found in the inflated layout and keeps them as
   * public final fields. The local field count goes to ViewDataBinding unchanged.
   */
  protected HolderGameScheduleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline2, AppCompatImageView scheduleBellImageView,
      AppCompatTextView timeTextView, AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline2 = guideline2;
    this.scheduleBellImageView = scheduleBellImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setEpisodeItem(@Nullable EpisodeItem episodeItem);

  @Nullable
  public EpisodeItem getEpisodeItem() {
    return mEpisodeItem;
  }

  public abstract void setEpisodeItemResource(@Nullable Resource episodeItemResource);

  @Nullable
  public Resource getEpisodeItemResource() {
    return mEpisodeItemResource;
  }

  /**
   * With attachToRoot true, the inflated row is added to root. With false, root only supplies
   * layout parameters and the caller adds the view later, for example a list adapter.
   */
  @NonNull
  public static HolderGameScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderGameScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderGameScheduleItemBinding>inflateInternal(inflater, R.layout.holder_game_schedule_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters
   * until a caller adds it to a parent.
   */
  @NonNull
  public static HolderGameScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderGameScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderGameScheduleItemBinding>inflateInternal(inflater, R.layout.holder_game_schedule_item, null, false, component);
  }

  @NonNull
  public static HolderGameScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view inflated from holder_game_schedule_item; the layout id tells ViewDataBinding which
   * binding to build, and the result is cast to this type.
   */
  @NonNull
  @Deprecated
  public static HolderGameScheduleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderGameScheduleItemBinding)bind(component, view, R.layout.holder_game_schedule_item);
  }
}
