/*
 * Holds typed, non-null references to twelve views of activity_main, supplied by a subclass
 * constructor. It also offers static factories that either inflate that layout or attach to a view
 * that is already inflated. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_main, and the short forms fill in DataBindingUtil's default component.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelveria.msggo.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final FrameLayout mainNavigationFragment;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final RelativeLayout msgHeader;

  @NonNull
  public final ImageView msgLogo;

  @NonNull
  public final ImageButton navProfile;

  @NonNull
  public final FrameLayout presentedByAd;

  @NonNull
  public final ImageView providerLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * The views arrive in a fixed order that matches the fields, and _localFieldCount is passed on
   * to ViewDataBinding unchanged.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNav,
      ConstraintLayout container,
      DrawerLayout mainDrawerLayout,
      FrameLayout mainNavigationFragment,
      MediaRouteButton mediaRouteButton,
      RelativeLayout msgHeader,
      ImageView msgLogo,
      ImageButton navProfile,
      FrameLayout presentedByAd,
      ImageView providerLogo,
      Toolbar toolbar,
      FrameLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNav = bottomNav;
    this.container = container;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainNavigationFragment = mainNavigationFragment;
    this.mediaRouteButton = mediaRouteButton;
    this.msgHeader = msgHeader;
    this.msgLogo = msgLogo;
    this.navProfile = navProfile;
    this.presentedByAd = presentedByAd;
    this.providerLogo = providerLogo;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflation ends here: the layout id is fixed to activity_main, and the caller's parent,
    // attach flag and component are passed through.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Use this on a view already inflated from activity_main; the cast relies on the binding found
    // for that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
