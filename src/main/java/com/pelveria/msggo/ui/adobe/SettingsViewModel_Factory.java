/*
 * Supplies SettingsViewModel instances for injection. get takes a ConfigRepository from the stored
 * provider and passes it to newInstance, which calls the constructor. Each get therefore yields a
 * new view model, and the repository is shared only if the provider returns the same one.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public SettingsViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(configRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider) {
    return new SettingsViewModel_Factory(configRepositoryProvider);
  }

  public static SettingsViewModel newInstance(ConfigRepository configRepository) {
    return new SettingsViewModel(configRepository);
  }
}
