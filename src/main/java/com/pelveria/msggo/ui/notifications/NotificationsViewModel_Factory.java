/*
 * Produces NotificationsViewModel instances for injection. Its only dependency is a
 * TeamsByZoneRepository provider, consulted inside get on every call. The resolved repository goes
 * to newInstance, which runs the constructor, so each get hands back a new view model.
 */
package com.pelveria.msggo.ui.notifications;

import com.pelveria.msggo.repository.TeamsByZoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

  public NotificationsViewModel_Factory(Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
    this.teamsByZoneRepositoryProvider = teamsByZoneRepositoryProvider;
  }

  @Override
  public NotificationsViewModel get() {
    return newInstance(teamsByZoneRepositoryProvider.get());
  }

  public static NotificationsViewModel_Factory create(Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
    return new NotificationsViewModel_Factory(teamsByZoneRepositoryProvider);
  }

  // Direct construction path for callers that already hold the repository.
  public static NotificationsViewModel newInstance(TeamsByZoneRepository teamsByZoneRepository) {
    return new NotificationsViewModel(teamsByZoneRepository);
  }
}
