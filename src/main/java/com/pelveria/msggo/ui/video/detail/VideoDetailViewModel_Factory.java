/*
 * Builds VideoDetailViewModel instances for Dagger. The factory holds one provider per constructor
 * argument. get pulls a current value from each provider and hands them to newInstance, which
 * simply calls the constructor. create and the constructor only store providers, so nothing is
 * resolved until get runs, and each get builds a new view model.
 */
package com.pelveria.msggo.ui.video.detail;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.repository.ModulesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailViewModel_Factory implements Factory<VideoDetailViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ModulesRepository> modulesRepositoryProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  public VideoDetailViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<ModulesRepository> modulesRepositoryProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.modulesRepositoryProvider = modulesRepositoryProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.mixpanelAPIProvider = mixpanelAPIProvider;
  }

  @Override
  public VideoDetailViewModel get() {
    // Providers are read in argument order (config, modules, environment, Mixpanel) on every call.
    // Each view model gets whatever those providers supply at that moment.
    return newInstance(configRepositoryProvider.get(), modulesRepositoryProvider.get(), environmentManagerProvider.get(), mixpanelAPIProvider.get());
  }

  public static VideoDetailViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ModulesRepository> modulesRepositoryProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    return new VideoDetailViewModel_Factory(configRepositoryProvider, modulesRepositoryProvider, environmentManagerProvider, mixpanelAPIProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build a view model without any
   * providers.
   */
  public static VideoDetailViewModel newInstance(ConfigRepository configRepository,
      ModulesRepository modulesRepository, EnvironmentManager environmentManager,
      MixpanelAPI mixpanelAPI) {
    return new VideoDetailViewModel(configRepository, modulesRepository, environmentManager, mixpanelAPI);
  }
}
