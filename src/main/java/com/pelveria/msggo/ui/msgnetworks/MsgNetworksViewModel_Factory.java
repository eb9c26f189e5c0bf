/*
 * Supplies MsgNetworksViewModel instances. get resolves a ConfigRepository from the held provider
 * and hands it to newInstance, so each call constructs a separate view model. Whether the
 * repository is the same or a different one depends on the provider.
 */
package com.pelveria.msggo.ui.msgnetworks;

import com.pelveria.msggo.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MsgNetworksViewModel_Factory implements Factory<MsgNetworksViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public MsgNetworksViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public MsgNetworksViewModel get() {
    return newInstance(configRepositoryProvider.get());
  }

  public static MsgNetworksViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider) {
    return new MsgNetworksViewModel_Factory(configRepositoryProvider);
  }

  // Also callable directly when a ConfigRepository is already available, skipping the provider.
  public static MsgNetworksViewModel newInstance(ConfigRepository configRepository) {
    return new MsgNetworksViewModel(configRepository);
  }
}
