/*
 * Holds the view references for the holder_alert_item_switches layout, namely two switches with
 * their guidelines and a label, plus static factories. The factories create a binding either by
 * inflating that layout or by attaching to a view that is already inflated. The short overloads
 * supply DataBindingUtil's default component and forward to the overloads that take it as an
 * Object, which end in inflateInternal or bind with this layout's id. The concrete subclass fills
 * the fields through the protected constructor.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class HolderAlertItemSwitchesBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat alertItemBreakingNewsSwitch;

  @NonNull
  public final SwitchCompat alertItemGameStartSwitch;

  @NonNull
  public final AppCompatTextView alertItemTextView;

  @NonNull
  public final Guideline guidelineBreakingNews;

  @NonNull
  public final Guideline guidelineGameStart;

  /**
   * Called by the subclass with views taken from its mapped bindings array; _localFieldCount is
   * the number of observed fields it watches.
   */
  protected HolderAlertItemSwitchesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat alertItemBreakingNewsSwitch,
      SwitchCompat alertItemGameStartSwitch, AppCompatTextView alertItemTextView,
      Guideline guidelineBreakingNews, Guideline guidelineGameStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertItemBreakingNewsSwitch = alertItemBreakingNewsSwitch;
    this.alertItemGameStartSwitch = alertItemGameStartSwitch;
    this.alertItemTextView = alertItemTextView;
    this.guidelineBreakingNews = guidelineBreakingNews;
    this.guidelineGameStart = guidelineGameStart;
  }

  @NonNull
  public static HolderAlertItemSwitchesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the layout is inflated without a root and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static HolderAlertItemSwitchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderAlertItemSwitchesBinding>inflateInternal(inflater, R.layout.holder_alert_item_switches, null, false, component);
  }

  @NonNull
  public static HolderAlertItemSwitchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static HolderAlertItemSwitchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through; when attachToRoot is true, the inflated row is
    // added to root.
    return ViewDataBinding.<HolderAlertItemSwitchesBinding>inflateInternal(inflater, R.layout.holder_alert_item_switches, root, attachToRoot, component);
  }

  public static HolderAlertItemSwitchesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static HolderAlertItemSwitchesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding created for this layout id.
    return (HolderAlertItemSwitchesBinding)bind(component, view, R.layout.holder_alert_item_switches);
  }
}
