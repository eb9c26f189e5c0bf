/*
 * Declares the typed binding for the holder_watch_video_count_down_item layout. It exposes nine
 * views: a LinearLayout container, home and away team image and text views, a CountdownTimerView,
 * a bell image view, and day-of-week and time text views. A subclass resolves those views and
 * passes them in a fixed order to the protected constructor, which stores each one in a final
 * field after ViewDataBinding's own setup. Callers get an instance from the inflate overloads, all
 * routed to inflateInternal with this layout id, or from bind on an already inflated view.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;
import com.pelveria.msggo.ui.watch.CountdownTimerView;

public abstract class HolderWatchVideoCountDownItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerDayTimeText;

  @NonNull
  public final AppCompatImageView countdownAwayTeamImageView;

  @NonNull
  public final AppCompatTextView countdownAwayTeamTextView;

  @NonNull
  public final AppCompatImageView countdownHomeTeamImageView;

  @NonNull
  public final AppCompatTextView countdownHomeTeamTextView;

  /**
   * A custom view from this app's ui.watch package rather than a framework widget.
   */
  @NonNull
  public final CountdownTimerView countdownTimerView;

  @NonNull
  public final AppCompatImageView watchVideoCountDownBellImageView;

  @NonNull
  public final AppCompatTextView watchVideoCountDownDayOfWeekTextView;

  @NonNull
  public final AppCompatTextView watchVideoCountDownTimeTextView;

  /**
   * The parameters after _localFieldCount give the order in which subclasses must pass the views.
   * Neighbours of the same type, such as the two team text views, would be swapped without any
   * error if the order changed.
   */
  protected HolderWatchVideoCountDownItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerDayTimeText,
      AppCompatImageView countdownAwayTeamImageView,
      AppCompatTextView countdownAwayTeamTextView,
      AppCompatImageView countdownHomeTeamImageView,
      AppCompatTextView countdownHomeTeamTextView,
      CountdownTimerView countdownTimerView,
      AppCompatImageView watchVideoCountDownBellImageView,
      AppCompatTextView watchVideoCountDownDayOfWeekTextView,
      AppCompatTextView watchVideoCountDownTimeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerDayTimeText = containerDayTimeText;
    this.countdownAwayTeamImageView = countdownAwayTeamImageView;
    this.countdownAwayTeamTextView = countdownAwayTeamTextView;
    this.countdownHomeTeamImageView = countdownHomeTeamImageView;
    this.countdownHomeTeamTextView = countdownHomeTeamTextView;
    this.countdownTimerView = countdownTimerView;
    this.watchVideoCountDownBellImageView = watchVideoCountDownBellImageView;
    this.watchVideoCountDownDayOfWeekTextView = watchVideoCountDownDayOfWeekTextView;
    this.watchVideoCountDownTimeTextView = watchVideoCountDownTimeTextView;
  }

  @NonNull
  public static HolderWatchVideoCountDownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchVideoCountDownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding for its root, typed here
    // as this class.
    return ViewDataBinding.<HolderWatchVideoCountDownItemBinding>inflateInternal(inflater, R.layout.holder_watch_video_count_down_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderWatchVideoCountDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchVideoCountDownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and LayoutInflater
    // drops its layout_ attributes.
    return ViewDataBinding.<HolderWatchVideoCountDownItemBinding>inflateInternal(inflater, R.layout.holder_watch_video_count_down_item, null, false, component);
  }

  public static HolderWatchVideoCountDownItemBinding bind(@NonNull View view) {
    // Same as bind(view, component) with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderWatchVideoCountDownItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderWatchVideoCountDownItemBinding)bind(component, view, R.layout.holder_watch_video_count_down_item);
  }
}
