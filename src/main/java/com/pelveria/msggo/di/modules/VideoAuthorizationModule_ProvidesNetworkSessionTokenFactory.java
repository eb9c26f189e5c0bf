/*
 * Produces the network session token string for the graph by passing an EnvironmentManager from
 * its provider to VideoAuthorizationModule, which derives the token.
 */
package com.pelveria.msggo.di.modules;

import com.pelveria.msggo.managers.EnvironmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoAuthorizationModule_ProvidesNetworkSessionTokenFactory implements Factory<String> {
  private final Provider<EnvironmentManager> environmentManagerProvider;

  public VideoAuthorizationModule_ProvidesNetworkSessionTokenFactory(
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public String get() {
    // Each call pulls the environment manager from its provider again, so the token reflects that
    // manager's state at call time.
    return providesNetworkSessionToken(environmentManagerProvider.get());
  }

  public static VideoAuthorizationModule_ProvidesNetworkSessionTokenFactory create(
      Provider<EnvironmentManager> environmentManagerProvider) {
    return new VideoAuthorizationModule_ProvidesNetworkSessionTokenFactory(environmentManagerProvider);
  }

  /**
   * Because String is not a nullable binding, a null token from the module raises a
   * NullPointerException here instead of passing on an absent token.
   */
  public static String providesNetworkSessionToken(EnvironmentManager environmentManager) {
    return Preconditions.checkNotNullFromProvides(
        VideoAuthorizationModule.INSTANCE.providesNetworkSessionToken(environmentManager));
  }
}
