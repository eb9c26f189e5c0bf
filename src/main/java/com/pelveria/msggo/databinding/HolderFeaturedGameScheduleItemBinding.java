/*
 * Holds the view references and bindable variables for the featured game schedule row. The views
 * are home and away team rows, each with an image and a name, time and type labels, a divider, and
 * bell and share controls. The concrete subclass supplies the views through the protected
 * constructor and implements the two abstract setters. The getters return mEpisodeItem and
 * mEpisodeItemResource directly, so they show whatever was last written there. The static inflate
 * and bind overloads create an instance from R.layout.holder_featured_game_schedule_item, and the
 * short forms supply DataBindingUtil's default component.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.EpisodeItem;
import com.pelveria.msggo.data.Resource;

public abstract class HolderFeaturedGameScheduleItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final AppCompatImageView scheduleAwayTeamImageView;

  @NonNull
  public final LinearLayoutCompat scheduleAwayTeamLinearLayout;

  @NonNull
  public final AppCompatTextView scheduleAwayTeamTextView;

  @NonNull
  public final AppCompatImageView scheduleBellImageView;

  @NonNull
  public final AppCompatImageView scheduleHomeTeamImageView;

  @NonNull
  public final LinearLayoutCompat scheduleHomeTeamLinearLayout;

  @NonNull
  public final AppCompatTextView scheduleHomeTeamTextView;

  @NonNull
  public final AppCompatImageButton scheduleShareImageView;

  @NonNull
  public final AppCompatTextView scheduleTimeTextView;

  @NonNull
  public final AppCompatTextView scheduleTypeTextView;

  /**
   * Bindable state for the subclass to bind into the views. Both fields start as null until
   * something writes them.
   */
  @Bindable
  protected EpisodeItem mEpisodeItem;

  @Bindable
  protected Resource mEpisodeItemResource;

  /**
   * The views arrive in the order the subclass pulls them from its mapped array; the assignments
   * keep them for public access.
   */
  protected HolderFeaturedGameScheduleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, LinearLayoutCompat linearLayoutCompat,
      AppCompatImageView scheduleAwayTeamImageView,
      LinearLayoutCompat scheduleAwayTeamLinearLayout, AppCompatTextView scheduleAwayTeamTextView,
      AppCompatImageView scheduleBellImageView, AppCompatImageView scheduleHomeTeamImageView,
      LinearLayoutCompat scheduleHomeTeamLinearLayout, AppCompatTextView scheduleHomeTeamTextView,
      AppCompatImageButton scheduleShareImageView, AppCompatTextView scheduleTimeTextView,
      AppCompatTextView scheduleTypeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.linearLayoutCompat = linearLayoutCompat;
    this.scheduleAwayTeamImageView = scheduleAwayTeamImageView;
    this.scheduleAwayTeamLinearLayout = scheduleAwayTeamLinearLayout;
    this.scheduleAwayTeamTextView = scheduleAwayTeamTextView;
    this.scheduleBellImageView = scheduleBellImageView;
    this.scheduleHomeTeamImageView = scheduleHomeTeamImageView;
    this.scheduleHomeTeamLinearLayout = scheduleHomeTeamLinearLayout;
    this.scheduleHomeTeamTextView = scheduleHomeTeamTextView;
    this.scheduleShareImageView = scheduleShareImageView;
    this.scheduleTimeTextView = scheduleTimeTextView;
    this.scheduleTypeTextView = scheduleTypeTextView;
  }

  /**
   * Implemented by the subclass. getEpisodeItem reflects this call only if that implementation
   * writes mEpisodeItem.
   */
  public abstract void setEpisodeItem(@Nullable EpisodeItem episodeItem);

  @Nullable
  public EpisodeItem getEpisodeItem() {
    return mEpisodeItem;
  }

  /**
   * Null is accepted. The getter also returns null until the field is first written.
   */
  public abstract void setEpisodeItemResource(@Nullable Resource episodeItemResource);

  @Nullable
  public Resource getEpisodeItemResource() {
    return mEpisodeItemResource;
  }

  @NonNull
  public static HolderFeaturedGameScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; with no parent, the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static HolderFeaturedGameScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderFeaturedGameScheduleItemBinding>inflateInternal(inflater, R.layout.holder_featured_game_schedule_item, null, false, component);
  }

  @NonNull
  public static HolderFeaturedGameScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static HolderFeaturedGameScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight to inflateInternal; when attachToRoot is true, the row
    // is added to root.
    return ViewDataBinding.<HolderFeaturedGameScheduleItemBinding>inflateInternal(inflater, R.layout.holder_featured_game_schedule_item, root, attachToRoot, component);
  }

  public static HolderFeaturedGameScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static HolderFeaturedGameScheduleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding made for this layout id.
    return (HolderFeaturedGameScheduleItemBinding)bind(component, view, R.layout.holder_featured_game_schedule_item);
  }
}
