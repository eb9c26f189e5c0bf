/*
 * Builds MvpdNotificationViewModel objects as a Dagger Factory. get() asks the provider for a
 * ConfigRepository and passes it to newInstance, which calls the constructor.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpdNotificationViewModel_Factory implements Factory<MvpdNotificationViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public MvpdNotificationViewModel_Factory(
      Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public MvpdNotificationViewModel get() {
    // A repository is fetched and a new view model is built on every call.
    return newInstance(configRepositoryProvider.get());
  }

  public static MvpdNotificationViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new MvpdNotificationViewModel_Factory(configRepositoryProvider);
  }

  /**
   * Static so the view model can be built from a repository already in hand, with no Provider.
   */
  public static MvpdNotificationViewModel newInstance(ConfigRepository configRepository) {
    return new MvpdNotificationViewModel(configRepository);
  }
}
