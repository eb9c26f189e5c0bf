/*
 * Builds VideoViewModel instances. get() asks each of its five providers once and passes the
 * results, in constructor order, to newInstance. Each call therefore yields a fresh view model
 * holding whatever instances the providers return. create() is the static way to build this
 * factory. newInstance lets code that already holds the dependencies skip the providers.
 */
package com.pelveria.msggo.ui.video;

import android.app.Application;

import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.repository.WatchRepository;
import com.pelveria.msggo.video.authorization.VideoAuthorization;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoViewModel_Factory implements Factory<VideoViewModel> {
  // The Application is the process-wide context. Holding it ties the view model to no single
  // screen.
  private final Provider<Application> applicationProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<WatchRepository> watchRepositoryProvider;

  private final Provider<VideoAuthorization> videoAuthorizationProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  public VideoViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<WatchRepository> watchRepositoryProvider,
      Provider<VideoAuthorization> videoAuthorizationProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.watchRepositoryProvider = watchRepositoryProvider;
    this.videoAuthorizationProvider = videoAuthorizationProvider;
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public VideoViewModel get() {
    // The argument order must match VideoViewModel's constructor: application, config repository,
    // watch repository, video authorization, environment manager. The types differ, so a swap
    // fails to compile.
    return newInstance(applicationProvider.get(), configRepositoryProvider.get(), watchRepositoryProvider.get(), videoAuthorizationProvider.get(), environmentManagerProvider.get());
  }

  public static VideoViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<WatchRepository> watchRepositoryProvider,
      Provider<VideoAuthorization> videoAuthorizationProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    return new VideoViewModel_Factory(applicationProvider, configRepositoryProvider, watchRepositoryProvider, videoAuthorizationProvider, environmentManagerProvider);
  }

  // Calls the constructor directly and touches no provider. Every argument must already be
  // resolved by the caller.
  public static VideoViewModel newInstance(Application application, ConfigRepository configRepository, WatchRepository watchRepository, VideoAuthorization videoAuthorization, EnvironmentManager environmentManager) {
    return new VideoViewModel(application, configRepository, watchRepository, videoAuthorization, environmentManager);
  }
}
