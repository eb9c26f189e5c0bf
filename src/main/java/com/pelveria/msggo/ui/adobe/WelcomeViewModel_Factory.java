/*
 * Supplies WelcomeViewModel instances to Dagger: get() asks the stored provider for a
 * ConfigRepository and passes it through newInstance() to the view model constructor.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {

    private final Provider<ConfigRepository> configRepositoryProvider;

    public WelcomeViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
    }

    @Override
    public WelcomeViewModel get() {
        // The provider is asked on every call, so whether view models share one repository depends
        // on that provider's scope.
        return newInstance(configRepositoryProvider.get());
    }

    public static WelcomeViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider) {
        return new WelcomeViewModel_Factory(configRepositoryProvider);
    }

    public static WelcomeViewModel newInstance(ConfigRepository configRepository) {
        return new WelcomeViewModel(configRepository);
    }
}
