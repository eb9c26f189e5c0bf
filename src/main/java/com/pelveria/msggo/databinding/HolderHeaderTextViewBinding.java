/*
 * Gives callers the header layout's one text view, headerTextView, with no bindable variables, so
 * the heading text is set directly on that view. To create a binding, the inflate overloads build
 * the layout and the bind overloads attach to a view that is already inflated. The short forms
 * fill in DataBindingUtil's default component and delegate to deprecated forms, which pass
 * holder_header_text_view to ViewDataBinding.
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

public abstract class HolderHeaderTextViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView headerTextView;

  /**
   * Keeps the text view that the subclass located; the field count goes straight through to
   * ViewDataBinding.
   */
  protected HolderHeaderTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView headerTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTextView = headerTextView;
  }

  /**
   * attachToRoot decides whether the new view is added to root or only takes its layout parameters
   * from root.
   */
  @NonNull
  public static HolderHeaderTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderHeaderTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderHeaderTextViewBinding>inflateInternal(inflater, R.layout.holder_header_text_view, root, attachToRoot, component);
  }

  /**
   * Uses no parent and does not attach, so the caller decides where the view goes.
   */
  @NonNull
  public static HolderHeaderTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderHeaderTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderHeaderTextViewBinding>inflateInternal(inflater, R.layout.holder_header_text_view, null, false, component);
  }

  @NonNull
  public static HolderHeaderTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderHeaderTextViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from holder_header_text_view and casts it to
    // this type.
    return (HolderHeaderTextViewBinding)bind(component, view, R.layout.holder_header_text_view);
  }
}
