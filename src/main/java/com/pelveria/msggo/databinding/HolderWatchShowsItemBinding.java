/*
 * Declares the typed binding for the holder_watch_shows_item layout, which exposes one image view
 * to callers. Subclasses supply that view through the protected constructor. Callers get an
 * instance in one of two ways: by inflating the layout through the static inflate overloads, which
 * all end in inflateInternal with this layout id, or by wrapping an already inflated view with
 * bind. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class HolderWatchShowsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView watchShowsImageView;

  protected HolderWatchShowsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView watchShowsImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.watchShowsImageView = watchShowsImageView;
  }

  @NonNull
  public static HolderWatchShowsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchShowsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderWatchShowsItemBinding>inflateInternal(inflater, R.layout.holder_watch_shows_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderWatchShowsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchShowsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view, and LayoutInflater then
    // ignores the root's layout_ attributes.
    return ViewDataBinding.<HolderWatchShowsItemBinding>inflateInternal(inflater, R.layout.holder_watch_shows_item, null, false, component);
  }

  public static HolderWatchShowsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderWatchShowsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderWatchShowsItemBinding)bind(component, view, R.layout.holder_watch_shows_item);
  }
}
