/*
 * Base type for the holder_empty layout, which exposes no child views or variables. It only offers
 * static factories that inflate the layout or attach to an existing view. Each short overload
 * supplies DataBindingUtil's default component before reaching inflateInternal or bind with
 * R.layout.holder_empty.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class HolderEmptyBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 as the field count, since nothing here is observed.
   */
  protected HolderEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HolderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static HolderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view.
    return ViewDataBinding.<HolderEmptyBinding>inflateInternal(inflater, R.layout.holder_empty, null, false, component);
  }

  @NonNull
  public static HolderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static HolderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderEmptyBinding>inflateInternal(inflater, R.layout.holder_empty, root, attachToRoot, component);
  }

  public static HolderEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static HolderEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind producing a binding for this layout id.
    return (HolderEmptyBinding)bind(component, view, R.layout.holder_empty);
  }
}
