/*
 * Holds typed references to the text view and arrow image view of the holder_more_text_view
 * layout, and offers static factories that either inflate that layout or wrap a view already
 * inflated from it. The overloads without a component fetch the default binding component from
 * DataBindingUtil and delegate to the overloads that take one, which pass the layout id to
 * ViewDataBinding. Both view fields are final and are assigned once in the constructor.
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

public abstract class HolderMoreTextViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView moreFeedbackTextView;

  @NonNull
  public final AppCompatImageView moreOptionArrowImageView;

  /**
   * A subclass passes in the views it has already located in the inflated layout, and passes the
   * count of local observable fields on to ViewDataBinding.
   */
  protected HolderMoreTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView moreFeedbackTextView, AppCompatImageView moreOptionArrowImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreFeedbackTextView = moreFeedbackTextView;
    this.moreOptionArrowImageView = moreOptionArrowImageView;
  }

  @NonNull
  public static HolderMoreTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderMoreTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is only used to work out layout parameters, and the caller
    // must add the returned root view to a container itself.
    return ViewDataBinding.<HolderMoreTextViewBinding>inflateInternal(inflater, R.layout.holder_more_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static HolderMoreTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderMoreTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderMoreTextViewBinding>inflateInternal(inflater, R.layout.holder_more_text_view, null, false, component);
  }

  public static HolderMoreTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderMoreTextViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from holder_more_text_view, so its binding is of this
    // type.
    return (HolderMoreTextViewBinding)bind(component, view, R.layout.holder_more_text_view);
  }
}
