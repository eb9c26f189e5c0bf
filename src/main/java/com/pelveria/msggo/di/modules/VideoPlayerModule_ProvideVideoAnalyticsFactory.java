/*
 * Gives the graph a VideoAnalytics built by VideoPlayerModule from a MixpanelManager, which this
 * factory draws from its provider when get is called.
 */
package com.pelveria.msggo.di.modules;

import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.ui.video.player.analytics.VideoAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_ProvideVideoAnalyticsFactory implements Factory<VideoAnalytics> {
  /**
   * The MixpanelManager is held as a provider, so it is resolved only when get is called, not when
   * the factory is created.
   */
  private final Provider<MixpanelManager> mixpanelManagerProvider;

  public VideoPlayerModule_ProvideVideoAnalyticsFactory(
      Provider<MixpanelManager> mixpanelManagerProvider) {
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  @Override
  public VideoAnalytics get() {
    // Every call resolves the MixpanelManager afresh and asks the module for analytics built on
    // it.
    return provideVideoAnalytics(mixpanelManagerProvider.get());
  }

  public static VideoPlayerModule_ProvideVideoAnalyticsFactory create(
      Provider<MixpanelManager> mixpanelManagerProvider) {
    return new VideoPlayerModule_ProvideVideoAnalyticsFactory(mixpanelManagerProvider);
  }

  /**
   * The static entry point applies the same non-null rule as get, raising a NullPointerException
   * if the module returns null.
   */
  public static VideoAnalytics provideVideoAnalytics(MixpanelManager mixpanelManager) {
    return Preconditions.checkNotNullFromProvides(
        VideoPlayerModule.INSTANCE.provideVideoAnalytics(mixpanelManager));
  }
}
