/*
 * Fills the four injectable fields of a VideoDetailFragment from providers held by this injector.
 * create or the constructor only stores one provider per dependency. injectMembers then asks each
 * provider for a value and writes it through the matching static inject method, which is a plain
 * field assignment. The static methods can also be called directly to set a single field without
 * the others.
 */
package com.pelveria.msggo.ui.video.detail;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDetailFragment_MembersInjector implements MembersInjector<VideoDetailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  /**
   * Keeps the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public VideoDetailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<DebugManager> debugManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
    this.debugManagerProvider = debugManagerProvider;
  }

  public static MembersInjector<VideoDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<DebugManager> debugManagerProvider) {
    return new VideoDetailFragment_MembersInjector(viewModelFactoryProvider, environmentManagerProvider, mixpanelManagerProvider, debugManagerProvider);
  }

  @Override
  public void injectMembers(VideoDetailFragment instance) {
    // Each provider is queried at injection time, once per fragment. Fields are written in a fixed
    // order: factory, environment, Mixpanel, debug.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectEnvironmentManager(instance, environmentManagerProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
    injectDebugManager(instance, debugManagerProvider.get());
  }

  /**
   * Writes the fragment field directly, so that field must be visible from this package. The value
   * is not checked for null.
   */
  public static void injectViewModelFactory(VideoDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEnvironmentManager(VideoDetailFragment instance,
      EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }

  public static void injectMixpanelManager(VideoDetailFragment instance,
      MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }

  public static void injectDebugManager(VideoDetailFragment instance,
      DebugManager debugManager) {
    instance.debugManager = debugManager;
  }
}
