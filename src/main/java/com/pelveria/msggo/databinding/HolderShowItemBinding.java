/*
 * Gives typed access to the description text, image and title text of the holder_show_item layout.
 * There are two paths to a binding: the inflate overloads create the view hierarchy from the
 * layout id, and the bind overloads wrap a hierarchy that already exists. Overloads without a
 * component delegate with DataBindingUtil's default component.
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

public abstract class HolderShowItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * The argument order matters: both text views have the same type, so swapping description and
   * title would still compile but would store each view in the wrong field.
   */
  protected HolderShowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView descriptionTextView, AppCompatImageView imageView,
      AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static HolderShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated view to root. In that case root must not be
    // null.
    return ViewDataBinding.<HolderShowItemBinding>inflateInternal(inflater, R.layout.holder_show_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderShowItemBinding>inflateInternal(inflater, R.layout.holder_show_item, null, false, component);
  }

  public static HolderShowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderShowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is correct only when the view came from holder_show_item.
    return (HolderShowItemBinding)bind(component, view, R.layout.holder_show_item);
  }
}
