/*
 * Gives typed access to the fragment_webview layout through a ProgressBar field and a WebView
 * field. Instances come from the static inflate and bind methods. All inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_webview, and both bind overloads pass
 * that same layout id to ViewDataBinding.bind, so the library's concrete subclass sets the fields.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webview;

  /**
   * Both fields are assigned only here; _localFieldCount tells the base class how many observables
   * the subclass tracks.
   */
  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app registers one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This path inflates with no parent and attachToRoot false, so the caller must attach
    // getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
  }

  public static FragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from fragment_webview; the library selects the
    // binding type by that layout id.
    return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
