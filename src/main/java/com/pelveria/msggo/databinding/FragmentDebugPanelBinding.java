/*
 * Gives typed, final references to the eight controls of the fragment_debug_panel layout: three
 * buttons, a recycler view, a radio group and three switches. The concrete subclass looks them all
 * up in one pass and passes them to the constructor in a fixed order, which the constructor stores
 * unchanged. Callers reach the binding only through inflate, for a new tree, or bind, for one
 * already inflated. Each overload passes the same layout id.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.msggo.R;

public abstract class FragmentDebugPanelBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCrashApp;

  @NonNull
  public final Button buttonSignInWireframe;

  @NonNull
  public final Button buttonStartAdobeProcess;

  @NonNull
  public final RecyclerView debugPanelRecyclerView;

  @NonNull
  public final RadioGroup radioGroupEnv;

  @NonNull
  public final SwitchCompat switchAdobeStaging;

  @NonNull
  public final SwitchCompat switchFreewheelStaging;

  @NonNull
  public final SwitchCompat switchGeoblockEnable;

  /**
   * Parameter order is the contract with the subclass. The three Button parameters sit side by
   * side, so swapping them still compiles and runs but attaches the wrong button to each field.
   */
  protected FragmentDebugPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCrashApp,
      Button buttonSignInWireframe,
      Button buttonStartAdobeProcess,
      RecyclerView debugPanelRecyclerView,
      RadioGroup radioGroupEnv,
      SwitchCompat switchAdobeStaging,
      SwitchCompat switchFreewheelStaging,
      SwitchCompat switchGeoblockEnable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCrashApp = buttonCrashApp;
    this.buttonSignInWireframe = buttonSignInWireframe;
    this.buttonStartAdobeProcess = buttonStartAdobeProcess;
    this.debugPanelRecyclerView = debugPanelRecyclerView;
    this.radioGroupEnv = radioGroupEnv;
    this.switchAdobeStaging = switchAdobeStaging;
    this.switchFreewheelStaging = switchFreewheelStaging;
    this.switchGeoblockEnable = switchGeoblockEnable;
  }

  @NonNull
  public static FragmentDebugPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds app-wide, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDebugPanelBinding>inflateInternal(inflater, R.layout.fragment_debug_panel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDebugPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the root returns detached for the caller to add.
    return ViewDataBinding.<FragmentDebugPanelBinding>inflateInternal(inflater, R.layout.fragment_debug_panel, null, false, component);
  }

  public static FragmentDebugPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDebugPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_debug_panel tree for this cast to hold.
    return (FragmentDebugPanelBinding)bind(component, view, R.layout.fragment_debug_panel);
  }
}
