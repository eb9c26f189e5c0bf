/*
 * Creates ScheduleViewModel instances from three providers: a ScheduleRepository, a
 * SharedPrefDatabase and a TeamsByZoneRepository. create and the constructor only store the
 * providers. get resolves all three and passes them to newInstance in the order the constructor
 * declares, so each get returns a distinct view model.
 */
package com.pelveria.msggo.ui.schedule;

import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.repository.ScheduleRepository;
import com.pelveria.msggo.repository.TeamsByZoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScheduleViewModel_Factory implements Factory<ScheduleViewModel> {
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

  // This is the third constructor argument. The two repositories have different types, so passing
  // the arguments in the wrong order would not compile.
  private final Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

  public ScheduleViewModel_Factory(Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider,
      Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
    this.teamsByZoneRepositoryProvider = teamsByZoneRepositoryProvider;
  }

  @Override
  public ScheduleViewModel get() {
    // Each call resolves fresh values from all three providers, and this factory caches nothing.
    return newInstance(scheduleRepositoryProvider.get(), sharedPrefDatabaseProvider.get(), teamsByZoneRepositoryProvider.get());
  }

  public static ScheduleViewModel_Factory create(Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider,
      Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
    return new ScheduleViewModel_Factory(scheduleRepositoryProvider, sharedPrefDatabaseProvider, teamsByZoneRepositoryProvider);
  }

  // Builds the view model directly when the three dependencies are already at hand.
  public static ScheduleViewModel newInstance(ScheduleRepository scheduleRepository, SharedPrefDatabase sharedPrefDatabase, TeamsByZoneRepository teamsByZoneRepository) {
    return new ScheduleViewModel(scheduleRepository, sharedPrefDatabase, teamsByZoneRepository);
  }
}
