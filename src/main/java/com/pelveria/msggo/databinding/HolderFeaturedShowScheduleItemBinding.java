/*
 * Declares the typed view fields and the two bindable variables of the featured show schedule row.
 * It also provides static factories that either inflate holder_featured_show_schedule_item or
 * attach to a view already inflated from it. A concrete subclass supplies the setters and the
 * logic that fills the views, while this class only keeps the views its constructor receives and
 * returns the variables through getters.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.EpisodeItem;
import com.pelveria.msggo.data.Resource;

public abstract class HolderFeaturedShowScheduleItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final AppCompatImageView scheduleBellImageView;

  @NonNull
  public final AppCompatImageView scheduleShareImageView;

  @NonNull
  public final AppCompatTextView scheduleTimeTextView;

  @NonNull
  public final AppCompatTextView scheduleTypeTextView;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Written by the subclass setters. The getters return whatever was last set, or null before any
   * call.
   */
  @Bindable
  protected Resource mEpisodeItemResource;

  @Bindable
  protected EpisodeItem mEpisodeItem;

  /**
   * Each view argument lands in the field of the same name, so a caller that passes two views in
   * swapped order hands out the wrong views through these public fields.
   */
  protected HolderFeaturedShowScheduleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, LinearLayoutCompat linearLayoutCompat,
      AppCompatImageView scheduleBellImageView, AppCompatImageView scheduleShareImageView,
      AppCompatTextView scheduleTimeTextView, AppCompatTextView scheduleTypeTextView,
      AppCompatTextView subtitleTextView, AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.linearLayoutCompat = linearLayoutCompat;
    this.scheduleBellImageView = scheduleBellImageView;
    this.scheduleShareImageView = scheduleShareImageView;
    this.scheduleTimeTextView = scheduleTimeTextView;
    this.scheduleTypeTextView = scheduleTypeTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setEpisodeItemResource(@Nullable Resource episodeItemResource);

  @Nullable
  public Resource getEpisodeItemResource() {
    return mEpisodeItemResource;
  }

  public abstract void setEpisodeItem(@Nullable EpisodeItem episodeItem);

  @Nullable
  public EpisodeItem getEpisodeItem() {
    return mEpisodeItem;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
   * layout parameters and the new view is not added to it.
   */
  @NonNull
  public static HolderFeaturedShowScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFeaturedShowScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderFeaturedShowScheduleItemBinding>inflateInternal(inflater, R.layout.holder_featured_show_schedule_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static HolderFeaturedShowScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFeaturedShowScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderFeaturedShowScheduleItemBinding>inflateInternal(inflater, R.layout.holder_featured_show_schedule_item, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from
   * holder_featured_show_schedule_item.
   */
  @NonNull
  public static HolderFeaturedShowScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFeaturedShowScheduleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HolderFeaturedShowScheduleItemBinding)bind(component, view, R.layout.holder_featured_show_schedule_item);
  }
}
