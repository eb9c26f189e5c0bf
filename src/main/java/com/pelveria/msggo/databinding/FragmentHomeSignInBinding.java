/*
 * Holds direct references to the ten views of the fragment_home_sign_in layout and provides the
 * static entry points that create a binding for it. The inflate overloads build the view tree from
 * the layout resource and return its binding, while bind wraps a view tree that already exists.
 * Each overload without a component argument adds DataBindingUtil's default component and forwards
 * to the deprecated overload that takes one. The abstract class only stores views;
 * FragmentHomeSignInBindingImpl works out which view goes to which constructor argument.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

/**
 * Abstract so that callers depend only on the view fields; the instance that inflate or bind
 * returns is the concrete subclass for this layout id.
 */
public abstract class FragmentHomeSignInBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final View dividerAboutAndFaq;

  @NonNull
  public final View dividerFaqAndTerms;

  @NonNull
  public final View dividerTermsAndPrivacy;

  @NonNull
  public final Guideline guidelineMidpointHorz;

  @NonNull
  public final TextView textAboutLink;

  @NonNull
  public final TextView textFaqsLink;

  @NonNull
  public final TextView textPrivacyLink;

  @NonNull
  public final TextView textTermsLink;

  @NonNull
  public final TextView textViewSignInMessage;

  /**
   * Each field is final and set exactly once here, so a binding points at the same views for its
   * whole life; _localFieldCount goes straight to the base class as the number of observable
   * fields it tracks.
   */
  protected FragmentHomeSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSignIn, View dividerAboutAndFaq, View dividerFaqAndTerms,
      View dividerTermsAndPrivacy, Guideline guidelineMidpointHorz, TextView textAboutLink,
      TextView textFaqsLink, TextView textPrivacyLink, TextView textTermsLink,
      TextView textViewSignInMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSignIn = buttonSignIn;
    this.dividerAboutAndFaq = dividerAboutAndFaq;
    this.dividerFaqAndTerms = dividerFaqAndTerms;
    this.dividerTermsAndPrivacy = dividerTermsAndPrivacy;
    this.guidelineMidpointHorz = guidelineMidpointHorz;
    this.textAboutLink = textAboutLink;
    this.textFaqsLink = textFaqsLink;
    this.textPrivacyLink = textPrivacyLink;
    this.textTermsLink = textTermsLink;
    this.textViewSignInMessage = textViewSignInMessage;
  }

  @NonNull
  public static FragmentHomeSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, so the returned root is attached to nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout_ attributes have no parent to
    // apply to, and the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentHomeSignInBinding>inflateInternal(inflater, R.layout.fragment_home_sign_in, null, false, component);
  }

  @NonNull
  public static FragmentHomeSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach flag unchanged; with a parent and attachToRoot
    // false, the root's layout params are still read against that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same layout resource as the other inflate path; only the parent, the attach flag and the
    // component differ.
    return ViewDataBinding.<FragmentHomeSignInBinding>inflateInternal(inflater, R.layout.fragment_home_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_home_sign_in, because the base
    // bind call chooses the binding class from that layout id.
    return (FragmentHomeSignInBinding)bind(component, view, R.layout.fragment_home_sign_in);
  }
}
