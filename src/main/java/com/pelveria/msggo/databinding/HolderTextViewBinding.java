/*
 * Exposes the single text view of the holder_text_view layout through a final field. The static
 * factories either inflate the layout, optionally into a parent, or bind to a view that was
 * already inflated from it. Overloads without a component delegate with DataBindingUtil's default
 * component.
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

public abstract class HolderTextViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView;

  /**
   * The text view is handed in already located and is stored once, so it cannot be replaced later.
   */
  protected HolderTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static HolderTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout id is used by every inflate and bind path, so they all produce bindings of
    // this one type.
    return ViewDataBinding.<HolderTextViewBinding>inflateInternal(inflater, R.layout.holder_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static HolderTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root view that has no layout parameters from a parent.
    return ViewDataBinding.<HolderTextViewBinding>inflateInternal(inflater, R.layout.holder_text_view, null, false, component);
  }

  public static HolderTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderTextViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from holder_text_view.
    return (HolderTextViewBinding)bind(component, view, R.layout.holder_text_view);
  }
}
