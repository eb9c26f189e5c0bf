/*
 * Builds InactiveProviderViewModel objects as a Dagger Factory. get() asks the provider for a
 * ConfigRepository and passes it to newInstance, which calls the constructor.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InactiveProviderViewModel_Factory implements Factory<InactiveProviderViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public InactiveProviderViewModel_Factory(
      Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public InactiveProviderViewModel get() {
    // Each call builds a new view model. Sharing one across configuration changes is left to the
    // ViewModel store.
    return newInstance(configRepositoryProvider.get());
  }

  public static InactiveProviderViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new InactiveProviderViewModel_Factory(configRepositoryProvider);
  }

  /**
   * Static so that a caller that already holds a repository can skip the Provider.
   */
  public static InactiveProviderViewModel newInstance(ConfigRepository configRepository) {
    return new InactiveProviderViewModel(configRepository);
  }
}
