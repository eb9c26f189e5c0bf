/*
 * Holds the checkmark and footer text views of the filter footer row. It offers static factories
 * that inflate holder_filter_footer_item or bind to a view already inflated from it. No bindable
 * variables are declared, so callers set the content of the two public view fields directly.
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

public abstract class HolderFilterFooterItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkmark;

  @NonNull
  public final AppCompatTextView footerTextView;

  /**
   * Stores the views a concrete subclass passes in. Argument position decides which view each
   * field holds.
   */
  protected HolderFilterFooterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView checkmark, AppCompatTextView footerTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkmark = checkmark;
    this.footerTextView = footerTextView;
  }

  /**
   * Uses the default component from DataBindingUtil. Root supplies layout parameters and becomes
   * the parent only when attachToRoot is true.
   */
  @NonNull
  public static HolderFilterFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFilterFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderFilterFooterItemBinding>inflateInternal(inflater, R.layout.holder_filter_footer_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderFilterFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFilterFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderFilterFooterItemBinding>inflateInternal(inflater, R.layout.holder_filter_footer_item, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view came from holder_filter_footer_item.
   */
  @NonNull
  public static HolderFilterFooterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFilterFooterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HolderFilterFooterItemBinding)bind(component, view, R.layout.holder_filter_footer_item);
  }
}
