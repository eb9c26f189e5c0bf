/*
 * Declares the typed binding for the holder_watch_text_header_item layout, whose one exposed view
 * is a header text view. A subclass passes that view to the protected constructor. Callers create
 * the binding with the inflate overloads, which pass this layout id to inflateInternal, or attach
 * it to an existing view with bind. Overloads without a component argument fill in
 * DataBindingUtil's default.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class HolderWatchTextHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView watchHeaderTextView;

  protected HolderWatchTextHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView watchHeaderTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final, so the view reference cannot be replaced after construction.
    this.watchHeaderTextView = watchHeaderTextView;
  }

  @NonNull
  public static HolderWatchTextHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchTextHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderWatchTextHeaderItemBinding>inflateInternal(inflater, R.layout.holder_watch_text_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderWatchTextHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderWatchTextHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderWatchTextHeaderItemBinding>inflateInternal(inflater, R.layout.holder_watch_text_header_item, null, false, component);
  }

  public static HolderWatchTextHeaderItemBinding bind(@NonNull View view) {
    // The view must come from this layout, because the two-argument bind passes
    // R.layout.holder_watch_text_header_item as the expected layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderWatchTextHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderWatchTextHeaderItemBinding)bind(component, view, R.layout.holder_watch_text_header_item);
  }
}
