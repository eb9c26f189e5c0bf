/*
 * Supplies ShowsViewModel instances, each built from a ShowsRepository and a ConfigRepository.
 * Both providers are resolved inside get, and the results go to newInstance with the shows
 * repository first and the config repository second. Every get call therefore returns a new view
 * model.
 */
package com.pelveria.msggo.ui.show;

import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.repository.ShowsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowsViewModel_Factory implements Factory<ShowsViewModel> {
  private final Provider<ShowsRepository> showsRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public ShowsViewModel_Factory(Provider<ShowsRepository> showsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.showsRepositoryProvider = showsRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ShowsViewModel get() {
    // ShowsRepository keeps its current resource and a stop flag. Whether two view models share
    // that state depends on what the provider returns.
    return newInstance(showsRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static ShowsViewModel_Factory create(Provider<ShowsRepository> showsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new ShowsViewModel_Factory(showsRepositoryProvider, configRepositoryProvider);
  }

  public static ShowsViewModel newInstance(ShowsRepository showsRepository, ConfigRepository configRepository) {
    return new ShowsViewModel(showsRepository, configRepository);
  }
}
