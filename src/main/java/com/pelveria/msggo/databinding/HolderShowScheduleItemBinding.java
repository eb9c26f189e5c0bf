/*
 * Declares the five views of the holder_show_schedule_item layout and two bindable variables, an
 * EpisodeItem and a Resource, that a row can be bound to. The setters are abstract.
 * HolderShowScheduleItemBindingImpl implements them by storing the value and, for the episode
 * item, scheduling a rebind that copies the item's text into the views. The getters return
 * whatever was last stored, which is null before any setter call. The static factories inflate
 * holder_show_schedule_item or bind to a view already inflated from it.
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

public abstract class HolderShowScheduleItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView scheduleBellImageView;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView timeTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @Bindable
  protected EpisodeItem mEpisodeItem;

  @Bindable
  protected Resource mEpisodeItemResource;

  /**
   * The two bound text views and the time view share a type, so a swap among them in a subclass
   * call would compile but show the text in the wrong place.
   */
  protected HolderShowScheduleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, AppCompatImageView scheduleBellImageView,
      AppCompatTextView subtitleTextView, AppCompatTextView timeTextView,
      AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.scheduleBellImageView = scheduleBellImageView;
    this.subtitleTextView = subtitleTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * A caller sets the item and the subclass refreshes the views on the next binding pass. Passing
   * null clears the three text views and hides the subtitle.
   */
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

  @NonNull
  public static HolderShowScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderShowScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the layout id so the binding for holder_show_schedule_item is created along with its
    // views.
    return ViewDataBinding.<HolderShowScheduleItemBinding>inflateInternal(inflater, R.layout.holder_show_schedule_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderShowScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderShowScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderShowScheduleItemBinding>inflateInternal(inflater, R.layout.holder_show_schedule_item, null, false, component);
  }

  public static HolderShowScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderShowScheduleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is holder_show_schedule_item.
    return (HolderShowScheduleItemBinding)bind(component, view, R.layout.holder_show_schedule_item);
  }
}
