/*
 * Exposes the more-option row layout's arrow image and text view and declares no bindable
 * variables, so callers set the label and the arrow directly on these fields. The static inflate
 * overloads build the views from holder_more_option_text_view, and the bind overloads wrap a view
 * that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component to deprecated forms that take it explicitly. Those forms hand the layout id to
 * ViewDataBinding, which creates the concrete binding.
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

public abstract class HolderMoreOptionTextViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView moreOptionArrowImageView;

  @NonNull
  public final AppCompatTextView moreOptionTextView;

  /**
   * Stores the arrow image and text view found by the subclass; the field count goes to
   * ViewDataBinding unchanged.
   */
  protected HolderMoreOptionTextViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView moreOptionArrowImageView,
      AppCompatTextView moreOptionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreOptionArrowImageView = moreOptionArrowImageView;
    this.moreOptionTextView = moreOptionTextView;
  }

  /**
   * attachToRoot true adds the row to root; false uses root only for layout parameters, leaving
   * the caller to add it.
   */
  @NonNull
  public static HolderMoreOptionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderMoreOptionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderMoreOptionTextViewBinding>inflateInternal(inflater, R.layout.holder_more_option_text_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching to one.
   */
  @NonNull
  public static HolderMoreOptionTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderMoreOptionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderMoreOptionTextViewBinding>inflateInternal(inflater, R.layout.holder_more_option_text_view, null, false, component);
  }

  /**
   * Wraps a view already inflated from holder_more_option_text_view using the default component.
   */
  @NonNull
  public static HolderMoreOptionTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells ViewDataBinding which binding to build; the result is cast to this type.
   */
  @NonNull
  @Deprecated
  public static HolderMoreOptionTextViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HolderMoreOptionTextViewBinding)bind(component, view, R.layout.holder_more_option_text_view);
  }
}
