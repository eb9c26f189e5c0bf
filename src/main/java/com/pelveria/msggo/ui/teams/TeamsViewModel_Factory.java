/*
 * Builds TeamsViewModel instances. get() asks both repository providers at every call and hands
 * the results to newInstance, which calls the constructor, so each get() yields a new view model.
 * create() is the static way to wrap the providers, and newInstance serves code that already holds
 * both repositories.
 */
package com.pelveria.msggo.ui.teams;

import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.repository.TeamsByZoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamsViewModel_Factory implements Factory<TeamsViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

  public TeamsViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.teamsByZoneRepositoryProvider = teamsByZoneRepositoryProvider;
  }

  @Override
  public TeamsViewModel get() {
    // The arguments follow the constructor's parameter order: config repository first, then teams
    // by zone.
    return newInstance(configRepositoryProvider.get(), teamsByZoneRepositoryProvider.get());
  }

  public static TeamsViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider,
      Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
    return new TeamsViewModel_Factory(configRepositoryProvider, teamsByZoneRepositoryProvider);
  }

  public static TeamsViewModel newInstance(ConfigRepository configRepository, TeamsByZoneRepository teamsByZoneRepository) {
    return new TeamsViewModel(configRepository, teamsByZoneRepository);
  }
}
