/*
 * Abstract data-binding holder for the activity_turn_on_location layout, exposing that layout's
 * three TextViews as final fields. Every static inflate overload ends in DataBindingUtil.inflate
 * with this layout id, while bind wraps a view that is already inflated. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(). A generated subclass finds the
 * views and hands them to the protected constructor.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class ActivityTurnOnLocationBinding extends ViewDataBinding {
  @NonNull
  public final TextView textDisabledTitle;

  @NonNull
  public final TextView textLocationExplanation;

  @NonNull
  public final TextView textLocationNotSaved;

  protected ActivityTurnOnLocationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textDisabledTitle, TextView textLocationExplanation,
      TextView textLocationNotSaved) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will track,
    // so it can size its listener slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.textDisabledTitle = textDisabledTitle;
    this.textLocationExplanation = textLocationExplanation;
    this.textLocationNotSaved = textLocationNotSaved;
  }

  @NonNull
  public static ActivityTurnOnLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTurnOnLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The id R.layout.activity_turn_on_location decides which generated binding DataBindingUtil
    // builds, so the cast only holds while this id stays bound to this class.
    return (ActivityTurnOnLocationBinding)DataBindingUtil.<ActivityTurnOnLocationBinding>inflate(inflater, R.layout.activity_turn_on_location, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTurnOnLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTurnOnLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // hierarchy itself.
    return (ActivityTurnOnLocationBinding)DataBindingUtil.<ActivityTurnOnLocationBinding>inflate(inflater, R.layout.activity_turn_on_location, null, false, bindingComponent);
  }

  public static ActivityTurnOnLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTurnOnLocationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated activity_turn_on_location layout, because
    // ViewDataBinding.bind looks up the binding by that layout id.
    return (ActivityTurnOnLocationBinding)bind(bindingComponent, view, R.layout.activity_turn_on_location);
  }
}
