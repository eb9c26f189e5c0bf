/*
 * Wraps the single RecyclerView of the holder_recycler_view layout in a binding object. The static
 * factories either inflate the layout or bind to a view that already exists. Overloads without a
 * component delegate with DataBindingUtil's default component.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.msggo.R;

public abstract class HolderRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The RecyclerView arrives already located in the inflated hierarchy and is kept in a final
   * field, so it is fixed for the life of the binding.
   */
  protected HolderRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static HolderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderRecyclerViewBinding>inflateInternal(inflater, R.layout.holder_recycler_view, root, attachToRoot, component);
  }

  @NonNull
  public static HolderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root view comes back detached and
    // without layout parameters from a container.
    return ViewDataBinding.<HolderRecyclerViewBinding>inflateInternal(inflater, R.layout.holder_recycler_view, null, false, component);
  }

  public static HolderRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding look up the binding class for that layout. The cast
    // assumes the view was inflated from holder_recycler_view.
    return (HolderRecyclerViewBinding)bind(component, view, R.layout.holder_recycler_view);
  }
}
