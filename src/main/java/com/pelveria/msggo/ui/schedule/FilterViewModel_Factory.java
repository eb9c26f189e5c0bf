/*
 * Builds FilterViewModel instances from two providers, a TeamsByZoneRepository and a
 * SharedPrefDatabase. Nothing is resolved when the factory is created. get asks both providers and
 * passes the values to newInstance in constructor order, so each call gives a new view model.
 */
package com.pelveria.msggo.ui.schedule;

import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.repository.TeamsByZoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterViewModel_Factory implements Factory<FilterViewModel> {
  private final Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

  private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

  public FilterViewModel_Factory(Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    this.teamsByZoneRepositoryProvider = teamsByZoneRepositoryProvider;
    this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
  }

  @Override
  public FilterViewModel get() {
    // Both dependencies are resolved on every call, and sharing between view models depends on
    // what the providers return.
    return newInstance(teamsByZoneRepositoryProvider.get(), sharedPrefDatabaseProvider.get());
  }

  public static FilterViewModel_Factory create(Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    return new FilterViewModel_Factory(teamsByZoneRepositoryProvider, sharedPrefDatabaseProvider);
  }

  // Constructs the view model directly from already-resolved dependencies.
  public static FilterViewModel newInstance(TeamsByZoneRepository teamsByZoneRepository, SharedPrefDatabase sharedPrefDatabase) {
    return new FilterViewModel(teamsByZoneRepository, sharedPrefDatabase);
  }
}
