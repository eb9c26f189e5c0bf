/*
 * Supplies the authorization base URL to the dependency graph by taking an EnvironmentManager from
 * its provider and passing it to VideoAuthorizationModule.
 */
package com.pelveria.msggo.di.modules;

import com.pelveria.msggo.managers.EnvironmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.URL;

import javax.inject.Provider;

public final class VideoAuthorizationModule_ProvidesAuthUrlFactory implements Factory<URL> {
  private final Provider<EnvironmentManager> environmentManagerProvider;

  public VideoAuthorizationModule_ProvidesAuthUrlFactory(
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public URL get() {
    // Nothing is cached here: each call fetches the manager from its provider again and recomputes
    // the URL.
    return providesAuthUrl(environmentManagerProvider.get());
  }

  public static VideoAuthorizationModule_ProvidesAuthUrlFactory create(
      Provider<EnvironmentManager> environmentManagerProvider) {
    return new VideoAuthorizationModule_ProvidesAuthUrlFactory(environmentManagerProvider);
  }

  /**
   * The static form lets callers build the URL without a factory; a null result from the module
   * raises a NullPointerException instead of entering the graph.
   */
  public static URL providesAuthUrl(EnvironmentManager environmentManager) {
    return Preconditions.checkNotNullFromProvides(
        VideoAuthorizationModule.INSTANCE.providesAuthUrl(environmentManager));
  }
}
