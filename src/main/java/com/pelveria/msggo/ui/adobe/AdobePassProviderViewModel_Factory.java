/*
 * Builds AdobePassProviderViewModel objects as a Dagger Factory. get() asks the provider for a
 * ConfigRepository and passes it to newInstance, which calls the constructor.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdobePassProviderViewModel_Factory implements Factory<AdobePassProviderViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public AdobePassProviderViewModel_Factory(
      Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public AdobePassProviderViewModel get() {
    // Each call constructs a new view model, and any reuse comes from the ViewModel store instead.
    return newInstance(configRepositoryProvider.get());
  }

  public static AdobePassProviderViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new AdobePassProviderViewModel_Factory(configRepositoryProvider);
  }

  /**
   * Static so that callers holding a repository can build the view model without a Provider.
   */
  public static AdobePassProviderViewModel newInstance(ConfigRepository configRepository) {
    return new AdobePassProviderViewModel(configRepository);
  }
}
