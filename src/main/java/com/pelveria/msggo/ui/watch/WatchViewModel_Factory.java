/*
 * Produces WatchViewModel instances for Dagger from three repository Providers. get() asks each
 * Provider for a value in constructor order (config, watch, then teams-by-zone) and passes the
 * values to newInstance, so every call yields a new view model. How long each repository lives is
 * set by its Provider. create wraps existing Providers, and newInstance lets a caller supply
 * repositories directly.
 */
package com.pelveria.msggo.ui.watch;

import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.repository.TeamsByZoneRepository;
import com.pelveria.msggo.repository.WatchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchViewModel_Factory implements Factory<WatchViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<WatchRepository> watchRepositoryProvider;

  private final Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

  public WatchViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<WatchRepository> watchRepositoryProvider,
      Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.watchRepositoryProvider = watchRepositoryProvider;
    this.teamsByZoneRepositoryProvider = teamsByZoneRepositoryProvider;
  }

  @Override
  public WatchViewModel get() {
    // The Providers are resolved here on each request, not when the factory is built, so the
    // repositories are fetched only when a view model is actually needed.
    return newInstance(configRepositoryProvider.get(), watchRepositoryProvider.get(), teamsByZoneRepositoryProvider.get());
  }

  public static WatchViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<WatchRepository> watchRepositoryProvider,
      Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
    return new WatchViewModel_Factory(configRepositoryProvider, watchRepositoryProvider, teamsByZoneRepositoryProvider);
  }

  public static WatchViewModel newInstance(ConfigRepository configRepository,
      WatchRepository watchRepository, TeamsByZoneRepository teamsByZoneRepository) {
    return new WatchViewModel(configRepository, watchRepository, teamsByZoneRepository);
  }
}
