/*
 * Typed binding for fragment_video_module, holding eight views as final fields: a guideline, a web
 * view, a placeholder frame with its text, and a profile-required block with a header, body text
 * and a button. No variables are declared, so callers work with these views directly rather than
 * through setters. Each static inflate and bind overload routes to ViewDataBinding with
 * R.layout.fragment_video_module, and the overloads that take a component are deprecated in favour
 * of the ones that supply the default.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class FragmentVideoModuleBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout placeholderContent;

  @NonNull
  public final TextView placeholderTextView;

  @NonNull
  public final Button profileButton;

  @NonNull
  public final LinearLayout profileRequiredContent;

  @NonNull
  public final TextView profileRequiredTextView;

  @NonNull
  public final TextView profileRequiredTextViewHeader;

  @NonNull
  public final WebView webview;

  /**
   * The parameter order here is alphabetical and differs from the slot numbers in
   * FragmentVideoModuleBindingImpl, which casts each slot into the matching position.
   */
  protected FragmentVideoModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, FrameLayout placeholderContent, TextView placeholderTextView,
      Button profileButton, LinearLayout profileRequiredContent, TextView profileRequiredTextView,
      TextView profileRequiredTextViewHeader, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.placeholderContent = placeholderContent;
    this.placeholderTextView = placeholderTextView;
    this.profileButton = profileButton;
    this.profileRequiredContent = profileRequiredContent;
    this.profileRequiredTextView = profileRequiredTextView;
    this.profileRequiredTextViewHeader = profileRequiredTextViewHeader;
    this.webview = webview;
  }

  @NonNull
  public static FragmentVideoModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoModuleBinding>inflateInternal(inflater, R.layout.fragment_video_module, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoModuleBinding>inflateInternal(inflater, R.layout.fragment_video_module, null, false, component);
  }

  /**
   * Wraps an already inflated view; the overload below casts the result, which assumes the view
   * came from fragment_video_module.
   */
  public static FragmentVideoModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoModuleBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoModuleBinding)bind(component, view, R.layout.fragment_video_module);
  }
}
