/*
 * Provides typed references to the description text, image and title text of the
 * holder_watch_recap_item layout. The static factories either inflate the layout, with or without
 * a parent, or wrap a view that already exists. The shorter overloads fetch DataBindingUtil's
 * default component and delegate to the overloads that take a component, which pass
 * holder_watch_recap_item to ViewDataBinding. The fields are final and are set once in the
 * constructor.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class HolderWatchRecapItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView watchRecapDescriptionTextView;

  @NonNull
  public final AppCompatImageView watchRecapImageView;

  @NonNull
  public final AppCompatTextView watchRecapTitleTextView;

  /**
   * The two text views share a type, so a caller that swapped description and title would compile
   * but fill the wrong view.
   */
  protected HolderWatchRecapItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView watchRecapDescriptionTextView,
      AppCompatImageView watchRecapImageView, AppCompatTextView watchRecapTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.watchRecapDescriptionTextView = watchRecapDescriptionTextView;
    this.watchRecapImageView = watchRecapImageView;
    this.watchRecapTitleTextView = watchRecapTitleTextView;
  }

  @NonNull
  public static HolderWatchRecapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchRecapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, which must then be non-null.
    // When it is false, root only supplies layout parameters.
    return ViewDataBinding.<HolderWatchRecapItemBinding>inflateInternal(inflater, R.layout.holder_watch_recap_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderWatchRecapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchRecapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderWatchRecapItemBinding>inflateInternal(inflater, R.layout.holder_watch_recap_item, null, false, component);
  }

  public static HolderWatchRecapItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderWatchRecapItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is holder_watch_recap_item.
    return (HolderWatchRecapItemBinding)bind(component, view, R.layout.holder_watch_recap_item);
  }
}
