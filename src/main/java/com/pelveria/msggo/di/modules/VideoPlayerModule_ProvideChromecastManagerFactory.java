/*
 * Exposes the ChromecastManager from VideoPlayerModule through a dependency-free factory, which is
 * therefore kept as a single lazily created instance.
 */
package com.pelveria.msggo.di.modules;

import com.pelveria.msggo.chromecast.ChromecastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerModule_ProvideChromecastManagerFactory implements Factory<ChromecastManager> {
  @Override
  public ChromecastManager get() {
    // Each call delegates to the module method and keeps no result of its own.
    return provideChromecastManager();
  }

  public static VideoPlayerModule_ProvideChromecastManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChromecastManager provideChromecastManager() {
    return Preconditions.checkNotNullFromProvides(VideoPlayerModule.INSTANCE.provideChromecastManager());
  }

  /**
   * Loading this nested class only on first create defers construction and keeps it thread-safe.
   */
  private static final class InstanceHolder {
    private static final VideoPlayerModule_ProvideChromecastManagerFactory INSTANCE = new VideoPlayerModule_ProvideChromecastManagerFactory();
  }
}
