/*
 * Builds TeamWatchViewModel instances from a ConfigRepository provider and a
 * TeamWatchPageRepository provider. The providers are held until get, which resolves both and
 * passes them to newInstance with the config repository first, matching the constructor. Every get
 * therefore creates a new view model.
 */
package com.pelveria.msggo.ui.teams;

import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.repository.TeamWatchPageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamWatchViewModel_Factory implements Factory<TeamWatchViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<TeamWatchPageRepository> teamWatchPageRepositoryProvider;

  public TeamWatchViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<TeamWatchPageRepository> teamWatchPageRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.teamWatchPageRepositoryProvider = teamWatchPageRepositoryProvider;
  }

  @Override
  public TeamWatchViewModel get() {
    // Both dependencies are resolved again on every call, and whether view models share a page
    // repository depends on that provider.
    return newInstance(configRepositoryProvider.get(), teamWatchPageRepositoryProvider.get());
  }

  public static TeamWatchViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider,
      Provider<TeamWatchPageRepository> teamWatchPageRepositoryProvider) {
    return new TeamWatchViewModel_Factory(configRepositoryProvider, teamWatchPageRepositoryProvider);
  }

  // Direct construction for callers that already hold both repositories.
  public static TeamWatchViewModel newInstance(ConfigRepository configRepository, TeamWatchPageRepository teamWatchPageRepository) {
    return new TeamWatchViewModel(configRepository, teamWatchPageRepository);
  }
}
