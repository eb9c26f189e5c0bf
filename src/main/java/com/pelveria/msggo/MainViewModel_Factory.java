/*
 * Builds a MainViewModel around a ConfigRepository taken from the provider, so each get yields a
 * new view model. newInstance lets a caller that already holds a repository skip the provider.
 */
package com.pelveria.msggo;

import com.pelveria.msggo.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public MainViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The repository is fetched when get runs, not when the factory is made.
    return newInstance(configRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider) {
    return new MainViewModel_Factory(configRepositoryProvider);
  }

  public static MainViewModel newInstance(ConfigRepository configRepository) {
    return new MainViewModel(configRepository);
  }
}
